package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;

/**
 * One message of an error handle, as CATapi.getMessage reads it.
 */
public class CATErrorMessage
{
    public CAT_REASON_E reason;
    /**
     * Per message; checkMessageHandle reports the worst one over all messages.
     */
    public CAT_SEVERITY_E severity;
    public String message;
}
