/*
 * Tests the SQL layer of CATapi against databases made by Fixtures.newDatabase and reached with
 * Fixtures.DRIVER. Browsing calls return a count and a context that is stepped that many times
 * with a getNext call and then released. Selects are stepped with nextRow and columnValue and
 * closed with sqlEndSelect. Work goes either by URL or through a handle from sqlConnect, which
 * also carries transactions. salesDatabase and rows are shared with GenerationTest, so changing
 * the seed rows changes expectations there too.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.DRIVER;
import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newDatabase;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SQL: browse sources, schemas, objects and columns; connect, transactions, select and read rows, execute. */
class SqlTest
{
    private static final CAT_SQL_GENERATION_E NATIVE = CAT_SQL_GENERATION_E.CAT_GENERATE_NATIVE_SQL;
    private final CATapi api = CATapi.getInstance();

    @TempDir
    Path dir;

    /** A database with SALES (three rows, one REGION NULL) and STORE.SHELF. */
    static String salesDatabase() throws Exception
    {
        String url = newDatabase();
        CATapi api = CATapi.getInstance();
        api.executeImmediate(url, "CREATE TABLE SALES (ID INT PRIMARY KEY, REGION VARCHAR(20), AMOUNT DECIMAL(10, 2) NOT NULL)", NATIVE);
        // executeImmediate returns the number of rows changed, here 3. Row 2 has a NULL region and
        // row 3 an empty one, and both read back as empty text.
        assertEquals(3, api.executeImmediate(url, "INSERT INTO SALES VALUES (1, 'North', 10.50), (2, NULL, 20), (3, '', 30)", NATIVE));
        api.executeImmediate(url, "CREATE SCHEMA STORE", NATIVE);
        api.executeImmediate(url, "CREATE TABLE STORE.SHELF (CODE CHAR(4))", NATIVE);
        return url;
    }

    /** The first two columns of each row of a select, which is then ended. */
    static List<String> rows(SQLPrepareSelectReturn select) throws Exception
    {
        CATapi api = CATapi.getInstance();
        List<String> rows = new ArrayList<>();
        // nextRow returns 1 while a row is current, and anything else ends the loop. Columns are
        // numbered from 1.
        while (api.nextRow(select.context) == 1)
            rows.add(api.columnValue(select.context, 1) + "|" + api.columnValue(select.context, 2));
        // The select is ended here, so callers hand it over and do not close it themselves.
        api.sqlEndSelect(select.context);
        return rows;
    }

    @Test
    void browseSourcesAndSchemas() throws Exception
    {
        String url = salesDatabase();
        CATHandle connect = api.sqlConnect(DRIVER, url);
        GetSourcesReturn sources = api.getSources(DRIVER, false);
        List<String> found = new ArrayList<>();
        // The loop runs exactly numSources times, and one more call past the end returns an empty
        // string, as checked below.
        for (int i = 0; i < sources.numSources; i++)
            found.add(api.getNextSource(sources.context));
        assertTrue(found.contains(url));
        assertEquals("", api.getNextSource(sources.context));
        api.sqlFreeResources(sources.context);

        GetSchemaReturn schemas = api.getSchema(url);
        found.clear();
        for (int i = 0; i < schemas.numSchema; i++)
            found.add(api.getNextSchema(schemas.context));
        assertTrue(found.containsAll(List.of("PUBLIC", "STORE")));
        api.testConnection(DRIVER, url);
        CATHandle hError = new CATHandle();
        // Asking for ODBC sources fails with CAT_MISSING_DLL here.
        api.getSources("ODBC", false, hError);
        assertEquals(CAT_REASON_E.CAT_MISSING_DLL, api.getMessage(hError, 1).reason);
        api.sqlDisconnect(connect);
    }

    @Test
    void browseObjectsAndColumns() throws Exception
    {
        String url = salesDatabase();
        // The list spans both schemas: SALES in PUBLIC and SHELF in STORE.
        assertEquals(2, api.getObjectList(url).objects.size());
        GetObjectListReturn store = api.getObjectListBySchema(url, "STORE");
        assertEquals(1, store.objects.size());
        // The qualified name joins schema and name without quotes, unlike the quoted name below.
        assertEquals("STORE.SHELF", api.getObjectProperty(store.objects.get(0), CAT_PROPERTY_E.CAT_DBOBJECT_QUALIFIED_NAME, NATIVE));

        // An unquoted name is found regardless of case.
        CATHandle sales = api.getSingleObject(url, "sales").object;
        assertEquals("SALES", api.getObjectProperty(sales, CAT_PROPERTY_E.CAT_DBOBJECT_NAME, NATIVE));
        assertEquals("PUBLIC", api.getObjectProperty(sales, CAT_PROPERTY_E.CAT_DBOBJECT_SCHEMA, NATIVE));
        assertEquals("\"PUBLIC\".\"SALES\"", api.getObjectProperty(sales, CAT_PROPERTY_E.CAT_DBOBJECT_QUOTED_NAME, NATIVE));
        GetColumnListReturn columns = api.getColumnList(sales);
        assertEquals(3, columns.columns.size());
        // Columns come in table order, so index 2 is AMOUNT.
        CATHandle amount = columns.columns.get(2);
        assertEquals("AMOUNT", api.getColumnProperty(amount, CAT_PROPERTY_E.CAT_DBCOLUMN_NAME, NATIVE));
        assertEquals("DECIMAL", api.getColumnProperty(amount, CAT_PROPERTY_E.CAT_DMS_DATATYPE, NATIVE));
        assertEquals("10", api.getColumnProperty(amount, CAT_PROPERTY_E.CAT_PRECISION, NATIVE));
        assertEquals("2", api.getColumnProperty(amount, CAT_PROPERTY_E.CAT_SCALE, NATIVE));

        // Two statements come back, CREATE then DROP, and a third call returns an empty name.
        GetObjectStatementsReturn statements = api.getObjectStatements(sales, NATIVE);
        assertEquals(2, statements.numStatements);
        GetNextStatementReturn create = api.getNextStatement(statements.context);
        assertEquals("CREATE", create.name);
        assertEquals("DROP TABLE \"PUBLIC\".\"SALES\"", api.getNextStatement(statements.context).statement);
        assertEquals("", api.getNextStatement(statements.context).name);
        String copy = newDatabase();
        // Replaying the generated CREATE on a fresh database checks that it runs. The pattern then
        // pulls out the last column definition to check that precision, scale and NOT NULL
        // survive.
        api.executeImmediate(copy, create.statement, NATIVE);
        assertEquals("\"AMOUNT\" DECIMAL(10, 2) NOT NULL", create.statement.replaceAll(".*, (\"AMOUNT\"[^)]*\\)[^)]*)\\)$", "$1"));
        assertEquals(3, api.getColumnList(api.getSingleObject(copy, "SALES").object).columns.size());

        // The underscore in SHELF_ROW is taken literally. As a LIKE pattern it would also match
        // SHELFXROW, but the lookup returns the two-column table.
        api.executeImmediate(url, "CREATE TABLE STORE.SHELF_ROW (CODE CHAR(4), ROW_NO INT)", NATIVE);
        api.executeImmediate(url, "CREATE TABLE STORE.SHELFXROW (OTHER INT)", NATIVE);
        assertEquals(2, api.getColumnList(api.getSingleObject(url, "store.shelf_row").object).columns.size());
        api.executeImmediate(url, "CREATE VIEW \"Big sales\" AS SELECT ID FROM SALES WHERE AMOUNT > 15", NATIVE);
        // In the lookup string the unquoted schema matches regardless of case, and the quoted part
        // matches exactly, space included.
        GetObjectStatementsReturn view = api.getObjectStatements(api.getSingleObject(url, "public.\"Big sales\"").object, NATIVE);
        String createView = api.getNextStatement(view.context).statement;
        assertEquals("DROP VIEW \"PUBLIC\".\"Big sales\"", api.getNextStatement(view.context).statement);
        api.executeImmediate(url, "DROP VIEW \"Big sales\"", NATIVE);
        // Running the generated CREATE rebuilds the dropped view, whose rows have AMOUNT above 15:
        // IDs 2 and 3.
        api.executeImmediate(url, createView, NATIVE);
        assertEquals(List.of("2|2", "3|3"), rows(api.prepareSelect(url, "SELECT ID, ID FROM \"Big sales\" ORDER BY ID", NATIVE)));

        CATHandle hError = new CATHandle();
        // An unknown name gives null with a database error.
        assertNull(api.getSingleObject(url, "NOPE", hError));
        assertEquals(CAT_REASON_E.CAT_DBMS_ERROR, api.getMessage(hError, 1).reason);
        // CAT_CAPTION is not a property of a database column.
        api.getColumnProperty(amount, CAT_PROPERTY_E.CAT_CAPTION, NATIVE, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_PROPERTY, api.getMessage(hError, 1).reason);
    }

    @Test
    void connectAndRunSql() throws Exception
    {
        String url = salesDatabase();
        CATHandle connect = api.sqlConnect(DRIVER, url);
        CATHandle other = api.sqlConnect(DRIVER, url);
        // Two connections to the same URL compare equal, and one to another database does not.
        assertTrue(api.compareConnections(connect, other));
        assertFalse(api.compareConnections(connect, api.sqlConnect(DRIVER, newDatabase())));

        api.sqlBeginTransaction(connect, false);
        assertEquals(3, api.sqlExecuteImmediate(connect, "UPDATE SALES SET AMOUNT = AMOUNT + 1", NATIVE));
        // Ending with false rolls back. Amounts stay 10.50 and 20.00 in the check below, not 11.50
        // and 21.00.
        api.sqlEndTransaction(connect, false);
        api.sqlBeginTransaction(connect, false);
        assertEquals(1, api.sqlExecuteImmediate(connect, "DELETE FROM SALES WHERE ID = 3", NATIVE));
        // Ending with true commits, so row 3 is missing below.
        api.sqlEndTransaction(connect, true);
        assertEquals(List.of("1|10.50", "2|20.00"), rows(api.prepareSelect(url, "SELECT ID, AMOUNT FROM SALES ORDER BY ID", NATIVE)));
        assertEquals("SHELF", api.getObjectProperty(api.sqlGetSingleObject(connect, "STORE.SHELF").object, CAT_PROPERTY_E.CAT_DBOBJECT_NAME, NATIVE));

        CATHandle hError = new CATHandle();
        // True opens a read-only transaction, so the DELETE is refused.
        api.sqlBeginTransaction(connect, true);
        api.sqlExecuteImmediate(connect, "DELETE FROM SALES", NATIVE, hError);
        assertTrue(message(hError).contains("read-only"));
        api.sqlEndTransaction(connect, true);
        // A second end has no open transaction to close.
        api.sqlEndTransaction(connect, true, hError);
        assertEquals("No transaction is open on the connection", message(hError));
        api.sqlDisconnect(other);
        // A disconnected handle can no longer run statements.
        api.sqlExecuteImmediate(other, "DELETE FROM SALES", NATIVE, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_HANDLE, api.getMessage(hError, 1).reason);
        // The overloads without hError throw CATHandleException, whose handle holds the messages
        // that hError would hold.
        CATHandleException e = assertThrows(CATHandleException.class, () -> api.executeImmediate(url, "DELETE FROM NOPE", NATIVE));
        assertEquals(CAT_REASON_E.CAT_DBMS_ERROR, api.getMessage(new CATHandle(e.getHandle()), 1).reason);
        // An unknown JDBC URL fails to connect as a database error.
        api.sqlConnect(DRIVER, "jdbc:nosuchdb:x", hError);
        assertEquals(CAT_REASON_E.CAT_DBMS_ERROR, api.getMessage(hError, 1).reason);
    }

    @Test
    void selectAndReadRows() throws Exception
    {
        String url = salesDatabase();
        CATHandle connect = api.sqlConnect(DRIVER, url);
        String sql = "SELECT ID, REGION FROM SALES ORDER BY ID";
        SQLPrepareSelectReturn select = api.sqlPrepareSelect(connect, sql, NATIVE);
        assertEquals(2, select.numColumns);
        // selectColumnInfo gives the name of the column at a position counted from 1.
        assertEquals("REGION", api.selectColumnInfo(select.context, 2));
        assertEquals(sql, api.getExecutedSQL(select.context));
        // The NULL and empty regions both print as nothing.
        assertEquals(List.of("1|North", "2|", "3|"), rows(select));
        SQLPrepareSelectReturn byUrl = api.prepareSelect(url, sql, NATIVE);
        assertEquals(2, byUrl.numColumns);
        assertEquals(List.of("1|North", "2|", "3|"), rows(byUrl));

        CATHandle hError = new CATHandle();
        SQLPrepareSelectReturn again = api.sqlPrepareSelect(connect, sql, NATIVE);
        // Before the first nextRow there is no current row to read.
        api.columnValue(again.context, 1, hError);
        assertTrue(message(hError).contains("not on a row"));
        api.nextRow(again.context);
        // Position 3 lies past the two selected columns.
        api.selectColumnInfo(again.context, 3, hError);
        assertEquals(CAT_REASON_E.CAT_COLUMN_ERROR, api.getMessage(hError, 1).reason);
        api.sqlEndSelect(again.context);
        // The misspelt keyword fails in the database.
        api.sqlPrepareSelect(connect, "SELEC ID FROM SALES", NATIVE, hError);
        assertEquals(CAT_REASON_E.CAT_DBMS_ERROR, api.getMessage(hError, 1).reason);
    }

    @Test
    void runSqlFile() throws Exception
    {
        String url = salesDatabase();
        CATHandle connect = api.sqlConnect(DRIVER, url);
        // The semicolon inside the quoted string does not end a statement, so the file holds
        // exactly two statements.
        Path input = Files.writeString(dir.resolve("in.sql"), "UPDATE SALES SET REGION = 'South;West' WHERE ID = 2;\nSELECT ID, REGION FROM SALES WHERE ID < 3 ORDER BY ID;\n");
        Path output = dir.resolve("out.txt");
        // Each statement is echoed after "-- " without its semicolon. An update then reports its
        // row count, and a select prints a tab-separated header and rows.
        api.sqlTerm(connect, NATIVE, input.toString(), output.toString());
        assertEquals("-- UPDATE SALES SET REGION = 'South;West' WHERE ID = 2\n1 rows changed\n-- SELECT ID, REGION FROM SALES WHERE ID < 3 ORDER BY ID\nID\tREGION\n1\tNorth\n2\tSouth;West\n",
            Files.readString(output));
        CATHandle hError = new CATHandle();
        // A missing input file fails with CAT_FILE_ERROR.
        api.sqlTerm(connect, NATIVE, dir.resolve("none.sql").toString(), output.toString(), hError);
        assertEquals(CAT_REASON_E.CAT_FILE_ERROR, api.getMessage(hError, 1).reason);
    }
}
