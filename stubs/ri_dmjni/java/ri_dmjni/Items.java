package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the native catalog engine ri_dmjni: the items of a catalog and their properties.
 * An item has a handle type, a parent, properties (CAT_PROPERTY_E to string), children in their
 * order and associations to the items it refers to. A catalog is the root item of its tree.
 */
public final class Items
{
    /** An item of a catalog. */
    static class Item
    {
        CAT_HANDLETYPE_E type;
        Item parent;
        Catalogs.Catalog catalog;
        /** The item's id in its catalog's storage; the root is 0. */
        int id;
        /** The handle that the engine hands out for the item, 0 for none yet. */
        int handle;
        final Map<Integer, String> properties = new TreeMap<>();
        final List<Item> children = new ArrayList<>();
        /** The items this item refers to. */
        final Set<Item> associations = new LinkedHashSet<>();

        String name()
        {
            return properties.getOrDefault(CAT_PROPERTY_E.CAT_NAME.swigValue(), "");
        }

        /** This item and every item under it, parents first. */
        List<Item> tree()
        {
            List<Item> all = new ArrayList<>();
            all.add(this);
            for (Item child : children)
                all.addAll(child.tree());
            return all;
        }
    }

    private Items()
    {
    }

    /** The handle of an item, given on first use. */
    static int handle(Item item)
    {
        if (item.handle == 0 || Core.handles.get(item.handle) != item)
            item.handle = Core.put(item);
        return item.handle;
    }

    static List<Integer> handles(List<Item> items)
    {
        List<Integer> handles = new ArrayList<>();
        for (Item item : items)
            handles.add(handle(item));
        return handles;
    }

    static Item item(int handle)
    {
        return Core.get(handle, Item.class);
    }

    /** Drops every handle of these items, which have left their catalog. */
    static void release(List<Item> items)
    {
        Core.handles.values().removeAll(new HashSet<>(items));
    }

    static boolean isComponent(CAT_HANDLETYPE_E type)
    {
        return Arrays.asList(Core.COMPONENTS).contains(type);
    }

    /** A new item of the given type under the parent, at the end of its children. */
    static Item newItem(Item parent, CAT_HANDLETYPE_E type)
    {
        String name = type.toString();
        if (type == CAT_HANDLETYPE_E.CAT_NULL_HANDLE || !name.startsWith("CAT_"))
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, name + " is not a type of item that can be created");
        if ((parent instanceof Catalogs.Catalog) != isComponent(type))
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, "A " + name + " cannot be created under a "
                + (parent instanceof Catalogs.Catalog ? "catalog; only components can" : parent.type + "; components belong to the catalog"));
        Item item = new Item();
        item.type = type;
        item.id = parent.catalog.nextId++;
        adopt(parent, item);
        return item;
    }

    static void adopt(Item parent, Item item)
    {
        item.parent = parent;
        item.catalog = parent.catalog;
        parent.children.add(item);
    }

    static CAT_PROPERTY_E property(int property)
    {
        CAT_PROPERTY_E prop = CAT_PROPERTY_E.swigToEnum(property);
        if (property == 0 || !prop.toString().startsWith("CAT_"))
            throw fail(CAT_REASON_E.CAT_INVALID_PROPERTY, prop + " is not a property of an item");
        return prop;
    }

    /** Sets a property; a name must be unique among the parent's children of the same type. */
    static void set(Item item, CAT_PROPERTY_E prop, String value)
    {
        if (prop == CAT_PROPERTY_E.CAT_NAME && item.parent != null)
        {
            for (Item sibling : item.parent.children)
                if (sibling != item && sibling.type == item.type && sibling.name().equalsIgnoreCase(value))
                    throw fail(CAT_REASON_E.CAT_INVALID_PROPERTY, "The name " + value + " is already used by another " + item.type + " of " + item.parent.type);
        }
        if (value == null || value.isEmpty())
            item.properties.remove(prop.swigValue());
        else
            item.properties.put(prop.swigValue(), value);
    }

    // Calls

    public static int CATNewItem(int parent, int type, int[] newItem)
    {
        return run(() -> newItem[0] = handle(newItem(item(parent), CAT_HANDLETYPE_E.swigToEnum(type))));
    }

    /** The parent's children of the given type, or all of them for CAT_NULL_HANDLE. */
    public static int CATGetItemHandles(int parent, int type, long pointer, int[] count)
    {
        return run(() -> {
            List<Item> found = new ArrayList<>();
            for (Item child : item(parent).children)
                if (type == 0 || child.type.swigValue() == type)
                    found.add(child);
            Core.handles(handles(found), pointer, count);
        });
    }

    public static int CATSetPropertyString(int handle, int property, byte[] value)
    {
        return run(() -> set(item(handle), property(property), Core.in(value)));
    }

    public static int CATGetPropertyString(int handle, int property, byte[] value, int[] size)
    {
        return run(() -> {
            Item item = item(handle);
            Core.out(item.properties.get(property(property).swigValue()), value, size);
        });
    }
}
