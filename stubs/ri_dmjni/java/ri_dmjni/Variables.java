package ri_dmjni;

import static ri_dmjni.Core.fail;
import static ri_dmjni.Core.in;
import static ri_dmjni.Core.run;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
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
            String name = Wizards.required("function name", functionName);
            Items.Item made = new Items.Item();
            made.type = CAT_HANDLETYPE_E.CAT_EXPRESSION_HANDLE;
            made.properties.put(CAT_PROPERTY_E.CAT_LIBRARY_NAME.swigValue(), in(library));
            made.properties.put(CAT_PROPERTY_E.CAT_FUNCTION.swigValue(), name);
            made.properties.put(CAT_PROPERTY_E.CAT_EXTERNAL_NAME.swigValue(), Wizards.required("external function name", externalName));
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
     * The variables that a script names, as a result set: their NAME, and DEFINED 1 when a
     * variable of that name is found from the parent up through its contexts.
     */
    public static int CATExtractVariables(int context, int parent, byte[] script, int[] resultSet)
    {
        return run(() -> {
            Items.item(context);
            Items.Item from = Items.item(parent);
            List<String[]> rows = new ArrayList<>();
            for (String name : names(in(script)))
                rows.add(new String[] { name, lookup(from, name) == null ? "0" : "1" });
            resultSet[0] = Items.handle(Sql.resultSet(List.of("NAME", "DEFINED"), List.of("VARCHAR", "BOOLEAN"), rows));
        });
    }
}
