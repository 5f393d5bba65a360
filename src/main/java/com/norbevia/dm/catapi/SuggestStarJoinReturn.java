package com.norbevia.dm.catapi;

import java.util.ArrayList;

/**
 * The tables that a fact or dimension can join, and whether it is a dimension.
 */
public class SuggestStarJoinReturn
{
    /**
     * joins starts empty, never null.
     */
    public boolean isDimension;
    public ArrayList<CATHandle> joins = new ArrayList<CATHandle>();
}
