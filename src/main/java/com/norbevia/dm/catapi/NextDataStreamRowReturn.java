package com.norbevia.dm.catapi;

/**
 * The data source that gave the current row of a data stream, and the result of the fetch.
 */
public class NextDataStreamRowReturn
{
    /**
     * An index among the stream's data sources, not a handle.
     */
    public int idxDataSource;
    public int result;
}
