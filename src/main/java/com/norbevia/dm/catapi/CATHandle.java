package com.norbevia.dm.catapi;

/**
 * Holds one handle of the native catalog engine: an item, a catalog connection, a context or an
 * error handle. 0 stands for no handle.
 */
public class CATHandle
{
    /**
     * Mutable so a call can fill a holder passed to it; a successful call sets an error holder
     * back to 0.
     */
    private int handle;

    public CATHandle()
    {
        this(0);
    }

    public CATHandle(int handle)
    {
        this.handle = handle;
    }

    public int getHandle()
    {
        return handle;
    }

    public void setHandle(int handle)
    {
        this.handle = handle;
    }
}
