package com.norbevia.dm.catapi;

/**
 * A catalog connection: its handle and the driver name and item string it was opened with.
 */
public class CATCatalog
{
    public CATHandle handle;
    public String driverName;
    /**
     * The string passed to connect; connecting with it again reopens the same catalog.
     */
    public String itemString;
}
