package com.norbevia.dm.catapi;

/**
 * Whether a dimension has an early or late arriving problem, and the message that says which.
 */
public class CheckArrivingReturn
{
    public boolean hasProblem;
    /**
     * Null when hasProblem is false.
     */
    public String problemMessage;
}
