/*
 * Tests the ways components move between catalogs. Packages are written by exportToPackage, then
 * analysed into a package handle whose items carry a planned action, verified and imported. Single
 * component files are written by uiExportComponent and read back either inside a
 * startUIImportComponent and endUIImportComponent bracket or through the raw libcat download call.
 * Metadata collections are exported as text. newSource builds the shared source, and only its
 * items marked for export reach a package, so Stock never does.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newItem;
import static com.norbevia.dm.catapi.Fixtures.values;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.libcat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Packages and component exchange: export, analyse, verify, import; metadata export; UI export and import. */
class PackageTest
{
    private final CATapi api = CATapi.getInstance();

    @TempDir
    Path dir;

    /**
     * A catalog with the build Sales (an element Region, notes) and the connection Warehouse that
     * it refers to marked for export, and the build Stock.
     */
    private CATCatalog newSource() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle sales = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
        api.setPropertyString(sales, CAT_PROPERTY_E.CAT_NOTES, "Daily sales");
        api.setPropertyString(sales, CAT_PROPERTY_E.CAT_MARK_FOR_EXPORT, "1");
        newItem(sales, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, "Region");
        CATHandle warehouse = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Warehouse");
        api.setPropertyString(warehouse, CAT_PROPERTY_E.CAT_MARK_FOR_EXPORT, "1");
        // This link is why importing Sales also brings Warehouse and links the two in the target.
        api.associateItems(sales, warehouse);
        newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Stock");
        return catalog;
    }

    @Test
    void exportAnalyseAndImportPackage() throws Exception
    {
        Path file = dir.resolve("sales.pkg");
        // The last argument becomes the package's notes, read back below.
        api.exportToPackage(newSource().handle, file.toString(), "Release 1");
        CATCatalog target = newCatalog();
        // Analysis compares the package with the target: Sales is NEW because the empty target has
        // no build of that name, and Stock is absent because it is not marked.
        CATHandle dmPackage = api.analyzePackage(target.handle, file.toString());
        assertEquals("Release 1", api.getPropertyString(dmPackage, CAT_PROPERTY_E.CAT_NOTES));
        assertEquals(List.of("Sales"), values(dmPackage, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(List.of("NEW"), values(dmPackage, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, CAT_PROPERTY_E.CAT_ACTION));
        api.importFromPackage(target.handle, dmPackage);
        // After the import the target holds both items, and the imported Sales depends on the
        // imported Warehouse.
        CATHandle warehouse = (CATHandle) api.getItemHandles(target.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE).get(0);
        CATHandle imported = (CATHandle) api.getItemHandles(target.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        assertTrue(api.isSameObject(warehouse, (CATHandle) api.getDependencies(imported, true, false).get(0)));
        api.saveCatalog(target);
        api.disconnect(target);

        // Reconnecting with the same item string reloads the saved catalog, so the checks below
        // read stored values, and the package's ACTION is not kept on the build.
        target = api.connect(Fixtures.DRIVER, target.itemString);
        CATHandle sales = (CATHandle) api.getItemHandles(target.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        assertEquals("Sales", api.getPropertyString(sales, CAT_PROPERTY_E.CAT_NAME));
        assertEquals("Daily sales", api.getPropertyString(sales, CAT_PROPERTY_E.CAT_NOTES));
        assertEquals(List.of("Region"), values(sales, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertEquals("", api.getPropertyString(sales, CAT_PROPERTY_E.CAT_ACTION));
    }

    @Test
    void conflictsNeedApproval() throws Exception
    {
        Path file = dir.resolve("sales.pkg");
        api.exportToPackage(newSource().handle, file.toString(), "");
        CATCatalog target = newCatalog();
        // SALES differs from the incoming Sales only in case, yet analysis reports a CONFLICT.
        CATHandle old = newItem(target.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "SALES");
        CATHandle warehouse = newItem(target.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Warehouse");
        CATHandle dmPackage = api.analyzePackage(target.handle, file.toString());
        CATHandle incoming = (CATHandle) api.getItemHandles(dmPackage, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        assertEquals("CONFLICT", api.getPropertyString(incoming, CAT_PROPERTY_E.CAT_ACTION));
        // Importing before verification leaves the conflicting build untouched, still with no
        // elements.
        api.importFromPackage(target.handle, dmPackage);
        assertEquals(0, api.getItemHandleCount(old, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE));

        CATHandle hError = new CATHandle();
        // Verification against a catalog other than the one the package was analysed for fails
        // with CAT_PACKAGE_ERROR.
        api.verifyPackageComponent(newCatalog().handle, incoming, hError);
        assertEquals(CAT_REASON_E.CAT_PACKAGE_ERROR, api.getMessage(hError, 1).reason);
        // Once the build is verified in the target, a second import replaces the old build. The
        // name takes the package's case, Region arrives, and the link goes to the Warehouse
        // already there.
        api.verifyPackageComponent(target.handle, incoming);
        api.importFromPackage(target.handle, dmPackage);
        CATHandle replaced = (CATHandle) api.getItemHandles(target.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        assertEquals("Sales", api.getPropertyString(replaced, CAT_PROPERTY_E.CAT_NAME));
        assertEquals(1, api.getItemHandleCount(replaced, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE));
        assertTrue(api.isSameObject(warehouse, (CATHandle) api.getDependencies(replaced, true, false).get(0)));
        // The replaced build's handle no longer resolves.
        api.getHandleType(old, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_HANDLE, api.getMessage(hError, 1).reason);
    }

    @Test
    void exportAndImportComponentFiles() throws Exception
    {
        CATCatalog source = newSource();
        CATHandle sales = (CATHandle) api.getItemHandles(source.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        Path file = dir.resolve("sales.cmp");
        api.uiExportComponent(sales, file.toString());

        CATCatalog target = newCatalog();
        CATHandle hError = new CATHandle();
        // The import is only accepted between startUIImportComponent and endUIImportComponent, so
        // this first attempt fails.
        api.uiImportComponent(target.handle, "Build", "Sales", "u-1", 0, "1", "7", file.toString(), hError);
        assertTrue(message(hError).endsWith("between CATStartUIImportComponent and CATEndUIImportComponent"));
        api.startUIImportComponent(target.handle);
        // The extra arguments set the UUID, unique ID, version and revision, as read back below.
        api.uiImportComponent(target.handle, "Build", "Sales", "u-1", 17, "1", "7", file.toString());
        // A second Build Sales is refused even with another UUID, because the name is taken.
        api.uiImportComponent(target.handle, "Build", "Sales", "u-2", 18, "2", "1", file.toString(), hError);
        assertTrue(message(hError).startsWith("The catalog already has Build Sales"));
        // Naming the type Jobstream for this build file fails with CAT_PACKAGE_ERROR.
        api.uiImportComponent(target.handle, "Jobstream", "Daily", "u-4", 19, "1", "1", file.toString(), hError);
        assertEquals(CAT_REASON_E.CAT_PACKAGE_ERROR, api.getMessage(hError, 1).reason);
        api.endUIImportComponent(target.handle);
        // Ending a second time finds no open bracket.
        api.endUIImportComponent(target.handle, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_ACTION, api.getMessage(hError, 1).reason);
        CATHandle imported = (CATHandle) api.getItemHandles(target.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0);
        assertEquals(List.of("Sales", "u-1", "17", "1", "7"), List.of(api.getPropertyString(imported, CAT_PROPERTY_E.CAT_NAME), api.getPropertyString(imported, CAT_PROPERTY_E.CAT_UUID),
            api.getPropertyString(imported, CAT_PROPERTY_E.CAT_UNIQUE_ID), api.getPropertyString(imported, CAT_PROPERTY_E.CAT_VERSION), api.getPropertyString(imported, CAT_PROPERTY_E.CAT_REVISION)));
        // Only components can be exported, so an element is refused.
        api.uiExportComponent((CATHandle) api.getItemHandles(sales, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE).get(0), file.toString(), hError);
        assertTrue(message(hError).endsWith("is not a component"));
    }

    @Test
    void importDownloadFromSourceControl() throws Exception
    {
        CATCatalog source = newSource();
        Path file = dir.resolve("download.cmp");
        api.uiExportComponent((CATHandle) api.getItemHandles(source.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE).get(0), file.toString());
        // The download call takes no file name, so the file is named through the catalog's
        // CAT_FILENAME property first.
        api.setPropertyString(source.handle, CAT_PROPERTY_E.CAT_FILENAME, file.toString());
        int[] imported = new int[1];
        // The raw call returns 0 on success and puts the new item's handle in imported[0]. The
        // import is named Sales1 because the catalog already has Sales.
        assertEquals(0, libcat.CATImportComponentFromSCCDownload(source.handle.getHandle(), CAT_HANDLETYPE_E.CAT_BUILD_HANDLE.swigValue(), imported));
        assertEquals("Sales1", api.getPropertyString(new CATHandle(imported[0]), CAT_PROPERTY_E.CAT_NAME));
        assertEquals(1, api.getItemHandleCount(new CATHandle(imported[0]), CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE));
        // On failure the raw call returns an error handle instead, which message can read.
        int hErr = libcat.CATImportComponentFromSCCDownload(source.handle.getHandle(), CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE.swigValue(), imported);
        assertTrue(message(new CATHandle(hErr)).endsWith("not a CAT_JOBSTREAM_HANDLE"));
    }

    @Test
    void exportMetadata() throws Exception
    {
        CATCatalog catalog = newCatalog();
        CATHandle marts = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_MDCOLLECTION_HANDLE, "Marts");
        newItem(marts, CAT_HANDLETYPE_E.CAT_MDSTAR_HANDLE, "SalesStar");
        CATHandle product = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE, "Product");
        newItem(product, CAT_HANDLETYPE_E.CAT_HIERARCHY_HANDLE, "Lines");
        Path output = dir.resolve("metadata.txt");
        ArrayList<CATHandle> collections = new ArrayList<>(List.of(marts));
        // The output gives name and notes, then each collection with its members indented by two
        // spaces. With the flag true, Product and its hierarchy are also written, though only
        // Marts was passed.
        api.exportMetadata(catalog, "Mart", "For reports", collections, true, output.toString());
        assertEquals("Metadata: Mart\nNotes: For reports\nMdcollection: Marts\n  Mdstar: SalesStar\nRefdimension: Product\n  Hierarchy: Lines\n", Files.readString(output));

        CATHandle hError = new CATHandle();
        // A reference dimension in the collection list is refused.
        api.exportMetadata(catalog, "Mart", "", new ArrayList<>(List.of(product)), false, output.toString(), hError);
        assertTrue(message(hError).contains("is not a metadata collection"));
        // An empty collection list is refused as an invalid request.
        api.exportMetadata(catalog, "Mart", "", new ArrayList<>(), false, output.toString(), hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_REQUEST, api.getMessage(hError, 1).reason);
    }
}
