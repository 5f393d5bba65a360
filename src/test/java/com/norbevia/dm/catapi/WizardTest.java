/*
 * Exercises the wizard calls that generate catalog structures: the star schema wizard with its
 * template attributes and template tables, star-join suggestions between delivery tables,
 * hierarchy wizards of types 1, 2 and 3, and date hierarchies. A wizard is a handle returned by a
 * new call, filled by add, order and remove calls, and ended by a complete, build or cancel call.
 * The tests check that reusing a completed or cancelled wizard fails. Results are read back as
 * lists of names through Fixtures.values, and failures through an hError handle's message or
 * reason.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newItem;
import static com.norbevia.dm.catapi.Fixtures.values;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Wizards: star schema, template tables, star joins, hierarchies of types 1 to 3, date hierarchies. */
class WizardTest
{
    /**
     * One shared instance for all tests in this class.
     */
    private final CATapi api = CATapi.getInstance();

    @Test
    void starSchemaAndTemplateTable() throws Exception
    {
        CATCatalog catalog = newCatalog();
        // Completing with true as the second argument returns handle 0 and adds no star build to
        // the catalog.
        CATHandle cancelled = api.newStarSchemaWizard(catalog, "SK", "FROM_DATE", "TO_DATE", "CREATED", "UPDATED", "IS_CURRENT", "Y", "N");
        assertEquals(0, api.completeStarSchemaWizard(cancelled, true).getHandle());
        assertEquals(0, api.getItemHandleCount(catalog.handle, CAT_HANDLETYPE_E.CAT_STARBUILD_HANDLE));

        CATHandle wizard = api.newStarSchemaWizard(catalog, "SK", "FROM_DATE", "TO_DATE", "CREATED", "UPDATED", "IS_CURRENT", "Y", "N");
        // Completing with false yields a build holding one template attribute for each of the
        // first six arguments, in argument order. The indicator attribute's default is the last
        // argument, N.
        CATHandle build = api.completeStarSchemaWizard(wizard, false);
        assertEquals(List.of("SK", "FROM_DATE", "TO_DATE", "CREATED", "UPDATED", "IS_CURRENT"), values(build, CAT_HANDLETYPE_E.CAT_TEMPLATEATTR_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        CATHandle indicator = (CATHandle) api.getItemHandles(build, CAT_HANDLETYPE_E.CAT_TEMPLATEATTR_HANDLE).get(5);
        assertEquals("N", api.getPropertyString(indicator, CAT_PROPERTY_E.CAT_DEFAULT));
        CATHandle hError = new CATHandle();
        // A wizard that was already completed cannot be completed again, which reports
        // CAT_WIZARD_ERROR.
        api.completeStarSchemaWizard(wizard, false, hError);
        assertEquals(CAT_REASON_E.CAT_WIZARD_ERROR, api.getMessage(hError, 1).reason);

        // The new table gets one delivery column for each template attribute, in the same order.
        // Calling this on that table fails because it has no template attributes.
        CATHandle table = api.createTemplateTable(build, "CUSTOMER_DIM");
        assertEquals(List.of("SK", "FROM_DATE", "TO_DATE", "CREATED", "UPDATED", "IS_CURRENT"), values(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        api.createTemplateTable(table, "OTHER", hError);
        assertTrue(message(hError).contains("is not a template with attributes"));
    }

    @Test
    void suggestStarJoin() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        // PRODUCT has the key column PRODUCT_KEY. SALES has product_key in lower case, which the
        // assertions treat as matching. STOCK's STORE_KEY matches no key column.
        CATHandle product = newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "PRODUCT");
        CATHandle key = newItem(product, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "PRODUCT_KEY");
        api.setPropertyString(key, CAT_PROPERTY_E.CAT_IS_KEY, "1");
        CATHandle sales = newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "SALES");
        newItem(sales, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "product_key");
        CATHandle stock = newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "STOCK");
        newItem(stock, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, "STORE_KEY");

        // PRODUCT, which owns the key, counts as a dimension and suggests SALES. SALES is not a
        // dimension and suggests PRODUCT. STOCK gets no joins, and the build, which is not a
        // table, raises CATHandleException.
        SuggestStarJoinReturn dimension = api.suggestStarJoin(product);
        assertTrue(dimension.isDimension);
        assertEquals(1, dimension.joins.size());
        assertTrue(api.isSameObject(sales, dimension.joins.get(0)));
        SuggestStarJoinReturn fact = api.suggestStarJoin(sales);
        assertFalse(fact.isDimension);
        assertTrue(api.isSameObject(product, fact.joins.get(0)));
        assertEquals(0, api.suggestStarJoin(stock).joins.size());
        CATHandleException e = org.junit.jupiter.api.Assertions.assertThrows(CATHandleException.class, () -> api.suggestStarJoin(build));
        assertTrue(message(e).endsWith("is not a table"));
    }

    @Test
    void hierarchyOfColumnsInNewOrder() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle dimension = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Product");
        CATHandle connection = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Mart");
        CATHandle table = newItem(connection, CAT_HANDLETYPE_E.CAT_DBOBJECT_HANDLE, "PRODUCTS");
        // Type 1 takes every level from the single table PRODUCTS.
        CATHandle wizard = api.newHierarchyType1(catalog, dimension, connection, table, "Lines", "Product lines", "");
        api.addLevelType1(wizard, "Line", "Line", "", "LINE_ID", "LINE_NAME");
        api.addLevelType1(wizard, "Type", "Type", "", "TYPE_ID", "TYPE_NAME");
        api.addLevelType1(wizard, "Item", "Item", "", "ITEM_ID", "ITEM_NAME");
        // Color is added and then deleted; likewise Size and Owner are added and removed below, so
        // only Weight and Brand remain.
        api.addLevelType1(wizard, "Color", "Color", "", "COLOR_ID", "");
        api.deleteHierWizLevel(wizard, "Color");
        api.addLevelAttribute(wizard, "Item", "Weight", "WEIGHT");
        api.addLevelAttribute(wizard, "Item", "Size", "SIZE");
        api.removeLevelAttribute(wizard, "Item", "Size");
        api.addHierarchyAttribute(wizard, "Brand", "BRAND");
        api.addHierarchyAttribute(wizard, "Owner", "OWNER");
        api.removeHierarchyAttribute(wizard, "Owner");
        // Moving Item to position 1 gives the order Item, Line, Type. Completion then puts an All
        // level first, with IS_ALL_LEVEL 1 and the single member ALL.
        api.orderHierWizardLevel(wizard, "Item", 1);

        CATHandle hierarchy = api.completeHierWizard(wizard, "All", "All products", "", "ALL", "Everything");
        assertEquals(List.of("All", "Item", "Line", "Type"), values(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(List.of("Brand"), values(hierarchy, CAT_HANDLETYPE_E.CAT_ATTRIBUTE_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        CATHandle all = (CATHandle) api.getItemHandles(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE).get(0);
        assertEquals("1", api.getPropertyString(all, CAT_PROPERTY_E.CAT_IS_ALL_LEVEL));
        assertEquals(List.of("ALL"), values(all, CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        CATHandle item = (CATHandle) api.getItemHandles(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE).get(1);
        // The Item level holds ID and CAPTION, followed by the attribute Weight added for it.
        assertEquals(List.of("ID", "CAPTION", "Weight"), values(item, CAT_HANDLETYPE_E.CAT_ATTRIBUTE_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals("PRODUCTS", api.getPropertyString(item, CAT_PROPERTY_E.CAT_DBOBJECT_NAME));
    }

    @Test
    void hierarchyOfTablesPerLevel() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle dimension = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Product");
        CATHandle mart = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Mart");
        CATHandle lines = newItem(mart, CAT_HANDLETYPE_E.CAT_DBOBJECT_HANDLE, "LINES");
        CATHandle types = newItem(mart, CAT_HANDLETYPE_E.CAT_DBOBJECT_HANDLE, "TYPES");
        // Type 3 gives each level its own connection and table. The Type level names LINE_ID as
        // its parent column, which yields the attributes ID and PARENT.
        CATHandle wizard = api.newHierarchyType3(catalog, dimension, "Lines", "", "");
        api.addLevelType3(wizard, "Line", "", "", mart, lines, "LINE_ID", "LINE_NAME", "");
        api.addLevelType3(wizard, "Type", "", "", mart, types, "TYPE_ID", "", "LINE_ID");
        CATHandle hierarchy = api.completeHierWizard(wizard, "All", "", "", "ALL", "All products");
        assertEquals("3", api.getPropertyString(hierarchy, CAT_PROPERTY_E.CAT_TYPE));
        // Index 2 because index 0 is the All level and index 1 is Line.
        CATHandle type = (CATHandle) api.getItemHandles(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE).get(2);
        assertEquals(List.of("TYPES", "Mart"), List.of(api.getPropertyString(type, CAT_PROPERTY_E.CAT_DBOBJECT_NAME), api.getPropertyString(type, CAT_PROPERTY_E.CAT_DATABASE)));
        assertEquals(List.of("ID", "PARENT"), values(type, CAT_HANDLETYPE_E.CAT_ATTRIBUTE_HANDLE, CAT_PROPERTY_E.CAT_NAME));

        CATHandle cancelled = api.newHierarchyType3(catalog, dimension, "Spare", "", "");
        // After cancelling, adding a level fails, and the dimension still holds only the Lines
        // hierarchy.
        api.cancelHierWizard(cancelled);
        CATHandle hError = new CATHandle();
        api.addLevelType3(cancelled, "Line", "", "", mart, lines, "LINE_ID", "", "", hError);
        assertTrue(message(hError).contains("was completed or cancelled"));
        assertEquals(1, api.getItemHandleCount(dimension, CAT_HANDLETYPE_E.CAT_HIERARCHY_HANDLE));
    }

    @Test
    void parentChildHierarchy() throws Exception
    {
        CATCatalog catalog = newCatalog();
        // STAFF is created directly over JDBC at the catalog's URL so the wizard can read the
        // rows. A reports to '0', B and C to A, and D to C, which gives three levels.
        try (Connection connection = DriverManager.getConnection(catalog.itemString); Statement statement = connection.createStatement())
        {
            statement.execute("CREATE TABLE STAFF (ID VARCHAR(10), NAME VARCHAR(20), BOSS VARCHAR(10))");
            statement.execute("INSERT INTO STAFF VALUES ('A', 'Ann', '0'), ('B', 'Bob', 'A'), ('C', 'Cy', 'A'), ('D', 'Di', 'C')");
        }
        CATHandle dimension = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Staff");
        CATHandle mart = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Mart");
        CATHandle table = newItem(mart, CAT_HANDLETYPE_E.CAT_DBOBJECT_HANDLE, "STAFF");
        // The connection argument is the catalog handle itself, so the levels' database is
        // catalog.itemString.
        CATHandle wizard = api.newHierarchyType2(catalog, dimension, catalog.handle, table, "Reports", "", "", "ID", "NAME", "BOSS", "", "");
        assertEquals(3, api.findLevelsType2(wizard));
        // Level 2 holds B and C; B is the id returned here. Level 1 holds only A, which the Chief
        // level uses.
        assertEquals("B", api.idAtLevelType2(wizard, 2));
        api.addLevelType2(wizard, "Chief", "", "", api.idAtLevelType2(wizard, 1));
        api.addLevelType2(wizard, "Manager", "", "", "C");
        CATHandle hError = new CATHandle();
        // Z appears in no row, so the level is rejected. Asking for level 4 of the three found
        // reports CAT_WIZARD_ERROR.
        api.addLevelType2(wizard, "Clerk", "", "", "Z", hError);
        assertTrue(message(hError).contains("The id Z is not in the data"));
        api.idAtLevelType2(wizard, 4, hError);
        assertEquals(CAT_REASON_E.CAT_WIZARD_ERROR, api.getMessage(hError, 1).reason);
        CATHandle hierarchy = api.completeHierWizard(wizard, "All", "", "", "ALL", "All staff");
        // Index 2 is Manager, after All and Chief, and its CAT_LEVEL is 2.
        CATHandle manager = (CATHandle) api.getItemHandles(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE).get(2);
        assertEquals("2", api.getPropertyString(manager, CAT_PROPERTY_E.CAT_LEVEL));
        assertEquals(catalog.itemString, api.getPropertyString(manager, CAT_PROPERTY_E.CAT_DATABASE));
        assertEquals(List.of("ID", "CAPTION", "PARENT"), values(manager, CAT_HANDLETYPE_E.CAT_ATTRIBUTE_HANDLE, CAT_PROPERTY_E.CAT_NAME));
    }

    @Test
    void dateHierarchy() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle dimension = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Time");
        NewDateHierarchyReturn wizard = api.newDateHierarchy(catalog, dimension, "Calendar", "", "");
        // The month spec offers 3 formats. getNextDateFormat walks through them and returns an
        // empty string once they run out. Calling getDateFormatList again restarts the walk, and
        // two more calls end on MMM yyyy, the form the month members below use.
        assertEquals(3, api.getDateFormatList(wizard.month));
        assertEquals("yyyy-MM", api.getNextDateFormat(wizard.month));
        assertEquals("MMM yyyy", api.getNextDateFormat(wizard.month));
        assertEquals("MMMM", api.getNextDateFormat(wizard.month));
        assertEquals("", api.getNextDateFormat(wizard.month));
        api.getDateFormatList(wizard.month);
        api.getNextDateFormat(wizard.month);
        api.getNextDateFormat(wizard.month);

        CATHandle none = new CATHandle(0);
        CATHandle hError = new CATHandle();
        // Weeks combined with months fail because weeks do not nest.
        api.buildDateHierarchy(wizard.wizard, wizard.year, none, wizard.month, wizard.week, wizard.day, "yyyy-MM-dd", "2026-01-01", "2026-03-31", "", "", hError);
        assertTrue(message(hError).contains("weeks do not nest"));
        // Start and end dates in yyyy-MM-dd form do not match the format dd.MM.yyyy, so the call
        // reports CAT_INVALID_SPEC.
        api.buildDateHierarchy(wizard.wizard, wizard.year, none, none, none, wizard.day, "dd.MM.yyyy", "2026-01-01", "2026-03-31", "", "", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_SPEC, api.getMessage(hError, 1).reason);

        // The day list keeps weekdays only. From 30 Dec 2025 (a Tuesday) to 2 Mar 2026 that is 2
        // days in December, 22 in January, 20 in February and 1 in March, giving the 45 day
        // members counted below.
        CATHandle hierarchy = api.buildDateHierarchy(wizard.wizard, wizard.year, wizard.quarter, wizard.month, none, wizard.day,
            "dd.MM.yyyy", "30.12.2025", "02.03.2026", "", "Monday, Tuesday, Wednesday, Thursday, Friday");
        ArrayList levels = api.getItemHandles(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE);
        assertEquals(4, levels.size());
        assertEquals(List.of("2025", "2026"), values((CATHandle) levels.get(0), CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(List.of("2025 Q4", "2026 Q1"), values((CATHandle) levels.get(1), CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(List.of("Dec 2025", "Jan 2026", "Feb 2026", "Mar 2026"), values((CATHandle) levels.get(2), CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(45, api.getItemHandleCount((CATHandle) levels.get(3), CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE));

        NewDateHierarchyReturn weeks = api.newDateHierarchy(catalog, dimension, "Weeks", "", "");
        // Weeks start on Sunday 2025-12-28, so that first week counts as 2026-W01 and the year
        // level has only 2026. The five Sunday-started weeks end on 31 Jan, giving W01 to W05.
        CATHandle byWeek = api.buildDateHierarchy(weeks.wizard, weeks.year, none, none, weeks.week, none, "yyyy-MM-dd", "2025-12-28", "2026-01-31", "Sunday", "");
        assertEquals(List.of("2026"), values((CATHandle) api.getItemHandles(byWeek, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE).get(0), CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        CATHandle weekLevel = (CATHandle) api.getItemHandles(byWeek, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE).get(1);
        assertEquals(List.of("2026-W01", "2026-W02", "2026-W03", "2026-W04", "2026-W05"), values(weekLevel, CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, CAT_PROPERTY_E.CAT_NAME));
    }
}
