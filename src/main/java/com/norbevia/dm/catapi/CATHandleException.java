package com.norbevia.dm.catapi;

/**
 * Thrown when a native call returns an error handle; its messages are read with
 * CATapi.checkMessageHandle and CATapi.getMessage, and released with CATapi.freeMessages.
 */
public class CATHandleException extends Exception
{
    private final CATHandle hError;

    public CATHandleException(CATHandle hError)
    {
        // Only the number is in the text. Read the messages through new CATHandle(getHandle()) and
        // free them.
        super("CAT API error handle " + hError.getHandle());
        this.hError = hError;
    }

    public int getHandle()
    {
        return hError.getHandle();
    }
}
