/*
 * Opaque, non-owning holder of an untyped native address; the futureUse flag is ignored and
 * getCPtr maps null to 0.
 */
package com.norbevia.dm.catapi.jni;

public class SWIGTYPE_p_void {
  private long swigCPtr;

  protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
