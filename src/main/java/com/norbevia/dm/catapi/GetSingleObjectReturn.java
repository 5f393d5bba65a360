package com.norbevia.dm.catapi;

/**
 * The context and one object of a database.
 */
public class GetSingleObjectReturn
{
    /**
     * Both start as handle 0, which means no handle, until set.
     */
    public CATHandle context = new CATHandle();
    public CATHandle object = new CATHandle();
}
