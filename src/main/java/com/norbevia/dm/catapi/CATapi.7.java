package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;

/*
 * Wraps native catalog and expression calls, converting their error codes into
 * exceptions or handle outputs, and encodes strings for the native layer.
 */
public class CATapi
{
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
		byte[] b1 = new byte[1];
		b1 = string.getBytes(interfaceEncoding);

		// The extra nullLen bytes hold the terminator. For example, "ab" in a single-byte encoding
		// with nullLen 2 becomes 4 bytes: 'a', 'b', 0, 0.
		byte[] b2 = new byte[b1.length + nullLen];

		System.arraycopy(b1, 0, b2, 0, b1.length);

		// The trailing terminator bytes are written as zero explicitly.
		for (int i = 0; i < nullLen; i++)
			b2[b2.length - 1 - i] = 0;

		return b2;
	}

	// Private fields
	private static String interfaceEncoding;
	/**
	 * nullLen is the terminator width in bytes. It is appended by toEncodedBytes and subtracted
	 * from every size the native layer reports.
	 */
	private static int nullLen;
}
