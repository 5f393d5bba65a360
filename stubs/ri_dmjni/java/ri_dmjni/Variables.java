package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.in;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native catalog engine ri_dmjni: expressions, scripts, user functions and
 * variables. An expression's text is its CAT_EXPRESSION; it names a variable as $NAME. A variable
 * is a CAT_VARIABLE_HANDLE item with its name, CAT_TYPE, CAT_PRECISION, CAT_SCALE and CAT_VALUE,
 * found from an expression up through its parents and the contexts that they refer to.
 */
public final class Variables
{
    /** How a script names a variable. */
    static final Pattern VARIABLE = Pattern.compile("\\$([\\p{L}_][\\p{L}\\p{N}_]*)");

    private Variables()
    {
    }

    static String expression(Items.Item item)
    {
        return item.properties.getOrDefault(CAT_PROPERTY_E.CAT_EXPRESSION.swigValue(), "");
    }

    /** The names of the variables that a text names, each once, in order. */
    static List<String> names(String text)
    {
        Set<String> names = new LinkedHashSet<>();
        Matcher matcher = VARIABLE.matcher(text);
        while (matcher.find())
            names.add(matcher.group(1));
        return new ArrayList<>(names);
    }

    /** Checks that a script's quotes are closed and its parentheses balanced. */
    static void check(String script)
    {
        int depth = 0;
        boolean quoted = false;
        for (char c : script.toCharArray())
        {
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && (c == '(' || c == ')'))
                depth += c == '(' ? 1 : -1;
            if (depth < 0)
                break;
        }
        if (quoted || depth != 0)
            throw fail(CAT_REASON_E.CAT_INVALID_EXPRESSION, "The script " + script + (quoted ? " has a quote that is not closed" : " has parentheses that do not match"));
    }

    /** The variable of a name, from an item up through its parents and the items that they refer to. */
    static Items.Item lookup(Items.Item from, String name)
    {
        Set<Items.Item> seen = new LinkedHashSet<>();
        List<Items.Item> next = new ArrayList<>(List.of(from));
        while (!next.isEmpty())
        {
            Items.Item item = next.remove(0);
            if (item == null || !seen.add(item))
                continue;
            for (Items.Item child : item.children)
                if (child.type == CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE && child.name().equalsIgnoreCase(name))
                    return child;
            next.add(item.parent);
            next.addAll(item.associations);
        }
        return null;
    }

    static Items.Item userFunction(int handle)
    {
        Items.Item function = Items.item(handle);
        if (function.type != CAT_HANDLETYPE_E.CAT_USERFUNCTION_HANDLE)
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(function) + " is not a user function");
        return function;
    }

    // User functions and scripts

    /**
     * Publishes a user function: its name must be an identifier, and it must have an expression,
     * or be external (CAT_IS_EXTERNAL_FUNCTION 1) with a library and an external name. It is then
     * valid (CAT_IS_VALID 1).
     */
    public static int CATPublishFunction(int handle)
    {
        return run(() -> {
            Items.Item function = userFunction(handle);
            if (!function.name().matches("[\\p{L}_][\\p{L}\\p{N}_]*"))
                throw fail(CAT_REASON_E.CAT_NOT_VALID, "The function name \"" + function.name() + "\" is not an identifier");
            boolean external = "1".equals(function.properties.get(CAT_PROPERTY_E.CAT_IS_EXTERNAL_FUNCTION.swigValue()));
            if (external ? !function.properties.containsKey(CAT_PROPERTY_E.CAT_LIBRARY_NAME.swigValue()) || !function.properties.containsKey(CAT_PROPERTY_E.CAT_EXTERNAL_NAME.swigValue())
                : expression(function).isEmpty())
                throw fail(CAT_REASON_E.CAT_INVALID_EXPRESSION, Items.text(function) + (external ? " needs a library and an external name" : " has no expression"));
            check(expression(function));
            Items.set(function, CAT_PROPERTY_E.CAT_IS_VALID, "1");
        });
    }

    /** Whether a user function of the name is in a connected catalog. */
    public static int CATFunctionNameInUse(byte[] name, boolean[] inUse)
    {
        return run(() -> {
            inUse[0] = false;
            for (Items.Item item : Items.environment())
                inUse[0] |= item.type == CAT_HANDLETYPE_E.CAT_USERFUNCTION_HANDLE && item.name().equalsIgnoreCase(in(name));
        });
    }

    /**
     * An expression (CAT_EXPRESSION_HANDLE, in no catalog) that calls a function of an external
     * library, which must exist.
     */
    public static int CATExecuteExternalFunction(byte[] library, byte[] functionName, byte[] externalName, int[] expression)
    {
        return run(() -> {
            if (!Files.isRegularFile(Path.of(in(library))))
                throw fail(CAT_REASON_E.CAT_MISSING_DLL, "The library " + in(library) + " does not exist");
            String name = Core.required("function name", functionName);
            Items.Item made = new Items.Item();
            made.type = CAT_HANDLETYPE_E.CAT_EXPRESSION_HANDLE;
            made.properties.put(CAT_PROPERTY_E.CAT_LIBRARY_NAME.swigValue(), in(library));
            made.properties.put(CAT_PROPERTY_E.CAT_FUNCTION.swigValue(), name);
            made.properties.put(CAT_PROPERTY_E.CAT_EXTERNAL_NAME.swigValue(), Core.required("external function name", externalName));
            made.properties.put(CAT_PROPERTY_E.CAT_IS_EXTERNAL_FUNCTION.swigValue(), "1");
            made.properties.put(CAT_PROPERTY_E.CAT_EXPRESSION.swigValue(), name + "()");
            expression[0] = Items.handle(made);
        });
    }

    /**
     * A new item of a type under the parent at a position of its children, holding the script
     * (CAT_EXPRESSION) and referring to its context.
     */
    public static int CATExecuteScript(int context, int type, int parent, int position, byte[] script, int[] expression)
    {
        return run(() -> {
            Items.Item contextItem = Items.item(context);
            Items.Item parentItem = Items.item(parent);
            CAT_HANDLETYPE_E handleType = CAT_HANDLETYPE_E.swigToEnum(type);
            Items.creatable(parentItem, handleType);
            if (position < 0 || position > parentItem.children.size())
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "Position " + position + " is not from 0 to the " + parentItem.children.size() + " items of " + Items.text(parentItem));
            check(in(script));
            Items.Item made = Items.newItem(parentItem, handleType);
            parentItem.children.remove(made);
            parentItem.children.add(position, made);
            made.properties.put(CAT_PROPERTY_E.CAT_EXPRESSION.swigValue(), in(script));
            if (contextItem != parentItem && contextItem.catalog == parentItem.catalog && contextItem.parent != null)
                made.associations.add(contextItem);
            expression[0] = Items.handle(made);
        });
    }

    /**
     * An expression of the script (its CAT_EXPRESSION) and of the variables that it names, each
     * with the type and value of the variable found from the parent, or else from the context.
     */
    public static int CATExtractVariables(int context, int parent, byte[] script, int[] expression)
    {
        return run(() -> {
            Items.Item made = extracted(Items.item(parent), new LinkedHashSet<>(names(in(script))), Items.item(context));
            made.properties.put(CAT_PROPERTY_E.CAT_EXPRESSION.swigValue(), in(script));
            expression[0] = Items.handle(made);
        });
    }

    // Variables

    /** The properties whose text names variables. */
    static final CAT_PROPERTY_E[] TEXTS = { CAT_PROPERTY_E.CAT_EXPRESSION, CAT_PROPERTY_E.CAT_STATEMENT };

    /** A text with each $NAME replaced by the value of its variable, found from an item. */
    static String substitute(String text, Items.Item from)
    {
        Matcher matcher = VARIABLE.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find())
        {
            Items.Item variable = lookup(from, matcher.group(1));
            String value = variable == null ? null : variable.properties.get(CAT_PROPERTY_E.CAT_VALUE.swigValue());
            if (value == null)
                throw fail(CAT_REASON_E.CAT_INVALID_EXPRESSION, "The variable " + matcher.group(1) + " has no value" + (variable == null ? " nor definition" : "") + " for " + Items.text(from));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(result).toString();
    }

    /** Substitutes the variables in the texts of the items of a tree between two depths. */
    static void substituteTree(Items.Item item, Items.Item from, int depth, int minDepth, int maxDepth)
    {
        if (depth > maxDepth)
            return;
        if (depth >= minDepth)
            for (CAT_PROPERTY_E text : TEXTS)
                if (item.properties.containsKey(text.swigValue()))
                    item.properties.put(text.swigValue(), substitute(item.properties.get(text.swigValue()), from));
        for (Items.Item child : item.children)
            substituteTree(child, from, depth + 1, minDepth, maxDepth);
    }

    /** The names of the variables that the texts of a tree name between two depths. */
    static Set<String> namesIn(Items.Item item, int depth, int minDepth, int maxDepth)
    {
        Set<String> names = new LinkedHashSet<>();
        if (depth > maxDepth)
            return names;
        if (depth >= minDepth)
            for (CAT_PROPERTY_E text : TEXTS)
                names.addAll(names(item.properties.getOrDefault(text.swigValue(), "")));
        for (Items.Item child : item.children)
            names.addAll(namesIn(child, depth + 1, minDepth, maxDepth));
        return names;
    }

    /**
     * An expression, in no component, that refers to the source (and the contexts) and holds a
     * variable for each name: with the type and value of the variable that the source, or else a
     * context, finds, where one finds it.
     */
    static Items.Item extracted(Items.Item source, Set<String> names, Items.Item... contexts)
    {
        Items.Item made = new Items.Item();
        made.type = CAT_HANDLETYPE_E.CAT_EXPRESSION_HANDLE;
        made.catalog = source.catalog;
        made.associations.add(source);
        made.associations.addAll(List.of(contexts));
        for (String name : names)
        {
            Items.Item variable = new Items.Item();
            variable.type = CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE;
            Items.Item defined = null;
            for (Items.Item from : made.associations)
                defined = defined == null ? lookup(from, name) : defined;
            if (defined != null)
                variable.properties.putAll(defined.properties);
            variable.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), name);
            Items.adopt(made, variable);
        }
        return made;
    }

    /** The item that an extracted expression was extracted from: its first association. */
    static Items.Item source(Items.Item expression)
    {
        if (expression.parent != null || expression.associations.isEmpty())
            throw fail(CAT_REASON_E.CAT_INVALID_OBJECT, Items.text(expression) + " is not an expression of extracted variables");
        return expression.associations.iterator().next();
    }

    static Items.Item setVariable(Items.Item expression, String name, String type, String precision, String scale, String value)
    {
        Items.Item variable = null;
        for (Items.Item child : expression.children)
            if (child.type == CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE && child.name().equalsIgnoreCase(name))
                variable = child;
        if (variable == null)
        {
            variable = new Items.Item();
            variable.type = CAT_HANDLETYPE_E.CAT_VARIABLE_HANDLE;
            variable.id = expression.catalog == null ? 0 : expression.catalog.nextId++;
            Items.adopt(expression, variable);
        }
        variable.properties.put(CAT_PROPERTY_E.CAT_NAME.swigValue(), name);
        Items.set(variable, CAT_PROPERTY_E.CAT_TYPE, type);
        Items.set(variable, CAT_PROPERTY_E.CAT_PRECISION, precision);
        Items.set(variable, CAT_PROPERTY_E.CAT_SCALE, scale);
        Items.set(variable, CAT_PROPERTY_E.CAT_VALUE, value);
        return variable;
    }

    /**
     * Gives an expression the default variables RUN_DATE (today), IMMEDIATE_CONTEXT and
     * ULTIMATE_CONTEXT (the contexts' names), and makes it refer to both contexts.
     */
    public static int CATNewDefaultVariables(int handle, int ultimateContext, int immediateContext)
    {
        return run(() -> {
            Items.Item expression = Items.item(handle);
            Items.Item ultimate = Items.item(ultimateContext);
            Items.Item immediate = Items.item(immediateContext);
            setVariable(expression, "RUN_DATE", "DATE", "", "", LocalDate.now().toString());
            setVariable(expression, "IMMEDIATE_CONTEXT", "CHAR", "", "", immediate.name());
            setVariable(expression, "ULTIMATE_CONTEXT", "CHAR", "", "", ultimate.name());
            expression.associations.add(immediate);
            expression.associations.add(ultimate);
        });
    }

    /**
     * Sets a variable of an expression: its type one of the CAT_VARIABLE_TYPE list, its value
     * one of that type, no longer than a CHAR's precision; isVariable is CAT_IS_VARIABLE.
     */
    public static int CATSetVariableInExpression(int handle, byte[] name, byte[] type, int precision, int scale, byte[] value, boolean isVariable)
    {
        return run(() -> {
            Items.Item expression = Items.item(handle);
            String variableName = Core.required("variable name", name);
            if (!variableName.matches("[\\p{L}_][\\p{L}\\p{N}_]*"))
                throw fail(CAT_REASON_E.CAT_NOT_VALID, "The variable name " + variableName + " is not an identifier");
            String variableType = in(type).toUpperCase(Locale.ROOT);
            if (!Core.LISTS.get(CAT_LIST_E.CAT_VARIABLE_TYPE).contains(variableType))
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, in(type) + " is not a variable type: " + Core.LISTS.get(CAT_LIST_E.CAT_VARIABLE_TYPE));
            String text = in(value);
            try
            {
                if (variableType.equals("INTEGER"))
                    Long.parseLong(text);
                else if (variableType.equals("FLOAT"))
                    Double.parseDouble(text);
                else if (variableType.equals("DATE"))
                    LocalDate.parse(text);
                else if (variableType.equals("BOOLEAN") && !text.matches("(?i)true|false|1|0"))
                    throw new IllegalArgumentException();
                else if (variableType.equals("CHAR") && precision > 0 && text.length() > precision)
                    throw new IllegalArgumentException();
            }
            catch (RuntimeException e)
            {
                throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "The value " + text + " is not a " + variableType + (variableType.equals("CHAR") ? " of up to " + precision + " characters" : ""));
            }
            Items.Item variable = setVariable(expression, variableName, variableType, precision == 0 ? "" : String.valueOf(precision), scale == 0 ? "" : String.valueOf(scale), text);
            Items.set(variable, CAT_PROPERTY_E.CAT_IS_VARIABLE, isVariable ? "1" : "0");
        });
    }

    /** The expression's text with each $NAME replaced by its variable's value. */
    public static int CATSubstituteVariables(int handle, byte[] buffer, int[] size)
    {
        return run(() -> {
            Items.Item expression = Items.item(handle);
            Core.out(substitute(expression(expression), expression), buffer, size);
        });
    }

    public static int CATExtractBuildVariables(int handle, int[] expression)
    {
        return run(() -> {
            Items.Item build = Builds.build(handle);
            expression[0] = Items.handle(extracted(build, namesIn(build, 0, 0, Integer.MAX_VALUE)));
        });
    }

    public static int CATSubstituteBuildVariables(int handle)
    {
        return run(() -> {
            Items.Item expression = Items.item(handle);
            Items.Item build = source(expression);
            substituteTree(build, expression, 0, 0, Integer.MAX_VALUE);
        });
    }

    /**
     * The variables that a reference structure's items name between two depths (0 is the
     * reference): the expression, and the reference when it names any (else 0). The depths are
     * kept on the expression (CAT_INPUT_LEVEL, CAT_OUTPUT_LEVEL).
     */
    public static int CATExtractRefVariables(int handle, int minDepth, int maxDepth, int[] expression, int[] referenceWithVariables)
    {
        return run(() -> {
            Items.Item reference = Items.item(handle);
            if (minDepth < 0 || maxDepth < minDepth)
                throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "Depths " + minDepth + " to " + maxDepth + " are no range of depths");
            Set<String> names = namesIn(reference, 0, minDepth, maxDepth);
            Items.Item made = extracted(reference, names);
            made.properties.put(CAT_PROPERTY_E.CAT_INPUT_LEVEL.swigValue(), String.valueOf(minDepth));
            made.properties.put(CAT_PROPERTY_E.CAT_OUTPUT_LEVEL.swigValue(), String.valueOf(maxDepth));
            expression[0] = Items.handle(made);
            referenceWithVariables[0] = names.isEmpty() ? 0 : Items.handle(reference);
        });
    }

    public static int CATSubstituteRefVariables(int handle, int reference)
    {
        return run(() -> {
            Items.Item expression = Items.item(handle);
            Items.Item target = Items.item(reference);
            if (source(expression) != target)
                throw fail(CAT_REASON_E.CAT_INVALID_REFERENCE, Items.text(expression) + " was not extracted from " + Items.text(target));
            substituteTree(target, expression, 0, Integer.parseInt(expression.properties.get(CAT_PROPERTY_E.CAT_INPUT_LEVEL.swigValue())),
                Integer.parseInt(expression.properties.get(CAT_PROPERTY_E.CAT_OUTPUT_LEVEL.swigValue())));
        });
    }

    public static int CATExtractDataStreamVariables(int handle, int[] expression)
    {
        return run(() -> {
            Items.Item dataStream = Builds.dataStream(handle);
            expression[0] = Items.handle(extracted(dataStream, namesIn(dataStream, 0, 0, Integer.MAX_VALUE)));
        });
    }

    /** A copy of the data stream, in its build, with the variables in its SQL substituted. */
    public static int CATSubstituteDataStreamVariables(int handle, int expressionHandle, int[] newDataStream)
    {
        return run(() -> {
            Items.Item dataStream = Builds.dataStream(handle);
            Items.Item expression = Items.item(expressionHandle);
            Items.Item copy = Items.copy(dataStream, dataStream.parent);
            try
            {
                substituteTree(copy, expression, 0, 0, Integer.MAX_VALUE);
            }
            catch (Core.Fail f)
            {
                Items.delete(copy, true);
                throw f;
            }
            Items.set(copy, CAT_PROPERTY_E.CAT_NAME, Items.newName(copy));
            newDataStream[0] = Items.handle(copy);
        });
    }
}
