package com.norbevia.dm.catapi;

/**
 * A data stream item's value in the current row, with NULL told apart from empty.
 */
public class DataStreamItemValueReturn
{
    /**
     * Tells NULL apart from an empty value, so check it before value.
     */
    public boolean isNull;
    public String value;
}
