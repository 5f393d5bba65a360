package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.in;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the native catalog engine ri_dmjni: catalogs. A catalog lives in the database that
 * its connection string names (a JDBC URL, taken as given), in the tables of {@link #TABLES};
 * connecting reads its items into the engine, saving writes them back.
 */
public final class Catalogs
{
    /** The engine's one database driver. */
    static final String DRIVER = "JDBC";

    /**
     * The catalog's storage: for each table its name, then the definition of each column.
     * CAT_ASSOCIATION came with schema version 2.
     */
    static final String[][] TABLES = {
        { "CAT_VERSION", "SCHEMA_VERSION INT", "PRIOR_VERSION INT" },
        { "CAT_ITEM", "ITEM_ID INT PRIMARY KEY", "PARENT_ID INT", "HANDLE_TYPE INT", "POSITION INT" },
        { "CAT_PROPERTY", "ITEM_ID INT", "PROPERTY_ID INT", "PROPERTY_VALUE VARCHAR" },
        { "CAT_ASSOCIATION", "ITEM_ID INT", "RELATED_ID INT" },
        { "CAT_HISTORY", "EVENT_TIME TIMESTAMP", "SCHEMA_VERSION INT", "EVENT VARCHAR" } };

    /** A connected catalog: the root item of its tree. */
    static final class Catalog extends Items.Item implements Core.Database, AutoCloseable
    {
        final String driver;
        final String url;
        Connection connection;
        int version;
        int priorVersion;
        int nextId = 1;

        Catalog(String driver, String url) throws SQLException
        {
            this.driver = driver;
            this.url = url;
            this.type = CAT_HANDLETYPE_E.CAT_NULL_HANDLE;
            this.catalog = this;
            this.connection = open(driver, url);
        }

        @Override
        public Connection connection()
        {
            return connection;
        }

        @Override
        public void close() throws SQLException
        {
            connection.close();
        }
    }

    private Catalogs()
    {
    }

    static void driver(String driver)
    {
        if (!DRIVER.equalsIgnoreCase(driver))
            throw fail(CAT_REASON_E.CAT_MISSING_DLL, "There is no database driver named " + driver + "; the engine's one driver is " + DRIVER);
    }

    static Connection open(String driver, String url) throws SQLException
    {
        driver(driver);
        return DriverManager.getConnection(url);
    }

    static Catalog catalog(int handle)
    {
        return Core.get(handle, Catalog.class);
    }

    static boolean exists(Connection connection, String schema, String table) throws SQLException
    {
        try (ResultSet tables = connection.getMetaData().getTables(null, schema == null ? connection.getSchema() : schema, table, null))
        {
            return tables.next();
        }
    }

    static String create(String prefix, String[] table)
    {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + prefix + table[0] + " (");
        for (int i = 1; i < table.length; i++)
            sql.append(i > 1 ? ", " : "").append(table[i]);
        return sql.append(")").toString();
    }

    static void execute(Connection connection, List<String> statements) throws SQLException
    {
        try (Statement statement = connection.createStatement())
        {
            for (String sql : statements)
                statement.execute(sql);
        }
    }

    static void event(Connection connection, int version, String text) throws SQLException
    {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO CAT_HISTORY (EVENT_TIME, SCHEMA_VERSION, EVENT) VALUES (?, ?, ?)"))
        {
            insert.setTimestamp(1, Timestamp.valueOf(LocalDateTime.now()));
            insert.setInt(2, version);
            insert.setString(3, text);
            insert.executeUpdate();
        }
    }

    /** Opens the catalog in a database and reads its versions. */
    static Catalog openCatalog(String driver, String url) throws SQLException
    {
        Catalog catalog = new Catalog(driver, url);
        try
        {
            if (!exists(catalog.connection, null, "CAT_VERSION"))
                throw fail(CAT_REASON_E.CAT_NOT_CATALOG, "The database " + url + " holds no catalog");
            try (Statement statement = catalog.connection.createStatement();
                 ResultSet version = statement.executeQuery("SELECT SCHEMA_VERSION, PRIOR_VERSION FROM CAT_VERSION"))
            {
                if (!version.next())
                    throw fail(CAT_REASON_E.CAT_NOT_VALID, "The catalog in " + url + " has no version");
                catalog.version = version.getInt(1);
                catalog.priorVersion = version.getInt(2);
            }
            if (catalog.version > Core.SCHEMA_VERSION)
                throw fail(CAT_REASON_E.CAT_NOT_VALID, "The catalog in " + url + " is of version " + catalog.version + ", newer than this engine's " + Core.SCHEMA_VERSION);
            return catalog;
        }
        catch (RuntimeException | SQLException e)
        {
            catalog.close();
            throw e;
        }
    }

    /** Reads the catalog's items from its database, replacing those in the engine. */
    static void load(Catalog catalog) throws SQLException, IOException
    {
        StringWriter copy = new StringWriter();
        copy.write(header("catalog"));
        Connection connection = catalog.connection;
        try (Statement statement = connection.createStatement())
        {
            Map<Integer, List<int[]>> byParent = new LinkedHashMap<>();
            try (ResultSet items = statement.executeQuery("SELECT ITEM_ID, PARENT_ID, HANDLE_TYPE FROM CAT_ITEM ORDER BY POSITION"))
            {
                while (items.next())
                    byParent.computeIfAbsent(items.getInt(2), parent -> new ArrayList<>()).add(new int[] { items.getInt(1), items.getInt(2), items.getInt(3) });
            }
            // Each parent before its children, which read needs; rows that no parent reaches last.
            List<int[]> ordered = new ArrayList<>(List.of(new int[] { 0 }));
            for (int i = 0; i < ordered.size(); i++)
                ordered.addAll(Objects.requireNonNullElse(byParent.remove(ordered.get(i)[0]), List.of()));
            byParent.values().forEach(ordered::addAll);
            for (int[] row : ordered.subList(1, ordered.size()))
                copy.write("I\t" + row[0] + "\t" + row[1] + "\t" + row[2] + "\n");
            try (ResultSet properties = statement.executeQuery("SELECT ITEM_ID, PROPERTY_ID, PROPERTY_VALUE FROM CAT_PROPERTY"))
            {
                while (properties.next())
                    copy.write("P\t" + properties.getInt(1) + "\t" + properties.getInt(2) + "\t" + escape(properties.getString(3)) + "\n");
            }
            if (exists(connection, null, "CAT_ASSOCIATION"))
            {
                try (ResultSet associations = statement.executeQuery("SELECT ITEM_ID, RELATED_ID FROM CAT_ASSOCIATION"))
                {
                    while (associations.next())
                        copy.write("A\t" + associations.getInt(1) + "\t" + associations.getInt(2) + "\n");
                }
            }
        }
        replace(catalog, read(new StringReader(copy.toString()), "catalog", catalog, CAT_REASON_E.CAT_NOT_VALID));
    }

    /** Writes the engine's items of the catalog to its database, in one transaction. */
    static void save(Catalog catalog) throws SQLException
    {
        Connection connection = catalog.connection;
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try (Statement statement = connection.createStatement();
             PreparedStatement item = connection.prepareStatement("INSERT INTO CAT_ITEM (ITEM_ID, PARENT_ID, HANDLE_TYPE, POSITION) VALUES (?, ?, ?, ?)");
             PreparedStatement property = connection.prepareStatement("INSERT INTO CAT_PROPERTY (ITEM_ID, PROPERTY_ID, PROPERTY_VALUE) VALUES (?, ?, ?)");
             PreparedStatement association = connection.prepareStatement("INSERT INTO CAT_ASSOCIATION (ITEM_ID, RELATED_ID) VALUES (?, ?)"))
        {
            statement.executeUpdate("DELETE FROM CAT_ASSOCIATION");
            statement.executeUpdate("DELETE FROM CAT_PROPERTY");
            statement.executeUpdate("DELETE FROM CAT_ITEM");
            for (Items.Item each : catalog.tree())
            {
                if (each != catalog)
                {
                    item.setInt(1, each.id);
                    item.setInt(2, each.parent.id);
                    item.setInt(3, each.type.swigValue());
                    item.setInt(4, each.parent.children.indexOf(each));
                    item.addBatch();
                }
                for (Map.Entry<Integer, String> entry : each.properties.entrySet())
                {
                    property.setInt(1, each.id);
                    property.setInt(2, entry.getKey());
                    property.setString(3, entry.getValue());
                    property.addBatch();
                }
                for (Items.Item related : each.associations)
                {
                    if (related.catalog != catalog)
                        continue;
                    association.setInt(1, each.id);
                    association.setInt(2, related.id);
                    association.addBatch();
                }
            }
            item.executeBatch();
            property.executeBatch();
            association.executeBatch();
            connection.commit();
        }
        catch (SQLException e)
        {
            connection.rollback();
            throw e;
        }
        finally
        {
            connection.setAutoCommit(autoCommit);
        }
    }

    // The engine's file format for catalogs and their components: a header line, then a line for
    // each item (I id parent type), property (P id property value) and association (A id related).

    static String header(String kind)
    {
        return "ri_dmjni " + kind + " " + Core.SCHEMA_VERSION + "\n";
    }

    static String escape(String value)
    {
        return value.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    static String unescape(String value)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length())
            {
                c = value.charAt(++i);
                c = c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            text.append(c);
        }
        return text.toString();
    }

    /**
     * Writes items, each after its parent (a parent not among them is written as 0), after notes
     * (N notes) when there are any.
     */
    static void write(Writer out, String kind, String notes, List<Items.Item> items) throws IOException
    {
        out.write(header(kind));
        if (notes != null)
            out.write("N\t" + escape(notes) + "\n");
        Set<Items.Item> written = new HashSet<>(items);
        StringBuilder rest = new StringBuilder();
        for (Items.Item item : items)
        {
            if (!(item instanceof Catalog))
                out.write("I\t" + item.id + "\t" + (written.contains(item.parent) ? item.parent.id : 0) + "\t" + item.type.swigValue() + "\n");
            for (Map.Entry<Integer, String> entry : item.properties.entrySet())
                rest.append("P\t" + item.id + "\t" + entry.getKey() + "\t" + escape(entry.getValue()) + "\n");
            for (Items.Item related : item.associations)
                if (written.contains(related))
                    rest.append("A\t" + item.id + "\t" + related.id + "\n");
        }
        out.write(rest.toString());
    }

    /**
     * Reads items written by {@link #write} into a new root of the catalog's kind: the items keep
     * their ids, and the root takes the properties of id 0.
     */
    static Items.Item read(Reader in, String kind, Catalog catalog, CAT_REASON_E reason) throws IOException
    {
        Items.Item root = new Items.Item();
        root.catalog = catalog;
        Map<Integer, Items.Item> byId = new HashMap<>();
        byId.put(0, root);
        BufferedReader lines = new BufferedReader(in);
        String line = lines.readLine();
        if (line == null || !line.startsWith("ri_dmjni " + kind + " "))
            throw fail(reason, "The file is not a " + kind + " of this engine");
        int number = 1;
        while ((line = lines.readLine()) != null)
        {
            number++;
            String[] fields = line.split("\t", 4);
            try
            {
                if (fields[0].equals("N"))
                {
                    root.properties.put(CAT_PROPERTY_E.CAT_NOTES.swigValue(), unescape(fields[1]));
                    continue;
                }
                Items.Item item = byId.get(Integer.parseInt(fields[1]));
                if (fields[0].equals("I"))
                {
                    Items.Item parent = byId.get(Integer.parseInt(fields[2]));
                    item = new Items.Item();
                    item.id = Integer.parseInt(fields[1]);
                    item.type = CAT_HANDLETYPE_E.swigToEnum(Integer.parseInt(fields[3]));
                    Items.adopt(parent, item);
                    byId.put(item.id, item);
                }
                else if (fields[0].equals("P"))
                    item.properties.put(Integer.parseInt(fields[2]), unescape(fields.length > 3 ? fields[3] : ""));
                else if (fields[0].equals("A"))
                    item.associations.add(byId.get(Integer.parseInt(fields[2])));
                else
                    throw new IllegalArgumentException(fields[0]);
                if (item == null || item.associations.contains(null))
                    throw new IllegalArgumentException("an unknown item");
            }
            catch (RuntimeException e)
            {
                throw fail(reason, "Line " + number + " of the " + kind + " is not valid: " + line);
            }
        }
        return root;
    }

    /** Gives the catalog the items and properties read into a root. */
    static void replace(Catalog catalog, Items.Item root)
    {
        List<Items.Item> old = catalog.tree();
        old.remove(catalog);
        Items.release(old);
        catalog.children.clear();
        catalog.properties.clear();
        catalog.properties.putAll(root.properties);
        for (Items.Item child : root.children)
            Items.adopt(catalog, child);
        for (Items.Item item : catalog.tree())
            catalog.nextId = Math.max(catalog.nextId, item.id + 1);
    }

    static void backup(Catalog catalog, String file)
    {
        try (Writer out = Files.newBufferedWriter(Path.of(file), StandardCharsets.UTF_8))
        {
            write(out, "catalog", null, catalog.tree());
        }
        catch (IOException | RuntimeException e)
        {
            throw fail(CAT_REASON_E.CAT_BACKUP_ERROR, "Cannot back up the catalog to " + file + ": " + e);
        }
    }

    /** Brings the history events at or after a time (all for null) up to a schema version. */
    static int migrate(Catalog catalog, int level, Timestamp since) throws SQLException
    {
        if (level < 1 || level > Core.SCHEMA_VERSION)
            throw fail(CAT_REASON_E.CAT_INVALID_CHOICE, "Migration level " + level + " is not a schema version from 1 to " + Core.SCHEMA_VERSION);
        try (PreparedStatement update = catalog.connection.prepareStatement("UPDATE CAT_HISTORY SET SCHEMA_VERSION = ? WHERE SCHEMA_VERSION < ? AND EVENT_TIME >= ?"))
        {
            update.setInt(1, level);
            update.setInt(2, level);
            update.setTimestamp(3, since == null ? new Timestamp(0) : since);
            return update.executeUpdate();
        }
    }

    // Calls

    public static int CATCreateCatalog(byte[] driver, byte[] url)
    {
        return run(() -> {
            try (Connection connection = open(in(driver), in(url)))
            {
                if (exists(connection, null, "CAT_VERSION"))
                    throw fail(CAT_REASON_E.CAT_TABLE_EXISTS, "The database " + in(url) + " already holds a catalog");
                List<String> statements = new ArrayList<>();
                for (String[] table : TABLES)
                    statements.add(create("", table));
                execute(connection, statements);
                try (PreparedStatement version = connection.prepareStatement("INSERT INTO CAT_VERSION (SCHEMA_VERSION, PRIOR_VERSION) VALUES (?, ?)"))
                {
                    version.setInt(1, Core.SCHEMA_VERSION);
                    version.setInt(2, 0);
                    version.executeUpdate();
                }
                event(connection, Core.SCHEMA_VERSION, "Catalog created");
            }
        });
    }

    public static int CATConnect(int[] handle, byte[] driver, byte[] url)
    {
        return run(() -> {
            Catalog catalog = openCatalog(in(driver), in(url));
            try
            {
                if (catalog.version < Core.SCHEMA_VERSION)
                    throw fail(CAT_REASON_E.CAT_UPDATE_CATALOG, "The catalog in " + catalog.url + " is of version " + catalog.version + " and must be upgraded to " + Core.SCHEMA_VERSION);
                load(catalog);
            }
            catch (RuntimeException | SQLException | IOException e)
            {
                catalog.close();
                throw e;
            }
            handle[0] = Items.handle(catalog);
        });
    }

    /** Upgrades an older catalog after backing it up to the named file, then connects to it. */
    public static int CATUpgradeCatalog(int[] handle, byte[] driver, byte[] url, byte[] backupFile, boolean stepThroughVersions)
    {
        return run(() -> {
            Catalog catalog = openCatalog(in(driver), in(url));
            try
            {
                load(catalog);
                if (catalog.version < Core.SCHEMA_VERSION)
                {
                    backup(catalog, in(backupFile));
                    List<String> statements = new ArrayList<>();
                    for (String[] table : TABLES)
                        if (!exists(catalog.connection, null, table[0]))
                            statements.add(create("", table));
                    execute(catalog.connection, statements);
                    try (PreparedStatement version = catalog.connection.prepareStatement("UPDATE CAT_VERSION SET SCHEMA_VERSION = ?, PRIOR_VERSION = ?"))
                    {
                        version.setInt(1, Core.SCHEMA_VERSION);
                        version.setInt(2, catalog.version);
                        version.executeUpdate();
                    }
                    event(catalog.connection, Core.SCHEMA_VERSION, "Catalog upgraded from version " + catalog.version + ", backed up to " + in(backupFile));
                    catalog.priorVersion = catalog.version;
                    catalog.version = Core.SCHEMA_VERSION;
                    if (stepThroughVersions)
                        migrate(catalog, Core.SCHEMA_VERSION, null);
                }
            }
            catch (RuntimeException | SQLException | IOException e)
            {
                catalog.close();
                throw e;
            }
            handle[0] = Items.handle(catalog);
        });
    }

    /** Migrates the history events at or after the time given (an ISO date and time). */
    public static int CATMigrateHistory(int handle, int level, byte[] time)
    {
        return run(() -> {
            Timestamp since;
            try
            {
                since = Timestamp.valueOf(LocalDateTime.parse(in(time)));
            }
            catch (RuntimeException e)
            {
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "The time " + in(time) + " is not a date and time such as 2026-01-31T12:00:00");
            }
            migrate(catalog(handle), level, since);
        });
    }

    public static int CATReconnect(int handle)
    {
        return run(() -> {
            Catalog catalog = catalog(handle);
            try
            {
                catalog.connection.close();
            }
            finally
            {
                catalog.connection = open(catalog.driver, catalog.url);
            }
        });
    }

    public static int CATDisconnect(int handle)
    {
        return run(() -> {
            Catalog catalog = catalog(handle);
            Items.release(catalog.tree());
            catalog.close();
        });
    }

    /** Checks the catalog's storage: its version, and that every row belongs to an item. */
    public static int CATCheckCatalog(int handle)
    {
        return run(() -> {
            Catalog catalog = catalog(handle);
            List<String> problems = new ArrayList<>();
            String[][] checks = {
                { "SELECT COUNT(*) FROM CAT_VERSION HAVING COUNT(*) <> 1", "version rows instead of one" },
                { "SELECT ITEM_ID FROM CAT_ITEM WHERE PARENT_ID <> 0 AND PARENT_ID NOT IN (SELECT ITEM_ID FROM CAT_ITEM)", "has no parent" },
                { "SELECT ITEM_ID FROM CAT_ITEM WHERE HANDLE_TYPE < 1 OR HANDLE_TYPE > 165", "has no valid handle type" },
                { "SELECT DISTINCT ITEM_ID FROM CAT_PROPERTY WHERE ITEM_ID <> 0 AND ITEM_ID NOT IN (SELECT ITEM_ID FROM CAT_ITEM)", "has properties but is no item" },
                { "SELECT DISTINCT ITEM_ID FROM CAT_ASSOCIATION WHERE ITEM_ID NOT IN (SELECT ITEM_ID FROM CAT_ITEM) OR RELATED_ID NOT IN (SELECT ITEM_ID FROM CAT_ITEM)", "has an association to no item" } };
            try (Statement statement = catalog.connection.createStatement())
            {
                for (String[] check : checks)
                {
                    try (ResultSet rows = statement.executeQuery(check[0]))
                    {
                        while (rows.next())
                            problems.add((check[1].startsWith("version") ? "The catalog has " : "Item ") + rows.getInt(1) + " " + check[1]);
                    }
                }
            }
            if (!problems.isEmpty())
                throw fail(CAT_REASON_E.CAT_NOT_VALID, String.join("; ", problems));
        });
    }

    public static int CATSaveCatalog(int handle)
    {
        return run(() -> save(catalog(handle)));
    }

    /** Makes the second catalog a copy of the first: every item, then saves it. */
    public static int CATCopyCatalog(int from, int to)
    {
        return run(() -> {
            Catalog source = catalog(from);
            Catalog target = catalog(to);
            StringWriter copy = new StringWriter();
            write(copy, "catalog", null, source.tree());
            replace(target, read(new StringReader(copy.toString()), "catalog", target, CAT_REASON_E.CAT_INVALID_OBJECT));
            save(target);
        });
    }

    public static int CATBackupCatalog(int handle, byte[] file)
    {
        return run(() -> backup(catalog(handle), in(file)));
    }

    /** Reads a backup file back into the catalog, replacing its items, and saves it. */
    public static int CATRestoreCatalog(int handle, byte[] file)
    {
        return run(() -> {
            Catalog catalog = catalog(handle);
            Items.Item root;
            try (Reader reader = Files.newBufferedReader(Path.of(in(file)), StandardCharsets.UTF_8))
            {
                root = read(reader, "catalog", catalog, CAT_REASON_E.CAT_RESTORE_ERROR);
            }
            catch (IOException e)
            {
                throw fail(CAT_REASON_E.CAT_RESTORE_ERROR, "Cannot restore the catalog from " + in(file) + ": " + e);
            }
            replace(catalog, root);
            save(catalog);
            event(catalog.connection, catalog.version, "Catalog restored from " + in(file));
        });
    }

    /** Deletes every component of the catalog in a database, and of the engine's catalogs there. */
    public static int CATClearCatalogComponents(byte[] driver, byte[] url)
    {
        return run(() -> {
            try (Connection connection = open(in(driver), in(url)))
            {
                if (!exists(connection, null, "CAT_VERSION"))
                    throw fail(CAT_REASON_E.CAT_NOT_CATALOG, "The database " + in(url) + " holds no catalog");
                execute(connection, List.of("DELETE FROM CAT_ASSOCIATION", "DELETE FROM CAT_ITEM"));
                try (PreparedStatement delete = connection.prepareStatement("DELETE FROM CAT_PROPERTY WHERE ITEM_ID <> ?"))
                {
                    delete.setInt(1, 0);
                    delete.executeUpdate();
                }
                event(connection, Core.SCHEMA_VERSION, "Catalog components cleared");
            }
            for (Object object : new ArrayList<>(Core.handles.values()))
            {
                if (object instanceof Catalog && ((Catalog) object).url.equals(in(url)))
                {
                    Items.Item empty = new Items.Item();
                    empty.properties.putAll(((Catalog) object).properties);
                    replace((Catalog) object, empty);
                }
            }
        });
    }

    public static int CATDetermineCatalogDetails(int handle, int[] version, int[] priorVersion, byte[] buffer, int[] size)
    {
        return run(() -> {
            Catalog catalog = catalog(handle);
            version[0] = catalog.version;
            priorVersion[0] = catalog.priorVersion;
            Core.out(catalog.properties.get(CAT_PROPERTY_E.CAT_SCC_PARAMETERS.swigValue()), buffer, size);
        });
    }

    /**
     * Writes a document of the catalog's components and their items to the output file, after
     * the master file's text when one is named: as TEXT (an indented outline) or CSV.
     */
    public static int CATDocumentCatalog(int handle, byte[] masterFile, byte[] outputFile, byte[] documentType)
    {
        return run(() -> {
            Catalog catalog = catalog(handle);
            String type = in(documentType).toUpperCase(Locale.ROOT);
            if (!Core.LISTS.get(CAT_LIST_E.CAT_DOCUMENT_TYPE).contains(type))
                throw fail(CAT_REASON_E.CAT_INVALID_CHOICE, "The document type " + in(documentType) + " is not TEXT or CSV");
            StringBuilder document = new StringBuilder();
            if (!in(masterFile).isEmpty())
                document.append(Files.readString(Path.of(in(masterFile)), StandardCharsets.UTF_8));
            if (type.equals("CSV"))
                document.append("Type,Name,Parent\n");
            for (Items.Item item : catalog.tree())
            {
                if (item != catalog && type.equals("CSV"))
                    document.append(csv(Core.typeName(item.type))).append(',').append(csv(item.name())).append(',').append(csv(item.parent.name())).append('\n');
                else if (item.parent == catalog)
                    outline(document, item, 0);
            }
            Files.writeString(Path.of(in(outputFile)), document, StandardCharsets.UTF_8);
        });
    }

    /** An item and the items under it, one a line, each indented under its parent. */
    static void outline(StringBuilder text, Items.Item item, int depth)
    {
        text.append("  ".repeat(depth)).append(Core.typeName(item.type)).append(": ").append(item.name()).append('\n');
        for (Items.Item child : item.children)
            outline(text, child, depth + 1);
    }

    static String csv(String value)
    {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * The catalog schema's script for a target database (a catalog or an SQL connection): CREATE,
     * DROP, or UPGRADE (the tables that the target lacks), in the named schema or the current one;
     * written to the file when one is named, and run when asked.
     */
    public static int CATManageSchema(byte[] schemaName, int target, byte[] scriptType, boolean executeScript, byte[] scriptFile)
    {
        return run(() -> {
            Connection connection = Core.get(target, Core.Database.class).connection();
            String schema = in(schemaName);
            String prefix = schema.isEmpty() ? "" : schema + ".";
            String type = in(scriptType).toUpperCase(Locale.ROOT);
            if (!Core.LISTS.get(CAT_LIST_E.CAT_DBSCRIPT_TYPE).contains(type))
                throw fail(CAT_REASON_E.CAT_INVALID_CHOICE, "The script type " + in(scriptType) + " is not CREATE, DROP or UPGRADE");
            List<String> statements = new ArrayList<>();
            for (String[] table : TABLES)
            {
                if (type.equals("CREATE") || type.equals("UPGRADE") && !exists(connection, schema.isEmpty() ? null : Sql.fold(connection, schema), table[0]))
                    statements.add(create(prefix, table));
                else if (type.equals("DROP"))
                    statements.add(0, "DROP TABLE " + prefix + table[0]);
            }
            if (!in(scriptFile).isEmpty())
            {
                StringBuilder script = new StringBuilder();
                for (String sql : statements)
                    script.append(sql).append(";\n");
                Files.writeString(Path.of(in(scriptFile)), script, StandardCharsets.UTF_8);
            }
            if (executeScript)
                execute(connection, statements);
        });
    }

    /** A table or column name made valid for the catalog: cut to the engine's name length. */
    static String catalogName(String what, byte[] name)
    {
        String text = in(name);
        if (text == null)
            throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "A " + what + " is required");
        return text.substring(0, Math.min(text.length(), Items.NAME_LENGTH));
    }

    public static int CATCatalogTableName(byte[] table, byte[] buffer, int[] size)
    {
        return run(() -> Core.out(catalogName("table name", table), buffer, size));
    }

    public static int CATCatalogColumnName(byte[] table, byte[] column, byte[] buffer, int[] size)
    {
        return run(() -> {
            catalogName("table name", table);
            Core.out(catalogName("column name", column), buffer, size);
        });
    }

    /**
     * The log file of a component's run: type_name_runid.log (without the run id when it is 0 or
     * less) in the log folder under the temporary directory.
     */
    public static int CATLogFilePath(byte[] componentType, byte[] componentName, int runId, byte[] buffer, int[] size)
    {
        return run(() -> {
            String type = in(componentType);
            String name = in(componentName);
            if (type.isEmpty() || name.isEmpty())
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "A log file path needs a component type and name");
            String file = (type + "_" + name + (runId > 0 ? "_" + runId : "")).replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".log";
            Core.out(Path.of(System.getProperty("java.io.tmpdir"), "ri_dmjni", "log", file).toString(), buffer, size);
        });
    }
}
