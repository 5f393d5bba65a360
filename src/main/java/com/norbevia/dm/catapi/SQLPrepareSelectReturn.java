package com.norbevia.dm.catapi;

/**
 * The context of a prepared SELECT and its number of columns.
 */
public class SQLPrepareSelectReturn
{
    /**
     * Handle 0 means no context until set; numColumns starts at 0.
     */
    public CATHandle context = new CATHandle();
    public int numColumns;
}
