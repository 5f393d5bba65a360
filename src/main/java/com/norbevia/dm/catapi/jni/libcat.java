/*
 * Exposes a native catalog library to Java as static methods that each make one call to the
 * matching native method in libcatJNI and hand back its result. Before the call, enum arguments
 * become integer codes through swigValue() and pointer wrappers become raw addresses through
 * getCPtr(). CATInitialize, CATTerminate, CATCheckMessageHandle and CATGetMessage map the native
 * int result back to CAT_REASON_E with swigToEnum(); the other methods return an int, a String or
 * nothing as the native side gives it. Text goes in as byte[] buffers, and int[] and boolean[]
 * arguments are passed as the caller's own array objects, so anything native code writes into them
 * is visible to the caller afterwards. The class holds no state, so handles are plain ints that
 * the caller carries from one call to the next.
 */
package com.norbevia.dm.catapi.jni;

/**
 * Has no fields and only static methods, so nothing here is shared between calls except what the
 * native library keeps itself.
 */
public class libcat {
	/**
	 * The native int code is turned back into a CAT_REASON_E constant here, so callers compare
	 * enum values for this call rather than the raw ints that most methods return.
	 */
	public static CAT_REASON_E CATInitialize() {
		return CAT_REASON_E.swigToEnum(libcatJNI.CATInitialize());
	}

	/**
	 * eList.swigValue() runs in Java before the native call, so a null eList throws
	 * NullPointerException and the native method is never reached; the same holds for every enum
	 * argument in this class.
	 */
	public static int CATGetList(CAT_LIST_E eList, int[] output) {
		return libcatJNI.CATGetList(eList.swigValue(), output);
	}

	/**
	 * buffer and bufferSize are passed as the caller's arrays, so native code can fill buffer and
	 * report a size in bufferSize[0], and the caller reads both after the call.
	 */
	public static int CATGetListItem(CAT_LIST_E eList, int nIndex, byte[] buffer, int[] bufferSize) {
		return libcatJNI.CATGetListItem(eList.swigValue(), nIndex, buffer, bufferSize);
	}

	public static int CATGetAPIInfo(CAT_PROPERTY_E eProp, byte[] buffer, int[] bufferSize) {
		return libcatJNI.CATGetAPIInfo(eProp.swigValue(), buffer, bufferSize);
	}

	/**
	 * Maps its result to CAT_REASON_E the same way CATInitialize does.
	 */
	public static CAT_REASON_E CATTerminate() {
		return CAT_REASON_E.swigToEnum(libcatJNI.CATTerminate());
	}

	/**
	 * driverName and itemString reach native code as raw bytes, so the caller decides their
	 * encoding and any terminator before calling.
	 */
	public static int CATCreateCatalog(byte[] driverName, byte[] itemString) {
		return libcatJNI.CATCreateCatalog(driverName, itemString);
	}

	/**
	 * bExecute and scriptFileName are passed unchanged. No encoding or copying happens in this layer.
	 */
	public static int CATManageSchema(byte[] schemaName, int hTarget, byte[] scriptType, boolean bExecute, byte[] scriptFileName) {
		return libcatJNI.CATManageSchema(schemaName, hTarget, scriptType, bExecute, scriptFileName);
	}

	/**
	 * RunId is passed as a plain int next to the two name buffers, and path with length follows
	 * the same buffer-plus-length-array pattern as the other text results.
	 */
	public static int CATLogFilePath(byte[] componentType, byte[] componentName, int RunId, byte[] path, int[] length) {
		return libcatJNI.CATLogFilePath(componentType, componentName, RunId, path, length);
	}

	public static int CATCatalogTableName(byte[] tableName, byte[] catalogTableName, int[] length) {
		return libcatJNI.CATCatalogTableName(tableName, catalogTableName, length);
	}

	/**
	 * tableName and columnName are inputs; catalogColumnName and length are the caller's arrays
	 * handed through for the result.
	 */
	public static int CATCatalogColumnName(byte[] tableName, byte[] columnName, byte[] catalogColumnName, int[] length) {
		return libcatJNI.CATCatalogColumnName(tableName, columnName, catalogColumnName, length);
	}

	/**
	 * excludeNames is one byte[] with a separate count nExcludeNames, and this method does not
	 * compare that count with the array's length.
	 */
	public static int CATGetNewName2(int hHandle, byte[] name, int[] length, byte[] excludeNames, int nExcludeNames) {
		return libcatJNI.CATGetNewName2(hHandle, name, length, excludeNames, nExcludeNames);
	}

	/**
	 * handles goes in as the address from getCPtr(), while count and output are ordinary arrays.
	 */
	public static int CATSuggestStarJoin(int hDimension, SWIGTYPE_p_int handles, int[] count, boolean[] output) {
		return libcatJNI.CATSuggestStarJoin(hDimension, SWIGTYPE_p_int.getCPtr(handles), count, output);
	}

	/**
	 * Same handles-as-address pattern as CATSuggestStarJoin, plus a flag passed straight through.
	 */
	public static int CATGetIncompatibleTableList(int hBuild, SWIGTYPE_p_int handles, int[] count,
			boolean bIgnoreAlterTableDeliveries) {
		return libcatJNI.CATGetIncompatibleTableList(hBuild, SWIGTYPE_p_int.getCPtr(handles), count,
				bIgnoreAlterTableDeliveries);
	}

	public static int CATTableListMessage(int hTables, byte[] message, int[] length) {
		return libcatJNI.CATTableListMessage(hTables, message, length);
	}

	/**
	 * CATDropTableList and CATFreeTableList both take only the table-list handle and differ only
	 * in which native method they call.
	 */
	public static int CATDropTableList(int hTables) {
		return libcatJNI.CATDropTableList(hTables);
	}

	public static int CATFreeTableList(int hTables) {
		return libcatJNI.CATFreeTableList(hTables);
	}

	public static int CATDocumentCatalog(int hConnection, byte[] masterFileName, byte[] outputFileName, byte[] documentType) {
		return libcatJNI.CATDocumentCatalog(hConnection, masterFileName, outputFileName, documentType);
	}

	/**
	 * severity is a pointer wrapper passed as an address, messageCount is an array, and the native
	 * reason code comes back as a CAT_REASON_E.
	 */
	public static CAT_REASON_E CATCheckMessageHandle(int hMessage, int[] messageCount, SWIGTYPE_p_CAT_SEVERITY_E severity) {
		return CAT_REASON_E.swigToEnum(libcatJNI
						.CATCheckMessageHandle(hMessage, messageCount, SWIGTYPE_p_CAT_SEVERITY_E.getCPtr(severity)));
	}

	/**
	 * reason and severity are both pointer wrappers turned into addresses with getCPtr(), so they
	 * are separate from the enum result this method returns.
	 */
	public static CAT_REASON_E CATGetMessage(int hMessage, int MessageNo, SWIGTYPE_p_CAT_REASON_E reason,
			SWIGTYPE_p_CAT_SEVERITY_E severity, byte[] message, int[] length) {
		return CAT_REASON_E.swigToEnum(libcatJNI.CATGetMessage(hMessage, MessageNo,
						SWIGTYPE_p_CAT_REASON_E.getCPtr(reason), SWIGTYPE_p_CAT_SEVERITY_E.getCPtr(severity), message,
						length));
	}

	/**
	 * Returns nothing to Java, so the caller gets no status for this call.
	 */
	public static void CATFreeMessages(int hMessage) {
		libcatJNI.CATFreeMessages(hMessage);
	}

	public static int CATSetInterest(CAT_PROPERTY_E eClient) {
		return libcatJNI.CATSetInterest(eClient.swigValue());
	}

	/**
	 * Three outputs share one call: two int[] version arrays and the sccParameters buffer with its
	 * length array.
	 */
	public static int CATDetermineCatalogDetails(int hDBConnect, int[] schemaVersion, int[] priorSchemaVersion, byte[] sccParameters, int[] length) {
		return libcatJNI.CATDetermineCatalogDetails(hDBConnect, schemaVersion, priorSchemaVersion, sccParameters, length);
	}

	/**
	 * hConnection is an int[] here, unlike the plain int taken by CATReconnect, CATDisconnect and
	 * the other connection calls, so the native side can store a handle in it for those later
	 * calls.
	 */
	public static int CATConnect(int[] hConnection, byte[] driverName, byte[] itemString) {
		return libcatJNI.CATConnect(hConnection, driverName, itemString);
	}

	/**
	 * Also takes hConnection as an int[], so native code can write a connection handle back into
	 * the caller's array.
	 */
	public static int CATUpgradeCatalog(int[] hConnection, byte[] name, byte[] source, byte[] backupName, boolean bRedundant) {
		return libcatJNI.CATUpgradeCatalog(hConnection, name, source, backupName, bRedundant);
	}

	public static int CATMigrateHistory(int hConnection, int MigrateLevel, byte[] time) {
		return libcatJNI.CATMigrateHistory(hConnection, MigrateLevel, time);
	}

	public static int CATReconnect(int hConnection) {
		return libcatJNI.CATReconnect(hConnection);
	}

	public static int CATDisconnect(int hConnection) {
		return libcatJNI.CATDisconnect(hConnection);
	}

	public static int CATCheckCatalog(int hConnection) {
		return libcatJNI.CATCheckCatalog(hConnection);
	}

	public static int CATSaveCatalog(int hConnection) {
		return libcatJNI.CATSaveCatalog(hConnection);
	}

	/**
	 * The two handles are passed in the order given; swapping them swaps source and target for the
	 * native call.
	 */
	public static int CATCopyCatalog(int hFromConnection, int hToConnection) {
		return libcatJNI.CATCopyCatalog(hFromConnection, hToConnection);
	}

	public static int CATBackupCatalog(int hConnection, byte[] fileName) {
		return libcatJNI.CATBackupCatalog(hConnection, fileName);
	}

	public static int CATRestoreCatalog(int hConnection, byte[] fileName) {
		return libcatJNI.CATRestoreCatalog(hConnection, fileName);
	}

	public static int CATOpenComponent(int hComponent) {
		return libcatJNI.CATOpenComponent(hComponent);
	}

	public static int CATCloseComponent(int hComponent) {
		return libcatJNI.CATCloseComponent(hComponent);
	}

	public static int CATCopyComponent(int hComponent, int[] output) {
		return libcatJNI.CATCopyComponent(hComponent, output);
	}

	/**
	 * min_depth and max_depth are passed as given, with no range or ordering check in Java.
	 */
	public static int CATShowRefData(int hRefItem, int min_depth, int max_depth, boolean bRemoveUnusedFosters,
			int[] output) {
		return libcatJNI.CATShowRefData(hRefItem, min_depth, max_depth, bRemoveUnusedFosters, output);
	}

	/**
	 * eItem is converted to its code, handles becomes an address and count stays the caller's
	 * array.
	 */
	public static int CATGetEnvironmentHandles(CAT_HANDLETYPE_E eItem, SWIGTYPE_p_int handles, int[] count) {
		return libcatJNI.CATGetEnvironmentHandles(eItem.swigValue(), SWIGTYPE_p_int.getCPtr(handles), count);
	}

	public static int CATGetItemHandles(int hHandle, CAT_HANDLETYPE_E eItem, SWIGTYPE_p_int handles, int[] count) {
		return libcatJNI.CATGetItemHandles(hHandle, eItem.swigValue(), SWIGTYPE_p_int.getCPtr(handles), count);
	}

	public static int CATGetComponentHandle(int hHandle, int[] output) {
		return libcatJNI.CATGetComponentHandle(hHandle, output);
	}

	/**
	 * Both eItem and eProp are converted with swigValue() before the call, so both must be
	 * non-null.
	 */
	public static int CATGetEnvironmentHandlesByProperty(CAT_HANDLETYPE_E eItem, CAT_PROPERTY_E eProp, byte[] value,
			boolean bCaseSensitive, SWIGTYPE_p_int handles, int[] count) {
		return libcatJNI.CATGetEnvironmentHandlesByProperty(eItem.swigValue(), eProp.swigValue(), value, bCaseSensitive,
				SWIGTYPE_p_int.getCPtr(handles), count);
	}

	public static int CATGetItemHandlesByProperty(int hHandle, CAT_HANDLETYPE_E eItem, CAT_PROPERTY_E eProp,
			byte[] value, boolean bCaseSensitive, SWIGTYPE_p_int handles, int[] count) {
		return libcatJNI.CATGetItemHandlesByProperty(hHandle, eItem.swigValue(), eProp.swigValue(), value,
				bCaseSensitive, SWIGTYPE_p_int.getCPtr(handles), count);
	}

	public static int CATNewItem(int hHandle, CAT_HANDLETYPE_E eItem, int[] output) {
		return libcatJNI.CATNewItem(hHandle, eItem.swigValue(), output);
	}

	/**
	 * CATAssociateItems and CATDissociateItems take the same pair of handles in the same order.
	 */
	public static int CATAssociateItems(int hHandle1, int hHandle2) {
		return libcatJNI.CATAssociateItems(hHandle1, hHandle2);
	}

	public static int CATDissociateItems(int hHandle1, int hHandle2) {
		return libcatJNI.CATDissociateItems(hHandle1, hHandle2);
	}

	public static int CATRemoveItemAssociation(int hHandle, CAT_HANDLETYPE_E eHandleType) {
		return libcatJNI.CATRemoveItemAssociation(hHandle, eHandleType.swigValue());
	}

	/**
	 * CATDeleteItem and CATForceDeleteItem take the same single handle and differ only in the
	 * native method called.
	 */
	public static int CATDeleteItem(int hHandle) {
		return libcatJNI.CATDeleteItem(hHandle);
	}

	public static int CATForceDeleteItem(int hHandle) {
		return libcatJNI.CATForceDeleteItem(hHandle);
	}

	public static int CATDuplicateJobStreamNode(int hNode, int[] output) {
		return libcatJNI.CATDuplicateJobStreamNode(hNode, output);
	}

	/**
	 * bJoin is passed through as given; CATJobStreamNodeConnectionStatus below takes bStatus in
	 * the same position.
	 */
	public static int CATJobStreamNodeConnection(int hFromNode, int hToNode, boolean bJoin) {
		return libcatJNI.CATJobStreamNodeConnection(hFromNode, hToNode, bJoin);
	}

	public static int CATJobStreamNodeConnectionStatus(int hFromNode, int hToNode, boolean bStatus) {
		return libcatJNI.CATJobStreamNodeConnectionStatus(hFromNode, hToNode, bStatus);
	}

	/**
	 * Unlike the setter above, the status here comes back through the boolean[] output rather than
	 * going in as a boolean.
	 */
	public static int CATGetJobStreamNodeConnectionStatus(int hFromNode, int hToNode, boolean[] output) {
		return libcatJNI.CATGetJobStreamNodeConnectionStatus(hFromNode, hToNode, output);
	}

	/**
	 * hNodes is passed as a raw native address from getCPtr() together with nNodes. That memory
	 * must hold at least nNodes entries, because nothing here checks the count against it.
	 */
	public static int CATCreateJobStreamNodeFromNodes(SWIGTYPE_p_int hNodes, int nNodes, int[] output) {
		return libcatJNI.CATCreateJobStreamNodeFromNodes(SWIGTYPE_p_int.getCPtr(hNodes), nNodes, output);
	}

	public static int CATSetCollectionElementType(int hElement, CAT_HANDLETYPE_E eItem) {
		return libcatJNI.CATSetCollectionElementType(hElement, eItem.swigValue());
	}

	public static int CATSubscribeToBuildElement(int hElement, boolean bFactDeliveries) {
		return libcatJNI.CATSubscribeToBuildElement(hElement, bFactDeliveries);
	}

	public static int CATCopyItem(int hHandle, int[] output) {
		return libcatJNI.CATCopyItem(hHandle, output);
	}

	public static int CATCreateDSMapping(int hDataSourceItem, int hDataStreamItem, int hPivotValue) {
		return libcatJNI.CATCreateDSMapping(hDataSourceItem, hDataStreamItem, hPivotValue);
	}

	/**
	 * The getter side of CATSetPropertyString: value and length are the caller's arrays, handed
	 * through for the native result.
	 */
	public static int CATGetPropertyString(int hHandle, CAT_PROPERTY_E eProp, byte[] value, int[] length) {
		return libcatJNI.CATGetPropertyString(hHandle, eProp.swigValue(), value, length);
	}

	/**
	 * eProp is converted first. value is the only data argument and is passed unchanged.
	 */
	public static int CATSetPropertyString(int hHandle, CAT_PROPERTY_E eProp, byte[] value) {
		return libcatJNI.CATSetPropertyString(hHandle, eProp.swigValue(), value);
	}

	public static int CATActionEnabled(int hRefFeature, byte[] feature, boolean[] output) {
		return libcatJNI.CATActionEnabled(hRefFeature, feature, output);
	}

	public static int CATExportMetadata(int hConnection, byte[] name, byte[] notes, SWIGTYPE_p_int phMDCollections,
			int nMDCollections, boolean bAllDimensions, byte[] outputFileName) {
		// phMDCollections goes in as a raw address and nMDCollections as a separate int, and
		// nothing in Java ties the count to the memory behind the address.
		return libcatJNI.CATExportMetadata(hConnection, name, notes, SWIGTYPE_p_int.getCPtr(phMDCollections),
				nMDCollections, bAllDimensions, outputFileName);
	}

	/**
	 * The result slot is a pointer wrapper passed by address, not an array as in most other
	 * getters.
	 */
	public static int CATGetHandleType(int hHandle, SWIGTYPE_p_CAT_HANDLETYPE_E output) {
		return libcatJNI.CATGetHandleType(hHandle, SWIGTYPE_p_CAT_HANDLETYPE_E.getCPtr(output));
	}

	public static int CATFreeHandle(int hHdl) {
		return libcatJNI.CATFreeHandle(hHdl);
	}

	public static int CATIsSameObject(int hHdl1, int hHdl2, boolean[] output) {
		return libcatJNI.CATIsSameObject(hHdl1, hHdl2, output);
	}

	/**
	 * The ten arguments go to native code in declaration order, so the eight column-name buffers
	 * must match that order exactly.
	 */
	public static int CATNewStarSchemaWizard(int hConnection, int[] output, byte[] surrogateKeyColumnName, byte[] startDateColumnName, byte[] endDateColumnName,
			byte[] createDateColumnName, byte[] lastUpdateDateColumnName, byte[] currentIndicatorColumnName, byte[] currentIndicatorCurrentValue, byte[] currentIndicatorPastValue) {
		return libcatJNI.CATNewStarSchemaWizard(hConnection, output, surrogateKeyColumnName, startDateColumnName, endDateColumnName, createDateColumnName, lastUpdateDateColumnName, currentIndicatorColumnName, currentIndicatorCurrentValue, currentIndicatorPastValue);
	}

	/**
	 * bCancel is passed straight through with output, so whether the wizard is cancelled or
	 * completed is decided natively.
	 */
	public static int CATCompleteStarSchemaWizard(int hBuildWiz, boolean bCancel, int[] output) {
		return libcatJNI.CATCompleteStarSchemaWizard(hBuildWiz, bCancel, output);
	}

	/**
	 * output comes first in this signature, ahead of the template handle and table name.
	 */
	public static int CATCreateTemplateTable(int[] output, int hTemplate, byte[] tableName) {
		return libcatJNI.CATCreateTemplateTable(output, hTemplate, tableName);
	}

	/**
	 * CATNewHierarchyType1 takes an int[] output, while the wizard calls after it take an int
	 * hHierWiz as their first argument.
	 */
	public static int CATNewHierarchyType1(int hConnection, int hRefDim, int hDb, int[] output, int hTableSQL,
			byte[] hierarchyName, byte[] hierarchyCaption, byte[] hierarchyNotes) {
		return libcatJNI.CATNewHierarchyType1(hConnection, hRefDim, hDb, output, hTableSQL, hierarchyName, hierarchyCaption, hierarchyNotes);
	}

	/**
	 * The level and column names are all raw byte buffers forwarded in the order shown.
	 */
	public static int CATAddLevelType1(int hHierWiz, byte[] levelName, byte[] levelCaption, byte[] levelNotes, byte[] columnForID, byte[] columnForCAPTION) {
		return libcatJNI.CATAddLevelType1(hHierWiz, levelName, levelCaption, levelNotes, columnForID, columnForCAPTION);
	}

	public static int CATAddLevelAttribute(int hHierWiz, byte[] levelName, byte[] attributeName, byte[] columnForAttribute) {
		return libcatJNI.CATAddLevelAttribute(hHierWiz, levelName, attributeName, columnForAttribute);
	}

	public static int CATRemoveLevelAttribute(int hHierWiz, byte[] levelName, byte[] attributeName) {
		return libcatJNI.CATRemoveLevelAttribute(hHierWiz, levelName, attributeName);
	}

	public static int CATAddHierarchyAttribute(int hHierWiz, byte[] attributeName, byte[] columnForAttribute) {
		return libcatJNI.CATAddHierarchyAttribute(hHierWiz, attributeName, columnForAttribute);
	}

	public static int CATRemoveHierarchyAttribute(int hHierWiz, byte[] attributeName) {
		return libcatJNI.CATRemoveHierarchyAttribute(hHierWiz, attributeName);
	}

	/**
	 * Order is a plain int passed unchanged, with no bounds check in Java.
	 */
	public static int CATOrderHierWizardLevel(int hHierWiz, byte[] levelName, int Order) {
		return libcatJNI.CATOrderHierWizardLevel(hHierWiz, levelName, Order);
	}

	/**
	 * Along with CATCancelHierWizard, this is one of the two hHierWiz methods whose names end the
	 * wizard; it also returns a value through output.
	 */
	public static int CATCompleteHierWizard(int hHierWiz, int[] output, byte[] allLevelName, byte[] allLevelCaption, byte[] allLevelNotes,
			byte[] id, byte[] caption) {
		return libcatJNI.CATCompleteHierWizard(hHierWiz, output, allLevelName, allLevelCaption, allLevelNotes, id, caption);
	}

	public static int CATCancelHierWizard(int hHierWiz) {
		return libcatJNI.CATCancelHierWizard(hHierWiz);
	}

	/**
	 * Takes four more column buffers and topParent than CATNewHierarchyType1, all forwarded
	 * unchanged.
	 */
	public static int CATNewHierarchyType2(int hConnection, int hRefDim, int hDb, int[] output, int hTableSQL,
			byte[] hierarchyName, byte[] hierarchyCaption, byte[] hierarchyNotes, byte[] columnForID, byte[] columnForCAPTION, byte[] columnForPARENT, byte[] columnForLevelName, byte[] topParent) {
		return libcatJNI.CATNewHierarchyType2(hConnection, hRefDim, hDb, output, hTableSQL, hierarchyName, hierarchyCaption, hierarchyNotes, columnForID,
				columnForCAPTION, columnForPARENT, columnForLevelName, topParent);
	}

	public static int CATFindLevelsType2(int hHierWiz, int[] output) {
		return libcatJNI.CATFindLevelsType2(hHierWiz, output);
	}

	/**
	 * LevelNo is passed as given, and id with length receives the result through the caller's
	 * arrays.
	 */
	public static int CATIdAtLevelType2(int hHierWiz, int LevelNo, byte[] id, int[] length) {
		return libcatJNI.CATIdAtLevelType2(hHierWiz, LevelNo, id, length);
	}

	public static int CATAddLevelType2(int hHierWiz, byte[] levelName, byte[] levelCaption, byte[] levelNotes, byte[] id) {
		return libcatJNI.CATAddLevelType2(hHierWiz, levelName, levelCaption, levelNotes, id);
	}

	/**
	 * Unlike types 1 and 2, this wizard starts without hDb or hTableSQL; CATAddLevelType3 takes
	 * them per level instead.
	 */
	public static int CATNewHierarchyType3(int hConnection, int hRefDim, int[] output, byte[] hierarchyName, byte[] hierarchyCaption,
			byte[] hierarchyNotes) {
		return libcatJNI.CATNewHierarchyType3(hConnection, hRefDim, output, hierarchyName, hierarchyCaption, hierarchyNotes);
	}

	public static int CATAddLevelType3(int hHierWiz, byte[] levelName, byte[] levelCaption, byte[] levelNotes, int hDb, int hTableSQL,
			byte[] columnForID, byte[] columnForCAPTION, byte[] columnForPARENT) {
		return libcatJNI.CATAddLevelType3(hHierWiz, levelName, levelCaption, levelNotes, hDb, hTableSQL, columnForID, columnForCAPTION, columnForPARENT);
	}

	public static int CATDeleteHierWizLevel(int hHierWiz, byte[] levelName) {
		return libcatJNI.CATDeleteHierWizLevel(hHierWiz, levelName);
	}

	/**
	 * hYear through hDay are int[] here, while CATBuildDateHierarchy takes the same five as plain
	 * ints.
	 */
	public static int CATNewDateHierarchy(int hConnection, int hRefDim, int[] hDateHier, byte[] hierarchyName, byte[] hierarchyCaption,
			byte[] hierarchyNotes, int[] hYear, int[] hQuarter, int[] hMonth, int[] hWeek, int[] hDay) {
		return libcatJNI.CATNewDateHierarchy(hConnection, hRefDim, hDateHier, hierarchyName, hierarchyCaption, hierarchyNotes, hYear, hQuarter, hMonth, hWeek, hDay);
	}

	public static int CATGetDateFormatList(int hDatePart, int[] output) {
		return libcatJNI.CATGetDateFormatList(hDatePart, output);
	}

	/**
	 * format and length are the caller's arrays for the native side to fill on each call.
	 */
	public static int CATGetNextDateFormat(int hDatePart, byte[] format, int[] length) {
		return libcatJNI.CATGetNextDateFormat(hDatePart, format, length);
	}

	/**
	 * The five date-part handles are plain ints passed in the order year, quarter, month, week,
	 * day.
	 */
	public static int CATBuildDateHierarchy(int hDateHier, int[] output, int hYear, int hQuarter, int hMonth, int hWeek,
			int hDay, byte[] format, byte[] startDate, byte[] endDate, byte[] weeks, byte[] days) {
		return libcatJNI.CATBuildDateHierarchy(hDateHier, output, hYear, hQuarter, hMonth, hWeek, hDay, format, startDate,
				endDate, weeks, days);
	}

	public static int CATSQLTerm(int hDb, CAT_SQL_GENERATION_E eSQLGeneration, byte[] inputFileName, byte[] outputFileName) {
		return libcatJNI.CATSQLTerm(hDb, eSQLGeneration.swigValue(), inputFileName, outputFileName);
	}

	public static int CATSQLFreeResources(int hSQL) {
		return libcatJNI.CATSQLFreeResources(hSQL);
	}

	/**
	 * hSQL and numSources are arrays, while CATSQLGetNextSource below takes hSQL as a plain int.
	 */
	public static int CATSQLGetSources(int[] hSQL, byte[] driverName, boolean bExtendedSearch, int[] numSources) {
		return libcatJNI.CATSQLGetSources(hSQL, driverName, bExtendedSearch, numSources);
	}

	public static int CATSQLGetNextSource(int hSQL, byte[] source, int[] length) {
		return libcatJNI.CATSQLGetNextSource(hSQL, source, length);
	}

	/**
	 * Same pattern as CATSQLGetSources, with CATSQLGetNextSchema taking hSQL as a plain int.
	 */
	public static int CATSQLGetSchema(int[] hSQL, byte[] connectString, int[] numSchema) {
		return libcatJNI.CATSQLGetSchema(hSQL, connectString, numSchema);
	}

	public static int CATSQLGetNextSchema(int hSQL, byte[] schema, int[] length) {
		return libcatJNI.CATSQLGetNextSchema(hSQL, schema, length);
	}

	public static int CATSQLTestConnection(byte[] driverName, byte[] itemString) {
		return libcatJNI.CATSQLTestConnection(driverName, itemString);
	}

	/**
	 * handles reaches native code only as a getCPtr() address, while hSQL and count are plain Java
	 * arrays.
	 */
	public static int CATSQLGetObjectList(byte[] connectString, int[] hSQL, SWIGTYPE_p_int handles, int[] count) {
		return libcatJNI.CATSQLGetObjectList(connectString, hSQL, SWIGTYPE_p_int.getCPtr(handles), count);
	}

	/**
	 * This is the same as CATSQLGetObjectList with a schema filter added. handles is passed as a raw
	 * native address.
	 */
	public static int CATSQLGetObjectListBySchema(byte[] connectString, byte[] schema, int[] hSQL,
			SWIGTYPE_p_int handles, int[] count) {
		return libcatJNI.CATSQLGetObjectListBySchema(connectString, schema, hSQL, SWIGTYPE_p_int.getCPtr(handles), count);
	}

	public static int CATSQLGetSingleObject(byte[] connectString, byte[] objectName, int[] hSQL, int[] hObject) {
		return libcatJNI.CATSQLGetSingleObject(connectString, objectName, hSQL, hObject);
	}

	/**
	 * Both eProp and eSQLGeneration are converted before the call, so neither may be null.
	 */
	public static int CATSQLGetObjectProperty(int hObject, CAT_PROPERTY_E eProp,
			CAT_SQL_GENERATION_E eSQLGeneration, byte[] value, int[] length) {
		return libcatJNI.CATSQLGetObjectProperty(hObject, eProp.swigValue(), eSQLGeneration.swigValue(), value, length);
	}

	public static int CATSQLGetColumnList(int hObject, int[] hSQL, SWIGTYPE_p_int columns, int[] count) {
		return libcatJNI.CATSQLGetColumnList(hObject, hSQL, SWIGTYPE_p_int.getCPtr(columns), count);
	}

	public static int CATSQLGetColumnProperty(int hColumn, CAT_PROPERTY_E eProp, CAT_SQL_GENERATION_E eSQLGeneration,
			byte[] value, int[] length) {
		return libcatJNI.CATSQLGetColumnProperty(hColumn, eProp.swigValue(), eSQLGeneration.swigValue(), value, length);
	}

	public static int CATSQLGetObjectStatements(int hObject, CAT_SQL_GENERATION_E eSQLGeneration, int[] hSQL,
			int[] count) {
		return libcatJNI.CATSQLGetObjectStatements(hObject, eSQLGeneration.swigValue(), hSQL, count);
	}

	/**
	 * name and statement each come with their own length array, so the two results are reported
	 * separately.
	 */
	public static int CATSQLGetNextStatement(int hSQL, byte[] name, int[] nameLength, byte[] statement, int[] statementLength) {
		return libcatJNI.CATSQLGetNextStatement(hSQL, name, nameLength, statement, statementLength);
	}

	public static int CATSQLConnect(byte[] driverName, byte[] itemString, int[] output) {
		return libcatJNI.CATSQLConnect(driverName, itemString, output);
	}

	public static int CATSQLDisconnect(int hDBConnect) {
		return libcatJNI.CATSQLDisconnect(hDBConnect);
	}

	/**
	 * bReadOnly and, in CATSQLEndTransaction, bCommit are forwarded with the connection handle and
	 * nothing else.
	 */
	public static int CATSQLBeginTransaction(int hDBConnect, boolean bReadOnly) {
		return libcatJNI.CATSQLBeginTransaction(hDBConnect, bReadOnly);
	}

	public static int CATSQLEndTransaction(int hDBConnect, boolean bCommit) {
		return libcatJNI.CATSQLEndTransaction(hDBConnect, bCommit);
	}

	/**
	 * This variant takes an open hDBConnect, while CATSQLPrepareSelect below takes a connectString
	 * and puts hSQL first.
	 */
	public static int CATSQLPrepareSelectDBConnect(int hDBConnect, byte[] sql,
			CAT_SQL_GENERATION_E eSQLGeneration, int[] hSQL, int[] numColumns) {
		return libcatJNI.CATSQLPrepareSelectDBConnect(hDBConnect, sql, eSQLGeneration.swigValue(), hSQL, numColumns);
	}

	public static int CATSQLExecuteImmediateDBConnect(int hDBConnect, byte[] sql,
			CAT_SQL_GENERATION_E eSQLGeneration, int[] output) {
		return libcatJNI.CATSQLExecuteImmediateDBConnect(hDBConnect, sql, eSQLGeneration.swigValue(), output);
	}

	public static int CATSQLGetSingleObjectDBConnect(int hDBConnect, byte[] objectName, int[] hSQL, int[] hObject) {
		return libcatJNI.CATSQLGetSingleObjectDBConnect(hDBConnect, objectName, hSQL, hObject);
	}

	public static int CATSQLPrepareSelect(int[] hSQL, byte[] connectString, byte[] sql,
			CAT_SQL_GENERATION_E eSQLGeneration, int[] numColumns) {
		return libcatJNI.CATSQLPrepareSelect(hSQL, connectString, sql, eSQLGeneration.swigValue(), numColumns);
	}

	public static int CATSQLSelectColumnInfo(int hSQL, int ColumnNo, byte[] info, int[] length) {
		return libcatJNI.CATSQLSelectColumnInfo(hSQL, ColumnNo, info, length);
	}

	/**
	 * output is the caller's array, handed to native code with the statement handle.
	 */
	public static int CATSQLNextRow(int hSQL, int[] output) {
		return libcatJNI.CATSQLNextRow(hSQL, output);
	}

	/**
	 * ColumnNo is passed unchecked, and value with length are the caller's arrays for the result.
	 */
	public static int CATSQLColumnValue(int hSQL, int ColumnNo, byte[] value, int[] length) {
		return libcatJNI.CATSQLColumnValue(hSQL, ColumnNo, value, length);
	}

	public static int CATSQLGetExecutedSQL(int hSQL, byte[] sql, int[] length) {
		return libcatJNI.CATSQLGetExecutedSQL(hSQL, sql, length);
	}

	public static int CATSQLEndSelect(int hSQL) {
		return libcatJNI.CATSQLEndSelect(hSQL);
	}

	public static int CATSQLExecuteImmediate(byte[] connectString, byte[] sql,
			CAT_SQL_GENERATION_E eSQLGeneration, int[] output) {
		return libcatJNI.CATSQLExecuteImmediate(connectString, sql, eSQLGeneration.swigValue(), output);
	}

	public static int CATSQLNewSelect(int[] output) {
		return libcatJNI.CATSQLNewSelect(output);
	}

	/**
	 * nColumn is passed as a plain int together with the table handle and column name.
	 */
	public static int CATSQLAddColumnToSelect(int hSQL, int hTableSQL, byte[] columnName,
			CAT_SQL_GENERATION_E eSQLGeneration, int nColumn) {
		return libcatJNI.CATSQLAddColumnToSelect(hSQL, hTableSQL, columnName, eSQLGeneration.swigValue(), nColumn);
	}

	/**
	 * Two flags, a restriction buffer and the generation mode go in, and sql with length come back
	 * through the caller's arrays.
	 */
	public static int CATSQLGenerateSelectSQL(int hSQL, boolean bMakeDistinct, boolean bRemoveDuplicates,
			byte[] restriction, CAT_SQL_GENERATION_E eSQLGeneration, byte[] sql, int[] length) {
		return libcatJNI.CATSQLGenerateSelectSQL(hSQL, bMakeDistinct, bRemoveDuplicates, restriction,
				eSQLGeneration.swigValue(), sql, length);
	}

	public static int CATPublishFunction(int hFunction) {
		return libcatJNI.CATPublishFunction(hFunction);
	}

	public static int CATFunctionNameInUse(byte[] functionName, boolean[] output) {
		return libcatJNI.CATFunctionNameInUse(functionName, output);
	}

	public static int CATNameAsIdentifier(CAT_HANDLETYPE_E eType, byte[] name, byte[] identifier, int[] length) {
		return libcatJNI.CATNameAsIdentifier(eType.swigValue(), name, identifier, length);
	}

	/**
	 * requiredPrecision and requiredScale are two separate boolean arrays, one per answer.
	 */
	public static int CATDataTypeInfo(byte[] dataType, boolean[] requiredPrecision, boolean[] requiredScale) {
		return libcatJNI.CATDataTypeInfo(dataType, requiredPrecision, requiredScale);
	}

	/**
	 * precision and scale are forwarded as given, with no range check in Java.
	 */
	public static int CATCheckPrecisionScale(byte[] dataType, int precision, int scale) {
		return libcatJNI.CATCheckPrecisionScale(dataType, precision, scale);
	}

	public static int CATCompareConnections(int hConn1, int hConn2, boolean[] output) {
		return libcatJNI.CATCompareConnections(hConn1, hConn2, output);
	}

	/**
	 * PositionInList is passed unchanged next to the converted handle type and the script bytes.
	 */
	public static int CATExecuteScript(int hContext, CAT_HANDLETYPE_E eHandleType, int hParent, int PositionInList,
			byte[] script, int[] output) {
		return libcatJNI.CATExecuteScript(hContext, eHandleType.swigValue(), hParent, PositionInList, script, output);
	}

	public static int CATExecuteExternalFunction(byte[] library, byte[] functionName, byte[] externalFunctionName, int[] output) {
		return libcatJNI.CATExecuteExternalFunction(library, functionName, externalFunctionName, output);
	}

	/**
	 * CATBWCreate has an int[] output and hBuild, while the CATBW calls after it take an int
	 * hBuildWiz.
	 */
	public static int CATBWCreate(int hConnection, int[] output, int hBuild) {
		return libcatJNI.CATBWCreate(hConnection, output, hBuild);
	}

	public static int CATBWAnalyseDatastream(int hBuildWiz) {
		return libcatJNI.CATBWAnalyseDatastream(hBuildWiz);
	}

	public static int CATBWResetDefaults(int hBuildWiz, CAT_HANDLETYPE_E eHandleType) {
		return libcatJNI.CATBWResetDefaults(hBuildWiz, eHandleType.swigValue());
	}

	public static int CATBWUpdateBuild(int hBuildWiz, CAT_HANDLETYPE_E eHandleType) {
		return libcatJNI.CATBWUpdateBuild(hBuildWiz, eHandleType.swigValue());
	}

	public static int CATBWComplete(int hBuildWiz) {
		return libcatJNI.CATBWComplete(hBuildWiz);
	}

	public static int CATCanDeleteItem(int hHandle, int[] output) {
		return libcatJNI.CATCanDeleteItem(hHandle, output);
	}

	/**
	 * The only method here that returns a Java String; it takes a single char and forwards it
	 * unchanged.
	 */
	public static String CATComponentTypeName(char type) {
		return libcatJNI.CATComponentTypeName(type);
	}

	public static int CATTrackSCDAttributes(int hDimBuild, boolean bSurrogates, boolean bSCD) {
		return libcatJNI.CATTrackSCDAttributes(hDimBuild, bSurrogates, bSCD);
	}

	public static int CATCleanupBuildWizard(int hBuildWizard) {
		return libcatJNI.CATCleanupBuildWizard(hBuildWizard);
	}

	/**
	 * bDependsOn and bExhaustive are forwarded as given after the handles address and count array.
	 */
	public static int CATGetDependencies(int hHandle, SWIGTYPE_p_int handles, int[] count, boolean bDependsOn,
			boolean bExhaustive) {
		return libcatJNI.CATGetDependencies(hHandle, SWIGTYPE_p_int.getCPtr(handles), count, bDependsOn, bExhaustive);
	}

	public static int CATGetHandleText(int hHandle, byte[] text, int[] length) {
		return libcatJNI.CATGetHandleText(hHandle, text, length);
	}

	public static int CATExportToPackage(int hConnection, byte[] fileName, byte[] notes) {
		return libcatJNI.CATExportToPackage(hConnection, fileName, notes);
	}

	public static int CATAnalyzePackage(int hConnection, byte[] fileName, int[] output) {
		return libcatJNI.CATAnalyzePackage(hConnection, fileName, output);
	}

	public static int CATVerifyPackageComponent(int hConnection, int hComp) {
		return libcatJNI.CATVerifyPackageComponent(hConnection, hComp);
	}

	public static int CATExtractVariables(int hContext, int hParent, byte[] script, int[] output) {
		return libcatJNI.CATExtractVariables(hContext, hParent, script, output);
	}

	public static int CATNewDefaultVariables(int hExp, int hJobStream, int hContext) {
		return libcatJNI.CATNewDefaultVariables(hExp, hJobStream, hContext);
	}

	public static int CATSubstituteVariables(int hExp, byte[] text, int[] length) {
		return libcatJNI.CATSubstituteVariables(hExp, text, length);
	}

	public static int CATSubstituteBuildVariables(int hExp) {
		return libcatJNI.CATSubstituteBuildVariables(hExp);
	}

	public static int CATExtractBuildVariables(int hBuild, int[] output) {
		return libcatJNI.CATExtractBuildVariables(hBuild, output);
	}

	/**
	 * Returns two results through the int[] arrays hExp and hRefWithVariables, with depth limits
	 * passed unchecked.
	 */
	public static int CATExtractRefVariables(int hRef, int min_depth, int max_depth, int[] hExp, int[] hRefWithVariables) {
		return libcatJNI.CATExtractRefVariables(hRef, min_depth, max_depth, hExp, hRefWithVariables);
	}

	public static int CATSubstituteRefVariables(int hExp, int hRef) {
		return libcatJNI.CATSubstituteRefVariables(hExp, hRef);
	}

	public static int CATExtractDataStreamVariables(int hDataStream, int[] output) {
		return libcatJNI.CATExtractDataStreamVariables(hDataStream, output);
	}

	public static int CATSubstituteDataStreamVariables(int hDataStream, int hExp, int[] output) {
		return libcatJNI.CATSubstituteDataStreamVariables(hDataStream, hExp, output);
	}

	/**
	 * precision, scale and bIsVariable go through unchanged with the name, type and value buffers.
	 */
	public static int CATSetVariableInExpression(int hExp, byte[] name, byte[] type, int precision, int scale,
			byte[] value, boolean bIsVariable) {
		return libcatJNI.CATSetVariableInExpression(hExp, name, type, precision, scale, value, bIsVariable);
	}

	public static int CATDuplicateHandle(int hHandle, int[] output) {
		return libcatJNI.CATDuplicateHandle(hHandle, output);
	}

	/**
	 * output comes first; dbAlias and sql are raw bytes, and both flags are passed as given.
	 */
	public static int CATCalculateResultSet(int[] output, byte[] dbAlias, byte[] sql, boolean bNative, boolean bPrepare) {
		return libcatJNI.CATCalculateResultSet(output, dbAlias, sql, bNative, bPrepare);
	}

	public static int CATApplyResultSet(int hResultSet, int hDataSource) {
		return libcatJNI.CATApplyResultSet(hResultSet, hDataSource);
	}

	public static int CATClearCatalogComponents(byte[] driverName, byte[] itemString) {
		return libcatJNI.CATClearCatalogComponents(driverName, itemString);
	}

	public static int CATUIExportComponent(int hObject, byte[] fileName) {
		return libcatJNI.CATUIExportComponent(hObject, fileName);
	}

	/**
	 * CATStartUIImportComponent and CATEndUIImportComponent bracket CATUIImportComponent by name
	 * and take only the connection handle.
	 */
	public static int CATStartUIImportComponent(int hConnection) {
		return libcatJNI.CATStartUIImportComponent(hConnection);
	}

	/**
	 * unique_id is a plain int among six byte buffers, all forwarded in declaration order.
	 */
	public static int CATUIImportComponent(int hConnection, byte[] type, byte[] name, byte[] uuid, int unique_id,
			byte[] version, byte[] revision, byte[] fileName) {
		return libcatJNI.CATUIImportComponent(hConnection, type, name, uuid, unique_id, version, revision, fileName);
	}

	public static int CATEndUIImportComponent(int hConnection) {
		return libcatJNI.CATEndUIImportComponent(hConnection);
	}

	public static int CATIsComponentHandle(int Hdl, boolean[] output) {
		return libcatJNI.CATIsComponentHandle(Hdl, output);
	}

	/**
	 * CATCheckEarlyArriving and CATCheckLateArriving share one signature: a boolean result plus a
	 * problem message with its length array.
	 */
	public static int CATCheckEarlyArriving(int hDimension, int hRef, boolean[] output, byte[] problemMessage, int[] length) {
		return libcatJNI.CATCheckEarlyArriving(hDimension, hRef, output, problemMessage, length);
	}

	public static int CATCheckLateArriving(int hDimension, int hRef, boolean[] output, byte[] problemMessage, int[] length) {
		return libcatJNI.CATCheckLateArriving(hDimension, hRef, output, problemMessage, length);
	}

	public static int CATImportComponentFromSCCDownload(int hConnection, int hComponent, int[] output) {
		return libcatJNI.CATImportComponentFromSCCDownload(hConnection, hComponent, output);
	}

	public static int CATImportFromPackage(int hConnection, int hPackage) {
		return libcatJNI.CATImportFromPackage(hConnection, hPackage);
	}

	/**
	 * fn_ptr reaches native code only as the address from getCPtr(), and nothing is returned.
	 */
	public static void CATSetCallback(SWIGTYPE_p_void fn_ptr) {
		libcatJNI.CATSetCallback(SWIGTYPE_p_void.getCPtr(fn_ptr));
	}

	/**
	 * CATReuseHandles and CATSizeHandleArray are void and forward one value each.
	 */
	public static void CATReuseHandles(boolean bReuse) {
		libcatJNI.CATReuseHandles(bReuse);
	}

	public static void CATSizeHandleArray(int nHandles) {
		libcatJNI.CATSizeHandleArray(nHandles);
	}

	/**
	 * eType must not be null. name is passed as given.
	 */
	public static int CATValidName(CAT_HANDLETYPE_E eType, byte[] name) {
		return libcatJNI.CATValidName(eType.swigValue(), name);
	}

	/**
	 * The data-stream calls run through the same hDataStream handle; CATNextRowDataStream reports
	 * through idxDataSource and result.
	 */
	public static int CATPrepareDataStream(int hDataStream, int hExp) {
		return libcatJNI.CATPrepareDataStream(hDataStream, hExp);
	}

	public static int CATNextRowDataStream(int hDataStream, int hExp, int[] idxDataSource, int[] result) {
		return libcatJNI.CATNextRowDataStream(hDataStream, hExp, idxDataSource, result);
	}

	public static int CATDataStreamItemValue(int hDataStreamItem, byte[] value, int[] length) {
		return libcatJNI.CATDataStreamItemValue(hDataStreamItem, value, length);
	}

	public static int CATEndDataStream(int hDataStream) {
		return libcatJNI.CATEndDataStream(hDataStream);
	}

	/**
	 * The only method that takes a Java String as its text argument; every other text argument in
	 * this class is a byte[].
	 */
	public static void SetInterfaceEncoding_L(String Encoding) {
		libcatJNI.SetInterfaceEncoding_L(Encoding);
	}

}
