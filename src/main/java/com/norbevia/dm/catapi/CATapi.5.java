package com.norbevia.dm.catapi;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;
import com.norbevia.dm.catapi.jni.int_a;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;

/**
 * Wraps the native catalog and SQL calls: fetches object lists, object and
 * column properties, statements, connections, transactions, and result rows,
 * and reports native errors as exceptions or through a handle.
 */
public class CATapi
{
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
        String output = new String(buffer, 0, bufferSize[0] - nullLen, this.interfaceEncoding);
        return output;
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

        String output = new String(buffer, 0, bufferSize[0] - nullLen, this.interfaceEncoding);
        return output;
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
            ret.name = new String(nameBuffer, 0, nameBufferSize[0] - nullLen, this.interfaceEncoding);
        else
           ret.name = "";
        if ( statementBufferSize[0] != 0 )
            ret.statement = new String(statementBuffer, 0, statementBufferSize[0] - nullLen, this.interfaceEncoding);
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
     * The readOnly flag is passed to the native call unchanged. sqlEndTransaction takes the same
     * flag.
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
        boolean readOnly
    )
        throws CATHandleException
    {
        int hErr = libcat.CATSQLEndTransaction( dbConnect.getHandle(), readOnly );
        if ( hErr != 0 ) {
            throw new CATHandleException ( new CATHandle( hErr ) );
        }
    }

    public void sqlEndTransaction (
        CATHandle dbConnect,
        boolean readOnly,
        CATHandle hError )
    {
        try
        {
            sqlEndTransaction( dbConnect, readOnly );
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
        int hErr = libcat.CATSQLPrepareSelectDBConnect( dbConnect.getHandle(), _statement, sqlStyle, numColumns, context );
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
     * parameter first, unlike CATSQLPrepareSelectDBConnect, where it comes last.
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
        String output = new String(buffer, 0, bufferSize[0] - nullLen, this.interfaceEncoding);
        return output;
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
        String output = new String(buffer, 0, bufferSize[0] - nullLen, this.interfaceEncoding);
        return output;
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
        String output = new String(buffer, 0, bufferSize[0] - nullLen, this.interfaceEncoding);
        return output;
    }

   /**
    * Static, so the encoding and the terminator length are shared by every CATapi instance. They
    * must be set before any string is decoded, because nullLen is subtracted from every reported
    * length.
    */
   private static String interfaceEncoding;
   private static int nullLen;
}
