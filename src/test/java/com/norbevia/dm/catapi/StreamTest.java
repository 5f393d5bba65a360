/*
 * Exercises the catalog API's data streams and variable substitution against the sales database.
 * Each test starts from newBuild, which gives a fresh catalog whose Mart connection points at that
 * database and a Sales build. The test then adds sources, stream items, mappings or variables
 * through the shared api instance. Reading a stream needs a fixed order of calls:
 * prepareDataStream, then nextDataStreamRow for each row, then dataStreamItemValue for each item,
 * then endDataStream. Failure cases pass an extra hError handle and then check the message text or
 * reason recorded in it.
 */
package com.norbevia.dm.catapi;

import static com.norbevia.dm.catapi.Fixtures.message;
import static com.norbevia.dm.catapi.Fixtures.newCatalog;
import static com.norbevia.dm.catapi.Fixtures.newItem;
import static com.norbevia.dm.catapi.Fixtures.values;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Data streams and variables: mapping, reading rows and values; extracting, setting and substituting variables. */
class StreamTest
{
    /**
     * One instance from getInstance, used by every helper and test in this class.
     */
    private final CATapi api = CATapi.getInstance();

    /**
     * Sets the CAT_DATABASE of the source to Mart, the connection name created in newBuild.
     * Columns are added in argument order, and column() later finds them by that position.
     */
    private CATHandle newSource(CATHandle stream, String name, String sql, String... columns) throws Exception
    {
        CATHandle source = newItem(stream, CAT_HANDLETYPE_E.CAT_DATASOURCE_HANDLE, name);
        api.setPropertyString(source, CAT_PROPERTY_E.CAT_STATEMENT, sql);
        api.setPropertyString(source, CAT_PROPERTY_E.CAT_DATABASE, "Mart");
        for (String column : columns)
            newItem(source, CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE, column);
        return source;
    }

    private CATHandle column(CATHandle source, int index) throws Exception
    {
        // The cast is needed because getItemHandles returns an untyped list, in the order the
        // columns were added.
        return (CATHandle) api.getItemHandles(source, CAT_HANDLETYPE_E.CAT_DATASOURCECOLUMN_HANDLE).get(index);
    }

    /** A build Sales in a new catalog whose connection Mart reaches the sales database, with a RETURNS table. */
    private CATHandle newBuild() throws Exception
    {
        // RETURNS gets one row, (7, 4.25), which readDataStreamOfTwoSources expects to see as the
        // last stream row, "1:7 NULL 4.25".
        String url = SqlTest.salesDatabase();
        api.executeImmediate(url, "CREATE TABLE RETURNS (ID INT, AMOUNT DECIMAL(10, 2))", CAT_SQL_GENERATION_E.CAT_GENERATE_NATIVE_SQL);
        api.executeImmediate(url, "INSERT INTO RETURNS VALUES (7, 4.25)", CAT_SQL_GENERATION_E.CAT_GENERATE_NATIVE_SQL);
        CATCatalog catalog = newCatalog();
        CATHandle mart = newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, "Mart");
        api.setPropertyString(mart, CAT_PROPERTY_E.CAT_CONNECTION_STRING, url);
        return newItem(catalog.handle, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE, "Sales");
    }

    /**
     * Advances the stream one row and formats it as source index, colon, then each item's value
     * separated by spaces, with NULL for null values. A result of 0 means no row is left and gives
     * "end". trim removes only the trailing space, so an empty but non-null value keeps its two
     * spaces, as in "0:3  30.00".
     */
    private String row(CATHandle stream, List<CATHandle> items) throws Exception
    {
        NextDataStreamRowReturn next = api.nextDataStreamRow(stream, new CATHandle(0));
        if (next.result == 0)
            return "end";
        StringBuilder row = new StringBuilder(next.idxDataSource + ":");
        for (CATHandle item : items)
        {
            DataStreamItemValueReturn value = api.dataStreamItemValue(item);
            row.append(value.isNull ? "NULL" : value.value).append(' ');
        }
        return row.toString().trim();
    }

    @Test
    void readDataStreamOfTwoSources() throws Exception
    {
        CATHandle build = newBuild();
        // MAXID is substituted for $MAXID in the Sales statement, so only IDs up to 3 are read.
        CATHandle variable = newItem(build, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, "MAXID");
        api.setPropertyString(variable, CAT_PROPERTY_E.CAT_VALUE, "3");
        CATHandle stream = api.newItem(build, CAT_HANDLETYPE_E.CAT_DATASTREAM_HANDLE);
        CATHandle sales = newSource(stream, "Sales", "SELECT ID, REGION, AMOUNT FROM SALES WHERE ID <= $MAXID ORDER BY ID", "ID", "REGION", "AMOUNT");
        CATHandle returns = newSource(stream, "Returns", "SELECT ID AS RID, AMOUNT AS RAMT FROM RETURNS", "RID", "RAMT");
        List<CATHandle> items = new ArrayList<>();
        for (String name : new String[] { "ID", "REGION", "AMOUNT" })
            items.add(newItem(stream, CAT_HANDLETYPE_E.CAT_DATASTREAMITEM_HANDLE, name));
        // Sales columns 0 to 2 feed ID, REGION and AMOUNT. Returns feeds only ID (from RID) and
        // AMOUNT (from RAMT), so REGION reads NULL on Returns rows.
        for (int i = 0; i < 3; i++)
            api.createDSMapping(column(sales, i), items.get(i), new CATHandle(0));
        api.createDSMapping(column(returns, 0), items.get(0), new CATHandle(0));
        api.createDSMapping(column(returns, 1), items.get(2), new CATHandle(0));

        CATHandle hError = new CATHandle();
        // Asking for a row before prepareDataStream records an error instead of returning a row.
        api.nextDataStreamRow(stream, new CATHandle(0), hError);
        assertTrue(message(hError).endsWith("is not prepared; call CATPrepareDataStream first"));
        api.prepareDataStream(stream, new CATHandle(0));
        // After preparing, but before the first nextDataStreamRow, no item value can be read.
        api.dataStreamItemValue(items.get(0), hError);
        assertTrue(message(hError).contains("is not on a row"));
        // Rows come source by source: all Sales rows with index 0 in ID order, then the Returns
        // row with index 1.
        assertEquals("0:1 North 10.50", row(stream, items));
        assertEquals("0:2 NULL 20.00", row(stream, items));
        assertEquals("0:3  30.00", row(stream, items));
        assertEquals("1:7 NULL 4.25", row(stream, items));
        assertEquals("end", row(stream, items));
        api.endDataStream(stream);
        // Ending a stream that was already ended reports CAT_NOT_OPEN.
        api.endDataStream(stream, hError);
        assertEquals(CAT_REASON_E.CAT_NOT_OPEN, api.getMessage(hError, 1).reason);

        // A stream item accepts only one mapping from a given source, so mapping ID from Sales
        // again is rejected.
        api.createDSMapping(column(sales, 0), items.get(0), new CATHandle(0), hError);
        assertTrue(message(hError).contains("is already mapped from"));
        // An empty value counts as no value, so preparing fails and the message names MAXID.
        api.setPropertyString(variable, CAT_PROPERTY_E.CAT_VALUE, "");
        api.prepareDataStream(stream, new CATHandle(0), hError);
        assertTrue(message(hError).startsWith("The variable MAXID has no value"));
    }

    @Test
    void setAndSubstituteVariables() throws Exception
    {
        CATHandle build = newBuild();
        CATHandle year = newItem(build, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, "YEAR");
        api.setPropertyString(year, CAT_PROPERTY_E.CAT_VALUE, "2026");
        CATHandle expression = api.newItem(build, CAT_HANDLETYPE_E.CAT_EXPRESSION_HANDLE);
        api.setPropertyString(expression, CAT_PROPERTY_E.CAT_EXPRESSION, "Sales of $REGION in $YEAR from $IMMEDIATE_CONTEXT on $RUN_DATE");
        // REGION exists only inside the expression, while YEAR comes from the build's variable.
        // newDefaultVariables supplies IMMEDIATE_CONTEXT, here the build named Sales, and
        // RUN_DATE, which the assertion compares with today's date.
        api.setVariableInExpression(expression, "REGION", "char", 10, 0, "North", true);
        api.newDefaultVariables(expression, build, build);
        assertEquals("Sales of North in 2026 from Sales on " + LocalDate.now(), api.substituteVariables(expression));

        CATHandle hError = new CATHandle();
        // SEASON is defined nowhere, so substitution returns null and records a message naming it.
        api.setPropertyString(expression, CAT_PROPERTY_E.CAT_EXPRESSION, "$REGION and $SEASON");
        assertNull(api.substituteVariables(expression, hError));
        assertTrue(message(hError).startsWith("The variable SEASON has no value nor definition"));
    }

    @Test
    void extractAndSubstituteVariables() throws Exception
    {
        CATHandle build = newBuild();
        CATHandle region = newItem(build, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, "REGION");
        api.setPropertyString(region, CAT_PROPERTY_E.CAT_VALUE, "North");
        CATHandle derivation = newItem(build, CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE, "Share");
        api.setPropertyString(derivation, CAT_PROPERTY_E.CAT_EXPRESSION, "AMOUNT / $TOTAL");
        CATHandle stream = api.newItem(build, CAT_HANDLETYPE_E.CAT_DATASTREAM_HANDLE);
        CATHandle source = newSource(stream, "Sales", "SELECT ID FROM SALES WHERE REGION = '$REGION'", "ID");

        // The assertion expects TOTAL, taken from the derivation, before REGION, taken from the
        // source statement. REGION is listed even though it already has a value.
        CATHandle variables = api.extractBuildVariables(build);
        assertEquals(List.of("TOTAL", "REGION"), values(variables, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        // TOTAL has no build variable, so it gets its value in the extracted set.
        // substituteBuildVariables then rewrites the build in place, changing both the derivation
        // and the source statement.
        api.setVariableInExpression(variables, "TOTAL", "FLOAT", 0, 0, "100.5", true);
        api.newDefaultVariables(variables, build, derivation);
        api.substituteBuildVariables(variables);
        assertEquals("AMOUNT / 100.5", api.getPropertyString(derivation, CAT_PROPERTY_E.CAT_EXPRESSION));
        assertEquals("SELECT ID FROM SALES WHERE REGION = 'North'", api.getPropertyString(source, CAT_PROPERTY_E.CAT_STATEMENT));
        CATHandle maxId = newItem(stream, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, "MAX_ID");
        api.setPropertyString(maxId, CAT_PROPERTY_E.CAT_VALUE, "5");
        // REGION resolves from the build variable and MAX_ID from the variable on the stream.
        // TOTAL is set on the returned script to 7.
        CATHandle script = api.extractVariables(stream, derivation, "R = '$REGION' AND ID < $MAX_ID AND T > $TOTAL");
        api.setVariableInExpression(script, "TOTAL", "INTEGER", 0, 0, "7", true);
        assertEquals("R = 'North' AND ID < 5 AND T > 7", api.substituteVariables(script));

        // The new statement refers to FROM_ID, which has no value yet. Substitution therefore
        // returns null with CAT_INVALID_EXPRESSION until the value is set.
        api.setPropertyString(source, CAT_PROPERTY_E.CAT_STATEMENT, "SELECT ID FROM SALES WHERE ID > $FROM_ID");
        CATHandle streamVariables = api.extractDataStreamVariables(stream);
        assertEquals(List.of("FROM_ID"), values(streamVariables, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        CATHandle hError = new CATHandle();
        assertNull(api.substituteDataStreamVariables(stream, streamVariables, hError));
        assertEquals(CAT_REASON_E.CAT_INVALID_EXPRESSION, api.getMessage(hError, 1).reason);
        api.setVariableInExpression(streamVariables, "FROM_ID", "INTEGER", 0, 0, "1", true);
        // Substitution returns a new stream: its copied source holds the literal 1, the original
        // keeps $FROM_ID, and the build now has 2 data streams.
        CATHandle copy = api.substituteDataStreamVariables(stream, streamVariables);
        CATHandle copiedSource = (CATHandle) api.getItemHandles(copy, CAT_HANDLETYPE_E.CAT_DATASOURCE_HANDLE).get(0);
        assertEquals("SELECT ID FROM SALES WHERE ID > 1", api.getPropertyString(copiedSource, CAT_PROPERTY_E.CAT_STATEMENT));
        assertEquals("SELECT ID FROM SALES WHERE ID > $FROM_ID", api.getPropertyString(source, CAT_PROPERTY_E.CAT_STATEMENT));
        assertEquals(2, api.getItemHandleCount(build, CAT_HANDLETYPE_E.CAT_DATASTREAM_HANDLE));

        // Top is a derivation under the build's component, with a level below it. Only the level's
        // expression, ID < $CUT, contributes a variable with arguments 1, 1; $LIMIT on Top itself
        // is not listed and stays unchanged.
        CATHandle product = newItem(api.getComponentHandle(build), CAT_HANDLETYPE_E.CAT_DERIVATION_HANDLE, "Top");
        api.setPropertyString(product, CAT_PROPERTY_E.CAT_EXPRESSION, "$LIMIT");
        CATHandle level = api.newItem(product, CAT_HANDLETYPE_E.CAT_LEVEL_HANDLE);
        api.setPropertyString(level, CAT_PROPERTY_E.CAT_EXPRESSION, "ID < $CUT");
        ExtractRefVariablesReturn reference = api.extractRefVariables(product, 1, 1);
        assertEquals(List.of("CUT"), values(reference.expression, CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE, CAT_PROPERTY_E.CAT_NAME));
        assertTrue(api.isSameObject(product, reference.referenceWithVariables));
        api.setVariableInExpression(reference.expression, "CUT", "INTEGER", 0, 0, "5", true);
        api.substituteRefVariables(reference.expression, reference.referenceWithVariables);
        assertEquals("ID < 5", api.getPropertyString(level, CAT_PROPERTY_E.CAT_EXPRESSION));
        assertEquals("$LIMIT", api.getPropertyString(product, CAT_PROPERTY_E.CAT_EXPRESSION));
        // Asked from the level with arguments 1, 3, no reference is returned and the handle is 0.
        assertEquals(0, api.extractRefVariables(level, 1, 3).referenceWithVariables.getHandle());
        // Substituting against the build instead of the extracted reference reports
        // CAT_INVALID_REFERENCE.
        api.substituteRefVariables(reference.expression, build, hError);
        assertEquals(CAT_REASON_E.CAT_INVALID_REFERENCE, api.getMessage(hError, 1).reason);
    }

}
