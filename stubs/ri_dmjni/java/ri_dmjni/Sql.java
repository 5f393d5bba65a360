package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.in;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * Stand-in for the native catalog engine ri_dmjni: SQL on databases. A connection string is a JDBC
 * URL of the engine's one driver, taken as given; metadata comes from the database's own JDBC
 * metadata, rows from the real query, and the SQL a caller gives is run as given.
 */
public final class Sql
{
    /** A connection to a database. */
    static final class DbConnect implements Core.Database, Core.Typed, AutoCloseable
    {
        final String url;
        final Connection connection;
        boolean readOnly;

        DbConnect(String driver, String url) throws SQLException
        {
            this.url = url;
            this.connection = Catalogs.open(driver, url);
        }

        @Override
        public Connection connection()
        {
            return connection;
        }

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_DBCONNECT_HANDLE;
        }

        @Override
        public void close() throws SQLException
        {
            connection.close();
        }
    }

    /** A list read through a context: sources, schemas, statements, or handles of objects or columns. */
    static final class Context implements Core.Typed
    {
        final List<Object> entries = new ArrayList<>();
        int next;

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_SQL_HANDLE;
        }
    }

    /** A table or view of a database. */
    static final class DbObject implements Core.Typed
    {
        String url;
        DbConnect via;
        String catalog;
        String schema;
        String name;
        String type;

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_DBOBJECT_HANDLE;
        }

        /** The qualified name, by which wizards and scripts name the table. */
        @Override
        public String toString()
        {
            return schema == null ? name : schema + "." + name;
        }
    }

    /** A column of a table or view. */
    static final class DbColumn implements Core.Typed
    {
        DbObject object;
        String name;
        String type;
        int precision;
        int scale;
        boolean nullable;

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_DBCOLUMN_HANDLE;
        }
    }

    /** A prepared SELECT and its rows; it may own its connection. */
    static final class Select implements Core.Typed, AutoCloseable
    {
        Connection owned;
        Statement statement;
        ResultSet rows;
        String sql;
        boolean onRow;

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_SQL_HANDLE;
        }

        @Override
        public void close() throws SQLException
        {
            if (statement != null)
                statement.close();
            if (owned != null)
                owned.close();
        }
    }

    /** The work of a call on a connection. */
    interface Work<T>
    {
        T run(Connection connection) throws Exception;
    }

    private Sql()
    {
    }

    static DbConnect dbConnect(int handle)
    {
        return Core.get(handle, DbConnect.class);
    }

    /** Runs work on a new connection to a database, closed after. */
    static <T> T on(String url, Work<T> work) throws Exception
    {
        try (Connection connection = Catalogs.open(Catalogs.DRIVER, url))
        {
            return work.run(connection);
        }
    }

    /** Runs work on an object's connection, or on a new one. */
    static <T> T on(DbObject object, Work<T> work) throws Exception
    {
        if (object.via != null && !object.via.connection.isClosed())
            return work.run(object.via.connection);
        return on(object.url, work);
    }

    static Context context(int handle)
    {
        return Core.get(handle, Context.class);
    }

    static Context newContext(int[] handle, List<?> entries)
    {
        Context context = new Context();
        context.entries.addAll(entries);
        handle[0] = Core.put(context);
        return context;
    }

    /** Fills a handle list from a context that an earlier call of the pair made, or from entries. */
    static void handleList(int[] context, long pointer, int[] count, Callable<List<Object>> entries) throws Exception
    {
        Object earlier = Core.handles.get(context[0]);
        Context list = pointer != 0 && earlier instanceof Context ? (Context) earlier : newContext(context, entries.call());
        List<Integer> handles = new ArrayList<>();
        for (Object entry : list.entries)
            handles.add((Integer) entry);
        Core.handles(handles, pointer, count);
    }

    static Select select(int handle)
    {
        return Core.get(handle, Select.class);
    }

    static String quote(String name, int style, Connection connection) throws SQLException
    {
        String quote = style == CAT_SQL_GENERATION_E.CAT_GENERATE_NORBEVIA_SQL.swigValue() ? "\"" : connection.getMetaData().getIdentifierQuoteString().trim();
        return quote + name.replace(quote, quote + quote) + quote;
    }

    /** The objects of a database, of one schema when one is named (system schemas left out). */
    static List<Object> objects(String url, DbConnect via, String schema, String name) throws Exception
    {
        return on(url, connection -> {
            List<Object> handles = new ArrayList<>();
            try (ResultSet tables = connection.getMetaData().getTables(null, null, null, null))
            {
                while (tables.next())
                {
                    if (schema != null && !schema.equals(tables.getString("TABLE_SCHEM")) || name != null && !name.equals(tables.getString("TABLE_NAME")))
                        continue;
                    DbObject object = new DbObject();
                    object.url = url;
                    object.via = via;
                    object.catalog = tables.getString("TABLE_CAT");
                    object.schema = tables.getString("TABLE_SCHEM");
                    object.name = tables.getString("TABLE_NAME");
                    object.type = tables.getString("TABLE_TYPE");
                    if (!"INFORMATION_SCHEMA".equalsIgnoreCase(object.schema) && !object.type.toUpperCase(Locale.ROOT).contains("SYSTEM"))
                        handles.add(Core.put(object));
                }
            }
            return handles;
        });
    }

    /** One object named as the database names it: its own error tells when there is none. */
    static int singleObject(String url, DbConnect via, String spec) throws Exception
    {
        String[] parts = spec.split("\\.");
        String name = parts[parts.length - 1];
        String schema = parts.length > 1 ? parts[parts.length - 2] : null;
        return on(url, connection -> {
            try (Statement probe = connection.createStatement())
            {
                probe.executeQuery("SELECT * FROM " + spec + " WHERE 1 = 0").close();
            }
            for (String[] candidate : new String[][] { { schema, name }, { upper(schema), upper(name) } })
            {
                List<Object> found = objects(url, via, candidate[0] == null ? connection.getSchema() : candidate[0], candidate[1]);
                if (!found.isEmpty())
                    return (Integer) found.get(0);
            }
            throw fail(CAT_REASON_E.CAT_NO_TABLE, "The database has no table or view named " + spec);
        });
    }

    static String upper(String name)
    {
        return name == null ? null : name.toUpperCase(Locale.ROOT);
    }

    static List<DbColumn> columns(DbObject object) throws Exception
    {
        return on(object, connection -> {
            List<DbColumn> columns = new ArrayList<>();
            try (ResultSet rows = connection.getMetaData().getColumns(object.catalog, object.schema, object.name, null))
            {
                while (rows.next())
                {
                    DbColumn column = new DbColumn();
                    column.object = object;
                    column.name = rows.getString("COLUMN_NAME");
                    column.type = rows.getString("TYPE_NAME");
                    column.precision = rows.getInt("COLUMN_SIZE");
                    column.scale = rows.getInt("DECIMAL_DIGITS");
                    column.nullable = rows.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls;
                    columns.add(column);
                }
            }
            return columns;
        });
    }

    /**
     * The data types whose definition takes a precision, and a precision and a scale, upper case;
     * any other type takes neither.
     */
    static final List<String> WITH_PRECISION = List.of("CHAR", "CHARACTER", "VARCHAR", "CHARACTER VARYING", "BINARY", "VARBINARY", "BINARY VARYING", "FLOAT", "TIMESTAMP", "TIME");
    static final List<String> WITH_SCALE = List.of("DECIMAL", "NUMERIC", "DEC");

    /** A column's data type as it is written in a CREATE TABLE. */
    static String definition(DbColumn column)
    {
        String type = column.type.toUpperCase(Locale.ROOT);
        if (WITH_SCALE.contains(type))
            return type + "(" + column.precision + ", " + column.scale + ")";
        return WITH_PRECISION.contains(type) && !type.startsWith("TIME") ? type + "(" + column.precision + ")" : type;
    }

    /** Splits an SQL script into its statements at semicolons outside quotes. */
    static List<String> statements(String script)
    {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (char c : script.toCharArray())
        {
            if (quote == 0 && c == ';')
            {
                statements.add(current.toString().trim());
                current.setLength(0);
                continue;
            }
            if (c == '\'' || c == '"')
                quote = quote == 0 ? c : quote == c ? 0 : quote;
            current.append(c);
        }
        statements.add(current.toString().trim());
        statements.removeIf(String::isEmpty);
        return statements;
    }

    /** Prepares a SELECT on a connection. */
    static void prepare(Select select, Connection connection, String sql, int[] context, int[] columns) throws SQLException
    {
        select.sql = sql;
        try
        {
            select.statement = connection.createStatement();
            select.rows = select.statement.executeQuery(sql);
        }
        catch (SQLException e)
        {
            select.close();
            throw e;
        }
        columns[0] = select.rows.getMetaData().getColumnCount();
        context[0] = Core.put(select);
    }

    static int execute(Connection connection, String sql) throws SQLException
    {
        try (Statement statement = connection.createStatement())
        {
            return statement.executeUpdate(sql);
        }
    }

    // Sources and schemas

    /**
     * The data sources of the driver: the databases of the engine's catalogs and connections, and
     * with extended search the H2 database files in the working directory.
     */
    public static int CATSQLGetSources(int[] context, byte[] driver, boolean extendedSearch, int[] count)
    {
        return run(() -> {
            Catalogs.driver(in(driver));
            Set<String> sources = new LinkedHashSet<>();
            for (Object object : Core.handles.values())
            {
                if (object instanceof Catalogs.Catalog)
                    sources.add(((Catalogs.Catalog) object).url);
                if (object instanceof DbConnect)
                    sources.add(((DbConnect) object).url);
            }
            if (extendedSearch)
            {
                try (Stream<Path> files = Files.list(Path.of(System.getProperty("user.dir"))))
                {
                    files.map(Path::toString).filter(file -> file.endsWith(".mv.db")).sorted()
                        .forEach(file -> sources.add("jdbc:h2:" + file.substring(0, file.length() - ".mv.db".length())));
                }
            }
            count[0] = newContext(context, new ArrayList<>(sources)).entries.size();
        });
    }

    public static int CATSQLGetNextSource(int handle, byte[] buffer, int[] size)
    {
        return run(() -> {
            Context context = context(handle);
            Core.next(context.next < context.entries.size() ? (String) context.entries.get(context.next++) : null, buffer, size);
        });
    }

    public static int CATSQLGetSchema(int[] context, byte[] url, int[] count)
    {
        return run(() -> {
            List<Object> schemas = on(in(url), connection -> {
                List<Object> names = new ArrayList<>();
                try (ResultSet rows = connection.getMetaData().getSchemas())
                {
                    while (rows.next())
                        names.add(rows.getString("TABLE_SCHEM"));
                }
                return names;
            });
            count[0] = newContext(context, schemas).entries.size();
        });
    }

    /** The next schema in two calls: the first asks for its size, the second reads it and moves on. */
    public static int CATSQLGetNextSchema(int handle, byte[] buffer, int[] size)
    {
        return run(() -> {
            Context context = context(handle);
            boolean probe = size[0] == 0;
            Core.out(context.next < context.entries.size() ? (String) context.entries.get(context.next) : null, buffer, size);
            if (!probe)
                context.next++;
        });
    }

    public static int CATSQLTestConnection(byte[] driver, byte[] url)
    {
        return run(() -> Catalogs.open(in(driver), in(url)).close());
    }

    /** Frees a context, a select or a connection, with the handles of the objects it listed. */
    public static int CATSQLFreeResources(int handle)
    {
        return run(() -> {
            Object object = Core.get(handle, Core.Typed.class);
            if (object instanceof Context)
                for (Object entry : ((Context) object).entries)
                    if (entry instanceof Integer && Core.handles.get(entry) instanceof Core.Typed)
                        Core.handles.remove(entry);
            if (object instanceof AutoCloseable)
                ((AutoCloseable) object).close();
            Core.handles.remove(handle);
        });
    }

    // Objects and columns

    public static int CATSQLGetObjectList(byte[] url, int[] context, long pointer, int[] count)
    {
        return run(() -> handleList(context, pointer, count, () -> objects(in(url), null, null, null)));
    }

    public static int CATSQLGetObjectListBySchema(byte[] url, byte[] schema, int[] context, long pointer, int[] count)
    {
        return run(() -> handleList(context, pointer, count, () -> objects(in(url), null, in(schema), null)));
    }

    public static int CATSQLGetSingleObject(byte[] url, byte[] spec, int[] context, int[] object)
    {
        return run(() -> {
            object[0] = singleObject(in(url), null, in(spec));
            newContext(context, List.of(object[0]));
        });
    }

    public static int CATSQLGetSingleObjectDBConnect(int handle, byte[] spec, int[] context, int[] object)
    {
        return run(() -> {
            DbConnect connect = dbConnect(handle);
            object[0] = singleObject(connect.url, connect, in(spec));
            newContext(context, List.of(object[0]));
        });
    }

    /** CAT_DBOBJECT_NAME, _SCHEMA, _CATALOG, _QUALIFIED_NAME and _QUOTED_NAME, and CAT_TYPE. */
    public static int CATSQLGetObjectProperty(int handle, int property, int style, byte[] buffer, int[] size)
    {
        return run(() -> {
            DbObject object = Core.get(handle, DbObject.class);
            CAT_PROPERTY_E prop = CAT_PROPERTY_E.swigToEnum(property);
            String value;
            if (prop == CAT_PROPERTY_E.CAT_DBOBJECT_NAME || prop == CAT_PROPERTY_E.CAT_SIMPLEDBOBJECT_NAME || prop == CAT_PROPERTY_E.CAT_NAME)
                value = object.name;
            else if (prop == CAT_PROPERTY_E.CAT_DBOBJECT_SCHEMA)
                value = object.schema;
            else if (prop == CAT_PROPERTY_E.CAT_DBOBJECT_CATALOG)
                value = object.catalog;
            else if (prop == CAT_PROPERTY_E.CAT_DBOBJECT_QUALIFIED_NAME)
                value = object.toString();
            else if (prop == CAT_PROPERTY_E.CAT_DBOBJECT_QUOTED_NAME)
                value = on(object, connection -> (object.schema == null ? "" : quote(object.schema, style, connection) + ".") + quote(object.name, style, connection));
            else if (prop == CAT_PROPERTY_E.CAT_TYPE)
                value = object.type;
            else
                throw fail(CAT_REASON_E.CAT_INVALID_PROPERTY, prop + " is not a property of a database object");
            Core.out(value, buffer, size);
        });
    }

    public static int CATSQLGetColumnList(int handle, int[] context, long pointer, int[] count)
    {
        return run(() -> {
            DbObject object = Core.get(handle, DbObject.class);
            handleList(context, pointer, count, () -> {
                List<Object> handles = new ArrayList<>();
                for (DbColumn column : columns(object))
                    handles.add(Core.put(column));
                return handles;
            });
        });
    }

    /** CAT_DBCOLUMN_NAME, _QUOTED_NAME, CAT_QUALIFIED_COLUMN_NAME, CAT_DMS_DATATYPE, CAT_PRECISION, CAT_SCALE, CAT_MANDATORY. */
    public static int CATSQLGetColumnProperty(int handle, int property, int style, byte[] buffer, int[] size)
    {
        return run(() -> {
            DbColumn column = Core.get(handle, DbColumn.class);
            CAT_PROPERTY_E prop = CAT_PROPERTY_E.swigToEnum(property);
            String value;
            if (prop == CAT_PROPERTY_E.CAT_DBCOLUMN_NAME || prop == CAT_PROPERTY_E.CAT_SIMPLEDBCOLUMN_NAME || prop == CAT_PROPERTY_E.CAT_NAME)
                value = column.name;
            else if (prop == CAT_PROPERTY_E.CAT_DBCOLUMN_QUOTED_NAME)
                value = on(column.object, connection -> quote(column.name, style, connection));
            else if (prop == CAT_PROPERTY_E.CAT_QUALIFIED_COLUMN_NAME)
                value = column.object + "." + column.name;
            else if (prop == CAT_PROPERTY_E.CAT_DMS_DATATYPE)
                value = column.type;
            else if (prop == CAT_PROPERTY_E.CAT_PRECISION)
                value = String.valueOf(column.precision);
            else if (prop == CAT_PROPERTY_E.CAT_SCALE)
                value = String.valueOf(column.scale);
            else if (prop == CAT_PROPERTY_E.CAT_MANDATORY)
                value = column.nullable ? "0" : "1";
            else
                throw fail(CAT_REASON_E.CAT_INVALID_PROPERTY, prop + " is not a property of a database column");
            Core.out(value, buffer, size);
        });
    }

    /** The CREATE and the DROP statement of a table, named CREATE and DROP. */
    public static int CATSQLGetObjectStatements(int handle, int style, int[] context, int[] count)
    {
        return run(() -> {
            DbObject object = Core.get(handle, DbObject.class);
            List<Object> statements = on(object, connection -> {
                String table = (object.schema == null ? "" : quote(object.schema, style, connection) + ".") + quote(object.name, style, connection);
                StringBuilder create = new StringBuilder("CREATE TABLE " + table + " (");
                for (DbColumn column : columns(object))
                    create.append(create.charAt(create.length() - 1) == '(' ? "" : ", ").append(quote(column.name, style, connection)).append(' ')
                        .append(definition(column)).append(column.nullable ? "" : " NOT NULL");
                return List.of(new String[] { "CREATE", create + ")" }, new String[] { "DROP", "DROP TABLE " + table });
            });
            count[0] = newContext(context, statements).entries.size();
        });
    }

    /** The next statement's name and text in two calls: the first asks for both sizes. */
    public static int CATSQLGetNextStatement(int handle, byte[] name, int[] nameSize, byte[] statement, int[] statementSize)
    {
        return run(() -> {
            Context context = context(handle);
            boolean probe = nameSize[0] == 0 && statementSize[0] == 0;
            String[] next = context.next < context.entries.size() ? (String[]) context.entries.get(context.next) : new String[2];
            Core.out(next[0], name, nameSize);
            Core.out(next[1], statement, statementSize);
            if (!probe)
                context.next++;
        });
    }

    // Connections and transactions

    public static int CATSQLConnect(byte[] driver, byte[] url, int[] connect)
    {
        return run(() -> connect[0] = Core.put(new DbConnect(in(driver), in(url))));
    }

    public static int CATSQLDisconnect(int handle)
    {
        return run(() -> {
            dbConnect(handle).close();
            Core.handles.remove(handle);
        });
    }

    public static int CATSQLBeginTransaction(int handle, boolean readOnly)
    {
        return run(() -> {
            DbConnect connect = dbConnect(handle);
            if (!connect.connection.getAutoCommit())
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "A transaction is already open on the connection");
            connect.connection.setAutoCommit(false);
            connect.readOnly = readOnly;
        });
    }

    public static int CATSQLEndTransaction(int handle, boolean commit)
    {
        return run(() -> {
            DbConnect connect = dbConnect(handle);
            if (connect.connection.getAutoCommit())
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "No transaction is open on the connection");
            if (commit)
                connect.connection.commit();
            else
                connect.connection.rollback();
            connect.connection.setAutoCommit(true);
            connect.readOnly = false;
        });
    }

    /** Whether two connections (SQL connections or catalogs) reach the same database. */
    public static int CATCompareConnections(int first, int second, boolean[] same)
    {
        return run(() -> same[0] = Core.get(first, Core.Database.class).connection().getMetaData().getURL()
            .equals(Core.get(second, Core.Database.class).connection().getMetaData().getURL()));
    }

    // Statements

    public static int CATSQLExecuteImmediateDBConnect(int handle, byte[] sql, int style, int[] rows)
    {
        return run(() -> {
            DbConnect connect = dbConnect(handle);
            if (connect.readOnly)
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "The transaction on the connection is read-only");
            rows[0] = execute(connect.connection, in(sql));
        });
    }

    public static int CATSQLExecuteImmediate(byte[] url, byte[] sql, int style, int[] rows)
    {
        return run(() -> rows[0] = on(in(url), connection -> execute(connection, in(sql))));
    }

    public static int CATSQLPrepareSelectDBConnect(int handle, byte[] sql, int style, int[] context, int[] columns)
    {
        return run(() -> prepare(new Select(), dbConnect(handle).connection, in(sql), context, columns));
    }

    public static int CATSQLPrepareSelect(int[] context, byte[] url, byte[] sql, int style, int[] columns)
    {
        return run(() -> {
            Select select = new Select();
            select.owned = Catalogs.open(Catalogs.DRIVER, in(url));
            prepare(select, select.owned, in(sql), context, columns);
        });
    }

    /** The name of a column of the select, from 1. */
    public static int CATSQLSelectColumnInfo(int handle, int column, byte[] buffer, int[] size)
    {
        return run(() -> {
            ResultSetMetaData columns = select(handle).rows.getMetaData();
            if (column < 1 || column > columns.getColumnCount())
                throw fail(CAT_REASON_E.CAT_COLUMN_ERROR, "The select has columns 1 to " + columns.getColumnCount() + ", not " + column);
            Core.out(columns.getColumnLabel(column), buffer, size);
        });
    }

    /** 1 when the select moved to a row, 0 at the end. */
    public static int CATSQLNextRow(int handle, int[] row)
    {
        return run(() -> {
            Select select = select(handle);
            select.onRow = select.rows.next();
            row[0] = select.onRow ? 1 : 0;
        });
    }

    /** A value of the current row, from column 1: NULL has size 0, an empty value size 1. */
    public static int CATSQLColumnValue(int handle, int column, byte[] buffer, int[] size)
    {
        return run(() -> {
            Select select = select(handle);
            if (!select.onRow)
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "The select is not on a row; call CATSQLNextRow first");
            Core.out(select.rows.getString(column), buffer, size);
        });
    }

    public static int CATSQLGetExecutedSQL(int handle, byte[] buffer, int[] size)
    {
        return run(() -> Core.out(select(handle).sql, buffer, size));
    }

    public static int CATSQLEndSelect(int handle)
    {
        return run(() -> {
            select(handle).close();
            Core.handles.remove(handle);
        });
    }

    /**
     * Runs the statements of an SQL file on a connection, and writes each statement and what it
     * gave (its rows, tab separated, or the rows it changed) to the output file.
     */
    public static int CATSQLTerm(int handle, int style, byte[] inputFile, byte[] outputFile)
    {
        return run(() -> {
            Connection connection = Core.get(handle, Core.Database.class).connection();
            StringBuilder output = new StringBuilder();
            for (String sql : statements(Files.readString(Path.of(in(inputFile)), StandardCharsets.UTF_8)))
            {
                output.append("-- ").append(sql).append('\n');
                try (Statement statement = connection.createStatement())
                {
                    if (!statement.execute(sql))
                    {
                        output.append(statement.getUpdateCount()).append(" rows changed\n");
                        continue;
                    }
                    ResultSet rows = statement.getResultSet();
                    int columns = rows.getMetaData().getColumnCount();
                    for (int row = 0; row == 0 || rows.next(); row++)
                    {
                        for (int i = 1; i <= columns; i++)
                            output.append(i > 1 ? "\t" : "").append(row == 0 ? rows.getMetaData().getColumnLabel(i) : String.valueOf(rows.getString(i)));
                        output.append('\n');
                    }
                }
            }
            try
            {
                Files.writeString(Path.of(in(outputFile)), output, StandardCharsets.UTF_8);
            }
            catch (IOException e)
            {
                throw fail(CAT_REASON_E.CAT_FILE_ERROR, "Cannot write " + in(outputFile) + ": " + e);
            }
        });
    }
}
