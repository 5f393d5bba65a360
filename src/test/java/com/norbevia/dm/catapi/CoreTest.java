/*
 * Checks the core of CATapi: starting and stopping the engine, reading API information and fixed
 * lists, and reading the messages a failed call leaves on an error handle. Failure is reported in
 * two ways. The plain overload throws CATHandleException, and its handle number can be wrapped in
 * a new CATHandle to read the messages. The overload that takes hError returns null or -1 and
 * fills hError instead.
 */
package com.norbevia.dm.catapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E;
import com.norbevia.dm.catapi.jni.libcat;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Start and stop, API info, interests, lists and the messages of failed calls. */
class CoreTest
{
    private final CATapi api = CATapi.getInstance();

    @Test
    void startStopAndApiInfo() throws Exception
    {
        // setInterest adds CAT_MESSAGE to the options that CAT_OPTIONS reports.
        api.setInterest(CAT_PROPERTY_E.CAT_MESSAGE);
        assertTrue(api.getApiInfo(CAT_PROPERTY_E.CAT_OPTIONS).contains("CAT_MESSAGE"));
        assertEquals("UTF-8", api.getApiInfo(CAT_PROPERTY_E.CAT_SHOWLANGUAGE));
        int inUse = Integer.parseInt(api.getApiInfo(CAT_PROPERTY_E.CAT_HANDLES_IN_USE));
        CATHandle hError = new CATHandle();
        api.getList(CAT_LIST_E.CAT_SEARCH_TYPE, hError);
        // Each error handle counts as a handle in use: the failed call raises the count by one,
        // and freeMessages releases it.
        assertEquals(inUse + 1, Integer.parseInt(api.getApiInfo(CAT_PROPERTY_E.CAT_HANDLES_IN_USE)));
        api.freeMessages(hError);

        // A second terminate returns CAT_NOT_OPEN instead of failing. While the engine is stopped,
        // calls throw with that reason, yet the thrown handle's message can still be read.
        assertEquals(CAT_REASON_E.CAT_NO_ERROR, api.terminate());
        assertEquals(CAT_REASON_E.CAT_NOT_OPEN, api.terminate());
        CATHandleException stopped = assertThrows(CATHandleException.class, () -> api.getList(CAT_LIST_E.CAT_DAY_TYPE));
        assertEquals(CAT_REASON_E.CAT_NOT_OPEN, api.getMessage(new CATHandle(stopped.getHandle()), 1).reason);
        // initialize starts the engine again with its options cleared, so the CAT_MESSAGE interest
        // set above is gone.
        assertEquals(CAT_REASON_E.CAT_NO_ERROR, api.initialize());
        assertEquals("", api.getApiInfo(CAT_PROPERTY_E.CAT_OPTIONS));
        assertEquals(7, api.getList(CAT_LIST_E.CAT_DAY_TYPE));
    }

    @Test
    void readLists() throws Exception
    {
        assertEquals(7, api.getList(CAT_LIST_E.CAT_DAY_TYPE));
        assertEquals("Monday", api.getListItem(CAT_LIST_E.CAT_DAY_TYPE, 0));
        // hError starts at 99 to show that a successful call given an error handle resets it to 0.
        CATHandle hError = new CATHandle(99);
        assertEquals("Quarter", api.getListItem(CAT_LIST_E.CAT_DATE_TYPE, 1, hError));
        // CATapi's text for component type 1 matches the JNI library's own name for that index.
        assertEquals(api.getListItem(CAT_LIST_E.CAT_COMPONENT_TYPE, 1), libcat.CATComponentTypeName((char) 1));
        assertEquals(List.of("UPGRADE", "CSV", "RUN_DATE"), List.of(api.getListItem(CAT_LIST_E.CAT_DBSCRIPT_TYPE, 2), api.getListItem(CAT_LIST_E.CAT_DOCUMENT_TYPE, 1), api.getListItem(CAT_LIST_E.CAT_RESERVEDVARIABLE_TYPE, 0)));
        assertEquals(0, hError.getHandle());
        // CAT_SEARCH_TYPE cannot be read as a list: getList returns -1, and the message names the
        // list.
        assertEquals(-1, api.getList(CAT_LIST_E.CAT_SEARCH_TYPE, hError));
        assertTrue(api.getMessage(hError, 1).message.contains("CAT_SEARCH_TYPE"));
    }

    @Test
    void readMessagesOfFailedCall() throws Exception
    {
        // The date list has 5 items, so index 5 is one past the end. The thrown handle carries
        // exactly one message, of severity CAT_FAIL.
        CATHandleException e = assertThrows(CATHandleException.class, () -> api.getListItem(CAT_LIST_E.CAT_DATE_TYPE, 5));
        CATHandle thrown = new CATHandle(e.getHandle());
        CheckMessageHandleReturn check = api.checkMessageHandle(thrown);
        assertEquals(1, check.count);
        assertEquals(CAT_SEVERITY_E.CAT_FAIL, check.severity);
        CATErrorMessage message = api.getMessage(thrown, 1);
        assertEquals(CAT_REASON_E.CAT_INVALID_CHOICE, message.reason);
        assertEquals("Index 5 is past the end of list CAT_DATE_TYPE, which has 5 items", message.message);
        // Asking for message 2 of a handle with one message throws, and once the handle is freed
        // it can no longer be checked.
        assertThrows(Exception.class, () -> api.getMessage(thrown, 2));
        api.freeMessages(thrown);
        assertThrows(Exception.class, () -> api.checkMessageHandle(thrown));

        CATHandle hError = new CATHandle();
        // A negative index fails too. With hError the call returns null instead of throwing.
        assertNull(api.getListItem(CAT_LIST_E.CAT_DATE_TYPE, -1, hError));
        assertEquals(CAT_SEVERITY_E.CAT_FAIL, api.getMessage(hError, 1).severity);
        api.freeMessages(hError);
    }
}
