/*
 * Opaque, non-owning holder of a native CAT_SEVERITY_E address, as built by
 * CAT_SEVERITY_E_p.cast(); getCPtr maps null to 0.
 */
package com.norbevia.dm.catapi.jni;

public class SWIGTYPE_p_CAT_SEVERITY_E {
  private long swigCPtr;

  protected SWIGTYPE_p_CAT_SEVERITY_E(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_CAT_SEVERITY_E() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_CAT_SEVERITY_E obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
