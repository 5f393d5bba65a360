/*
 * Defines a closed set of CAT_LIST_E constants that act as an int-backed enum: each instance
 * carries a name and a number, and swigToEnum turns a number back into the shared instance. A
 * static counter, bumped by each name-only constructor, hands out numbers in declaration order, so
 * the constants run from 0 to 54. swigValues lists them in that same order, which lets most
 * lookups index straight into it.
 */
package com.norbevia.dm.catapi.jni;

/**
 * Final with private constructors, so the constants below are the only instances and can be
 * compared with ==.
 */
public final class CAT_LIST_E {
  /**
   * The first constant takes value 0. Inserting or reordering any line in this block renumbers
   * every constant after it.
   */
  public final static CAT_LIST_E CAT_LIST_E_EOL = new CAT_LIST_E("CAT_LIST_E_EOL");
  public final static CAT_LIST_E CAT_AGGREGATE_TYPE = new CAT_LIST_E("CAT_AGGREGATE_TYPE");
  public final static CAT_LIST_E CAT_RULE_AGGREGATE_TYPE = new CAT_LIST_E("CAT_RULE_AGGREGATE_TYPE");
  public final static CAT_LIST_E CAT_DUPLICATE_TYPE = new CAT_LIST_E("CAT_DUPLICATE_TYPE");
  public final static CAT_LIST_E CAT_DOMAIN_TYPE = new CAT_LIST_E("CAT_DOMAIN_TYPE");
  public final static CAT_LIST_E CAT_OPERATOR_TYPE = new CAT_LIST_E("CAT_OPERATOR_TYPE");
  public final static CAT_LIST_E CAT_REFERENCE_TYPE = new CAT_LIST_E("CAT_REFERENCE_TYPE");
  public final static CAT_LIST_E CAT_FUNCTION_TYPE = new CAT_LIST_E("CAT_FUNCTION_TYPE");
  public final static CAT_LIST_E CAT_ELEMENT_STRATEGY_TYPE = new CAT_LIST_E("CAT_ELEMENT_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_TABLE_STRATEGY_TYPE = new CAT_LIST_E("CAT_TABLE_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_COLUMN_STRATEGY_TYPE = new CAT_LIST_E("CAT_COLUMN_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_DIMENSION_TYPE = new CAT_LIST_E("CAT_DIMENSION_TYPE");
  public final static CAT_LIST_E CAT_METRIC_TYPE = new CAT_LIST_E("CAT_METRIC_TYPE");
  public final static CAT_LIST_E CAT_STARSCHEMA_TYPE = new CAT_LIST_E("CAT_STARSCHEMA_TYPE");
  public final static CAT_LIST_E CAT_STAR_TABLE_STRATEGY_TYPE = new CAT_LIST_E("CAT_STAR_TABLE_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_DBSCHEMA_TYPE = new CAT_LIST_E("CAT_DBSCHEMA_TYPE");
  public final static CAT_LIST_E CAT_DBSCRIPT_TYPE = new CAT_LIST_E("CAT_DBSCRIPT_TYPE");
  public final static CAT_LIST_E CAT_NAMING_STRATEGY_TYPE = new CAT_LIST_E("CAT_NAMING_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_COMPONENT_TYPE = new CAT_LIST_E("CAT_COMPONENT_TYPE");
  public final static CAT_LIST_E CAT_DOCUMENT_TYPE = new CAT_LIST_E("CAT_DOCUMENT_TYPE");
  public final static CAT_LIST_E CAT_SEARCH_TYPE = new CAT_LIST_E("CAT_SEARCH_TYPE");
  public final static CAT_LIST_E CAT_SEARCHSCOPE_TYPE = new CAT_LIST_E("CAT_SEARCHSCOPE_TYPE");
  public final static CAT_LIST_E CAT_FEEDBACK_TYPE = new CAT_LIST_E("CAT_FEEDBACK_TYPE");
  public final static CAT_LIST_E CAT_AUDIT_TYPE = new CAT_LIST_E("CAT_AUDIT_TYPE");
  public final static CAT_LIST_E CAT_WEEK_TYPE = new CAT_LIST_E("CAT_WEEK_TYPE");
  public final static CAT_LIST_E CAT_DAY_TYPE = new CAT_LIST_E("CAT_DAY_TYPE");
  public final static CAT_LIST_E CAT_FEATURE_TYPE = new CAT_LIST_E("CAT_FEATURE_TYPE");
  public final static CAT_LIST_E CAT_MERGE_TYPE = new CAT_LIST_E("CAT_MERGE_TYPE");
  /**
   * It still holds slot 28, so the constants after it keep the numbers 29 to 54.
   */
  public final static CAT_LIST_E OBSOLETE_CAT_DIM_DESCRIBE_TYPE = new CAT_LIST_E("OBSOLETE_CAT_DIM_DESCRIBE_TYPE");
  public final static CAT_LIST_E CAT_DATAMART_TYPE = new CAT_LIST_E("CAT_DATAMART_TYPE");
  public final static CAT_LIST_E CAT_FACT_STRATEGY_TYPE = new CAT_LIST_E("CAT_FACT_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_ELEMENT_SORT_TYPE = new CAT_LIST_E("CAT_ELEMENT_SORT_TYPE");
  public final static CAT_LIST_E CAT_STAR_COLUMN_STRATEGY_TYPE = new CAT_LIST_E("CAT_STAR_COLUMN_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_STAR_INDEX_STRATEGY_TYPE = new CAT_LIST_E("CAT_STAR_INDEX_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_INDEX_STRATEGY_TYPE = new CAT_LIST_E("CAT_INDEX_STRATEGY_TYPE");
  public final static CAT_LIST_E CAT_EXPRESSION_NODE_TYPE = new CAT_LIST_E("CAT_EXPRESSION_NODE_TYPE");
  public final static CAT_LIST_E CAT_JOBSTREAM_NODE_TYPE = new CAT_LIST_E("CAT_JOBSTREAM_NODE_TYPE");
  public final static CAT_LIST_E CAT_ARGUMENT_TYPE = new CAT_LIST_E("CAT_ARGUMENT_TYPE");
  public final static CAT_LIST_E CAT_CONDITION_TYPE = new CAT_LIST_E("CAT_CONDITION_TYPE");
  public final static CAT_LIST_E CAT_NODE_FAILURE_TYPE = new CAT_LIST_E("CAT_NODE_FAILURE_TYPE");
  public final static CAT_LIST_E CAT_VARIABLE_TYPE = new CAT_LIST_E("CAT_VARIABLE_TYPE");
  public final static CAT_LIST_E CAT_ELEMENT_TYPE = new CAT_LIST_E("CAT_ELEMENT_TYPE");
  public final static CAT_LIST_E CAT_TEMPLATE_ATTR_TYPE = new CAT_LIST_E("CAT_TEMPLATE_ATTR_TYPE");
  public final static CAT_LIST_E CAT_TEMPLATE_EXTRA_TYPE = new CAT_LIST_E("CAT_TEMPLATE_EXTRA_TYPE");
  public final static CAT_LIST_E CAT_DATE_TYPE = new CAT_LIST_E("CAT_DATE_TYPE");
  public final static CAT_LIST_E CAT_TEMPLATE_VALUE_TYPE = new CAT_LIST_E("CAT_TEMPLATE_VALUE_TYPE");
  public final static CAT_LIST_E CAT_RESERVEDVARIABLE_TYPE = new CAT_LIST_E("CAT_RESERVEDVARIABLE_TYPE");
  public final static CAT_LIST_E CAT_ISOLATIONLEVEL_TYPE = new CAT_LIST_E("CAT_ISOLATIONLEVEL_TYPE");
  public final static CAT_LIST_E CAT_DIMBUILD_AUDIT_TYPE = new CAT_LIST_E("CAT_DIMBUILD_AUDIT_TYPE");
  public final static CAT_LIST_E CAT_JOBSTREAM_AUDIT_TYPE = new CAT_LIST_E("CAT_JOBSTREAM_AUDIT_TYPE");
  public final static CAT_LIST_E CAT_VARIABLE_TEST_TYPE = new CAT_LIST_E("CAT_VARIABLE_TEST_TYPE");
  public final static CAT_LIST_E CAT_RESULT_TYPE = new CAT_LIST_E("CAT_RESULT_TYPE");
  public final static CAT_LIST_E CAT_EXP_TRACE_TYPE = new CAT_LIST_E("CAT_EXP_TRACE_TYPE");
  public final static CAT_LIST_E CAT_DELIVERY_COLUMN_SOURCE_TYPE = new CAT_LIST_E("CAT_DELIVERY_COLUMN_SOURCE_TYPE");
  /**
   * The last constant gets value 54, which leaves the counter at 55.
   */
  public final static CAT_LIST_E CAT_PARTITION_TYPE_TYPE = new CAT_LIST_E("CAT_PARTITION_TYPE_TYPE");

  /**
   * Returns the number fixed at construction. For every constant here, swigToEnum maps that number
   * back to the same instance.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Yields the declared name, such as CAT_DAY_TYPE, rather than the number.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Maps a number back to its constant or throws IllegalArgumentException. For example, 28 passes
   * the bounds tests and swigValues[28] holds value 28, so OBSOLETE_CAT_DIM_DESCRIBE_TYPE is
   * returned at once. For 55 or -1, the bounds test fails, the scan matches nothing, and the
   * method throws.
   */
  public static CAT_LIST_E swigToEnum(int swigValue) {
    // Both bounds are tested before indexing, so out-of-range input never touches the array. The
    // value comparison covers tables where a position and its value differ.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Falls back to a linear scan when a constant's value is not its index, which the
    // explicit-value constructors can cause.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CAT_LIST_E.class + " with value " + swigValue);
  }

  /**
   * Takes the current counter value and then increments it; this is how each constant above gets
   * its number.
   */
  private CAT_LIST_E(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Pins an explicit value and moves the counter to one past it, so a name-only constant declared
   * afterwards continues from there.
   */
  private CAT_LIST_E(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's value, so two constants share one number; the counter again resumes
   * one past that value.
   */
  private CAT_LIST_E(String swigName, CAT_LIST_E swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This must come after the constants in the source, because static initializers run top to
   * bottom and an earlier position would fill the array with nulls. Keeping declaration order here
   * makes each index equal its value.
   */
  private static CAT_LIST_E[] swigValues = { CAT_LIST_E_EOL, CAT_AGGREGATE_TYPE, CAT_RULE_AGGREGATE_TYPE, CAT_DUPLICATE_TYPE, CAT_DOMAIN_TYPE, CAT_OPERATOR_TYPE, CAT_REFERENCE_TYPE, CAT_FUNCTION_TYPE, CAT_ELEMENT_STRATEGY_TYPE, CAT_TABLE_STRATEGY_TYPE, CAT_COLUMN_STRATEGY_TYPE, CAT_DIMENSION_TYPE, CAT_METRIC_TYPE, CAT_STARSCHEMA_TYPE, CAT_STAR_TABLE_STRATEGY_TYPE, CAT_DBSCHEMA_TYPE, CAT_DBSCRIPT_TYPE, CAT_NAMING_STRATEGY_TYPE, CAT_COMPONENT_TYPE, CAT_DOCUMENT_TYPE, CAT_SEARCH_TYPE, CAT_SEARCHSCOPE_TYPE, CAT_FEEDBACK_TYPE, CAT_AUDIT_TYPE, CAT_WEEK_TYPE, CAT_DAY_TYPE, CAT_FEATURE_TYPE, CAT_MERGE_TYPE, OBSOLETE_CAT_DIM_DESCRIBE_TYPE, CAT_DATAMART_TYPE, CAT_FACT_STRATEGY_TYPE, CAT_ELEMENT_SORT_TYPE, CAT_STAR_COLUMN_STRATEGY_TYPE, CAT_STAR_INDEX_STRATEGY_TYPE, CAT_INDEX_STRATEGY_TYPE, CAT_EXPRESSION_NODE_TYPE, CAT_JOBSTREAM_NODE_TYPE, CAT_ARGUMENT_TYPE, CAT_CONDITION_TYPE, CAT_NODE_FAILURE_TYPE, CAT_VARIABLE_TYPE, CAT_ELEMENT_TYPE, CAT_TEMPLATE_ATTR_TYPE, CAT_TEMPLATE_EXTRA_TYPE, CAT_DATE_TYPE, CAT_TEMPLATE_VALUE_TYPE, CAT_RESERVEDVARIABLE_TYPE, CAT_ISOLATIONLEVEL_TYPE, CAT_DIMBUILD_AUDIT_TYPE, CAT_JOBSTREAM_AUDIT_TYPE, CAT_VARIABLE_TEST_TYPE, CAT_RESULT_TYPE, CAT_EXP_TRACE_TYPE, CAT_DELIVERY_COLUMN_SOURCE_TYPE, CAT_PARTITION_TYPE_TYPE };
  /**
   * The constants above are built before this initializer runs, so they counted up from the int
   * default of 0. Resetting to 0 afterwards changes no existing value.
   */
  private static int swigNext = 0;
  /**
   * Fixed per instance; swigToEnum compares against this field rather than against the array
   * position.
   */
  private final int swigValue;
  private final String swigName;
}
