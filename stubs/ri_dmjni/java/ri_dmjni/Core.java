package ri_dmjni;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E_p;
import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E_p;
import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E;
import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E_p;
import com.norbevia.dm.catapi.jni.int_a;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native catalog engine ri_dmjni, which cannot be had: the engine's core in plain
 * Java, reached from libcatJNI through the trampoline ri_dmjni.c. It keeps the handle table of the
 * engine's objects, the message handles that failed calls return, the int cells behind the SWIG
 * pointer helpers, the lists that the engine serves and the API information, and the helpers
 * that every area of the stand-in shares.
 */
public final class Core
{
    /** Version of the API, answered for CAT_VERSION. */
    static final int API_VERSION = 1;
    /** Version of the catalog schema that this engine writes, answered for CAT_SCHEMA_VERSION. */
    static final int SCHEMA_VERSION = 2;

    /** The components of a catalog, in the order of the CAT_COMPONENT_TYPE list. */
    static final CAT_HANDLETYPE_E[] COMPONENTS = {
        CAT_HANDLETYPE_E.CAT_CONNECTION_HANDLE, CAT_HANDLETYPE_E.CAT_BUILD_HANDLE,
        CAT_HANDLETYPE_E.CAT_STARBUILD_HANDLE, CAT_HANDLETYPE_E.CAT_REFDIMENSION_HANDLE,
        CAT_HANDLETYPE_E.CAT_REFERENCE_HANDLE, CAT_HANDLETYPE_E.CAT_LOOKUP_HANDLE,
        CAT_HANDLETYPE_E.CAT_JOBSTREAM_HANDLE, CAT_HANDLETYPE_E.CAT_USERFUNCTION_HANDLE,
        CAT_HANDLETYPE_E.CAT_TEMPLATE_HANDLE, CAT_HANDLETYPE_E.CAT_MDCOLLECTION_HANDLE,
        CAT_HANDLETYPE_E.CAT_FOLDER_HANDLE };

    /** The lists that the engine serves; any other list is unknown to it. */
    static final Map<CAT_LIST_E, List<String>> LISTS = new HashMap<>();
    static
    {
        LISTS.put(CAT_LIST_E.CAT_AGGREGATE_TYPE, List.of("Sum", "Count", "Minimum", "Maximum", "Average", "First", "Last"));
        LISTS.put(CAT_LIST_E.CAT_OPERATOR_TYPE, List.of("=", "<>", "<", "<=", ">", ">=", "LIKE", "IN", "BETWEEN", "IS NULL"));
        LISTS.put(CAT_LIST_E.CAT_DATE_TYPE, List.of("Year", "Quarter", "Month", "Week", "Day"));
        LISTS.put(CAT_LIST_E.CAT_ISOLATIONLEVEL_TYPE, List.of("Default", "Read Uncommitted", "Read Committed", "Repeatable Read", "Serializable"));
        LISTS.put(CAT_LIST_E.CAT_VARIABLE_TYPE, List.of("CHAR", "INTEGER", "FLOAT", "DATE", "BOOLEAN"));
        LISTS.put(CAT_LIST_E.CAT_DBSCRIPT_TYPE, List.of("CREATE", "DROP", "UPGRADE"));
        LISTS.put(CAT_LIST_E.CAT_DOCUMENT_TYPE, List.of("TEXT", "CSV"));
        LISTS.put(CAT_LIST_E.CAT_RESERVEDVARIABLE_TYPE, List.of("RUN_DATE", "IMMEDIATE_CONTEXT", "ULTIMATE_CONTEXT"));
        List<String> days = new ArrayList<>();
        for (DayOfWeek day : DayOfWeek.values())
            days.add(day.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        LISTS.put(CAT_LIST_E.CAT_DAY_TYPE, days);
        List<String> components = new ArrayList<>();
        for (CAT_HANDLETYPE_E type : COMPONENTS)
            components.add(typeName(type));
        LISTS.put(CAT_LIST_E.CAT_COMPONENT_TYPE, components);
    }

    /** A failed call: it becomes a message handle holding its reason, severity FAIL and text. */
    static final class Fail extends RuntimeException
    {
        final CAT_REASON_E reason;

        Fail(CAT_REASON_E reason, String text)
        {
            super(text);
            this.reason = reason;
        }
    }

    /** One message of a message handle. */
    static final class Message
    {
        final CAT_REASON_E reason;
        final CAT_SEVERITY_E severity;
        final String text;

        Message(CAT_REASON_E reason, CAT_SEVERITY_E severity, String text)
        {
            this.reason = reason;
            this.severity = severity;
            this.text = text;
        }
    }

    /** The object behind a message handle. */
    static final class Messages extends ArrayList<Message>
    {
    }

    /** An engine object that holds a database connection: a catalog or an SQL connection. */
    interface Database
    {
        Connection connection();
    }

    /** An engine object with a handle type of its own. */
    interface Typed
    {
        CAT_HANDLETYPE_E handleType();
    }

    /** The work of one call that returns an error handle. */
    interface Body
    {
        void run() throws Exception;
    }

    static Charset encoding = StandardCharsets.UTF_8;
    static boolean initialized;
    static long callback;
    static final TreeSet<String> interests = new TreeSet<>();
    /** The engine's objects by handle; handles start at 1, 0 is no handle. */
    static final Map<Integer, Object> handles = new HashMap<>();
    static int nextHandle = 1;
    static int handleArraySize = 256;
    /** Whether a freed handle is given again; else handles only grow. */
    static boolean reuseHandles;
    /** The int cells behind the pointer helpers; finalizers free them from another thread. */
    static final Map<Long, int[]> cells = new ConcurrentHashMap<>();
    static long nextCell = 1;

    private Core()
    {
    }

    // Shared helpers

    static Fail fail(CAT_REASON_E reason, String text)
    {
        return new Fail(reason, text);
    }

    /** Runs a call's work: 0 on success, else a message handle that says what was wrong. */
    static int run(Body body)
    {
        try
        {
            if (!initialized)
                throw fail(CAT_REASON_E.CAT_NOT_OPEN, "The catalog API is not initialized; call CATInitialize first");
            body.run();
            return 0;
        }
        catch (Fail f)
        {
            return error(f.reason, f.getMessage());
        }
        catch (SQLException e)
        {
            return error(CAT_REASON_E.CAT_DBMS_ERROR, e.getMessage());
        }
        catch (IOException e)
        {
            return error(CAT_REASON_E.CAT_FILE_ERROR, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        catch (Exception e)
        {
            return error(CAT_REASON_E.CAT_UNEXPECTED_ERROR, e.toString());
        }
    }

    static int error(CAT_REASON_E reason, String text)
    {
        Messages messages = new Messages();
        messages.add(new Message(reason, CAT_SEVERITY_E.CAT_FAIL, text));
        return put(messages);
    }

    /** Gives an object a handle. */
    static int put(Object object)
    {
        int handle = reuseHandles ? 1 : nextHandle;
        while (handles.containsKey(handle))
            handle++;
        if (handles.size() >= handleArraySize)
            handleArraySize *= 2;
        handles.put(handle, object);
        nextHandle = Math.max(nextHandle, handle + 1);
        return handle;
    }

    /** The object behind a handle, which must be of the given type. */
    static <T> T get(int handle, Class<T> type)
    {
        Object object = handles.get(handle);
        if (object == null)
            throw fail(CAT_REASON_E.CAT_INVALID_HANDLE, "Handle " + handle + " is not a handle in use");
        if (!type.isInstance(object))
            throw fail(CAT_REASON_E.CAT_INVALID_HANDLE, "Handle " + handle + " is a " + kind(object) + ", not a "
                + (type == Typed.class ? "typed engine object" : type == Database.class ? "database connection" : type.getSimpleName()));
        return type.cast(object);
    }

    static String kind(Object object)
    {
        return object instanceof Messages ? "message handle" : object.getClass().getSimpleName();
    }

    /** A string argument: the text before the first 0 byte, or null for no argument. */
    static String in(byte[] bytes)
    {
        if (bytes == null)
            return null;
        int length = 0;
        while (length < bytes.length && bytes[length] != 0)
            length++;
        return new String(bytes, 0, length, encoding);
    }

    /** A string argument that must not be empty. */
    static String required(String what, byte[] value)
    {
        String text = in(value);
        if (text == null || text.isEmpty())
            throw fail(CAT_REASON_E.CAT_INVALID_SPEC, "A " + what + " is required");
        return text;
    }

    /**
     * A string result in two calls: a size[0] of 0 asks for the size, including the 0 byte (0 for
     * no text, null); a size of N writes the text and its 0 byte into the buffer.
     */
    static void out(String text, byte[] buffer, int[] size)
    {
        if (size[0] == 0)
            size[0] = text == null ? 0 : text.getBytes(encoding).length + 1;
        else
            write(text.getBytes(encoding), buffer, size);
    }

    /** A string result in one call, for iterators: no text sets size 0. */
    static void next(String text, byte[] buffer, int[] size)
    {
        if (text == null)
            size[0] = 0;
        else
            write(text.getBytes(encoding), buffer, size);
    }

    private static void write(byte[] bytes, byte[] buffer, int[] size)
    {
        if (Math.min(size[0], buffer.length) < bytes.length + 1)
            throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "A buffer of " + size[0] + " bytes cannot hold " + (bytes.length + 1));
        System.arraycopy(bytes, 0, buffer, 0, bytes.length);
        buffer[bytes.length] = 0;
        size[0] = bytes.length + 1;
    }

    /**
     * A handle list in two calls: pointer 0 asks for the count; else the cell is filled and
     * count[0] set to the number written.
     */
    static void handles(Collection<Integer> list, long pointer, int[] count)
    {
        if (pointer == 0)
        {
            count[0] = list.size();
            return;
        }
        int[] cell = cell(pointer);
        int written = 0;
        for (int handle : list)
        {
            if (written == cell.length)
                break;
            cell[written++] = handle;
        }
        count[0] = written;
    }

    static int[] cell(long pointer)
    {
        int[] cell = cells.get(pointer);
        if (cell == null)
            throw fail(CAT_REASON_E.CAT_INVALID_REQUEST, "Pointer " + pointer + " is not a pointer in use");
        return cell;
    }

    static long newCell(int size)
    {
        synchronized (cells)
        {
            cells.put(nextCell, new int[size]);
            return nextCell++;
        }
    }

    /** A readable name for a handle type: CAT_REFDIMENSION_HANDLE is "Refdimension". */
    static String typeName(CAT_HANDLETYPE_E type)
    {
        String name = type.toString().replaceFirst("^CAT_", "").replaceFirst("_HANDLE$", "").replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    static List<String> list(int list)
    {
        CAT_LIST_E type = CAT_LIST_E.swigToEnum(list);
        List<String> items = LISTS.get(type);
        if (items == null)
            throw fail(CAT_REASON_E.CAT_INVALID_CHOICE, "List " + type + " is not a list that the engine serves");
        return items;
    }

    // Start and stop

    public static int CATInitialize()
    {
        initialized = true;
        return CAT_REASON_E.CAT_NO_ERROR.swigValue();
    }

    /** Ends the API: every handle is released, and open objects are closed. */
    public static int CATTerminate()
    {
        if (!initialized)
            return CAT_REASON_E.CAT_NOT_OPEN.swigValue();
        for (Object object : handles.values())
        {
            if (object instanceof AutoCloseable)
            {
                try
                {
                    ((AutoCloseable) object).close();
                }
                catch (Exception e)
                {
                    // The engine ends anyway; a close that fails leaves nothing to report to.
                }
            }
        }
        handles.clear();
        nextHandle = 1;
        interests.clear();
        initialized = false;
        return CAT_REASON_E.CAT_NO_ERROR.swigValue();
    }

    public static void SetInterfaceEncoding_L(String name)
    {
        encoding = Charset.forName(name);
    }

    public static void CATSetCallback(long pointer)
    {
        callback = pointer;
    }

    public static int CATSetInterest(int property)
    {
        return run(() -> {
            String name = CAT_PROPERTY_E.swigToEnum(property).toString();
            if (property == 0 || !name.startsWith("CAT_"))
                throw fail(CAT_REASON_E.CAT_INVALID_PROPERTY, name + " is not a property a client can take an interest in");
            interests.add(name);
        });
    }

    /**
     * The API's own properties: CAT_VERSION, CAT_SCHEMA_VERSION, CAT_HANDLES (size of the handle
     * array), CAT_HANDLES_IN_USE, CAT_OPTIONS (the interests set) and CAT_SHOWLANGUAGE (the
     * interface encoding).
     */
    public static int CATGetAPIInfo(int property, byte[] buffer, int[] size)
    {
        return run(() -> {
            CAT_PROPERTY_E prop = CAT_PROPERTY_E.swigToEnum(property);
            String value;
            if (prop == CAT_PROPERTY_E.CAT_VERSION)
                value = String.valueOf(API_VERSION);
            else if (prop == CAT_PROPERTY_E.CAT_SCHEMA_VERSION)
                value = String.valueOf(SCHEMA_VERSION);
            else if (prop == CAT_PROPERTY_E.CAT_HANDLES)
                value = String.valueOf(handleArraySize);
            else if (prop == CAT_PROPERTY_E.CAT_HANDLES_IN_USE)
                value = String.valueOf(handles.size());
            else if (prop == CAT_PROPERTY_E.CAT_OPTIONS)
                value = String.join(",", interests);
            else if (prop == CAT_PROPERTY_E.CAT_SHOWLANGUAGE)
                value = encoding.name();
            else
                throw fail(CAT_REASON_E.CAT_INVALID_PROPERTY, prop + " is not a property of the API");
            out(value, buffer, size);
        });
    }

    // Lists

    public static int CATGetList(int list, int[] size)
    {
        return run(() -> size[0] = list(list).size());
    }

    public static int CATGetListItem(int list, int index, byte[] buffer, int[] size)
    {
        return run(() -> {
            List<String> items = list(list);
            if (index < 0 || index >= items.size())
                throw fail(CAT_REASON_E.CAT_INVALID_CHOICE, "Index " + index + " is past the end of list " + CAT_LIST_E.swigToEnum(list) + ", which has " + items.size() + " items");
            out(items.get(index), buffer, size);
        });
    }

    /** The name of a component type, its index in the CAT_COMPONENT_TYPE list; null for none. */
    public static String CATComponentTypeName(char type)
    {
        return type < COMPONENTS.length ? typeName(COMPONENTS[type]) : null;
    }

    // Messages

    public static int CATCheckMessageHandle(int handle, int[] count, long severity)
    {
        Object object = handles.get(handle);
        if (!(object instanceof Messages))
            return CAT_REASON_E.CAT_INVALID_HANDLE.swigValue();
        CAT_SEVERITY_E worst = CAT_SEVERITY_E.CAT_INFORMATION;
        for (Message message : (Messages) object)
            worst = message.severity.swigValue() < worst.swigValue() ? message.severity : worst;
        count[0] = ((Messages) object).size();
        cell(severity)[0] = worst.swigValue();
        return CAT_REASON_E.CAT_NO_ERROR.swigValue();
    }

    public static int CATGetMessage(int handle, int number, long reason, long severity, byte[] buffer, int[] size)
    {
        Object object = handles.get(handle);
        if (!(object instanceof Messages))
            return CAT_REASON_E.CAT_INVALID_HANDLE.swigValue();
        Messages messages = (Messages) object;
        if (number < 1 || number > messages.size())
            return CAT_REASON_E.CAT_INVALID_CHOICE.swigValue();
        Message message = messages.get(number - 1);
        try
        {
            cell(reason)[0] = message.reason.swigValue();
            cell(severity)[0] = message.severity.swigValue();
            out(message.text, buffer, size);
        }
        catch (Fail f)
        {
            return f.reason.swigValue();
        }
        return CAT_REASON_E.CAT_NO_ERROR.swigValue();
    }

    public static void CATFreeMessages(int handle)
    {
        if (handles.get(handle) instanceof Messages)
            handles.remove(handle);
    }

    // Pointer helpers: a pointer is the id of an int cell.

    public static long new_int_a(int size)
    {
        return newCell(size);
    }

    public static void delete_int_a(long pointer)
    {
        cells.remove(pointer);
    }

    public static int int_a_getitem(long pointer, int_a array, int index)
    {
        return cell(pointer)[index];
    }

    public static void int_a_setitem(long pointer, int_a array, int index, int value)
    {
        cell(pointer)[index] = value;
    }

    public static long int_a_cast(long pointer, int_a array)
    {
        return pointer;
    }

    public static long int_a_frompointer(long pointer)
    {
        return pointer;
    }

    public static long new_CAT_SEVERITY_E_p()
    {
        long pointer = newCell(1);
        cell(pointer)[0] = CAT_SEVERITY_E.CAT_INFORMATION.swigValue();
        return pointer;
    }

    public static void delete_CAT_SEVERITY_E_p(long pointer)
    {
        cells.remove(pointer);
    }

    public static void CAT_SEVERITY_E_p_assign(long pointer, CAT_SEVERITY_E_p wrapper, int value)
    {
        cell(pointer)[0] = value;
    }

    public static int CAT_SEVERITY_E_p_value(long pointer, CAT_SEVERITY_E_p wrapper)
    {
        return cell(pointer)[0];
    }

    public static long CAT_SEVERITY_E_p_cast(long pointer, CAT_SEVERITY_E_p wrapper)
    {
        return pointer;
    }

    public static long CAT_SEVERITY_E_p_frompointer(long pointer)
    {
        return pointer;
    }

    public static long new_CAT_REASON_E_p()
    {
        return newCell(1);
    }

    public static void delete_CAT_REASON_E_p(long pointer)
    {
        cells.remove(pointer);
    }

    public static void CAT_REASON_E_p_assign(long pointer, CAT_REASON_E_p wrapper, int value)
    {
        cell(pointer)[0] = value;
    }

    public static int CAT_REASON_E_p_value(long pointer, CAT_REASON_E_p wrapper)
    {
        return cell(pointer)[0];
    }

    public static long CAT_REASON_E_p_cast(long pointer, CAT_REASON_E_p wrapper)
    {
        return pointer;
    }

    public static long CAT_REASON_E_p_frompointer(long pointer)
    {
        return pointer;
    }

    public static long new_CAT_HANDLETYPE_E_p()
    {
        return newCell(1);
    }

    public static void delete_CAT_HANDLETYPE_E_p(long pointer)
    {
        cells.remove(pointer);
    }

    public static void CAT_HANDLETYPE_E_p_assign(long pointer, CAT_HANDLETYPE_E_p wrapper, int value)
    {
        cell(pointer)[0] = value;
    }

    public static int CAT_HANDLETYPE_E_p_value(long pointer, CAT_HANDLETYPE_E_p wrapper)
    {
        return cell(pointer)[0];
    }

    public static long CAT_HANDLETYPE_E_p_cast(long pointer, CAT_HANDLETYPE_E_p wrapper)
    {
        return pointer;
    }

    public static long CAT_HANDLETYPE_E_p_frompointer(long pointer)
    {
        return pointer;
    }
}
