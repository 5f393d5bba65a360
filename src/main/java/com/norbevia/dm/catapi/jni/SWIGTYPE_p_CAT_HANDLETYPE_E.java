/*
 * Opaque, non-owning holder of a native CAT_HANDLETYPE_E address; it never frees the memory, and
 * getCPtr maps null to 0.
 */
package com.norbevia.dm.catapi.jni;

public class SWIGTYPE_p_CAT_HANDLETYPE_E {
  private long swigCPtr;

  protected SWIGTYPE_p_CAT_HANDLETYPE_E(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CAT_HANDLETYPE_E() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CAT_HANDLETYPE_E obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
