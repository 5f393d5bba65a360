/*
 * Tests how catalog items are found, identified, copied, deleted, related, named and wired into
 * job streams, each test on a fresh catalog from Fixtures.newCatalog. Handles are numbers that
 * refer to catalog objects: two handles can name the same object, which isSameObject checks, and a
 * freed handle stops resolving. Failing calls go through the hError overloads, after which the
 * test reads the message text or the reason of message 1, while the overloads without hError throw
 * CATHandleException. jobStreams also saves and reconnects the catalog to check that a grouped
 * sub-stream persists.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Items in a catalog: find, copy, delete, relate, names, job streams, dependencies. */
class ItemTest
{
    private final CATapi api = CATapi.getInstance();

    /**
     * Takes Object because getItemHandles and the other list lookups return a raw ArrayList whose
     * entries must be cast.
     */
    private String name(Object handle) throws Exception
    {
        return api.getPropertyString((CATHandle) handle, CAT_PROPERTY_E.CAT_NAME);
    }

    @Test
    void findItems() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "FindSales");
        CATHandle element = newItem(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, "Region");
        newItem(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, "region2");

        // The final true asks for an exact-case match, so the lower-case search below finds
        // nothing, while the same search with false finds the build.
        assertTrue(api.isSameObject(build, (CATHandle) api.getEnvironmentHandlesByProperty(CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, CAT_PROPERTY_E.CAT_NAME, "FindSales", true).get(0)));
        assertEquals(0, api.getEnvironmentHandlesByProperty(CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, CAT_PROPERTY_E.CAT_NAME, "findsales", true).size());
        assertEquals(1, api.getEnvironmentHandlesByProperty(CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, CAT_PROPERTY_E.CAT_NAME, "findsales", false).size());
        // Only a lower bound is checked, since this search spans the whole environment rather than
        // one build.
        assertTrue(api.getEnvironmentHandles(CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE).size() >= 2);
        assertEquals(2, api.getItemHandleCount(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE));
        // A case-blind search for REGION picks Region but not region2, so the whole name must
        // match.
        assertEquals(1, api.getItemHandlesByProperty(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_NAME, "REGION", false).size());

        assertTrue(api.isSameObject(build, api.getComponentHandle(element)));
        assertEquals(CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, api.getHandleType(element));
        assertEquals("Element Region of Build FindSales", api.getHandleText(element));
        assertTrue(api.isComponentHandle(build));
        assertFalse(api.isComponentHandle(element));

        // A duplicate is a new handle number for the same object. Freeing it leaves the element
        // and its original handle usable, as the later duplicateHandle(element) relies on.
        CATHandle duplicate = api.duplicateHandle(element);
        assertNotEquals(element.getHandle(), duplicate.getHandle());
        assertTrue(api.isSameObject(element, duplicate));
        api.freeHandle(duplicate);
        CATHandle hError = new CATHandle();
        // The freed number no longer resolves, so even asking its type fails with
        // CAT_INVALID_HANDLE.
        api.getHandleType(duplicate, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_HANDLE, api.getMessage(hError, 1).reason);

        // With reuse on, a freed number may be handed out again, so the next duplicate gets a
        // number no higher than the freed one.
        api.reuseHandles(true);
        assertTrue(api.duplicateHandle(element).getHandle() <= duplicate.getHandle());
        api.reuseHandles(false);
        // The new size shows up as the CAT_HANDLES API info.
        api.sizeHandleArray(100000);
        assertEquals("100000", api.getApiInfo(CAT_PROPERTY_E.CAT_HANDLES));
        // The catalog handle belongs to no component, so this lookup fails.
        api.getComponentHandle(catalog.handle, hError);
        assertTrue(message(hError).contains("belongs to no component"));
    }

    @Test
    void copyAndDeleteItems() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle element = newItem(build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, "Region");
        CATHandle delivery = newItem(build, CAT_HANDLETYPE_E.CAT_FACTDELIVERY_HANDLE, "Facts");
        // Subscribing sets CAT_DELIVER to "1" and adds a delivery element of the same name under
        // the fact delivery Facts.
        api.subscribeToBuildElement(element, true);
        assertEquals("1", api.getPropertyString(element, CAT_PROPERTY_E.CAT_DELIVER));
        CATHandle delivered = (CATHandle) api.getItemHandles(delivery, CAT_HANDLETYPE_E.CAT_DELIVERYELEMENT_HANDLE).get(0);
        assertEquals("Region", name(delivered));

        // The copy takes the first free numbered name beside the original.
        assertEquals("Region1", name(api.copyItem(element)));
        CATHandle copy = api.copyComponent(build);
        assertEquals("Sales1", name(copy));
        // The copied build holds three items of any type: Region, the Region1 just made, and
        // Facts.
        assertEquals(3, api.getItemHandles(copy, CAT_HANDLETYPE_E.CAT_NULL_HANDLE).size());

        // canDeleteItem returns a message handle naming what blocks the deletion, or handle 0 when
        // nothing does, as checked below.
        CATHandle why = api.canDeleteItem(element);
        assertEquals("Deliveryelement Region of Factdelivery Facts of Build Sales depends on Element Region of Build Sales", message(why));
        // The plain delete refuses while the delivery element depends on Region. forceDeleteItem
        // removes Region anyway, after which the delivery element has no blocker.
        assertThrows(CATHandleException.class, () -> api.deleteItem(element));
        api.forceDeleteItem(element);
        assertEquals(0, api.canDeleteItem(delivered).getHandle());
        api.deleteItem(delivered);
        // With its only child deleted, Facts has no items of any type.
        assertEquals(0, api.getItemHandleCount(delivery, CAT_HANDLETYPE_E.CAT_NULL_HANDLE));

        // Opening raises the open count to 1, and an open component cannot be deleted.
        api.openComponent(copy);
        assertEquals("1", api.getPropertyString(copy, CAT_PROPERTY_E.CAT_OPEN_COUNT));
        CATHandle hError = new CATHandle();
        api.deleteItem(copy, hError);
        assertTrue(message(hError).endsWith("is open"));
        api.closeComponent(copy);
        // Opens and closes pair up, so a second close has no open left to match and fails with
        // CAT_NOT_OPEN.
        api.closeComponent(copy, hError);
        assertEquals(CAT_REASON_E.CAT_NOT_OPEN, api.getMessage(hError, 1).reason);
        api.deleteItem(copy);
        // Only components can be opened, so a fact delivery is refused.
        api.openComponent(delivery, hError);
        assertTrue(message(hError).endsWith("is not a component"));
    }

    @Test
    void collectionsAndFeatures() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle collection = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_MDCOLLECTION_HANDLE, "Marts");
        // The member is created as CAT_MDSTAR_HANDLE and then retyped, and getHandleType reports
        // the new type.
        CATHandle member = api.newItem(collection, CAT_HANDLETYPE_E.CAT_MDSTAR_HANDLE);
        api.setCollectionElementType(member, CAT_HANDLETYPE_E.CAT_MDCONFDIM_HANDLE);
        assertEquals(CAT_HANDLETYPE_E.CAT_MDCONFDIM_HANDLE, api.getHandleType(member));
        CATHandle hError = new CATHandle();
        // Retyping applies to members, not to the collection itself.
        api.setCollectionElementType(collection, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_ACTION, api.getMessage(hError, 1).reason);

        CATHandle reference = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFERENCE_HANDLE, "Product");
        CATHandle feature = api.newItem(reference, CAT_HANDLETYPE_E.CAT_FEATURE_HANDLE);
        // The option is a comma-separated list of action names, matched without regard to case, so
        // print is found but Delete is not.
        api.setPropertyString(feature, CAT_PROPERTY_E.CAT_FEATURE_OPTION, "Explore, Print");
        assertTrue(api.actionEnabled(feature, "print"));
        assertFalse(api.actionEnabled(feature, "Delete"));
        // actionEnabled needs a feature, so on the reference it fails with CAT_INVALID_OBJECT.
        api.actionEnabled(reference, "Print", hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_OBJECT, api.getMessage(hError, 1).reason);
    }

    @Test
    void relateItems() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle dimension = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Product");
        CATHandle hierarchy = newItem(dimension, CAT_HANDLETYPE_E.CAT_HIERARCHY_HANDLE, "Lines");
        CATHandle connection = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Mart");
        api.associateItems(build, hierarchy);
        api.associateItems(hierarchy, connection);
        // The links run build to hierarchy to connection. Direct dependencies of the build are the
        // hierarchy alone, and with the second flag the connection reached through it is counted
        // too, giving 2.
        assertEquals(1, api.getDependencies(build, true, false).size());
        assertEquals(2, api.getDependencies(build, true, true).size());
        // Looking back from the connection with indirect links included, the build comes second,
        // after the hierarchy.
        assertTrue(api.isSameObject(build, (CATHandle) api.getDependencies(connection, false, true).get(1)));

        api.removeItemAssociation(hierarchy, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE);
        // Removing the hierarchy's connection link also cuts the build's indirect path, so the
        // connection has no dependants left.
        assertEquals(0, api.getDependencies(connection, false, true).size());
        api.dissociateItems(build, hierarchy);
        CATHandle hError = new CATHandle();
        // A second dissociation finds no link left to remove.
        api.dissociateItems(build, hierarchy, hError);
        assertTrue(message(hError).contains("does not refer to"));
        // An item cannot be associated with itself.
        api.associateItems(build, build, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, api.getMessage(hError, 1).reason);

        CATHandle level = newItem(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, "Line");
        CATHandle foster = newItem(hierarchy, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, "Unknown");
        api.setPropertyString(foster, CAT_PROPERTY_E.CAT_IS_FOSTER, "1");
        newItem(level, CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, "Bikes");
        // Only Line comes back as a level here, not Unknown, which is marked as foster.
        CATHandle data = api.showRefData(hierarchy, 1, 1, true);
        ArrayList levels = api.getItemHandles(data, CAT_HANDLETYPE_E.CAT_SHOWREFLEVEL_HANDLE);
        assertEquals(1, levels.size());
        assertEquals("Line", name(levels.get(0)));
        assertEquals(3, api.getItemHandleCount(api.showRefData(hierarchy, 1, 2, false), CAT_HANDLETYPE_E.CAT_NULL_HANDLE));
        // The argument pair 2, 1 is refused: null comes back and hError is filled.
        assertNull(api.showRefData(hierarchy, 2, 1, false, hError));
    }

    @Test
    void namesOfItems() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle build = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        CATHandle table = newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "Größe");
        newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "Größe1");
        // Größe is the item's own name, Größe1 is a sibling and Größe2 is in the list, so Größe3
        // is the first free name.
        assertEquals("Größe3", api.getNewName(table, new String[] { "größe", "GRÖSSE2", "Größe2" }));
        newItem(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, "Unit Price");
        CATHandle price = (CATHandle) api.getItemHandlesByProperty(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, CAT_PROPERTY_E.CAT_NAME, "Unit Price", true).get(0);
        // The space comes back as an underscore with no number, since Unit_Price is not taken.
        assertEquals("Unit_Price", api.getNewName(price, new String[0]));

        // Passes only if a build may have spaces in its name, because a rejected name would throw
        // here.
        api.isValidName(CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales by Region");
    }

    @Test
    void jobStreams() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle stream = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE, "Nightly");
        CATHandle start = newItem(stream, CAT_HANDLETYPE_E.CAT_STARTNODE_HANDLE, "Start");
        CATHandle load = newItem(stream, CAT_HANDLETYPE_E.CAT_BUILDNODE_HANDLE, "Load");
        CATHandle index = newItem(stream, CAT_HANDLETYPE_E.CAT_SQLNODE_HANDLE, "Index");
        CATHandle mail = newItem(stream, CAT_HANDLETYPE_E.CAT_EMAILNODE_HANDLE, "Mail");
        // The three calls chain Start, Load, Index and Mail in that order.
        api.jobStreamNodeConnection(start, load, true);
        api.jobStreamNodeConnection(load, index, true);
        api.jobStreamNodeConnection(index, mail, true);
        assertTrue(api.getJobStreamNodeConnectionStatus(start, load));
        // Disabling keeps the connection but changes its status. Removal is the separate false
        // case of jobStreamNodeConnection below.
        api.jobStreamNodeConnectionStatus(start, load, false);
        assertFalse(api.getJobStreamNodeConnectionStatus(start, load));
        CATHandle hError = new CATHandle();
        // Mail to Start would close a loop through the chain, so it is refused.
        api.jobStreamNodeConnection(mail, start, true, hError);
        assertTrue(message(hError).contains("would make a loop"));
        // Passing false removes a connection, and there is none from Mail to Start.
        api.jobStreamNodeConnection(mail, start, false, hError);
        assertTrue(message(hError).startsWith("There is no connection"));

        // The duplicate gets the next free name and none of the original's connections.
        CATHandle copy = api.duplicateJobStreamNode(load);
        assertEquals("Load1", name(copy));
        assertEquals(0, api.getItemHandleCount(copy, CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE));

        // Grouping Load and Index replaces them in the stream with one node. Start's link to it
        // keeps the disabled status set above, and its link to Mail stays enabled.
        CATHandle node = api.createJobStreamNodeFromNodes(new ArrayList<>(List.of(load, index)));
        assertEquals(CAT_HANDLETYPE_E.CAT_JOBSTREAMNODE_HANDLE, api.getHandleType(node));
        assertFalse(api.getJobStreamNodeConnectionStatus(start, node));
        assertTrue(api.getJobStreamNodeConnectionStatus(node, mail));
        // The node's first dependency is a new job stream, Nightly1, holding the two grouped nodes
        // with their connection still enabled.
        CATHandle subStream = (CATHandle) api.getDependencies(node, true, false).get(0);
        assertEquals("Nightly1", name(subStream));
        assertTrue(api.getJobStreamNodeConnectionStatus(load, index));
        assertEquals(2, api.getItemHandleCount(subStream, CAT_HANDLETYPE_E.CAT_NULL_HANDLE));
        // The Start node cannot be grouped with others, so the request is refused.
        api.createJobStreamNodeFromNodes(new ArrayList<>(List.of(start, load)), hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_REQUEST, api.getMessage(hError, 1).reason);
        // Saving and reconnecting with the item string checks that the sub-stream, the second job
        // stream after Nightly, keeps its nodes in order.
        api.saveCatalog(catalog);
        api.disconnect(catalog);
        catalog = api.connect(Fixtures.DRIVER, catalog.itemString);
        subStream = (CATHandle) api.getItemHandles(catalog.handle, CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE).get(1);
        assertEquals(List.of("Load", "Index"), Fixtures.values(subStream, CAT_HANDLETYPE_E.CAT_NULL_HANDLE, CAT_PROPERTY_E.CAT_NAME));
    }
}
