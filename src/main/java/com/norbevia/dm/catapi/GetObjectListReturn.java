package com.norbevia.dm.catapi;

import java.util.ArrayList;

/**
 * The context and the objects of a database.
 */
public class GetObjectListReturn
{
    /**
     * Starts as handle 0; objects starts empty, never null.
     */
    public CATHandle context = new CATHandle();
    public ArrayList<CATHandle> objects = new ArrayList<CATHandle>();
}
