package com.norbevia.dm.catapi;

/**
 * Whether a data type takes a precision and a scale.
 */
public class DataTypeInfoReturn
{
    /**
     * Two separate flags; check each one before giving that argument.
     */
    public boolean hasPrecision;
    public boolean hasScale;
}
