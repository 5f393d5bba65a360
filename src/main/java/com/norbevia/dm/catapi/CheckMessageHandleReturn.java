package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E;

/**
 * The number of messages an error handle holds and the worst severity among them.
 */
public class CheckMessageHandleReturn
{
    /**
     * getMessage takes numbers from 1 to count.
     */
    public int count;
    public CAT_SEVERITY_E severity;
}
