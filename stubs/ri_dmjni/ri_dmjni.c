/*
 * Stand-in for the native catalog engine ri_dmjni, which cannot be had. This is a thin JNI
 * trampoline and holds no logic: each native of libcatJNI passes its arguments unchanged to the
 * static Java method of the same name and signature on one of the stand-in's classes in
 * stubs/ri_dmjni/java/ri_dmjni (Core, Catalogs, Items, Wizards, Sql, Builds, Variables, Packages),
 * which does the engine's work, and returns its result. A Java exception stays pending for the
 * caller.
 */
#include <jni.h>

#define FIND(AREA, NAME, SIG) \
    jclass k = (*e)->FindClass(e, "ri_dmjni/" AREA); \
    jmethodID m = k ? (*e)->GetStaticMethodID(e, k, NAME, SIG) : NULL

/* A missing class or method leaves its Java error pending and returns 0. */
#define CALL(T, AREA, NAME, SIG, ...) \
    FIND(AREA, NAME, SIG); \
    return m ? (*e)->CallStatic##T##Method(e, k, m, ##__VA_ARGS__) : 0

#define CALLV(AREA, NAME, SIG, ...) \
    FIND(AREA, NAME, SIG); \
    if (m) (*e)->CallStaticVoidMethod(e, k, m, ##__VA_ARGS__)

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATInitialize(JNIEnv *e, jclass c)
{ CALL(Int, "Core", "CATInitialize", "()I"); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetList(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Core", "CATGetList", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetListItem(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Core", "CATGetListItem", "(II[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetAPIInfo(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Core", "CATGetAPIInfo", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATTerminate(JNIEnv *e, jclass c)
{ CALL(Int, "Core", "CATTerminate", "()I"); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCreateCatalog(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1)
{ CALL(Int, "Catalogs", "CATCreateCatalog", "([B[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATManageSchema(JNIEnv *e, jclass c, jbyteArray a0, jint a1, jbyteArray a2, jboolean a3, jbyteArray a4)
{ CALL(Int, "Catalogs", "CATManageSchema", "([BI[BZ[B)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATLogFilePath(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jint a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Catalogs", "CATLogFilePath", "([B[BI[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCatalogTableName(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Catalogs", "CATCatalogTableName", "([B[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCatalogColumnName(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Catalogs", "CATCatalogColumnName", "([B[B[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetNewName2(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2, jbyteArray a3, jint a4)
{ CALL(Int, "Items", "CATGetNewName2", "(I[B[I[BI)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSuggestStarJoin(JNIEnv *e, jclass c, jint a0, jlong a1, jintArray a2, jbooleanArray a3)
{ CALL(Int, "Wizards", "CATSuggestStarJoin", "(IJ[I[Z)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetIncompatibleTableList(JNIEnv *e, jclass c, jint a0, jlong a1, jintArray a2, jboolean a3)
{ CALL(Int, "Builds", "CATGetIncompatibleTableList", "(IJ[IZ)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATTableListMessage(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Builds", "CATTableListMessage", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDropTableList(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Builds", "CATDropTableList", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATFreeTableList(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Builds", "CATFreeTableList", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDocumentCatalog(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jbyteArray a3)
{ CALL(Int, "Catalogs", "CATDocumentCatalog", "(I[B[B[B)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCheckMessageHandle(JNIEnv *e, jclass c, jint a0, jintArray a1, jlong a2)
{ CALL(Int, "Core", "CATCheckMessageHandle", "(I[IJ)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetMessage(JNIEnv *e, jclass c, jint a0, jint a1, jlong a2, jlong a3, jbyteArray a4, jintArray a5)
{ CALL(Int, "Core", "CATGetMessage", "(IIJJ[B[I)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATFreeMessages(JNIEnv *e, jclass c, jint a0)
{ CALLV("Core", "CATFreeMessages", "(I)V", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSetInterest(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Core", "CATSetInterest", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDetermineCatalogDetails(JNIEnv *e, jclass c, jint a0, jintArray a1, jintArray a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Catalogs", "CATDetermineCatalogDetails", "(I[I[I[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATConnect(JNIEnv *e, jclass c, jintArray a0, jbyteArray a1, jbyteArray a2)
{ CALL(Int, "Catalogs", "CATConnect", "([I[B[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATUpgradeCatalog(JNIEnv *e, jclass c, jintArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jboolean a4)
{ CALL(Int, "Catalogs", "CATUpgradeCatalog", "([I[B[B[BZ)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATMigrateHistory(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2)
{ CALL(Int, "Catalogs", "CATMigrateHistory", "(II[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATReconnect(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Catalogs", "CATReconnect", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDisconnect(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Catalogs", "CATDisconnect", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCheckCatalog(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Catalogs", "CATCheckCatalog", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSaveCatalog(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Catalogs", "CATSaveCatalog", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCopyCatalog(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Catalogs", "CATCopyCatalog", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBackupCatalog(JNIEnv *e, jclass c, jint a0, jbyteArray a1)
{ CALL(Int, "Catalogs", "CATBackupCatalog", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATRestoreCatalog(JNIEnv *e, jclass c, jint a0, jbyteArray a1)
{ CALL(Int, "Catalogs", "CATRestoreCatalog", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATOpenComponent(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Items", "CATOpenComponent", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCloseComponent(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Items", "CATCloseComponent", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCopyComponent(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Items", "CATCopyComponent", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATShowRefData(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jboolean a3, jintArray a4)
{ CALL(Int, "Items", "CATShowRefData", "(IIIZ[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetEnvironmentHandles(JNIEnv *e, jclass c, jint a0, jlong a1, jintArray a2)
{ CALL(Int, "Items", "CATGetEnvironmentHandles", "(IJ[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetItemHandles(JNIEnv *e, jclass c, jint a0, jint a1, jlong a2, jintArray a3)
{ CALL(Int, "Items", "CATGetItemHandles", "(IIJ[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetComponentHandle(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Items", "CATGetComponentHandle", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetEnvironmentHandlesByProperty(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jboolean a3, jlong a4, jintArray a5)
{ CALL(Int, "Items", "CATGetEnvironmentHandlesByProperty", "(II[BZJ[I)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetItemHandlesByProperty(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jbyteArray a3, jboolean a4, jlong a5, jintArray a6)
{ CALL(Int, "Items", "CATGetItemHandlesByProperty", "(III[BZJ[I)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewItem(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2)
{ CALL(Int, "Items", "CATNewItem", "(II[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAssociateItems(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Items", "CATAssociateItems", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDissociateItems(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Items", "CATDissociateItems", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATRemoveItemAssociation(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Items", "CATRemoveItemAssociation", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDeleteItem(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Items", "CATDeleteItem", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATForceDeleteItem(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Items", "CATForceDeleteItem", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDuplicateJobStreamNode(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Items", "CATDuplicateJobStreamNode", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATJobStreamNodeConnection(JNIEnv *e, jclass c, jint a0, jint a1, jboolean a2)
{ CALL(Int, "Items", "CATJobStreamNodeConnection", "(IIZ)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATJobStreamNodeConnectionStatus(JNIEnv *e, jclass c, jint a0, jint a1, jboolean a2)
{ CALL(Int, "Items", "CATJobStreamNodeConnectionStatus", "(IIZ)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetJobStreamNodeConnectionStatus(JNIEnv *e, jclass c, jint a0, jint a1, jbooleanArray a2)
{ CALL(Int, "Items", "CATGetJobStreamNodeConnectionStatus", "(II[Z)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCreateJobStreamNodeFromNodes(JNIEnv *e, jclass c, jlong a0, jint a1, jintArray a2)
{ CALL(Int, "Items", "CATCreateJobStreamNodeFromNodes", "(JI[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSetCollectionElementType(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Items", "CATSetCollectionElementType", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSubscribeToBuildElement(JNIEnv *e, jclass c, jint a0, jboolean a1)
{ CALL(Int, "Items", "CATSubscribeToBuildElement", "(IZ)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCopyItem(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Items", "CATCopyItem", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCreateDSMapping(JNIEnv *e, jclass c, jint a0, jint a1, jint a2)
{ CALL(Int, "Builds", "CATCreateDSMapping", "(III)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetPropertyString(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Items", "CATGetPropertyString", "(II[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSetPropertyString(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2)
{ CALL(Int, "Items", "CATSetPropertyString", "(II[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATActionEnabled(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbooleanArray a2)
{ CALL(Int, "Items", "CATActionEnabled", "(I[B[Z)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExportMetadata(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jlong a3, jint a4, jboolean a5, jbyteArray a6)
{ CALL(Int, "Packages", "CATExportMetadata", "(I[B[BJIZ[B)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetHandleType(JNIEnv *e, jclass c, jint a0, jlong a1)
{ CALL(Int, "Items", "CATGetHandleType", "(IJ)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATFreeHandle(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Items", "CATFreeHandle", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATIsSameObject(JNIEnv *e, jclass c, jint a0, jint a1, jbooleanArray a2)
{ CALL(Int, "Items", "CATIsSameObject", "(II[Z)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewStarSchemaWizard(JNIEnv *e, jclass c, jint a0, jintArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jbyteArray a6, jbyteArray a7, jbyteArray a8, jbyteArray a9)
{ CALL(Int, "Wizards", "CATNewStarSchemaWizard", "(I[I[B[B[B[B[B[B[B[B)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCompleteStarSchemaWizard(JNIEnv *e, jclass c, jint a0, jboolean a1, jintArray a2)
{ CALL(Int, "Wizards", "CATCompleteStarSchemaWizard", "(IZ[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCreateTemplateTable(JNIEnv *e, jclass c, jintArray a0, jint a1, jbyteArray a2)
{ CALL(Int, "Wizards", "CATCreateTemplateTable", "([II[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewHierarchyType1(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jintArray a3, jint a4, jbyteArray a5, jbyteArray a6, jbyteArray a7)
{ CALL(Int, "Wizards", "CATNewHierarchyType1", "(III[II[B[B[B)I", a0, a1, a2, a3, a4, a5, a6, a7); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAddLevelType1(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5)
{ CALL(Int, "Wizards", "CATAddLevelType1", "(I[B[B[B[B[B)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAddLevelAttribute(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jbyteArray a3)
{ CALL(Int, "Wizards", "CATAddLevelAttribute", "(I[B[B[B)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATRemoveLevelAttribute(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2)
{ CALL(Int, "Wizards", "CATRemoveLevelAttribute", "(I[B[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAddHierarchyAttribute(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2)
{ CALL(Int, "Wizards", "CATAddHierarchyAttribute", "(I[B[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATRemoveHierarchyAttribute(JNIEnv *e, jclass c, jint a0, jbyteArray a1)
{ CALL(Int, "Wizards", "CATRemoveHierarchyAttribute", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATOrderHierWizardLevel(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jint a2)
{ CALL(Int, "Wizards", "CATOrderHierWizardLevel", "(I[BI)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCompleteHierWizard(JNIEnv *e, jclass c, jint a0, jintArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jbyteArray a6)
{ CALL(Int, "Wizards", "CATCompleteHierWizard", "(I[I[B[B[B[B[B)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCancelHierWizard(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Wizards", "CATCancelHierWizard", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewHierarchyType2(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jintArray a3, jint a4, jbyteArray a5, jbyteArray a6, jbyteArray a7, jbyteArray a8, jbyteArray a9, jbyteArray a10, jbyteArray a11, jbyteArray a12)
{ CALL(Int, "Wizards", "CATNewHierarchyType2", "(III[II[B[B[B[B[B[B[B[B)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATFindLevelsType2(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Wizards", "CATFindLevelsType2", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATIdAtLevelType2(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Wizards", "CATIdAtLevelType2", "(II[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAddLevelType2(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4)
{ CALL(Int, "Wizards", "CATAddLevelType2", "(I[B[B[B[B)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewHierarchyType3(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5)
{ CALL(Int, "Wizards", "CATNewHierarchyType3", "(II[I[B[B[B)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAddLevelType3(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jint a4, jint a5, jbyteArray a6, jbyteArray a7, jbyteArray a8)
{ CALL(Int, "Wizards", "CATAddLevelType3", "(I[B[B[BII[B[B[B)I", a0, a1, a2, a3, a4, a5, a6, a7, a8); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDeleteHierWizLevel(JNIEnv *e, jclass c, jint a0, jbyteArray a1)
{ CALL(Int, "Wizards", "CATDeleteHierWizLevel", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewDateHierarchy(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jintArray a6, jintArray a7, jintArray a8, jintArray a9, jintArray a10)
{ CALL(Int, "Wizards", "CATNewDateHierarchy", "(II[I[B[B[B[I[I[I[I[I)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetDateFormatList(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Wizards", "CATGetDateFormatList", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetNextDateFormat(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Wizards", "CATGetNextDateFormat", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBuildDateHierarchy(JNIEnv *e, jclass c, jint a0, jintArray a1, jint a2, jint a3, jint a4, jint a5, jint a6, jbyteArray a7, jbyteArray a8, jbyteArray a9, jbyteArray a10, jbyteArray a11)
{ CALL(Int, "Wizards", "CATBuildDateHierarchy", "(I[IIIIII[B[B[B[B[B)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLTerm(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jbyteArray a3)
{ CALL(Int, "Sql", "CATSQLTerm", "(II[B[B)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLFreeResources(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Sql", "CATSQLFreeResources", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetSources(JNIEnv *e, jclass c, jintArray a0, jbyteArray a1, jboolean a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLGetSources", "([I[BZ[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetNextSource(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Sql", "CATSQLGetNextSource", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetSchema(JNIEnv *e, jclass c, jintArray a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Sql", "CATSQLGetSchema", "([I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetNextSchema(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Sql", "CATSQLGetNextSchema", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLTestConnection(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1)
{ CALL(Int, "Sql", "CATSQLTestConnection", "([B[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetObjectList(JNIEnv *e, jclass c, jbyteArray a0, jintArray a1, jlong a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLGetObjectList", "([B[IJ[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetObjectListBySchema(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jintArray a2, jlong a3, jintArray a4)
{ CALL(Int, "Sql", "CATSQLGetObjectListBySchema", "([B[B[IJ[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetSingleObject(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jintArray a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLGetSingleObject", "([B[B[I[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetObjectProperty(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Sql", "CATSQLGetObjectProperty", "(III[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetColumnList(JNIEnv *e, jclass c, jint a0, jintArray a1, jlong a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLGetColumnList", "(I[IJ[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetColumnProperty(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Sql", "CATSQLGetColumnProperty", "(III[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetObjectStatements(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLGetObjectStatements", "(II[I[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetNextStatement(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Sql", "CATSQLGetNextStatement", "(I[B[I[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLConnect(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Sql", "CATSQLConnect", "([B[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLDisconnect(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Sql", "CATSQLDisconnect", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLBeginTransaction(JNIEnv *e, jclass c, jint a0, jboolean a1)
{ CALL(Int, "Sql", "CATSQLBeginTransaction", "(IZ)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLEndTransaction(JNIEnv *e, jclass c, jint a0, jboolean a1)
{ CALL(Int, "Sql", "CATSQLEndTransaction", "(IZ)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLPrepareSelectDBConnect(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jint a2, jintArray a3, jintArray a4)
{ CALL(Int, "Sql", "CATSQLPrepareSelectDBConnect", "(I[BI[I[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLExecuteImmediateDBConnect(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jint a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLExecuteImmediateDBConnect", "(I[BI[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetSingleObjectDBConnect(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLGetSingleObjectDBConnect", "(I[B[I[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLPrepareSelect(JNIEnv *e, jclass c, jintArray a0, jbyteArray a1, jbyteArray a2, jint a3, jintArray a4)
{ CALL(Int, "Sql", "CATSQLPrepareSelect", "([I[B[BI[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLSelectColumnInfo(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLSelectColumnInfo", "(II[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLNextRow(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Sql", "CATSQLNextRow", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLColumnValue(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLColumnValue", "(II[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGetExecutedSQL(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Sql", "CATSQLGetExecutedSQL", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLEndSelect(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Sql", "CATSQLEndSelect", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLExecuteImmediate(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jint a2, jintArray a3)
{ CALL(Int, "Sql", "CATSQLExecuteImmediate", "([B[BI[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLNewSelect(JNIEnv *e, jclass c, jintArray a0)
{ CALL(Int, "Sql", "CATSQLNewSelect", "([I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLAddColumnToSelect(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jint a3, jint a4)
{ CALL(Int, "Sql", "CATSQLAddColumnToSelect", "(II[BII)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSQLGenerateSelectSQL(JNIEnv *e, jclass c, jint a0, jboolean a1, jboolean a2, jbyteArray a3, jint a4, jbyteArray a5, jintArray a6)
{ CALL(Int, "Sql", "CATSQLGenerateSelectSQL", "(IZZ[BI[B[I)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATPublishFunction(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Variables", "CATPublishFunction", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATFunctionNameInUse(JNIEnv *e, jclass c, jbyteArray a0, jbooleanArray a1)
{ CALL(Int, "Variables", "CATFunctionNameInUse", "([B[Z)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNameAsIdentifier(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Sql", "CATNameAsIdentifier", "(I[B[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDataTypeInfo(JNIEnv *e, jclass c, jbyteArray a0, jbooleanArray a1, jbooleanArray a2)
{ CALL(Int, "Sql", "CATDataTypeInfo", "([B[Z[Z)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCheckPrecisionScale(JNIEnv *e, jclass c, jbyteArray a0, jint a1, jint a2)
{ CALL(Int, "Sql", "CATCheckPrecisionScale", "([BII)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCompareConnections(JNIEnv *e, jclass c, jint a0, jint a1, jbooleanArray a2)
{ CALL(Int, "Sql", "CATCompareConnections", "(II[Z)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExecuteScript(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jint a3, jbyteArray a4, jintArray a5)
{ CALL(Int, "Variables", "CATExecuteScript", "(IIII[B[I)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExecuteExternalFunction(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Variables", "CATExecuteExternalFunction", "([B[B[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBWCreate(JNIEnv *e, jclass c, jint a0, jintArray a1, jint a2)
{ CALL(Int, "Builds", "CATBWCreate", "(I[II)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBWAnalyseDatastream(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Builds", "CATBWAnalyseDatastream", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBWResetDefaults(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Builds", "CATBWResetDefaults", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBWUpdateBuild(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Builds", "CATBWUpdateBuild", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATBWComplete(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Builds", "CATBWComplete", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCanDeleteItem(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Items", "CATCanDeleteItem", "(I[I)I", a0, a1); }

JNIEXPORT jstring JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATComponentTypeName(JNIEnv *e, jclass c, jchar a0)
{ CALL(Object, "Core", "CATComponentTypeName", "(C)Ljava/lang/String;", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATTrackSCDAttributes(JNIEnv *e, jclass c, jint a0, jboolean a1, jboolean a2)
{ CALL(Int, "Builds", "CATTrackSCDAttributes", "(IZZ)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCleanupBuildWizard(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Builds", "CATCleanupBuildWizard", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetDependencies(JNIEnv *e, jclass c, jint a0, jlong a1, jintArray a2, jboolean a3, jboolean a4)
{ CALL(Int, "Items", "CATGetDependencies", "(IJ[IZZ)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATGetHandleText(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Items", "CATGetHandleText", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExportToPackage(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2)
{ CALL(Int, "Packages", "CATExportToPackage", "(I[B[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATAnalyzePackage(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Packages", "CATAnalyzePackage", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATVerifyPackageComponent(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Packages", "CATVerifyPackageComponent", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExtractVariables(JNIEnv *e, jclass c, jint a0, jint a1, jbyteArray a2, jintArray a3)
{ CALL(Int, "Variables", "CATExtractVariables", "(II[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNewDefaultVariables(JNIEnv *e, jclass c, jint a0, jint a1, jint a2)
{ CALL(Int, "Variables", "CATNewDefaultVariables", "(III)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSubstituteVariables(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Variables", "CATSubstituteVariables", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSubstituteBuildVariables(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Variables", "CATSubstituteBuildVariables", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExtractBuildVariables(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Variables", "CATExtractBuildVariables", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExtractRefVariables(JNIEnv *e, jclass c, jint a0, jint a1, jint a2, jintArray a3, jintArray a4)
{ CALL(Int, "Variables", "CATExtractRefVariables", "(III[I[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSubstituteRefVariables(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Variables", "CATSubstituteRefVariables", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATExtractDataStreamVariables(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Variables", "CATExtractDataStreamVariables", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSubstituteDataStreamVariables(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2)
{ CALL(Int, "Variables", "CATSubstituteDataStreamVariables", "(II[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSetVariableInExpression(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jint a3, jint a4, jbyteArray a5, jboolean a6)
{ CALL(Int, "Variables", "CATSetVariableInExpression", "(I[B[BII[BZ)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDuplicateHandle(JNIEnv *e, jclass c, jint a0, jintArray a1)
{ CALL(Int, "Items", "CATDuplicateHandle", "(I[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCalculateResultSet(JNIEnv *e, jclass c, jintArray a0, jbyteArray a1, jbyteArray a2, jboolean a3, jboolean a4)
{ CALL(Int, "Sql", "CATCalculateResultSet", "([I[B[BZZ)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATApplyResultSet(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Sql", "CATApplyResultSet", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATClearCatalogComponents(JNIEnv *e, jclass c, jbyteArray a0, jbyteArray a1)
{ CALL(Int, "Catalogs", "CATClearCatalogComponents", "([B[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATUIExportComponent(JNIEnv *e, jclass c, jint a0, jbyteArray a1)
{ CALL(Int, "Packages", "CATUIExportComponent", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATStartUIImportComponent(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Packages", "CATStartUIImportComponent", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATUIImportComponent(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jint a4, jbyteArray a5, jbyteArray a6, jbyteArray a7)
{ CALL(Int, "Packages", "CATUIImportComponent", "(I[B[B[BI[B[B[B)I", a0, a1, a2, a3, a4, a5, a6, a7); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATEndUIImportComponent(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Packages", "CATEndUIImportComponent", "(I)I", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATIsComponentHandle(JNIEnv *e, jclass c, jint a0, jbooleanArray a1)
{ CALL(Int, "Items", "CATIsComponentHandle", "(I[Z)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCheckEarlyArriving(JNIEnv *e, jclass c, jint a0, jint a1, jbooleanArray a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Builds", "CATCheckEarlyArriving", "(II[Z[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATCheckLateArriving(JNIEnv *e, jclass c, jint a0, jint a1, jbooleanArray a2, jbyteArray a3, jintArray a4)
{ CALL(Int, "Builds", "CATCheckLateArriving", "(II[Z[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATImportComponentFromSCCDownload(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2)
{ CALL(Int, "Packages", "CATImportComponentFromSCCDownload", "(II[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATImportFromPackage(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Packages", "CATImportFromPackage", "(II)I", a0, a1); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSetCallback(JNIEnv *e, jclass c, jlong a0)
{ CALLV("Core", "CATSetCallback", "(J)V", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATReuseHandles(JNIEnv *e, jclass c, jboolean a0)
{ CALLV("Items", "CATReuseHandles", "(Z)V", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATSizeHandleArray(JNIEnv *e, jclass c, jint a0)
{ CALLV("Items", "CATSizeHandleArray", "(I)V", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATValidName(JNIEnv *e, jclass c, jint a0, jbyteArray a1)
{ CALL(Int, "Items", "CATValidName", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATPrepareDataStream(JNIEnv *e, jclass c, jint a0, jint a1)
{ CALL(Int, "Builds", "CATPrepareDataStream", "(II)I", a0, a1); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATNextRowDataStream(JNIEnv *e, jclass c, jint a0, jint a1, jintArray a2, jintArray a3)
{ CALL(Int, "Builds", "CATNextRowDataStream", "(II[I[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATDataStreamItemValue(JNIEnv *e, jclass c, jint a0, jbyteArray a1, jintArray a2)
{ CALL(Int, "Builds", "CATDataStreamItemValue", "(I[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CATEndDataStream(JNIEnv *e, jclass c, jint a0)
{ CALL(Int, "Builds", "CATEndDataStream", "(I)I", a0); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_new_1int_1a(JNIEnv *e, jclass c, jint a0)
{ CALL(Long, "Core", "new_int_a", "(I)J", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_delete_1int_1a(JNIEnv *e, jclass c, jlong a0)
{ CALLV("Core", "delete_int_a", "(J)V", a0); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_int_1a_1getitem(JNIEnv *e, jclass c, jlong a0, jobject a1, jint a2)
{ CALL(Int, "Core", "int_a_getitem", "(JLcom/norbevia/dm/catapi/jni/int_a;I)I", a0, a1, a2); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_int_1a_1setitem(JNIEnv *e, jclass c, jlong a0, jobject a1, jint a2, jint a3)
{ CALLV("Core", "int_a_setitem", "(JLcom/norbevia/dm/catapi/jni/int_a;II)V", a0, a1, a2, a3); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_int_1a_1cast(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Long, "Core", "int_a_cast", "(JLcom/norbevia/dm/catapi/jni/int_a;)J", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_int_1a_1frompointer(JNIEnv *e, jclass c, jlong a0)
{ CALL(Long, "Core", "int_a_frompointer", "(J)J", a0); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_new_1CAT_1SEVERITY_1E_1p(JNIEnv *e, jclass c)
{ CALL(Long, "Core", "new_CAT_SEVERITY_E_p", "()J"); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_delete_1CAT_1SEVERITY_1E_1p(JNIEnv *e, jclass c, jlong a0)
{ CALLV("Core", "delete_CAT_SEVERITY_E_p", "(J)V", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1SEVERITY_1E_1p_1assign(JNIEnv *e, jclass c, jlong a0, jobject a1, jint a2)
{ CALLV("Core", "CAT_SEVERITY_E_p_assign", "(JLcom/norbevia/dm/catapi/jni/CAT_SEVERITY_E_p;I)V", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1SEVERITY_1E_1p_1value(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Int, "Core", "CAT_SEVERITY_E_p_value", "(JLcom/norbevia/dm/catapi/jni/CAT_SEVERITY_E_p;)I", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1SEVERITY_1E_1p_1cast(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Long, "Core", "CAT_SEVERITY_E_p_cast", "(JLcom/norbevia/dm/catapi/jni/CAT_SEVERITY_E_p;)J", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1SEVERITY_1E_1p_1frompointer(JNIEnv *e, jclass c, jlong a0)
{ CALL(Long, "Core", "CAT_SEVERITY_E_p_frompointer", "(J)J", a0); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_new_1CAT_1REASON_1E_1p(JNIEnv *e, jclass c)
{ CALL(Long, "Core", "new_CAT_REASON_E_p", "()J"); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_delete_1CAT_1REASON_1E_1p(JNIEnv *e, jclass c, jlong a0)
{ CALLV("Core", "delete_CAT_REASON_E_p", "(J)V", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1REASON_1E_1p_1assign(JNIEnv *e, jclass c, jlong a0, jobject a1, jint a2)
{ CALLV("Core", "CAT_REASON_E_p_assign", "(JLcom/norbevia/dm/catapi/jni/CAT_REASON_E_p;I)V", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1REASON_1E_1p_1value(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Int, "Core", "CAT_REASON_E_p_value", "(JLcom/norbevia/dm/catapi/jni/CAT_REASON_E_p;)I", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1REASON_1E_1p_1cast(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Long, "Core", "CAT_REASON_E_p_cast", "(JLcom/norbevia/dm/catapi/jni/CAT_REASON_E_p;)J", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1REASON_1E_1p_1frompointer(JNIEnv *e, jclass c, jlong a0)
{ CALL(Long, "Core", "CAT_REASON_E_p_frompointer", "(J)J", a0); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_new_1CAT_1HANDLETYPE_1E_1p(JNIEnv *e, jclass c)
{ CALL(Long, "Core", "new_CAT_HANDLETYPE_E_p", "()J"); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_delete_1CAT_1HANDLETYPE_1E_1p(JNIEnv *e, jclass c, jlong a0)
{ CALLV("Core", "delete_CAT_HANDLETYPE_E_p", "(J)V", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1HANDLETYPE_1E_1p_1assign(JNIEnv *e, jclass c, jlong a0, jobject a1, jint a2)
{ CALLV("Core", "CAT_HANDLETYPE_E_p_assign", "(JLcom/norbevia/dm/catapi/jni/CAT_HANDLETYPE_E_p;I)V", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1HANDLETYPE_1E_1p_1value(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Int, "Core", "CAT_HANDLETYPE_E_p_value", "(JLcom/norbevia/dm/catapi/jni/CAT_HANDLETYPE_E_p;)I", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1HANDLETYPE_1E_1p_1cast(JNIEnv *e, jclass c, jlong a0, jobject a1)
{ CALL(Long, "Core", "CAT_HANDLETYPE_E_p_cast", "(JLcom/norbevia/dm/catapi/jni/CAT_HANDLETYPE_E_p;)J", a0, a1); }

JNIEXPORT jlong JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_CAT_1HANDLETYPE_1E_1p_1frompointer(JNIEnv *e, jclass c, jlong a0)
{ CALL(Long, "Core", "CAT_HANDLETYPE_E_p_frompointer", "(J)J", a0); }

JNIEXPORT void JNICALL Java_com_norbevia_dm_catapi_jni_libcatJNI_SetInterfaceEncoding_1L(JNIEnv *e, jclass c, jstring a0)
{ CALLV("Core", "SetInterfaceEncoding_L", "(Ljava/lang/String;)V", a0); }
