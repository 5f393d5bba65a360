package com.norbevia.dm.catapi.jni;

/**
 * Static JNI entry points into the native catalog library; every method is native, so a Java
 * signature must match its native symbol exactly or the call fails at link time with
 * UnsatisfiedLinkError. The class is package-private, so only code in this package can reach these
 * calls.
 */
class libcatJNI {
  /**
   * Returns an int status code, as nearly every method here does; results come back through the
   * array parameters rather than the return value.
   */
  public final static native int CATInitialize();
  /**
   * The one-element int array is an out parameter: the native side writes the list size into
   * listSize[0], so callers must pass an array of length at least one.
   */
  public final static native int CATGetList(int handle, int[] listSize);
  /**
   * The caller supplies the byte buffer and its size in byteSize[0]; the native side reports the
   * byte count it needs or has written back through the same element, so a call with a buffer that
   * is too small can be repeated with a larger one.
   */
  public final static native int CATGetListItem(int listHandle, int item, byte[] bytes, int[] byteSize);
  public final static native int CATGetAPIInfo(int item, byte[] bytes, int[] byteSize);
  public final static native int CATTerminate();
  public final static native int CATCreateCatalog(byte[] catalogName, byte[] catalogType);
  /**
   * The upgrade value, the downgrade flag and the log file name all go to the native side
   * unchanged; no checking happens in Java.
   */
  public final static native int CATManageSchema(byte[] catalogName, int upgrade, byte[] context, boolean allowDowngrade, byte[] logFileName);
  public final static native int CATLogFilePath(byte[] catalogName, byte[] context, int type, byte[] path, int[] pathByteSize);
  public final static native int CATCatalogTableName(byte[] catalogName, byte[] xmlComponent, int[] tableByteSize);
  public final static native int CATCatalogColumnName(byte[] catalogName, byte[] xmlComponent, byte[] tableName, int[] columnByteSize);
  public final static native int CATGetNewName2(int connectionHandle, byte[] newName, int[] newNameByteSize, byte[] oldName, int target);
  /**
   * The long callback is a native pointer value, not a Java object; passing a value that did not
   * come from the native layer leaves the outcome to native code.
   */
  public final static native int CATSuggestStarJoin(int modelHandle, long callback, int[] fromSize, boolean[] clear);
  public final static native int CATGetIncompatibleTableList(int modelHandle, long callback, int[] listSize, boolean sessionConnection);
  public final static native int CATTableListMessage(int listHandle, byte[] message, int[] messageSize);
  public final static native int CATDropTableList(int listHandle);
  public final static native int CATFreeTableList(int listHandle);
  public final static native int CATDocumentCatalog(int catalogHandle, byte[] csvName, byte[] dbName, byte[] strFilter);
  public final static native int CATCheckMessageHandle(int handle, int[] jniHandle, long callback);
  /**
   * Severity and reason are passed as long pointers, which fits the CAT_SEVERITY_E_p and
   * CAT_REASON_E_p helpers below: allocate one, pass its pointer here, read the result with its
   * _value method, then delete it.
   */
  public final static native int CATGetMessage(int messageHandle, int index, long severity, long reason, byte[] bytes, int[] byteSize);
  /**
   * Returns void, so a failure to free a message handle cannot be reported to the caller.
   */
  public final static native void CATFreeMessages(int nHandle);
  public final static native int CATSetInterest(int messageHandle);
  public final static native int CATDetermineCatalogDetails(int catalogHandle, int[] nAPIVersion, int[] nCatVersion, byte[] catalogType, int[] catalogByteSize);
  /**
   * catalogHandle is an out parameter; the connected handle is written into catalogHandle[0].
   */
  public final static native int CATConnect(int[] catalogHandle, byte[] strInfo, byte[] strPassword);
  /**
   * Same out-parameter convention as CATConnect: the upgraded connection handle is written into
   * catalogHandle[0].
   */
  public final static native int CATUpgradeCatalog(int[] catalogHandle, byte[] strInfo, byte[] strPassword, byte[] strType, boolean bReturnUpgradeError);
  public final static native int CATMigrateHistory(int catalogHandle, int options, byte[] path);
  public final static native int CATReconnect(int handle);
  public final static native int CATDisconnect(int catalogHandle);
  public final static native int CATCheckCatalog(int catalogHandle);
  public final static native int CATSaveCatalog(int catalogHandle);
  public final static native int CATCopyCatalog(int catalogHandle, int copyHandle);
  public final static native int CATBackupCatalog(int catalogHandle, byte[] strInfo);
  public final static native int CATRestoreCatalog(int catalogHandle, byte[] strInfo);
  public final static native int CATOpenComponent(int itemHandle);
  public final static native int CATCloseComponent(int itemHandle);
  public final static native int CATCopyComponent(int handle, int[] newHandle);
  public final static native int CATShowRefData(int handleType, int type, int catalogHandle, boolean Create, int[] handleIndex);
  public final static native int CATGetEnvironmentHandles(int handle, long callback, int[] jniHandles);
  public final static native int CATGetItemHandles(int handle, int componentType, long callback, int[] jniHandles);
  public final static native int CATGetComponentHandle(int handle, int[] jniHandles);
  public final static native int CATGetEnvironmentHandlesByProperty(int handle, int property, byte[] bytes, boolean sensitive, long callback, int[] jniHandles);
  public final static native int CATGetItemHandlesByProperty(int handle, int componentType, int property, byte[] bytes, boolean sensitive, long callback, int[] jniHandles);
  public final static native int CATNewItem(int itemHandle, int newItemtype, int[] newItemHandle);
  public final static native int CATAssociateItems(int handle, int relatedItemHandle);
  public final static native int CATDissociateItems(int handle, int relatedItemHandle);
  public final static native int CATRemoveItemAssociation(int handle, int relatedItemHandle);
  public final static native int CATDeleteItem(int itemHandle);
  public final static native int CATForceDeleteItem(int itemHandle);
  public final static native int CATDuplicateJobStreamNode(int handle, int[] newHandle);
  public final static native int CATJobStreamNodeConnection(int firstNodeHandle, int secondNodeHandle, boolean disconnect);
  public final static native int CATJobStreamNodeConnectionStatus(int handle1, int handle2, boolean connected);
  /**
   * Result flag is written into connected[0]; contrast CATJobStreamNodeConnectionStatus just
   * above, which passes the flag in by value.
   */
  public final static native int CATGetJobStreamNodeConnectionStatus(int handle1, int handle2, boolean[] connected);
  public final static native int CATCreateJobStreamNodeFromNodes(long callback, int nodeType, int[] buildHandle);
  public final static native int CATSetCollectionElementType(int collectionHandle, int elementType);
  public final static native int CATSubscribeToBuildElement(int handle, boolean subscribe);
  public final static native int CATCopyItem(int handle, int[] copyHandle);
  public final static native int CATCreateDSMapping(int dataItemHandle, int dataSourceHandle, int dataMappingFlag);
  public final static native int CATGetPropertyString(int itemHandle, int property, byte[] propertyValue, int[] valueSize);
  public final static native int CATSetPropertyString(int itemHandle, int property, byte[] propertyValue);
  public final static native int CATActionEnabled(int itemHandle, byte[] strAction, boolean[] bEnabled);
  public final static native int CATExportMetadata(int envHandle, byte[] strInfo, byte[] strPrefix, long callback, int nFlags, boolean bDirectory, byte[] pbOutputPath);
  /**
   * enumDescriptor is a native pointer, for instance from new_CAT_HANDLETYPE_E_p; the handle type
   * is read back through CAT_HANDLETYPE_E_p_value.
   */
  public final static native int CATGetHandleType(int itemHandle, long enumDescriptor);
  public final static native int CATFreeHandle(int handle);
  public final static native int CATIsSameObject(int firstHandle, int secondHandle, boolean[] same);
  public final static native int CATNewStarSchemaWizard(int handle, int[] handleIndex, byte[] strInfoModel, byte[] strInfoFact, byte[] strInfoDimension1, byte[] strInfoDimension2, byte[] strInfoDimension3, byte[] strInfoDimension4, byte[] strInfoDimension5, byte[] strInfoDimension6);
  public final static native int CATCompleteStarSchemaWizard(int handle, boolean bGenerate, int[] handleIndex);
  public final static native int CATCreateTemplateTable(int[] newTable, int hEnvironment, byte[] strName);
  public final static native int CATNewHierarchyType1(int handle, int hModel, int nHierarchyType, int[] hHier, int nLevels, byte[] strLevel, byte[] strNLS, byte[] strTable);
  public final static native int CATAddLevelType1(int handle, byte[] strNewDimension, byte[] strNewKey, byte[] strNLSFormat, byte[] strForeign, byte[] strMatch);
  public final static native int CATAddLevelAttribute(int hHier, byte[] strLevelName, byte[] strAttributeName, byte[] strAttributeExp);
  public final static native int CATRemoveLevelAttribute(int hHier, byte[] strLevelName, byte[] strAttributeName);
  public final static native int CATAddHierarchyAttribute(int hHier, byte[] strAttributeName, byte[] strAttributeExp);
  public final static native int CATRemoveHierarchyAttribute(int hHier, byte[] strAttributeName);
  public final static native int CATOrderHierWizardLevel(int handle, byte[] strInfoLevel, int nNewPos);
  public final static native int CATCompleteHierWizard(int handle, int[] newHierHandle, byte[] strInfoNew, byte[] strInfoLabel, byte[] strInfoDescription, byte[] strInfoSort, byte[] strInfoDisplay);
  public final static native int CATCancelHierWizard(int handle);
  public final static native int CATNewHierarchyType2(int handle, int hModel, int nHierarchyType, int[] hHier, int nLevels, byte[] strLevel, byte[] nlsLEvel, byte[] nlsmap, byte[] pkey, byte[] strDbKey, byte[] strName, byte[] strSource, byte[] hier);
  public final static native int CATFindLevelsType2(int recordHandle, int[] hHier);
  public final static native int CATIdAtLevelType2(int handle, int nLevelID, byte[] strInfoID, int[] strInfoIDSize);
  public final static native int CATAddLevelType2(int handle, byte[] strNewName, byte[] strNewNLS, byte[] strNewPKey, byte[] strNewDBKey);
  public final static native int CATNewHierarchyType3(int handle, int hModel, int[] hHier, byte[] strLevel, byte[] strNLS, byte[] strTable);
  public final static native int CATAddLevelType3(int handle, byte[] strNewDimension, byte[] strNewNLS, byte[] strNewPKey, int nNewPKeyType, int nTemplate, byte[] strPkeyTable, byte[] strForeignKeyName, byte[] strForeignKeyValue);
  public final static native int CATDeleteHierWizLevel(int handle, byte[] strInfoLevel);
  /**
   * Each level array receives native handles; callers size the arrays to match what the native
   * call writes.
   */
  public final static native int CATNewDateHierarchy(int handle, int hModel, int[] hTopHier, byte[] strInfoLevel, byte[] strInfoNLSL, byte[] strInfoNKey, int[] hYearLevels, int[] hQuarterLevels, int[] hMonthLevels, int[] hDayLevels, int[] hWeekLevels);
  public final static native int CATGetDateFormatList(int connectionHandle, int[] listHandle);
  public final static native int CATGetNextDateFormat(int listHandle, byte[] bytesFormat, int[] formatSize);
  public final static native int CATBuildDateHierarchy(int handle, int[] hNewHier, int nYears, int nQuarters, int nMonths, int nStartDay, int nDays, byte[] strInfoLevel, byte[] strInfoNLS, byte[] strInfoNKey, byte[] strInfoSort, byte[] strInfoDisplay);
  public final static native int CATSQLTerm(int connectionHandle, int nFlags, byte[] strInfo1, byte[] bytes);
  public final static native int CATSQLFreeResources(int connectionHandle);
  /**
   * connectionHandle is passed as an array, so the native side can write a handle into its first
   * element.
   */
  public final static native int CATSQLGetSources(int[] connectionHandle, byte[] bytes, boolean bFullLoad, int[] nResultHandle);
  public final static native int CATSQLGetNextSource(int connectionHandle, byte[] bytes, int[] bytesSize);
  public final static native int CATSQLGetSchema(int[] connectionHandle, byte[] bytes, int[] nResultHandle);
  public final static native int CATSQLGetNextSchema(int connectionHandle, byte[] bytes, int[] bytesSize);
  public final static native int CATSQLTestConnection(byte[] strInfo, byte[] strPassword);
  public final static native int CATSQLGetObjectList(byte[] bytes, int[] connectHandle, long callback, int[] nResultHandle);
  public final static native int CATSQLGetObjectListBySchema(byte[] bytes, byte[] bytes1, int[] connectHandle, long callback, int[] nResultHandle);
  public final static native int CATSQLGetSingleObject(byte[] bytes, byte[] bytes1, int[] connectHandle, int[] nResultHandle);
  public final static native int CATSQLGetObjectProperty(int objHandle, int propID, int nIndex, byte[] strInfoName, int[] nameSize);
  public final static native int CATSQLGetColumnList(int objHandle, int[] connectHandle, long callback, int[] nResultHandle);
  public final static native int CATSQLGetColumnProperty(int colHandle, int colID, int nProperty, byte[] strInfoID, int[] strInfoIDSize);
  public final static native int CATSQLGetObjectStatements(int objHandle, int nStatementType, int[] connectHandle, int[] nResultHandle);
  public final static native int CATSQLGetNextStatement(int statementList, byte[] bytes, int[] nameSize, byte[] strInfoSQL, int[] sqlSize);
  public final static native int CATSQLConnect(byte[] strInfo, byte[] strPassword, int[] connectHandle);
  public final static native int CATSQLDisconnect(int connectionHandle);
  /**
   * The parameter is named nLevel but declared boolean; the native side receives a JNI jboolean.
   */
  public final static native int CATSQLBeginTransaction(int connectionHandle, boolean nLevel);
  public final static native int CATSQLEndTransaction(int connectionHandle, boolean nOptions);
  public final static native int CATSQLPrepareSelectDBConnect(int nAPIVersion, byte[] strInfoSQL, int depth, int[] connectionHandle, int[] connectHandle);
  public final static native int CATSQLExecuteImmediateDBConnect(int nAPIVersion, byte[] strInfoSQL, int depth, int[] connectHandle);
  public final static native int CATSQLGetSingleObjectDBConnect(int nAPIVersion, byte[] bytes, int[] i, int[] j);
  public final static native int CATSQLPrepareSelect(int[] connectionHandle, byte[] bytes, byte[] strInfoSQL, int options, int[] connectHandle);
  public final static native int CATSQLSelectColumnInfo(int connectionHandle, int nIndex, byte[] strInfoName, int[] nameSize);
  /**
   * hasRow[0] tells the caller whether a row was fetched; iteration continues with
   * CATSQLColumnValue and ends with CATSQLEndSelect.
   */
  public final static native int CATSQLNextRow(int connectionHandle, int[] hasRow);
  public final static native int CATSQLColumnValue(int connectionHandle, int nIndex, byte[] strInfoValue, int[] valueSize);
  public final static native int CATSQLGetExecutedSQL(int connectionHandle, byte[] strInfoSQL, int[] sqlSize);
  public final static native int CATSQLEndSelect(int connectionHandle);
  public final static native int CATSQLExecuteImmediate(byte[] bytes, byte[] strInfoSQL, int depth, int[] connectHandle);
  public final static native int CATSQLNewSelect(int[] connectionHandle);
  public final static native int CATSQLAddColumnToSelect(int connectionHandle, int nColumnID, byte[] strInfoValue, int type, int nFlags);
  public final static native int CATSQLGenerateSelectSQL(int connectionHandle, boolean distinct, boolean star, byte[] from, int disposition, byte[] flags, int[] bytesSize);
  public final static native int CATPublishFunction(int connectionHandle);
  public final static native int CATFunctionNameInUse(byte[] bytes, boolean[] exists);
  public final static native int CATNameAsIdentifier(int connectionHandle, byte[] bytesIn, byte[] bytesOut, int[] nameSize);
  public final static native int CATDataTypeInfo(byte[] strInfoName, boolean[] isNumeric, boolean[] compare);
  public final static native int CATCheckPrecisionScale(byte[] strLength, int nPrecision, int nScale);
  public final static native int CATCompareConnections(int hConnect, int hConnect2, boolean[] same);
  public final static native int CATExecuteScript(int handle, int type, int apiVersion, int clientLcvid, byte[] strInfo, int[] resultLength);
  public final static native int CATExecuteExternalFunction(byte[] strName, byte[] strInfo1, byte[] strInfo2, int[] nResultSize);
  public final static native int CATBWCreate(int hModel, int[] hBW, int nType);
  public final static native int CATBWAnalyseDatastream(int hBW);
  public final static native int CATBWResetDefaults(int hBW, int nType);
  public final static native int CATBWUpdateBuild(int hBW, int nType);
  public final static native int CATBWComplete(int hBW);
  public final static native int CATCanDeleteItem(int itemHandle, int[] canBeDeleted);
  /**
   * One of the few methods that returns an object; the Java char is a 16-bit unsigned value,
   * passed as a jchar.
   */
  public final static native String CATComponentTypeName(char nCompType);
  public final static native int CATTrackSCDAttributes(int hTable, boolean bZap, boolean bResetCheckSum);
  public final static native int CATCleanupBuildWizard(int hBW);
  public final static native int CATGetDependencies(int handle, long enumDependencies, int[] hRecords, boolean bEmptyResultSet, boolean bForward);
  public final static native int CATGetHandleText(int hItem, byte[] pbName, int[] pnSize);
  public final static native int CATExportToPackage(int handle, byte[] strInfoEnv, byte[] strInfoPackage);
  public final static native int CATAnalyzePackage(int handle, byte[] strInfoPackage, int[] hConflicts);
  public final static native int CATVerifyPackageComponent(int handle, int nUserApproval);
  public final static native int CATExtractVariables(int handle, int hTable, byte[] strInfoExpression, int[] hResultSet);
  public final static native int CATNewDefaultVariables(int handle, int hModel, int nFlags);
  public final static native int CATSubstituteVariables(int handle, byte[] strString, int[] nSize);
  public final static native int CATSubstituteBuildVariables(int handle);
  public final static native int CATExtractBuildVariables(int handle, int[] hResultSet);
  public final static native int CATExtractRefVariables(int handle, int hEnv, int nFlags, int[] hResultSet, int[] nRecords);
  public final static native int CATSubstituteRefVariables(int handle, int hEnv);
  public final static native int CATExtractDataStreamVariables(int handle, int[] hResultSet);
  public final static native int CATSubstituteDataStreamVariables(int handle, int nFlags, int[] nError);
  public final static native int CATSetVariableInExpression(int handle, byte[] strRelVar, byte[] strAbsVar, int nPrePeriods, int nPostPeriods, byte[] strEnvName, boolean bForce);
  public final static native int CATDuplicateHandle(int handle, int[] handleIndex);
  public final static native int CATCalculateResultSet(int[] hRecords, byte[] strInfoExpression, byte[] strInfoSortExpression, boolean bForceCalculation, boolean bAllowCELs);
  public final static native int CATApplyResultSet(int handle, int catalogHandle);
  public final static native int CATClearCatalogComponents(byte[] bytes, byte[] bytes1);
  public final static native int CATUIExportComponent(int itemHandle, byte[] strInfo);
  public final static native int CATStartUIImportComponent(int itemHandle);
  public final static native int CATUIImportComponent(int itemHandle, byte[] strInfo1, byte[] strInfo2, byte[] strInfo3, int nAction, byte[] strInfo4, byte[] strInfo5, byte[] strInfoOriginalName);
  public final static native int CATEndUIImportComponent(int itemHandle);
  public final static native int CATIsComponentHandle(int itemHandle, boolean[] isComp);
  public final static native int CATCheckEarlyArriving(int handle, int nBWHandle, boolean[] bMore, byte[] pbName, int[] cbNameSize);
  public final static native int CATCheckLateArriving(int handle, int buildHandle, boolean[] bMoreLate, byte[] pName, int[] cbNameSize);
  public final static native int CATImportComponentFromSCCDownload(int hComp, int type, int[] hNewComp);
  public final static native int CATImportFromPackage(int itemHandle, int nItemType);
  /**
   * Stores a native callback pointer; it returns void, so no status is reported.
   */
  public final static native void CATSetCallback(long message);
  public final static native void CATReuseHandles(boolean reuse);
  /**
   * Size passed straight to native code with no range check in Java; a negative or zero value is
   * handled only by native code.
   */
  public final static native void CATSizeHandleArray(int size);
  public final static native int CATValidName(int handle, byte[] strInfo1);
  public final static native int CATPrepareDataStream(int buildHandle, int nFlags);
  public final static native int CATNextRowDataStream(int handle, int type, int[] nExtract, int[] chunks);
  public final static native int CATDataStreamItemValue(int buildHandle, byte[] strInfo1, int[] nRemaining);
  public final static native int CATEndDataStream(int buildHandle);
  /**
   * Allocates a native int array of nelements and returns its address as a long; it stays
   * allocated until delete_int_a is called with that address, since the JVM garbage collector
   * never frees native memory.
   */
  public final static native long new_int_a(int nelements);
  /**
   * Frees the array allocated by new_int_a; the address must not be used after this call.
   */
  public final static native void delete_int_a(long jarg1);
  /**
   * jarg1 is the raw pointer and jarg1_ the Java wrapper that owns it; passing the wrapper keeps
   * it reachable during the call. The index is not checked in Java, so an out-of-range index
   * reaches native memory.
   */
  public final static native int int_a_getitem(long jarg1, int_a jarg1_,int jarg2);
  public final static native void int_a_setitem(long jarg1, int_a jarg1_, int jarg2,int jarg3);
  /**
   * Returns the same native address as a raw long; it neither copies nor takes ownership.
   */
  public final static native long int_a_cast(long jarg1, int_a jarg1_);
  /**
   * Wraps an existing native address; the result does not own that memory, so deleting it can free
   * memory that other code still holds.
   */
  public final static native long int_a_frompointer(long jarg1);
  /**
   * Allocates one native severity slot, to be passed to CATGetMessage and freed with
   * delete_CAT_SEVERITY_E_p.
   */
  public final static native long new_CAT_SEVERITY_E_p();
  public final static native void delete_CAT_SEVERITY_E_p(long jarg1);
  public final static native void CAT_SEVERITY_E_p_assign(long jarg1, CAT_SEVERITY_E_p jarg1_,int jarg2);
  public final static native int CAT_SEVERITY_E_p_value(long jarg1, CAT_SEVERITY_E_p jarg1_);
  public final static native long CAT_SEVERITY_E_p_cast(long jarg1, CAT_SEVERITY_E_p jarg1_);
  public final static native long CAT_SEVERITY_E_p_frompointer(long jarg1);
  /**
   * Allocates one native reason slot, following the same allocate, use, delete pattern as the
   * severity helpers.
   */
  public final static native long new_CAT_REASON_E_p();
  public final static native void delete_CAT_REASON_E_p(long jarg1);
  public final static native void CAT_REASON_E_p_assign(long jarg1, CAT_REASON_E_p jarg1_,int jarg2);
  public final static native int CAT_REASON_E_p_value(long jarg1, CAT_REASON_E_p jarg1_);
  public final static native long CAT_REASON_E_p_cast(long jarg1, CAT_REASON_E_p jarg1_);
  public final static native long CAT_REASON_E_p_frompointer(long jarg1);
  /**
   * Allocates one native handle-type slot, for use with CATGetHandleType.
   */
  public final static native long new_CAT_HANDLETYPE_E_p();
  public final static native void delete_CAT_HANDLETYPE_E_p(long jarg1);
  public final static native void CAT_HANDLETYPE_E_p_assign(long jarg1, CAT_HANDLETYPE_E_p jarg1_,int jarg2);
  public final static native int CAT_HANDLETYPE_E_p_value(long jarg1, CAT_HANDLETYPE_E_p jarg1_);
  public final static native long CAT_HANDLETYPE_E_p_cast(long jarg1, CAT_HANDLETYPE_E_p jarg1_);
  public final static native long CAT_HANDLETYPE_E_p_frompointer(long jarg1);
  /**
   * Sets the character encoding the native side uses to interpret the byte[] strings passed in by
   * every other method; byte arrays built with a different encoding will be misread, so call this
   * before any method that exchanges text.
   */
  public final static native void SetInterfaceEncoding_L(String encoding);
}
