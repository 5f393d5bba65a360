/*
 * Java handle on a native cell holding one CAT_REASON_E value, written with assign() and read with
 * value(). The no-argument constructor allocates the cell and owns it. cast() and frompointer()
 * give non-owning views, or null when the native side returns address 0.
 */
package com.norbevia.dm.catapi.jni;

public class CAT_REASON_E_p {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CAT_REASON_E_p(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CAT_REASON_E_p obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only an owned, non-zero cell, then clears ownership and the address, so repeated calls,
   * including the one from finalize(), do nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      libcatJNI.delete_CAT_REASON_E_p(swigCPtr);
    }
    swigCPtr = 0;
  }

  public CAT_REASON_E_p() {
    this(libcatJNI.new_CAT_REASON_E_p(), true);
  }

  public void assign(CAT_REASON_E value) {
    libcatJNI.CAT_REASON_E_p_assign(swigCPtr, this, value.swigValue());
  }

  public CAT_REASON_E value() {
    // Throws IllegalArgumentException if the stored integer matches no constant.
    return CAT_REASON_E.swigToEnum(libcatJNI.CAT_REASON_E_p_value(swigCPtr, this));
  }

  public SWIGTYPE_p_CAT_REASON_E cast() {
    long cPtr = libcatJNI.CAT_REASON_E_p_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CAT_REASON_E(cPtr, false);
  }

  public static CAT_REASON_E_p frompointer(SWIGTYPE_p_CAT_REASON_E t) {
    long cPtr = libcatJNI.CAT_REASON_E_p_frompointer(SWIGTYPE_p_CAT_REASON_E.getCPtr(t));
    return (cPtr == 0) ? null : new CAT_REASON_E_p(cPtr, false);
  }

}
