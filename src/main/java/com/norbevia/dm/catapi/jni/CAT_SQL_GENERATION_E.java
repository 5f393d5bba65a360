/*
 * Typesafe enumeration of SQL generation modes. No constant gives a number, so each takes the
 * counter swigNext in declaration order: the default mode 0, the second 1, the native mode 2.
 * Reordering them changes the integers exchanged with native code.
 */
package com.norbevia.dm.catapi.jni;

public final class CAT_SQL_GENERATION_E {

  public final static CAT_SQL_GENERATION_E CAT_GENERATE_DEFAULT_SQL = new CAT_SQL_GENERATION_E("CAT_GENERATE_DEFAULT_SQL");
  
  public final static CAT_SQL_GENERATION_E CAT_GENERATE_NORBEVIA_SQL = new CAT_SQL_GENERATION_E("CAT_GENERATE_NORBEVIA_SQL");
  
  public final static CAT_SQL_GENERATION_E CAT_GENERATE_NATIVE_SQL = new CAT_SQL_GENERATION_E("CAT_GENERATE_NATIVE_SQL");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Index and value coincide here, so 2 is found directly at swigValues[2]. Only values outside
   * 0..2 reach the scan, which then throws IllegalArgumentException.
   */
  public static CAT_SQL_GENERATION_E swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CAT_SQL_GENERATION_E.class + " with value " + swigValue);
  }

  private CAT_SQL_GENERATION_E(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CAT_SQL_GENERATION_E(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CAT_SQL_GENERATION_E(String swigName, CAT_SQL_GENERATION_E swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static CAT_SQL_GENERATION_E[] swigValues = { CAT_GENERATE_DEFAULT_SQL, CAT_GENERATE_NORBEVIA_SQL, CAT_GENERATE_NATIVE_SQL };
  /**
   * Constant construction reads this field's default 0 before this initializer runs, which is why
   * numbering starts at 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
