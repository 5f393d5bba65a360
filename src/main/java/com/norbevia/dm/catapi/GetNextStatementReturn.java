package com.norbevia.dm.catapi;

/**
 * The name and the text of one statement of a database object.
 */
public class GetNextStatementReturn
{
    /**
     * Both are null until set; no defaults are given here.
     */
    public String name;
    public String statement;
}
