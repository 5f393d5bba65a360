package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native catalog engine ri_dmjni: builds and their data streams. A build
 * (CAT_BUILD_HANDLE, or CAT_STARBUILD_HANDLE for a dimension build) has a data stream
 * (CAT_DATASTREAM_HANDLE) of data sources (CAT_DATASOURCE_HANDLE, with their SQL in CAT_STATEMENT
 * and database alias in CAT_DATABASE) and items (CAT_DATASTREAMITEM_HANDLE), elements
 * (CAT_ELEMENT_HANDLE, their CAT_USAGE DIMENSION, METRIC or ATTRIBUTE) and delivery tables
 * (CAT_TABLEDELIVERY_HANDLE with CAT_COLUMNDELIVERY_HANDLE columns).
 */
public final class Builds
{
    static final List<String> NUMERIC = List.of("INTEGER", "INT", "BIGINT", "SMALLINT", "TINYINT", "DECIMAL", "NUMERIC", "DEC", "REAL", "DOUBLE", "DOUBLE PRECISION", "FLOAT");

    /** Type names of one type, by the form in which a build's and a database's columns are compared. */
    static final Map<String, String> SAME_TYPE = Map.of("CHARACTER VARYING", "VARCHAR", "CHARACTER", "CHAR", "INT", "INTEGER", "DOUBLE", "DOUBLE PRECISION",
        "FLOAT", "DOUBLE PRECISION", "DEC", "DECIMAL");

    /** The build wizard: the elements and delivery tables that it proposes for a build. */
    static final class BuildWizard implements Core.Typed
    {
        Items.Item build;
        boolean analysed;
        String ended;
        boolean surrogates;
        boolean slowlyChanging;
        /** Element names and their usage. */
        final Map<String, String> elements = new LinkedHashMap<>();
        /** Delivery table names and their columns. */
        final Map<String, List<String>> deliveries = new LinkedHashMap<>();
        /** The delivery columns that the wizard added to the build. */
        final List<Items.Item> added = new ArrayList<>();

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_BUILDWIZARD_HANDLE;
        }
    }

    /** A delivery table that does not match the database's table, and what differs. */
    static final class TableDifference implements Core.Typed
    {
        Items.Item table;
        final List<String> differences = new ArrayList<>();

        @Override
        public CAT_HANDLETYPE_E handleType()
        {
            return CAT_HANDLETYPE_E.CAT_DBTABLELIST_HANDLE;
        }
    }

    /** A data stream being read: the rows that each data source gave, and the current row. */
    static final class Run
    {
        final List<List<Map<Items.Item, String>>> rows = new ArrayList<>();
        int source;
        int row = -1;
        Map<Items.Item, String> current;
    }

    /** The data streams being read. */
    static final Map<Items.Item, Run> runs = new HashMap<>();

    private Builds()
    {
    }

    static Items.Item dataStream(int handle)
    {
        Items.Item dataStream = Items.item(handle);
        if (dataStream.type != CAT_HANDLETYPE_E.CAT_DATASTREAM_HANDLE)
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(dataStream) + " is not a data stream");
        return dataStream;
    }

    static Items.Item ofType(int handle, CAT_HANDLETYPE_E type)
    {
        Items.Item item = Items.item(handle);
        if (item.type != type)
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(item) + " is not a " + Core.typeName(type));
        return item;
    }

    static Run reading(Items.Item dataStream)
    {
        Run run = runs.get(dataStream);
        if (run == null)
            throw fail(CAT_REASON_E.CAT_NOT_OPEN, Items.text(dataStream) + " is not prepared; call CATPrepareDataStream first");
        return run;
    }

    /** The rows that a data source's row makes: one for each pivot value that its mappings name, else one. */
    static List<Map<Items.Item, String>> streamRows(Items.Item dataStream, Items.Item source, Map<String, String> values)
    {
        List<Items.Item[]> mappings = new ArrayList<>();
        List<Items.Item> pivots = new ArrayList<>();
        for (Items.Item item : Items.children(dataStream, CAT_HANDLETYPE_E.CAT_DATASTREAMITEM_HANDLE))
        {
            for (Items.Item mapping : Items.children(item, CAT_HANDLETYPE_E.CAT_DSITEMMAPPING_HANDLE))
            {
                Items.Item[] found = { item, null, null };
                for (Items.Item related : mapping.associations)
                    found[related.type == CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE ? 1 : 2] = related;
                if (found[1] == null || found[1].parent != source)
                    continue;
                if (!values.containsKey(found[1].name().toUpperCase(Locale.ROOT)))
                    throw fail(CAT_REASON_E.CAT_COLUMN_ERROR, "The SQL of " + Items.text(source) + " gives no column " + found[1].name());
                mappings.add(found);
                if (found[2] != null && !pivots.contains(found[2]))
                    pivots.add(found[2]);
            }
        }
        if (pivots.isEmpty())
            pivots.add(null);
        List<Map<Items.Item, String>> rows = new ArrayList<>();
        for (Items.Item pivot : pivots)
        {
            Map<Items.Item, String> row = new HashMap<>();
            for (Items.Item[] mapping : mappings)
                if (mapping[2] == null || mapping[2] == pivot)
                    row.put(mapping[0], values.get(mapping[1].name().toUpperCase(Locale.ROOT)));
            if (pivot != null)
                row.put(pivot.parent, pivot.properties.get(CAT_PROPERTY_E.CAT_VALUE.swigValue()));
            rows.add(row);
        }
        return rows;
    }

    static boolean isDimensionBuild(Items.Item build)
    {
        return build.type == CAT_HANDLETYPE_E.CAT_STARBUILD_HANDLE;
    }

    static Items.Item build(int handle)
    {
        Items.Item build = Items.item(handle);
        if (build.type != CAT_HANDLETYPE_E.CAT_BUILD_HANDLE && !isDimensionBuild(build))
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(build) + " is not a build");
        return build;
    }

    static Items.Item child(Items.Item parent, CAT_HANDLETYPE_E type, String name)
    {
        for (Items.Item child : Items.children(parent, type))
            if (child.name().equalsIgnoreCase(name))
                return child;
        Items.Item made = Items.newItem(parent, type);
        Items.set(made, CAT_PROPERTY_E.CAT_NAME, name);
        return made;
    }

    static BuildWizard wizard(int handle)
    {
        BuildWizard wizard = Core.get(handle, BuildWizard.class);
        if (wizard.ended != null)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The build wizard of handle " + handle + " was " + wizard.ended + " and can no longer be used");
        return wizard;
    }

    static BuildWizard analysed(int handle)
    {
        BuildWizard wizard = wizard(handle);
        if (!wizard.analysed)
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, "The build wizard has not analysed the data stream; call CATBWAnalyseDatastream first");
        return wizard;
    }

    /** The elements that the data stream's items make: numeric items are metrics in a build. */
    static void defaultElements(BuildWizard wizard)
    {
        wizard.elements.clear();
        for (Items.Item stream : Items.children(wizard.build, CAT_HANDLETYPE_E.CAT_DATASTREAM_HANDLE))
        {
            for (Items.Item item : Items.children(stream, CAT_HANDLETYPE_E.CAT_DATASTREAMITEM_HANDLE))
            {
                String type = item.properties.getOrDefault(CAT_PROPERTY_E.CAT_DMS_DATATYPE.swigValue(), "").toUpperCase(Locale.ROOT);
                wizard.elements.put(item.name(), isDimensionBuild(wizard.build) ? "ATTRIBUTE" : NUMERIC.contains(type) ? "METRIC" : "DIMENSION");
            }
        }
        if (wizard.elements.isEmpty())
            throw fail(CAT_REASON_E.CAT_WIZARD_ERROR, Items.text(wizard.build) + " has no data stream items to analyse");
    }

    /**
     * The delivery table that the elements make, named as the build: a column for each element,
     * after a surrogate key and before the slowly-changing dates when they are tracked.
     */
    static void defaultDeliveries(BuildWizard wizard)
    {
        String table = Items.newName(wizard.build, wizard.build.name(), List.of()).toUpperCase(Locale.ROOT);
        List<String> columns = new ArrayList<>();
        if (wizard.surrogates)
            columns.add(table + "_SK");
        columns.addAll(wizard.elements.keySet());
        if (wizard.slowlyChanging)
            columns.addAll(List.of("EFFECTIVE_START_DATE", "EFFECTIVE_END_DATE", "CURRENT_INDICATOR"));
        wizard.deliveries.clear();
        wizard.deliveries.put(table, columns);
    }

    static boolean isElements(int type)
    {
        if (type == CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE.swigValue())
            return true;
        if (type == CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE.swigValue() || type == CAT_HANDLETYPE_E.CAT_DELIVERY_HANDLE.swigValue())
            return false;
        throw fail(CAT_REASON_E.CAT_INVALID_CHOICE, "The build wizard has elements (CAT_ELEMENT_HANDLE) and deliveries (CAT_TABLEDELIVERY_HANDLE), not " + CAT_HANDLETYPE_E.swigToEnum(type));
    }

    static void updateElements(BuildWizard wizard)
    {
        for (Map.Entry<String, String> proposed : wizard.elements.entrySet())
        {
            Items.Item element = child(wizard.build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE, proposed.getKey());
            Items.set(element, CAT_PROPERTY_E.CAT_USAGE, proposed.getValue());
            track(wizard, element);
        }
    }

    static void track(BuildWizard wizard, Items.Item element)
    {
        if (isDimensionBuild(wizard.build))
        {
            Items.set(element, CAT_PROPERTY_E.CAT_SURROGATE_OUT, wizard.surrogates ? "1" : "");
            Items.set(element, CAT_PROPERTY_E.CAT_SLOWLY_CHANGING, wizard.slowlyChanging ? "1" : "");
        }
    }

    /** Gives the build the proposed delivery columns, and drops those that the wizard added and no longer proposes. */
    static void updateDeliveries(BuildWizard wizard)
    {
        List<Items.Item> columns = new ArrayList<>();
        for (Map.Entry<String, List<String>> proposed : wizard.deliveries.entrySet())
        {
            Items.Item table = child(wizard.build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE, proposed.getKey());
            List<Items.Item> before = new ArrayList<>(table.children);
            for (String column : proposed.getValue())
                columns.add(child(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE, column));
            for (Items.Item column : table.children)
                if (!before.contains(column))
                    wizard.added.add(column);
        }
        for (Items.Item column : wizard.added)
            if (!columns.contains(column))
                Items.delete(column, true);
        wizard.added.retainAll(columns);
    }

    static String sameType(String type)
    {
        String name = type.trim().toUpperCase(Locale.ROOT);
        return SAME_TYPE.getOrDefault(name, name);
    }

    /** What differs between a delivery table and the database's table of its name; empty when it matches or is not there. */
    static List<String> differences(Items.Item build, Items.Item table) throws Exception
    {
        String alias = table.properties.getOrDefault(CAT_PROPERTY_E.CAT_DATABASE.swigValue(), build.properties.get(CAT_PROPERTY_E.CAT_DATABASE.swigValue()));
        if (alias == null)
            throw fail(CAT_REASON_E.CAT_INVALID_REFERENCE, Items.text(table) + " names no database (CAT_DATABASE), nor does its build");
        Map<String, String> deployed = Sql.on(Sql.aliasUrl(alias), connection -> {
            Map<String, String> columns = new LinkedHashMap<>();
            try (ResultSet rows = connection.getMetaData().getColumns(null, connection.getSchema(), table.name().toUpperCase(Locale.ROOT), null))
            {
                while (rows.next())
                    columns.put(rows.getString("COLUMN_NAME").toUpperCase(Locale.ROOT), sameType(rows.getString("TYPE_NAME")));
            }
            return columns;
        });
        List<String> differences = new ArrayList<>();
        if (deployed.isEmpty())
            return differences;
        Map<String, String> delivered = new LinkedHashMap<>();
        for (Items.Item column : Items.children(table, CAT_HANDLETYPE_E.CAT_COLUMNDELIVERY_HANDLE))
            delivered.put(column.name().toUpperCase(Locale.ROOT), sameType(column.properties.getOrDefault(CAT_PROPERTY_E.CAT_DMS_DATATYPE.swigValue(), "")));
        for (Map.Entry<String, String> column : delivered.entrySet())
        {
            String type = deployed.get(column.getKey());
            if (type == null)
                differences.add("column " + column.getKey() + " is not in the database's table");
            else if (!column.getValue().isEmpty() && !column.getValue().equals(type))
                differences.add("column " + column.getKey() + " is " + column.getValue() + " in the build and " + type + " in the database");
        }
        for (String column : deployed.keySet())
            if (!delivered.containsKey(column))
                differences.add("column " + column + " is only in the database's table");
        return differences;
    }

    /** The element's reference structure: the element must refer to it, or to an item of it. */
    static Items.Item reference(int element, int reference)
    {
        Items.Item dimension = Items.item(element);
        Items.Item structure = Items.item(reference);
        if (dimension.type != CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE || !"DIMENSION".equals(dimension.properties.get(CAT_PROPERTY_E.CAT_USAGE.swigValue())))
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(dimension) + " is not a dimension element (CAT_USAGE DIMENSION)");
        for (Items.Item referred : dimension.associations)
            if (structure.tree().contains(referred))
                return structure;
        throw fail(CAT_REASON_E.CAT_INVALID_REFERENCE, Items.text(dimension) + " does not refer to " + Items.text(structure));
    }

    // Build wizard

    public static int CATBWCreate(int catalog, int[] wizard, int build)
    {
        return run(() -> {
            BuildWizard made = new BuildWizard();
            made.build = build(build);
            if (made.build.catalog != Catalogs.catalog(catalog))
                throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, Items.text(made.build) + " is not in the catalog of handle " + catalog);
            wizard[0] = Core.put(made);
        });
    }

    /** Proposes an element for each data stream item, and the delivery table of those elements. */
    public static int CATBWAnalyseDatastream(int handle)
    {
        return run(() -> {
            BuildWizard wizard = wizard(handle);
            defaultElements(wizard);
            defaultDeliveries(wizard);
            wizard.analysed = true;
        });
    }

    public static int CATBWResetDefaults(int handle, int type)
    {
        return run(() -> {
            BuildWizard wizard = analysed(handle);
            if (isElements(type))
                defaultElements(wizard);
            else
                defaultDeliveries(wizard);
        });
    }

    /** Gives the build the wizard's elements, or its delivery tables and their columns. */
    public static int CATBWUpdateBuild(int handle, int type)
    {
        return run(() -> {
            BuildWizard wizard = analysed(handle);
            if (isElements(type))
                updateElements(wizard);
            else
                updateDeliveries(wizard);
        });
    }

    public static int CATBWComplete(int handle)
    {
        return run(() -> {
            BuildWizard wizard = analysed(handle);
            updateElements(wizard);
            updateDeliveries(wizard);
            wizard.ended = "completed";
        });
    }

    /** Ends the wizard, completed or not, and frees its handle. */
    public static int CATCleanupBuildWizard(int handle)
    {
        return run(() -> Core.handles.remove(handle, Core.get(handle, BuildWizard.class)));
    }

    /**
     * Sets surrogate (CAT_SURROGATE_OUT) and slowly-changing (CAT_SLOWLY_CHANGING) tracking on a
     * dimension build's attributes, and in the delivery table that the wizard proposes.
     */
    public static int CATTrackSCDAttributes(int handle, boolean surrogates, boolean slowlyChanging)
    {
        return run(() -> {
            BuildWizard wizard = wizard(handle);
            if (!isDimensionBuild(wizard.build))
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, "The build wizard is for " + Items.text(wizard.build) + ", not a dimension build");
            wizard.surrogates = surrogates;
            wizard.slowlyChanging = slowlyChanging;
            for (Items.Item element : Items.children(wizard.build, CAT_HANDLETYPE_E.CAT_ELEMENT_HANDLE))
                track(wizard, element);
            if (wizard.analysed)
                defaultDeliveries(wizard);
        });
    }

    // Incompatible tables

    /**
     * The build's delivery tables whose columns differ from the table of the same name in their
     * database (the alias in CAT_DATABASE of the table or build); with ignoreAlterTable, tables
     * altered by the delivery (CAT_ALTER_TABLE 1) count as compatible.
     */
    public static int CATGetIncompatibleTableList(int handle, long pointer, int[] count, boolean ignoreAlterTable)
    {
        return run(() -> {
            Items.Item build = build(handle);
            List<Integer> list = new ArrayList<>();
            for (Items.Item table : Items.children(build, CAT_HANDLETYPE_E.CAT_TABLEDELIVERY_HANDLE))
            {
                if (ignoreAlterTable && "1".equals(table.properties.get(CAT_PROPERTY_E.CAT_ALTER_TABLE.swigValue())))
                    continue;
                TableDifference difference = new TableDifference();
                difference.table = table;
                difference.differences.addAll(differences(build, table));
                if (!difference.differences.isEmpty())
                    list.add(Core.put(difference));
            }
            Core.handles(list, pointer, count);
            if (pointer == 0)
                Core.handles.keySet().removeAll(list);
        });
    }

    public static int CATTableListMessage(int handle, byte[] buffer, int[] size)
    {
        return run(() -> {
            TableDifference difference = Core.get(handle, TableDifference.class);
            Core.out("Table " + difference.table.name() + ": " + String.join("; ", difference.differences), buffer, size);
        });
    }

    public static int CATDropTableList(int handle)
    {
        return run(() -> {
            if (handle != 0)
                Core.handles.remove(handle, Core.get(handle, TableDifference.class));
        });
    }

    public static int CATFreeTableList(int handle)
    {
        return run(() -> Core.handles.remove(handle, Core.get(handle, TableDifference.class)));
    }

    // Early and late arriving facts

    /**
     * Facts that arrive before their member are a problem when the reference structure has no
     * foster level (CAT_IS_FOSTER 1) to hold them and the element does not accept unmatched
     * members (CAT_UNMATCHED 1).
     */
    public static int CATCheckEarlyArriving(int element, int reference, boolean[] hasProblem, byte[] buffer, int[] size)
    {
        return run(() -> {
            Items.Item structure = reference(element, reference);
            Items.Item dimension = Items.item(element);
            boolean foster = structure.tree().stream().anyMatch(item -> "1".equals(item.properties.get(CAT_PROPERTY_E.CAT_IS_FOSTER.swigValue())));
            hasProblem[0] = !foster && !"1".equals(dimension.properties.get(CAT_PROPERTY_E.CAT_UNMATCHED.swigValue()));
            Core.out(hasProblem[0] ? "Facts of " + Items.text(dimension) + " that arrive before their member of " + Items.text(structure)
                + " are rejected: it has no foster level and the element does not accept unmatched members" : null, buffer, size);
        });
    }

    /**
     * Facts that arrive after their member changed are a problem when the reference structure is
     * slowly changing (CAT_SLOWLY_CHANGING 1) and the element's build does not process late facts
     * (CAT_PROCESS_LATE 1).
     */
    public static int CATCheckLateArriving(int element, int reference, boolean[] hasProblem, byte[] buffer, int[] size)
    {
        return run(() -> {
            Items.Item structure = reference(element, reference);
            Items.Item dimension = Items.item(element);
            boolean changing = structure.tree().stream().anyMatch(item -> "1".equals(item.properties.get(CAT_PROPERTY_E.CAT_SLOWLY_CHANGING.swigValue())));
            hasProblem[0] = changing && !"1".equals(Items.component(dimension).properties.get(CAT_PROPERTY_E.CAT_PROCESS_LATE.swigValue()));
            Core.out(hasProblem[0] ? "Facts of " + Items.text(dimension) + " that arrive after their member of " + Items.text(structure)
                + " changed meet the current member: the build does not process late facts" : null, buffer, size);
        });
    }

    // Data streams

    /**
     * Maps a data source column to a data stream item (CAT_DSITEMMAPPING_HANDLE under the item,
     * referring to the column), for the rows of a pivot value (CAT_DATASTREAMITEMPIVOT_HANDLE, its
     * CAT_VALUE going to the item that holds it) when one is given.
     */
    public static int CATCreateDSMapping(int sourceColumn, int streamItem, int pivot)
    {
        return run(() -> {
            Items.Item column = ofType(sourceColumn, CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE);
            Items.Item item = ofType(streamItem, CAT_HANDLETYPE_E.CAT_DATASTREAMITEM_HANDLE);
            Items.Item pivotValue = pivot == 0 ? null : ofType(pivot, CAT_HANDLETYPE_E.CAT_DATASTREAMITEMPIVOT_HANDLE);
            if (column.parent.parent != item.parent || pivotValue != null && pivotValue.parent.parent != item.parent)
                throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, Items.text(column) + " and " + Items.text(item) + " are not of one data stream");
            for (Items.Item mapping : Items.children(item, CAT_HANDLETYPE_E.CAT_DSITEMMAPPING_HANDLE))
                for (Items.Item related : mapping.associations)
                    if (related.parent == column.parent && (pivotValue == null || mapping.associations.contains(pivotValue)))
                        throw fail(CAT_REASON_E.CAT_INVALID_RELATIONSHIP, Items.text(item) + " is already mapped from " + Items.text(column.parent));
            Items.Item mapping = Items.newItem(item, CAT_HANDLETYPE_E.CAT_DSITEMMAPPING_HANDLE);
            mapping.associations.add(column);
            if (pivotValue != null)
                mapping.associations.add(pivotValue);
        });
    }

    /**
     * Runs the SQL of each data source (its CAT_STATEMENT, with variables substituted from the
     * expression, or the data stream when none) on the database of its alias (CAT_DATABASE).
     */
    public static int CATPrepareDataStream(int handle, int expression)
    {
        return run(() -> {
            Items.Item dataStream = dataStream(handle);
            Items.Item from = expression == 0 ? dataStream : Items.item(expression);
            List<Items.Item> sources = Items.children(dataStream, CAT_HANDLETYPE_E.CAT_DATASOURCE_HANDLE);
            if (sources.isEmpty())
                throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(dataStream) + " has no data sources");
            Run run = new Run();
            for (Items.Item source : sources)
            {
                String sql = source.properties.get(CAT_PROPERTY_E.CAT_STATEMENT.swigValue());
                String alias = source.properties.get(CAT_PROPERTY_E.CAT_DATABASE.swigValue());
                if (sql == null || alias == null)
                    throw fail(CAT_REASON_E.CAT_INVALID_SPEC, Items.text(source) + " needs its SQL (CAT_STATEMENT) and database (CAT_DATABASE)");
                String substituted = Variables.substitute(sql, from);
                run.rows.add(Sql.on(Sql.aliasUrl(alias), connection -> {
                    List<Map<Items.Item, String>> rows = new ArrayList<>();
                    try (Statement statement = connection.createStatement(); ResultSet found = statement.executeQuery(substituted))
                    {
                        while (found.next())
                        {
                            Map<String, String> values = new HashMap<>();
                            for (int i = 1; i <= found.getMetaData().getColumnCount(); i++)
                                values.put(found.getMetaData().getColumnLabel(i).toUpperCase(Locale.ROOT), found.getString(i));
                            rows.addAll(streamRows(dataStream, source, values));
                        }
                    }
                    return rows;
                }));
            }
            runs.put(dataStream, run);
        });
    }

    /** Moves to the next row: result 1 and the index (from 0) of the data source that gave it, or 0 at the end. */
    public static int CATNextRowDataStream(int handle, int expression, int[] dataSource, int[] result)
    {
        return run(() -> {
            Run run = reading(dataStream(handle));
            run.current = null;
            while (run.source < run.rows.size() && ++run.row >= run.rows.get(run.source).size())
            {
                run.source++;
                run.row = -1;
            }
            if (run.source < run.rows.size())
                run.current = run.rows.get(run.source).get(run.row);
            dataSource[0] = run.current == null ? -1 : run.source;
            result[0] = run.current == null ? 0 : 1;
        });
    }

    /** The item's value in the current row: a size of -1 for NULL. */
    public static int CATDataStreamItemValue(int handle, byte[] buffer, int[] size)
    {
        return run(() -> {
            Items.Item item = ofType(handle, CAT_HANDLETYPE_E.CAT_DATASTREAMITEM_HANDLE);
            Run run = reading(item.parent);
            if (run.current == null)
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, Items.text(item.parent) + " is not on a row; call CATNextRowDataStream first");
            String value = run.current.get(item);
            if (value == null)
                size[0] = -1;
            else
                Core.out(value, buffer, size);
        });
    }

    public static int CATEndDataStream(int handle)
    {
        return run(() -> {
            Items.Item dataStream = dataStream(handle);
            reading(dataStream);
            runs.remove(dataStream);
        });
    }
}
