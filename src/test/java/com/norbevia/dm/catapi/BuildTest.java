/*
 * Drives the build wizard and the build checks through CATapi on catalogs that Fixtures creates
 * fresh, and asserts both what each step writes into the catalog and how each misuse fails. An
 * overload called without a CATHandle throws CATHandleException when the call fails. An overload
 * that takes hError instead leaves an error handle there: Fixtures.message reads its first message
 * and then frees it, and getMessage(hError, 1).reason gives its reason. The wizard is created on a
 * build, analyses its data stream, is updated one item type at a time, and is then completed. Each
 * test follows that order and then checks what fails outside it.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newDatabase;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Builds: the build wizard, slowly changing dimensions, incompatible tables, early and late arriving facts. */
class BuildTest
{
    private final CATapi api = CATapi.getInstance();

    /** A build of the type with a data stream of REGION (VARCHAR), AMOUNT (DECIMAL) and QTY (INTEGER). */
    private CATHandle newBuild(CATCatalog catalog, CAT_HANDLETYPE_E type, String name) throws Exception
    {
        // The name set here is what the wizard upper-cases into table names: Sales becomes the
        // table SALES at bwComplete, and Customer becomes the key column CUSTOMER_SK.
        CATHandle build = newItem(catalog.handle, type, name);
        CATHandle stream = api.newItem(build, CAT_HANDLETYPE_E.CAT_DATASTREAM_HANDLE);
        // Each pair is an item name and its DMS data type. In a plain build the wizard turns the
        // VARCHAR REGION into a DIMENSION and the DECIMAL AMOUNT and INTEGER QTY into METRICs.
        for (String[] item : new String[][] { { "REGION", "VARCHAR" }, { "AMOUNT", "DECIMAL" }, { "QTY", "INTEGER" } })
            api.setPropertyString(newItem(stream, CAT_HANDLETYPE_E.CAT_DATASTREAMITEM_HANDLE, item[0]), CAT_PROPERTY_E.CAT_DMS_DATATYPE, item[1]);
        return build;
    }

    @Test
    void buildWizardCompletesIntoElements() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newBuild(catalog, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle wizard = api.bwCreate(catalog.handle, build);
        CATHandle hError = new CATHandle();
        // Updating before the data stream is analysed fails. The hError overload lets the test
        // read the message instead of catching an exception.
        api.bwUpdateBuild(wizard, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, hError);
        assertTrue(message(hError).contains("call CATBWAnalyseDatastream first"));
        // Once the stream is analysed, the same element update succeeds after the element defaults
        // are reset.
        api.bwAnalyseDatastream(wizard);
        api.bwResetDefaults(wizard, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE);
        api.bwUpdateBuild(wizard, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE);
        assertEquals(List.of("DIMENSION", "METRIC", "METRIC"), values(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_USAGE));
        // A level is refused as the item type to update here, with reason CAT_INVALID_CHOICE.
        api.bwUpdateBuild(wizard, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_CHOICE, api.getMessage(hError, 1).reason);
        // Slowly changing tracking fails on a CAT_BUILD_HANDLE build; the next test shows it
        // working on a CAT_STARBUILD_HANDLE build.
        api.trackSCDAttributes(wizard, true, true, hError);
        assertTrue(message(hError).endsWith("not a dimension build"));
        // Completing the wizard writes the table delivery and its columns, which keep the data
        // stream's item order.
        api.bwComplete(wizard);

        assertEquals(List.of("REGION", "AMOUNT", "QTY"), values(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        // getItemHandles returns a raw ArrayList, hence the cast. The wizard made only one table
        // delivery, so index 0 is that table.
        CATHandle table = (CATHandle) api.getItemHandles(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE).get(0);
        assertEquals("SALES", api.getPropertyString(table, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(List.of("REGION", "AMOUNT", "QTY"), values(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        // A completed wizard refuses further analysis, but its handle stays in use until
        // cleanupBuildWizard releases it. After that, the same call reports the handle as not in
        // use.
        api.bwAnalyseDatastream(wizard, hError);
        assertTrue(message(hError).contains("was completed"));
        api.cleanupBuildWizard(wizard);
        api.bwAnalyseDatastream(wizard, hError);
        assertTrue(message(hError).endsWith("is not a handle in use"));
        // bwCreate checks the type of its second argument, so a table delivery is rejected as not
        // a build.
        api.bwCreate(catalog.handle, table, hError);
        assertTrue(message(hError).endsWith("is not a build"));
    }

    @Test
    void dimensionBuildTracksChanges() throws Exception
    {
        CATCatalog catalog = newCatalog();
        // A star build is used because slowly changing tracking is refused on a plain build, as
        // the previous test checks.
        CATHandle build = newBuild(catalog, CAT_HANDLETYPE_E.CAT_STARBUILD_HANDLE, "Customer");
        CATHandle wizard = api.bwCreate(catalog.handle, build);
        api.bwAnalyseDatastream(wizard);
        // Tracking is switched on before either update. Afterwards every element is an ATTRIBUTE,
        // with CAT_SLOWLY_CHANGING and CAT_SURROGATE_OUT both set to 1.
        api.trackSCDAttributes(wizard, true, true);
        // The table delivery is updated here, before the elements, yet it already carries the
        // tracking columns checked below.
        api.bwUpdateBuild(wizard, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE);
        api.bwUpdateBuild(wizard, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE);
        assertEquals(List.of("ATTRIBUTE", "ATTRIBUTE", "ATTRIBUTE"), values(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_USAGE));
        assertEquals(List.of("1", "1", "1"), values(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_SLOWLY_CHANGING));
        assertEquals(List.of("1", "1", "1"), values(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_SURROGATE_OUT));
        CATHandle table = (CATHandle) api.getItemHandles(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE).get(0);
        // The columns run in this order: the surrogate key (the build name upper-cased plus _SK),
        // then the three stream items, then the effective start date, effective end date and
        // current indicator.
        assertEquals(List.of("CUSTOMER_SK", "REGION", "AMOUNT", "QTY", "EFFECTIVE_START_DATE", "EFFECTIVE_END_DATE", "CURRENT_INDICATOR"),
            values(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        // Switching tracking off clears CAT_SLOWLY_CHANGING on the elements at once, to the empty
        // string, with no further update. The table drops its extra columns only after the table
        // delivery is updated again.
        api.trackSCDAttributes(wizard, false, false);
        assertEquals(List.of("", "", ""), values(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_SLOWLY_CHANGING));
        api.bwUpdateBuild(wizard, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE);
        assertEquals(List.of("REGION", "AMOUNT", "QTY"), values(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, CAT_PROPERTY_E.CAT_NAME));
    }

    @Test
    void incompatibleTables() throws Exception
    {
        // The database gets its own SALES table to compare against: there AMOUNT is INTEGER, and
        // STORE exists only on that side.
        String url = newDatabase();
        api.executeImmediate(url, "CREATE TABLE SALES (REGION VARCHAR(20), AMOUNT INTEGER, STORE INTEGER)", CAT_SQL_GENERATION_E.CAT_GENERATE_NATIVE_SQL);
        CATCatalog catalog = newCatalog();
        // The build reaches the database through a connection item: CAT_DATABASE holds the
        // connection's name, Mart, and the connection's CAT_CONNECTION_STRING holds the URL.
        CATHandle mart = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Mart");
        api.setPropertyString(mart, CAT_PROPERTY_E.CAT_CONNECTION_STRING, url);
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        api.setPropertyString(build, CAT_PROPERTY_E.CAT_DATABASE, "Mart");
        CATHandle sales = newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "SALES");
        // The build's SALES delivery differs from the database table in three ways: AMOUNT is
        // DECIMAL, QTY has no type and is missing from the database, and STORE is missing from the
        // build.
        api.setPropertyString(newItem(sales, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "REGION"), CAT_PROPERTY_E.CAT_DMS_DATATYPE, "VARCHAR");
        api.setPropertyString(newItem(sales, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "AMOUNT"), CAT_PROPERTY_E.CAT_DMS_DATATYPE, "DECIMAL");
        newItem(sales, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "QTY");
        // NEW_TABLE has no table in the database and is not counted, so the list of incompatible
        // tables holds only SALES.
        newItem(newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "NEW_TABLE"), CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "ID");

        // Each entry is a list handle for one incompatible table. tableListMessage turns it into
        // text that names each column difference.
        ArrayList tables = api.getIncompatibleTableList(build, false);
        assertEquals(1, tables.size());
        CATHandle list = (CATHandle) tables.get(0);
        assertEquals("Table SALES: column AMOUNT is DECIMAL in the build and INTEGER in the database; column QTY is not in the database's table; column STORE is only in the database's table",
            api.tableListMessage(list));
        // Once freed, the list handle is invalid, so tableListMessage with hError returns null and
        // reports CAT_INVALID_HANDLE. dropTableList accepts a zero handle without throwing.
        api.freeTableList(list);
        CATHandle hError = new CATHandle();
        assertNull(api.tableListMessage(list, hError));
        assertEquals(CAT_REASON_E.CAT_INVALID_HANDLE, api.getMessage(hError, 1).reason);
        api.dropTableList(new CATHandle(0));

        // With SALES marked CAT_ALTER_TABLE, the call with true reports no tables. The call with
        // false still returns SALES's list, which is dropped at once.
        api.setPropertyString(sales, CAT_PROPERTY_E.CAT_ALTER_TABLE, "1");
        assertEquals(0, api.getIncompatibleTableList(build, true).size());
        api.dropTableList((CATHandle) api.getIncompatibleTableList(build, false).get(0));
        // A connection name that no item has makes the lookup fail: the list is null and the
        // reason is CAT_INVALID_REFERENCE.
        api.setPropertyString(build, CAT_PROPERTY_E.CAT_DATABASE, "Elsewhere");
        assertNull(api.getIncompatibleTableList(build, false, hError));
        assertEquals(CAT_REASON_E.CAT_INVALID_REFERENCE, api.getMessage(hError, 1).reason);
    }

    @Test
    void earlyAndLateArrivingFacts() throws Exception
    {
        CATCatalog catalog = newCatalog();
        // The reference dimension Product has one hierarchy, Lines, with one level, Line. The
        // build element of the same name must be linked to that hierarchy before the arriving
        // checks accept it.
        CATHandle product = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Product");
        CATHandle lines = newItem(product, CAT_HANDLETYPE_E.CAT_HIERARCHY_HANDLE, "Lines");
        CATHandle line = newItem(lines, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, "Line");
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle element = newItem(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, "Product");
        api.setPropertyString(element, CAT_PROPERTY_E.CAT_USAGE, "DIMENSION");
        CATHandle hError = new CATHandle();
        // Before associateItems the element has no link to the refdimension, so the check fails
        // instead of returning a result.
        api.checkEarlyArriving(element, product, hError);
        assertTrue(message(hError).endsWith("does not refer to Refdimension Product"));
        // Linking the element to the hierarchy, not to the refdimension itself, is enough for both
        // checks to find Product.
        api.associateItems(element, lines);

        // There is an early arriving problem while no level is a foster level and the element does
        // not accept unmatched members. Marking Line as a foster level clears it, and
        // problemMessage is then null.
        CheckArrivingReturn early = api.checkEarlyArriving(element, product);
        assertTrue(early.hasProblem);
        assertTrue(early.problemMessage.endsWith("it has no foster level and the element does not accept unmatched members"));
        api.setPropertyString(line, CAT_PROPERTY_E.CAT_IS_FOSTER, "1");
        early = api.checkEarlyArriving(element, product);
        assertFalse(early.hasProblem);
        assertNull(early.problemMessage);

        // There is no late arriving problem while the refdimension is not slowly changing. Once it
        // is, the build needs CAT_PROCESS_LATE set to clear the problem.
        assertFalse(api.checkLateArriving(element, product).hasProblem);
        api.setPropertyString(product, CAT_PROPERTY_E.CAT_SLOWLY_CHANGING, "1");
        CheckArrivingReturn late = api.checkLateArriving(element, product);
        assertTrue(late.hasProblem);
        assertTrue(late.problemMessage.endsWith("the build does not process late facts"));
        api.setPropertyString(build, CAT_PROPERTY_E.CAT_PROCESS_LATE, "1");
        assertFalse(api.checkLateArriving(element, product).hasProblem);
        // With METRIC usage the check fails outright with CAT_INVALID_OBJECT rather than reporting
        // a problem.
        api.setPropertyString(element, CAT_PROPERTY_E.CAT_USAGE, "METRIC");
        api.checkLateArriving(element, product, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_OBJECT, api.getMessage(hError, 1).reason);
    }
}
