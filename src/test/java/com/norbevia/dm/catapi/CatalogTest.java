/*
 * Exercises the catalog life cycle through CATapi. The steps covered are creating, connecting,
 * saving and reconnecting a catalog, reading items and properties back after a fresh connect, and
 * upgrading a catalog stored at an older schema. Writing schema scripts, backing up, clearing,
 * restoring, copying and writing a text document are covered too. Each test gets its own in-memory
 * database from Fixtures and, where it needs files, a JUnit temporary directory. The sql helper
 * reaches the catalog's database directly over JDBC, which lets a test change stored state, such
 * as lowering the recorded schema version.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.DRIVER;
import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newDatabase;
import static com.norbevia.dm.catapi.Fixtures.newItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Catalogs: create, connect, items and properties, upgrade, copy, back up, restore, document. */
class CatalogTest
{
    private final CATapi api = CATapi.getInstance();

    /**
     * JUnit injects a fresh temporary directory for each test and removes it afterwards. Backups,
     * scripts and documents are written there.
     */
    @TempDir
    Path dir;

    /**
     * Runs each statement in turn over one JDBC connection to the URL. try-with-resources closes
     * the statement and the connection even when a statement throws, and that exception fails the
     * test.
     */
    private static void sql(String url, String... statements) throws Exception
    {
        try (Connection connection = DriverManager.getConnection(url); Statement statement = connection.createStatement())
        {
            for (String sql : statements)
                statement.execute(sql);
        }
    }

    @Test
    void createAndOpenCatalog() throws Exception
    {
        // createCatalog lays out a catalog in the empty database. connect then opens it and
        // returns the CATCatalog whose handle the later calls use.
        String url = newDatabase();
        api.createCatalog(DRIVER, url);
        CATCatalog catalog = api.connect(DRIVER, url);
        // The SCC parameters are set on the catalog handle itself. After saveCatalog, the second
        // connect below reads them back.
        api.setPropertyString(catalog.handle, CAT_PROPERTY_E.CAT_SCC_PARAMETERS, "repository=main");
        api.saveCatalog(catalog);
        api.reconnect(catalog);
        api.checkCatalog(catalog);
        api.disconnect(catalog);

        catalog = api.connect(DRIVER, url);
        // A catalog created at the current schema reports version 2 with prior version 0. After
        // upgradeCatalog, the prior version is the version it was upgraded from.
        DetermineCatalogDetailsReturn details = api.determineCatalogDetails(catalog.handle);
        assertEquals(2, details.schemaVersion);
        assertEquals(0, details.priorSchemaVersion);
        assertEquals("repository=main", details.sccParameters);
        api.disconnect(catalog);
        // After disconnect the catalog's handle is no longer in use, so saving through it fails
        // with that message.
        CATHandle hError = new CATHandle();
        api.saveCatalog(catalog, hError);
        assertTrue(message(hError).contains("not a handle in use"));
    }

    @Test
    void addItemsAndProperties() throws Exception
    {
        CATCatalog catalog = newCatalog();
        // Two builds and one job stream are added. A count by type sees only the builds, while
        // CAT_NULL_HANDLE below lists all three children.
        newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Stock");
        api.newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE);
        assertEquals(2, api.getItemHandleCount(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE));
        api.saveCatalog(catalog);
        api.disconnect(catalog);

        // itemString holds the URL the catalog was connected with, so this reopens the same
        // database.
        catalog = api.connect(DRIVER, catalog.itemString);
        ArrayList builds = api.getItemHandles(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE);
        assertEquals(2, builds.size());
        // Builds come back in the order they were added. A property never set, such as CAT_NOTES,
        // reads as the empty string rather than failing.
        assertEquals("Sales", api.getPropertyString((CATHandle) builds.get(0), CAT_PROPERTY_E.CAT_NAME));
        assertEquals("Stock", api.getPropertyString((CATHandle) builds.get(1), CAT_PROPERTY_E.CAT_NAME));
        assertEquals("", api.getPropertyString((CATHandle) builds.get(1), CAT_PROPERTY_E.CAT_NOTES));
        assertEquals(3, api.getItemHandles(catalog.handle, CAT_HANDLETYPE_E.CAT_NULL_HANDLE).size());
        // Handle -1 reads as an empty name without error. An unknown positive handle throws, and
        // the message carries the handle number.
        assertEquals("", api.getPropertyString(new CATHandle(-1), CAT_PROPERTY_E.CAT_NAME));
        CATHandleException e = assertThrows(CATHandleException.class, () -> api.getPropertyString(new CATHandle(99999), CAT_PROPERTY_E.CAT_NAME));
        assertEquals("Handle 99999 is not a handle in use", message(e));
    }

    @Test
    void upgradeOlderCatalog() throws Exception
    {
        CATCatalog catalog = newCatalog();
        newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        api.saveCatalog(catalog);
        api.disconnect(catalog);
        // Edits the stored catalog so that it looks like schema version 1: the version row is
        // lowered and the CAT_ASSOCIATION table is removed.
        sql(catalog.itemString, "UPDATE CAT_VERSION SET SCHEMA_VERSION = 1", "DROP TABLE CAT_ASSOCIATION");
        // connect refuses a catalog at an older schema and names the version it must be upgraded
        // to.
        CATHandleException e = assertThrows(CATHandleException.class, () -> api.connect(DRIVER, catalog.itemString));
        assertTrue(message(e).contains("must be upgraded to 2"));

        Path backup = dir.resolve("before-upgrade.cat");
        // upgradeCatalog writes a backup to the given path, with each build name after a tab. It
        // returns the catalog connected at version 2, with prior version 1 and its build kept.
        CATCatalog upgraded = api.upgradeCatalog(DRIVER, catalog.itemString, backup.toString(), true);
        assertTrue(Files.readString(backup).contains("\tSales"));
        DetermineCatalogDetailsReturn details = api.determineCatalogDetails(upgraded.handle);
        assertEquals(2, details.schemaVersion);
        assertEquals(1, details.priorSchemaVersion);
        assertEquals(1, api.getItemHandleCount(upgraded.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE));
        // migrateHistory accepts target version 2 with a timestamp in date-time form. The text
        // yesterday is rejected as CAT_INVALID_SPEC, and version 3 as CAT_INVALID_CHOICE.
        api.migrateHistory(upgraded, 2, "2026-01-31T12:00:00");
        CATHandle hError = new CATHandle();
        api.migrateHistory(upgraded, 2, "yesterday", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_SPEC, api.getMessage(hError, 1).reason);
        api.migrateHistory(upgraded, 3, "2026-01-31T12:00:00", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_CHOICE, api.getMessage(hError, 1).reason);
    }

    @Test
    void manageSchema() throws Exception
    {
        CATCatalog catalog = newCatalog();
        Path script = dir.resolve("create.sql");
        // With an empty schema name the CREATE script uses unqualified table names. The script
        // goes to the file given as the last argument.
        api.manageSchema("", catalog.handle, "CREATE", false, script.toString());
        assertTrue(Files.readString(script).contains("CREATE TABLE CAT_ITEM (ITEM_ID INT PRIMARY KEY, PARENT_ID INT, HANDLE_TYPE INT, POSITION INT);"));

        // SPARE gets a partial CAT_ITEM so that the upgrade has an existing table to leave alone.
        sql(catalog.itemString, "CREATE SCHEMA SPARE", "CREATE TABLE SPARE.CAT_ITEM (ITEM_ID INT)");
        // The lower-case action name is accepted. The script qualifies each table with the schema
        // name as given, spare, creates missing tables such as CAT_PROPERTY and leaves out the
        // existing CAT_ITEM.
        api.manageSchema("spare", catalog.handle, "upgrade", true, script.toString());
        String upgrade = Files.readString(script);
        assertTrue(upgrade.contains("CREATE TABLE spare.CAT_PROPERTY"));
        assertTrue(!upgrade.contains("spare.CAT_ITEM"));
        // This SELECT fails unless CAT_HISTORY now exists in SPARE. That shows the upgrade called
        // with true was also applied to the database, not only written out.
        sql(catalog.itemString, "SELECT * FROM SPARE.CAT_HISTORY");

        CATHandle hError = new CATHandle();
        // An unknown action is rejected as CAT_INVALID_CHOICE, and a handle not in use as
        // CAT_INVALID_HANDLE.
        api.manageSchema("", catalog.handle, "OPTIMIZE", false, "", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_CHOICE, api.getMessage(hError, 1).reason);
        api.manageSchema("", new CATHandle(99999), "CREATE", false, "", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_HANDLE, api.getMessage(hError, 1).reason);
    }

    @Test
    void backupClearRestoreAndCopy() throws Exception
    {
        CATCatalog catalog = newCatalog();
        newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        api.saveCatalog(catalog);
        Path backup = dir.resolve("sales.cat");
        // The catalog is saved before the backup. clearCatalogComponents then empties it by driver
        // and URL, and the open handle sees no builds at once.
        api.backupCatalog(catalog, backup.toString());
        api.clearCatalogComponents(DRIVER, catalog.itemString);
        assertEquals(0, api.getItemHandleCount(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE));
        // restoreCatalog reloads the backup into the open catalog. The disconnect and fresh
        // connect below show that the restored build is stored in the database.
        api.restoreCatalog(catalog, backup.toString());
        api.disconnect(catalog);

        catalog = api.connect(DRIVER, catalog.itemString);
        ArrayList builds = api.getItemHandles(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE);
        assertEquals(1, builds.size());
        assertEquals("Sales", api.getPropertyString((CATHandle) builds.get(0), CAT_PROPERTY_E.CAT_NAME));

        CATCatalog copy = newCatalog();
        // The copy goes into a second catalog with its own database. Reconnecting to the copy
        // shows that the build was written there.
        api.copyCatalog(catalog, copy);
        api.disconnect(copy);
        copy = api.connect(DRIVER, copy.itemString);
        CATHandle copied = (CATHandle) api.getItemHandles(copy.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        assertEquals("Sales", api.getPropertyString(copied, CAT_PROPERTY_E.CAT_NAME));
    }

    @Test
    void documentCatalog() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle element = api.newItem(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE);
        api.setPropertyString(element, CAT_PROPERTY_E.CAT_NAME, "Region");
        // The output starts with the master file's text. Then each build gets a line, with its
        // elements indented two spaces below it.
        Path master = Files.writeString(dir.resolve("master.txt"), "Catalog document\n");
        Path output = dir.resolve("catalog.txt");
        api.documentCatalog(catalog.handle, master.toString(), output.toString(), "TEXT");
        assertEquals("Catalog document\nBuild: Sales\n  Element: Region\n", Files.readString(output));

        CATHandle hError = new CATHandle();
        // A missing master file fails with CAT_FILE_ERROR. With an empty master path, the PDF
        // format is rejected as CAT_INVALID_CHOICE.
        api.documentCatalog(catalog.handle, dir.resolve("none.txt").toString(), output.toString(), "CSV", hError);
        assertEquals(CAT_REASON_E.CAT_FILE_ERROR, api.getMessage(hError, 1).reason);
        api.documentCatalog(catalog.handle, "", output.toString(), "PDF", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_CHOICE, api.getMessage(hError, 1).reason);
    }

    @Test
    void namesAndPathsOfStorage() throws Exception
    {
        // Table names pass through unchanged, while a 130-character column name is cut to its
        // first 128 characters.
        assertEquals("MY_TABLE", api.catalogTableName("MY_TABLE"));
        assertEquals("C".repeat(128), api.catalogColumnName("MY_TABLE", "C".repeat(130)));
        // The log file name joins the three arguments with underscores and adds .log: DS, sales
        // and 3 give DS_sales_3.log. An empty first argument yields null and an error on hError.
        assertTrue(api.logFilePath("DS", "sales", 3).endsWith("DS_sales_3.log"));
        CATHandle hError = new CATHandle();
        assertNull(api.logFilePath("", "sales", 0, hError));
    }
}
