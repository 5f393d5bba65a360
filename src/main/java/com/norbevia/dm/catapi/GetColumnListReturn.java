package com.norbevia.dm.catapi;

import java.util.ArrayList;

/**
 * The context and the columns of a database object.
 */
public class GetColumnListReturn
{
    /**
     * Starts as handle 0; columns starts empty, never null.
     */
    public CATHandle context = new CATHandle();
    public ArrayList<CATHandle> columns = new ArrayList<CATHandle>();
}
