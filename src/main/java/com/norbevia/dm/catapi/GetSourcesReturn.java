package com.norbevia.dm.catapi;

/**
 * The context over the data sources of a driver, and their number.
 */
public class GetSourcesReturn
{
    /**
     * Handle 0 means no context until set; numSources starts at 0.
     */
    public CATHandle context = new CATHandle();
    public int numSources;
}
