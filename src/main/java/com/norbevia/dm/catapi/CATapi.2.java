package com.norbevia.dm.catapi;

import com.norbevia.dm.catapi.jni.CAT_HANDLETYPE_E;
import com.norbevia.dm.catapi.jni.CAT_PROPERTY_E;
import com.norbevia.dm.catapi.jni.int_a;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Catalog and handle operations that wrap native calls, with checked and
 * error-reporting overloads.
 */
public class CATapi {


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
 
   public void jobStreamNodeConnection(CATHandle hFromNode, CATHandle hToNode, boolean Connect, CATHandle hError)
   {
	    try {
	      this.jobStreamNodeConnection(hFromNode, hToNode, Connect);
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
	
}
