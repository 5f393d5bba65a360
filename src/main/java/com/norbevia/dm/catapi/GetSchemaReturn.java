package com.norbevia.dm.catapi;

/**
 * The context over the schemas of a database, and their number.
 */
public class GetSchemaReturn
{
    /**
     * Handle 0 means no context until set; numSchema starts at 0.
     */
    public CATHandle context = new CATHandle();
    public int numSchema;
}
