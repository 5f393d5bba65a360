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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

        /** The database, by which wizards name it. */
        @Override
        public String toString()
        {
            return url;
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

    /**
     * A prepared SELECT and its rows, which may own its connection; or a SELECT being generated
     * from columns, each a number, a table and a column.
     */
    static final class Select implements Core.Typed, AutoCloseable
    {
        final List<Object[]> columns = new ArrayList<>();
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

    static Select prepared(int handle)
    {
        Select select = select(handle);
        if (select.rows == null)
            throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "The select of handle " + handle + " is generated, not prepared");
        return select;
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

    /** A name's parts between dots outside quotes: a quoted part without its quotes, any other folded. */
    static final Pattern PART = Pattern.compile("\"((?:[^\"]|\"\")*)\"|[^.\"]+");

    /** One object named as the database names it: its own error tells when there is none. */
    static int singleObject(String url, DbConnect via, String spec) throws Exception
    {
        return on(url, connection -> {
            try (Statement probe = connection.createStatement())
            {
                probe.executeQuery("SELECT * FROM " + spec + " WHERE 1 = 0").close();
            }
            List<String> parts = new ArrayList<>();
            Matcher part = PART.matcher(spec);
            while (part.find())
                parts.add(part.group(1) != null ? part.group(1).replace("\"\"", "\"") : fold(connection, part.group().trim()));
            List<Object> found = objects(url, via, parts.size() > 1 ? parts.get(parts.size() - 2) : connection.getSchema(), parts.get(parts.size() - 1));
            if (found.isEmpty())
                throw fail(CAT_REASON_E.CAT_NO_TABLE, "The database has no table or view named " + spec);
            return (Integer) found.get(0);
        });
    }

    static String upper(String name)
    {
        return name == null ? null : name.toUpperCase(Locale.ROOT);
    }

    /** An unquoted name as the database stores it. */
    static String fold(Connection connection, String name) throws SQLException
    {
        DatabaseMetaData meta = connection.getMetaData();
        return meta.storesUpperCaseIdentifiers() ? upper(name) : meta.storesLowerCaseIdentifiers() ? name.toLowerCase(Locale.ROOT) : name;
    }

    static List<DbColumn> columns(DbObject object) throws Exception
    {
        return on(object, connection -> {
            List<DbColumn> columns = new ArrayList<>();
            try (ResultSet rows = connection.getMetaData().getColumns(object.catalog, object.schema, object.name, null))
            {
                while (rows.next())
                {
                    // The names are patterns, in which _ matches any character: the object's own columns only.
                    if (!object.name.equals(rows.getString("TABLE_NAME")) || object.schema != null && !object.schema.equals(rows.getString("TABLE_SCHEM")))
                        continue;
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
     * The data types that the engine knows, upper case: the lowest and highest precision (0 and 0
     * for a type without one), and 1 for a type that takes a scale.
     */
    static final Map<String, int[]> TYPES = new HashMap<>();
    static
    {
        for (String type : List.of("INTEGER", "INT", "BIGINT", "SMALLINT", "TINYINT", "BOOLEAN", "DATE", "REAL", "DOUBLE", "DOUBLE PRECISION", "CLOB", "BLOB"))
            TYPES.put(type, new int[] { 0, 0, 0 });
        for (String type : List.of("CHAR", "CHARACTER", "VARCHAR", "CHARACTER VARYING", "BINARY", "VARBINARY", "BINARY VARYING"))
            TYPES.put(type, new int[] { 1, 1000000000, 0 });
        for (String type : List.of("DECIMAL", "NUMERIC", "DEC"))
            TYPES.put(type, new int[] { 1, 100000, 1 });
        TYPES.put("FLOAT", new int[] { 1, 53, 0 });
        TYPES.put("TIME", new int[] { 0, 9, 0 });
        TYPES.put("TIMESTAMP", new int[] { 0, 9, 0 });
    }

    static int[] type(String name)
    {
        int[] type = TYPES.get(name.trim().toUpperCase(Locale.ROOT));
        if (type == null)
            throw fail(CAT_REASON_E.CAT_INVALID_SPEC, name + " is not a data type that the engine knows");
        return type;
    }

    /** A column's data type as it is written in a CREATE TABLE. */
    static String definition(DbColumn column)
    {
        int[] type = TYPES.get(column.type.toUpperCase(Locale.ROOT));
        if (type != null && type[2] == 1)
            return column.type + "(" + column.precision + ", " + column.scale + ")";
        return type != null && type[0] == 1 ? column.type + "(" + column.precision + ")" : column.type;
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

    /** The CREATE and the DROP statement of a table or view, named CREATE and DROP. */
    public static int CATSQLGetObjectStatements(int handle, int style, int[] context, int[] count)
    {
        return run(() -> {
            DbObject object = Core.get(handle, DbObject.class);
            List<Object> statements = on(object, connection -> {
                String table = (object.schema == null ? "" : quote(object.schema, style, connection) + ".") + quote(object.name, style, connection);
                if ("VIEW".equalsIgnoreCase(object.type))
                    return List.of(new String[] { "CREATE", "CREATE VIEW " + table + " AS " + viewDefinition(connection, object) }, new String[] { "DROP", "DROP VIEW " + table });
                StringBuilder create = new StringBuilder("CREATE TABLE " + table + " (");
                for (DbColumn column : columns(object))
                    create.append(create.charAt(create.length() - 1) == '(' ? "" : ", ").append(quote(column.name, style, connection)).append(' ')
                        .append(definition(column)).append(column.nullable ? "" : " NOT NULL");
                return List.of(new String[] { "CREATE", create + ")" }, new String[] { "DROP", "DROP TABLE " + table });
            });
            count[0] = newContext(context, statements).entries.size();
        });
    }

    /** A view's query, from the database's INFORMATION_SCHEMA.VIEWS. */
    static String viewDefinition(Connection connection, DbObject view) throws SQLException
    {
        try (PreparedStatement definition = connection.prepareStatement("SELECT VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?"))
        {
            definition.setString(1, view.schema);
            definition.setString(2, view.name);
            try (ResultSet row = definition.executeQuery())
            {
                if (!row.next())
                    throw fail(CAT_REASON_E.CAT_NO_TABLE, "The database has no definition of the view " + view);
                return row.getString(1);
            }
        }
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
            ResultSetMetaData columns = prepared(handle).rows.getMetaData();
            if (column < 1 || column > columns.getColumnCount())
                throw fail(CAT_REASON_E.CAT_COLUMN_ERROR, "The select has columns 1 to " + columns.getColumnCount() + ", not " + column);
            Core.out(columns.getColumnLabel(column), buffer, size);
        });
    }

    /** 1 when the select moved to a row, 0 at the end. */
    public static int CATSQLNextRow(int handle, int[] row)
    {
        return run(() -> {
            Select select = prepared(handle);
            select.onRow = select.rows.next();
            row[0] = select.onRow ? 1 : 0;
        });
    }

    /** A value of the current row, from column 1: NULL has size 0, an empty value size 1. */
    public static int CATSQLColumnValue(int handle, int column, byte[] buffer, int[] size)
    {
        return run(() -> {
            Select select = prepared(handle);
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

    // Generated SELECTs, identifiers and data types

    public static int CATSQLNewSelect(int[] context)
    {
        return run(() -> context[0] = Core.put(new Select()));
    }

    /** Adds a column of a table (a catalog table item, or a database object) at a number in the list. */
    public static int CATSQLAddColumnToSelect(int handle, int table, byte[] columnName, int style, int number)
    {
        return run(() -> {
            Select select = select(handle);
            String column = Core.required("column name", columnName);
            Object object = Core.get(table, Object.class);
            String tableName;
            List<String> names = new ArrayList<>();
            if (object instanceof DbObject)
            {
                tableName = object.toString();
                for (DbColumn each : columns((DbObject) object))
                    names.add(each.name);
            }
            else if (object instanceof Items.Item && ((Items.Item) object).type == CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE)
            {
                tableName = ((Items.Item) object).name();
                for (Items.Item each : Items.children((Items.Item) object, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE))
                    names.add(each.name());
            }
            else
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, "Handle " + table + " is not a table");
            String spelled = names.stream().filter(column::equalsIgnoreCase).findFirst()
                .orElseThrow(() -> fail(CAT_REASON_E.CAT_COLUMN_ERROR, "The table " + tableName + " has no column " + column));
            select.columns.add(new Object[] { number, tableName, spelled });
        });
    }

    /**
     * The SELECT of the columns in the order of their numbers, from their tables: DISTINCT when
     * asked, the restriction as its WHERE clause, and duplicates removed by a GROUP BY of every
     * column. Names are quoted for native and the engine's SQL, and left as they are by default.
     */
    public static int CATSQLGenerateSelectSQL(int handle, boolean makeDistinct, boolean removeDuplicates, byte[] restriction, int style, byte[] buffer, int[] size)
    {
        return run(() -> {
            Select select = select(handle);
            if (select.columns.isEmpty())
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "The select has no columns; add them with CATSQLAddColumnToSelect");
            List<Object[]> columns = new ArrayList<>(select.columns);
            columns.sort((a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
            Set<String> tables = new LinkedHashSet<>();
            for (Object[] column : columns)
                tables.add(name((String) column[1], style));
            List<String> list = new ArrayList<>();
            for (Object[] column : columns)
                list.add((tables.size() > 1 ? name((String) column[1], style) + "." : "") + name((String) column[2], style));
            String where = in(restriction).isBlank() ? "" : " WHERE " + in(restriction);
            select.sql = "SELECT " + (makeDistinct ? "DISTINCT " : "") + String.join(", ", list) + " FROM " + String.join(", ", tables) + where
                + (removeDuplicates ? " GROUP BY " + String.join(", ", list) : "");
            Core.out(select.sql, buffer, size);
        });
    }

    /** A name in an SQL style: quoted, part by part, unless the style is the default. */
    static String name(String name, int style)
    {
        return style == CAT_SQL_GENERATION_E.CAT_GENERATE_DEFAULT_SQL.swigValue() ? name : Wizards.quote(name);
    }

    /**
     * A name as an identifier for an item type: a variable's is $ and the name with each character
     * that is no letter, digit or _ made _; any other's is the name quoted, up to 128 characters.
     */
    public static int CATNameAsIdentifier(int type, byte[] name, byte[] buffer, int[] size)
    {
        return run(() -> {
            String text = Core.required("name", name);
            if (text.length() > 128)
                throw fail(CAT_REASON_E.CAT_NOT_VALID, "The name " + text + " is longer than 128 characters");
            if (type == CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE.swigValue())
                Core.out("$" + text.replaceAll("[^\\p{L}\\p{N}_]", "_"), buffer, size);
            else
                Core.out("\"" + text.replace("\"", "\"\"") + "\"", buffer, size);
        });
    }

    public static int CATDataTypeInfo(byte[] name, boolean[] hasPrecision, boolean[] hasScale)
    {
        return run(() -> {
            int[] type = type(in(name));
            hasPrecision[0] = type[1] > 0;
            hasScale[0] = type[2] == 1;
        });
    }

    /** A precision must lie in the type's range (0 for a type without one), a scale from 0 to the precision. */
    public static int CATCheckPrecisionScale(byte[] name, int precision, int scale)
    {
        return run(() -> {
            int[] type = type(in(name));
            if (precision != 0 && (precision < type[0] || precision > type[1]) || precision == 0 && type[0] > 0)
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "Precision " + precision + " is not allowed for " + in(name)
                    + (type[1] == 0 ? ", which takes none" : ", which takes " + type[0] + " to " + type[1]));
            if (scale != 0 && (type[2] == 0 || scale < 0 || scale > precision))
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "Scale " + scale + " is not allowed for " + in(name)
                    + (type[2] == 0 ? ", which takes none" : " of precision " + precision));
        });
    }

    // Result sets: a CAT_RESULTSET_HANDLE item with a CAT_RESULTCOLUMN_HANDLE for each column and rows.

    static final class ResultRows extends Items.Item
    {
        final List<String[]> rows = new ArrayList<>();
    }

    static ResultRows resultSet(List<String> columns, List<String> types, List<String[]> rows)
    {
        ResultRows result = new ResultRows();
        result.type = CAT_HANDLETYPE_E.CAT_RESULTSET_HANDLE;
        for (int i = 0; i < columns.size(); i++)
        {
            Items.Item column = new Items.Item();
            column.type = CAT_HANDLETYPE_E.CAT_RESULTCOLUMN_HANDLE;
            column.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), columns.get(i));
            column.properties.put(CAT_PROPERTY_E.CAT_DMS_DATATYPE.swigValue(), types.get(i));
            Items.adopt(result, column);
        }
        result.rows.addAll(rows);
        result.properties.put(CAT_PROPERTY_E.CAT_COUNT.swigValue(), String.valueOf(rows.size()));
        return result;
    }

    /** The connection string of a database alias: the connection component of that name in a connected catalog. */
    static String aliasUrl(String alias)
    {
        String url = null;
        for (Items.Item connection : Items.environment())
            if (connection.type == CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE && connection.name().equalsIgnoreCase(alias))
                url = connection.properties.get(CAT_PROPERTY_E.CAT_CONNECTION_STRING.swigValue());
        if (url == null)
            throw fail(CAT_REASON_E.CAT_INVALID_REFERENCE, "No connection of the connected catalogs has the alias " + alias + " and a connection string");
        return url;
    }

    /**
     * The result set of an SQL on the database of an alias (the CAT_CONNECTION_STRING of the
     * connection component of that name): its columns, and its rows unless only prepared.
     */
    public static int CATCalculateResultSet(int[] handle, byte[] alias, byte[] sql, boolean isNative, boolean prepare)
    {
        return run(() -> {
            ResultRows result = on(aliasUrl(in(alias)), connection -> {
                try (PreparedStatement statement = connection.prepareStatement(in(sql)))
                {
                    List<String> names = new ArrayList<>();
                    List<String> types = new ArrayList<>();
                    List<String[]> rows = new ArrayList<>();
                    ResultSetMetaData columns = statement.getMetaData();
                    for (int i = 1; i <= columns.getColumnCount(); i++)
                    {
                        names.add(columns.getColumnLabel(i));
                        types.add(columns.getColumnTypeName(i));
                    }
                    if (!prepare)
                    {
                        try (ResultSet found = statement.executeQuery())
                        {
                            while (found.next())
                            {
                                String[] row = new String[names.size()];
                                for (int i = 0; i < row.length; i++)
                                    row[i] = found.getString(i + 1);
                                rows.add(row);
                            }
                        }
                    }
                    return resultSet(names, types, rows);
                }
            });
            result.properties.put(CAT_PROPERTY_E.CAT_STATEMENT.swigValue(), in(sql));
            handle[0] = Items.handle(result);
        });
    }

    /**
     * Gives a data source the result set's columns (CAT_DATASOURCECOLUMN_HANDLE) and rows
     * (CAT_DATASOURCELITERAL_HANDLE, the values tab separated in CAT_VALUE), and its statement.
     */
    public static int CATApplyResultSet(int handle, int dataSource)
    {
        return run(() -> {
            ResultRows result = Core.get(handle, ResultRows.class);
            Items.Item source = Items.item(dataSource);
            if (source.type != CAT_HANDLETYPE_E.CAT_DATASOURCE_HANDLE)
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(source) + " is not a data source");
            for (Items.Item child : new ArrayList<>(source.children))
                if (child.type == CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE || child.type == CAT_HANDLETYPE_E.CAT_DATASOURCELITERAL_HANDLE)
                    Items.delete(child, true);
            for (Items.Item column : result.children)
                Items.newItem(source, CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE).properties.putAll(column.properties);
            for (String[] row : result.rows)
            {
                String[] values = new String[row.length];
                for (int i = 0; i < row.length; i++)
                    values[i] = row[i] == null ? "" : row[i];
                Items.newItem(source, CAT_HANDLETYPE_E.CAT_DATASOURCELITERAL_HANDLE).properties.put(CAT_PROPERTY_E.CAT_VALUE.swigValue(), String.join("\t", values));
            }
            Items.set(source, CAT_PROPERTY_E.CAT_STATEMENT, result.properties.get(CAT_PROPERTY_E.CAT_STATEMENT.swigValue()));
        });
    }
}
