package com.norbevia.dm.catapi;

/**
 * The context over the statements of a database object, and their number.
 */
public class GetObjectStatementsReturn
{
    /**
     * Handle 0 means no context until set; numStatements starts at 0.
     */
    public CATHandle context = new CATHandle();
    public int numStatements;
}
