package com.norbevia.dm.catapi;

/**
 * The expression of a reference structure's variables and the reference that holds them.
 */
public class ExtractRefVariablesReturn
{
    /**
     * Both start as handle 0, which means no handle, until set.
     */
    public CATHandle expression = new CATHandle();
    public CATHandle referenceWithVariables = new CATHandle();
}
