/*
 * Holds a native pointer to one CAT_HANDLETYPE_E slot and reads or writes it through libcatJNI,
 * converting with swigValue and swigToEnum. The no-arg constructor allocates the slot and owns it.
 * frompointer and cast build wrappers with ownership false over the same memory, and a native
 * result of 0 becomes null.
 */
package com.norbevia.dm.catapi.jni;

public class CAT_HANDLETYPE_E_p {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CAT_HANDLETYPE_E_p(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CAT_HANDLETYPE_E_p obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the native free, so a repeat delete or a later finalize never
    // frees the slot twice.
    if (swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      libcatJNI.delete_CAT_HANDLETYPE_E_p(swigCPtr);
    }
    swigCPtr = 0;
  }

  public CAT_HANDLETYPE_E_p() {
    this(libcatJNI.new_CAT_HANDLETYPE_E_p(), true);
  }

  public void assign(CAT_HANDLETYPE_E value) {
    libcatJNI.CAT_HANDLETYPE_E_p_assign(swigCPtr, this, value.swigValue());
  }

  public CAT_HANDLETYPE_E value() {
    return CAT_HANDLETYPE_E.swigToEnum(libcatJNI.CAT_HANDLETYPE_E_p_value(swigCPtr, this));
  }

  public SWIGTYPE_p_CAT_HANDLETYPE_E cast() {
    long cPtr = libcatJNI.CAT_HANDLETYPE_E_p_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CAT_HANDLETYPE_E(cPtr, false);
  }

  public static CAT_HANDLETYPE_E_p frompointer(SWIGTYPE_p_CAT_HANDLETYPE_E t) {
    long cPtr = libcatJNI.CAT_HANDLETYPE_E_p_frompointer(SWIGTYPE_p_CAT_HANDLETYPE_E.getCPtr(t));
    return (cPtr == 0) ? null : new CAT_HANDLETYPE_E_p(cPtr, false);
  }

}
