package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;
import com.norbevia.dm.catapi.jni.int_a;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/*
 * Wrappers for SQL generation, function and identifier handling, data type checks,
 * build wizard calls, dependency lookup and package export or analysis. Each method
 * calls the native library and reports failures through a CATHandle or a CATHandleException.
 */
public class CATapi {

    // Encoding of character data passed to and from the native library
    private static String interfaceEncoding;

    // The length of a null character
    private static int nullLen;

    /**
     * This overload and all other hError overloads share one contract. On success hError is set to
     * 0. On failure it receives the native error handle and a sentinel is returned.
     * UnsupportedEncodingException is not caught, so in that case hError is left untouched.
     */
    public String getExecutedSQL(CATHandle context, CATHandle hError) throws UnsupportedEncodingException {
        try {
            String result = getExecutedSQL(context);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
          // The error handle carried by the exception is handed to the caller, who must read
          // hError, because the null return alone does not say why the call failed.
          hError.setHandle(e.getHandle());
        }
        return null;
    }

    /**
      * Terminates the SELECT statement started with newSelect
      * and invalidates the context value. 
      * @param context The context of select statement.
      * @exception CATHandleException
      */
    public void sqlEndSelect(CATHandle context) throws CATHandleException {
        // A nonzero return from the native library is itself an error handle. It is wrapped in a
        // CATHandle and thrown, so callers can inspect the details.
        int hErr = libcat.CATSQLEndSelect(context.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

    /**
      * Terminates the SELECT statement started with newSelect
      * and invalidates the context value. 
      * @param context The context of select statement.
      * @param hError Receives the error handle, or 0 on success.
      */
    public void sqlEndSelect(CATHandle context, CATHandle hError) {
        try {
            sqlEndSelect(context);
            hError.setHandle(0);
            return;
        } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return;
    }
 
    /**
      * Prepares an SQL statement and executes it. For SQL statements that do not 
      * return columns, it provides a simplified way to execute statements. 
      * @param connectionString The connection string which identifies the database.
      * @param statement The SQL statement to be executed.
      * @param sqlStyle The type of the SQL (native, SQL92).
      * @exception CATHandleException  
      * @return The row count.
      */
    public int executeImmediate(String connectionString, String statement, CAT_SQL_GENERATION_E sqlStyle) 
            throws CATHandleException, UnsupportedEncodingException {
        // One-element arrays act as output parameters for the native call. Index 0 holds the row
        // count after a successful call.
        int[] dimRows = new int[1];
        byte[] _connectionString = toEncodedBytes(connectionString);
        byte[] _statement = toEncodedBytes(statement);
        int hErr = libcat.CATSQLExecuteImmediate(_connectionString, _statement, sqlStyle, dimRows);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        // The row count is read only after the error check, so a failed call never returns a
        // partial value.
        return dimRows[0];
    }

    /**
      * Prepares an SQL statement and executes it. For SQL statements that do not 
      * return columns, it provides a simplified way to execute statements. 
      * @param connectionString The connection string which identifies the database.
      * @param statement The SQL statement to be executed.
      * @param sqlStyle The type of the SQL (native, SQL92).
      * @param hError Receives the error handle, or 0 on success.
      * @return The row count, or -1 on error.
      */
    public int executeImmediate(String connectionString, String statement, CAT_SQL_GENERATION_E sqlStyle, CATHandle hError)
            throws UnsupportedEncodingException {
        try {
            int result = executeImmediate(connectionString, statement, sqlStyle);
            hError.setHandle(0);
            return result;
        } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // -1 signals an error only when hError is nonzero. Callers should check hError rather than
        // rely on the sign of the result.
        return -1;
    }

    /**
      * Starts a new SELECT context for use with addColumnToSelect, 
      * generateSelectSQL and sqlEndSelect.
      * @exception CATHandleException
      * @return The handle of the select context.
     */
    public CATHandle newSelect() throws CATHandleException {
        int[] handle = new int[1];
        // The new context is written into handle[0]. It is only valid after a zero return, and
        // must later be passed to sqlEndSelect.
        int hErr = libcat.CATSQLNewSelect(handle); 
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return new CATHandle(handle[0]) ;
    }
 
    /**
      * Starts a new SELECT context for use with addColumnToSelect, 
      * generateSelectSQL and sqlEndSelect.
      * @param hError Receives the error handle, or 0 on success.
      * @return The handle of the select context, or null on error.
     */
    public CATHandle newSelect(CATHandle hError) {
        try {
            CATHandle result = newSelect();
            hError.setHandle(0);
            return result;
        } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // null here always means a native error, because the throwing overload never returns null.
        return null;
    }

    /**
      * Adds a column to a SELECT statement. Use this function to add as many 
      * columns as necessary.
      * @param context The handle of the select context. Call newSelect 
      * to create this object.
      * @param table The handle of the table that holds the column.
      * @param columnName The name of the column.
      * @param sqlStyle The type of the SQL (native, SQL92).
      * @param columnNumber The number of the column.
      * @exception CATHandleException
     */
    public void addColumnToSelect (CATHandle context, CATHandle table, 
                                   String columnName,
                                   CAT_SQL_GENERATION_E sqlStyle, 
                                   int columnNumber)
            throws CATHandleException, UnsupportedEncodingException {

        byte[] _columnName = toEncodedBytes(columnName);
        // columnNumber and sqlStyle are passed through unchanged. Any checks on them are made by
        // the native library, and a rejection comes back as a nonzero error handle.
        int hErr = libcat.CATSQLAddColumnToSelect(context.getHandle(),
                                                  table.getHandle(),
                                                  _columnName,
                                                  sqlStyle,
                                                  columnNumber);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

    /**
      * Adds a column to a SELECT statement. Use this function to add as many 
      * columns as necessary.
      * @param context The handle of the select context. Call newSelect 
      * to create this object.
      * @param table The handle of the table that holds the column.
      * @param columnName The name of the column.
      * @param sqlStyle The type of the SQL (native, SQL92).
      * @param columnNumber The number of the column.
      * @param hError Receives the error handle, or 0 on success.
     */
    public void addColumnToSelect (CATHandle context, CATHandle table, 
                                   String columnName,
                                   CAT_SQL_GENERATION_E sqlStyle, 
                                   int columnNumber, CATHandle hError) throws UnsupportedEncodingException {
        try {
            addColumnToSelect(context, table, columnName, sqlStyle, columnNumber);
            hError.setHandle(0);
        } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
    }

    /**
      * Constructs a SELECT statement from the columns added to the select context.
      * The SQL can be either an SQL 92 string or a vendor-specific string based 
      * on the value of the sqlStyle parameter.
      * @param context The handle of the select context. This context is created 
      * by using newSelect and its columns are added by using addColumnToSelect.
      * @param makeDistinct Adds DISTINCT to the SQL.
      * @param removeDuplicates Removes duplicate rows.
      * @param restriction SQL clause to restrict the selection.
      * @param sqlStyle The type of the SQL (native, SQL92).
      * @exception CATHandleException
      */
    public String generateSelectSQL(CATHandle context, boolean makeDistinct, boolean removeDuplicates, 
                                  String restriction, CAT_SQL_GENERATION_E sqlStyle) 
            throws CATHandleException, UnsupportedEncodingException {

      // The restriction is encoded once and reused by both native calls, so both calls see
      // identical input.
      byte[] _restriction = toEncodedBytes(restriction);
      byte[] sqlText = new byte[1];
      // The native call writes the needed size into this one-element array, including the trailing
      // null character. The one-byte buffer above only makes the first call legal; it is never
      // read.
      int[] LenSQLText = new int[1];
      // first call reports the required buffer size, second call fills the buffer
      int hErr = libcat.CATSQLGenerateSelectSQL(context.getHandle(), 
                                         makeDistinct,
                                         removeDuplicates, 
                                         _restriction, 
                                         sqlStyle, 
                                         sqlText, 
                                         LenSQLText);
      if (hErr != 0) throw new CATHandleException(new CATHandle(hErr)); 
      // A reported length of 0 means there is no text, so the second native call is skipped and an
      // empty string is returned rather than null. Callers can therefore treat null from the
      // hError overload as an error only.
      if(LenSQLText[0]==0) return new String("");
      // The buffer is sized exactly to the reported length. If the SELECT context changes between
      // the two calls, the second call may report a different length. Only the first length sized
      // this buffer.
      sqlText = new byte[LenSQLText[0]];
      hErr = libcat.CATSQLGenerateSelectSQL(context.getHandle(),
                                            makeDistinct,
                                            removeDuplicates,
                                            _restriction,
                                            sqlStyle,
                                            sqlText,
                                            LenSQLText);
      if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
      // The trailing null character is cut off by shortening the range by nullLen. For example, a
      // reported length of 25 with nullLen 1 gives a 24-byte string; with nullLen 2 it gives 23.
      // The bytes are decoded with interfaceEncoding, the same encoding used for the arguments
      // sent in.
      return new String(sqlText, 0, LenSQLText[0]-nullLen, interfaceEncoding);
    }

    /**
      * Constructs a SELECT statement from the columns added to the select context.
      * The SQL can be either an SQL 92 string or a vendor-specific string based 
      * on the value of the sqlStyle parameter.
      * @param context The handle of the select context. This context is created 
      * by using newSelect and its columns are added by using addColumnToSelect.
      * @param makeDistinct Adds DISTINCT to the SQL.
      * @param removeDuplicates Removes duplicate rows.
      * @param restriction SQL clause to restrict the selection.
      * @param sqlStyle The type of the SQL (native, SQL92).
      * @param hError Receives the error handle, or 0 on success.
     */
    public String generateSelectSQL(CATHandle context, boolean makeDistinct, boolean removeDuplicates, 
                                  String restriction, CAT_SQL_GENERATION_E sqlStyle, 
                                  CATHandle hError) throws UnsupportedEncodingException {

        try { 
            String result = generateSelectSQL(context, makeDistinct, removeDuplicates, restriction, sqlStyle);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // null is returned only on a native error. An empty SELECT text is returned as "" instead.
        return null;
    }


    /**
      * Publishes a function definition.
      * @param function The handle of the function.
      * @exception CATHandleException
      */
    public void publishFunction (CATHandle function) throws CATHandleException {
        int hErr = libcat.CATPublishFunction(function.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

    /**
      * Publishes a function definition.
      * @param function The handle of the function.
      * @param hError Receives the error handle, or 0 on success.
     */
    public void publishFunction (CATHandle function, CATHandle hError) {
        try {
            publishFunction(function);
            hError.setHandle(0);
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
    }

    /**
      * Checks a function name to determine whether the function name is being used.
      * @param functionName The function name.
      * @exception CATHandleException
      * @return true if the name is in use.
      */
    public boolean functionNameInUse(String functionName) throws CATHandleException, UnsupportedEncodingException{
        
        byte[] _functionName = toEncodedBytes(functionName);
        boolean[] isInUse = new boolean[1];
        // The in-use flag is written to isInUse[0] and is only read after a zero error return.
        int hErr = libcat.CATFunctionNameInUse(_functionName, isInUse);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return isInUse[0];
    }
 
    /**
      * Checks a function name to determine whether the function name is being used.
      * @param functionName The function name.
      * @param hError Receives the error handle, or 0 on success.
      * @return true if the name is in use, false if it is not or on error.
      */
    public boolean functionNameInUse(String functionName, CATHandle hError) throws UnsupportedEncodingException {
        try { 
            boolean result = functionNameInUse(functionName);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // false is also returned on error, so it cannot be told apart from "name not in use"
        // without checking hError.
        return false;
    }
 
    /**
      * Converts an object name to a form usable as an SQL identifier.
      * @param type The type of the object.
      * @param name The original object name.
      * @exception CATHandleException
      * @return The name as an identifier.
      */
    public String nameAsIdentifier(CAT_HANDLETYPE_E type, String name)
                    throws CATHandleException, UnsupportedEncodingException {

        byte[] _name = toEncodedBytes(name);
        byte[] newName = new byte[1];
        // Same two-call protocol as generateSelectSQL. The size reported by the first call counts
        // the null terminator, and 0 means an empty identifier.
        int[] LenNewName = new int[1];
        // first call reports the required buffer size, second call fills the buffer
        int hErr = libcat.CATNameAsIdentifier(type, _name, newName, LenNewName);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        // An empty result returns "" without a second native call, so a null result from the
        // hError overload can only mean an error.
        if(LenNewName[0]==0) return new String("");
        newName = new byte[LenNewName[0]];
        hErr = libcat.CATNameAsIdentifier(type, _name, newName, LenNewName);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        // nullLen bytes are dropped from the end so the terminator does not appear in the Java
        // string. For example, a reported length of 10 with nullLen 1 yields a 9-byte identifier.
        return new String(newName, 0, LenNewName[0]-nullLen, interfaceEncoding);
    } 
 
    /**
      * Converts an object name to a form usable as an SQL identifier.
      * @param type The type of the object.
      * @param name The original object name.
      * @param hError Receives the error handle, or 0 on success.
      * @return The name as an identifier, or null on error.
     */
    public String nameAsIdentifier(CAT_HANDLETYPE_E type, String name, CATHandle hError)
                    throws UnsupportedEncodingException {
        try {
            String result = nameAsIdentifier(type, name);
            hError.setHandle(0);
            return result;
      } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
      }
      return null;
    } 
 
    /**
      * Calculates information about data types, including whether the data type 
      * requires precision or scale.
      * @param dataType The data type.
      * @exception CATHandleException      
      */
    public DataTypeInfoReturn dataTypeInfo(String dataType) throws CATHandleException, UnsupportedEncodingException {
    
      byte[] _dataType = toEncodedBytes(dataType);
      boolean[] requiredPrecision = new boolean[1];
      boolean[] requiredScale = new boolean[1];
      // Both flags come back through one-element arrays and are copied into a new
      // DataTypeInfoReturn only after a successful call.
      int hErr = libcat.CATDataTypeInfo(_dataType, requiredPrecision, requiredScale);
      if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
      DataTypeInfoReturn result = new DataTypeInfoReturn();
      result.hasPrecision = requiredPrecision[0];
      result.hasScale = requiredScale[0];
      return result;
    }

    /**
     * Returns null when the native call fails, with hError set to the error handle. On success
     * hError is 0.
     */
    public DataTypeInfoReturn dataTypeInfo(String dataType, CATHandle hError) throws UnsupportedEncodingException {
      try {
          DataTypeInfoReturn result = dataTypeInfo(dataType);
          hError.setHandle(0);
          return result;
      } catch (CATHandleException e) {
          hError.setHandle(e.getHandle());
      }
      return null;
    } 
 
    /**
      * Checks whether the digits for precision and scale are valid for the 
      * specified data type.
      * @param dataType The data type to be tested.
      * @param precision The precision digits.
      * @param scale The scale digits.
      * @exception CATHandleException
     */
    public void checkPrecisionScale(String dataType, int precision, int scale) 
                            throws CATHandleException, UnsupportedEncodingException {

        byte[] _dataType = toEncodedBytes(dataType);
        // The check has no output value; a nonzero return is the only sign that precision or scale
        // is invalid for the type.
        int hError = libcat.CATCheckPrecisionScale(_dataType, precision, scale);
        if (hError != 0) { throw new CATHandleException(new CATHandle(hError)); }
        return;
    }

    /**
      * Checks whether the digits for precision and scale are valid for the 
      * specified data type.
      * @param dataType The data type to be tested.
      * @param precision The precision digits.
      * @param scale The scale digits.
      * @param hError Receives the error handle, or 0 on success.
      */
    public void checkPrecisionScale(String dataType, int precision, int scale, CATHandle hError)
                            throws UnsupportedEncodingException {
        try {
            checkPrecisionScale(dataType, precision, scale);
            hError.setHandle(0);
        } catch (CATHandleException e ) {
            // A failed validation shows up only through hError, since the method returns nothing.
            hError.setHandle(e.getHandle());
        }
        return;
    }

    /**
      * Checks two connections to determine whether they are connecting 
      * to the same database.
      * @param connection1 The first connection handle.
      * @param connection2 The second connection handle.
      * @exception CATHandleException
      * @return true if the two connections are to the same database.
      */
    public boolean compareConnections(CATHandle connection1, CATHandle connection2) 
             throws CATHandleException {
        boolean[] result = new boolean[1];
        // The comparison result is read from result[0] only after a zero error return.
        int hErr = libcat.CATCompareConnections(connection1.getHandle(),
                                                connection2.getHandle(),
                                                result);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return result[0];
    }

    /**
      * Checks two connections to determine whether they are connecting 
      * to the same database.
      * @param connection1 The first connection handle.
      * @param connection2 The second connection handle.
      * @param hError Receives the error handle, or 0 on success.
      * @return true if the two connections are to the same database, false if not or on error.
      */
    public boolean compareConnections(CATHandle connection1, CATHandle connection2, CATHandle hError) {
        try {
            boolean result = compareConnections(connection1, connection2);
            hError.setHandle(0);
            return result;
        } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // false is also the value returned on error, so callers must check hError to tell
        // "different databases" from "comparison failed".
        return false;
    }

    /**
      * Executes the specified script and returns the resulting expression.
      * @param context The handle to the context.
      * @param type The handle type.
      * @param parent The parent handle.
      * @param positionInList The position in the parent's list.
      * @param script The script to execute. 
      * @exception CATHandleException
      * @return The new expression handle.
      */
    public CATHandle executeScript(CATHandle context, CAT_HANDLETYPE_E type, CATHandle parent,
                                   int positionInList, String script)
            throws CATHandleException, UnsupportedEncodingException {

        byte[] _script = toEncodedBytes(script);
        int[] newExpression = new int[1];
        // positionInList is forwarded unchanged to place the new expression in the parent's list.
        // The handle written to newExpression[0] is only valid after a zero return.
        int hErr = libcat.CATExecuteScript(context.getHandle(), 
                                           type,
                                           parent.getHandle(), 
                                           positionInList, 
                                           _script,
                                           newExpression);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return new CATHandle(newExpression[0]);
    }
 
    /**
      * Executes the specified script and returns the resulting expression.
      * @param context The handle to the context.
      * @param type The handle type.
      * @param parent The parent handle.
      * @param positionInList The position in the parent's list.
      * @param script The script to execute.
      * @param hError Receives the error handle, or 0 on success.
      * @return The new expression handle, or null on error.
      */
    public CATHandle executeScript(CATHandle context, CAT_HANDLETYPE_E type, CATHandle parent,
                                   int positionInList, String script,
                                   CATHandle hError) throws UnsupportedEncodingException {
        try {
            CATHandle result = executeScript(context, type, parent,
                                             positionInList, script);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return null;
    }

    /**
      * Gets an external function expression.
      * @param library The library of the function.
      * @param functionName The function name.
      * @param externalFunctionName The name of the function in the library.
      * @exception CATHandleException
      * @return The external function expression.
      */
    public CATHandle executeExternalFunction(String library, String functionName, String externalFunctionName) 
            throws CATHandleException, UnsupportedEncodingException {

        byte[] _library = toEncodedBytes(library);
        byte[] _functionName = toEncodedBytes(functionName);
        byte[] _externalFunctionName = toEncodedBytes(externalFunctionName);
        int[] newExpression = new int[1];
        // All three names are encoded with interfaceEncoding before the call. The resulting
        // expression handle is wrapped only when the error code is 0.
        int hErr = libcat.CATExecuteExternalFunction(_library,_functionName,_externalFunctionName,newExpression);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return new CATHandle(newExpression[0]);
    }

    /**
      * Gets an external function expression.
      * @param library The library of the function.
      * @param functionName The function name.
      * @param externalFunctionName The name of the function in the library.
      * @param hError Receives the error handle, or 0 on success.
      * @return The external function expression, or null on error.
      */
    public CATHandle executeExternalFunction(String library, String functionName, String externalFunctionName,
                                             CATHandle hError) throws UnsupportedEncodingException {
        try {
            CATHandle result = executeExternalFunction(library, functionName, externalFunctionName);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return null;
    }

    /**
      * Creates a Build Wizard reference.
      * @param catalogHandle The handle to a catalog. 
      * @param build The handle to the build.
      * @exception CATHandleException
      */
    public CATHandle bwCreate(CATHandle catalogHandle, CATHandle build)
            throws CATHandleException {

        int[] buildWizardHandle = new int[1];
        // The native argument order places the output array between the catalog and build handles.
        // Keep it in this order when editing.
        int hErr = libcat.CATBWCreate(catalogHandle.getHandle(),
                                      buildWizardHandle,
                                      build.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        // The returned Build Wizard handle is what bwAnalyseDatastream, bwResetDefaults,
        // bwUpdateBuild and bwComplete expect.
        return new CATHandle(buildWizardHandle[0]);
    }

    /**
      * Creates a Build Wizard reference.
      * @param catalogHandle The handle to a catalog. 
      * @param build The handle to the build.
      * @param hError Receives the error handle, or 0 on success.
      */
    public CATHandle bwCreate(CATHandle catalogHandle, CATHandle build, CATHandle hError) {
        try {
            CATHandle result = bwCreate(catalogHandle, build);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return null;
    }

    /**
      * Analyses the data stream of the Build Wizard.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @exception CATHandleException
      */
    public void bwAnalyseDatastream (CATHandle buildWizard) throws CATHandleException {
        int hErr = libcat.CATBWAnalyseDatastream(buildWizard.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

    /**
      * Analyses the data stream of the Build Wizard.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @param hError Receives the error handle, or 0 on success.
      */
    public void bwAnalyseDatastream (CATHandle buildWizard, CATHandle hError) {
        try {
            bwAnalyseDatastream(buildWizard);
            hError.setHandle(0);
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
    }

    /**
      * Resets the default values of the Build Wizard.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @param type The handle type.
      * @exception CATHandleException  
      */
    public void bwResetDefaults (CATHandle buildWizard, CAT_HANDLETYPE_E type) 
            throws CATHandleException {

        int hErr = libcat.CATBWResetDefaults(buildWizard.getHandle(), type);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

    /**
      * Resets the default values of the Build Wizard.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @param type The handle type.
      * @param hError Receives the error handle, or 0 on success.
      */
    public void bwResetDefaults (CATHandle buildWizard, CAT_HANDLETYPE_E type, CATHandle hError) {
        try {
            bwResetDefaults(buildWizard, type);
            hError.setHandle(0);
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
    }

    /**
      * Updates the build with the information in the Build Wizard reference.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @param type The handle type.
      * @exception CATHandleException
      */
    public void bwUpdateBuild (CATHandle buildWizard, CAT_HANDLETYPE_E type)
        throws CATHandleException {
        int hErr = libcat.CATBWUpdateBuild(buildWizard.getHandle(), type);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

    /**
      * Updates the build with the information in the Build Wizard reference.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @param type The handle type.
      * @param hError Receives the error handle, or 0 on success.
      */
    public void bwUpdateBuild (CATHandle buildWizard, CAT_HANDLETYPE_E type, CATHandle hError) {
        try {
            bwUpdateBuild(buildWizard, type);
            hError.setHandle(0);
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
    }

    /**
      * Completes the processing of the Build Wizard reference.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @exception CATHandleException
      */
    public void bwComplete (CATHandle buildWizard) throws CATHandleException {
        int hErr = libcat.CATBWComplete(buildWizard.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return;
    }

    /**
      * Completes the processing of the Build Wizard reference.
      * @param buildWizard The handle to a Build Wizard reference. 
      * @param hError Receives the error handle, or 0 on success.
      */
    public void bwComplete (CATHandle buildWizard, CATHandle hError) {
        try {
            bwComplete(buildWizard);
            hError.setHandle(0);
        } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return;
    }
 
    /**
      * Checks an item to determine whether it can be deleted.
      * @param item The handle to the item that is being checked.
      * @exception CATHandleException 
      * @return The handle describing why the item cannot be deleted.
      */
    public CATHandle canDeleteItem (CATHandle item) throws CATHandleException {
        int[] errorHandle = new int[1];
        // Two separate values come back. hErr reports failure of the check itself, while
        // errorHandle carries the native answer about deletion. That answer is wrapped as
        // returned, even when it is 0.
        int hErr = libcat.CATCanDeleteItem(item.getHandle(), errorHandle);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return new CATHandle(errorHandle[0]); 
    }

    /**
      * Checks an item to determine whether it can be deleted.
      * @param item The handle to the item that is being checked.
      * @param hError Receives the error handle, or 0 on success.
      * @return The handle describing why the item cannot be deleted, or null on error.
      */
    public CATHandle canDeleteItem (CATHandle item, CATHandle hError) {
        try {
            CATHandle result = canDeleteItem(item);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // null here means the check itself failed, unlike a returned CATHandle, which holds the
        // native answer.
        return null;
    }
 
    /**
      * Sets the tracking of slowly changing dimension attributes.
      * @param dimensionBuildWizard The handle to a Build Wizard reference. 
      * @param surrogates Whether surrogates are used.
      * @param slowlyChangingDimension Whether the dimension is slowly changing.
      * @exception CATHandleException
     */
    public void trackSCDAttributes (CATHandle dimensionBuildWizard, boolean surrogates, boolean slowlyChangingDimension) 
        throws CATHandleException{   
        // Both flags are passed straight through to the native library without any checks on this
        // side.
        int hErr = libcat.CATTrackSCDAttributes(dimensionBuildWizard.getHandle(), 
                                                surrogates, slowlyChangingDimension);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }
 
    /**
      * Sets the tracking of slowly changing dimension attributes.
      * @param dimensionBuildWizard The handle to a Build Wizard reference. 
      * @param surrogates Whether surrogates are used.
      * @param slowlyChangingDimension Whether the dimension is slowly changing.
      * @param hError Receives the error handle, or 0 on success.
     */
    public void trackSCDAttributes (CATHandle dimensionBuildWizard, boolean surrogates, boolean slowlyChangingDimension,
                                    CATHandle hError) {
        try {
            trackSCDAttributes(dimensionBuildWizard, surrogates, slowlyChangingDimension);
            hError.setHandle(0);
         } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
         }
         return;
    }
 
    /**
      * Cleans up intermediate objects created by the Build Wizard.
      * @param dimensionBuildWizard The handle to a Build Wizard reference. 
      * @exception CATHandleException
      */
    public void cleanupBuildWizard (CATHandle dimensionBuildWizard) throws CATHandleException {
        // A cleanup failure is reported like any other native error, as a thrown
        // CATHandleException.
        int hErr = libcat.CATCleanupBuildWizard(dimensionBuildWizard.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    } 

    /**
      * Cleans up intermediate objects created by the Build Wizard.
      * @param dimensionBuildWizard The handle to a Build Wizard reference. 
      * @param hError Receives the error handle, or 0 on success.
     */
    public void cleanupBuildWizard (CATHandle dimensionBuildWizard, CATHandle hError) throws CATHandleException {
        try {
            cleanupBuildWizard(dimensionBuildWizard);
            hError.setHandle(0);
         } catch(CATHandleException e) {
            hError.setHandle(e.getHandle());
         }
         return;
    }
    
    /**
      * Returns a list of dependencies for the specified Catalog item.
      * @param item The handle to any Catalog item.
      * @param dependsOn A flag indicating the direction of the dependency.
      * @param exhaustiveSearch A flag to enable a comprehensive search.
      * @exception CATHandleException
      * @return A list of CATHandle objects.
    */
    public ArrayList getDependencies (CATHandle item, boolean dependsOn, boolean exhaustiveSearch) 
    throws CATHandleException{
        // The first call passes a null array, so the library only fills in the count. The handles
        // are fetched in a second call once storage of that size exists.
        int[] countOfArray = new int[1];
        // first call only reports the number of dependencies
        int hErr = libcat.CATGetDependencies (item.getHandle(), 
                                              null, countOfArray, dependsOn, exhaustiveSearch);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));

        ArrayList handles = new ArrayList();
        // With no dependencies the second native call is skipped and an empty list is returned,
        // never null. This keeps "no dependencies" distinct from the null that the hError overload
        // returns on failure.
        if(countOfArray[0]>0) {
            // The native array is sized from the count reported by the first call. The copy loop
            // then reads back countOfArray[0] as updated by the second call.
            int_a itemHandles = new int_a(countOfArray[0]);
            hErr = libcat.CATGetDependencies (item.getHandle(), 
                                              itemHandles.cast(), countOfArray, dependsOn, exhaustiveSearch);
            if(hErr != 0) throw new CATHandleException(new CATHandle(hErr));
            handles.ensureCapacity(countOfArray[0]);
            // Handles are copied in native order, one CATHandle for each int. Each entry is stored
            // at index i, so list order matches the native array.
            for (int i = 0; i < countOfArray[0]; i++) {
                handles.add(i, new CATHandle(itemHandles.getitem(i)));
            }
        }
        return handles;
    }

    /**
      * Returns a list of dependencies for the specified Catalog item.
      * @param item The handle to any Catalog item.
      * @param dependsOn A flag indicating the direction of the dependency.
      * @param exhaustiveSearch A flag to enable a comprehensive search.
      * @param hError Receives the error handle, or 0 on success.
      * @return A list of CATHandle objects, or null on error.
    */
    public ArrayList getDependencies (CATHandle item, boolean dependsOn, boolean exhaustiveSearch, CATHandle hError) {
        try {
            ArrayList handles = getDependencies(item, dependsOn, exhaustiveSearch);
            hError.setHandle(0);
            return handles;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // null means failure; an item with no dependencies yields an empty list instead.
        return null;
    }

    /**
      * Returns a text describing a Catalog item.
      * @param item A handle to an object in Catalog.
      * @exception CATHandleException
      */
    public String getHandleText (CATHandle item) throws CATHandleException, UnsupportedEncodingException{
        byte[] objText = new byte[1];
        // Same two-call protocol: the first call only reports the length, including the null
        // terminator, and 0 yields "".
        int[] lenObj = new int[1];
        // first call reports the required buffer size, second call fills the buffer
        int hErr = libcat.CATGetHandleText(item.getHandle(), objText, lenObj);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        if(lenObj[0]==0) return new String("");
        objText = new byte[lenObj[0]];
        hErr = libcat.CATGetHandleText(item.getHandle(), objText, lenObj);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        // The terminator is removed by subtracting nullLen. For example, a length of 12 with
        // nullLen 1 gives an 11-byte description decoded with interfaceEncoding.
        return new String(objText, 0, lenObj[0]-nullLen, interfaceEncoding);
    }

    /**
      * Returns a text describing a Catalog item.
      * @param item A handle to an object in Catalog.
      * @param hError Receives the error handle, or 0 on success.
      */
    public String getHandleText (CATHandle item, CATHandle hError) throws UnsupportedEncodingException {
        try {
            String result = getHandleText(item);
            hError.setHandle(0);
            return result;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        // null is returned only on error; an item without text yields "".
        return null;
    }

   /**
      * Exports the Catalog into a package.
      * @param catalog The handle to the catalog.
      * @param fileName The name of the file to be created for the package.
      * @param notes The notes stored with the package.
      * @exception CATHandleException
      */
    public void exportToPackage(CATHandle catalog, String fileName, String notes) 
            throws CATHandleException, UnsupportedEncodingException {

        byte[] _fileName = toEncodedBytes(fileName);
        byte[] _notes = toEncodedBytes(notes);
        // The package file name and notes are encoded first, so an encoding failure throws before
        // anything is written.
        int hError = libcat.CATExportToPackage(catalog.getHandle(), _fileName, _notes);
        if (hError != 0) { throw new CATHandleException(new CATHandle(hError)); }
        return;
    } 

    /**
      * Exports the Catalog into a package.
      * @param catalog The handle to the catalog.
      * @param fileName The name of the file to be created for the package.
      * @param notes The notes stored with the package.
      * @param hError Receives the error handle, or 0 on success.
     */
    public void exportToPackage(CATHandle catalog, String fileName, String notes, CATHandle hError)
            throws UnsupportedEncodingException {
        try {
            exportToPackage(catalog, fileName, notes);
            hError.setHandle(0);
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return;
    } 

    /**
      * Analyzes the named package.
      * @param catalog The handle to the catalog.
      * @param fileName The package file to be analyzed.
      * @exception CATHandleException
      * @return The handle of the package.
      */
    public CATHandle analyzePackage(CATHandle catalog, String fileName) 
            throws CATHandleException, UnsupportedEncodingException {

        byte[] _fileName = toEncodedBytes(fileName);
        int[] dmPackage = new int[1];
        // The package handle is written to dmPackage[0] and wrapped only after a zero error
        // return.
        int hErr = libcat.CATAnalyzePackage(catalog.getHandle(), _fileName, dmPackage);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return new CATHandle(dmPackage[0]);
    }

    /**
      * Analyzes the named package.
      * @param catalog The handle to the catalog.
      * @param fileName The package file to be analyzed.
      * @param hError Receives the error handle, or 0 on success.
      * @return The handle of the package, or null on error.
      */
    public CATHandle analyzePackage(CATHandle catalog, String fileName, CATHandle hError)
            throws UnsupportedEncodingException {
        try {
            CATHandle handle = analyzePackage(catalog, fileName);
            hError.setHandle(0);
            return handle;
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return null;
    }
 
    /**
      * Verifies a package component.
      * @param catalog The handle to the catalog.
      * @param component The component to be verified.
      * @exception CATHandleException
      */
    public void verifyPackageComponent(CATHandle catalog, CATHandle component)
        throws CATHandleException {

        // Verification has no output value; only the nonzero error handle signals failure.
        int hErr = libcat.CATVerifyPackageComponent(catalog.getHandle(), component.getHandle());
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
    }

	 /**
      * Verifies a package component.
      * @param catalog The handle to the catalog.
      * @param component The component to be verified.
      * @param hError Receives the error handle, or 0 on success.
      */
    public void verifyPackageComponent(CATHandle catalog, CATHandle component, CATHandle hError) {
        try {
            verifyPackageComponent(catalog, component);
            hError.setHandle(0);
        } catch (CATHandleException e) {
            hError.setHandle(e.getHandle());
        }
        return;
    }

    /**
      * Extracts the variables in a script.
      * @param context The handle to the context.
      * @param parent The parent handle.
      * @param script The script text.
      * @exception CATHandleException
      * @return The new expression handle.
      */
    public CATHandle extractVariables(CATHandle context,  CATHandle parent, String script)
            throws CATHandleException, UnsupportedEncodingException {

        byte[] _script = toEncodedBytes(script);
        int[] newExpression = new int[1];
        // Unlike executeScript, no type or list position is passed. Only the context, parent and
        // script reach the native call.
        int hErr = libcat.CATExtractVariables(context.getHandle(), 
                                              parent.getHandle(),
                                              _script,
                                              newExpression);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        return new CATHandle(newExpression[0]);
    }

    /**
      * Extracts the variables in a script.
      * @param context The handle to the context.
      * @param parent The parent handle.
      * @param script The script text.
      * @param hError Receives the error handle, or 0 on success.
      * @return The new expression handle, or null on error.
      */
    public CATHandle extractVariables(CATHandle context,  CATHandle parent, String script, CATHandle hError)
            throws UnsupportedEncodingException {
        try {
            CATHandle result = extractVariables(context, parent, script);
            hError.setHandle(0);
            return result;
        } catch(CATHandleException e ) {
            hError.setHandle(e.getHandle());
        }
        // null is returned only when the native call fails, with the error handle placed in
        // hError.
        return null;
    }
}
