/*
 * Maps four open-component choices to the ints 0 to 3 in declaration order, and swigToEnum turns
 * an int back into the matching constant.
 */
package com.norbevia.dm.catapi.jni;

public final class CAT_OPEN_COMPONENT_E {
  public final static CAT_OPEN_COMPONENT_E CAT_OPEN_NONE = new CAT_OPEN_COMPONENT_E("CAT_OPEN_NONE");
  public final static CAT_OPEN_COMPONENT_E CAT_OPEN_CORE = new CAT_OPEN_COMPONENT_E("CAT_OPEN_CORE");
  public final static CAT_OPEN_COMPONENT_E CAT_OPEN_ALL = new CAT_OPEN_COMPONENT_E("CAT_OPEN_ALL");
  public final static CAT_OPEN_COMPONENT_E CAT_OPEN_TRANSIT = new CAT_OPEN_COMPONENT_E("CAT_OPEN_TRANSIT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Values 0 to 3 equal their array index, so the first test returns them directly. Any other
   * number, such as 4, falls through the scan and throws IllegalArgumentException.
   */
  public static CAT_OPEN_COMPONENT_E swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CAT_OPEN_COMPONENT_E.class + " with value " + swigValue);
  }

  private CAT_OPEN_COMPONENT_E(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CAT_OPEN_COMPONENT_E(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CAT_OPEN_COMPONENT_E(String swigName, CAT_OPEN_COMPONENT_E swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants so that it holds built instances, in the same order as their
   * values.
   */
  private static CAT_OPEN_COMPONENT_E[] swigValues = { CAT_OPEN_NONE, CAT_OPEN_CORE, CAT_OPEN_ALL, CAT_OPEN_TRANSIT };
  /**
   * Static initializers run in textual order, so the four constants already took 0 to 3 from the
   * default 0 before this reset.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
