/*
 * Java handle on a native cell holding one CAT_SEVERITY_E value. The no-argument constructor
 * allocates and owns the cell. Instances from frompointer() and cast() wrap existing addresses
 * without owning them, and a 0 address yields null.
 */
package com.norbevia.dm.catapi.jni;

public class CAT_SEVERITY_E_p {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CAT_SEVERITY_E_p(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CAT_SEVERITY_E_p obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the cell at most once and only when it is owned; afterwards the address is 0, so a later
   * finalize() call does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      libcatJNI.delete_CAT_SEVERITY_E_p(swigCPtr);
    }
    swigCPtr = 0;
  }

  public CAT_SEVERITY_E_p() {
    this(libcatJNI.new_CAT_SEVERITY_E_p(), true);
  }

  public void assign(CAT_SEVERITY_E value) {
    libcatJNI.CAT_SEVERITY_E_p_assign(swigCPtr, this, value.swigValue());
  }

  public CAT_SEVERITY_E value() {
    // An integer outside -3..-1 makes swigToEnum throw IllegalArgumentException.
    return CAT_SEVERITY_E.swigToEnum(libcatJNI.CAT_SEVERITY_E_p_value(swigCPtr, this));
  }

  public SWIGTYPE_p_CAT_SEVERITY_E cast() {
    long cPtr = libcatJNI.CAT_SEVERITY_E_p_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_CAT_SEVERITY_E(cPtr, false);
  }

  public static CAT_SEVERITY_E_p frompointer(SWIGTYPE_p_CAT_SEVERITY_E t) {
    long cPtr = libcatJNI.CAT_SEVERITY_E_p_frompointer(SWIGTYPE_p_CAT_SEVERITY_E.getCPtr(t));
    return (cPtr == 0) ? null : new CAT_SEVERITY_E_p(cPtr, false);
  }

}
