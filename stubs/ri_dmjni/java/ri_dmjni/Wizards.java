package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.in;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the native catalog engine ri_dmjni: wizards. A wizard is an engine object that
 * collects what the caller gives it; completing it creates the real items in the catalog, and
 * cancelling it creates nothing. After either, the wizard can no longer be used.
 */
public final class Wizards
{
    /** What every wizard shares: its catalog, and whether it has ended. */
    static class Wizard implements Core.Typed
    {
        Catalogs.Catalog catalog;
        boolean ended;

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_WIZARD_HANDLE;
        }
    }

    /** The star schema wizard: the columns that track a dimension's rows. */
    static final class StarSchemaWizard extends Wizard
    {
        /** Column names by the CAT_TYPE of the attribute that they become. */
        final Map<String, String> columns = new LinkedHashMap<>();
        String currentValue;
        String pastValue;
    }

    /** A level of a hierarchy wizard. */
    static final class Level
    {
        String name;
        String caption;
        String notes;
        String idColumn;
        String captionColumn;
        String parentColumn;
        String database;
        String table;
        /** Type 2: the level of the data, from 1. */
        String depth;
        final Map<String, String> attributes = new LinkedHashMap<>();
    }

    /** A hierarchy wizard of type 1 (columns of one table), 2 (parent-child) or 3 (table per level). */
    static final class HierarchyWizard extends Wizard
    {
        int kind;
        Items.Item dimension;
        String name;
        String caption;
        String notes;
        String database;
        String table;
        final List<Level> levels = new ArrayList<>();
        final Map<String, String> attributes = new LinkedHashMap<>();
        /** Type 2: the id, caption and parent columns, and the ids of the rows at each level from 1. */
        Level columns;
        final List<List<String>> ids = new ArrayList<>();
    }

    /** One part of a date hierarchy: its formats, read one a call. */
    static final class DatePart implements Core.Typed
    {
        final CAT_HANDLETYPE_E type;
        final List<String> formats;
        int next;
        String format;

        DatePart(CAT_HANDLETYPE_E type, String... formats)
        {
            this.type = type;
            this.formats = List.of(formats);
            this.format = formats[0];
        }

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return type;
        }
    }

    /** The date hierarchy wizard and its year, quarter, month, week and day parts. */
    static final class DateWizard extends Wizard
    {
        Items.Item dimension;
        String name;
        String caption;
        String notes;
        final DatePart[] parts = {
            new DatePart(CAT_HANDLETYPE_E.CAT_YEAR_HANDLE, "yyyy", "yy"),
            new DatePart(CAT_HANDLETYPE_E.CAT_QUARTER_HANDLE, "yyyy 'Q'Q", "'Q'Q"),
            new DatePart(CAT_HANDLETYPE_E.CAT_MONTH_HANDLE, "yyyy-MM", "MMM yyyy", "MMMM"),
            new DatePart(CAT_HANDLETYPE_E.CAT_WEEK_HANDLE, "YYYY-'W'ww", "'W'ww"),
            new DatePart(CAT_HANDLETYPE_E.CAT_DAY_HANDLE, "yyyy-MM-dd", "dd MMM yyyy", "EEEE") };
    }

    private Wizards()
    {
    }

    static <T extends Wizard> T wizard(int handle, Class<T> type)
    {
        T wizard = Core.get(handle, type);
        if (wizard.ended)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The wizard of handle " + handle + " was completed or cancelled and can no longer be used");
        return wizard;
    }

    static Items.Item dimension(Catalogs.Catalog catalog, int handle)
    {
        Items.Item dimension = Items.item(handle);
        if (dimension.type != CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE || dimension.catalog != catalog)
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(dimension) + " is not a reference dimension of the catalog");
        return dimension;
    }

    /**
     * The name of a database or table handle: a catalog's connection string, an item's name, or
     * the engine object's own text.
     */
    static String nameOf(int handle)
    {
        Object object = Core.get(handle, Object.class);
        return object instanceof Catalogs.Catalog ? ((Catalogs.Catalog) object).url : object instanceof Items.Item ? ((Items.Item) object).name() : object.toString();
    }

    /** A new child item with a unique name and its caption and notes. */
    static Items.Item newNamed(Items.Item parent, CAT_HANDLETYPE_E type, String name, String caption, String notes)
    {
        Items.Item item = Items.newItem(parent, type);
        try
        {
            Items.set(item, CAT_PROPERTY_E.CAT_NAME, name);
        }
        catch (Core.Fail f)
        {
            parent.children.remove(item);
            throw f;
        }
        Items.set(item, CAT_PROPERTY_E.CAT_CAPTION, caption);
        Items.set(item, CAT_PROPERTY_E.CAT_NOTES, notes);
        return item;
    }

    static Items.Item attribute(Items.Item parent, String name, String column)
    {
        Items.Item attribute = Items.newItem(parent, CAT_HANDLETYPE_E.CAT_ATTRIBUTE_HANDLE);
        Items.set(attribute, CAT_PROPERTY_E.CAT_NAME, name);
        Items.set(attribute, CAT_PROPERTY_E.CAT_DBCOLUMN_NAME, column);
        return attribute;
    }

    static Level level(HierarchyWizard wizard, String name)
    {
        for (Level level : wizard.levels)
            if (level.name.equalsIgnoreCase(name))
                return level;
        throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The hierarchy wizard has no level named " + name);
    }

    static Level addLevel(HierarchyWizard wizard, int kind, byte[] name, byte[] caption, byte[] notes)
    {
        if (wizard.kind != kind)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "A level of type " + kind + " cannot be added to a hierarchy wizard of type " + wizard.kind);
        Level level = new Level();
        level.name = Core.required("level name", name);
        for (Level other : wizard.levels)
            if (other.name.equalsIgnoreCase(level.name))
                throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The hierarchy wizard already has a level named " + level.name);
        level.caption = in(caption);
        level.notes = in(notes);
        level.database = wizard.database;
        level.table = wizard.table;
        wizard.levels.add(level);
        return level;
    }

    static void putAttribute(Map<String, String> attributes, String owner, byte[] name, byte[] column)
    {
        String attribute = Core.required("attribute name", name);
        if (attributes.putIfAbsent(attribute, Core.required("column for the attribute", column)) != null)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, owner + " already has an attribute named " + attribute);
    }

    static void removeAttribute(Map<String, String> attributes, String owner, byte[] name)
    {
        if (attributes.remove(in(name)) == null)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, owner + " has no attribute named " + in(name));
    }

    static HierarchyWizard newHierarchy(int kind, int catalog, int dimension, byte[] name, byte[] caption, byte[] notes)
    {
        HierarchyWizard wizard = new HierarchyWizard();
        wizard.kind = kind;
        wizard.catalog = Catalogs.catalog(catalog);
        wizard.dimension = dimension(wizard.catalog, dimension);
        wizard.name = Core.required("hierarchy name", name);
        wizard.caption = in(caption);
        wizard.notes = in(notes);
        return wizard;
    }

    /** A name quoted for SQL, each part of a qualified name on its own. */
    static String quote(String name)
    {
        StringBuilder quoted = new StringBuilder();
        for (String part : name.split("\\."))
            quoted.append(quoted.length() == 0 ? "" : ".").append('"').append(part.replace("\"", "\"\"")).append('"');
        return quoted.toString();
    }

    // Star schema

    public static int CATNewStarSchemaWizard(int catalog, int[] wizard, byte[] surrogateKey, byte[] startDate, byte[] endDate,
        byte[] createDate, byte[] lastUpdateDate, byte[] currentIndicator, byte[] currentValue, byte[] pastValue)
    {
        return run(() -> {
            StarSchemaWizard made = new StarSchemaWizard();
            made.catalog = Catalogs.catalog(catalog);
            String[] types = { "SURROGATE_KEY", "START_DATE", "END_DATE", "CREATE_DATE", "LAST_UPDATE_DATE", "CURRENT_INDICATOR" };
            byte[][] names = { surrogateKey, startDate, endDate, createDate, lastUpdateDate, currentIndicator };
            for (int i = 0; i < types.length; i++)
                made.columns.put(types[i], in(names[i]));
            made.currentValue = in(currentValue);
            made.pastValue = in(pastValue);
            wizard[0] = Core.put(made);
        });
    }

    /**
     * Completes the wizard into a new star build whose template attributes (CAT_TEMPLATEATTR_HANDLE)
     * are the wizard's named columns, each with its CAT_TYPE; the current indicator holds its
     * current (CAT_VALUE) and past (CAT_DEFAULT) values. Cancelled, it creates nothing.
     */
    public static int CATCompleteStarSchemaWizard(int handle, boolean cancel, int[] build)
    {
        return run(() -> {
            StarSchemaWizard wizard = wizard(handle, StarSchemaWizard.class);
            wizard.ended = true;
            build[0] = 0;
            if (cancel)
                return;
            Items.Item starBuild = Items.newItem(wizard.catalog, CAT_HANDLETYPE_E.CAT_STARBUILD_HANDLE);
            Items.set(starBuild, CAT_PROPERTY_E.CAT_NAME, Items.newName(starBuild, "Star build", List.of()));
            for (Map.Entry<String, String> column : wizard.columns.entrySet())
            {
                if (column.getValue().isEmpty())
                    continue;
                Items.Item attribute = Items.newItem(starBuild, CAT_HANDLETYPE_E.CAT_TEMPLATEATTR_HANDLE);
                Items.set(attribute, CAT_PROPERTY_E.CAT_NAME, column.getValue());
                Items.set(attribute, CAT_PROPERTY_E.CAT_TYPE, column.getKey());
                if (column.getKey().equals("CURRENT_INDICATOR"))
                {
                    Items.set(attribute, CAT_PROPERTY_E.CAT_VALUE, wizard.currentValue);
                    Items.set(attribute, CAT_PROPERTY_E.CAT_DEFAULT, wizard.pastValue);
                }
                if (column.getKey().equals("SURROGATE_KEY"))
                    Items.set(attribute, CAT_PROPERTY_E.CAT_IS_KEY, "1");
            }
            build[0] = Items.handle(starBuild);
        });
    }

    /**
     * A table (CAT_TABLEDELIVERY_HANDLE) under a template, with a column (CAT_COLUMNDELIVERY_HANDLE)
     * for each of the template's attributes, their properties copied.
     */
    public static int CATCreateTemplateTable(int[] table, int handle, byte[] name)
    {
        return run(() -> {
            Items.Item template = Items.item(handle);
            List<Items.Item> attributes = Items.children(template, CAT_HANDLETYPE_E.CAT_TEMPLATEATTR_HANDLE);
            if (attributes.isEmpty())
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(template) + " is not a template with attributes");
            Items.Item made = newNamed(template, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, Core.required("table name", name), "", "");
            for (Items.Item attribute : attributes)
            {
                Items.Item column = Items.newItem(made, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE);
                column.properties.putAll(attribute.properties);
                column.associations.add(attribute);
            }
            table[0] = Items.handle(made);
        });
    }

    /**
     * The tables (CAT_TABLEDELIVERY_HANDLE items of the catalog) that a table can join in a star:
     * a dimension has a key column (CAT_IS_KEY 1) and joins the tables that hold a column of that
     * name; a fact joins the dimensions whose key is one of its columns.
     */
    public static int CATSuggestStarJoin(int handle, long pointer, int[] count, boolean[] isDimension)
    {
        return run(() -> {
            Items.Item table = Items.item(handle);
            if (table.type != CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE)
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(table) + " is not a table");
            List<String> keys = columns(table, true);
            isDimension[0] = !keys.isEmpty();
            List<Items.Item> joins = new ArrayList<>();
            for (Items.Item other : table.catalog.tree())
            {
                if (other == table || other.type != CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE)
                    continue;
                List<String> from = isDimension[0] ? keys : columns(other, true);
                List<String> to = isDimension[0] ? columns(other, false) : columns(table, false);
                if (isDimension[0] == columns(other, true).isEmpty() && from.stream().anyMatch(to::contains))
                    joins.add(other);
            }
            Core.handles(Items.handles(joins), pointer, count);
        });
    }

    /** The upper-case names of a table's columns, or of its key columns only. */
    static List<String> columns(Items.Item table, boolean keys)
    {
        List<String> names = new ArrayList<>();
        for (Items.Item column : table.children)
            if (column.type == CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE && (!keys || "1".equals(column.properties.get(CAT_PROPERTY_E.CAT_IS_KEY.swigValue()))))
                names.add(column.name().toUpperCase(Locale.ROOT));
        return names;
    }

    // Hierarchies

    public static int CATNewHierarchyType1(int catalog, int dimension, int database, int[] wizard, int table, byte[] name, byte[] caption, byte[] notes)
    {
        return run(() -> {
            HierarchyWizard made = newHierarchy(1, catalog, dimension, name, caption, notes);
            made.database = nameOf(database);
            made.table = nameOf(table);
            wizard[0] = Core.put(made);
        });
    }

    public static int CATAddLevelType1(int handle, byte[] name, byte[] caption, byte[] notes, byte[] idColumn, byte[] captionColumn)
    {
        return run(() -> {
            HierarchyWizard wizard = wizard(handle, HierarchyWizard.class);
            Level level = addLevel(wizard, 1, name, caption, notes);
            try
            {
                level.idColumn = Core.required("column for the level's id", idColumn);
            }
            catch (Core.Fail f)
            {
                wizard.levels.remove(level);
                throw f;
            }
            level.captionColumn = in(captionColumn);
        });
    }

    /**
     * Starts a parent-child hierarchy over a table of a database (a catalog or an SQL connection):
     * the rows whose parent is NULL, no row or the top parent are level 1, their children level 2, ...
     */
    public static int CATNewHierarchyType2(int catalog, int dimension, int database, int[] wizard, int table, byte[] name, byte[] caption,
        byte[] notes, byte[] idColumn, byte[] captionColumn, byte[] parentColumn, byte[] levelNameColumn, byte[] topParent)
    {
        return run(() -> {
            HierarchyWizard made = newHierarchy(2, catalog, dimension, name, caption, notes);
            made.database = nameOf(database);
            made.table = nameOf(table);
            Level columns = new Level();
            columns.idColumn = Core.required("column for the id", idColumn);
            columns.captionColumn = in(captionColumn);
            columns.parentColumn = Core.required("column for the parent", parentColumn);
            Map<String, String> parents = new HashMap<>();
            Connection connection = Core.get(database, Core.Database.class).connection();
            try (Statement statement = connection.createStatement();
                 ResultSet rows = statement.executeQuery("SELECT " + quote(columns.idColumn) + ", " + quote(columns.parentColumn) + " FROM " + quote(made.table)
                     + " ORDER BY " + quote(columns.idColumn)))
            {
                while (rows.next())
                    parents.put(rows.getString(1), rows.getString(2));
            }
            Map<String, Integer> depths = new TreeMap<>();
            for (String id : parents.keySet())
            {
                int depth = 1;
                for (String parent = parents.get(id); parent != null && parents.containsKey(parent) && !parent.equals(in(topParent)); parent = parents.get(parent))
                {
                    if (++depth > parents.size())
                        throw fail(CAT_REASON_E.CAT_INVALID_REFERENCE, "The parents of " + id + " in " + made.table + " make a loop");
                }
                depths.put(id, depth);
            }
            for (Map.Entry<String, Integer> entry : depths.entrySet())
            {
                while (made.ids.size() < entry.getValue())
                    made.ids.add(new ArrayList<>());
                made.ids.get(entry.getValue() - 1).add(entry.getKey());
            }
            made.columns = columns;
            made.attributes.put("LEVEL_NAME", in(levelNameColumn));
            made.attributes.values().removeIf(String::isEmpty);
            wizard[0] = Core.put(made);
        });
    }

    /** The number of levels that the parent-child data holds. */
    public static int CATFindLevelsType2(int handle, int[] levels)
    {
        return run(() -> levels[0] = type2(handle).ids.size());
    }

    static HierarchyWizard type2(int handle)
    {
        HierarchyWizard wizard = wizard(handle, HierarchyWizard.class);
        if (wizard.kind != 2)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The hierarchy wizard is of type " + wizard.kind + ", not 2");
        return wizard;
    }

    /** The first id at a level of the parent-child data, from level 1. */
    public static int CATIdAtLevelType2(int handle, int level, byte[] buffer, int[] size)
    {
        return run(() -> {
            HierarchyWizard wizard = type2(handle);
            if (level < 1 || level > wizard.ids.size())
                throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The data of the hierarchy has levels 1 to " + wizard.ids.size() + ", not " + level);
            Core.out(wizard.ids.get(level - 1).get(0), buffer, size);
        });
    }

    /** Adds the level of the data that holds the id given. */
    public static int CATAddLevelType2(int handle, byte[] name, byte[] caption, byte[] notes, byte[] id)
    {
        return run(() -> {
            HierarchyWizard wizard = type2(handle);
            int depth = 0;
            for (int i = 0; i < wizard.ids.size(); i++)
                if (wizard.ids.get(i).contains(in(id)))
                    depth = i + 1;
            if (depth == 0)
                throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The id " + in(id) + " is not in the data of the hierarchy");
            Level columns = wizard.columns;
            Level level = addLevel(wizard, 2, name, caption, notes);
            level.idColumn = columns.idColumn;
            level.captionColumn = columns.captionColumn;
            level.parentColumn = columns.parentColumn;
            level.depth = String.valueOf(depth);
        });
    }

    public static int CATNewHierarchyType3(int catalog, int dimension, int[] wizard, byte[] name, byte[] caption, byte[] notes)
    {
        return run(() -> wizard[0] = Core.put(newHierarchy(3, catalog, dimension, name, caption, notes)));
    }

    public static int CATAddLevelType3(int handle, byte[] name, byte[] caption, byte[] notes, int database, int table, byte[] idColumn,
        byte[] captionColumn, byte[] parentColumn)
    {
        return run(() -> {
            HierarchyWizard wizard = wizard(handle, HierarchyWizard.class);
            String databaseName = nameOf(database);
            String tableName = nameOf(table);
            String id = Core.required("column for the level's id", idColumn);
            Level level = addLevel(wizard, 3, name, caption, notes);
            level.database = databaseName;
            level.table = tableName;
            level.idColumn = id;
            level.captionColumn = in(captionColumn);
            level.parentColumn = in(parentColumn);
        });
    }

    public static int CATAddLevelAttribute(int handle, byte[] levelName, byte[] name, byte[] column)
    {
        return run(() -> putAttribute(level(wizard(handle, HierarchyWizard.class), in(levelName)).attributes, "Level " + in(levelName), name, column));
    }

    public static int CATRemoveLevelAttribute(int handle, byte[] levelName, byte[] name)
    {
        return run(() -> removeAttribute(level(wizard(handle, HierarchyWizard.class), in(levelName)).attributes, "Level " + in(levelName), name));
    }

    public static int CATAddHierarchyAttribute(int handle, byte[] name, byte[] column)
    {
        return run(() -> putAttribute(wizard(handle, HierarchyWizard.class).attributes, "The hierarchy", name, column));
    }

    public static int CATRemoveHierarchyAttribute(int handle, byte[] name)
    {
        return run(() -> removeAttribute(wizard(handle, HierarchyWizard.class).attributes, "The hierarchy", name));
    }

    /** Moves a level to a position, from 1 for the top level. */
    public static int CATOrderHierWizardLevel(int handle, byte[] levelName, int position)
    {
        return run(() -> {
            HierarchyWizard wizard = wizard(handle, HierarchyWizard.class);
            Level level = level(wizard, in(levelName));
            if (position < 1 || position > wizard.levels.size())
                throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "Position " + position + " is not one of the wizard's levels 1 to " + wizard.levels.size());
            wizard.levels.remove(level);
            wizard.levels.add(position - 1, level);
        });
    }

    public static int CATDeleteHierWizLevel(int handle, byte[] levelName)
    {
        return run(() -> {
            HierarchyWizard wizard = wizard(handle, HierarchyWizard.class);
            wizard.levels.remove(level(wizard, in(levelName)));
        });
    }

    /**
     * Completes the wizard into a hierarchy (CAT_HIERARCHY_HANDLE) under the reference dimension:
     * first its all-level (CAT_IS_ALL_LEVEL 1) holding the all member (its id and caption), then
     * the levels in their order. A level's attributes (CAT_ATTRIBUTE_HANDLE) are its id (CAT_IS_KEY
     * 1), caption and parent columns, then those added; its table is CAT_DBOBJECT_NAME and its
     * database CAT_DATABASE.
     */
    public static int CATCompleteHierWizard(int handle, int[] hierarchy, byte[] allLevelName, byte[] allLevelCaption, byte[] allLevelNotes,
        byte[] id, byte[] caption)
    {
        return run(() -> {
            HierarchyWizard wizard = wizard(handle, HierarchyWizard.class);
            if (wizard.levels.isEmpty())
                throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "A hierarchy needs at least one level");
            String allName = Core.required("name of the all level", allLevelName);
            Items.Item made = newNamed(wizard.dimension, CAT_HANDLETYPE_E.CAT_HIERARCHY_HANDLE, wizard.name, wizard.caption, wizard.notes);
            Items.set(made, CAT_PROPERTY_E.CAT_TYPE, String.valueOf(wizard.kind));
            for (Map.Entry<String, String> attribute : wizard.attributes.entrySet())
                attribute(made, attribute.getKey(), attribute.getValue());
            Items.Item all = newNamed(made, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, allName, in(allLevelCaption), in(allLevelNotes));
            Items.set(all, CAT_PROPERTY_E.CAT_IS_ALL_LEVEL, "1");
            Items.Item member = newNamed(all, CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE, in(id), in(caption), "");
            Items.set(made, CAT_PROPERTY_E.CAT_TOP_MEMBER_ID, member.name());
            for (Level level : wizard.levels)
            {
                Items.Item made2 = newNamed(made, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, level.name, level.caption, level.notes);
                Items.set(made2, CAT_PROPERTY_E.CAT_DBOBJECT_NAME, level.table);
                Items.set(made2, CAT_PROPERTY_E.CAT_DATABASE, level.database);
                Items.set(made2, CAT_PROPERTY_E.CAT_LEVEL, level.depth);
                Items.set(attribute(made2, "ID", level.idColumn), CAT_PROPERTY_E.CAT_IS_KEY, "1");
                if (level.captionColumn != null && !level.captionColumn.isEmpty())
                    attribute(made2, "CAPTION", level.captionColumn);
                if (level.parentColumn != null && !level.parentColumn.isEmpty())
                    attribute(made2, "PARENT", level.parentColumn);
                for (Map.Entry<String, String> attribute : level.attributes.entrySet())
                    attribute(made2, attribute.getKey(), attribute.getValue());
            }
            wizard.ended = true;
            hierarchy[0] = Items.handle(made);
        });
    }

    public static int CATCancelHierWizard(int handle)
    {
        return run(() -> wizard(handle, HierarchyWizard.class).ended = true);
    }

    // Date hierarchies

    public static int CATNewDateHierarchy(int catalog, int dimension, int[] wizard, byte[] name, byte[] caption, byte[] notes,
        int[] year, int[] quarter, int[] month, int[] week, int[] day)
    {
        return run(() -> {
            DateWizard made = new DateWizard();
            made.catalog = Catalogs.catalog(catalog);
            made.dimension = dimension(made.catalog, dimension);
            made.name = Core.required("hierarchy name", name);
            made.caption = in(caption);
            made.notes = in(notes);
            wizard[0] = Core.put(made);
            int[][] parts = { year, quarter, month, week, day };
            for (int i = 0; i < parts.length; i++)
                parts[i][0] = Core.put(made.parts[i]);
        });
    }

    /** The number of formats of a date part; they are then read from the first. */
    public static int CATGetDateFormatList(int handle, int[] count)
    {
        return run(() -> {
            DatePart part = Core.get(handle, DatePart.class);
            part.next = 0;
            count[0] = part.formats.size();
        });
    }

    /** The next format of a date part, which becomes the part's format; none after the last. */
    public static int CATGetNextDateFormat(int handle, byte[] buffer, int[] size)
    {
        return run(() -> {
            DatePart part = Core.get(handle, DatePart.class);
            String format = part.next < part.formats.size() ? part.formats.get(part.next++) : null;
            if (format != null)
                part.format = format;
            Core.next(format, buffer, size);
        });
    }

    /**
     * Builds the date hierarchy from the start to the end date (both written in the format given):
     * a level for each part given (0 leaves a part out; weeks do not nest in quarters or months),
     * each with a member (CAT_MEMBER_HANDLE, named by its part's format) for each period, which
     * refers to the member above it. Weeks start on the day named by weeks (Monday when empty);
     * days holds the names of the days to include, comma separated (all when empty).
     */
    public static int CATBuildDateHierarchy(int handle, int[] hierarchy, int year, int quarter, int month, int week, int day,
        byte[] format, byte[] startDate, byte[] endDate, byte[] weeks, byte[] days)
    {
        return run(() -> {
            DateWizard wizard = wizard(handle, DateWizard.class);
            int[] given = { year, quarter, month, week, day };
            List<DatePart> parts = new ArrayList<>();
            for (int i = 0; i < given.length; i++)
            {
                if (given[i] == 0)
                    continue;
                if (Core.handles.get(given[i]) != wizard.parts[i])
                    throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "Handle " + given[i] + " is not the " + Core.typeName(wizard.parts[i].type) + " part of the wizard");
                parts.add(wizard.parts[i]);
            }
            if (parts.isEmpty() || week != 0 && (quarter != 0 || month != 0))
                throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "A date hierarchy needs one or more parts, and weeks do not nest in quarters or months");
            LocalDate start;
            LocalDate end;
            DayOfWeek firstDay;
            List<DayOfWeek> included = new ArrayList<>();
            try
            {
                DateTimeFormatter dates = DateTimeFormatter.ofPattern(in(format), Locale.ENGLISH);
                start = LocalDate.parse(in(startDate), dates);
                end = LocalDate.parse(in(endDate), dates);
                firstDay = in(weeks).isEmpty() ? DayOfWeek.MONDAY : DayOfWeek.valueOf(in(weeks).trim().toUpperCase(Locale.ROOT));
                for (String name : in(days).split(","))
                    if (!name.isBlank())
                        included.add(DayOfWeek.valueOf(name.trim().toUpperCase(Locale.ROOT)));
            }
            catch (RuntimeException e)
            {
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "The dates, weeks or days of the date hierarchy are not valid: " + e.getMessage());
            }
            if (end.isBefore(start))
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "The end date " + in(endDate) + " is before the start date " + in(startDate));
            Items.Item made = newNamed(wizard.dimension, CAT_HANDLETYPE_E.CAT_HIERARCHY_HANDLE, wizard.name, wizard.caption, wizard.notes);
            List<Items.Item> levels = new ArrayList<>();
            for (DatePart part : parts)
            {
                Items.Item level = newNamed(made, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE, Core.typeName(part.type), "", "");
                Items.set(level, CAT_PROPERTY_E.CAT_DATE_FORMAT, part.format);
                levels.add(level);
            }
            Map<String, Items.Item> members = new HashMap<>();
            for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1))
            {
                if (!included.isEmpty() && !included.contains(date.getDayOfWeek()))
                    continue;
                Items.Item above = null;
                for (int i = 0; i < parts.size(); i++)
                {
                    DatePart part = parts.get(i);
                    // A week is named by the ISO week of its middle day, and the year above it is that week's year.
                    boolean byWeek = part.type == CAT_HANDLETYPE_E.CAT_WEEK_HANDLE || part.type == CAT_HANDLETYPE_E.CAT_YEAR_HANDLE && week != 0;
                    LocalDate period = byWeek ? date.with(TemporalAdjusters.previousOrSame(firstDay)).plusDays(3) : date;
                    String id = DateTimeFormatter.ofPattern(byWeek ? part.format.replace('y', 'Y') : part.format, Locale.UK).format(period);
                    Items.Item level = levels.get(i);
                    Items.Item member = members.get(i + "\t" + (above == null ? "" : above.id) + "\t" + id);
                    if (member == null)
                    {
                        member = Items.newItem(level, CAT_HANDLETYPE_E.CAT_MEMBER_HANDLE);
                        member.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), id);
                        if (above != null)
                            member.associations.add(above);
                        members.put(i + "\t" + (above == null ? "" : above.id) + "\t" + id, member);
                    }
                    above = member;
                }
            }
            wizard.ended = true;
            hierarchy[0] = Items.handle(made);
        });
    }
}
