/*
 * Declares the Java entry points of a native catalog library. Every member is a static native
 * method with no Java body, so all behaviour is in native code bound at call time, and calling a
 * method whose native symbol is not loaded throws UnsatisfiedLinkError. Catalog objects cross the
 * boundary as int handles: one call writes a handle into an int[] slot, and later calls take that
 * int by value. Native memory crosses as long addresses, and text crosses as byte arrays whose
 * encoding the caller picks. Most methods return an int status, and their results come back
 * through single-element int[], boolean[] or byte[] buffers. The new_, assign, value and delete_
 * families at the end allocate and read native cells whose addresses fit those long parameters.
 */
package com.norbevia.dm.catapi.jni;

/**
 * Package-private and made only of static members, so it can be reached only from classes in
 * com.norbevia.dm.catapi.jni, and no instance of it holds any state.
 */
class libcatJNI {
  /**
   * Returns an int status, like most methods here; Java gives these values no meaning, so callers
   * must read them against the native library's codes.
   */
  public final static native int CATInitialize();
  /**
   * The one-element int array is an out parameter: the native side writes the list size into
   * output[0], so callers must pass an array of length at least one.
   */
  public final static native int CATGetList(int eList, int[] output);
  /**
   * The caller supplies the byte buffer and its size in bufferSize[0]; the native side reports the
   * byte count it needs or has written back through the same element, so a call with a buffer that
   * is too small can be repeated with a larger one.
   */
  public final static native int CATGetListItem(int eList, int nIndex, byte[] buffer, int[] bufferSize);
  /**
   * Same buffer-and-size shape as CATGetListItem, but keyed by a property code eProp instead of a
   * list and an index.
   */
  public final static native int CATGetAPIInfo(int eProp, byte[] buffer, int[] bufferSize);
  /**
   * Takes no arguments, like CATInitialize, so any state it affects is held inside the native
   * library rather than passed in from Java.
   */
  public final static native int CATTerminate();
  /**
   * driverName and itemString form the same pair that CATConnect, CATSQLTestConnection,
   * CATSQLConnect and CATClearCatalogComponents take, so one encoded pair can be reused across
   * these calls.
   */
  public final static native int CATCreateCatalog(byte[] driverName, byte[] itemString);
  /**
   * The target handle, the execute flag and the script file name all go to the native side
   * unchanged; no checking happens in Java.
   */
  public final static native int CATManageSchema(byte[] schemaName, int hTarget, byte[] scriptType, boolean bExecute, byte[] scriptFileName);
  /**
   * RunId is a plain int, not a handle; path with length is the same buffer pairing seen in
   * CATGetListItem's buffer and bufferSize.
   */
  public final static native int CATLogFilePath(byte[] componentType, byte[] componentName, int RunId, byte[] path, int[] length);
  public final static native int CATCatalogTableName(byte[] tableName, byte[] catalogTableName, int[] length);
  public final static native int CATCatalogColumnName(byte[] tableName, byte[] columnName, byte[] catalogColumnName, int[] length);
  /**
   * excludeNames is one byte array with nExcludeNames as a separate count, so several names travel
   * packed into a single buffer; Java never checks that the count agrees with what the buffer
   * holds.
   */
  public final static native int CATGetNewName2(int hHandle, byte[] name, int[] length, byte[] excludeNames, int nExcludeNames);
  /**
   * handles is a native pointer value, not a Java object; passing a value that did not
   * come from the native layer leaves the outcome to native code.
   */
  public final static native int CATSuggestStarJoin(int hDimension, long handles, int[] count, boolean[] output);
  /**
   * bIgnoreAlterTableDeliveries goes in by value as a jboolean; the results come back only through
   * the native memory at handles and through the count cell.
   */
  public final static native int CATGetIncompatibleTableList(int hBuild, long handles, int[] count, boolean bIgnoreAlterTableDeliveries);
  public final static native int CATTableListMessage(int hTables, byte[] message, int[] length);
  public final static native int CATDropTableList(int hTables);
  public final static native int CATFreeTableList(int hTables);
  public final static native int CATDocumentCatalog(int hConnection, byte[] masterFileName, byte[] outputFileName, byte[] documentType);
  /**
   * severity here is a long passed by value, while CATGetMessage takes its severity as a long
   * pointer; the signature alone does not show whether this one is an address or a level.
   */
  public final static native int CATCheckMessageHandle(int hMessage, int[] messageCount, long severity);
  /**
   * Reason and severity are passed as long pointers, which fits the CAT_REASON_E_p and
   * CAT_SEVERITY_E_p helpers below: allocate one, pass its pointer here, read the result with its
   * value method, then delete it.
   */
  public final static native int CATGetMessage(int hMessage, int MessageNo, long reason, long severity, byte[] message, int[] length);
  /**
   * Declared void, so unlike most calls it returns no status, and a failure inside it cannot be
   * seen through a return value.
   */
  public final static native void CATFreeMessages(int hMessage);
  public final static native int CATSetInterest(int eClient);
  /**
   * A single call yields several outputs: two int[] cells for the schema versions, and
   * sccParameters with length in the buffer pairing.
   */
  public final static native int CATDetermineCatalogDetails(int hDBConnect, int[] schemaVersion, int[] priorSchemaVersion, byte[] sccParameters, int[] length);
  /**
   * hConnection is an out parameter; the connected handle is written into hConnection[0].
   */
  public final static native int CATConnect(int[] hConnection, byte[] driverName, byte[] itemString);
  /**
   * Same out-parameter convention as CATConnect: the upgraded connection handle is written into
   * hConnection[0].
   */
  public final static native int CATUpgradeCatalog(int[] hConnection, byte[] name, byte[] source, byte[] backupName, boolean bRedundant);
  public final static native int CATMigrateHistory(int hConnection, int MigrateLevel, byte[] time);
  public final static native int CATReconnect(int hConnection);
  public final static native int CATDisconnect(int hConnection);
  public final static native int CATCheckCatalog(int hConnection);
  public final static native int CATSaveCatalog(int hConnection);
  public final static native int CATCopyCatalog(int hFromConnection, int hToConnection);
  public final static native int CATBackupCatalog(int hConnection, byte[] fileName);
  public final static native int CATRestoreCatalog(int hConnection, byte[] fileName);
  public final static native int CATOpenComponent(int hComponent);
  public final static native int CATCloseComponent(int hComponent);
  /**
   * output is the single-cell slot for a new handle, the same shape used by CATCopyItem,
   * CATDuplicateHandle and CATDuplicateJobStreamNode.
   */
  public final static native int CATCopyComponent(int hComponent, int[] output);
  /**
   * min_depth and max_depth reach native code unchecked, so a min_depth greater than max_depth is
   * passed on as it is.
   */
  public final static native int CATShowRefData(int hRefItem, int min_depth, int max_depth, boolean bRemoveUnusedFosters, int[] output);
  /**
   * handles is a native address that receives item handles, and count is its int[] cell; a long
   * from new_int_a or int_a_cast has the right type for this parameter.
   */
  public final static native int CATGetEnvironmentHandles(int eItem, long handles, int[] count);
  public final static native int CATGetItemHandles(int hHandle, int eItem, long handles, int[] count);
  public final static native int CATGetComponentHandle(int hHandle, int[] output);
  /**
   * The ByProperty variants add eProp, a byte[] value and a case-sensitivity flag to the plain
   * handle queries, and keep the same handles and count outputs.
   */
  public final static native int CATGetEnvironmentHandlesByProperty(int eItem, int eProp, byte[] value, boolean bCaseSensitive, long handles, int[] count);
  public final static native int CATGetItemHandlesByProperty(int hHandle, int eItem, int eProp, byte[] value, boolean bCaseSensitive, long handles, int[] count);
  public final static native int CATNewItem(int hHandle, int eItem, int[] output);
  public final static native int CATAssociateItems(int hHandle1, int hHandle2);
  public final static native int CATDissociateItems(int hHandle1, int hHandle2);
  public final static native int CATRemoveItemAssociation(int hHandle, int eHandleType);
  public final static native int CATDeleteItem(int hHandle);
  /**
   * Takes the same single handle as CATDeleteItem; CATCanDeleteItem further down answers through
   * an int[] cell rather than as a flag.
   */
  public final static native int CATForceDeleteItem(int hHandle);
  public final static native int CATDuplicateJobStreamNode(int hNode, int[] output);
  public final static native int CATJobStreamNodeConnection(int hFromNode, int hToNode, boolean bJoin);
  public final static native int CATJobStreamNodeConnectionStatus(int hFromNode, int hToNode, boolean bStatus);
  /**
   * Result flag is written into output[0]; contrast CATJobStreamNodeConnectionStatus just
   * above, which passes the flag in by value.
   */
  public final static native int CATGetJobStreamNodeConnectionStatus(int hFromNode, int hToNode, boolean[] output);
  /**
   * hNodes is a native address of a node-handle array, and nNodes is its element count; Java does
   * not check the count against the allocation, so it must not exceed what new_int_a was given.
   */
  public final static native int CATCreateJobStreamNodeFromNodes(long hNodes, int nNodes, int[] output);
  public final static native int CATSetCollectionElementType(int hElement, int eItem);
  public final static native int CATSubscribeToBuildElement(int hElement, boolean bFactDeliveries);
  public final static native int CATCopyItem(int hHandle, int[] output);
  public final static native int CATCreateDSMapping(int hDataSourceItem, int hDataStreamItem, int hPivotValue);
  /**
   * value with length follows the buffer pairing; the setter on the next line takes no length
   * cell.
   */
  public final static native int CATGetPropertyString(int hHandle, int eProp, byte[] value, int[] length);
  public final static native int CATSetPropertyString(int hHandle, int eProp, byte[] value);
  /**
   * feature names the action as bytes, and the answer comes back in output[0] as a jboolean.
   */
  public final static native int CATActionEnabled(int hRefFeature, byte[] feature, boolean[] output);
  /**
   * phMDCollections is an address with nMDCollections as its count, the same pointer-plus-count
   * shape as CATCreateJobStreamNodeFromNodes.
   */
  public final static native int CATExportMetadata(int hConnection, byte[] name, byte[] notes, long phMDCollections, int nMDCollections, boolean bAllDimensions, byte[] outputFileName);
  /**
   * output is a native pointer, for instance from new_CAT_HANDLETYPE_E_p; the handle type
   * is read back through CAT_HANDLETYPE_E_p_value.
   */
  public final static native int CATGetHandleType(int hHandle, long output);
  public final static native int CATFreeHandle(int hHdl);
  /**
   * The comparison happens in native code, and the answer comes back in output[0].
   */
  public final static native int CATIsSameObject(int hHdl1, int hHdl2, boolean[] output);
  /**
   * Eight column-name buffers follow the output slot; all of them are byte[], so the compiler
   * cannot catch a swapped pair, and argument order is the only guard.
   */
  public final static native int CATNewStarSchemaWizard(int hConnection, int[] output, byte[] surrogateKeyColumnName, byte[] startDateColumnName, byte[] endDateColumnName, byte[] createDateColumnName, byte[] lastUpdateDateColumnName, byte[] currentIndicatorColumnName, byte[] currentIndicatorCurrentValue, byte[] currentIndicatorPastValue);
  public final static native int CATCompleteStarSchemaWizard(int hBuildWiz, boolean bCancel, int[] output);
  public final static native int CATCreateTemplateTable(int[] output, int hTemplate, byte[] tableName);
  /**
   * The hierarchy wizard calls share one int hHierWiz; the Type1, Type2 and Type3 constructors
   * differ in which database, table and column arguments they take up front.
   */
  public final static native int CATNewHierarchyType1(int hConnection, int hRefDim, int hDb, int[] output, int hTableSQL, byte[] hierarchyName, byte[] hierarchyCaption, byte[] hierarchyNotes);
  public final static native int CATAddLevelType1(int hHierWiz, byte[] levelName, byte[] levelCaption, byte[] levelNotes, byte[] columnForID, byte[] columnForCAPTION);
  public final static native int CATAddLevelAttribute(int hHierWiz, byte[] levelName, byte[] attributeName, byte[] columnForAttribute);
  public final static native int CATRemoveLevelAttribute(int hHierWiz, byte[] levelName, byte[] attributeName);
  public final static native int CATAddHierarchyAttribute(int hHierWiz, byte[] attributeName, byte[] columnForAttribute);
  public final static native int CATRemoveHierarchyAttribute(int hHierWiz, byte[] attributeName);
  public final static native int CATOrderHierWizardLevel(int hHierWiz, byte[] levelName, int Order);
  /**
   * The five trailing byte[] arguments share a type and are matched only by position, so order
   * alone keeps the all-level name, caption and notes apart from id and caption.
   */
  public final static native int CATCompleteHierWizard(int hHierWiz, int[] output, byte[] allLevelName, byte[] allLevelCaption, byte[] allLevelNotes, byte[] id, byte[] caption);
  public final static native int CATCancelHierWizard(int hHierWiz);
  public final static native int CATNewHierarchyType2(int hConnection, int hRefDim, int hDb, int[] output, int hTableSQL, byte[] hierarchyName, byte[] hierarchyCaption, byte[] hierarchyNotes, byte[] columnForID, byte[] columnForCAPTION, byte[] columnForPARENT, byte[] columnForLevelName, byte[] topParent);
  public final static native int CATFindLevelsType2(int hHierWiz, int[] output);
  /**
   * LevelNo is a plain int index, and Java does not check its range.
   */
  public final static native int CATIdAtLevelType2(int hHierWiz, int LevelNo, byte[] id, int[] length);
  public final static native int CATAddLevelType2(int hHierWiz, byte[] levelName, byte[] levelCaption, byte[] levelNotes, byte[] id);
  public final static native int CATNewHierarchyType3(int hConnection, int hRefDim, int[] output, byte[] hierarchyName, byte[] hierarchyCaption, byte[] hierarchyNotes);
  public final static native int CATAddLevelType3(int hHierWiz, byte[] levelName, byte[] levelCaption, byte[] levelNotes, int hDb, int hTableSQL, byte[] columnForID, byte[] columnForCAPTION, byte[] columnForPARENT);
  public final static native int CATDeleteHierWizLevel(int hHierWiz, byte[] levelName);
  /**
   * One call fills six int[] cells, one for the hierarchy in hDateHier and one for each date part;
   * CATBuildDateHierarchy later takes those part values back by value.
   */
  public final static native int CATNewDateHierarchy(int hConnection, int hRefDim, int[] hDateHier, byte[] hierarchyName, byte[] hierarchyCaption, byte[] hierarchyNotes, int[] hYear, int[] hQuarter, int[] hMonth, int[] hWeek, int[] hDay);
  public final static native int CATGetDateFormatList(int hDatePart, int[] output);
  public final static native int CATGetNextDateFormat(int hDatePart, byte[] format, int[] length);
  /**
   * The five part handles and the format, startDate, endDate, weeks and days buffers are matched
   * only by position; the dates are raw bytes, and Java does not parse them.
   */
  public final static native int CATBuildDateHierarchy(int hDateHier, int[] output, int hYear, int hQuarter, int hMonth, int hWeek, int hDay, byte[] format, byte[] startDate, byte[] endDate, byte[] weeks, byte[] days);
  /**
   * eSQLGeneration is an int code that many SQL calls here pass through, and Java never checks its
   * range.
   */
  public final static native int CATSQLTerm(int hDb, int eSQLGeneration, byte[] inputFileName, byte[] outputFileName);
  public final static native int CATSQLFreeResources(int hSQL);
  /**
   * hSQL is passed as an array, so the native side can write a handle into its first
   * element.
   */
  public final static native int CATSQLGetSources(int[] hSQL, byte[] driverName, boolean bExtendedSearch, int[] numSources);
  /**
   * It has no index parameter, so successive results can differ only through state held natively
   * behind hSQL; CATSQLGetNextSchema and CATGetNextDateFormat share this shape.
   */
  public final static native int CATSQLGetNextSource(int hSQL, byte[] source, int[] length);
  public final static native int CATSQLGetSchema(int[] hSQL, byte[] connectString, int[] numSchema);
  public final static native int CATSQLGetNextSchema(int hSQL, byte[] schema, int[] length);
  /**
   * A connection test needs only the driver and item pair, with no handle.
   */
  public final static native int CATSQLTestConnection(byte[] driverName, byte[] itemString);
  /**
   * hSQL is an out cell, while handles and count receive the object list, so one call yields both
   * a handle and an address-backed array.
   */
  public final static native int CATSQLGetObjectList(byte[] connectString, int[] hSQL, long handles, int[] count);
  public final static native int CATSQLGetObjectListBySchema(byte[] connectString, byte[] schema, int[] hSQL, long handles, int[] count);
  /**
   * Same outputs as CATSQLGetSingleObjectDBConnect, but reached from a connect string instead of
   * an open connection handle.
   */
  public final static native int CATSQLGetSingleObject(byte[] connectString, byte[] objectName, int[] hSQL, int[] hObject);
  public final static native int CATSQLGetObjectProperty(int hObject, int eProp, int eSQLGeneration, byte[] value, int[] length);
  public final static native int CATSQLGetColumnList(int hObject, int[] hSQL, long columns, int[] count);
  public final static native int CATSQLGetColumnProperty(int hColumn, int eProp, int eSQLGeneration, byte[] value, int[] length);
  public final static native int CATSQLGetObjectStatements(int hObject, int eSQLGeneration, int[] hSQL, int[] count);
  /**
   * Two buffer pairs come back at once: name with nameLength and statement with statementLength,
   * each length cell tied to its own array.
   */
  public final static native int CATSQLGetNextStatement(int hSQL, byte[] name, int[] nameLength, byte[] statement, int[] statementLength);
  /**
   * Unlike CATConnect, the output slot comes last here, after the driver and item buffers.
   */
  public final static native int CATSQLConnect(byte[] driverName, byte[] itemString, int[] output);
  public final static native int CATSQLDisconnect(int hDBConnect);
  /**
   * The bReadOnly flag reaches the native side as a JNI jboolean.
   */
  public final static native int CATSQLBeginTransaction(int hDBConnect, boolean bReadOnly);
  public final static native int CATSQLEndTransaction(int hDBConnect, boolean bCommit);
  /**
   * Returns the select handle in hSQL[0] and the column count in numColumns[0]; Java never checks
   * the ColumnNo passed to CATSQLSelectColumnInfo or CATSQLColumnValue against that count.
   */
  public final static native int CATSQLPrepareSelectDBConnect(int hDBConnect, byte[] sql, int eSQLGeneration, int[] hSQL, int[] numColumns);
  public final static native int CATSQLExecuteImmediateDBConnect(int hDBConnect, byte[] sql, int eSQLGeneration, int[] output);
  public final static native int CATSQLGetSingleObjectDBConnect(int hDBConnect, byte[] objectName, int[] hSQL, int[] hObject);
  /**
   * Same outputs as CATSQLPrepareSelectDBConnect, but the connection comes from a connect string
   * instead of an open handle, and hSQL moves to the front.
   */
  public final static native int CATSQLPrepareSelect(int[] hSQL, byte[] connectString, byte[] sql, int eSQLGeneration, int[] numColumns);
  public final static native int CATSQLSelectColumnInfo(int hSQL, int ColumnNo, byte[] info, int[] length);
  /**
   * output[0] tells the caller whether a row was fetched; iteration continues with
   * CATSQLColumnValue and ends with CATSQLEndSelect.
   */
  public final static native int CATSQLNextRow(int hSQL, int[] output);
  /**
   * value with length follows the buffer pairing, and ColumnNo is passed on with no range check in
   * Java.
   */
  public final static native int CATSQLColumnValue(int hSQL, int ColumnNo, byte[] value, int[] length);
  public final static native int CATSQLGetExecutedSQL(int hSQL, byte[] sql, int[] length);
  public final static native int CATSQLEndSelect(int hSQL);
  public final static native int CATSQLExecuteImmediate(byte[] connectString, byte[] sql, int eSQLGeneration, int[] output);
  public final static native int CATSQLNewSelect(int[] output);
  public final static native int CATSQLAddColumnToSelect(int hSQL, int hTableSQL, byte[] columnName, int eSQLGeneration, int nColumn);
  /**
   * bMakeDistinct and bRemoveDuplicates are separate jboolean flags; restriction travels as raw
   * bytes, and the generated text comes back through the sql and length pair.
   */
  public final static native int CATSQLGenerateSelectSQL(int hSQL, boolean bMakeDistinct, boolean bRemoveDuplicates, byte[] restriction, int eSQLGeneration, byte[] sql, int[] length);
  public final static native int CATPublishFunction(int hFunction);
  public final static native int CATFunctionNameInUse(byte[] functionName, boolean[] output);
  public final static native int CATNameAsIdentifier(int eType, byte[] name, byte[] identifier, int[] length);
  /**
   * Two boolean[] cells answer together whether the type needs a precision and a scale;
   * CATCheckPrecisionScale takes those two values as plain ints.
   */
  public final static native int CATDataTypeInfo(byte[] dataType, boolean[] requiredPrecision, boolean[] requiredScale);
  public final static native int CATCheckPrecisionScale(byte[] dataType, int precision, int scale);
  public final static native int CATCompareConnections(int hConn1, int hConn2, boolean[] output);
  /**
   * PositionInList is a plain int, and Java does not check its range.
   */
  public final static native int CATExecuteScript(int hContext, int eHandleType, int hParent, int PositionInList, byte[] script, int[] output);
  public final static native int CATExecuteExternalFunction(byte[] library, byte[] functionName, byte[] externalFunctionName, int[] output);
  /**
   * The build wizard handle comes back in output[0]; the later CATBW calls and
   * CATCleanupBuildWizard take an int of that kind by value.
   */
  public final static native int CATBWCreate(int hConnection, int[] output, int hBuild);
  public final static native int CATBWAnalyseDatastream(int hBuildWiz);
  public final static native int CATBWResetDefaults(int hBuildWiz, int eHandleType);
  public final static native int CATBWUpdateBuild(int hBuildWiz, int eHandleType);
  public final static native int CATBWComplete(int hBuildWiz);
  public final static native int CATCanDeleteItem(int hHandle, int[] output);
  /**
   * Besides SetInterfaceEncoding_L, this is the only method that moves text as a String, and the
   * only one that returns one; type is a single 16-bit Java char.
   */
  public final static native String CATComponentTypeName(char type);
  public final static native int CATTrackSCDAttributes(int hDimBuild, boolean bSurrogates, boolean bSCD);
  public final static native int CATCleanupBuildWizard(int hBuildWizard);
  public final static native int CATGetDependencies(int hHandle, long handles, int[] count, boolean bDependsOn, boolean bExhaustive);
  public final static native int CATGetHandleText(int hHandle, byte[] text, int[] length);
  public final static native int CATExportToPackage(int hConnection, byte[] fileName, byte[] notes);
  public final static native int CATAnalyzePackage(int hConnection, byte[] fileName, int[] output);
  public final static native int CATVerifyPackageComponent(int hConnection, int hComp);
  public final static native int CATExtractVariables(int hContext, int hParent, byte[] script, int[] output);
  public final static native int CATNewDefaultVariables(int hExp, int hJobStream, int hContext);
  public final static native int CATSubstituteVariables(int hExp, byte[] text, int[] length);
  public final static native int CATSubstituteBuildVariables(int hExp);
  public final static native int CATExtractBuildVariables(int hBuild, int[] output);
  /**
   * One call fills two int[] cells, hExp and hRefWithVariables; min_depth and max_depth pass
   * through unchecked, as in CATShowRefData.
   */
  public final static native int CATExtractRefVariables(int hRef, int min_depth, int max_depth, int[] hExp, int[] hRefWithVariables);
  public final static native int CATSubstituteRefVariables(int hExp, int hRef);
  public final static native int CATExtractDataStreamVariables(int hDataStream, int[] output);
  public final static native int CATSubstituteDataStreamVariables(int hDataStream, int hExp, int[] output);
  /**
   * precision and scale go as plain ints alongside the byte[] name, type and value, and
   * bIsVariable is a separate flag.
   */
  public final static native int CATSetVariableInExpression(int hExp, byte[] name, byte[] type, int precision, int scale, byte[] value, boolean bIsVariable);
  public final static native int CATDuplicateHandle(int hHandle, int[] output);
  public final static native int CATCalculateResultSet(int[] output, byte[] dbAlias, byte[] sql, boolean bNative, boolean bPrepare);
  public final static native int CATApplyResultSet(int hResultSet, int hDataSource);
  public final static native int CATClearCatalogComponents(byte[] driverName, byte[] itemString);
  public final static native int CATUIExportComponent(int hObject, byte[] fileName);
  public final static native int CATStartUIImportComponent(int hConnection);
  /**
   * unique_id is the only int among six byte[] fields, so argument order alone keeps type, name,
   * uuid, version, revision and fileName apart.
   */
  public final static native int CATUIImportComponent(int hConnection, byte[] type, byte[] name, byte[] uuid, int unique_id, byte[] version, byte[] revision, byte[] fileName);
  public final static native int CATEndUIImportComponent(int hConnection);
  public final static native int CATIsComponentHandle(int Hdl, boolean[] output);
  public final static native int CATCheckEarlyArriving(int hDimension, int hRef, boolean[] output, byte[] problemMessage, int[] length);
  public final static native int CATCheckLateArriving(int hDimension, int hRef, boolean[] output, byte[] problemMessage, int[] length);
  public final static native int CATImportComponentFromSCCDownload(int hConnection, int hComponent, int[] output);
  public final static native int CATImportFromPackage(int hConnection, int hPackage);
  /**
   * Declared void and given a raw address, so Java can neither check that fn_ptr is a callable
   * function of the expected form nor see a failure.
   */
  public final static native void CATSetCallback(long fn_ptr);
  /**
   * Like CATSizeHandleArray on the next line, this is void, so the setting reports no status back
   * to Java.
   */
  public final static native void CATReuseHandles(boolean bReuse);
  public final static native void CATSizeHandleArray(int nHandles);
  public final static native int CATValidName(int eType, byte[] name);
  public final static native int CATPrepareDataStream(int hDataStream, int hExp);
  /**
   * idxDataSource and result are separate int[] cells filled by the same row step.
   */
  public final static native int CATNextRowDataStream(int hDataStream, int hExp, int[] idxDataSource, int[] result);
  public final static native int CATDataStreamItemValue(int hDataStreamItem, byte[] value, int[] length);
  public final static native int CATEndDataStream(int hDataStream);
  /**
   * The returned long is not a Java object, so the garbage collector never frees what it points
   * to, and each value needs a matching delete_int_a call.
   */
  public final static native long new_int_a(int nelements);
  /**
   * After this call the long still holds the same number, so Java cannot tell a released address
   * from a live one.
   */
  public final static native void delete_int_a(long jarg1);
  /**
   * Takes both the address and the int_a object; passing the object keeps it reachable for the
   * whole call. jarg2 is an element index with no bounds check in Java.
   */
  public final static native int int_a_getitem(long jarg1, int_a jarg1_,int jarg2);
  public final static native void int_a_setitem(long jarg1, int_a jarg1_, int jarg2,int jarg3);
  /**
   * Returns a long of the same type that the handles parameters above accept.
   */
  public final static native long int_a_cast(long jarg1, int_a jarg1_);
  /**
   * Accepts any long, so a value that did not come from the native layer passes through unchecked.
   */
  public final static native long int_a_frompointer(long jarg1);
  /**
   * The severity, reason and handle-type families follow one pattern: new_ allocates a cell,
   * assign writes an int into it, value reads it back, and delete_ releases it.
   */
  public final static native long new_CAT_SEVERITY_E_p();
  public final static native void delete_CAT_SEVERITY_E_p(long jarg1);
  public final static native void CAT_SEVERITY_E_p_assign(long jarg1, CAT_SEVERITY_E_p jarg1_,int jarg2);
  public final static native int CAT_SEVERITY_E_p_value(long jarg1, CAT_SEVERITY_E_p jarg1_);
  public final static native long CAT_SEVERITY_E_p_cast(long jarg1, CAT_SEVERITY_E_p jarg1_);
  public final static native long CAT_SEVERITY_E_p_frompointer(long jarg1);
  public final static native long new_CAT_REASON_E_p();
  public final static native void delete_CAT_REASON_E_p(long jarg1);
  public final static native void CAT_REASON_E_p_assign(long jarg1, CAT_REASON_E_p jarg1_,int jarg2);
  public final static native int CAT_REASON_E_p_value(long jarg1, CAT_REASON_E_p jarg1_);
  public final static native long CAT_REASON_E_p_cast(long jarg1, CAT_REASON_E_p jarg1_);
  public final static native long CAT_REASON_E_p_frompointer(long jarg1);
  public final static native long new_CAT_HANDLETYPE_E_p();
  public final static native void delete_CAT_HANDLETYPE_E_p(long jarg1);
  public final static native void CAT_HANDLETYPE_E_p_assign(long jarg1, CAT_HANDLETYPE_E_p jarg1_,int jarg2);
  public final static native int CAT_HANDLETYPE_E_p_value(long jarg1, CAT_HANDLETYPE_E_p jarg1_);
  public final static native long CAT_HANDLETYPE_E_p_cast(long jarg1, CAT_HANDLETYPE_E_p jarg1_);
  public final static native long CAT_HANDLETYPE_E_p_frompointer(long jarg1);
  /**
   * Takes the encoding name as a Java String, which JNI converts; being void, it returns no
   * status, so a name the native side rejects is not reported through a return value.
   */
  public final static native void SetInterfaceEncoding_L(String Encoding);
}
