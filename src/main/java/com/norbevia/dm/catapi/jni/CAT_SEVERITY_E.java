/*
 * Typesafe enumeration of three message severities, each with an explicit negative number:
 * CAT_FAIL -3, CAT_WARNING -2, CAT_INFORMATION -1. swigValue() passes the number to native code,
 * swigToEnum maps it back and toString gives the name.
 */
package com.norbevia.dm.catapi.jni;

public final class CAT_SEVERITY_E {

  public final static CAT_SEVERITY_E CAT_FAIL = new CAT_SEVERITY_E("CAT_FAIL", -3);
  
  public final static CAT_SEVERITY_E CAT_WARNING = new CAT_SEVERITY_E("CAT_WARNING", -2);
  
  public final static CAT_SEVERITY_E CAT_INFORMATION = new CAT_SEVERITY_E("CAT_INFORMATION", -1);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Every value is negative, so the >= 0 test always skips direct indexing and the scan decides.
   * -2 is found at index 1 as CAT_WARNING, while 0 or -4 throws IllegalArgumentException.
   */
  public static CAT_SEVERITY_E swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CAT_SEVERITY_E.class + " with value " + swigValue);
  }

  private CAT_SEVERITY_E(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CAT_SEVERITY_E(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CAT_SEVERITY_E(String swigName, CAT_SEVERITY_E swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CAT_SEVERITY_E[] swigValues = { CAT_FAIL, CAT_WARNING, CAT_INFORMATION };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
