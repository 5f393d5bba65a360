package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_LIST_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E;
import com.norbevia.dm.catapi.jni.CAT_REASON_E_p;
import com.norbevia.dm.catapi.jni.CAT_SEVERITY_E_p;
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
            // A failed initialization is only printed; construction still goes on and the encoding
            // is still set, so callers get no signal of the failure.
            CAT_REASON_E retval = libcat.CATInitialize();
            if (retval != CAT_REASON_E.CAT_NO_ERROR)
                System.out.print("Error");

            // The native side must be told the encoding used for strings in both directions,
            // matching the charset used in every decode below.
            libcat.SetInterfaceEncoding_L(interfaceEncoding);
        }
        catch (Exception e)
        {
            System.out.print(e);
        }
    }

    /**
     * Returns the singleton of this class
     * 
     * @return CATapiObject   
     */
    public static CATapi getInstance()
    {
        // The null check and assignment are not synchronized, so two threads calling this at the
        // same time can each construct an instance and initialize the native library twice.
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
        // This sums String.length() in UTF-16 units plus one terminator per name, which is the
        // number of bytes the copy loop writes only while each name encodes to one byte per
        // character.
        for (int i = 0; i < excludeNames.length; i++)
            totalStringLength += excludeNames[i].length() + nullLen;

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
}
