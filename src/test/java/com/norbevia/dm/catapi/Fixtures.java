package com.norbevia.dm.catapi;

import java.util.concurrent.atomic.AtomicInteger;

/** Catalogs and databases of the tests, each in its own in-process database. */
final class Fixtures
{
    static final String DRIVER = "JDBC";
    private static final AtomicInteger databases = new AtomicInteger();

    private Fixtures()
    {
    }

    static String newDatabase()
    {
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
        String text = CATapi.getInstance().getMessage(hError, 1).message;
        CATapi.getInstance().freeMessages(hError);
        return text;
    }

    static String message(CATHandleException e) throws Exception
    {
        return message(new CATHandle(e.getHandle()));
    }
}
