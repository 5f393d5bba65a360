package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.in;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native catalog engine ri_dmjni: packages and component files. A package file
 * holds catalog components with their items and properties, and notes; a component file holds
 * one component. Both are written in the engine's file format (see Catalogs).
 */
public final class Packages
{
    /** The catalogs in which a UI import of components is open. */
    static final Set<Catalogs.Catalog> importing = new HashSet<>();

    private Packages()
    {
    }

    static void write(String file, String kind, String notes, List<Items.Item> components) throws IOException
    {
        List<Items.Item> items = new ArrayList<>();
        for (Items.Item component : components)
            items.addAll(component.tree());
        try (Writer out = Files.newBufferedWriter(Path.of(file), StandardCharsets.UTF_8))
        {
            Catalogs.write(out, kind, notes, items);
        }
    }

    /** The components that a file of a kind holds, under a root that belongs to no catalog. */
    static Items.Item read(String file, String kind, Catalogs.Catalog catalog) throws IOException
    {
        try (Reader reader = Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8))
        {
            Items.Item root = Catalogs.read(reader, kind, catalog, CAT_REASON_E.CAT_PACKAGE_ERROR);
            for (Items.Item component : root.children)
                if (!Items.isComponent(component.type))
                    throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, "The " + kind + " " + file + " holds " + Items.text(component) + ", which is no component");
            return root;
        }
    }

    /** The component of the catalog with the type and name of another, or null. */
    static Items.Item existing(Catalogs.Catalog catalog, Items.Item like)
    {
        for (Items.Item component : catalog.children)
            if (component.type == like.type && component.name().equalsIgnoreCase(like.name()))
                return component;
        return null;
    }

    /** Copies a component into a catalog, with the name given, and without the marks of a package. */
    static Items.Item copyInto(Catalogs.Catalog catalog, Items.Item component, String name)
    {
        Map<Items.Item, Items.Item> copies = new HashMap<>();
        Items.Item copy = copyInto(catalog, component, name, copies);
        Items.relate(copies, copies);
        return copy;
    }

    /** The same, without associations: the map takes each item copied to its copy, which Items.relate gives them. */
    static Items.Item copyInto(Catalogs.Catalog catalog, Items.Item component, String name, Map<Items.Item, Items.Item> copies)
    {
        Items.Item copy = Items.copyTree(component, catalog, copies);
        copy.properties.remove(CAT_PROPERTY_E.CAT_ACTION.swigValue());
        copy.properties.remove(CAT_PROPERTY_E.CAT_MARK_FOR_IMPORT.swigValue());
        copy.properties.remove(CAT_PROPERTY_E.CAT_NAME.swigValue());
        Items.set(copy, CAT_PROPERTY_E.CAT_NAME, name);
        return copy;
    }

    static Items.Item onlyComponent(Items.Item root, String file)
    {
        if (root.children.size() != 1)
            throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, "The component file " + file + " holds " + root.children.size() + " components, not one");
        return root.children.get(0);
    }

    // Packages

    /** Writes the components marked for export (CAT_MARK_FOR_EXPORT 1) and the notes to a package file. */
    public static int CATExportToPackage(int handle, byte[] fileName, byte[] notes)
    {
        return run(() -> {
            Catalogs.Catalog catalog = Catalogs.catalog(handle);
            List<Items.Item> marked = new ArrayList<>();
            for (Items.Item component : catalog.children)
                if ("1".equals(component.properties.get(CAT_PROPERTY_E.CAT_MARK_FOR_EXPORT.swigValue())))
                    marked.add(component);
            if (marked.isEmpty())
                throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, "No component of " + Items.text(catalog) + " is marked for export (CAT_MARK_FOR_EXPORT)");
            write(in(fileName), "package", in(notes), marked);
        });
    }

    /**
     * The package (CAT_PACKAGE_HANDLE, its notes in CAT_NOTES) with its components, each marked in
     * CAT_ACTION as NEW, or CONFLICT when the catalog has a component of its type and name.
     */
    public static int CATAnalyzePackage(int handle, byte[] fileName, int[] dmPackage)
    {
        return run(() -> {
            Catalogs.Catalog catalog = Catalogs.catalog(handle);
            Items.Item made = read(in(fileName), "package", catalog);
            made.type = CAT_HANDLETYPE_E.CAT_PACKAGE_HANDLE;
            for (Items.Item component : made.children)
                component.properties.put(CAT_PROPERTY_E.CAT_ACTION.swigValue(), existing(catalog, component) == null ? "NEW" : "CONFLICT");
            dmPackage[0] = Items.handle(made);
        });
    }

    static Items.Item packageOf(Items.Item component, Catalogs.Catalog catalog)
    {
        if (component.parent == null || component.parent.type != CAT_HANDLETYPE_E.CAT_PACKAGE_HANDLE || component.parent.catalog != catalog)
            throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, Items.text(component) + " is not a component of a package analysed for " + Items.text(catalog));
        return component.parent;
    }

    /** The caller's approval of a package component: it will replace the catalog's component of its name. */
    public static int CATVerifyPackageComponent(int handle, int component)
    {
        return run(() -> {
            Items.Item approved = Items.item(component);
            packageOf(approved, Catalogs.catalog(handle));
            approved.properties.put(CAT_PROPERTY_E.CAT_MARK_FOR_IMPORT.swigValue(), "1");
        });
    }

    /**
     * Brings a package's components into the catalog: the new ones, and the conflicting ones that
     * the caller approved, in place of the catalog's; the others stay out.
     */
    public static int CATImportFromPackage(int handle, int dmPackage)
    {
        return run(() -> {
            Catalogs.Catalog catalog = Catalogs.catalog(handle);
            Items.Item analysed = Items.item(dmPackage);
            if (analysed.type != CAT_HANDLETYPE_E.CAT_PACKAGE_HANDLE || analysed.catalog != catalog)
                throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, Items.text(analysed) + " is not a package analysed for " + Items.text(catalog));
            Map<Items.Item, Items.Item> copies = new HashMap<>();
            Map<Items.Item, Items.Item> imported = new HashMap<>();
            for (Items.Item component : analysed.children)
            {
                Items.Item old = existing(catalog, component);
                if (old != null && !"1".equals(component.properties.get(CAT_PROPERTY_E.CAT_MARK_FOR_IMPORT.swigValue())))
                {
                    imported.put(component, old);
                    continue;
                }
                if (old != null)
                    Items.delete(old, true);
                copyInto(catalog, component, component.name(), copies);
            }
            imported.putAll(copies);
            Items.relate(copies, imported);
        });
    }

    /**
     * Writes the catalog's metadata collections given (CAT_MDCOLLECTION_HANDLE), and all its
     * reference dimensions when asked, as an outline under the name and notes, to the output file.
     */
    public static int CATExportMetadata(int handle, byte[] name, byte[] notes, long collections, int count, boolean allDimensions, byte[] outputFile)
    {
        return run(() -> {
            Catalogs.Catalog catalog = Catalogs.catalog(handle);
            List<Items.Item> exported = new ArrayList<>();
            int[] cell = count == 0 ? new int[0] : Core.cell(collections);
            for (int i = 0; i < count; i++)
            {
                Items.Item collection = Items.item(cell[i]);
                if (collection.type != CAT_HANDLETYPE_E.CAT_MDCOLLECTION_HANDLE || collection.catalog != catalog)
                    throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(collection) + " is not a metadata collection of " + Items.text(catalog));
                exported.add(collection);
            }
            if (allDimensions)
                for (Items.Item component : catalog.children)
                    if (component.type == CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE)
                        exported.add(component);
            if (exported.isEmpty())
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "There is no metadata to export: no collections are given, nor all dimensions");
            StringBuilder text = new StringBuilder("Metadata: " + in(name) + "\nNotes: " + in(notes) + "\n");
            for (Items.Item item : exported)
                Catalogs.outline(text, item, 0);
            Files.writeString(Path.of(in(outputFile)), text, StandardCharsets.UTF_8);
        });
    }

    // Component files

    public static int CATUIExportComponent(int handle, byte[] fileName)
    {
        return run(() -> write(in(fileName), "component", null, List.of(Items.component(handle))));
    }

    public static int CATStartUIImportComponent(int handle)
    {
        return run(() -> {
            if (!importing.add(Catalogs.catalog(handle)))
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "An import of components into " + Items.text(Catalogs.catalog(handle)) + " is already open");
        });
    }

    public static int CATEndUIImportComponent(int handle)
    {
        return run(() -> {
            if (!importing.remove(Catalogs.catalog(handle)))
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "No import of components into " + Items.text(Catalogs.catalog(handle)) + " is open");
        });
    }

    /**
     * Imports a component file's component, of the type named (as CATComponentTypeName names it),
     * under the name, UUID (CAT_UUID), unique id (CAT_UNIQUE_ID), version (CAT_VERSION) and
     * revision (CAT_REVISION) given; a name that the catalog already has is an error.
     */
    public static int CATUIImportComponent(int handle, byte[] type, byte[] name, byte[] uuid, int uniqueId, byte[] version, byte[] revision, byte[] fileName)
    {
        return run(() -> {
            Catalogs.Catalog catalog = Catalogs.catalog(handle);
            if (!importing.contains(catalog))
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "Components are imported into " + Items.text(catalog) + " between CATStartUIImportComponent and CATEndUIImportComponent");
            Items.Item component = onlyComponent(read(in(fileName), "component", catalog), in(fileName));
            if (!Core.typeName(component.type).equalsIgnoreCase(in(type)))
                throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, "The component file " + in(fileName) + " holds a " + Core.typeName(component.type) + ", not a " + in(type));
            component.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), Core.required("component name", name));
            Items.Item old = existing(catalog, component);
            if (old != null)
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "The catalog already has " + Items.text(old));
            Items.Item imported = copyInto(catalog, component, in(name));
            Items.set(imported, CAT_PROPERTY_E.CAT_UUID, in(uuid));
            Items.set(imported, CAT_PROPERTY_E.CAT_UNIQUE_ID, String.valueOf(uniqueId));
            Items.set(imported, CAT_PROPERTY_E.CAT_VERSION, in(version));
            Items.set(imported, CAT_PROPERTY_E.CAT_REVISION, in(revision));
        });
    }

    /**
     * Imports the component file downloaded from source control, which an item's CAT_FILENAME
     * names, as a new component of the given type in the item's catalog.
     */
    public static int CATImportComponentFromSCCDownload(int handle, int type, int[] newComponent)
    {
        return run(() -> {
            Items.Item download = Items.item(handle);
            String file = download.properties.get(CAT_PROPERTY_E.CAT_FILENAME.swigValue());
            if (file == null)
                throw fail(CAT_REASON_E.CAT_FILE_ERROR, Items.text(download) + " names no downloaded file (CAT_FILENAME)");
            Items.Item component = onlyComponent(read(file, "component", download.catalog), file);
            if (component.type.swigValue() != type)
                throw fail(CAT_REASON_E.CAT_PACKAGE_ERROR, "The downloaded file " + file + " holds a " + Core.typeName(component.type) + ", not a " + CAT_HANDLETYPE_E.swigToEnum(type));
            Items.Item taken = existing(download.catalog, component);
            newComponent[0] = Items.handle(copyInto(download.catalog, component, taken == null ? component.name() : Items.newName(taken, component.name(), List.of(taken.name()))));
        });
    }
}
