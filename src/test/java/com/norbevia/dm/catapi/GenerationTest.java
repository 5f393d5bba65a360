/*
 * Tests, through the CATapi instance, how catalog items and database objects become SQL text or
 * new items: select generation, identifier quoting and type lookup, user and external functions,
 * derivation scripts, and result sets applied to a data source. Each test builds its own catalog
 * with Fixtures.newCatalog and newItem. Tests that touch a database start from
 * SqlTest.salesDatabase, so they depend on its seeded SALES rows. Failing calls use the overloads
 * that take a fresh CATHandle hError, and the test then reads the message text or the reason of
 * message 1.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newItem;
import static com.norbevia.dm.catapi.Fixtures.values;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SQL generation, identifiers and data types, user functions, scripts and result sets. */
class GenerationTest
{
    private static final CAT_SQL_GENERATION_E NATIVE = CAT_SQL_GENERATION_E.CAT_GENERATE_NATIVE_SQL;
    private final CATapi api = CATapi.getInstance();

    @TempDir
    Path dir;

    @Test
    void generateSelectThatRuns() throws Exception
    {
        String url = SqlTest.salesDatabase();
        // Adds rows 4 and 5 to the three seeded ones, so North 10.50 now appears twice and South 5
        // falls below the filter used below.
        api.executeImmediate(url, "INSERT INTO SALES VALUES (4, 'North', 10.50), (5, 'South', 5)", NATIVE);
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle table = newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "SALES");
        newItem(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "REGION");
        newItem(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "AMOUNT");

        // The last argument sets the column's place in the generated list, not the order of the
        // calls: AMOUNT is added first with 2 and REGION second with 1, so REGION comes out first.
        CATHandle select = api.newSelect();
        api.addColumnToSelect(select, table, "AMOUNT", NATIVE, 2);
        api.addColumnToSelect(select, table, "REGION", NATIVE, 1);
        // The first flag adds DISTINCT. The filter text is copied after WHERE as given and
        // unquoted, while column and table names are quoted.
        String sql = api.generateSelectSQL(select, true, false, "AMOUNT > 6", NATIVE);
        assertEquals("SELECT DISTINCT \"REGION\", \"AMOUNT\" FROM \"SALES\" WHERE AMOUNT > 6", sql);
        assertEquals(sql, api.getExecutedSQL(select));
        // With the flags swapped, the columns become a GROUP BY list instead. An empty filter
        // gives no WHERE, and default generation drops the quotes.
        assertEquals("SELECT REGION, AMOUNT FROM SALES GROUP BY REGION, AMOUNT",
            api.generateSelectSQL(select, false, true, "", CAT_SQL_GENERATION_E.CAT_GENERATE_DEFAULT_SQL));
        api.sqlEndSelect(select);
        CATHandle byObject = api.newSelect();
        // A column from a database object is matched without regard to case, so "region" comes out
        // as REGION, and the table is qualified by its schema PUBLIC.
        api.addColumnToSelect(byObject, api.getSingleObject(url, "SALES").object, "region", NATIVE, 1);
        assertEquals("SELECT \"REGION\" FROM \"PUBLIC\".\"SALES\"", api.generateSelectSQL(byObject, false, false, "", NATIVE));

        // Traced: amounts 10.50, 20, 30 and 10.50 pass and South 5 fails. DISTINCT merges the two
        // North 10.50 rows, leaving three, and the NULL and empty regions both print as nothing.
        assertEquals(List.of("|20.00", "|30.00", "North|10.50"), SqlTest.rows(api.prepareSelect(url, sql + " ORDER BY 1, 2", NATIVE)));
    }

    @Test
    void identifiersAndDataTypes() throws Exception
    {
        // Embedded double quotes are doubled inside the outer pair, so Unit "Price" becomes "Unit
        // ""Price""".
        assertEquals("\"Unit \"\"Price\"\"\"", api.nameAsIdentifier(CAT_HANDLETYPE_E.CAT_DBCOLUMN_HANDLE, "Unit \"Price\""));
        // Variables follow another rule: a $ prefix, the space turned into an underscore, and no
        // quotes.
        assertEquals("$RUN_DATE", api.nameAsIdentifier(CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, "RUN DATE"));
        DataTypeInfoReturn decimal = api.dataTypeInfo("decimal");
        assertTrue(decimal.hasPrecision && decimal.hasScale);
        api.checkPrecisionScale("DECIMAL", 10, 2);

        CATHandle hError = new CATHandle();
        // The hError overloads return null on failure and leave the message in hError rather than
        // throwing.
        assertNull(api.dataTypeInfo("MONEY", hError));
        assertEquals("MONEY is not a data type that the engine knows", message(hError));
        assertNull(api.nameAsIdentifier(CAT_HANDLETYPE_E.CAT_DBCOLUMN_HANDLE, "", hError));
    }

    @Test
    void userFunctionsAndScripts() throws Exception
    {
        CATCatalog catalog = newCatalog();
        // Name checks ignore case, so the lower-case spelling below counts as used once the item
        // exists.
        assertFalse(api.functionNameInUse("MarginOfSale"));
        CATHandle function = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_USERFUNCTION_HANDLE, "MarginOfSale");
        assertTrue(api.functionNameInUse("marginofsale"));
        CATHandle hError = new CATHandle();
        api.publishFunction(function, hError);
        assertTrue(message(hError).endsWith("has no expression"));
        api.setPropertyString(function, CAT_PROPERTY_E.CAT_EXPRESSION, "(PRICE - COST");
        api.publishFunction(function, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_EXPRESSION, api.getMessage(hError, 1).reason);
        api.setPropertyString(function, CAT_PROPERTY_E.CAT_EXPRESSION, "(PRICE - COST) / PRICE");
        // The balanced expression publishes, and the function is then marked valid with "1".
        api.publishFunction(function);
        assertEquals("1", api.getPropertyString(function, CAT_PROPERTY_E.CAT_IS_VALID));

        // An empty file at this path is enough for the call to succeed. A path with no file gives
        // CAT_MISSING_DLL below.
        Path library = Files.writeString(dir.resolve("libmargin.so"), "");
        CATHandle external = api.executeExternalFunction(library.toString(), "Margin", "margin_v2");
        assertEquals("margin_v2", api.getPropertyString(external, CAT_PROPERTY_E.CAT_EXTERNAL_NAME));
        api.executeExternalFunction(dir.resolve("none.so").toString(), "Margin", "margin_v2", hError);
        assertEquals(CAT_REASON_E.CAT_MISSING_DLL, api.getMessage(hError, 1).reason);

        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle first = newItem(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE, "Total");
        // Position 0 puts the scripted derivation before the existing Total, so it becomes index 0
        // and Total moves to index 1.
        CATHandle script = api.executeScript(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE, build, 0, "PRICE * 2");
        assertEquals("PRICE * 2", api.getPropertyString(script, CAT_PROPERTY_E.CAT_EXPRESSION));
        assertTrue(api.isSameObject(script, (CATHandle) api.getItemHandles(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE).get(0)));
        assertTrue(api.isSameObject(first, (CATHandle) api.getItemHandles(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE).get(1)));
        // Position 5 lies past the two derivations now in the build, so the request is refused.
        api.executeScript(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE, build, 5, "PRICE", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_REQUEST, api.getMessage(hError, 1).reason);
        api.executeScript(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE, build, 0, "'open", hError);
        assertTrue(message(hError).endsWith("has a quote that is not closed"));
    }

    @Test
    void resultSets() throws Exception
    {
        String url = SqlTest.salesDatabase();
        CATCatalog catalog = newCatalog();
        CATHandle mart = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "SalesMart");
        api.setPropertyString(mart, CAT_PROPERTY_E.CAT_CONNECTION_STRING, url);
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle source = newItem(build, CAT_HANDLETYPE_E.CAT_DATASOURCE_HANDLE, "Orders");

        // WHERE ID < 3 leaves rows 1 and 2, so the count is "2".
        CATHandle result = api.calculateResultSet("SalesMart", "SELECT ID, REGION FROM SALES WHERE ID < 3 ORDER BY ID", true, false);
        assertEquals("2", api.getPropertyString(result, CAT_PROPERTY_E.CAT_COUNT));
        // Applying copies the column names and adds each row as a literal with its values joined
        // by a tab. Row 2 has a NULL region, so its second field is empty.
        api.applyResultSet(result, source);
        assertEquals(List.of("ID", "REGION"), values(source, CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(List.of("1\tNorth", "2\t"), values(source, CAT_HANDLETYPE_E.CAT_DATASOURCELITERAL_HANDLE, CAT_PROPERTY_E.CAT_VALUE));
        // With the last flag set, applying replaces ID and REGION with AMOUNT alone, typed
        // DECIMAL, and leaves no literal rows, not even the two from before.
        CATHandle prepared = api.calculateResultSet("SalesMart", "SELECT AMOUNT FROM SALES", true, true);
        api.applyResultSet(prepared, source);
        assertEquals(List.of("DECIMAL"), values(source, CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE, CAT_PROPERTY_E.CAT_DMS_DATATYPE));
        assertEquals(0, api.getItemHandleCount(source, CAT_HANDLETYPE_E.CAT_DATASOURCELITERAL_HANDLE));

        CATHandle hError = new CATHandle();
        api.calculateResultSet("Elsewhere", "SELECT 1", true, false, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_REFERENCE, api.getMessage(hError, 1).reason);
        api.calculateResultSet("SalesMart", "SELECT NOPE FROM SALES", true, false, hError);
        assertEquals(CAT_REASON_E.CAT_DBMS_ERROR, api.getMessage(hError, 1).reason);
        api.applyResultSet(result, build, hError);
        assertTrue(message(hError).endsWith("is not a data source"));
    }
}
