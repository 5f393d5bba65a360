package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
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
    static class Item implements Core.Typed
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
        /** How often the component is open. */
        int opened;

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return type;
        }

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

    /** The parent's children of a type. */
    static List<Item> children(Item parent, CAT_HANDLETYPE_E type)
    {
        List<Item> found = new ArrayList<>();
        for (Item child : parent.children)
            if (child.type == type)
                found.add(child);
        return found;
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
        creatable(parent, type);
        Item item = new Item();
        item.type = type;
        item.id = parent.catalog.nextId++;
        adopt(parent, item);
        return item;
    }

    /** Whether an item of the type can stand under the parent: components under the catalog only. */
    static void creatable(Item parent, CAT_HANDLETYPE_E type)
    {
        String name = type.toString();
        if (type == CAT_HANDLETYPE_E.CAT_NULL_HANDLE || !name.startsWith("CAT_"))
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, name + " is not a type of item that can be created");
        if ((parent instanceof Catalogs.Catalog) != isComponent(type))
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, "A " + name + " cannot be created under a "
                + (parent instanceof Catalogs.Catalog ? "catalog; only components can" : parent.type + "; components belong to the catalog"));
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

    /** The items of every connected catalog, in the order the catalogs were connected. */
    static List<Item> environment()
    {
        List<Item> all = new ArrayList<>();
        for (Object object : new LinkedHashSet<>(Core.handles.values()))
            if (object instanceof Catalogs.Catalog)
                all.addAll(((Item) object).tree());
        return all;
    }

    /** The items of a type (all for CAT_NULL_HANDLE) whose property has the value given. */
    static List<Item> select(List<Item> items, int type, int property, String value, boolean caseSensitive)
    {
        List<Item> found = new ArrayList<>();
        int key = property(property).swigValue();
        for (Item item : items)
        {
            String actual = item.properties.getOrDefault(key, "");
            if ((type == 0 || item.type.swigValue() == type) && (caseSensitive ? actual.equals(value) : actual.equalsIgnoreCase(value)))
                found.add(item);
        }
        return found;
    }

    static boolean isComponent(Item item)
    {
        return item.parent instanceof Catalogs.Catalog;
    }

    static Item component(Item item)
    {
        if (item.parent == null)
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, text(item) + " belongs to no component");
        return isComponent(item) ? item : component(item.parent);
    }

    static Item component(int handle)
    {
        Item item = item(handle);
        if (!isComponent(item))
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, text(item) + " is not a component");
        return item;
    }

    /** A text that names an item: its type and name, and the item it belongs to. */
    static String text(Item item)
    {
        if (item instanceof Catalogs.Catalog)
            return "Catalog " + ((Catalogs.Catalog) item).url;
        String text = Core.typeName(item.type) + " " + (item.name().isEmpty() ? "#" + item.id : item.name());
        return item.parent == null || isComponent(item) ? text : text + " of " + text(item.parent);
    }

    /** What the item refers to, or what refers to it; with exhaustive, through every step. */
    static List<Item> dependencies(Item item, boolean dependsOn, boolean exhaustive)
    {
        Set<Item> found = new LinkedHashSet<>();
        List<Item> next = new ArrayList<>(List.of(item));
        while (!next.isEmpty())
        {
            List<Item> step = new ArrayList<>();
            for (Item each : next)
            {
                if (dependsOn)
                    step.addAll(each.associations);
                else
                    for (Item other : each.catalog.tree())
                        if (other.associations.contains(each))
                            step.add(other);
            }
            next.clear();
            for (Item each : step)
                if (each != item && found.add(each) && exhaustive)
                    next.add(each);
        }
        return new ArrayList<>(found);
    }

    /** The items outside the item's tree that refer to an item in it. */
    static List<Item> dependents(Item item)
    {
        Set<Item> inside = new HashSet<>(item.tree());
        List<Item> dependents = new ArrayList<>();
        for (Item other : item.catalog.tree())
            if (!inside.contains(other) && !Collections.disjoint(other.associations, inside))
                dependents.add(other);
        return dependents;
    }

    /** Why an item cannot be deleted; empty when it can. */
    static List<String> whyNotDelete(Item item)
    {
        List<String> reasons = new ArrayList<>();
        if (item.parent == null)
            return List.of(text(item) + " is not an item of a catalog");
        for (Item dependent : dependents(item))
            reasons.add(text(dependent) + " depends on " + text(item));
        for (Item each : item.tree())
            if (each.opened > 0)
                reasons.add(text(each) + " is open");
        return reasons;
    }

    /** Deletes an item and its tree; forced, the references to it are removed first. */
    static void delete(Item item, boolean force)
    {
        List<String> reasons = whyNotDelete(item);
        if (!reasons.isEmpty() && (!force || item.parent == null))
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, String.join("; ", reasons));
        List<Item> tree = item.tree();
        for (Item dependent : dependents(item))
        {
            if (dependent.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE)
                delete(dependent, true);
            else
                dependent.associations.removeAll(tree);
        }
        item.parent.children.remove(item);
        release(tree);
    }

    /** A copy of an item and its tree under the parent; references inside the tree follow it. */
    static Item copy(Item item, Item parent)
    {
        Map<Item, Item> copies = new HashMap<>();
        Item copy = copyTree(item, parent, copies);
        relate(copies, copies);
        return copy;
    }

    /** Gives each copy the associations of its item, pointed through the map where it maps them. */
    static void relate(Map<Item, Item> copies, Map<Item, Item> map)
    {
        for (Map.Entry<Item, Item> entry : copies.entrySet())
            for (Item related : entry.getKey().associations)
                entry.getValue().associations.add(map.getOrDefault(related, related));
    }

    static Item copyTree(Item item, Item parent, Map<Item, Item> copies)
    {
        Item copy = new Item();
        copy.type = item.type;
        copy.id = parent.catalog.nextId++;
        copy.properties.putAll(item.properties);
        adopt(parent, copy);
        copies.put(item, copy);
        for (Item child : item.children)
            copyTree(child, copy, copies);
        return copy;
    }

    /**
     * A name from the base that suits a database (letters, digits and _, not starting with a
     * digit) and is neither excluded nor the name of another child of the item's parent.
     */
    static String newName(Item item, String base, List<String> excluded)
    {
        StringBuilder name = new StringBuilder();
        base.codePoints().forEach(c -> name.appendCodePoint(Character.isLetterOrDigit(c) ? c : '_'));
        if (name.length() == 0 || Character.isDigit(name.charAt(0)))
            name.insert(0, '_');
        Set<String> taken = new HashSet<>();
        for (String each : excluded)
            taken.add(each.toLowerCase(Locale.ROOT));
        if (item.parent != null)
            for (Item sibling : item.parent.children)
                if (sibling != item && sibling.type == item.type)
                    taken.add(sibling.name().toLowerCase(Locale.ROOT));
        String candidate = name.toString();
        for (int n = 1; taken.contains(candidate.toLowerCase(Locale.ROOT)); n++)
            candidate = name.toString() + n;
        return candidate;
    }

    static String newName(Item item)
    {
        return newName(item, item.name().isEmpty() ? Core.typeName(item.type) : item.name(), List.of());
    }

    // Job streams: nodes are the items of a job stream; a connection from a node to another is a
    // CAT_NEXTNODE_HANDLE item under the first that refers to the second, disabled by CAT_IS_DISABLED.

    static Item node(int handle)
    {
        Item node = item(handle);
        if (node.parent == null || node.parent.type != CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE || node.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE)
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, text(node) + " is not a node of a job stream");
        return node;
    }

    static Item connection(Item from, Item to)
    {
        for (Item child : from.children)
            if (child.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE && child.associations.contains(to))
                return child;
        return null;
    }

    static Item existingConnection(int from, int to)
    {
        Item connection = connection(node(from), node(to));
        if (connection == null)
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, "There is no connection from " + text(item(from)) + " to " + text(item(to)));
        return connection;
    }

    static void connect(Item from, Item to)
    {
        if (from.parent != to.parent || from == to)
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, text(from) + " and " + text(to) + " are not two nodes of one job stream");
        if (connection(from, to) != null)
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, text(from) + " is already connected to " + text(to));
        if (reaches(to, from))
            throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, "Connecting " + text(from) + " to " + text(to) + " would make a loop");
        newItem(from, CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE).associations.add(to);
    }

    static boolean reaches(Item from, Item to)
    {
        if (from == to)
            return true;
        for (Item child : from.children)
            if (child.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE && reaches(child.associations.iterator().next(), to))
                return true;
        return false;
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
            Item item = item(parent);
            Core.handles(handles(type == 0 ? item.children : children(item, CAT_HANDLETYPE_E.swigToEnum(type))), pointer, count);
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
            CAT_PROPERTY_E prop = property(property);
            Core.out(prop == CAT_PROPERTY_E.CAT_OPEN_COUNT ? String.valueOf(item.opened) : item.properties.get(prop.swigValue()), value, size);
        });
    }

    public static int CATGetEnvironmentHandles(int type, long pointer, int[] count)
    {
        return run(() -> {
            List<Item> found = new ArrayList<>();
            for (Item item : environment())
                if (item.type.swigValue() == type)
                    found.add(item);
            Core.handles(handles(found), pointer, count);
        });
    }

    public static int CATGetEnvironmentHandlesByProperty(int type, int property, byte[] value, boolean caseSensitive, long pointer, int[] count)
    {
        return run(() -> Core.handles(handles(select(environment(), type, property, Core.in(value), caseSensitive)), pointer, count));
    }

    public static int CATGetItemHandlesByProperty(int parent, int type, int property, byte[] value, boolean caseSensitive, long pointer, int[] count)
    {
        return run(() -> Core.handles(handles(select(item(parent).children, type, property, Core.in(value), caseSensitive)), pointer, count));
    }

    public static int CATGetComponentHandle(int handle, int[] component)
    {
        return run(() -> component[0] = handle(component(item(handle))));
    }

    public static int CATGetHandleType(int handle, long type)
    {
        return run(() -> Core.cell(type)[0] = Core.get(handle, Core.Typed.class).handleType().swigValue());
    }

    public static int CATGetHandleText(int handle, byte[] text, int[] size)
    {
        return run(() -> {
            Object object = Core.get(handle, Object.class);
            Core.out(object instanceof Item ? text((Item) object) : object instanceof Core.Typed
                ? Core.typeName(((Core.Typed) object).handleType()) : Core.kind(object), text, size);
        });
    }

    public static int CATIsSameObject(int first, int second, boolean[] same)
    {
        return run(() -> same[0] = Core.get(first, Object.class) == Core.get(second, Object.class));
    }

    public static int CATIsComponentHandle(int handle, boolean[] isComponent)
    {
        return run(() -> {
            Object object = Core.get(handle, Object.class);
            isComponent[0] = object instanceof Item && isComponent((Item) object);
        });
    }

    public static int CATDuplicateHandle(int handle, int[] duplicate)
    {
        return run(() -> duplicate[0] = Core.put(Core.get(handle, Object.class)));
    }

    public static int CATFreeHandle(int handle)
    {
        return run(() -> {
            Core.get(handle, Object.class);
            Core.handles.remove(handle);
        });
    }

    public static void CATReuseHandles(boolean reuse)
    {
        Core.reuseHandles = reuse;
    }

    /** Sizes the handle array; it never drops below the handles in use, and grows when full. */
    public static void CATSizeHandleArray(int size)
    {
        if (size > 0)
            Core.handleArraySize = Math.max(size, Core.handles.size());
    }

    // Copy, open and delete

    public static int CATCopyItem(int handle, int[] copy)
    {
        return run(() -> {
            Item item = item(handle);
            if (item.parent == null)
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, text(item) + " cannot be copied");
            Item made = copy(item, item.parent);
            set(made, CAT_PROPERTY_E.CAT_NAME, newName(made));
            copy[0] = handle(made);
        });
    }

    public static int CATCopyComponent(int handle, int[] copy)
    {
        return run(() -> {
            Item component = component(handle);
            Item made = copy(component, component.parent);
            set(made, CAT_PROPERTY_E.CAT_NAME, newName(made));
            copy[0] = handle(made);
        });
    }

    public static int CATOpenComponent(int handle)
    {
        return run(() -> component(handle).opened++);
    }

    public static int CATCloseComponent(int handle)
    {
        return run(() -> {
            Item component = component(handle);
            if (component.opened == 0)
                throw fail(CAT_REASON_E.CAT_NOT_OPEN, text(component) + " is not open");
            component.opened--;
        });
    }

    public static int CATDeleteItem(int handle)
    {
        return run(() -> delete(item(handle), false));
    }

    public static int CATForceDeleteItem(int handle)
    {
        return run(() -> delete(item(handle), true));
    }

    /** 0 when the item can be deleted, else a message handle that says why not. */
    public static int CATCanDeleteItem(int handle, int[] why)
    {
        return run(() -> {
            List<String> reasons = whyNotDelete(item(handle));
            Core.Messages messages = new Core.Messages();
            for (String reason : reasons)
                messages.add(new Core.Message(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, CAT_SEVERITY_E.CAT_WARNING, reason));
            why[0] = reasons.isEmpty() ? 0 : Core.put(messages);
        });
    }

    /** Changes the type of an element of a collection; a component keeps its type. */
    public static int CATSetCollectionElementType(int handle, int type)
    {
        return run(() -> {
            Item element = item(handle);
            if (element.parent == null || isComponent(element))
                throw fail(CAT_REASON_E.CAT_INVALID_ACTION, "The type of " + text(element) + " cannot be changed");
            CAT_HANDLETYPE_E elementType = CAT_HANDLETYPE_E.swigToEnum(type);
            creatable(element.parent, elementType);
            element.type = elementType;
        });
    }

    /** Marks a build element delivered (CAT_DELIVER), and adds it to the build's fact deliveries. */
    public static int CATSubscribeToBuildElement(int handle, boolean addToFactDeliveries)
    {
        return run(() -> {
            Item element = item(handle);
            if (element.type != CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE)
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, text(element) + " is not a build element");
            set(element, CAT_PROPERTY_E.CAT_DELIVER, "1");
            if (!addToFactDeliveries)
                return;
            for (Item delivery : component(element).children)
            {
                if (delivery.type != CAT_HANDLETYPE_E.CAT_FACTDELIVERY_HANDLE || dependencies(element, false, false).stream().anyMatch(d -> d.parent == delivery))
                    continue;
                Item deliveryElement = newItem(delivery, CAT_HANDLETYPE_E.CAT_DELIVERYELEMENT_HANDLE);
                deliveryElement.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), element.name());
                deliveryElement.associations.add(element);
            }
        });
    }

    /** Whether a reference feature enables an action: one of its CAT_FEATURE_OPTION, comma separated. */
    public static int CATActionEnabled(int handle, byte[] action, boolean[] enabled)
    {
        return run(() -> {
            Item feature = item(handle);
            if (feature.type != CAT_HANDLETYPE_E.CAT_FEATURE_HANDLE)
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, text(feature) + " is not a reference feature");
            enabled[0] = false;
            for (String option : feature.properties.getOrDefault(CAT_PROPERTY_E.CAT_FEATURE_OPTION.swigValue(), "").split(","))
                enabled[0] |= option.trim().equalsIgnoreCase(Core.in(action));
        });
    }

    // Relations

    public static int CATAssociateItems(int handle, int related)
    {
        return run(() -> {
            Item item = item(handle);
            Item other = item(related);
            if (item == other || item.parent == null || other.parent == null || item.catalog != other.catalog)
                throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, text(item) + " cannot refer to " + text(other));
            item.associations.add(other);
        });
    }

    public static int CATDissociateItems(int handle, int related)
    {
        return run(() -> {
            if (!item(handle).associations.remove(item(related)))
                throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, text(item(handle)) + " does not refer to " + text(item(related)));
        });
    }

    /** Removes the item's references to items of a type. */
    public static int CATRemoveItemAssociation(int handle, int type)
    {
        return run(() -> item(handle).associations.removeIf(related -> related.type.swigValue() == type));
    }

    public static int CATGetDependencies(int handle, long pointer, int[] count, boolean dependsOn, boolean exhaustive)
    {
        return run(() -> Core.handles(handles(dependencies(item(handle), dependsOn, exhaustive)), pointer, count));
    }

    /**
     * The reference data of an item from depth min to max (0 is the item): a CAT_SHOWREF_HANDLE
     * object whose CAT_SHOWREFLEVEL_HANDLE items name each item (CAT_NAME), its depth
     * (CAT_LEVEL) and refer to it; unused fosters (CAT_IS_FOSTER 1, no children) can be left out.
     */
    public static int CATShowRefData(int handle, int minDepth, int maxDepth, boolean removeFosters, int[] showRef)
    {
        return run(() -> {
            Item item = item(handle);
            if (minDepth < 0 || maxDepth < minDepth)
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "Depths " + minDepth + " to " + maxDepth + " are no range of depths");
            Item data = new Item();
            data.type = CAT_HANDLETYPE_E.CAT_SHOWREF_HANDLE;
            data.catalog = item.catalog;
            showLevels(data, item, 0, minDepth, maxDepth, removeFosters);
            showRef[0] = handle(data);
        });
    }

    private static void showLevels(Item data, Item item, int depth, int minDepth, int maxDepth, boolean removeFosters)
    {
        if (depth > maxDepth || removeFosters && item.children.isEmpty() && "1".equals(item.properties.get(CAT_PROPERTY_E.CAT_IS_FOSTER.swigValue())))
            return;
        if (depth >= minDepth)
        {
            Item level = new Item();
            level.type = CAT_HANDLETYPE_E.CAT_SHOWREFLEVEL_HANDLE;
            level.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), item.name());
            level.properties.put(CAT_PROPERTY_E.CAT_LEVEL.swigValue(), String.valueOf(depth));
            level.associations.add(item);
            adopt(data, level);
        }
        for (Item child : item.children)
            showLevels(data, child, depth + 1, minDepth, maxDepth, removeFosters);
    }

    // Names

    /** A new name for the item from its own; the excluded names are count strings ended by 0. */
    public static int CATGetNewName2(int handle, byte[] name, int[] size, byte[] excluded, int count)
    {
        return run(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0, start = 0; i < excluded.length && names.size() < count; i++)
            {
                if (excluded[i] == 0)
                {
                    names.add(new String(excluded, start, i - start, Core.encoding));
                    start = i + 1;
                }
            }
            Item item = item(handle);
            Core.out(newName(item, item.name().isEmpty() ? Core.typeName(item.type) : item.name(), names), name, size);
        });
    }

    /** The longest name of the engine. */
    static final int NAME_LENGTH = 128;

    /**
     * A valid name starts with a letter or _ and holds letters, digits and _, and for a component
     * also spaces and -, up to NAME_LENGTH characters.
     */
    public static int CATValidName(int type, byte[] name)
    {
        return run(() -> {
            CAT_HANDLETYPE_E handleType = CAT_HANDLETYPE_E.swigToEnum(type);
            String text = Core.in(name);
            String allowed = isComponent(handleType) ? "[\\p{L}_][\\p{L}\\p{N}_ -]*" : "[\\p{L}_][\\p{L}\\p{N}_]*";
            if (text.length() > NAME_LENGTH || !text.matches(allowed) || text.endsWith(" "))
                throw fail(CAT_REASON_E.CAT_NOT_VALID, "\"" + text + "\" is not a valid name for a " + handleType
                    + ": it must start with a letter or _ and hold letters, digits and _" + (isComponent(handleType) ? ", spaces and -" : "") + ", up to " + NAME_LENGTH + " characters");
        });
    }

    // Job streams

    public static int CATJobStreamNodeConnection(int from, int to, boolean connect)
    {
        return run(() -> {
            if (connect)
                connect(node(from), node(to));
            else
                delete(existingConnection(from, to), true);
        });
    }

    public static int CATJobStreamNodeConnectionStatus(int from, int to, boolean enable)
    {
        return run(() -> set(existingConnection(from, to), CAT_PROPERTY_E.CAT_IS_DISABLED, enable ? "" : "1"));
    }

    public static int CATGetJobStreamNodeConnectionStatus(int from, int to, boolean[] enabled)
    {
        return run(() -> enabled[0] = !existingConnection(from, to).properties.containsKey(CAT_PROPERTY_E.CAT_IS_DISABLED.swigValue()));
    }

    /** A copy of a node, without its connections, in the same job stream. */
    public static int CATDuplicateJobStreamNode(int handle, int[] duplicate)
    {
        return run(() -> {
            Item node = node(handle);
            Item copy = copy(node, node.parent);
            for (Item child : new ArrayList<>(copy.children))
                if (child.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE)
                    delete(child, true);
            set(copy, CAT_PROPERTY_E.CAT_NAME, newName(copy));
            duplicate[0] = handle(copy);
        });
    }

    /**
     * Moves nodes of a job stream into a new job stream, and puts in their place one node that
     * runs it (a CAT_JOBSTREAMNODE_HANDLE referring to it): connections into and out of the moved
     * nodes go to and from that node.
     */
    public static int CATCreateJobStreamNodeFromNodes(long pointer, int count, int[] newNode)
    {
        return run(() -> {
            int[] cell = Core.cell(pointer);
            List<Item> moved = new ArrayList<>();
            for (int i = 0; i < count; i++)
                moved.add(node(cell[i]));
            if (moved.isEmpty() || moved.stream().anyMatch(node -> node.parent != moved.get(0).parent))
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "A job stream node is made from one or more nodes of one job stream");
            Item stream = moved.get(0).parent;
            Item subStream = newItem(stream.catalog, CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE);
            set(subStream, CAT_PROPERTY_E.CAT_NAME, newName(subStream, stream.name(), List.of()));
            Item node = newItem(stream, CAT_HANDLETYPE_E.CAT_JOBSTREAMNODE_HANDLE);
            set(node, CAT_PROPERTY_E.CAT_NAME, subStream.name());
            node.associations.add(subStream);
            for (Item each : moved)
            {
                stream.children.remove(each);
                adopt(subStream, each);
            }
            for (Item each : new ArrayList<>(stream.children))
                for (Item connection : new ArrayList<>(each.children))
                    if (connection.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE && moved.contains(connection.associations.iterator().next()))
                        retarget(connection, each, node);
            for (Item each : moved)
                for (Item connection : new ArrayList<>(each.children))
                    if (connection.type == CAT_HANDLETYPE_E.CAT_NEXTNODE_HANDLE && !moved.contains(connection.associations.iterator().next()))
                        retarget(connection, node, connection.associations.iterator().next());
            newNode[0] = handle(node);
        });
    }

    /** Makes a connection run from one node to another, unless that connection exists. */
    private static void retarget(Item connection, Item from, Item to)
    {
        connection.parent.children.remove(connection);
        if (connection(from, to) != null)
        {
            release(List.of(connection));
            return;
        }
        adopt(from, connection);
        connection.associations.clear();
        connection.associations.add(to);
    }
}
