package com.norbevia.dm.catapi;

/**
 * The schema versions of a catalog and the SCC parameters it holds.
 */
public class DetermineCatalogDetailsReturn
{
    public int schemaVersion;
    /**
     * 0 for a catalog never upgraded; after an upgrade from 1 to 2 it is 1.
     */
    public int priorSchemaVersion;
    public String sccParameters;
}
