package com.norbevia.dm.catapi;
import com.norbevia.dm.catapi.jni.CAT_SQL_GENERATION_E;
import com.norbevia.dm.catapi.jni.libcat;

import java.io.UnsupportedEncodingException;

/**
 * Java wrapper over the libcat native calls. Each operation has two forms: one throws
 * CATHandleException when the native call returns a nonzero error handle, and an overload with a
 * trailing hError catches that exception and stores the error handle in hError instead, 0 on
 * success.
 */
public class CATapi
{
  /**
   * Charset used both to decode strings returned by the native library and, through
   * toEncodedBytes, to encode arguments passed to it.
   */
  private static String interfaceEncoding;
  /**
   * Number of terminator bytes included in lengths the native library reports, subtracted before
   * decoding.
   */
  private static int nullLen;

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


}
