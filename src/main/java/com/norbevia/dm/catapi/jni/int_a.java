/*
 * Java handle on a native int array. The public constructor allocates nelements ints and owns
 * them, and getitem and setitem read and write one element. cast() and frompointer() convert to
 * and from a bare SWIGTYPE_p_int without taking ownership, yielding null for address 0.
 */
package com.norbevia.dm.catapi.jni;

public class int_a {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected int_a(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(int_a obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only an owned array, and only once; wrappers made by frompointer() never free theirs.
   */
  public synchronized void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      libcatJNI.delete_int_a(swigCPtr);
    }
    swigCPtr = 0;
  }

  public int_a(int nelements) {
    this(libcatJNI.new_int_a(nelements), true);
  }

  /**
   * The index goes to native code without a check on the Java side, so keep it within
   * 0..nelements-1.
   */
  public int getitem(int index) {
    return libcatJNI.int_a_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    libcatJNI.int_a_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_int cast() {
    long cPtr = libcatJNI.int_a_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static int_a frompointer(SWIGTYPE_p_int t) {
    long cPtr = libcatJNI.int_a_frompointer(SWIGTYPE_p_int.getCPtr(t));
    return (cPtr == 0) ? null : new int_a(cPtr, false);
  }

}
