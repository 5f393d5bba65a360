package com.norbevia.dm.catapi;

/**
 * The date hierarchy wizard and its year, quarter, month, week and day parts.
 */
public class NewDateHierarchyReturn
{
    /**
     * The wizard and every part start as handle 0, which means no handle, until set.
     */
    public CATHandle wizard = new CATHandle();
    public CATHandle year = new CATHandle();
    public CATHandle quarter = new CATHandle();
    public CATHandle month = new CATHandle();
    public CATHandle week = new CATHandle();
    public CATHandle day = new CATHandle();
}
