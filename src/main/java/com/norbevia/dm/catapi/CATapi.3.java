package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E_p;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.int_a;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Wrapper around the native libcat catalog API. Each call comes in a form that throws
 * CATHandleException and a form that reports the error handle through hError instead.
 */
public class CATapi {
    /**
     * interfaceEncoding and nullLen are shared by all instances; getPropertyString depends on
     * both, so they must match what libcat writes before any string is read.
     */
    private static String interfaceEncoding;
    /**
     * Number of terminator bytes the native side counts in a reported string size; it is
     * subtracted from that size when decoding.
     */
    private static int nullLen;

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
        // When the handle is null or negative the native call is skipped, so property stays a
        // one-byte array and propertySize[0] stays 0; the length becomes 0 - nullLen, which throws
        // unless nullLen is 0.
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

    
}
