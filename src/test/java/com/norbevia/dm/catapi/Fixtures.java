package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Catalogs and databases of the tests, each in its own in-process database, and their items. */
final class Fixtures
{
    static final String DRIVER = "JDBC";
    /**
     * Numbers each database, so no two tests share one.
     */
    private static final AtomicInteger databases = new AtomicInteger();

    private Fixtures()
    {
    }

    static String newDatabase()
    {
        // For example jdbc:h2:mem:test1. DB_CLOSE_DELAY=-1 keeps the in-memory database while the
        // JVM runs, so a catalog survives disconnect and a new connect.
        return "jdbc:h2:mem:test" + databases.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
    }

    /** A new catalog in a new database, connected. */
    static CATCatalog newCatalog() throws Exception
    {
        String url = newDatabase();
        CATapi.getInstance().createCatalog(DRIVER, url);
        return CATapi.getInstance().connect(DRIVER, url);
    }

    /** The first message of an error handle, which is then freed. */
    static String message(CATHandle hError) throws Exception
    {
        // Read before freeing, because freeMessages releases the handle.
        String text = CATapi.getInstance().getMessage(hError, 1).message;
        CATapi.getInstance().freeMessages(hError);
        return text;
    }

    static String message(CATHandleException e) throws Exception
    {
        // Wraps the exception's handle number so its message can be read and freed.
        return message(new CATHandle(e.getHandle()));
    }

    /** A new item with a name. */
    static CATHandle newItem(CATHandle parent, CAT_HANDLETYPE_E type, String name) throws Exception
    {
        CATHandle item = CATapi.getInstance().newItem(parent, type);
        // Named at once, because tests find items by name and compare names in creation order.
        CATapi.getInstance().setPropertyString(item, CAT_PROPERTY_E.CAT_NAME, name);
        return item;
    }

    /** A property of each of the parent's items of a type. */
    static List<String> values(CATHandle parent, CAT_HANDLETYPE_E type, CAT_PROPERTY_E property) throws Exception
    {
        List<String> values = new ArrayList<>();
        for (Object item : CATapi.getInstance().getItemHandles(parent, type))
            values.add(CATapi.getInstance().getPropertyString((CATHandle) item, property));
        return values;
    }
}
