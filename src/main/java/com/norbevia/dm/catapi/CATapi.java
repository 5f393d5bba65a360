package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E_p;
import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E_p;
import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E_p;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;
import com.norbevia.dm.catapi.jni.int_a;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CATapi
{
    // This is the interface encoding that strings will be passed in using.
    private static String interfaceEncoding;
    /**
     * Number of terminator bytes that each native size includes and that decoding strips from the
     * end of the buffer.
     */
    private static int nullLen;
    private static CATapi instance = null;

    // Loads the native catalog library
    static
    {
        System.loadLibrary("ri_dmjni");
    }

    /**
     * Constructor for the CATapi class
     *
     */
    private CATapi()
    {
        // These are set in the constructor, so they hold their values only after getInstance has
        // run; instance methods cannot be called before that.
        interfaceEncoding = "UTF-8";
        nullLen = 1;
        try
        {
            // A failed initialization ends construction with an exception, so getInstance keeps no
            // instance and its caller learns the reason.
            CAT_REASON_E retval = libcat.CATInitialize();
            if (retval != CAT_REASON_E.CAT_NO_ERROR)
                throw new IllegalStateException(retval.toString());

            // The native side must be told the encoding used for strings in both directions,
            // matching the charset used in every decode below.
            libcat.SetInterfaceEncoding_L(interfaceEncoding);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("The catalog API could not be initialized", e);
        }
    }

    /**
     * Returns the singleton of this class
     * 
     * @return CATapiObject   
     */
    public static synchronized CATapi getInstance()
    {
        // Synchronized, so only one instance is built and the native library is initialized once.
        if (instance == null)
        {
            instance = new CATapi();
        }
        return instance;

    }

    /**
     * This method initializes the Catalog API. It must be called before any
     * other CAT API routine.
     * 
     * @return Reason code
     */

    public CAT_REASON_E initialize()
    {
        return libcat.CATInitialize();
    }

    /**
     * This method returns a count of the number of items in a list. Potential
     * API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNKNOWN_LIST_TYPE
     * 
     * @param listType
     *            Indicates the list for which the size is to be returned.
     * @return The number of elements in the indicated list
     */

    public int getList(CAT_LIST_E listType) throws CATHandleException
    {
        // A one-element array serves as an out-parameter that the native call fills with the list
        // size.
        int[] listSize = new int[1];

        int hErr = libcat.CATGetList(listType, listSize);
        // A non-zero result is an error handle, which is wrapped in the exception so its messages
        // can be read with checkMessageHandle and getMessage.
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return listSize[0];
    }

    /**
     * This method returns a count of the number of items in a list. Potential
     * API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNKNOWN_LIST_TYPE
     * 
     * @param listType
     *            Indicates the list for which the size is to be returned.
     * @return The number of elements in the indicated list
     */

    public int getList(CAT_LIST_E listType, CATHandle hError)
    {
        try
        {
            int numInList = getList(listType);
            // The caller's hError is always overwritten: set to zero on success and to the error
            // handle on failure, so a stale handle never survives this call.
            hError.setHandle(0);
            return numInList;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            // A result of -1 marks failure here, since a real list size is never negative.
            return -1;
        }
    }

    /**
     * This method returns the name of an item in an enumerated list.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNKNOWN_LIST_TYPE,
     * CAT_ERR_LIST_INDEX_TOO_LARGE
     * 
     * @param listType
     *            Indicates the list that contains the required element.
     * @param index
     *            The position within the list of the element to be returned.
     * @return The name of the requested element
     */

    public String getListItem(CAT_LIST_E listType, int index) throws CATHandleException, UnsupportedEncodingException
    {
        // A one-byte buffer is passed first only to learn the required size through listItemSize;
        // the real buffer is allocated after that call, and the same two-call pattern is used by
        // every string-returning method in this class.
        byte[] listItem = new byte[1];
        int[] listItemSize = new int[1];

        int hErr = libcat.CATGetListItem(listType, index, listItem, listItemSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        if (listItemSize[0] == 0)
            return new String("");

        listItem = new byte[listItemSize[0]];
        hErr = libcat.CATGetListItem(listType, index, listItem, listItemSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // The returned size counts the trailing terminator, so nullLen bytes are dropped from the
        // decoded string; a size of 6 for a five-byte name decodes bytes 0 to 4. A size of zero
        // never reaches here because it returns early above.
        return new String(listItem, 0, listItemSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method returns the name of an item in an enumerated list.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNKNOWN_LIST_TYPE,
     * CAT_ERR_LIST_INDEX_TOO_LARGE
     * 
     * @param listType
     *            Indicates the list that contains the required element.
     * @param index
     *            The position within the list of the element to be returned.
     * @return The name of the requested element
     */

    public String getListItem(CAT_LIST_E listType, int index, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String listItem = getListItem(listType, index);
            hError.setHandle(0);
            return listItem;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            // Null means failure, while an empty string is a successful empty result, so callers
            // can tell the two apart.
            return null;
        }
    }

    /**
     * This method returns the value of some property of the API that applies
     * to all use of the API.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNKNOWN_PROPERTY
     * 
     * @param apiInfoType
     *            Indicates the property of interest.
     * @return The value of the requested property
     */

    public String getApiInfo(CAT_PROPERTY_E apiInfoType) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        // First call with a one-byte buffer to get the required size
        int hErr = libcat.CATGetAPIInfo(apiInfoType, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // If return size is zero have an empty string
        if (bufferSize[0] == 0)
            return new String("");

        // Size was not zero so allocate a big enough buffer
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATGetAPIInfo(apiInfoType, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method returns the value of some property of the API that applies
     * to all use of the API.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNKNOWN_PROPERTY
     * 
     * @param apiInfoType
     *            Indicates the property of interest.
     * @return The value of the requested property
     */

    public String getApiInfo(CAT_PROPERTY_E apiInfoType, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String apiInfo = getApiInfo(apiInfoType);
            hError.setHandle(0);
            return apiInfo;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method terminates use of the Catalog API. It should be called once
     * the client no longer needs the Catalog API and before the client
     * terminates.
     * 
     * @return Reason code
     */

    public CAT_REASON_E terminate()
    {
        return libcat.CATTerminate();
    }

    /**
     * This method will create an empty INSA catalog using the specified
     * schemaBase
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNABLE_TO_GET_MESSAGE,
     * CAT_ERR_CATALOG_VERSION, CAT_ERR_UNKNOWN_PROPERTY
     * 
     * @param driverName
     *            Name of the 3rd party database driver
     * @param itemString
     *            Catalog location
     */

    public void createCatalog(String driverName, String itemString) throws CATHandleException, UnsupportedEncodingException
    {
        // Arguments are encoded with the interface encoding before the native call so they match
        // the encoding set in the constructor.
        byte[] _driverName = toEncodedBytes(driverName);
        byte[] _itemString = toEncodedBytes(itemString);

        int hErr = libcat.CATCreateCatalog(_driverName, _itemString);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));
    }

    /**
     * This method will create an empty INSA catalog using the specified
     * schemaBase
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNABLE_TO_GET_MESSAGE,
     * CAT_ERR_CATALOG_VERSION, CAT_ERR_UNKNOWN_PROPERTY
     * 
     * @param driverName
     *            Name of the 3rd party database driver
     * @param itemString
     *            Catalog location
     */

    public void createCatalog(String driverName, String itemString, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            createCatalog(driverName, itemString);
            hError.setHandle(0);
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
        }
    }

    /**
     * This method will update Database using the specified schemaBase
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNABLE_TO_GET_MESSAGE,
     * CAT_ERR_CATALOG_VERSION, CAT_ERR_UNKNOWN_PROPERTY
     * 
     * @param schemaName
     *            Schema base Name
     * @param targetDatabase
     *            Target Database Handle
     * @param scriptType
     *            Type of script e.g. optimize,health etc
     * @param executeScript
     *            Is script executable or not e.g. true or false
     * @param scriptFileName
     *            Up - gradation script name with location
     */

    public void manageSchema(String schemaName, CATHandle targetDatabase, String scriptType, boolean executeScript,
            String scriptFileName) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _schemaName = toEncodedBytes(schemaName);
        byte[] _scriptType = toEncodedBytes(scriptType);
        byte[] _scriptFileName = toEncodedBytes(scriptFileName);

        // targetDatabase is passed as a raw handle, so it must be a live handle from an earlier
        // native call.
        int hErr = libcat.CATManageSchema(_schemaName, targetDatabase.getHandle(), _scriptType, executeScript,
                _scriptFileName);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));
    }

    /**
     * This method will update Database using the specified schemaBase
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE, CAT_ERR_UNABLE_TO_GET_MESSAGE,
     * CAT_ERR_CATALOG_VERSION, CAT_ERR_UNKNOWN_PROPERTY
     * 
     * @param schemaName
     *            Schema base Name
     * @param targetDatabase
     *            Target database Handle
     * @param scriptType
     *            Type of script e.g. optimize,health etc
     * @param executeScript
     *            Is script executable or not e.g. true or false
     * @param scriptFileName
     *            Up - gradation script name with location
     */

    public void manageSchema(String schemaName, CATHandle targetDatabase, String scriptType, boolean executeScript,
            String scriptFileName, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            manageSchema(schemaName, targetDatabase, scriptType, executeScript, scriptFileName);
            hError.setHandle(0);
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
        }
    }

    /**
     * This method will provide the log file path. It will compose where the log
     * file will be written out. Note that times are all local times.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param componentType
     *            For example CS, DB, DS, RI, CP, TC
     * @param componentName
     *            The name of the component. For example model name, dataset
     *            name or agent name.
     * @param runId
     *            The run ID for the activity. Only used for components with
     *            multiple runs, such as datasets
     * @return Log file path
     */

    public String logFilePath(String componentType, String componentName, int runId) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _componentType = toEncodedBytes(componentType);
        byte[] _componentName = toEncodedBytes(componentName);
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        // First call with a one-byte buffer to get the required size
        int hErr = libcat.CATLogFilePath(_componentType, _componentName, runId, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // If return size is zero have an empty string
        if (bufferSize[0] == 0)
            return new String("");

        // Size was not zero so allocate a big enough buffer
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATLogFilePath(_componentType, _componentName, runId, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method will provide the log file path. It will compose where the log
     * file will be written out. Note that times are all local times.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param componentType
     *            For example CS, DB, DS, RI, CP, TC
     * @param componentName
     *            The name of the component. For example model name, dataset
     *            name or agent name.
     * @param runId
     *            The run ID for the activity. Only used for components with
     *            multiple runs, such as datasets
     * @return Log file path
     */

    public String logFilePath(String componentType, String componentName, int runId, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String logFilePath = logFilePath(componentType, componentName, runId);
            hError.setHandle(0);
            return logFilePath;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method will create a table name that is valid to the catalog, that
     * is, no longer than the applicable limit.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param findTableName
     *            Table name to check
     * @return catalog Table name
     */

    public String catalogTableName(String findTableName) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _findTableName = toEncodedBytes(findTableName);
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        // First call with a one-byte buffer to get the required size
        int hErr = libcat.CATCatalogTableName(_findTableName, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // If return size is zero have an empty string
        if (bufferSize[0] == 0)
            return new String("");

        // Size was not zero so allocate a big enough buffer
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATCatalogTableName(_findTableName, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method will create a table name that is valid to the catalog, that
     * is, no longer than the applicable limit.
     * Potential API errors:
     * CAT_ERR_NULL
     *
     * @param findTableName
     *            Table name to check
     * @return catalog Table name
     */

    public String catalogTableName(String findTableName, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String tableName = catalogTableName(findTableName);
            hError.setHandle(0);
            return tableName;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method will create a column name that is valid to the catalog, that
     * is, no longer than the applicable limit.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param findTableName
     *            Table name to check
     * @param findColumnName
     *            Column name to check
     * @return catalog column name
     */

    public String catalogColumnName(String findTableName, String findColumnName) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _findTableName = toEncodedBytes(findTableName);
        byte[] _findColumnName = toEncodedBytes(findColumnName);
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        // First call with a one-byte buffer to get the required size
        int hErr = libcat.CATCatalogColumnName(_findTableName, _findColumnName, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // If return size is zero have an empty string
        if (bufferSize[0] == 0)
            return new String("");

        // Size was not zero so allocate a big enough buffer
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATCatalogColumnName(_findTableName, _findColumnName, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method will create a column name that is valid to the catalog, that
     * is, no longer than the applicable limit.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param findTableName
     *            Table name to check
     * @param findColumnName
     *            Column name to check
     * @return catalog column name
     */

    public String catalogColumnName(String findTableName, String findColumnName, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String columnName = catalogColumnName(findTableName, findColumnName);
            hError.setHandle(0);
            return columnName;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method will provide a name, based on an input name, that can be used
     * when renaming an object, or when creating a new object. The name returned
     * conforms to database restrictions - it may be substantially different
     * from the name presented. The name suggested by the caller can be either a
     * table name or a column name. Note that the returned name may have names
     * (tables, columns, anything but map names) appended to it.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param item
     *            A handle to the table or column.
     * @param excludeNames
     *            Additional names that cannot be used
     * @return Catalog name
     */

    public String getNewName(CATHandle item, String[] excludeNames) throws CATHandleException, UnsupportedEncodingException
    {
        // Concatenate the array of Java strings into a single character
        // array that is separated by nulls

        int totalStringLength = 0;
        // This sums the encoded bytes of each name, its terminator included, which is the number
        // of bytes the copy loop writes.
        for (int i = 0; i < excludeNames.length; i++)
            totalStringLength += toEncodedBytes(excludeNames[i]).length;

        // For excludeNames of "ab" and "cde" with nullLen 1, this is 2+1 + 3+1 = 7 bytes, laid out
        // as a, b, 0, c, d, e, 0.
        byte[] concatenated = new byte[totalStringLength];

        // Concatenate the array
        int offset = 0;
        for (int i = 0; i < excludeNames.length; i++)
        {
            // The encoded bytes include the terminator, so advancing offset by the full length
            // leaves the zero separator in place between consecutive names.
            byte[] _excludeName = toEncodedBytes(excludeNames[i]);
            System.arraycopy(_excludeName, 0, concatenated, offset, _excludeName.length);
            offset += _excludeName.length;
        }

        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        // First call with a one-byte buffer to get the required size
        int hErr = libcat.CATGetNewName2(item.getHandle(), buffer, bufferSize, concatenated, excludeNames.length);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // If return size is zero have an empty string
        if (bufferSize[0] == 0)
            return new String("");

        // Size was not zero so allocate a big enough buffer
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATGetNewName2(item.getHandle(), buffer, bufferSize, concatenated, excludeNames.length);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method will provide a name, based on an input name, that can be used
     * when renaming an object, or when creating a new object. The name returned
     * conforms to database restrictions - it may be substantially different
     * from the name presented. The name suggested by the caller can be either a
     * table name or a column name. Note that the returned name may have names
     * (tables, columns, anything but map names) appended to it.
     * Potential API errors:
     * CAT_ERR_NULL
     * 
     * @param handle
     *            A handle to the table or column.
     * @param excludeNames
     *            Additional names that cannot be used
     * @return Catalog name
     */
    public String getNewName(CATHandle handle, String[] excludeNames, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String newName = getNewName(handle, excludeNames);
            hError.setHandle(0);
            return newName;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method will look at the table and its related tables to see if
     * they should be joined as a star.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param handle
     *            Handle to fact or dimension
     * @return A structure containg a list related tables (possibly empty) and a
     *         boolean identifying if the table is a dimension or a fact.
     */

    public SuggestStarJoinReturn suggestStarJoin(CATHandle handle) throws CATHandleException 
    {
        int[] handleCount = new int[1];
        boolean[] flag = new boolean[1];

        // First call without an array to get the number of handles
        int hErr = libcat.CATSuggestStarJoin(handle.getHandle(), null, handleCount, flag);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        SuggestStarJoinReturn joins = new SuggestStarJoinReturn();
        // The flag is recorded before the count check, so the returned structure reports
        // isDimension even when there are no related tables.
        joins.isDimension = flag[0];
        if (handleCount[0] > 0)
        {
            // The native array is sized from the first call's count, and the loop below reads
            // handleCount[0] as rewritten by the second call.
            int_a handleArray = new int_a(handleCount[0]);

            // get the handles
            hErr = libcat.CATSuggestStarJoin(handle.getHandle(), handleArray.cast(), handleCount, flag);
            if (hErr != 0)
                throw new CATHandleException(new CATHandle(hErr));

            joins.joins.ensureCapacity(handleCount[0]);
            for (int i = 0; i < handleCount[0]; i++)
            {
                joins.joins.add(i, new CATHandle(handleArray.getitem(i)));
            }
            return joins;
        }
        return joins;
    }

    /**
     * This method will look at the table and its related tables to see if
     * they should be joined as a star.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param handle
     *            Handle to fact or dimension
     * @return A structure containg a list related tables (possibly empty) and a
     *         boolean identifying if the table is a dimension or a fact.
     */

    public SuggestStarJoinReturn suggestStarJoin(CATHandle handle, CATHandle hError) 
    {
        try
        {
            SuggestStarJoinReturn joins = suggestStarJoin(handle);
            hError.setHandle(0);
            return joins;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method will look at a build and see if any of the tables in the
     * build are not compatible with the deployed version of the same table
     * (using the same name).
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param buildHandle
     *            Build to query
     * @param ignoreAlterTableDeliveries
     *            Indicator of whether or not to consider tables altered with an
     *            AlterTable delivery as compatible
     * @return Incompatible table list
     */

    public ArrayList getIncompatibleTableList(CATHandle buildHandle, boolean ignoreAlterTableDeliveries) throws CATHandleException
    {
        int[] handleCount = new int[1];

        // First call without an array to get the number of handles
        int hErr = libcat.CATGetIncompatibleTableList(buildHandle.getHandle(), null, handleCount, ignoreAlterTableDeliveries);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // An empty list, not null, is returned when there are no incompatible tables; null comes
        // only from the hError overload on failure.
        ArrayList handles = new ArrayList();
        if (handleCount[0] > 0)
        {
            int_a handleArray = new int_a(handleCount[0]);

            // get the handles
            hErr = libcat.CATGetIncompatibleTableList(buildHandle.getHandle(), handleArray.cast(), handleCount, ignoreAlterTableDeliveries);

            if (hErr != 0)
                throw new CATHandleException(new CATHandle(hErr));

            handles.ensureCapacity(handleCount[0]);

            for (int i = 0; i < handleCount[0]; i++)
                handles.add(i, new CATHandle(handleArray.getitem(i)));

            return handles;
        }
        return handles;
    }

    /**
     * This method will look at a build and see if any of the tables in the
     * build are not compatible with the deployed version of the same table
     * (using the same name).
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param buildHandle
     *            Build to query
     * @param ignoreAlterTableDeliveries
     *            Indicator of whether or not to consider tables altered with an
     *            AlterTable delivery as compatible
     * @return Incompatible table list
     */

    public ArrayList getIncompatibleTableList(CATHandle buildHandle, boolean ignoreAlterTableDeliveries, CATHandle hError)
    {
        try
        {
            ArrayList handles = getIncompatibleTableList(buildHandle, ignoreAlterTableDeliveries);
            hError.setHandle(0);
            return handles;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method returns a string containing messages about tables.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param tables
     *            Handle to table list containing messages
     * @return A formatted string containing the table list messages
     */

    public String tableListMessage(CATHandle tables) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        // First call with a one-byte buffer to get the required size
        int hErr = libcat.CATTableListMessage(tables.getHandle(), buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        // If return size is zero have an empty string
        if (bufferSize[0] == 0)
            return new String("");

        // Size was not zero so allocate a big enough buffer
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATTableListMessage(tables.getHandle(), buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    /**
     * This method returns a string containing messages about tables.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param tableList
     *            Handle to table list containing messages
     * @return A formatted string containing the table list messages
     */

    public String tableListMessage(CATHandle tableList, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            String message = tableListMessage(tableList);
            hError.setHandle(0);
            return message;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * This method frees the space taken by the tableList. After being dropped
     * the list should not be used. However, if this method is called with a
     * handle of zero, it is ignored.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param tableList
     *            A table list
     */

    public void dropTableList(CATHandle tableList) throws CATHandleException
    {
        // Per the contract above, a handle of zero is ignored by the native call rather than
        // reported as an error.
        int hErr = libcat.CATDropTableList(tableList.getHandle());
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));
    }

    /**
     * This method frees the space taken by the tableList. After being dropped
     * the list should not be used. However, if this method is called with a
     * handle of zero, it is ignored.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param tableList
     *            A table list
     */

    public void dropTableList(CATHandle tableList, CATHandle hError) throws CATHandleException
    {
        // The throws clause is never exercised, because the only CATHandleException that
        // dropTableList raises is caught here and stored in hError.
        try
        {
            dropTableList(tableList);
            hError.setHandle(0);
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
        }
    }

    /**
     * This method frees the space taken by the tableList. After being freed
     * the list should not be used. This method is equivalent to CATDropTableList.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param tableList
     *            A table list
     */

    public void freeTableList(CATHandle tableList) throws CATHandleException
    {
        // This frees the same kind of list as dropTableList; after either call the handle must not
        // be passed on to other methods.
        int hErr = libcat.CATFreeTableList(tableList.getHandle());
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));
    }

    /**
     * This method frees the space taken by the tableList. After being freed
     * the list should not be used. This method is equivalent to CATDropTableList.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param tableList
     *            A table list
     */

    public void freeTableList(CATHandle tableList, CATHandle hError) throws CATHandleException
    {
        try
        {
            freeTableList(tableList);
            hError.setHandle(0);
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
        }
    }
    /**
     * This method will document the catalogHandle to the specified file using
     * the specified document type.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param catalogHandle
     *            Source catalog handle
     * @param masterFileName
     *            Master filename
     * @param outputFileName
     *            Output filename
     * @param documentType
     *            Type of the output document
     */

    public void documentCatalog(CATHandle catalogHandle, String masterFileName, String outputFileName, String documentType) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _masterFileName = toEncodedBytes(masterFileName);
        byte[] _outputFileName = toEncodedBytes(outputFileName);
        byte[] _documentType = toEncodedBytes(documentType);

        int hErr = libcat.CATDocumentCatalog(catalogHandle.getHandle(), _masterFileName, _outputFileName, _documentType);

        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));
    }

    /**
     * This method will document the catalogHandle to the specified file using
     * the specified document type.
     * Potential API errors:
     * CAT_ERR_NULL, CAT_ERR_BAD_HANDLE
     * 
     * @param catalogHandle
     *            Source catalog handle
     * @param masterFileName
     *            Master filename
     * @param outputFileName
     *            Output filename
     * @param documentType
     *            Type of the output document
     */

    public void documentCatalog(CATHandle catalogHandle, String masterFileName, String outputFileName, String documentType, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            documentCatalog(catalogHandle, masterFileName, outputFileName, documentType);
            hError.setHandle(0);
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
        }
    }

    /**
     * This method returns a count of errors and warnings present in the
     * supplied message handle object, and an overall severity flag.
     * CATCheckMessageHandle
     * 
     * @param error
     *            - hError to get message for
     * @return CheckMessageHandleReturn containing the message count and
     *         severity
     */

    public CheckMessageHandleReturn checkMessageHandle(CATHandle error) throws Exception
    {
        CheckMessageHandleReturn ret = new CheckMessageHandleReturn();
        int[] msgArray = new int[1];

        // The pointer wrapper gives the native call a place to store the severity enum, which is
        // read back with value() after the call.
        CAT_SEVERITY_E_p enumPtr = new CAT_SEVERITY_E_p();

        // Unlike most methods here, which return an error handle where zero means success, this
        // call and getMessage report failure as a reason code and throw a plain Exception carrying
        // no handle.
        CAT_REASON_E r = libcat.CATCheckMessageHandle(error.getHandle(), msgArray, enumPtr.cast());

        if (r != CAT_REASON_E.CAT_NO_ERROR)
            throw new Exception();

        ret.count = msgArray[0];
        ret.severity = enumPtr.value();

        return ret;
    }

    /**
     * This method returns the severity, error code, and message for a single
     * message within the specified handle object
     * CATGetMessage
     * 
     * @param error
     *            - Handle of the message handle object
     * @param msgNumber
     *            - Index of message to retrieve (1-based)
     * 
     * @return CATErrorMessage containing the message, severity and reason
     */

    public CATErrorMessage getMessage(CATHandle error, int msgNumber) throws Exception
    {
        CATErrorMessage ret = new CATErrorMessage();

        CAT_SEVERITY_E_p severityPtr = new CAT_SEVERITY_E_p();
        CAT_REASON_E_p reasonPtr = new CAT_REASON_E_p();

        // msgNumber is passed through unchanged to both calls, so it follows the 1-based indexing
        // described above.
        int[] msgSize = new int[1];
        byte[] msg = new byte[1];

        CAT_REASON_E reason = libcat.CATGetMessage(error.getHandle(), msgNumber, reasonPtr.cast(), severityPtr.cast(), msg, msgSize);
        if (reason != CAT_REASON_E.CAT_NO_ERROR)
            throw new Exception();

        // Reason and severity are taken from the first call, so they are set even when the message
        // text is empty.
        ret.reason = reasonPtr.value();
        ret.severity = severityPtr.value();
        if (msgSize[0] == 0)
        {
            ret.message = "";
            return ret;
        }

        msg = new byte[msgSize[0]];
        reason = libcat.CATGetMessage(error.getHandle(), msgNumber, reasonPtr.cast(), severityPtr.cast(), msg, msgSize);
        if (reason != CAT_REASON_E.CAT_NO_ERROR)
            throw new Exception();
        ret.message = new String(msg, 0, msgSize[0] - nullLen, interfaceEncoding);

        return ret;
    }

    /**
     * This method frees the space taken by the specified hError.
     * CATFreeMessages
     * 
     * @param error
     *            - CATHandle of the message handle object
     */

    public void freeMessages(CATHandle error)
    {
        // The native result is discarded, so this method gives no sign of a failed free.
        libcat.CATFreeMessages(error.getHandle());
    }

    /**
     * This method indicates if the client needs to see information (for example
     * the Catalog Synchronization GUI)
     * CATSetInterest
     * 
     * @param property
     *            - CAT_PROPERTY_E (CAT_PROPERTY_CLIENT_NEEDS_SCHEMA_INFO,
     *            CAT_PROPERTY_CLIENT_SUPPORTS_STRINGCHANGES)
     */

    public void setInterest(CAT_PROPERTY_E property) throws CATHandleException
    {
        int hErr = libcat.CATSetInterest(property);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));
    }

    /**
     * This method indicates if the client needs to see information (for example
     * the Catalog Synchronization GUI)
     * CATSetInterest
     * 
     * @param property
     *            - CAT_PROPERTY_E (CAT_PROPERTY_CLIENT_NEEDS_SCHEMA_INFO,
     *            CAT_PROPERTY_CLIENT_SUPPORTS_STRINGCHANGES)
     */

    public void setInterest(CAT_PROPERTY_E property, CATHandle hError)
    {
        try
        {
            setInterest(property);
            hError.setHandle(0);
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
        }
    }

    /**
     * This methods returns details about the deployment catalog
     * CATDetermineCatalogDetails
     * 
     * @param databaseConnection
     *            - CATHandle of the catalog
     * @return DetermineCatalogDetailsReturn of details
     */

    public DetermineCatalogDetailsReturn determineCatalogDetails(CATHandle databaseConnection) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];

        int[] schemaVersion = new int[1];
        int[] priorSchemaVersion = new int[1];

        // Both version numbers come from the first call; the second call is made only to fill the
        // text buffer and rewrites the same arrays.
        int hErr = libcat.CATDetermineCatalogDetails(databaseConnection.getHandle(), schemaVersion, priorSchemaVersion, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        DetermineCatalogDetailsReturn details = new DetermineCatalogDetailsReturn();

        details.schemaVersion = schemaVersion[0];
        details.priorSchemaVersion = priorSchemaVersion[0];

        // When no parameter text is returned, sccParameters is an empty string rather than null,
        // while both version fields are still filled in.
        if (bufferSize[0] == 0)
        {
            details.sccParameters = "";
            return details;
        }

        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATDetermineCatalogDetails(databaseConnection.getHandle(), schemaVersion, priorSchemaVersion, buffer, bufferSize);
        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        details.sccParameters = new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);

        return details;
    }

    /**
     * This methods returns details about the deployment catalog
     * CATDetermineCatalogDetails
     * 
     * @param databaseConnection
     *            - CATHandle of the catalog
     * @return DetermineCatalogDetailsReturn of details
     */

    public DetermineCatalogDetailsReturn determineCatalogDetails(CATHandle databaseConnection, 
            CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            DetermineCatalogDetailsReturn details = determineCatalogDetails(databaseConnection);
            hError.setHandle(0);
            return details;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * Connects to the catalog with the given driver and item string.
     *
     * @return The connected catalog
     */
    public CATCatalog connect(String driverName, String itemString) throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _driverName = toEncodedBytes(driverName);
        byte[] _itemString = toEncodedBytes(itemString);

        int[] connection = new int[1];

        int hErr = libcat.CATConnect(connection, _driverName, _itemString);

        if (hErr != 0)
            throw new CATHandleException(new CATHandle(hErr));

        CATCatalog catalog = new CATCatalog();
        // The original Java strings are kept on the catalog, not the encoded byte arrays passed to
        // the native call.
        catalog.driverName = driverName;
        catalog.itemString = itemString;
        // The connection handle is written by the native call into connection[0] and is valid only
        // when hErr is zero.
        catalog.handle = new CATHandle(connection[0]);
        return catalog;
    }

    /**
     * Connects to the catalog, storing any error handle in hError.
     *
     * @return The connected catalog, or null on error
     */
    public CATCatalog connect(String driverName, String itemString, CATHandle hError) throws UnsupportedEncodingException
    {
        try
        {
            CATCatalog catalog = connect(driverName, itemString);
            hError.setHandle(0);
            return catalog;
        }
        catch (CATHandleException e)
        {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

  	/**
  	* Upgrade a catalog to the current version.
  	* 
  	* @param name Catalog driver name
  	* @param source Driver specific catalog string
  	* @param backupname The name of the backup file
  	* @param stepthroughversions Whether to migrate the catalog history
  	* @return The upgraded catalog
  	* @throws CATHandleException
  	*/
	@SuppressWarnings({"unchecked"})
	public CATCatalog upgradeCatalog(String name, String source, 
			String backupname, 
            boolean stepthroughversions
    )
    throws CATHandleException, UnsupportedEncodingException
   {
      byte[] _name = toEncodedBytes(name);
      byte[] _source= toEncodedBytes(source);
      byte[] _backupname= toEncodedBytes(backupname);
      // This one-element array is how the native call returns the new catalog handle. The handle
      // is read only after hErr is known to be 0.
      int[] connection=new int[1];
      // A nonzero return value is an error handle, not a status code. It is wrapped so the caller
      // can query it.
      int hErr = libcat.CATUpgradeCatalog(connection,_name,_source,_backupname,stepthroughversions);
      if (hErr!=0) {
        throw new CATHandleException(new CATHandle(hErr));
      }
      // The returned catalog keeps the driver name and source string exactly as the caller passed
      // them, not the encoded bytes.
      CATCatalog cat=new CATCatalog();
      cat.driverName=name;
      cat.itemString=source;
      cat.handle=new CATHandle(connection[0]);
      return cat;
   }

  	/**
  	* Upgrade a catalog to the current version.
  	* 
  	* @param name Catalog driver name
  	* @param source Driver specific catalog string
  	* @param backupname The name of the backup file
  	* @param stepthroughversions Whether to migrate the catalog history
  	* @param hError Return error handle
  	* @return The upgraded catalog, or null on error
  	*/
  	public CATCatalog upgradeCatalog(String name, String source, 
  			String backupname, 
  			boolean stepthroughversions,
  			CATHandle hError)     
  	throws UnsupportedEncodingException {
	
  	    // The error-handle overloads share this pattern. hError is set to 0 on success, or to the
  	    // failing native error handle, and the method returns null or nothing instead of throwing.
  	    // UnsupportedEncodingException is not caught and still propagates.
  	    try {
  	    	// hError must not be null. It is written on both success and failure.
  	    	CATCatalog obj=this.upgradeCatalog(name,source,backupname,stepthroughversions);
  	      	hError.setHandle(0);
  	      	return obj;
  	    } catch (CATHandleException ex) {
  	      	hError.setHandle(ex.getHandle());
  	    }
  	    return null;
  	}
 
  	/**
  	* Migrate the history of a catalog.
  	* 
  	* @param catalog Catalog object
  	* @param migrationlevel Migration level
  	* @param time Date and time used to determine what events to migrate.
  	* @throws CATHandleException
  	*/
  	public void migrateHistory(
  			CATCatalog catalog, 
  			int migrationlevel,
            String time
    )
    throws CATHandleException, UnsupportedEncodingException
    {
      byte[] _time = toEncodedBytes(time);
      // The catalog must already hold a handle, for example one from upgradeCatalog. A null
      // catalog or catalog.handle throws NullPointerException before the native call.
      int hErr = libcat.CATMigrateHistory(catalog.handle.getHandle(),migrationlevel,_time);
      if (hErr!=0) {
        throw new CATHandleException(new CATHandle(hErr));
      }
    }
    
  	/**
  	* Migrate the history of a catalog.
  	* 
  	* @param catalog Catalog object
  	* @param migrationlevel Migration level
  	* @param time Date and time used to determine what events to migrate.
  	* @param hError Return error handle
  	*/
  	public void migrateHistory(
  			CATCatalog catalog, 
  			int migrationlevel,
  			String time, 
  			CATHandle hError)
    throws UnsupportedEncodingException {
	    try {
	    	this.migrateHistory(catalog,migrationlevel,time);
	    	hError.setHandle(0);
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
  	}

  	/**
  	* Reconnect the catalog.
  	* 
  	* @param catalog Catalog object
  	* @throws CATHandleException
  	*/
  	public void reconnect(
  			CATCatalog catalog
    )
    throws CATHandleException {
      int hErr = libcat.CATReconnect(catalog.handle.getHandle());
      if (hErr!=0) {
        throw new CATHandleException(new CATHandle(hErr));
      }
    }


  	/**
  	* Reconnect the catalog.
  	* 
  	* @param catalog Catalog object
  	* @param hError Return error handle
  	*/
  	public void reconnect(
  			CATCatalog catalog,
  			CATHandle hError   )
    {
	  	  try {
  	    	this.reconnect(catalog);
  	    	hError.setHandle(0);
  	    } catch (CATHandleException ex) {
  	    	hError.setHandle(ex.getHandle());
  	    }
    }

  	/**
  	* Disconnect from the catalog.
  	* 
  	* @param catalog Catalog object
  	* @throws CATHandleException
  	*/
  	public void disconnect(
  			CATCatalog catalog
    )
    throws CATHandleException {
      int hErr = libcat.CATDisconnect(catalog.handle.getHandle());
      if (hErr!=0) {
        throw new CATHandleException(new CATHandle(hErr));
      }
    }

  	/**
  	* Disconnect from the catalog.
  	* 
  	* @param catalog Catalog object
  	* @param hError Return error handle
  	*/
  	public void disconnect(
  			CATCatalog catalog, 
  			CATHandle hError)
    {
	  	try {
  	    	this.disconnect(catalog);
  	    	hError.setHandle(0);
  	    } catch (CATHandleException ex) {
  	    	hError.setHandle(ex.getHandle());
  	    }
  	}


  	/**
  	* Check that the active catalog is valid.
  	* 
  	* @param catalog Catalog object
  	* @throws CATHandleException
  	*/
  	public void checkCatalog(
  			CATCatalog catalog
    )
    throws CATHandleException {
      int hErr = libcat.CATCheckCatalog(catalog.handle.getHandle());
      if (hErr!=0) {
        throw new CATHandleException(new CATHandle(hErr));
      }
    }

  	/**
  	* Check that the active catalog is valid.
  	* 
  	* @param catalog Catalog object
  	* @param hError Return error handle
  	*/
  	public void checkCatalog(
  			CATCatalog catalog,
  			CATHandle hError)
    {
	    try {
  	    	this.checkCatalog(catalog);
  	    	hError.setHandle(0);
  	    } catch (CATHandleException ex) {
  	    	hError.setHandle(ex.getHandle());
  	    }
    }

  	/**
  	* Save any changes made to the catalog. 
  	*   
  	* @param catalog Catalog object
  	* @throws CATHandleException
  	*/
  	public void saveCatalog(
  			CATCatalog catalog
    )
    throws CATHandleException {
      int hErr = libcat.CATSaveCatalog(catalog.handle.getHandle());
      if (hErr!=0) {
        throw new CATHandleException(new CATHandle(hErr));
      }
    }

  	/**
  	* Save any changes made to the catalog. 
  	*   
  	* @param catalog Catalog object
  	* @param hError Return error handle
  	*/
  	public void saveCatalog(
  			CATCatalog catalog,
  			CATHandle hError)
  	{
  		try {
  			this.saveCatalog(catalog);
  			hError.setHandle(0);
  		} catch (CATHandleException ex) {
  			hError.setHandle(ex.getHandle());
  		}
  	}

  	/**
 	* Copy the contents of a catalog to another catalog. 
	*
  	* @param fromCatalog The source catalog 
  	* @param toCatalog The target catalog
 	* @throws CATHandleException
   	*/
    public void copyCatalog(
	        CATCatalog fromCatalog, 
	        CATCatalog toCatalog 
	)
	throws CATHandleException
	{
	    // The source handle is passed first and the target second. Swapping them copies in the
	    // opposite direction.
	    int hErr = libcat.CATCopyCatalog(fromCatalog.handle.getHandle(),toCatalog.handle.getHandle());
	    if (hErr!=0) {
	      throw new CATHandleException(new CATHandle(hErr));
	    }
	}

    /**
  	* Copy the contents of a catalog to another catalog. 
	* 
  	* @param fromCatalog The source catalog 
  	* @param toCatalog The target catalog
 	* @param hError Return error handle
	 */
    public void copyCatalog(
	        CATCatalog fromCatalog, 
	        CATCatalog toCatalog, 
	        CATHandle hError
	 ) {
	
	    try {
	    	this.copyCatalog(fromCatalog, toCatalog);
	    	hError.setHandle(0);
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
	}

    /**
  	* Back up the contents of a catalog to a backup file.
  	* 
  	* @param catalog Catalog object
  	* @param filename Backup file name
  	* @throws CATHandleException
   	*/
    @SuppressWarnings({"unchecked"})
    public void backupCatalog(
	        CATCatalog catalog, 
	        String filename
    )
    throws CATHandleException, UnsupportedEncodingException
    {
	    // Encoding happens before any native call, so an encoding failure leaves the catalog
	    // untouched.
	    byte[] _filename = toEncodedBytes(filename);
	    int hErr = libcat.CATBackupCatalog(catalog.handle.getHandle(),_filename);
	    if (hErr!=0) {
	      throw new CATHandleException(new CATHandle(hErr));
	    }
    }

    /**
  	* Backs up the contents of a catalog to a backup file.
  	*
  	* @param catalog Catalog object
  	* @param filename Backup file name
  	* @param hError Return error handle
  	*/
    public void backupCatalog(
	        CATCatalog catalog, 
	        String filename, 
	        CATHandle hError)
    throws UnsupportedEncodingException {
	    try {
	  	    this.backupCatalog(catalog, filename);
	    	hError.setHandle(0);
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
	}

    /**
  	* Restores a backup of a catalog.
  	* 
  	* @param catalog Catalog object
  	* @param filename The name of the backup file
  	* @throws CATHandleException
  	*/
   @SuppressWarnings({"unchecked"})
    public void restoreCatalog(
	        CATCatalog catalog, 
	        String filename
    )
    throws CATHandleException, UnsupportedEncodingException
    {
	    // The filename is encoded the same way as in backupCatalog, so a path that worked for
	    // backup is passed in the same byte form.
	    byte[] _filename = toEncodedBytes(filename);
	    int hErr = libcat.CATRestoreCatalog(catalog.handle.getHandle(),_filename);
	    if (hErr!=0) {
	      throw new CATHandleException(new CATHandle(hErr));
	    }
    }
	
    /**
  	* Restores a backup of a catalog.
  	* 
  	* @param catalog Catalog object
  	* @param filename The name of the backup file
  	* @param hError Return error handle
  	*/
    public void restoreCatalog(
	        CATCatalog catalog, 
	        String filename, CATHandle hError)
    throws UnsupportedEncodingException {	
	    try {
	  	    this.restoreCatalog(catalog, filename);
	    	hError.setHandle(0);
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
	}

    /**
   	* Opens the referenced COMPONENT.
   	* 
	* @param handle The handle of the COMPONENT to be opened
  	* @throws CATHandleException
   	*/
   public void openComponent(
	        CATHandle handle
	)
	throws CATHandleException
	{
	  int hErr = libcat.CATOpenComponent(handle.getHandle());
	  if (hErr!=0) {
		throw new CATHandleException(new CATHandle(hErr));
	  }
	}

   	/**
   	* Opens the referenced COMPONENT.
   	* 
  	* @param handle The handle of the COMPONENT to be opened
  	* @param hError Return error handle
   	*/
   public void openComponent(
	        CATHandle handle,
	        CATHandle hError
	)
    {
	    try {
	     	this.openComponent(handle);
	     	hError.setHandle(0);
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
    }

	/**
   	* Closes the referenced COMPONENT.
   	* 
   	* @param handle The handle of the COMPONENT to be closed
   	* @throws CATHandleException 
   	*/
    public void closeComponent(
	        CATHandle handle)
    throws CATHandleException
    {
	  int hErr = libcat.CATCloseComponent(handle.getHandle());
	  if (hErr!=0) {
		throw new CATHandleException(new CATHandle(hErr));
	  }
    }

    /**
   	* Closes the referenced COMPONENT.
   	* 
  	* @param handle The handle of the COMPONENT to be closed
  	* @param hError Return error handle
   	*/
    public void closeComponent(
	        CATHandle handle,
	        CATHandle hError)
    {
	    try {
	     	this.closeComponent(handle);
	     	hError.setHandle(0);
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
    }

	/**
   	* Creates a copy of the COMPONENT associated with a <i>CATHandle</i>, and returns 
   	* the handle of the copy.
   	* 
   	* @param handle The handle of the COMPONENT to be copied
   	* @return The handle of the copy
   	* @throws CATHandleException 
   	*/
      public CATHandle copyComponent(CATHandle handle)
    throws CATHandleException
    {

	    	// This one-element out array receives the copy's handle. A new CATHandle is built only
	    	// after a zero status.
	    	int[] copy = new int[1];
	  	  	int hErr = libcat.CATCopyComponent(handle.getHandle(),copy);
	  	  	if (hErr!=0) {
	  	  		throw new CATHandleException(new CATHandle(hErr));
	  	  	}
	  	  	return new CATHandle(copy[0]);
    }
    
   
	/**
   	* Creates a copy of the COMPONENT associated with a <i>CATHandle</i>, and returns 
   	* the handle of the copy.
  	* 
  	* @param handle The handle of the COMPONENT to be copied
  	* @param hError Return error handle
  	* 
  	* @return The handle of the copy, or null on error
   	*/
   public CATHandle copyComponent(CATHandle handle, CATHandle hError)
    {
	    try {
	      CATHandle retVal= this.copyComponent(handle);
	      hError.setHandle(0);
	      return retVal;
	    } catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	    }
	    return null;
    }

   
	/**
  	* Shows the reference data of an item.
  	* 
  	* @param handle Handle to the reference
  	* @param minusage Minimum depth
  	* @param maxusage Maximum depth
  	* @param removefosters Whether to remove unused foster components
	* @throws CATHandleException 
  	* @return The handle of the reference data
   	*/
       public CATHandle showRefData(CATHandle handle, int minusage, int maxusage, boolean removefosters)
    throws CATHandleException
    {
    	   	// Receives the handle of the reference data built for the usage range minusage to
    	   	// maxusage.
    	   	int[] ret = new int[1];
  	  	  	int hErr = libcat.CATShowRefData(handle.getHandle(),minusage,maxusage,removefosters,ret);
  	  	  	if (hErr!=0) {
  	  	  		throw new CATHandleException(new CATHandle(hErr));
  	  	  	}
  	  	  	return new CATHandle(ret[0]);
    }
    

	/**
  	* Shows the reference data of an item.
  	* 
  	* @param handle Handle to the reference
  	* @param minusage Minimum depth
  	* @param maxusage Maximum depth
  	* @param removefosters Whether to remove unused foster components
	* @param hError Return error handle
  	* @return The handle of the reference data, or null on error
   	*/
   public CATHandle showRefData(CATHandle handle, int minusage, int maxusage, boolean removefosters, CATHandle hError)
    {
	    try {
	      CATHandle retVal= this.showRefData(handle, minusage, maxusage, removefosters);
	      hError.setHandle(0);
	      return retVal;
	    } catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	    }
	    return null;
    }

   public ArrayList getEnvironmentHandles(CAT_HANDLETYPE_E what)     
   		throws CATHandleException
   {
	    // This uses a two-call protocol. With a null buffer, the native call only writes the count
	    // into result[0]. A zero count skips the second call and returns an empty list, never
	    // null.
	    int_a handles = null;
	    int[] result= new int[1];
	    // the first call only reports how many handles there are
	    int hErr = libcat.CATGetEnvironmentHandles(what, null, result);
	    if (hErr != 0)
	      throw new CATHandleException(new CATHandle(hErr));
	    ArrayList lArrayList=new ArrayList();
	    if (result[0] > 0)
	    {
	      handles = new int_a(result[0]);
	      // The count can change between the two calls. Entries are read only up to the count
	      // reported by this second call.
	      hErr = libcat.CATGetEnvironmentHandles(what, handles.cast(), result);
	      if (hErr != 0)
	        throw new CATHandleException(new CATHandle(hErr));
	      lArrayList.ensureCapacity(result[0]);
	      for(int i = 0; i < result[0]; i++)
	      {
	    	  // Each raw int is wrapped in a new CATHandle in native order. Element i corresponds
	    	  // to native index i.
	    	  lArrayList.add(i,new CATHandle(handles.getitem(i)));
	      }
	    }
	    return lArrayList;
	}
   
   /**
    * Returns null on error. A successful call with no handles returns an empty list, so callers
    * can tell the two apart.
    */
   public ArrayList getEnvironmentHandles(CAT_HANDLETYPE_E what, CATHandle hError)     
    {
	try {
	    ArrayList retval = this.getEnvironmentHandles(what);
	    hError.setHandle(0);
	    return retval;
	} 
	 catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	 }
	  return null;
	}

      /**
       * Makes only the count-query half of the two-call protocol. The null buffer means no handles
       * are copied out.
       */
      public int getItemHandleCount(CATHandle parent, CAT_HANDLETYPE_E ihttItemsOut)
    	throws CATHandleException
      {
    	int[] ret = new int[1];
  	  	int hErr = libcat.CATGetItemHandles(parent.getHandle(), ihttItemsOut, null, ret);
  	  	if (hErr!=0) {
  	  		throw new CATHandleException(new CATHandle(hErr));
  	  	}
  	  	return ret[0];
   }
   
   /**
    * Returns an empty list, without calling the native library, when parent is null or its handle
    * is negative. getItemHandleCount and getItemHandlesByProperty have no such guard and
    * dereference parent directly.
    */
   public ArrayList getItemHandles(CATHandle parent, CAT_HANDLETYPE_E ihttItemsOut) 
   	throws CATHandleException
   {
    int[] result = new int[1];
    int_a handles;
    ArrayList lArrayList=new ArrayList();
    
    // no valid parent: no items
    if (parent==null || parent.getHandle()<=-1)
    	return lArrayList;
    	
    int hErr = libcat.CATGetItemHandles(parent.getHandle(), ihttItemsOut, null, result);
    if (hErr != 0)
      throw new CATHandleException(new CATHandle(hErr));
    if (result[0] > 0)
    {
      handles = new int_a(result[0]);
      // The second call is given a buffer sized from the first call's count. result[0] is then
      // overwritten with the count written this time, and only that many entries are read back.
      hErr = libcat.CATGetItemHandles(parent.getHandle(), ihttItemsOut, handles.cast(), result);
      if (hErr != 0)
        throw new CATHandleException(new CATHandle(hErr));
      // The loop reads up to result[0] as updated by the second call, not the size the buffer was
      // allocated with. The native call must never report more entries than the buffer it was
      // given.
      lArrayList.ensureCapacity(result[0]);
      for(int i = 0; i < result[0]; i++)
      {
    	  lArrayList.add(i,new CATHandle(handles.getitem(i)));
      }
    }    
    return lArrayList;
  }

   /**
    * A null or negative parent is not an error here. It yields an empty list with hError set to 0.
    */
   public ArrayList getItemHandles(CATHandle parent, CAT_HANDLETYPE_E ihttItemsOut,CATHandle hError)   
   {
	try {
	    
	    ArrayList retval = this.getItemHandles(parent, ihttItemsOut);
	    hError.setHandle(0);
	    return retval;
	} catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	}
	  return null;
	}

   
      /**
       * Returns the handle of the component that owns the given item, as written by the native
       * call into ret[0].
       */
      public CATHandle getComponentHandle(CATHandle handle)
      throws CATHandleException
      {
      	int[] ret = new int[1];
    	int hErr = libcat.CATGetComponentHandle(handle.getHandle(),ret);
    	if (hErr!=0) {
    		throw new CATHandleException(new CATHandle(hErr));
    	}
    	return new CATHandle(ret[0]);
      }

      /**
       * Unlike the other overloads, this one returns null directly from the catch block. The
       * outcome is the same: null plus the error handle.
       */
      public CATHandle getComponentHandle(CATHandle handle, CATHandle hError)
      {
	      	try {
		      	CATHandle retval = this.getComponentHandle(handle);
		      	hError.setHandle(0);
		      	return retval;
	      	}
	      	catch (CATHandleException he) {
	      		hError.setHandle(he.getHandle());
	      		return null;
	      	}
      }
      
       
      public ArrayList getEnvironmentHandlesByProperty(CAT_HANDLETYPE_E what, CAT_PROPERTY_E lProperty, String lValue, boolean caseSensitive) 
      	throws CATHandleException, UnsupportedEncodingException
      {
       	// The value is encoded once and reused for both native calls, so the count query and the
       	// fetch match against the same bytes.
       	byte[] _lValue = toEncodedBytes(lValue);
	    int_a handles = null;
	    int[] result= new int[1];
	    // the first call only reports how many handles match
	    int hErr = libcat.CATGetEnvironmentHandlesByProperty(what,lProperty,_lValue,caseSensitive,null,result);
	    if (hErr != 0)
	      throw new CATHandleException(new CATHandle(hErr));
	    ArrayList lArrayList=new ArrayList();
	    if (result[0] > 0)
	    {
	      handles = new int_a(result[0]);
	      hErr = libcat.CATGetEnvironmentHandlesByProperty(what,lProperty,_lValue,caseSensitive,handles.cast(), result);
	      if (hErr != 0)
	        throw new CATHandleException(new CATHandle(hErr));
	      lArrayList.ensureCapacity(result[0]);
	      for(int i = 0; i < result[0]; i++)
	      {
	    	  lArrayList.add(i,new CATHandle(handles.getitem(i)));
	      }
	    }
	    
	    return lArrayList;
	}
      
      /**
       * UnsupportedEncodingException from encoding lValue still escapes. Only CATHandleException
       * is turned into hError.
       */
      public ArrayList getEnvironmentHandlesByProperty(CAT_HANDLETYPE_E what, CAT_PROPERTY_E lProperty, String lValue,  boolean caseSensitive, CATHandle hError) 
      throws UnsupportedEncodingException
      {
    try {	    
	    ArrayList retval =  this.getEnvironmentHandlesByProperty(what,lProperty,lValue, caseSensitive);
	    hError.setHandle(0);
	    return retval;
	} catch (CATHandleException ex) {
      hError.setHandle(ex.getHandle());
      }
      return null;
	}

      public ArrayList getItemHandlesByProperty(CATHandle parent, CAT_HANDLETYPE_E ihttItemsOut, CAT_PROPERTY_E iPropertyIn, String lValue, boolean caseSensitive) 
      throws CATHandleException, UnsupportedEncodingException
      {
      	// This uses the same count-then-fetch protocol as getEnvironmentHandlesByProperty. A zero
      	// count gives an empty list; a nonzero status from either call throws.
      	byte[] _lValue = toEncodedBytes(lValue);
        ArrayList result;
        int[] out = new int[1];
        int_a handles;
        
       // the first call only reports how many handles match
       int hErr = libcat.CATGetItemHandlesByProperty(parent.getHandle(), ihttItemsOut, iPropertyIn,_lValue,caseSensitive, null, out);
       if (hErr != 0)
         throw new CATHandleException(new CATHandle(hErr));
       else
       {
         result = new ArrayList();
         if (out[0] > 0)
         {
           handles = new int_a(out[0]);
           hErr = libcat.CATGetItemHandlesByProperty(parent.getHandle(),ihttItemsOut, iPropertyIn,_lValue,caseSensitive, handles.cast(), out);
           if (hErr != 0)
             throw new CATHandleException(new CATHandle(hErr));
            result.ensureCapacity(out[0]);
           for(int i = 0; i < out[0]; i++)
           {
             result.add(i, new CATHandle(handles.getitem(i)));
           }
         }
       }
       return result;
      }
      
      /**
       * The retval holder stays null on failure, so a failed call returns null and leaves the
       * native error in hError.
       */
      public ArrayList getItemHandlesByProperty(CATHandle parent, CAT_HANDLETYPE_E ihttItemsOut, CAT_PROPERTY_E iPropertyIn, String lValue, boolean caseSensitive, CATHandle hError) 
      throws UnsupportedEncodingException
      {
 		ArrayList retval = null;
 		
	    try {	    
	    	retval = getItemHandlesByProperty(parent,ihttItemsOut,iPropertyIn,lValue, caseSensitive);
	    	hError.setHandle(0);
	    	return retval;
	    } catch (CATHandleException ex) {
	    	hError.setHandle(ex.getHandle());
	    }
	    
	    return retval;
       }

   public CATHandle newItem(CATHandle parent, CAT_HANDLETYPE_E ihttitemtocreate)        
         throws CATHandleException
   {
     int[] handle = new int[1];
     // The parent handle must refer to an item that can hold the requested type. Any rejection
     // comes back as a nonzero error handle.
     int hErr = libcat.CATNewItem(parent.getHandle(), ihttitemtocreate, handle);
     if (hErr != 0)
       throw new CATHandleException(new CATHandle(hErr));
     return new CATHandle(handle[0]);
   }

   public CATHandle newItem(CATHandle parent, CAT_HANDLETYPE_E ihttitemtocreate, CATHandle hError)        
   {
     CATHandle cathandle;
     try {
      cathandle = this.newItem(parent, ihttitemtocreate);
      hError.setHandle(0);
      return cathandle;
    } catch (CATHandleException ex) {
      hError.setHandle(ex.getHandle());
    }
    return null;
  }

   public void associateItems(CATHandle handle1, CATHandle handle2)
         throws CATHandleException
   {
     // Argument order is passed through unchanged to the native call. Swapping handle1 and handle2
     // may change the meaning.
     int hErr = libcat.CATAssociateItems(handle1.getHandle(), handle2.getHandle());
     if (hErr != 0)
       throw new CATHandleException(new CATHandle(hErr));
   }

   public void associateItems(CATHandle handle1, CATHandle handle2, CATHandle hError)           
   {
     try {
     this.associateItems(handle1, handle2);
     hError.setHandle(0);
     } catch (CATHandleException ex) {
     hError.setHandle(ex.getHandle());
     }
   }

   public void dissociateItems(CATHandle handle1, CATHandle handle2)
         throws CATHandleException
   {
     int hErr = libcat.CATDissociateItems(handle1.getHandle(), handle2.getHandle());
     if (hErr != 0)
       throw new CATHandleException(new CATHandle(hErr));
   }

   public void dissociateItems(CATHandle handle1, CATHandle handle2, CATHandle hError)           
   {
	try {
	    this.dissociateItems(handle1, handle2);
	    hError.setHandle(0);
	    return;
	} catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	    }
	}

   public void removeItemAssociation(CATHandle handle1, CAT_HANDLETYPE_E iAssociationAttribute)        
         throws CATHandleException
   {
     // Removes the association named by the given attribute type from handle1. No second item
     // handle is needed.
     int hErr = libcat.CATRemoveItemAssociation(handle1.getHandle(), iAssociationAttribute);
     if (hErr != 0)
       throw new CATHandleException(new CATHandle(hErr));
   }

   public void removeItemAssociation(CATHandle handle1, CAT_HANDLETYPE_E iAssociationAttribute, CATHandle hError)           
   {
     try {
     this.removeItemAssociation(handle1, iAssociationAttribute);
     hError.setHandle(0);
   } catch (CATHandleException ex) {
     hError.setHandle(ex.getHandle());
     }
   }

      public void deleteItem(CATHandle handle)  
      throws CATHandleException
      {
        // A nonzero return means the item was not deleted. forceDeleteItem is the separate native
        // entry point for the forced variant.
        int hErr = libcat.CATDeleteItem(handle.getHandle());
        if (hErr != 0)
          throw new CATHandleException(new CATHandle(hErr));
      }
      
      public void deleteItem(CATHandle handle, CATHandle hError)  
      {
		try {
		    this.deleteItem(handle);
		    hError.setHandle(0);
		    return;
		} catch (CATHandleException ex) {
		      hError.setHandle(ex.getHandle());
		    }
	   }

 	public void forceDeleteItem(CATHandle handle)      
    throws CATHandleException
    {
      int hErr = libcat.CATForceDeleteItem(handle.getHandle());
      if (hErr != 0)
        throw new CATHandleException(new CATHandle(hErr));
    }
      
   public void forceDeleteItem(CATHandle handle,CATHandle hError)      
   {
		try {
		    this.forceDeleteItem(handle);
		    hError.setHandle(0);
		    return;
		} catch (CATHandleException ex) {
		      hError.setHandle(ex.getHandle());
		    }
	   }

	public CATHandle duplicateJobStreamNode(CATHandle node)            
         throws CATHandleException
   {
     int[] handle = new int[1];
     // The duplicate's handle comes back through the out array. The original node's handle is left
     // unchanged.
     int hErr = libcat.CATDuplicateJobStreamNode(node.getHandle(), handle);
     if (hErr != 0)
       throw new CATHandleException(new CATHandle(hErr));
     return new CATHandle(handle[0]);
   }

	public CATHandle duplicateJobStreamNode(CATHandle node,CATHandle hError)            
	   {
		try {
		    CATHandle retval= this.duplicateJobStreamNode(node);
		    hError.setHandle(0);
		    return retval;
		} catch (CATHandleException ex) {
		      hError.setHandle(ex.getHandle());
		    }
		    return null;	    
		}


    /**
     * Copies each CATHandle's int value into a native int array in list order. Every element must
     * be a CATHandle, or the cast throws ClassCastException.
     */
    public CATHandle createJobStreamNodeFromNodes(ArrayList list)            
         throws CATHandleException
   {
	  int[] handle = new int[1];
      // An empty list gives a zero-length array and a count of 0. Whether that is accepted is
      // decided by the native call.
      int_a handleSet = new int_a(list.size());
      for (int i = 0; i < list.size(); i++)
    	  handleSet.setitem(i, ((CATHandle)list.get(i)).getHandle());
      // On success, the new node handle comes back through the one-element out array.
      int hErr = libcat.CATCreateJobStreamNodeFromNodes(handleSet.cast(), list.size(), handle);
      if (hErr != 0)
        throw new CATHandleException(new CATHandle(hErr));  
      else
        return new CATHandle(handle[0]);

   }

    public CATHandle createJobStreamNodeFromNodes(ArrayList lNodes,CATHandle hError)            
  	   {
  		try {
  			CATHandle cathandle= this.createJobStreamNodeFromNodes(lNodes);
  		    hError.setHandle(0);
  		    return cathandle;
  		} catch (CATHandleException ex) {
  		      hError.setHandle(ex.getHandle());
  		    }
  		    return null;	    
  	 }
    
   public void jobStreamNodeConnection(CATHandle hFromNode, CATHandle hToNode, boolean connect)             
    throws CATHandleException
    {
      // The same native call both connects and disconnects the two nodes, depending on connect.
      int hErr = libcat.CATJobStreamNodeConnection(hFromNode.getHandle(), hToNode.getHandle(), connect);
      if (hErr != 0)
        throw new CATHandleException(new CATHandle(hErr));
    }
 
   public void jobStreamNodeConnection(CATHandle hFromNode, CATHandle hToNode, boolean connect, CATHandle hError)
   {
	    try {
	      this.jobStreamNodeConnection(hFromNode, hToNode, connect);
	      hError.setHandle(0);
	    } catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	    }
   }

   public void jobStreamNodeConnectionStatus(CATHandle hFromNode, CATHandle hToNode, boolean enableconnection)             
    throws CATHandleException
    { 
      // Enables or disables an existing connection between the two nodes, rather than adding or
      // removing it.
      int hErr = libcat.CATJobStreamNodeConnectionStatus(hFromNode.getHandle(), hToNode.getHandle(), enableconnection);
      if (hErr != 0)
        throw new CATHandleException(new CATHandle(hErr));
      return;
    }
   
   public void jobStreamNodeConnectionStatus(CATHandle hFromNode, CATHandle hToNode,boolean status, CATHandle hError)
   	{
	    try {
	      this.jobStreamNodeConnectionStatus(hFromNode, hToNode, status);
	      hError.setHandle(0);
	      return;
	    } catch (CATHandleException ex) {
	      hError.setHandle(ex.getHandle());
	    }
   	}

    /**
     * Returns the connection status between two job stream nodes and throws CATHandleException
     * carrying the native error handle on any nonzero result.
     */
    public boolean getJobStreamNodeConnectionStatus(final CATHandle hFromNode, final CATHandle hToNode) throws CATHandleException {
        // A one-element array acts as the out parameter the native call writes into.
        final boolean[] status = new boolean[1];
        final int hErr = libcat.CATGetJobStreamNodeConnectionStatus(hFromNode.getHandle(), hToNode.getHandle(), status);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return status[0];
    }
    
    /**
     * Error-handle form: hError is set to 0 on success or to the error handle on failure, and
     * false is returned when the call fails.
     */
    public boolean getJobStreamNodeConnectionStatus(final CATHandle hFromNode, final CATHandle hToNode, final CATHandle hError) {
        boolean status = false;

        try {
            // hError is cleared only after the call succeeds, so on failure it holds the native
            // error handle instead.
            status = getJobStreamNodeConnectionStatus(hFromNode, hToNode);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
        return status;
    }
    
    /**
     * Sets the element type of a collection; any nonzero native result becomes a
     * CATHandleException.
     */
    public void setCollectionElementType(final CATHandle element, final CAT_HANDLETYPE_E itemType) throws CATHandleException {
        final int hErr = libcat.CATSetCollectionElementType(element.getHandle(), itemType);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }
    
    /**
     * Error-handle form of setCollectionElementType; nothing is returned, so callers must check
     * hError.
     */
    public void setCollectionElementType(final CATHandle element, final CAT_HANDLETYPE_E itemType, final CATHandle hError) {
        try {
            setCollectionElementType(element, itemType);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }
    
    /**
     * Subscribes the build element, adding it to fact deliveries when addToFactDeliveries is true.
     */
    public void subscribeToBuildElement(final CATHandle element, final boolean addToFactDeliveries) throws CATHandleException {
        final int hErr = libcat.CATSubscribeToBuildElement(element.getHandle(), addToFactDeliveries);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }
    
    public void subscribeToBuildElement(final CATHandle element, final boolean addToFactDeliveries, final CATHandle hError) {
        try {
            subscribeToBuildElement(element, addToFactDeliveries);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }
    
    /**
     * Copies a catalog item and wraps the native handle of the copy in a new CATHandle.
     */
    public CATHandle copyItem(final CATHandle item) throws CATHandleException {
        final int[] copy = new int[1];
        final int hErr = libcat.CATCopyItem(item.getHandle(), copy);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return new CATHandle(copy[0]);
    }
    
    /**
     * Returns null on failure, with the error handle in hError.
     */
    public CATHandle copyItem(final CATHandle item, final CATHandle hError) {
        try {
            final CATHandle copy = copyItem(item);
            hError.setHandle(0);
            return copy;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return null;
        }
    }
    
    /**
     * Creates a data source to data stream mapping keyed by pivotValue; all three handles must be
     * non-null.
     */
    public void createDSMapping(final CATHandle dataSourceItem, final CATHandle dataStreamItem, final CATHandle pivotValue) throws CATHandleException {
        final int hErr = libcat.CATCreateDSMapping(dataSourceItem.getHandle(), dataStreamItem.getHandle(), pivotValue.getHandle());
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }
    
    public void createDSMapping(final CATHandle dataSourceItem, final CATHandle dataStreamItem, final CATHandle pivotValue, final CATHandle hError) {
        try {
            createDSMapping(dataSourceItem, dataStreamItem, pivotValue);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Reads a string property in two native calls, the first to learn its size and the second to
     * fill a buffer of that size.
     */
    public String getPropertyString(final CATHandle handle, final CAT_PROPERTY_E propertyType) throws CATHandleException,
                                                                                                      UnsupportedEncodingException {

        // A one-byte buffer is passed first only so the native call can report the required size
        // in propertySize.
        byte[] property = new byte[1];
        final int[] propertySize = new int[1];

        if ((handle != null) && (handle.getHandle() > -1)) {
            int hErr = libcat.CATGetPropertyString(handle.getHandle(), propertyType, property, propertySize);
            if (hErr != 0) {
                throw new CATHandleException(new CATHandle(hErr));
            }
            // A zero size means the property is empty, so the second native call is skipped and an
            // empty string is returned.
            if (propertySize[0] == 0) {
                return new String("");
            }
            // The buffer is sized from the reported length and the property is fetched again; the
            // size from this second call is what the decode uses.
            property = new byte[propertySize[0]];
            hErr = libcat.CATGetPropertyString(handle.getHandle(), propertyType, property, propertySize);
            if (hErr != 0) {
                throw new CATHandleException(new CATHandle(hErr));
            }
        }
        // When the handle is null or negative the native call is skipped and propertySize[0] stays
        // 0, so the property is the empty string.
        if (propertySize[0] == 0) {
            return new String("");
        }
        return new String(property, 0, propertySize[0] - nullLen, interfaceEncoding);
    }

    /**
     * Returns null on a native error; UnsupportedEncodingException still propagates because it is
     * not turned into an error handle.
     */
    public String getPropertyString(final CATHandle handle, final CAT_PROPERTY_E propertyType, final CATHandle hError)
     throws UnsupportedEncodingException {
        try {
            final String property = getPropertyString(handle, propertyType);
            hError.setHandle(0);
            return property;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return null;
        }
    }
    
    /**
     * The string is encoded with toEncodedBytes before crossing into native code.
     */
    public void setPropertyString(final CATHandle handle, final CAT_PROPERTY_E propertyType, final String property) throws CATHandleException,
                                                                                                                           UnsupportedEncodingException {
        final byte[] _property = toEncodedBytes(property);
        final int hErr = libcat.CATSetPropertyString(handle.getHandle(), propertyType, _property);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }
    
    /**
     * Error-handle form of setPropertyString; encoding failures are still thrown.
     */
    public void setPropertyString(final CATHandle handle, final CAT_PROPERTY_E propertyType, final String property, final CATHandle hError)
     throws UnsupportedEncodingException {
        try {
            setPropertyString(handle, propertyType, property);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }
    
    /**
     * Reports whether the named feature is enabled for the reference feature handle.
     */
    public boolean actionEnabled(final CATHandle referenceFeature, final String feature) throws CATHandleException,
                                                                                                UnsupportedEncodingException {
        final byte[] _feature = toEncodedBytes(feature);
        final boolean[] enabled = new boolean[1];
        final int hErr = libcat.CATActionEnabled(referenceFeature.getHandle(), _feature, enabled);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return enabled[0];
    }
    
    /**
     * Returns false on a native error, which callers cannot tell apart from disabled without
     * checking hError.
     */
    public boolean actionEnabled(final CATHandle referenceFeature, final String feature, final CATHandle hError)
     throws UnsupportedEncodingException {
        boolean enabled;
        try {
            enabled = actionEnabled(referenceFeature, feature);
            hError.setHandle(0);
            return enabled;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return false;
        }
    }
    
    /**
     * Writes the chosen metadata collections of the catalog to outputFileName; every list element
     * must be a CATHandle or the cast throws ClassCastException.
     */
    public void exportMetadata(final CATCatalog catalog, final String name, final String notes, final ArrayList metadataCollections, final boolean allDimensions, final String outputFileName) throws CATHandleException,
                                                                                                                                                                                                      UnsupportedEncodingException {
        final byte[] _name = toEncodedBytes(name);
        final byte[] _notes = toEncodedBytes(notes);
        final byte[] _outputFileName = toEncodedBytes(outputFileName);
        // The handles are copied into a native int array so they can be passed as one pointer with
        // an explicit count.
        final int_a handleArray = new int_a(metadataCollections.size());
        for (int i = 0; i < metadataCollections.size(); i++) {
            handleArray.setitem(i, ((CATHandle) metadataCollections.get(i)).getHandle());
        }
        // The count passed is the list size, matching the length of handleArray.
        final int hErr = libcat.CATExportMetadata(catalog.handle.getHandle(), _name, _notes, handleArray.cast(), metadataCollections.size(), allDimensions, _outputFileName);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }
    
    /**
     * Error-handle form of exportMetadata.
     */
    public void exportMetadata(final CATCatalog catalog, final String name, final String notes, final ArrayList metadataCollections, final boolean allDimensions, final String outputFileName, final CATHandle hError)
     throws UnsupportedEncodingException {
        try {
            exportMetadata(catalog, name, notes, metadataCollections, allDimensions, outputFileName);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }
    
    /**
     * Queries the native type of a handle through a native enum pointer.
     */
    public CAT_HANDLETYPE_E getHandleType(final CATHandle handle) throws CATHandleException {
        final CAT_HANDLETYPE_E_p handleTypePtr = new CAT_HANDLETYPE_E_p();
        final int hErr = libcat.CATGetHandleType(handle.getHandle(), handleTypePtr.cast());
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return handleTypePtr.value();
    }
    
    /**
     * Returns CAT_NULL_HANDLE on failure, with the error handle in hError.
     */
    public CAT_HANDLETYPE_E getHandleType(final CATHandle handle, final CATHandle hError) {
        CAT_HANDLETYPE_E type;
        try {
            type = getHandleType(handle);
            hError.setHandle(0);
            return type;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return CAT_HANDLETYPE_E.CAT_NULL_HANDLE;
        }
    }
    
    /**
     * Releases the native handle; the CATHandle object still holds the old number afterward.
     */
    public void freeHandle(final CATHandle handle) throws CATHandleException {
        final int hErr = libcat.CATFreeHandle(handle.getHandle());
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }
    
    /**
     * Error-handle form of freeHandle.
     */
    public void freeHandle(final CATHandle handle, final CATHandle hError) {
        try {
            freeHandle(handle);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Tests whether two handles refer to the same underlying object rather than comparing handle
     * numbers.
     */
    public boolean isSameObject(final CATHandle handle1, final CATHandle handle2) throws CATHandleException {
        final boolean[] same = new boolean[1];
        final int hErr = libcat.CATIsSameObject(handle1.getHandle(), handle2.getHandle(), same);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return same[0];
    }
    
    /**
     * Returns false on failure, which matches a real "not the same" answer, so hError must be
     * checked.
     */
    public boolean isSameObject(final CATHandle handle1, final CATHandle handle2, final CATHandle hError) {
        boolean isSame;
        try {
            isSame = isSameObject(handle1, handle2);
            hError.setHandle(0);
            return isSame;
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle());
        return false; }
    }
    
    /**
     * Starts a star schema wizard on the catalog; the column names and indicator values are
     * encoded and passed in this fixed order.
     */
    public CATHandle newStarSchemaWizard(final CATCatalog catalog, final String surrogateKeyColumnName, final String startDateColumnName, final String endDateColumnName, final String createDateColumnName, final String lastUpdateDateColumnName, final String currentIndicatorColumnName, final String currentIndicatorCurrentValue, final String currentIndicatorPastValue) throws CATHandleException,
                                                                                                                                                                                                                                                                                                                                                                                                                   UnsupportedEncodingException {
        final byte[] _surrogateKeyColumnName = toEncodedBytes(surrogateKeyColumnName);
        final byte[] _startDateColumnName = toEncodedBytes(startDateColumnName);
        final byte[] _endDateColumnName = toEncodedBytes(endDateColumnName);
        final byte[] _createDateColumnName = toEncodedBytes(createDateColumnName);
        final byte[] _lastUpdateDateColumnName = toEncodedBytes(lastUpdateDateColumnName);
        final byte[] _currentIndicatorColumnName = toEncodedBytes(currentIndicatorColumnName);
        final byte[] _currentIndicatorCurrentValue = toEncodedBytes(currentIndicatorCurrentValue);
        final byte[] _currentIndicatorPastValue = toEncodedBytes(currentIndicatorPastValue);
        // The native call writes the new wizard handle here.
        final int[] wizHandle = new int[1];
        final int hErr = libcat.CATNewStarSchemaWizard(catalog.handle.getHandle(), wizHandle, _surrogateKeyColumnName, _startDateColumnName, _endDateColumnName, _createDateColumnName, _lastUpdateDateColumnName, _currentIndicatorColumnName, _currentIndicatorCurrentValue, _currentIndicatorPastValue);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return new CATHandle(wizHandle[0]);
    }
    
    /**
     * Returns null on failure, with the error handle in hError.
     */
    public CATHandle newStarSchemaWizard(final CATCatalog catalog, final String surrogateKeyColumnName, final String startDateColumnName, final String endDateColumnName, final String createDateColumnName, final String lastUpdateDateColumnName, final String currentIndicatorColumnName, final String currentIndicatorCurrentValue, final String currentIndicatorPastValue, final CATHandle hError)
     throws UnsupportedEncodingException {
        CATHandle wizHandle;
        try {
            wizHandle = newStarSchemaWizard(catalog, surrogateKeyColumnName, startDateColumnName, endDateColumnName, createDateColumnName, lastUpdateDateColumnName, currentIndicatorColumnName, currentIndicatorCurrentValue, currentIndicatorPastValue);
            hError.setHandle(0);
            return wizHandle;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return null;
        }
    }
    
    /**
     * Finishes or cancels the star schema wizard and returns the handle the native side reports
     * for the new build.
     */
    public CATHandle completeStarSchemaWizard(final CATHandle wizHandle, final boolean cancel) throws CATHandleException {
        final int[] newBuildHandle = new int[1];
        final int hErr = libcat.CATCompleteStarSchemaWizard(wizHandle.getHandle(), cancel, newBuildHandle);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return new CATHandle(newBuildHandle[0]);
    }
    
    /**
     * Returns null on failure, with the error handle in hError.
     */
    public CATHandle completeStarSchemaWizard(final CATHandle wizHandle, final boolean cancel, final CATHandle hError) {
        CATHandle newBuild;
        try {
            newBuild = completeStarSchemaWizard(wizHandle, cancel);
            hError.setHandle(0);
            return newBuild;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * Creates a table from a template; note that the native call takes the output array first.
     */
    public CATHandle createTemplateTable(final CATHandle templateHandle, final String tableName) throws CATHandleException,
                                                                                                         UnsupportedEncodingException {
        final byte[] _tableName = toEncodedBytes(tableName);
        final int[] newTable = new int[1];
        final int hErr = libcat.CATCreateTemplateTable(newTable, templateHandle.getHandle(), _tableName);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return new CATHandle(newTable[0]);
    }

    /**
     * Returns null on failure, with the error handle in hError.
     */
    public CATHandle createTemplateTable(final CATHandle templateHandle, final String tableName, final CATHandle hError)
     throws UnsupportedEncodingException {
        CATHandle newTable;
        try {
            newTable = createTemplateTable(templateHandle, tableName);
            hError.setHandle(0);
            return newTable;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * Starts a type 1 hierarchy wizard over the given dimension, database and table; the returned
     * handle is used by the level and attribute calls below.
     */
    public CATHandle newHierarchyType1(final CATCatalog catalog, final CATHandle referenceDimension, final CATHandle database, final CATHandle table, final String hierarchyName, final String hierarchyCaption, final String hierarchyNotes) throws CATHandleException,
                                                                                                                                                                                                                                           UnsupportedEncodingException {
        final byte[] _hierarchyName = toEncodedBytes(hierarchyName);
        final byte[] _hierarchyCaption = toEncodedBytes(hierarchyCaption);
        final byte[] _hierarchyNotes = toEncodedBytes(hierarchyNotes);
        final int[] wizHandle = new int[1];
        // The wizard output array sits between the database and table handles in the native
        // argument order.
        final int hErr = libcat.CATNewHierarchyType1(catalog.handle.getHandle(), referenceDimension.getHandle(), database.getHandle(), wizHandle, table.getHandle(), _hierarchyName, _hierarchyCaption, _hierarchyNotes);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return new CATHandle(wizHandle[0]);
    }

    /**
     * Returns null on failure, with the error handle in hError.
     */
    public CATHandle newHierarchyType1(final CATCatalog catalog, final CATHandle referenceDimension, final CATHandle database, final CATHandle table, final String hierarchyName, final String hierarchyCaption, final String hierarchyNotes, final CATHandle hError)
     throws UnsupportedEncodingException {
        CATHandle wizHandle;
        try {
            wizHandle = newHierarchyType1(catalog, referenceDimension, database, table, hierarchyName, hierarchyCaption, hierarchyNotes);
            hError.setHandle(0);
            return wizHandle;
        } catch (final CATHandleException e) {
            hError.setHandle(e.getHandle());
            return null;
        }
    }

    /**
     * Adds a level to a hierarchy wizard, naming the columns that supply its ID and caption.
     */
    public void addLevelType1(final CATHandle hierarchyWizard, final String levelName, final String levelCaption, final String levelNotes, final String columnForID, final String columnForCAPTION) throws CATHandleException,
                                                                                                                                                                                                                    UnsupportedEncodingException {
        final byte[] _levelName = toEncodedBytes(levelName);
        final byte[] _levelCaption = toEncodedBytes(levelCaption);
        final byte[] _levelNotes = toEncodedBytes(levelNotes);
        final byte[] _columnForID = toEncodedBytes(columnForID);
        final byte[] _columnForCAPTION = toEncodedBytes(columnForCAPTION);
        final int hErr = libcat.CATAddLevelType1(hierarchyWizard.getHandle(), _levelName, _levelCaption, _levelNotes, _columnForID, _columnForCAPTION);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }

    /**
     * Error-handle form of addLevelType1.
     */
    public void addLevelType1(final CATHandle hierarchyWizard, final String levelName, final String levelCaption, final String levelNotes, final String columnForId, final String columnForCaption, final CATHandle hError)
     throws UnsupportedEncodingException {
        try {
            addLevelType1(hierarchyWizard, levelName, levelCaption, levelNotes, columnForId, columnForCaption);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Adds an attribute to the named level, mapped to the given column.
     */
    public void addLevelAttribute(final CATHandle hierarchyWizard, final String levelName, final String attributeName, final String columnForAttribute) throws CATHandleException,
                                                                                                                                                                UnsupportedEncodingException {
        final byte[] _levelName = toEncodedBytes(levelName);
        final byte[] _attributeName = toEncodedBytes(attributeName);
        final byte[] _columnForAttribute = toEncodedBytes(columnForAttribute);
        final int hErr = libcat.CATAddLevelAttribute(hierarchyWizard.getHandle(), _levelName, _attributeName, _columnForAttribute);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }

    /**
     * Error-handle form of addLevelAttribute.
     */
    public void addLevelAttribute(final CATHandle hierarchyWizard, final String levelName, final String attributeName,
                                  final String columnForAttribute, final CATHandle hError) throws UnsupportedEncodingException {
        try {
            addLevelAttribute(hierarchyWizard, levelName, attributeName, columnForAttribute);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Removes an attribute from the named level of the wizard.
     */
    public void removeLevelAttribute(final CATHandle hierarchyWizard, final String levelName, final String attributeName) throws CATHandleException,
                                                                                                                                 UnsupportedEncodingException {
        final byte[] _levelName = toEncodedBytes(levelName);
        final byte[] _attributeName = toEncodedBytes(attributeName);
        final int hErr = libcat.CATRemoveLevelAttribute(hierarchyWizard.getHandle(), _levelName, _attributeName);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }

    /**
     * Error-handle form of removeLevelAttribute.
     */
    public void removeLevelAttribute(final CATHandle hierarchyWizard, final String levelName, final String attributeName,
                                     final CATHandle hError) throws UnsupportedEncodingException {
        try {
            removeLevelAttribute(hierarchyWizard, levelName, attributeName);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Adds a hierarchy-wide attribute mapped to the given column.
     */
    public void addHierarchyAttribute(final CATHandle hierarchyWizard, final String attributeName, final String columnForAttribute) throws CATHandleException,
                                                                                                                                            UnsupportedEncodingException {
        final byte[] _attributeName = toEncodedBytes(attributeName);
        final byte[] _columnForAttribute = toEncodedBytes(columnForAttribute);
        final int hErr = libcat.CATAddHierarchyAttribute(hierarchyWizard.getHandle(), _attributeName, _columnForAttribute);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }

    /**
     * Error-handle form of addHierarchyAttribute.
     */
    public void addHierarchyAttribute(final CATHandle hierarchyWizard, final String attributeName, final String columnForAttribute,
                                      final CATHandle hError) throws UnsupportedEncodingException {
        try {
            addHierarchyAttribute(hierarchyWizard, attributeName, columnForAttribute);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Removes a hierarchy-wide attribute by name.
     */
    public void removeHierarchyAttribute(final CATHandle hierarchyWizard, final String attributeName) throws CATHandleException,
                                                                                                             UnsupportedEncodingException {
        final byte[] _attributeName = toEncodedBytes(attributeName);
        final int hErr = libcat.CATRemoveHierarchyAttribute(hierarchyWizard.getHandle(), _attributeName);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }

    /**
     * Error-handle form of removeHierarchyAttribute.
     */
    public void removeHierarchyAttribute(final CATHandle hierarchyWizard, final String attributeName,
                                         final CATHandle hError) throws UnsupportedEncodingException {
        try {
            removeHierarchyAttribute(hierarchyWizard, attributeName);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Sets the position of the named level in the wizard; order is passed through unchanged.
     */
    public void orderHierWizardLevel(final CATHandle hierarchyWizard, final String levelName, final int order) throws CATHandleException,
                                                                                                                      UnsupportedEncodingException {
        final byte[] _levelName = toEncodedBytes(levelName);
        final int hErr = libcat.CATOrderHierWizardLevel(hierarchyWizard.getHandle(), _levelName, order);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
    }

    /**
     * Error-handle form of orderHierWizardLevel.
     */
    public void orderHierWizardLevel(final CATHandle hierarchyWizard, final String levelName, final int order,
                                     final CATHandle hError) throws UnsupportedEncodingException {
        try {
            orderHierWizardLevel(hierarchyWizard, levelName, order);
            hError.setHandle(0);
        } catch (final CATHandleException e) { hError.setHandle(e.getHandle()); }
    }

    /**
     * Completes the hierarchy wizard with the names of the all level and its ID and caption, and
     * returns the new hierarchy handle.
     */
    public CATHandle completeHierWizard(final CATHandle hierarchyWizard, final String allLevelName, final String allLevelCaption, final String allLevelNotes, final String id, final String caption) throws CATHandleException,
                                                                                                                                                                                                              UnsupportedEncodingException {
        final byte[] _allLevelName = toEncodedBytes(allLevelName);
        final byte[] _allLevelCaption = toEncodedBytes(allLevelCaption);
        final byte[] _allLevelNotes = toEncodedBytes(allLevelNotes);
        final byte[] _id = toEncodedBytes(id);
        final byte[] _caption = toEncodedBytes(caption);
        // The native call writes the new hierarchy handle here.
        final int[] hierarchy = new int[1];
        final int hErr = libcat.CATCompleteHierWizard(hierarchyWizard.getHandle(), hierarchy, _allLevelName, _allLevelCaption, _allLevelNotes, _id, _caption);
        if (hErr != 0) {
            throw new CATHandleException(new CATHandle(hErr));
        }
        return new CATHandle(hierarchy[0]);
    }

  public CATHandle completeHierWizard(
    CATHandle hierarchyWizard,
    String allLevelName,
    String allLevelCaption,
    String allLevelNotes,
    String id,
    String caption,
    CATHandle hError) throws UnsupportedEncodingException
  {
    // Stays null when the native call fails, so callers must check hError before using the
    // returned handle.
    CATHandle hierarchy = null;
    try
    {
      hierarchy = completeHierWizard(
            hierarchyWizard,
            allLevelName,
            allLevelCaption,
            allLevelNotes,
            id,
            caption);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return hierarchy;
  }



  public void cancelHierWizard(
    CATHandle hierarchyWizard)
    throws CATHandleException
  {
    // A nonzero return is an error handle, not a status code, and is wrapped in the exception so
    // the caller can inspect it.
    int hErr = libcat.CATCancelHierWizard(
          hierarchyWizard.getHandle());

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

  }


  public void cancelHierWizard(
    CATHandle hierarchyWizard,
    CATHandle hError)
  {
    try
    {
      cancelHierWizard(
            hierarchyWizard);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }



  public CATHandle newHierarchyType2(
    CATCatalog catalog,
    CATHandle referenceDimension,
    CATHandle database,
    CATHandle table,
    String hierarchyName,
    String hierarchyCaption,
    String hierarchyNotes,
    String columnForID,
    String columnForCAPTION,
    String columnForPARENT,
    String columnForLevelName,
    String topParent)
    throws CATHandleException, UnsupportedEncodingException
  {
    // Every string argument is encoded to native bytes before any native call, so an encoding
    // failure throws before the library is touched.
    byte[] _hierarchyName = toEncodedBytes(hierarchyName);
    byte[] _hierarchyCaption = toEncodedBytes(hierarchyCaption);
    byte[] _hierarchyNotes = toEncodedBytes(hierarchyNotes);
    byte[] _columnForID = toEncodedBytes(columnForID);
    byte[] _columnForCAPTION = toEncodedBytes(columnForCAPTION);
    byte[] _columnForPARENT = toEncodedBytes(columnForPARENT);
    byte[] _columnForLevelName = toEncodedBytes(columnForLevelName);
    byte[] _topParent = toEncodedBytes(topParent);

    // One-element array used as an out-parameter; the native call writes the new wizard handle
    // into slot 0.
    int hierarchyWizard[] = new int[1];

    // The argument order differs from this method's parameters: the wizard out-slot comes before
    // the table handle.
    int hErr = libcat.CATNewHierarchyType2(
          catalog.handle.getHandle(),
          referenceDimension.getHandle(),
          database.getHandle(),
          hierarchyWizard,
          table.getHandle(),
          _hierarchyName,
          _hierarchyCaption,
          _hierarchyNotes,
          _columnForID,
          _columnForCAPTION,
          _columnForPARENT,
          _columnForLevelName,
          _topParent);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    return new CATHandle(hierarchyWizard[0]);
  }


  public CATHandle newHierarchyType2(
    CATCatalog catalog,
    CATHandle referenceDimension,
    CATHandle database,
    CATHandle table,
    String hierarchyName,
    String hierarchyCaption,
    String hierarchyNotes,
    String columnForID,
    String columnForCAPTION,
    String columnForPARENT,
    String columnForLevelName,
    String topParent,
    CATHandle hError) throws UnsupportedEncodingException
  {
    // Null is returned on failure, with the error left in hError.
    CATHandle hierarchyWizard = null;
    try
    {
      hierarchyWizard = newHierarchyType2(
            catalog,
            referenceDimension,
            database,
            table,
            hierarchyName,
            hierarchyCaption,
            hierarchyNotes,
            columnForID,
            columnForCAPTION,
            columnForPARENT,
            columnForLevelName,
            topParent);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return hierarchyWizard;
  }



  public int findLevelsType2(
    CATHandle hierarchyWizard)
    throws CATHandleException
  {
    // Out-parameter for the level count written by the native call.
    int levels[] = new int[1];

    int hErr = libcat.CATFindLevelsType2(
          hierarchyWizard.getHandle(),
          levels);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    return levels[0];
  }


  public int findLevelsType2(
    CATHandle hierarchyWizard,
    CATHandle hError)
  {
    // -1 is returned on failure, so callers can tell it apart from a real count of zero.
    int numLevels = -1;
    try
    {
      numLevels = findLevelsType2(
            hierarchyWizard);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return numLevels;
  }



  public String idAtLevelType2(
    CATHandle hierarchyWizard,
    int levelNumber)
    throws CATHandleException, UnsupportedEncodingException
  {
    // Size probe: a one-byte buffer is passed first so the native side reports the length it needs
    // in bufferSize; the real read follows with a buffer of exactly that size.
    byte[] buffer = new byte[1];
    int bufferSize[] = new int[1];

    int hErr = libcat.CATIdAtLevelType2(
          hierarchyWizard.getHandle(),
          levelNumber,
          buffer,
          bufferSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    // A reported size of zero means there is no id at this level, so an empty string is returned
    // without a second native call.
    if(bufferSize[0] == 0)
    {
      return new String("");
    }

    // if there is an id, get it
    buffer = new byte[bufferSize[0]];

    // Second call with a buffer of the reported size; bufferSize now holds the length actually
    // written, which is what the decode below uses.
    hErr = libcat.CATIdAtLevelType2(
          hierarchyWizard.getHandle(),
          levelNumber,
          buffer,
          bufferSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    // The native call reports a length that counts the terminator, so nullLen bytes are dropped;
    // with nullLen 1 a reported size of 6 yields a 5-byte string. A reported size smaller than
    // nullLen would give a negative length and throw.
    return new String(buffer, 0, bufferSize[0]-nullLen, interfaceEncoding);
  }


  public String idAtLevelType2(
    CATHandle hierarchyWizard,
    int levelNumber,
    CATHandle hError) throws UnsupportedEncodingException
  {
    String id = null;
    try
    {
      id = idAtLevelType2(hierarchyWizard, levelNumber);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return id;
  }



  public void addLevelType2(
    CATHandle hierarchyWizard,
    String levelName,
    String levelCaption,
    String levelNotes,
    String id)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _levelName = toEncodedBytes(levelName);
    byte[] _levelCaption = toEncodedBytes(levelCaption);
    byte[] _levelNotes = toEncodedBytes(levelNotes);
    byte[] _id = toEncodedBytes(id);

    int hErr = libcat.CATAddLevelType2(
          hierarchyWizard.getHandle(),
          _levelName,
          _levelCaption,
          _levelNotes,
          _id);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
  }


  public void addLevelType2(
    CATHandle hierarchyWizard,
    String levelName,
    String levelCaption,
    String levelNotes,
    String id,
    CATHandle hError) throws UnsupportedEncodingException
  {
    try
    {
      addLevelType2(
            hierarchyWizard,
            levelName,
            levelCaption,
            levelNotes,
            id);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }



  public CATHandle newHierarchyType3(
    CATCatalog catalog,
    CATHandle referenceDimension,
    String hierarchyName,
    String hierarchyCaption,
    String hierarchyNotes)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _hierarchyName = toEncodedBytes(hierarchyName);
    byte[] _hierarchyCaption = toEncodedBytes(hierarchyCaption);
    byte[] _hierarchyNotes = toEncodedBytes(hierarchyNotes);

    int hierarchyWizard[] = new int[1];

    int hErr = libcat.CATNewHierarchyType3(
          catalog.handle.getHandle(),
          referenceDimension.getHandle(),
          hierarchyWizard,
          _hierarchyName,
          _hierarchyCaption,
          _hierarchyNotes);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
    return new CATHandle(hierarchyWizard[0]);
  }


  public CATHandle newHierarchyType3(
    CATCatalog catalog,
    CATHandle referenceDimension,
    String hierarchyName,
    String hierarchyCaption,
    String hierarchyNotes,
    CATHandle hError) throws UnsupportedEncodingException
  {
    CATHandle hierarchyWizard = null;
    try
    {
      hierarchyWizard = newHierarchyType3(
            catalog,
            referenceDimension,
            hierarchyName,
            hierarchyCaption,
            hierarchyNotes);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return hierarchyWizard;
  }



  public void addLevelType3(
    CATHandle hierarchyWizard,
    String levelName,
    String levelCaption,
    String levelNotes,
    CATHandle database,
    CATHandle table,
    String columnForID,
    String columnForCAPTION,
    String columnForPARENT)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _levelName = toEncodedBytes(levelName);
    byte[] _levelCaption = toEncodedBytes(levelCaption);
    byte[] _levelNotes = toEncodedBytes(levelNotes);
    byte[] _columnForID = toEncodedBytes(columnForID);
    byte[] _columnForCAPTION = toEncodedBytes(columnForCAPTION);
    byte[] _columnForPARENT = toEncodedBytes(columnForPARENT);

    int hErr = libcat.CATAddLevelType3(
          hierarchyWizard.getHandle(),
          _levelName,
          _levelCaption,
          _levelNotes,
          database.getHandle(),
          table.getHandle(),
          _columnForID,
          _columnForCAPTION,
          _columnForPARENT);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
  }


  public void addLevelType3(
    CATHandle hierarchyWizard,
    String levelName,
    String levelCaption,
    String levelNotes,
    CATHandle database,
    CATHandle table,
    String columnForID,
    String columnForCAPTION,
    String columnForPARENT,
    CATHandle hError) throws UnsupportedEncodingException
  {
    try
    {
      addLevelType3(
            hierarchyWizard,
            levelName,
            levelCaption,
            levelNotes,
            database,
            table,
            columnForID,
            columnForCAPTION,
            columnForPARENT);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }



  public void deleteHierWizLevel(
    CATHandle hierarchyWizard,
    String levelName)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _levelName = toEncodedBytes(levelName);

    int hErr = libcat.CATDeleteHierWizLevel(
          hierarchyWizard.getHandle(),
          _levelName);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
  }


  public void deleteHierWizLevel(
    CATHandle hierarchyWizard,
    String levelName,
    CATHandle hError) throws UnsupportedEncodingException
  {
    try
    {
      deleteHierWizLevel(
            hierarchyWizard,
            levelName);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }



  public NewDateHierarchyReturn newDateHierarchy(
    CATCatalog catalog,
    CATHandle referenceDimension,
    String hierarchyName,
    String hierarchyCaption,
    String hierarchyNotes)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _hierarchyName = toEncodedBytes(hierarchyName);
    byte[] _hierarchyCaption = toEncodedBytes(hierarchyCaption);
    byte[] _hierarchyNotes = toEncodedBytes(hierarchyNotes);

    // Six out-slots, one for the wizard and one for each date level; they are only copied into the
    // result after a zero return.
    int wizard[] = new int[1];
    int year[] = new int[1];
    int quarter[] = new int[1];
    int month[] = new int[1];
    int week[] = new int[1];
    int day[] = new int[1];

    int hErr = libcat.CATNewDateHierarchy(
          catalog.handle.getHandle(),
          referenceDimension.getHandle(),
          wizard,
          _hierarchyName,
          _hierarchyCaption,
          _hierarchyNotes,
          year,
          quarter,
          month,
          week,
          day);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    // The level handles are set on the return object's existing handle fields rather than replaced
    // with new handles.
    NewDateHierarchyReturn ret = new NewDateHierarchyReturn();

    ret.wizard.setHandle(wizard[0]);
    ret.year.setHandle(year[0]);
    ret.quarter.setHandle(quarter[0]);
    ret.month.setHandle(month[0]);
    ret.week.setHandle(week[0]);
    ret.day.setHandle(day[0]);

    return ret;
  }


  public NewDateHierarchyReturn newDateHierarchy(
    CATCatalog catalog,
    CATHandle referenceDimension,
    String hierarchyName,
    String hierarchyCaption,
    String hierarchyNotes,
    CATHandle hError) throws UnsupportedEncodingException
  {
    NewDateHierarchyReturn ret = null;
    try
    {
      ret = newDateHierarchy(
            catalog,
            referenceDimension,
            hierarchyName,
            hierarchyCaption,
            hierarchyNotes);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return ret;
  }



  public int getDateFormatList(
    CATHandle datePart)
    throws CATHandleException
  {
    // Despite the name, this returns only the list size; the entries themselves are read one by
    // one with getNextDateFormat.
    int listSize[] = new int[1];

    int hErr = libcat.CATGetDateFormatList(
          datePart.getHandle(),
          listSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
    return listSize[0];
  }


  public int getDateFormatList(
    CATHandle datePart,
    CATHandle hError)
  {
    // -1 signals failure here, distinct from an empty list of size zero.
    int numInList = -1;
    try
    {
      numInList = getDateFormatList(
            datePart);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return numInList;
  }



  public String getNextDateFormat(
    CATHandle datePart)
    throws CATHandleException, UnsupportedEncodingException
  {
    // Unlike the probing getters, this reads in one call into a fixed 1024-byte buffer, with
    // bufferSize carrying the capacity in and the written length out.
    byte[] buffer = new byte[1024];
    int[] bufferSize = {1024};

    int hErr = libcat.CATGetNextDateFormat(
          datePart.getHandle(),
          buffer,
          bufferSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    if(bufferSize[0] == 0)
    {
      return new String("");
    }

    // Drops the nullLen terminator bytes from the reported length before decoding with
    // interfaceEncoding.
    return new String(buffer, 0, bufferSize[0]-nullLen, interfaceEncoding);
  }


  public String getNextDateFormat(
    CATHandle datePart,
    CATHandle hError) throws UnsupportedEncodingException
  {
    String dateFormat = null;

    try
    {
      dateFormat = getNextDateFormat(
            datePart);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return dateFormat;
  }



  public CATHandle buildDateHierarchy(
    CATHandle dateHierarchyWizard,
    CATHandle yearLevel,
    CATHandle quarterLevel,
    CATHandle monthLevel,
    CATHandle weekLevel,
    CATHandle dayLevel,
    String format,
    String startDate,
    String endDate,
    String weeks,
    String days)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _format = toEncodedBytes(format);
    byte[] _startDate = toEncodedBytes(startDate);
    byte[] _endDate = toEncodedBytes(endDate);
    byte[] _weeks = toEncodedBytes(weeks);
    byte[] _days = toEncodedBytes(days);

    // Out-slot for the built hierarchy handle, which is written only by the native call.
    int dateHierarchy[] = new int[1];

    // The hierarchy out-slot is passed second, before the level handles.
    int hErr = libcat.CATBuildDateHierarchy(
          dateHierarchyWizard.getHandle(),
          dateHierarchy,
          yearLevel.getHandle(),
          quarterLevel.getHandle(),
          monthLevel.getHandle(),
          weekLevel.getHandle(),
          dayLevel.getHandle(),
          _format,
          _startDate,
          _endDate,
          _weeks,
          _days);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    return new CATHandle(dateHierarchy[0]);
  }


  public CATHandle buildDateHierarchy(
    CATHandle dateHierarchyWizard,
    CATHandle yearLevel,
    CATHandle quarterLevel,
    CATHandle monthLevel,
    CATHandle weekLevel,
    CATHandle dayLevel,
    String format,
    String startDate,
    String endDate,
    String weeks,
    String days,
    CATHandle hError) throws UnsupportedEncodingException
  {
    CATHandle dateHierarchy = null;
    try
    {
      dateHierarchy = buildDateHierarchy(
              dateHierarchyWizard,
              yearLevel,
              quarterLevel,
              monthLevel,
              weekLevel,
              dayLevel,
              format,
              startDate,
              endDate,
              weeks,
              days);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return dateHierarchy;
  }



  public void sqlTerm(
    CATHandle database,
    CAT_SQL_GENERATION_E sqlStyle,
    String inputFileName,
    String outputFileName)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _inputFileName = toEncodedBytes(inputFileName);
    byte[] _outputFileName = toEncodedBytes(outputFileName);

    int hErr = libcat.CATSQLTerm(
          database.getHandle(),
          sqlStyle,
          _inputFileName,
          _outputFileName);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
  }


  public void sqlTerm(
    CATHandle database,
    CAT_SQL_GENERATION_E sqlStyle,
    String inputFileName,
    String outputFileName,
    CATHandle hError) throws UnsupportedEncodingException
  {
    try
    {
      sqlTerm(
            database,
            sqlStyle,
            inputFileName,
            outputFileName);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }



  public void sqlFreeResources(
    CATHandle sqlHandle)
    throws CATHandleException
  {
    int hErr = libcat.CATSQLFreeResources(
          sqlHandle.getHandle());

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
  }


  public void sqlFreeResources(
    CATHandle sqlHandle,
    CATHandle hError)
  {
    try
    {
      sqlFreeResources(sqlHandle);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }



  public GetSourcesReturn getSources(
    String driverName,
    boolean extendedSearch)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _driverName = toEncodedBytes(driverName);

    // The native call fills a context handle for iterating the sources and a count of them; the
    // iteration itself is done through getNextSource.
    int context[] = new int[1];
    int numSources[] = new int[1];

    int hErr = libcat.CATSQLGetSources(
          context,
          _driverName,
          extendedSearch,
          numSources);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    GetSourcesReturn ret = new GetSourcesReturn();

    // The context handle is kept in the result so getNextSource can be called with it up to
    // numSources times.
    ret.context.setHandle(context[0]);
    ret.numSources = numSources[0];

    return ret;
  }


  public GetSourcesReturn getSources(
    String driverName,
    boolean extendedSearch,
    CATHandle hError) throws UnsupportedEncodingException
  {
    GetSourcesReturn ret = null;
    try
    {
      ret = getSources(
            driverName,
            extendedSearch);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return ret;
  }



  public String getNextSource(
    CATHandle context)
    throws CATHandleException, UnsupportedEncodingException
  {
    // Single-call read into a fixed 1024-byte buffer; bufferSize goes in as the capacity and comes
    // back as the bytes written.
    byte[] buffer = new byte[1024];
    int[] bufferSize = {1024};

    int hErr = libcat.CATSQLGetNextSource(
          context.getHandle(),
          buffer,
          bufferSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    if(bufferSize[0] == 0)
    {
      return new String("");
    }

    // Same trimming as the other getters: the reported length minus nullLen, decoded with
    // interfaceEncoding.
    return new String(buffer, 0, bufferSize[0]-nullLen, interfaceEncoding);
  }


  public String getNextSource(
    CATHandle context,
    CATHandle hError) throws UnsupportedEncodingException
  {
    String source = null;
    try
    {
      source = getNextSource(
            context);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return source;
  }



  public GetSchemaReturn getSchema(
    String connectionString)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _connectionString = toEncodedBytes(connectionString);

    // The context handle and the schema count are both written by the native call; getNextSchema
    // then reads through this context.
    int context[] = new int[1];
    int numSchema[] = new int[1];

    int hErr = libcat.CATSQLGetSchema(
          context,
          _connectionString,
          numSchema);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    GetSchemaReturn ret = new GetSchemaReturn();

    ret.context.setHandle(context[0]);
    ret.numSchema = numSchema[0];

    return ret;
  }


  public GetSchemaReturn getSchema(
    String connectionString,
    CATHandle hError) throws UnsupportedEncodingException
  {
    GetSchemaReturn ret = null;
    try
    {
       ret = getSchema(
             connectionString);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return ret;
  }



  public String getNextSchema(
    CATHandle context)
    throws CATHandleException, UnsupportedEncodingException
  {
    String stringFromHandle;
    // Size probe: a one-byte buffer is passed first so the native side reports the size needed for
    // the schema name.
    byte[] buffer = new byte[1];
    int[] bufferSize = new int[1];
    // first call only reports the size needed for the schema name
    int hErr = libcat.CATSQLGetNextSchema(
          context.getHandle(),
          buffer,
          bufferSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    // Zero from the size probe means no schema name is available, so an empty string is returned
    // without a second native call.
    if(bufferSize[0] == 0)
    {
      return new String("");
    }

    // This check is always true here, because the zero case has already returned above.
    if (bufferSize[0] != 0)
      buffer = new byte[bufferSize[0]];

    hErr = libcat.CATSQLGetNextSchema(
        context.getHandle(),
        buffer,
        bufferSize);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }

    // The second call can still report zero, which is also returned as an empty string rather than
    // decoded.
    if(bufferSize[0] == 0)
    {
      return new String("");
    }

    // With nullLen 1 a reported size of 9 decodes 8 bytes; the terminator byte is excluded.
    stringFromHandle = new String(buffer, 0, bufferSize[0]-nullLen, interfaceEncoding);

    return stringFromHandle;
  }


  public String getNextSchema(
    CATHandle context,
    CATHandle hError) throws UnsupportedEncodingException
  {
    String source = null;
    try
    {
      source = getNextSchema(
            context);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }

    return source;
  }



  public void testConnection(
    String driverName,
    String itemString)
    throws CATHandleException, UnsupportedEncodingException
  {
    byte[] _driverName = toEncodedBytes(driverName);
    byte[] _itemString = toEncodedBytes(itemString);

    // Only the returned error handle is checked; a successful test returns nothing.
    int hErr = libcat.CATSQLTestConnection(
          _driverName,
          _itemString);

    if (hErr != 0)
    {
      throw new CATHandleException(new CATHandle(hErr));
    }
  }


  public void testConnection(
    String driverName,
    String itemString,
    CATHandle hError) throws UnsupportedEncodingException
  {
    try
    {
      testConnection(
            driverName,
            itemString);

      hError.setHandle(0);
    }
    catch (CATHandleException e)
    {
      hError.setHandle(e.getHandle());
    }
  }

    /**
     * Lists the catalog objects for a connection string. Any nonzero native result is thrown as a
     * CATHandleException wrapping that value.
     */
    public GetObjectListReturn getObjectList (String connectionString)
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _connectionString = toEncodedBytes(connectionString);

        // The native API returns values through one-element arrays, which serve as out parameters;
        // context[0] and handleCount[0] hold the results after the call.
        int[] context = new int[1];
        int[] handleCount = new int[1];
        // The first call passes a null handle array so that only handleCount is filled; the second
        // call, with an array of that size, fetches the handles themselves.
        int hErr = libcat.CATSQLGetObjectList( _connectionString, context, null, handleCount );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        GetObjectListReturn ret = new GetObjectListReturn();
        // The context is stored even when the list is empty, so callers always get a usable
        // context handle on success.
        ret.context.setHandle( context[0] );
        // With a count of zero no handle array is allocated and objects stays empty.
        if (handleCount[0] > 0) {
            int_a handleArray = new int_a( handleCount[0] );
            hErr = libcat.CATSQLGetObjectList( _connectionString, context, handleArray.cast(), handleCount);
            if ( hErr != 0 ) {
                throw new CATHandleException (new CATHandle( hErr ) );
            }

            // The context is stored again because the second native call may replace it.
            ret.context.setHandle( context[0] );
            ret.objects.ensureCapacity( handleCount[0] );
            // The loop runs to the count reported by the second call, not the first, so it relies
            // on that count being no larger than the array allocated from the first.
            for ( int i = 0; i < handleCount[0]; i++ ) {
                ret.objects.add( i, new CATHandle( handleArray.getitem( i ) ) );
            }
        }

        return ret;
    }

    /**
     * Non-throwing form: on success hError is set to 0; on a native error it gets the error handle
     * and the method returns null. Encoding failures still throw.
     */
    public GetObjectListReturn getObjectList ( String connectionString, CATHandle hError )
        throws UnsupportedEncodingException
    {
        try {
            GetObjectListReturn ret = getObjectList( connectionString );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Same two-pass listing as getObjectList, restricted to one schema.
     */
    public GetObjectListReturn getObjectListBySchema ( String connectionString, String schemaName )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _connectionString = toEncodedBytes(connectionString);
        byte[] _schemaName = toEncodedBytes(schemaName);

        int[] context = new int[1];
        int[] handleCount = new int[1];
        int hErr = libcat.CATSQLGetObjectListBySchema( _connectionString, _schemaName, context, null, handleCount );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        GetObjectListReturn ret = new GetObjectListReturn();
        ret.context.setHandle( context[0] );
        if (handleCount[0] > 0) {
            int_a handleArray = new int_a( handleCount[0] );
            hErr = libcat.CATSQLGetObjectListBySchema( _connectionString, _schemaName, context, handleArray.cast(), handleCount);
            if ( hErr != 0 ) {
                throw new CATHandleException (new CATHandle( hErr ) );
            }

            ret.context.setHandle( context[0] );
            ret.objects.ensureCapacity( handleCount[0] );
            for ( int i = 0; i < handleCount[0]; i++ ) {
                ret.objects.add( i, new CATHandle( handleArray.getitem( i ) ) );
            }
        }

        return ret;
    }

    public GetObjectListReturn getObjectListBySchema ( String connectionString, String schemaName, CATHandle hError  )
        throws UnsupportedEncodingException
    {
        try {
            GetObjectListReturn ret = getObjectListBySchema( connectionString, schemaName );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Fetches one object and its context in a single native call; no size negotiation is needed
     * because only handles are returned.
     */
    public GetSingleObjectReturn getSingleObject (
        String connectionString,
        String objectSpec
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _connectionString = toEncodedBytes(connectionString);
        byte[] _objectSpec = toEncodedBytes(objectSpec);

        int[] context = new int[1];
        int[] object = new int[1];
        int hErr = libcat.CATSQLGetSingleObject( _connectionString, _objectSpec, context, object);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        GetSingleObjectReturn ret = new GetSingleObjectReturn();
        ret.context.setHandle( context[0] );
        ret.object.setHandle( object[0] );
        return ret;
    }

    public GetSingleObjectReturn getSingleObject (
        String connectionString,
        String objectSpec,
        CATHandle hError  )
        throws UnsupportedEncodingException
    {
        try {
            GetSingleObjectReturn ret = getSingleObject( connectionString, objectSpec );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Returns one property of an object as a string decoded with interfaceEncoding.
     */
    public String getObjectProperty (
        CATHandle object,
        CAT_PROPERTY_E property,
        CAT_SQL_GENERATION_E sqlStyle
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        // Two-pass size negotiation: the first call, with a one-byte buffer, only learns the
        // required length in bufferSize, and the second call fills a buffer of exactly that size.
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];
        int hErr = libcat.CATSQLGetObjectProperty ( object.getHandle(),
                                                  property,
                                                  sqlStyle,
                                                  buffer,
                                                  bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        // A reported size of zero means there is nothing to read, so the second call is skipped
        // and an empty string comes back instead of a negative length being passed to the String
        // constructor.
        if (bufferSize[0] == 0)
            return new String("");
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATSQLGetObjectProperty ( object.getHandle(),
                                                      property,
                                                      sqlStyle,
                                                      buffer,
                                                      bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        // Both native calls report the size with the terminator included, so nullLen bytes are
        // dropped from the end. Example: a property of 5 characters with a one-byte terminator
        // gives bufferSize 6, and the string is built from bytes 0 to 4.
        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    public String getObjectProperty (
        CATHandle object,
        CAT_PROPERTY_E property,
        CAT_SQL_GENERATION_E sqlStyle,
        CATHandle hError
    )
        throws UnsupportedEncodingException
    {
        try
        {
            String outputstring = getObjectProperty ( object, property, sqlStyle );
            hError.setHandle( 0 );
            return outputstring;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Lists column handles of an object with the same count-then-fill pattern as getObjectList.
     * Nothing here is converted from text, so it cannot throw UnsupportedEncodingException.
     */
    public GetColumnListReturn getColumnList (
        CATHandle object
    )
        throws CATHandleException
    {
        int[] context = new int[1];
        int[] handleCount = new int[1];

        int hErr = libcat.CATSQLGetColumnList( object.getHandle(), context, null, handleCount );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        GetColumnListReturn ret = new GetColumnListReturn();
        ret.context.setHandle( context[0] );
        if (handleCount[0] > 0) {
            int_a handleArray = new int_a( handleCount[0] );
            hErr = libcat.CATSQLGetColumnList( object.getHandle(), context, handleArray.cast(), handleCount);
            if ( hErr != 0 ) {
                throw new CATHandleException (new CATHandle( hErr ) );
            }

            ret.context.setHandle( context[0] );
            ret.columns.ensureCapacity( handleCount[0] );
            for ( int i = 0; i < handleCount[0]; i++ ) {
                ret.columns.add( i, new CATHandle( handleArray.getitem( i ) ) );
            }
        }

        return ret;
    }

    public GetColumnListReturn getColumnList ( CATHandle object, CATHandle hError )
    {
        try {
            GetColumnListReturn ret = getColumnList( object );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Column counterpart of getObjectProperty, using the same two-pass buffer sizing and the same
     * terminator trimming.
     */
    public String getColumnProperty (
        CATHandle column,
        CAT_PROPERTY_E property,
        CAT_SQL_GENERATION_E sqlStyle
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];
        int hErr = libcat.CATSQLGetColumnProperty ( column.getHandle(),
                                                  property,
                                                  sqlStyle,
                                                  buffer,
                                                  bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        if (bufferSize[0] == 0)
            return new String("");
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATSQLGetColumnProperty ( column.getHandle(),
                                                      property,
                                                      sqlStyle,
                                                      buffer,
                                                      bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    public String getColumnProperty (
        CATHandle column,
        CAT_PROPERTY_E property,
        CAT_SQL_GENERATION_E sqlStyle,
        CATHandle hError
    )
        throws UnsupportedEncodingException
    {
        try
        {
            String outputstring = getColumnProperty ( column, property, sqlStyle );
            hError.setHandle( 0 );
            return outputstring;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Prepares statement generation for an object and returns only a context and a count; the
     * statements are read afterwards one at a time through getNextStatement.
     */
    public GetObjectStatementsReturn getObjectStatements(
        CATHandle object,
        CAT_SQL_GENERATION_E sqlStyle )
        throws CATHandleException
    {
        int[] context = new int[1];
        int[] numStatements = new int[1];
        int hErr = libcat.CATSQLGetObjectStatements( object.getHandle(), sqlStyle, context, numStatements );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        GetObjectStatementsReturn ret = new GetObjectStatementsReturn();
        ret.context.setHandle( context[0] );
        ret.numStatements = numStatements[0];
        return ret;
    }

    public GetObjectStatementsReturn getObjectStatements(
        CATHandle object,
        CAT_SQL_GENERATION_E sqlStyle,
        CATHandle hError )
    {
        try {
            GetObjectStatementsReturn ret = getObjectStatements( object, sqlStyle );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Reads the next name and statement pair for a context. Both buffers are sized in one probe
     * call, then filled in a second call.
     */
    public GetNextStatementReturn getNextStatement (
        CATHandle context
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] nameBuffer = new byte[1];
        int[] nameBufferSize = new int[1];
        byte[] statementBuffer = new byte[1];
        int[] statementBufferSize = new int[1];

        int hErr = libcat.CATSQLGetNextStatement( context.getHandle(),
                                                  nameBuffer,
                                                  nameBufferSize,
                                                  statementBuffer,
                                                  statementBufferSize );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        GetNextStatementReturn ret = new GetNextStatementReturn();

        // When both sizes are zero the method returns empty strings without making the second
        // call.
        if (nameBufferSize[0] == 0 && statementBufferSize[0] == 0) {
            ret.name = "";
            ret.statement = "";
            return ret;
        }

        // A buffer is grown only when its size is nonzero. A zero-size part keeps its one-byte
        // placeholder, and that part becomes an empty string below.
        if ( nameBufferSize[0] != 0 ) nameBuffer = new byte[nameBufferSize[ 0 ]];
        if ( statementBufferSize[0] != 0 ) statementBuffer = new byte[statementBufferSize[ 0 ]];

        hErr = libcat.CATSQLGetNextStatement( context.getHandle(),
                                                  nameBuffer,
                                                  nameBufferSize,
                                                  statementBuffer,
                                                  statementBufferSize );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        // Each part is decoded separately because either one may be empty while the other is not.
        if ( nameBufferSize[0] != 0 )
            ret.name = new String(nameBuffer, 0, nameBufferSize[0] - nullLen, interfaceEncoding);
        else
           ret.name = "";
        if ( statementBufferSize[0] != 0 )
            ret.statement = new String(statementBuffer, 0, statementBufferSize[0] - nullLen, interfaceEncoding);
        else
            ret.statement = "";

        return ret;
    }

    public GetNextStatementReturn getNextStatement (
        CATHandle context,
        CATHandle hError
    )
        throws UnsupportedEncodingException
    {
        try
        {
            GetNextStatementReturn ret = getNextStatement(context);
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Opens a connection and returns its handle. Callers own the handle and release it with
     * sqlDisconnect.
     */
    public CATHandle sqlConnect (
        String driverName,
        String itemString
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _driverName = toEncodedBytes(driverName);
        byte[] _itemString =  toEncodedBytes(itemString);

        int[] dbConnect = new int[1];
        int hErr = libcat.CATSQLConnect(_driverName, _itemString, dbConnect);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        return new CATHandle( dbConnect[0] );
    }

    public CATHandle sqlConnect (
        String driverName,
        String itemString,
        CATHandle hError
    )
        throws UnsupportedEncodingException
    {
        try
        {
            CATHandle dbConnect = sqlConnect( driverName, itemString);
            hError.setHandle(0);
            return dbConnect;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    public void sqlDisconnect (
        CATHandle dbConnect
    )
        throws CATHandleException
    {
        int hErr = libcat.CATSQLDisconnect( dbConnect.getHandle() );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
    }

    /**
     * Unlike the value-returning wrappers, this one has no return value, so hError is the only
     * sign of failure.
     */
    public void sqlDisconnect (
        CATHandle dbConnect,
        CATHandle hError )
    {
        try
        {
            sqlDisconnect( dbConnect );
            hError.setHandle(0);
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
        }
    }

    /**
     * The readOnly flag is passed to the native call unchanged. sqlEndTransaction takes the commit
     * flag that ends the transaction.
     */
    public void sqlBeginTransaction (
        CATHandle dbConnect,
        boolean readOnly
    )
        throws CATHandleException
    {
        int hErr = libcat.CATSQLBeginTransaction( dbConnect.getHandle(), readOnly );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
    }

    public void sqlBeginTransaction (
        CATHandle dbConnect,
        boolean readOnly,
        CATHandle hError )
    {
        try
        {
            sqlBeginTransaction( dbConnect, readOnly );
            hError.setHandle(0);
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
        }
    }

    public void sqlEndTransaction (
        CATHandle dbConnect,
        boolean commit
    )
        throws CATHandleException
    {
        int hErr = libcat.CATSQLEndTransaction( dbConnect.getHandle(), commit );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
    }

    public void sqlEndTransaction (
        CATHandle dbConnect,
        boolean commit,
        CATHandle hError )
    {
        try
        {
            sqlEndTransaction( dbConnect, commit );
            hError.setHandle(0);
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
        }
    }

    /**
     * Prepares a SELECT on an existing connection and returns the result context with its column
     * count. The rows are then read through nextRow and columnValue.
     */
    public SQLPrepareSelectReturn sqlPrepareSelect(
        CATHandle dbConnect,
        String statement,
        CAT_SQL_GENERATION_E sqlStyle
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _statement = toEncodedBytes(statement);

        int[] numColumns = new int[1];
        int[] context = new int[1];
        int hErr = libcat.CATSQLPrepareSelectDBConnect( dbConnect.getHandle(), _statement, sqlStyle, context, numColumns );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        SQLPrepareSelectReturn ret = new SQLPrepareSelectReturn();
        ret.context.setHandle( context[0] );
        ret.numColumns = numColumns[0];
        return ret;
    }

    public SQLPrepareSelectReturn sqlPrepareSelect(
        CATHandle dbConnect,
        String statement,
        CAT_SQL_GENERATION_E sqlStyle,
        CATHandle hError )
        throws UnsupportedEncodingException
    {
        try
        {
            SQLPrepareSelectReturn ret = sqlPrepareSelect( dbConnect, statement, sqlStyle );
            hError.setHandle(0);
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Returns the number of rows the native call reports as affected.
     */
    public int sqlExecuteImmediate(
        CATHandle dbConnect,
        String statement,
        CAT_SQL_GENERATION_E sqlStyle
        )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _statement = toEncodedBytes(statement);
        int[] rowsAffected = new int[1];
        int hErr = libcat.CATSQLExecuteImmediateDBConnect( dbConnect.getHandle(), _statement, sqlStyle, rowsAffected );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        return rowsAffected[0];
    }

    /**
     * Returns -1 on failure, so a caller must check hError rather than the count alone to detect
     * an error.
     */
    public int sqlExecuteImmediate(
        CATHandle dbConnect,
        String statement,
        CAT_SQL_GENERATION_E sqlStyle,
        CATHandle hError )
        throws UnsupportedEncodingException
    {
        try
        {
            int ret = sqlExecuteImmediate( dbConnect, statement, sqlStyle );
            hError.setHandle(0);
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return -1;
        }
    }

    public SQLGetSingleObjectReturn sqlGetSingleObject(
        CATHandle dbConnect,
        String objectSpec
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _objectSpec = toEncodedBytes(objectSpec);

        int[] context = new int[1];
        int[] object = new int[1];
        int hErr = libcat.CATSQLGetSingleObjectDBConnect( dbConnect.getHandle(), _objectSpec, context, object);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        SQLGetSingleObjectReturn ret = new SQLGetSingleObjectReturn();
        ret.context.setHandle( context[0] );
        ret.object.setHandle( object[0] );
        return ret;
    }

    public SQLGetSingleObjectReturn sqlGetSingleObject (
        CATHandle dbConnect,
        String objectSpec,
        CATHandle hError  )
        throws UnsupportedEncodingException
    {
        try {
            SQLGetSingleObjectReturn ret = sqlGetSingleObject( dbConnect, objectSpec );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Connection-string form of sqlPrepareSelect. Note that the native call takes the context out
     * parameter first, unlike CATSQLPrepareSelectDBConnect, where it comes after the statement and
     * style, before the column count.
     */
    public SQLPrepareSelectReturn prepareSelect(
        String connectionString,
        String statement,
        CAT_SQL_GENERATION_E sqlStyle
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] _connectionString = toEncodedBytes(connectionString);
        byte[] _statement = toEncodedBytes(statement);

        int[] context = new int[1];
        int[] numColumns = new int[1];
        int hErr = libcat.CATSQLPrepareSelect( context, _connectionString, _statement, sqlStyle, numColumns );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        SQLPrepareSelectReturn ret = new SQLPrepareSelectReturn();
        ret.context.setHandle( context[0] );
        ret.numColumns = numColumns[0];
        return ret;
    }

    public SQLPrepareSelectReturn prepareSelect( String connectionString, String statement,
        CAT_SQL_GENERATION_E sqlStyle, CATHandle hError )
        throws UnsupportedEncodingException
    {
        try
        {
            SQLPrepareSelectReturn ret = prepareSelect( connectionString, statement, sqlStyle );
            hError.setHandle(0);
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Returns text describing one column of a prepared select, using the usual two-pass sizing.
     */
    public String selectColumnInfo (
        CATHandle context,
        int columnNumber
    )
        throws CATHandleException, UnsupportedEncodingException
    {
        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];
        int hErr = libcat.CATSQLSelectColumnInfo( context.getHandle(),
                                                  columnNumber,
                                                  buffer,
                                                  bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        if (bufferSize[0] == 0)
            return new String("");
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATSQLSelectColumnInfo( context.getHandle(),
                                                  columnNumber,
                                                  buffer,
                                                  bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    public String selectColumnInfo (
        CATHandle context,
        int columnNumber,
        CATHandle hError  )
        throws UnsupportedEncodingException
    {
        try {
            String outputstring = selectColumnInfo( context, columnNumber);
            hError.setHandle( 0 );
            return outputstring;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Advances the cursor of a prepared select and returns the native result value unchanged.
     */
    public int nextRow ( CATHandle context )
        throws CATHandleException
    {
        int[] result = new int[1];

        int hErr = libcat.CATSQLNextRow( context.getHandle(), result );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }

        return result[0];
    }

    /**
     * Returns -1 on error; hError distinguishes that case from a result value the native call
     * itself returns.
     */
    public int nextRow ( CATHandle context, CATHandle hError )
    {
        try {
            int ret = nextRow( context );
            hError.setHandle( 0 );
            return ret;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return -1;
        }
    }

    /**
     * Value of one column in the current row, read after nextRow. Zero length gives an empty
     * string.
     */
    public String columnValue (
        CATHandle context,
        int columnNumber
    )
        throws CATHandleException, UnsupportedEncodingException
    {

        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];
        int hErr = libcat.CATSQLColumnValue( context.getHandle(),
                                                  columnNumber,
                                                  buffer,
                                                  bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        if (bufferSize[0] == 0)
            return new String("");
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATSQLColumnValue( context.getHandle(),
                                                  columnNumber,
                                                  buffer,
                                                  bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

    public String columnValue (
        CATHandle context,
        int columnNumber,
        CATHandle hError
    )
        throws UnsupportedEncodingException
    {
        try {
            String outputstring = columnValue( context, columnNumber);
            hError.setHandle( 0 );
            return outputstring;
        } catch ( CATHandleException e ) {
            hError.setHandle( e.getHandle() );
            return null;
        }
    }

    /**
     * Text of the SQL the native layer ran for the context, fetched with the same two-pass
     * pattern.
     */
    public String getExecutedSQL (
        CATHandle context
    )
        throws CATHandleException, UnsupportedEncodingException
    {

        byte[] buffer = new byte[1];
        int[] bufferSize = new int[1];
        int hErr = libcat.CATSQLGetExecutedSQL( context.getHandle(),buffer,bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        if (bufferSize[0] == 0)
            return new String("");
        buffer = new byte[bufferSize[0]];
        hErr = libcat.CATSQLGetExecutedSQL( context.getHandle(),buffer,bufferSize);
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
        return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
    }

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
        int[] rowsAffected = new int[1];
        byte[] _connectionString = toEncodedBytes(connectionString);
        byte[] _statement = toEncodedBytes(statement);
        int hErr = libcat.CATSQLExecuteImmediate(_connectionString, _statement, sqlStyle, rowsAffected);
        if (hErr != 0) throw new CATHandleException(new CATHandle(hErr));
        // The row count is read only after the error check, so a failed call never returns a
        // partial value.
        return rowsAffected[0];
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

	// CAT functions

	public void newDefaultVariables(CATHandle expression, CATHandle ultimateContext, CATHandle immediateContext)
	throws CATHandleException
	{
		// Any nonzero return is an error handle. It is wrapped and thrown, so returning normally
		// means the native call succeeded.
		int hErr = libcat.CATNewDefaultVariables(
			expression.getHandle(), 
			ultimateContext.getHandle(), 
			immediateContext.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

	}

	/**
	 * This is the non-throwing form. hError receives 0 on success or the native error handle on
	 * failure. All the other overloads that take hError follow the same rule.
	 */
	public void newDefaultVariables(CATHandle expression, CATHandle ultimateContext, CATHandle immediateContext, CATHandle hError)
	{
		try
		{
			newDefaultVariables(expression, ultimateContext, immediateContext);
			// Resetting to 0 is needed so that a handle reused from an earlier failed call does
			// not still report that error.
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public String substituteVariables(CATHandle expression)
		throws CATHandleException, UnsupportedEncodingException
	{
		// The first call passes a one-byte buffer only to learn the required size through
		// bufferSize; the real text comes from the second call.
		byte[] buffer = new byte[1];
		int[] bufferSize = new int[1];

		int hErr = libcat.CATSubstituteVariables(expression.getHandle(), buffer, bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		// A size of zero means there is no text, so the second native call is skipped and an empty
		// string is returned.
		if (bufferSize[0] == 0)
		{
			return new String("");
		}

		// The buffer is sized to exactly what the native side reported, and that size includes the
		// nullLen terminator bytes.
		buffer = new byte[bufferSize[0]];
		hErr = libcat.CATSubstituteVariables(expression.getHandle(), buffer, bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		// The terminator bytes are dropped from the decoded string. For example, a reported size
		// of 6 with nullLen 2 yields a string decoded from the first 4 bytes.
		return new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);
	}

	/**
	 * On failure this returns null, and hError holds the error. Encoding errors are still thrown
	 * rather than reported through hError.
	 */
	public String substituteVariables(CATHandle expression, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			String script = substituteVariables(expression);
			hError.setHandle(0);
			return script;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		// This is reached only after a native error, and hError has already been set.
		return null;
	}

	public void substituteBuildVariables(CATHandle expression)
		throws CATHandleException
	{
		int hErr = libcat.CATSubstituteBuildVariables(expression.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void substituteBuildVariables(CATHandle expression, CATHandle hError)
	{
		try
		{
			substituteBuildVariables(expression);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public CATHandle extractBuildVariables(CATHandle build)
	throws CATHandleException
	{
		// One-element arrays act as output parameters that the native call fills.
		int[] expression = new int[1];

		int hErr = libcat.CATExtractBuildVariables(build.getHandle(), expression);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		return new CATHandle(expression[0]);
	}

	public CATHandle extractBuildVariables(CATHandle build, CATHandle hError)
	{
		try
		{
			CATHandle expression = extractBuildVariables(build);
			hError.setHandle(0);
			return expression;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		// A null return here always comes with a nonzero hError.
		return null;
	}

	/**
	 * minDepth and maxDepth are passed through unchanged; any range checking happens in the native
	 * layer.
	 */
	public ExtractRefVariablesReturn extractRefVariables(CATHandle sourceReference, int minDepth, int maxDepth)
	throws CATHandleException
	{
		int[] expression = new int[1];
		int[] referenceWithVariables = new int[1];

		int hErr = libcat.CATExtractRefVariables(
			sourceReference.getHandle(), 
			minDepth, 
			maxDepth, 
			expression,
			referenceWithVariables);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		// Both output handles are copied into a fresh return object, and only after the error
		// check.
		ExtractRefVariablesReturn ret = new ExtractRefVariablesReturn();
		ret.expression.setHandle(expression[0]);
		ret.referenceWithVariables.setHandle(referenceWithVariables[0]);

		return ret;
	}

	public ExtractRefVariablesReturn extractRefVariables(CATHandle sourceReference, int minDepth, int maxDepth, CATHandle hError)
	{
		try
		{
			ExtractRefVariablesReturn ret = extractRefVariables(sourceReference, minDepth, maxDepth);
			hError.setHandle(0);
			return ret;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	public void substituteRefVariables(CATHandle expression, CATHandle referenceWithVariables)
	throws CATHandleException
	{
		int hErr = libcat.CATSubstituteRefVariables(expression.getHandle(), referenceWithVariables.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void substituteRefVariables(CATHandle expression, CATHandle referenceWithVariables, CATHandle hError)
	{
		try
		{
			substituteRefVariables(expression, referenceWithVariables);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public CATHandle extractDataStreamVariables(CATHandle dataStream)
	throws CATHandleException
	{
		int[] expression = new int[1];

		int hErr = libcat.CATExtractDataStreamVariables(dataStream.getHandle(), expression);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		return new CATHandle(expression[0]);
	}

	public CATHandle extractDataStreamVariables(CATHandle dataStream, CATHandle hError)
	{
		try
		{
			CATHandle expression = extractDataStreamVariables(dataStream);
			hError.setHandle(0);
			return expression;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	public CATHandle substituteDataStreamVariables(CATHandle dataStream, CATHandle expression)
	throws CATHandleException
	{
		int[] newDataStream = new int[1];

		int hErr = libcat.CATSubstituteDataStreamVariables(
			dataStream.getHandle(), 
			expression.getHandle(), 
			newDataStream);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		return new CATHandle(newDataStream[0]);
	}

	public CATHandle substituteDataStreamVariables(CATHandle dataStream, CATHandle expression, CATHandle hError)
	{
		try
		{
			CATHandle newDataStream = substituteDataStreamVariables(dataStream, expression);
			hError.setHandle(0);
			return newDataStream;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	public void setVariableInExpression(
		CATHandle expression,
		String name,
		String type,
		int precision,
		int scale,
		String value,
		boolean isVariable)
		throws CATHandleException, UnsupportedEncodingException
	{
		byte[] _name = toEncodedBytes(name);
		byte[] _type = toEncodedBytes(type);
		byte[] _value = toEncodedBytes(value);

		int hErr = libcat.CATSetVariableInExpression(
			expression.getHandle(), 
			_name, 
			_type, 
			precision,
			scale,
			_value,
			isVariable);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void setVariableInExpression(
		CATHandle expression,
		String name,
		String type,
		int precision,
		int scale,
		String value,
		boolean isVariable,
		CATHandle hError)
		throws UnsupportedEncodingException
	{
		try
		{
			setVariableInExpression(expression, name, type, precision, scale, value, isVariable);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public CATHandle duplicateHandle(CATHandle sourceItem)
	throws CATHandleException
	{
		int[] newHandle = new int[1];

		int hErr = libcat.CATDuplicateHandle(sourceItem.getHandle(), newHandle);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		return new CATHandle(newHandle[0]);
	}

	public CATHandle duplicateHandle(CATHandle sourceItem, CATHandle hError)
	{
		try
		{
			CATHandle newHandle = duplicateHandle(sourceItem);
			hError.setHandle(0);
			return newHandle;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	/**
	 * Both strings are encoded with terminators before the native call. The result set handle is
	 * filled in only on success.
	 */
	public CATHandle calculateResultSet(String dbAlias, String sSQL, boolean isNative, boolean prepare)
	throws CATHandleException, UnsupportedEncodingException
	{
		byte[] _dbAlias = toEncodedBytes(dbAlias);
		byte[] _sSQL = toEncodedBytes(sSQL);
		int[] resultSet = new int[1];

		int hErr = libcat.CATCalculateResultSet(resultSet, _dbAlias, _sSQL, isNative, prepare);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		return new CATHandle(resultSet[0]);
	}

	public CATHandle calculateResultSet(String dbAlias, String sSQL, boolean isNative, boolean prepare, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			CATHandle resultSet = calculateResultSet(dbAlias, sSQL, isNative, prepare);
			hError.setHandle(0);
			return resultSet;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	public void applyResultSet(CATHandle resultSet, CATHandle dataSource)
	throws CATHandleException
	{
		int hErr = libcat.CATApplyResultSet(resultSet.getHandle(), dataSource.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void applyResultSet(CATHandle resultSet, CATHandle dataSource, CATHandle hError)
	{
		try
		{
			applyResultSet(resultSet, dataSource);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public void clearCatalogComponents(String driverName, String itemString)
	throws CATHandleException, UnsupportedEncodingException
	{
		byte[] _driverName = toEncodedBytes(driverName);
		byte[] _itemString = toEncodedBytes(itemString);

		int hErr = libcat.CATClearCatalogComponents(_driverName, _itemString);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void clearCatalogComponents(String driverName, String itemString, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			clearCatalogComponents(driverName, itemString);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public void uiExportComponent(CATHandle item, String fileName)
	throws CATHandleException, UnsupportedEncodingException
	{
		byte[] _fileName = toEncodedBytes(fileName);

		int hErr = libcat.CATUIExportComponent(item.getHandle(), _fileName);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void uiExportComponent(CATHandle item, String fileName, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			uiExportComponent(item, fileName);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	/**
	 * startUIImportComponent and endUIImportComponent bracket uiImportComponent calls on the same
	 * catalog.
	 */
	public void startUIImportComponent(CATHandle catalog)
	throws CATHandleException
	{
		int hErr = libcat.CATStartUIImportComponent(catalog.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void startUIImportComponent(CATHandle catalog, CATHandle hError)
	{
		try
		{
			startUIImportComponent(catalog);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	/**
	 * All six strings are encoded before the call, so an encoding failure throws before any native
	 * work starts.
	 */
	public void uiImportComponent(
		CATHandle destination,
		String type,
		String name,
		String uuid,
		int uniqueId,
		String version,
		String revision,
		String fileName)
	throws CATHandleException, UnsupportedEncodingException
	{
		byte[] _type = toEncodedBytes(type);
		byte[] _name = toEncodedBytes(name);
		byte[] _uuid = toEncodedBytes(uuid);
		byte[] _version = toEncodedBytes(version);
		byte[] _revision = toEncodedBytes(revision);
		byte[] _fileName = toEncodedBytes(fileName);

		int hErr = libcat.CATUIImportComponent(
			destination.getHandle(), 
			_type, 
			_name,
			_uuid,
			uniqueId,
			_version,
			_revision,
			_fileName);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void uiImportComponent(
		CATHandle destination,
		String type,
		String name,
		String uuid,
		int uniqueId,
		String version,
		String revision,
		String fileName,
		CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			uiImportComponent(destination, type, name, uuid, uniqueId, version, revision, fileName);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public void endUIImportComponent(CATHandle catalog)
	throws CATHandleException
	{
		int hErr = libcat.CATEndUIImportComponent(catalog.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void endUIImportComponent(CATHandle catalog, CATHandle hError)
	{
		try
		{
			endUIImportComponent(catalog);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	/**
	 * Component status is reported through a one-element output array.
	 */
	public boolean isComponentHandle(CATHandle item)
	throws CATHandleException
	{
		boolean[] isComponent = new boolean[1];

		int hErr = libcat.CATIsComponentHandle(item.getHandle(), isComponent);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		return isComponent[0];
	}

	public boolean isComponentHandle(CATHandle item, CATHandle hError)
	{
		try
		{
			boolean isComponent = isComponentHandle(item);
			hError.setHandle(0);
			return isComponent;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		// False is returned on error as well, so callers must check hError to tell a failure apart
		// from "not a component".
		return false;
	}

	public CheckArrivingReturn checkEarlyArriving(CATHandle dimensionElement, CATHandle referenceStructure)
	throws CATHandleException, UnsupportedEncodingException
	{
		boolean[] hasProblem = new boolean[1];
		// This uses the same two-call size probe as substituteVariables. hasProblem is already
		// valid after the first call.
		byte[] buffer = new byte[1];
		int[] bufferSize = new int[1];

		int hErr = libcat.CATCheckEarlyArriving(
			dimensionElement.getHandle(), 
			referenceStructure.getHandle(),
			hasProblem,
			buffer,
			bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		CheckArrivingReturn ret = new CheckArrivingReturn();
		ret.hasProblem = hasProblem[0];

		// With no message, the result carries only hasProblem and problemMessage keeps its
		// default.
		if (bufferSize[0] == 0)
		{
			return ret;
		}

		buffer = new byte[bufferSize[0]];

		hErr = libcat.CATCheckEarlyArriving(
			dimensionElement.getHandle(), 
			referenceStructure.getHandle(),
			hasProblem,
			buffer,
			bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		// The reported size includes the terminator, so nullLen bytes are cut off before decoding.
		ret.problemMessage = new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);

		return ret;
	}

	public CheckArrivingReturn checkEarlyArriving(CATHandle dimensionElement, CATHandle referenceStructure, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			CheckArrivingReturn ret = checkEarlyArriving(dimensionElement, referenceStructure);
			hError.setHandle(0);
			return ret;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	public CheckArrivingReturn checkLateArriving(CATHandle dimensionElement, CATHandle referenceStructure)
	throws CATHandleException, UnsupportedEncodingException
	{
		boolean[] hasProblem = new boolean[1];
		// This uses the same two-call size probe as checkEarlyArriving.
		byte[] buffer = new byte[1];
		int[] bufferSize = new int[1];

		int hErr = libcat.CATCheckLateArriving(
			dimensionElement.getHandle(), 
			referenceStructure.getHandle(),
			hasProblem,
			buffer,
			bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		CheckArrivingReturn ret = new CheckArrivingReturn();
		ret.hasProblem = hasProblem[0];

		// With no message, only hasProblem is filled in.
		if (bufferSize[0] == 0)
		{
			return ret;
		}

		buffer = new byte[bufferSize[0]];

		hErr = libcat.CATCheckLateArriving(
			dimensionElement.getHandle(), 
			referenceStructure.getHandle(),
			hasProblem,
			buffer,
			bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		// The terminator bytes are excluded from the decoded message.
		ret.problemMessage = new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);

		return ret;
	}

	public CheckArrivingReturn checkLateArriving(CATHandle dimensionElement, CATHandle referenceStructure, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			CheckArrivingReturn ret = checkLateArriving(dimensionElement, referenceStructure);
			hError.setHandle(0);
			return ret;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	public void importFromPackage(CATHandle catalog, CATHandle dmPackage)
	throws CATHandleException
	{
		int hErr = libcat.CATImportFromPackage(catalog.getHandle(), dmPackage.getHandle());
		
		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void importFromPackage(CATHandle catalog, CATHandle dmPackage, CATHandle hError)
	{
		try
		{
			importFromPackage(catalog, dmPackage);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	/**
	 * These calls return nothing, so native errors are neither checked nor reported here.
	 */
	public void reuseHandles(boolean reuse)
	{
		libcat.CATReuseHandles(reuse);
	}

	public void sizeHandleArray(int numHandles)
	{
		libcat.CATSizeHandleArray(numHandles);
	}

	public void isValidName(CAT_HANDLETYPE_E type, String name)
	throws CATHandleException, UnsupportedEncodingException
	{
		byte[] _name = toEncodedBytes(name);

		// An invalid name is reported only as an error handle. The method returns normally when
		// the name is accepted.
		int hErr = libcat.CATValidName(type, _name);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void isValidName(CAT_HANDLETYPE_E type, String name, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			isValidName(type, name);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	public void prepareDataStream(CATHandle dataStream, CATHandle expression)
	throws CATHandleException
	{
		int hErr = libcat.CATPrepareDataStream(dataStream.getHandle(), expression.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void prepareDataStream(CATHandle dataStream, CATHandle expression, CATHandle hError)
	{
		try
		{
			prepareDataStream(dataStream, expression);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	/**
	 * The row outcome comes back in result and the source index in idxDataSource. Both are raw
	 * native values.
	 */
	public NextDataStreamRowReturn nextDataStreamRow(CATHandle dataStream, CATHandle expression)
	throws CATHandleException
	{
		int[] idxDataSource = new int[1];
		int[] result = new int[1];

		int hErr = libcat.CATNextRowDataStream(
			dataStream.getHandle(),
			expression.getHandle(),
			idxDataSource,
			result);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		NextDataStreamRowReturn ret = new NextDataStreamRowReturn();
		ret.idxDataSource = idxDataSource[0];
		ret.result = result[0];

		return ret;
	}

	public NextDataStreamRowReturn nextDataStreamRow(CATHandle dataStream, CATHandle expression, CATHandle hError)
	{
		try
		{
			NextDataStreamRowReturn ret = nextDataStreamRow(dataStream, expression);
			hError.setHandle(0);
			return ret;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		// Null means an error occurred, never the end of the stream; end-of-stream is reported in
		// result.
		return null;
	}

	public DataStreamItemValueReturn dataStreamItemValue(CATHandle dataStreamItem)
	throws CATHandleException, UnsupportedEncodingException
	{
		// The first call only fetches the value's size. Negative sizes carry meaning, as checked
		// below.
		byte[] buffer = new byte[1];
		int[] bufferSize = new int[1];

		int hErr = libcat.CATDataStreamItemValue(
			dataStreamItem.getHandle(),
			buffer,
			bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		DataStreamItemValueReturn ret = new DataStreamItemValueReturn();

		// A size of -1 marks a null value
		if (bufferSize[0] == -1)
		{
			ret.isNull = true;
		}

		// Both -1 (null) and 0 (empty) return here without a second native call, so value stays at
		// its default in either case.
		if (bufferSize[0] <= 0)
		{
			return ret;
		}

		// This allocation is reached only for a positive size, which includes the nullLen
		// terminator.
		buffer = new byte[bufferSize[0]];

		hErr = libcat.CATDataStreamItemValue(
			dataStreamItem.getHandle(),
			buffer,
			bufferSize);

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}

		// The value is decoded without its trailing terminator bytes.
		ret.value = new String(buffer, 0, bufferSize[0] - nullLen, interfaceEncoding);

		return ret;
	}

	public DataStreamItemValueReturn dataStreamItemValue(CATHandle dataStreamItem, CATHandle hError)
	throws UnsupportedEncodingException
	{
		try
		{
			DataStreamItemValueReturn ret = dataStreamItemValue(dataStreamItem);
			hError.setHandle(0);
			return ret;
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}

		return null;
	}

	/**
	 * endDataStream ends use of the stream handle. The non-throwing form below reports failure
	 * only through hError.
	 */
	public void endDataStream(CATHandle dataStream)
	throws CATHandleException
	{
		int hErr = libcat.CATEndDataStream(dataStream.getHandle());

		if (hErr != 0)
		{
			throw new CATHandleException(new CATHandle(hErr));
		}
	}

	public void endDataStream(CATHandle dataStream, CATHandle hError)
	{
		try
		{
			endDataStream(dataStream);
			hError.setHandle(0);
		}
		catch (CATHandleException e)
		{
			hError.setHandle(e.getHandle());
		}
	}

	// Private helpers

	// Encodes the string in the interface encoding and appends nullLen zero bytes as terminator
	private byte[] toEncodedBytes(String string)
	throws UnsupportedEncodingException
	{
		byte[] encoded = string.getBytes(interfaceEncoding);

		// The extra nullLen bytes hold the terminator. For example, "ab" in a single-byte encoding
		// with nullLen 2 becomes 4 bytes: 'a', 'b', 0, 0.
		byte[] terminated = new byte[encoded.length + nullLen];

		System.arraycopy(encoded, 0, terminated, 0, encoded.length);

		// The trailing terminator bytes are written as zero explicitly.
		for (int i = 0; i < nullLen; i++)
			terminated[terminated.length - 1 - i] = 0;

		return terminated;
	}
}
