/*
 * Typesafe enumeration of catalog reason codes, each constant pairing a name with the integer the
 * native library uses. Constants are built in declaration order. A constructor given an explicit
 * number sets the counter swigNext to one past it, and a name-only constructor takes the counter
 * and advances it, so CAT_NO_ERROR is 0 and the following constants run 1 through 29. swigValue()
 * hands the number to native calls, swigToEnum maps a native number back to its constant, and
 * toString gives the name.
 */
package com.norbevia.dm.catapi.jni;

public final class CAT_REASON_E {

  public final static CAT_REASON_E CAT_UNEXPECTED_ERROR = new CAT_REASON_E("CAT_UNEXPECTED_ERROR", -1);
  
  public final static CAT_REASON_E CAT_NO_ERROR = new CAT_REASON_E("CAT_NO_ERROR", 0);
  
  /**
   * Gets 1 because CAT_NO_ERROR left swigNext at 1, and each later name-only constant is one
   * higher, up to 29 for CAT_PACKAGE_ERROR. Inserting or reordering constants shifts every number
   * after the change.
   */
  public final static CAT_REASON_E CAT_INVALID_HANDLE = new CAT_REASON_E("CAT_INVALID_HANDLE");
  
  public final static CAT_REASON_E CAT_INVALID_OBJECT = new CAT_REASON_E("CAT_INVALID_OBJECT");
  
  public final static CAT_REASON_E CAT_DBMS_ERROR = new CAT_REASON_E("CAT_DBMS_ERROR");
  
  public final static CAT_REASON_E CAT_DELETED = new CAT_REASON_E("CAT_DELETED");
  
  public final static CAT_REASON_E CAT_FILE_ERROR = new CAT_REASON_E("CAT_FILE_ERROR");
  
  public final static CAT_REASON_E CAT_INVALID_ACTION = new CAT_REASON_E("CAT_INVALID_ACTION");
  
  public final static CAT_REASON_E CAT_INVALID_CHOICE = new CAT_REASON_E("CAT_INVALID_CHOICE");
  
  public final static CAT_REASON_E CAT_INVALID_EXPRESSION = new CAT_REASON_E("CAT_INVALID_EXPRESSION");
  
  public final static CAT_REASON_E CAT_INVALID_PROPERTY = new CAT_REASON_E("CAT_INVALID_PROPERTY");
  
  public final static CAT_REASON_E CAT_INVALID_REFERENCE = new CAT_REASON_E("CAT_INVALID_REFERENCE");
  
  public final static CAT_REASON_E CAT_INVALID_RELATIONSHIP = new CAT_REASON_E("CAT_INVALID_RELATIONSHIP");
  
  public final static CAT_REASON_E CAT_INVALID_REQUEST = new CAT_REASON_E("CAT_INVALID_REQUEST");
  
  public final static CAT_REASON_E CAT_INVALID_SPEC = new CAT_REASON_E("CAT_INVALID_SPEC");
  
  public final static CAT_REASON_E CAT_NOT_CATALOG = new CAT_REASON_E("CAT_NOT_CATALOG");
  
  public final static CAT_REASON_E CAT_NOT_OPEN = new CAT_REASON_E("CAT_NOT_OPEN");
  
  public final static CAT_REASON_E CAT_NOT_VALID = new CAT_REASON_E("CAT_NOT_VALID");
  
  public final static CAT_REASON_E CAT_OPEN_ERROR = new CAT_REASON_E("CAT_OPEN_ERROR");
  
  public final static CAT_REASON_E CAT_BACKUP_ERROR = new CAT_REASON_E("CAT_BACKUP_ERROR");
  
  public final static CAT_REASON_E CAT_RESTORE_ERROR = new CAT_REASON_E("CAT_RESTORE_ERROR");
  
  public final static CAT_REASON_E CAT_SCHEMA_ERROR = new CAT_REASON_E("CAT_SCHEMA_ERROR");
  
  public final static CAT_REASON_E CAT_TABLE_EXISTS = new CAT_REASON_E("CAT_TABLE_EXISTS");
  
  public final static CAT_REASON_E CAT_WIZARD_ERROR = new CAT_REASON_E("CAT_WIZARD_ERROR");
  
  public final static CAT_REASON_E CAT_WRONG_ACTION = new CAT_REASON_E("CAT_WRONG_ACTION");
  
  public final static CAT_REASON_E CAT_NO_TABLE = new CAT_REASON_E("CAT_NO_TABLE");
  
  public final static CAT_REASON_E CAT_COLUMN_ERROR = new CAT_REASON_E("CAT_COLUMN_ERROR");
  
  public final static CAT_REASON_E CAT_MISSING_DLL = new CAT_REASON_E("CAT_MISSING_DLL");
  
  public final static CAT_REASON_E CAT_UPDATE_CATALOG = new CAT_REASON_E("CAT_UPDATE_CATALOG");
  
  public final static CAT_REASON_E CAT_PACKAGE_WARNING = new CAT_REASON_E("CAT_PACKAGE_WARNING");
  
  public final static CAT_REASON_E CAT_PACKAGE_ERROR = new CAT_REASON_E("CAT_PACKAGE_ERROR");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries direct indexing first, then a linear scan. Here index k holds value k-1 because
   * CAT_UNEXPECTED_ERROR (-1) comes first, so the direct check fails for in-range values. For 5,
   * swigValues[5] is CAT_DELETED (4), and the scan finds CAT_FILE_ERROR at index 6. Any number
   * outside -1..29 throws IllegalArgumentException.
   */
  public static CAT_REASON_E swigToEnum(int swigValue) {
    // The length and >= 0 tests run before the array is read, so an out-of-range value never
    // indexes the array. -1 fails the >= 0 test and is found by the scan at index 0.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CAT_REASON_E.class + " with value " + swigValue);
  }

  private CAT_REASON_E(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CAT_REASON_E(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Aliases another constant's number and continues counting after it.
   */
  private CAT_REASON_E(String swigName, CAT_REASON_E swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants because static fields initialize in textual order, so an earlier
   * placement would fill the array with nulls.
   */
  private static CAT_REASON_E[] swigValues = { CAT_UNEXPECTED_ERROR, CAT_NO_ERROR, CAT_INVALID_HANDLE, CAT_INVALID_OBJECT, CAT_DBMS_ERROR, CAT_DELETED, CAT_FILE_ERROR, CAT_INVALID_ACTION, CAT_INVALID_CHOICE, CAT_INVALID_EXPRESSION, CAT_INVALID_PROPERTY, CAT_INVALID_REFERENCE, CAT_INVALID_RELATIONSHIP, CAT_INVALID_REQUEST, CAT_INVALID_SPEC, CAT_NOT_CATALOG, CAT_NOT_OPEN, CAT_NOT_VALID, CAT_OPEN_ERROR, CAT_BACKUP_ERROR, CAT_RESTORE_ERROR, CAT_SCHEMA_ERROR, CAT_TABLE_EXISTS, CAT_WIZARD_ERROR, CAT_WRONG_ACTION, CAT_NO_TABLE, CAT_COLUMN_ERROR, CAT_MISSING_DLL, CAT_UPDATE_CATALOG, CAT_PACKAGE_WARNING, CAT_PACKAGE_ERROR };
  /**
   * Constructors run before this initializer and see the field's default 0; this line then resets
   * it to 0 once all constants exist.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
