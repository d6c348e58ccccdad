/*
 * Stores fetched ad records in a local SQLite file with three tables. ad_data holds one row per ad
 * id and depth, with media, click and counter fields. format_props holds attribute/value pairs per
 * ad id, and event_tracker holds tracking URLs with counters. parserToDB or updateParser writes ad
 * and property rows, downloaderToDB later marks media as cached, and played, getMediaPath and the
 * other readers serve playback. Tracker rows move through addingEventTrackersToDB, hasOccurred,
 * the fetch methods, isTracked and the clear methods, all driven by the has_occurred count.
 */
package com.garlalin.fetch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Singleton SQLiteOpenHelper obtained through getInstance. The tables declare no keys or unique
 * constraints, so one ad row per ad id and depth, and one property row per ad id and attribute,
 * hold only because the write methods look a row up before choosing between update and insert.
 */
public final class SQLHelper extends SQLiteOpenHelper
{
  /**
   * Declared volatile so the double-checked locking in getInstance hands other threads a fully
   * constructed helper.
   */
  private static volatile SQLHelper instance;
  private static final int DB_VERSION = 1;
  private static final String DB_NAME = "ad_details.db";
  private static final String TABLE_AD_DATA = "ad_data";
  /**
   * Times are epoch milliseconds from System.currentTimeMillis, and is_cached holds 0 or 1.
   * Several rows may share one ad_id when they differ in depth.
   */
  private static final String CREATE_AD_DATA = "CREATE TABLE ad_data(ad_id INTEGER, media_host TEXT, media_cache TEXT, is_cached BOOLEAN, created_time BIGINT, modified_time BIGINT, click_through TEXT, hit_counter INTEGER, played_counter INTEGER, access_time BIGINT, depth INTEGER)";

  private static final String TABLE_FORMAT_PROPS = "format_props";
  /**
   * Keyed by ad id and attribute name but not by depth, so all depths of an ad share the same
   * property values.
   */
  private static final String CREATE_FORMAT_PROPS = "CREATE TABLE format_props(ad_id INTEGER, attribute TEXT, value TEXT)";
  
  private static final String TABLE_EVENT_TRACKER = "event_tracker";
  /**
   * has_occurred counts pending fires of a tracker. hasOccurred raises it, isTracked lowers it,
   * and the no-argument clearEventTrackers purges rows at zero or below.
   */
  private static final String CREATE_EVENT_TRACKER = "CREATE TABLE event_tracker(ad_id INTEGER,event_key TEXT,depth INTEGER,unique_id TEXT,event_url TEXT,tracker_counter INTEGER,has_occurred INTEGER)";

  private static final String COL_AD_ID = "ad_id";
  private static final String COL_MEDIA_HOST = "media_host";
  private static final String COL_MEDIA_CACHE = "media_cache";
  private static final String COL_IS_CACHED = "is_cached";
  private static final String COL_CREATED_TIME = "created_time";
  private static final String COL_MODIFIED_TIME = "modified_time";
  private static final String COL_CLICK_THROUGH = "click_through";
  private static final String COL_HIT_COUNTER = "hit_counter"; 
  private static final String COL_DEPTH = "depth";
  
  private static final String COL_PLAYED_COUNTER = "played_counter";
  private static final String COL_ACCESS_TIME = "access_time";
  
  private static final String COL_ATTRIBUTE = "attribute";
  private static final String COL_VALUE = "value";
  
  private static final String COL_EVENT_KEY = "event_key";
  private static final String COL_UNIQUE_ID = "unique_id"; 
  private static final String COL_EVENT_URL = "event_url";
  private static final String COL_TRACKER_COUNTER = "tracker_counter";
  
  private static final String COL_HAS_OCCURRED = "has_occurred";
  
  /**
   * Names the file and version and uses the default cursor factory; SQLiteOpenHelper creates or
   * opens the file lazily, on the first getWritableDatabase or getReadableDatabase call.
   */
  private SQLHelper(Context context)
  {
    super(context, DB_NAME, null, DB_VERSION);
  }
  
  /**
   * Only the first call's context is kept; later calls return the same helper and ignore their
   * argument.
   */
  public static SQLHelper getInstance(Context context)
  {
    if (instance == null)
    {
      synchronized (SQLHelper.class)
      {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a helper.
        if (instance == null)
          instance = new SQLHelper(context);
      }
    }
		
    return instance;
  }

  /**
   * SQLiteOpenHelper runs this only when the database file does not exist yet, and all three
   * tables are created together.
   */
  public final void onCreate(SQLiteDatabase database)
  {
    database.execSQL(CREATE_AD_DATA);
    database.execSQL(CREATE_FORMAT_PROPS);
    database.execSQL(CREATE_EVENT_TRACKER);
  }
	
  /**
   * Raising DB_VERSION makes SQLiteOpenHelper call this method, which leaves existing tables and
   * data unchanged.
   */
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){}
	
  public static int getDbVersion()
  {
    return DB_VERSION;
  }
	
  /**
   * Upserts the ad_data row for this ad id and depth, then upserts each non-empty format property
   * for the ad id. Always returns true.
   */
  public final boolean parserToDB(int ad_id, String media_url, String clickurl, int hit, String companion_Host, String companion_Host2, String question, String answer, int depth)
  {
    SQLiteDatabase database = getWritableDatabase();
    
    int retrievedAdId = 0;
    
    // A found row yields its ad_id and no row leaves 0, so an ad_id of 0 cannot be told apart from
    // a missing row and always takes the insert branch.
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_AD_DATA + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_DEPTH + " = " + depth, null);
    
    if(cursor.moveToFirst())
    {
      retrievedAdId = cursor.getInt(0);
    }
    
    cursor.close();
    
    // The update branch keeps created_time and played_counter. It resets is_cached to 0, so
    // isDownloaded reports 0 for this row until downloaderToDB runs again.
    if(retrievedAdId !=0)
    {
      // Updating Entry Details
    	ContentValues updateVals = new ContentValues();    	
    	
      updateVals.put(COL_MEDIA_HOST, media_url);
      updateVals.put(COL_CLICK_THROUGH, clickurl);
      updateVals.put(COL_HIT_COUNTER, hit);
      updateVals.put(COL_IS_CACHED, 0);
      updateVals.put(COL_MODIFIED_TIME, System.currentTimeMillis());
      updateVals.put(COL_ACCESS_TIME, System.currentTimeMillis());
      
     
      database.update(TABLE_AD_DATA, updateVals, COL_AD_ID + " = ? AND " + COL_DEPTH + " = ?", new String[] {String.valueOf(retrievedAdId), String.valueOf(depth)});
      
      Log.i("Fetcher/SQLHelper", "Records updated for ad - " + retrievedAdId);
    }
    else
    {
    	// New rows get played_counter 0 and is_cached 0 but no modified_time, so totalPlayed
    	// leaves them out until a later update sets that column.
    	ContentValues insertVals = new ContentValues();
    	
      insertVals.put(COL_AD_ID, ad_id);
      insertVals.put(COL_MEDIA_HOST, media_url);
      insertVals.put(COL_CLICK_THROUGH, clickurl);
      insertVals.put(COL_HIT_COUNTER, hit);
      insertVals.put(COL_PLAYED_COUNTER, 0);
      insertVals.put(COL_IS_CACHED, 0);
      insertVals.put(COL_DEPTH, depth);
      // created_time is written only here, so it records the first insert for this ad and depth.
      insertVals.put(COL_CREATED_TIME, System.currentTimeMillis());
      insertVals.put(COL_ACCESS_TIME, System.currentTimeMillis());   
      
      database.insert(TABLE_AD_DATA, null, insertVals);
      
      Log.i("Fetcher/SQLHelper", "Records inserted for ad - " + ad_id);
    }
    
    // A null or empty value skips the property entirely, leaving any stored value untouched rather
    // than clearing it.
    if(companion_Host!=null && companion_Host.length() > 0)
    {
      retrievedAdId = 0; 
      
      // The attribute string is quoted into the SQL, and the lookup ignores depth, so one property
      // row serves every depth of the ad.
      cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.COMPANION_HOST.getAttribute() + "'", null);
     
      if(cursor.moveToFirst())
      {
        retrievedAdId = cursor.getInt(0);
      }
      
      cursor.close();
      
      // For an existing row only value changes; the bound id is the found ad id, which equals
      // ad_id here.
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
    	  
        updateValuesCFP.put(COL_VALUE, companion_Host);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.COMPANION_HOST.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
    	  
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.COMPANION_HOST.getAttribute());
        insertValuesCFP.put(COL_VALUE, companion_Host);        
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    // companion_Host2 is stored under the same COMPANION_HOST attribute as companion_Host, so when
    // both are given the row ends up holding companion_Host2.
    if(companion_Host2!=null && companion_Host2.length() > 0)
    {
      retrievedAdId = 0; 
      
      cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.COMPANION_HOST.getAttribute() + "'", null);
     
      if(cursor.moveToFirst())
      {
        retrievedAdId = cursor.getInt(0);
      }
      
      cursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, companion_Host2);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.COMPANION_HOST.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.COMPANION_HOST.getAttribute());
        insertValuesCFP.put(COL_VALUE, companion_Host2);
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    // Same lookup-then-update-or-insert pattern, keyed on the QUESTION attribute.
    if(question!=null && question.length() > 0)
    {
      retrievedAdId = 0; 
      
      cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.QUESTION.getAttribute() + "'", null);
     
      if(cursor.moveToFirst())
      {
        retrievedAdId = cursor.getInt(0);
      }
      
      cursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, question);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.QUESTION.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.QUESTION.getAttribute());
        insertValuesCFP.put(COL_VALUE, question);
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    // Same pattern again, keyed on the ANSWER attribute.
    if(answer!=null && answer.length() > 0)
    {
      retrievedAdId = 0; 
      
      cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.ANSWER.getAttribute() + "'", null);
     
      if(cursor.moveToFirst())
      {
        retrievedAdId = cursor.getInt(0);
      }
      
      cursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, answer);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.ANSWER.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.ANSWER.getAttribute());
        insertValuesCFP.put(COL_VALUE, answer);
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    return true;
  }
  
  /**
   * Inserts a fresh tracker with tracker_counter and has_occurred at 0. There is no duplicate
   * check, so two calls with the same arguments store two rows. Always returns true.
   */
  public final boolean addingEventTrackersToDB(int ad_id, String event, int depth, String uniqueId, String event_url)
  {
  	SQLiteDatabase database = getWritableDatabase();
  	
  	  // A blank URL, including one made only of whitespace, is dropped without writing a row.
  	  if(event_url != null && event_url.trim().length() > 0)
      {
    	  ContentValues insertValuesET = new ContentValues();
    	  
    	  insertValuesET.put(COL_AD_ID, ad_id);
        insertValuesET.put(COL_EVENT_KEY, event);
        insertValuesET.put(COL_DEPTH, depth);
        insertValuesET.put(COL_UNIQUE_ID, uniqueId);
        insertValuesET.put(COL_EVENT_URL, event_url);
        insertValuesET.put(COL_TRACKER_COUNTER, 0);
        insertValuesET.put(COL_HAS_OCCURRED, 0); 
        
        database.insert(TABLE_EVENT_TRACKER, null, insertValuesET);
        
        Log.i("Fetcher/SQLHelper", "Event Tracker Records inserted for ad - " + ad_id + " : depth - " + depth + " : eventKey - " + event + " : uniqueId - " + uniqueId + " : COL_EVENT_URL - " + event_url);
      }
  	
  	return true;
  }
  
  /**
   * Marks the media for every depth of the ad as cached at cPath and stamps the modified and
   * access times, which totalPlayed and getExpiredAds read.
   */
  public final void downloaderToDB(String cPath, int ad_id)
  {
    Log.d("BN_InApp/SQLHelper", "downloaderToDB() - Cachepathp - " + cPath);
    
    SQLiteDatabase database = getWritableDatabase();
    
    ContentValues updateValues = new ContentValues();
    
    updateValues.put(COL_MEDIA_CACHE, cPath);
    updateValues.put(COL_IS_CACHED, 1);
    updateValues.put(COL_MODIFIED_TIME, System.currentTimeMillis());
    updateValues.put(COL_ACCESS_TIME, System.currentTimeMillis());   
    
   // The filter is on ad_id only, so all depth rows of the ad get the same cache path. updStatus
   // is the number of rows changed, and it is 0 when the ad is unknown.
   int updStatus = database.update(TABLE_AD_DATA, updateValues, COL_AD_ID + " = " + ad_id, null);
   
   Log.d("BN_InApp/SQLHelper", "downloaderToDB() - updStatus - " + updStatus);
  }
  
  /**
   * Writes path into the ad_data column whose name is the COMPANION_CACHE attribute string,
   * together with modified_time, for every depth of the ad.
   */
  public final void companionURLPathToDB(String path, int ad_id)
  {
    SQLiteDatabase database = getWritableDatabase();
    
    ContentValues updateValues = new ContentValues();
    
    updateValues.put(FormatAttribute.COMPANION_CACHE.getAttribute(), path);
    updateValues.put(COL_MODIFIED_TIME, System.currentTimeMillis());
    
    database.update(TABLE_AD_DATA, updateValues, COL_AD_ID + " = " + ad_id, null);
  }
  
  /**
   * Refreshes media, click and hit values on every existing row of the ad, whatever its depth,
   * then upserts properties as parserToDB does. Unlike parserToDB, it never inserts an ad_data row
   * and never touches is_cached. Always returns true.
   */
  public final boolean updateParser(int ad_id, String media_url, String clickurl,int hit, String companion_Host, String companion_Host2, String question, String answer)
  {
    SQLiteDatabase database = getWritableDatabase();
    
    ContentValues updateValues = new ContentValues();
    
    updateValues.put(COL_MEDIA_HOST, media_url);
    updateValues.put(COL_CLICK_THROUGH, clickurl);    
    updateValues.put(COL_HIT_COUNTER, hit);
    updateValues.put(COL_ACCESS_TIME, System.currentTimeMillis());
    updateValues.put(COL_MODIFIED_TIME, System.currentTimeMillis());

    // An unknown ad id updates zero rows without any error.
    database.update(TABLE_AD_DATA, updateValues, COL_AD_ID + " = " + ad_id, null);
   
    // Property handling mirrors parserToDB, including companion_Host2 overwriting the same
    // COMPANION_HOST row.
    if(companion_Host!=null && companion_Host.length() > 0)
    {
      int retrievedAdId = 0; 
      
      SQLiteCursor companionCursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.COMPANION_HOST.getAttribute() + "'", null);
     
      if(companionCursor.moveToFirst())
      {
        retrievedAdId = companionCursor.getInt(0);
      }
      
      companionCursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, companion_Host);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.COMPANION_HOST.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.COMPANION_HOST.getAttribute());
        insertValuesCFP.put(COL_VALUE, companion_Host);        
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    if(companion_Host2!=null && companion_Host2.length() > 0)
    {
      int retrievedAdId = 0; 
      
      SQLiteCursor companionCursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.COMPANION_HOST.getAttribute() + "'", null);
     
      if(companionCursor.moveToFirst())
      {
        retrievedAdId = companionCursor.getInt(0);
      }
      
      companionCursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, companion_Host2);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.COMPANION_HOST.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.COMPANION_HOST.getAttribute());
        insertValuesCFP.put(COL_VALUE, companion_Host2);        
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    if(question!=null && question.length() > 0)
    {
      int retrievedAdId = 0; 
      
      SQLiteCursor questionCursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.QUESTION.getAttribute() + "'", null);
     
      if(questionCursor.moveToFirst())
      {
        retrievedAdId = questionCursor.getInt(0);
      }
      
      questionCursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, question);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.QUESTION.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.QUESTION.getAttribute());
        insertValuesCFP.put(COL_VALUE, question);        
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    if(answer!=null && answer.length() > 0)
    {
      int retrievedAdId = 0; 
      
      SQLiteCursor answerCursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_ATTRIBUTE + " = '" + FormatAttribute.ANSWER.getAttribute() + "'", null);
     
      if(answerCursor.moveToFirst())
      {
        retrievedAdId = answerCursor.getInt(0);
      }
      
      answerCursor.close();
      
      if(retrievedAdId != 0)
      {
    	  ContentValues updateValuesCFP = new ContentValues();
        updateValuesCFP.put(COL_VALUE, answer);
        
        database.update(TABLE_FORMAT_PROPS, updateValuesCFP, COL_AD_ID + " = ? AND " + COL_ATTRIBUTE + " = '"+FormatAttribute.ANSWER.getAttribute() + "'", new String[] {String.valueOf(retrievedAdId)});
      }
      else
      {
    	  ContentValues insertValuesCFP = new ContentValues();
        insertValuesCFP.put(COL_AD_ID, ad_id);
        insertValuesCFP.put(COL_ATTRIBUTE, FormatAttribute.ANSWER.getAttribute());
        insertValuesCFP.put(COL_VALUE, answer);       
        
        database.insert(TABLE_FORMAT_PROPS, null, insertValuesCFP);       
      }
    }
    
    return true;    
  }

   /**
    * Reads played_counter from the first matching row, adds one, and writes that value to every
    * row of the ad while refreshing access_time. Example: a stored 3 becomes 4 on all depths.
    * modified_time is not touched, so the day totalPlayed attributes the play to stays the day of
    * the last content update.
    */
   public final void played(int ad_id)
  {    
    int countVal = 0;    
    
    SQLiteDatabase database = getWritableDatabase();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_PLAYED_COUNTER + " FROM " + TABLE_AD_DATA + " WHERE " + COL_AD_ID + " = " + ad_id, null);
    
    if(cursor.moveToFirst())
    {
      countVal = cursor.getInt(0);
    }
    
    // countVal starts at 0, so an unknown ad gives 1, but the update below then changes no rows.
    countVal++;
    
    ContentValues updateVals = new ContentValues();
    updateVals.put(COL_PLAYED_COUNTER, countVal);
    updateVals.put(COL_ACCESS_TIME, System.currentTimeMillis());

    database.update(TABLE_AD_DATA, updateVals, COL_AD_ID + " = " + ad_id, null);
    
    cursor.close();
  }
  
  /**
   * Returns the cache path of the deepest row of the ad. It returns null when there is no row or
   * the media was never cached.
   */
  public final String getMediaPath(int ad_id)
  {
    String path = null; 
    
    SQLiteDatabase database = getReadableDatabase();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_MEDIA_CACHE + " FROM " + TABLE_AD_DATA + " WHERE " + COL_AD_ID + " = " + ad_id + " ORDER BY " + COL_DEPTH + " DESC LIMIT 1", null);        
    
    if(cursor.moveToFirst())
    {
      path = cursor.getString(0);
    }
    
    Log.d("BN_InApp/SQLHelper", "getMediaPath() - MPath - " + path);
    
    cursor.close();
    
    return path;
  }
  
  /**
   * Returns the stored value of one attribute for the ad, or null when none exists; it works for
   * any attribute, not only companion hosts.
   */
  public final String getFormatPropValue(int ad_id, String attribute)
  {
    String companionHost = null; 
    
    SQLiteDatabase database = getReadableDatabase();
    
    // The attribute is bound as an argument, and String.valueOf turns a null attribute into the
    // text "null", which is then looked up as that text.
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_VALUE + " FROM " + TABLE_FORMAT_PROPS + " WHERE " + COL_ATTRIBUTE + " = ? AND " + COL_AD_ID + " = " + ad_id, new String[] {String.valueOf(attribute)});
    
    if(cursor.moveToFirst())
    {
      companionHost = cursor.getString(0);
    }
    
    cursor.close();
    
    return companionHost;
  }
  
  /**
   * Returns true when no ad_data row has this ad id and depth, the same condition under which
   * parserToDB inserts.
   */
  public final boolean isNewEntry(int ad_id, int depth)
  {
    SQLiteDatabase database = getReadableDatabase();
    
    // The reference taken here and released below keeps the database object from being closed
    // while the query runs, so the two calls must stay paired.
    database.acquireReference();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT * FROM " + TABLE_AD_DATA + " WHERE " + COL_AD_ID + " = " + ad_id + " AND " + COL_DEPTH + " = " + depth, null);    
    
    boolean status = (cursor.getCount() == 0) ? true : false;
    
    cursor.close();
    
    database.releaseReference();
    
    return status;
  }
  
  /**
   * Returns one entry per ad_data row in table order. Rows never cached contribute null entries,
   * and an empty table gives an empty list.
   */
  public final ArrayList<String> getMediaFilePathList()
  {
    final ArrayList<String> mediaFileList = new ArrayList<String>();
    
    SQLiteDatabase database = getReadableDatabase();
    
    Cursor cursor = database.rawQuery("SELECT " + COL_MEDIA_CACHE + " FROM " + TABLE_AD_DATA, null);    
    
    // On an empty cursor isAfterLast is already true, so the loop body never runs.
    cursor.moveToFirst();

    while(!cursor.isAfterLast())
    {    	
    	mediaFileList.add(cursor.getString(cursor.getColumnIndex(COL_MEDIA_CACHE)));
    	
    	cursor.moveToNext();
    }    
    
    cursor.close();
    
    return mediaFileList;    
  }
  
  /**
   * Returns true once the table holds at least one ad row, in any state.
   */
  public final boolean isReady()
  {
    SQLiteDatabase database = getReadableDatabase();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT * FROM " + TABLE_AD_DATA, null);    
    
    boolean status = (cursor.getCount() > 0) ? true : false;
    
    cursor.close();
    
    return status;
  }
  
  /**
   * Sums played_counter over rows whose modified_time falls on the current UTC day, counting days
   * as whole 86,400,000 ms blocks since the epoch.
   */
  public final int totalPlayed()
  {
    // Example: 172,900,000 ms divided by 86,400,000 truncates to day 2.
    int modDate = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
    
    int playCount = 0;
    
    SQLiteDatabase database = getReadableDatabase();
    
    // SQLite divides the integer column by an integer and truncates. A modified_time of
    // 100,000,000 gives day 1, and 2 - 1 is not 0, so that row is excluded. A null modified_time
    // yields null and is never matched.
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT SUM(" + COL_PLAYED_COUNTER + ") FROM " + TABLE_AD_DATA + " WHERE " + modDate + " - (" + COL_MODIFIED_TIME + "/(1000 * 60 * 60 * 24)) = 0", null);   
    
    if(cursor.moveToFirst())
    {
      playCount = cursor.getInt(0);
    }
    
    cursor.close();   
    
    return playCount;
  }
  
  /**
   * Maps each ad id to its cache path for rows whose access_time is more than diff milliseconds
   * old. Example: at time 1,000,000 with diff 600,000, rows accessed before 400,000 are selected.
   */
  public final SparseArray<String> getExpiredAds(long diff)
  {
    SparseArray<String> expireAdArray = new SparseArray<String>();

    SQLiteDatabase database = getReadableDatabase();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + ", " + COL_MEDIA_CACHE + " FROM " + TABLE_AD_DATA + " WHERE " + COL_ACCESS_TIME + " < " + (System.currentTimeMillis() - diff), null);
    
    if(cursor.getCount() > 0)
    {
      // The cursor starts before the first row, so the first moveToNext lands on row one; the
      // count check only skips an empty result.
      while(cursor.moveToNext())
      {
        // Several depths of one ad share its key, so a later row's path replaces an earlier one.
        expireAdArray.put(cursor.getInt(cursor.getColumnIndex(COL_AD_ID)), cursor.getString(cursor.getColumnIndex(COL_MEDIA_CACHE)));
      }
    }
   
    cursor.close();

    return expireAdArray;
  }
  
  /**
   * Uses the same deepest-row rule as getMediaPath and returns the click_through URL, or null when
   * the ad is unknown.
   */
  public final String getClickURL(int ad_id)
  {
    String clickURL = null;
    
    SQLiteDatabase database = getReadableDatabase();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_CLICK_THROUGH + " FROM " + TABLE_AD_DATA + " WHERE " + COL_AD_ID + " = " + ad_id + " ORDER BY " + COL_DEPTH + " DESC LIMIT 1", null); 
    
    if(cursor.moveToFirst())
    {
      clickURL = cursor.getString(0);
    }
    
    cursor.close();
    
    return clickURL;
  }  
  
  /**
   * Lowers has_occurred by one on every tracker row with this URL. The lookup that follows reads
   * only the first matching row and feeds only the log, which shows 0 and an empty key when
   * nothing matches.
   */
  public final void isTracked(String trackedURL)
  {
  	SQLiteDatabase database = getWritableDatabase();
    int ad_id = 0;
    String eventKey = "";

    // Repeated calls keep lowering the count, and it can drop below zero.
    database.execSQL("UPDATE " + TABLE_EVENT_TRACKER + " SET " + COL_HAS_OCCURRED + " = " + COL_HAS_OCCURRED + "-1" + " WHERE " + COL_EVENT_URL + " = ?", new String[] {trackedURL});

    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_AD_ID + ", " + COL_EVENT_KEY + " FROM " + TABLE_EVENT_TRACKER + " WHERE " + COL_EVENT_URL + " = ?", new String[] {String.valueOf(trackedURL)});	
    
    if(cursor.moveToFirst())
    {
      ad_id = cursor.getInt(0);
      
      eventKey = cursor.getString(1);
    }
    
    cursor.close();
    
    Log.i("Fetcher/SQLHelper", "Event Tracker Records updated (isTracked) for ad - " + ad_id + " : eventKey - " + eventKey);
  }

  /**
   * Deletes every tracker row, whatever its counts.
   */
  public final void clearAllEventTrackers()
  {
  	SQLiteDatabase database = getWritableDatabase();
    
    database.delete(TABLE_EVENT_TRACKER, null, null);
  }  
  
  /**
   * The clause has a single placeholder, so the array is expected to hold one ad id as a string.
   */
  public final void clearEventTrackers(String[] adIdsArr)
  {
    int rowCount = 0;
    
    SQLiteDatabase database = getWritableDatabase();
    
    rowCount = database.delete(TABLE_EVENT_TRACKER, COL_AD_ID + " = ?", adIdsArr);
   
    Log.d("Fetcher/SQLHelper", "Event Tracker Records for selected Ad IDs - " + rowCount + " records deleted just now");
  }

  /**
   * Removes trackers whose has_occurred is 0 or less. These are fresh rows never marked by
   * hasOccurred and rows whose fires were all acknowledged by isTracked. Example: hasOccurred
   * takes a row from 0 to 1, a fetch method lists it, isTracked brings it back to 0, and this call
   * deletes it.
   */
  public final void clearEventTrackers()
  {
    int rowCount = 0;
    
    SQLiteDatabase database = getWritableDatabase();
    
    rowCount = database.delete(TABLE_EVENT_TRACKER, COL_HAS_OCCURRED + " <= ?", new String[] {"0"});
    
    Log.d("Fetcher/SQLHelper", "Event Tracker Records for stateless & completed trackers - " + rowCount + " records deleted just now");
  }
  
  /**
   * Raises has_occurred and lowers tracker_counter by one on every tracker row of the ad with this
   * event key, so the fetch methods report those rows until isTracked brings the count back down.
   */
  public final void hasOccurred(int ad_id, String eventKey)
  {
    SQLiteDatabase database = getWritableDatabase();
    
    database.execSQL("UPDATE " + TABLE_EVENT_TRACKER + " SET " + COL_HAS_OCCURRED + " = " + COL_HAS_OCCURRED + "+1" + ", " + COL_TRACKER_COUNTER + " = " + COL_TRACKER_COUNTER + "-1" + " WHERE " + COL_AD_ID + " = ? AND " + COL_EVENT_KEY + " = ?", new String[] {String.valueOf(ad_id), eventKey});
    
    Log.i("Fetcher/SQLHelper", "Event Tracker Records updated (has_occurred) for ad - " + ad_id + " : eventKey - " + eventKey);
  }

  /**
   * Overwrites tracker_counter on every tracker row of the ad, whatever the event key; hasOccurred
   * then counts it down by one per event.
   */
  public final void setTrackCount(int ad_id, int impCount)
  {
    SQLiteDatabase database = getWritableDatabase();
    
    ContentValues updateValues = new ContentValues();
    
    updateValues.put(COL_TRACKER_COUNTER, impCount);

    database.update(TABLE_EVENT_TRACKER, updateValues, COL_AD_ID + " = " + ad_id, null);
  }
  
  /**
   * Returns the URLs of trackers with pending fires, leaving out impression trackers at depth 0,
   * which fetchImpressionTrackers returns instead.
   */
  public final ArrayList<String> fetchOccurredEvents()
  {
    final ArrayList<String> eventTrackers = new ArrayList<String>();
    
    SQLiteDatabase database = getReadableDatabase();
    
    // A row matches when has_occurred is above 0 and either its key is not the impression key, or
    // its key is the impression key and its depth is above 0.
    Cursor cursor = database.rawQuery("SELECT " + COL_EVENT_URL + " FROM " + TABLE_EVENT_TRACKER + " WHERE (" + 
                                                                                                                          COL_HAS_OCCURRED + " > 0 AND " + 
            					                                                                                                           COL_EVENT_KEY + " NOT IN ('" + Tracker.IMPRESSION_URL.getKey() + "'))" +                    
                                                                                                                          " OR (" +
                                                                                                                          COL_HAS_OCCURRED + " > 0 AND " +
            					                                                                                                           COL_EVENT_KEY + " IN ('" + Tracker.IMPRESSION_URL.getKey() + "') AND " +
                                                                                                                          COL_DEPTH + " > 0)", null);
     
    cursor.moveToFirst();
    
    Log.i("Fetcher/SQLHelper", "fetchOccurredEvents - Cursor count - " + cursor.getCount());
    
    while(!cursor.isAfterLast())
    {
      Log.i("Fetcher/SQLHelper", "fetchOccurredEvents - Cursor position - " + cursor.getPosition());
    	
      eventTrackers.add(cursor.getString(cursor.getColumnIndex(COL_EVENT_URL)));
      
      cursor.moveToNext();
    }
    
    cursor.close();
    
    Log.i("Fetcher/SQLHelper", "fetchOccurredEvents - list size - " + eventTrackers.size());
    
    return eventTrackers;
  }
  
  /**
   * Returns the URLs of impression trackers at depth 0 with has_occurred above 0, which are the
   * rows fetchOccurredEvents leaves out.
   */
  public final ArrayList<String> fetchImpressionTrackers()
  {
    final ArrayList<String> eventTrackers = new ArrayList<String>();
    
    SQLiteDatabase database = getReadableDatabase();
    
    Cursor cursor = database.rawQuery("SELECT " + COL_EVENT_URL + " FROM " + TABLE_EVENT_TRACKER + " WHERE " + COL_HAS_OCCURRED + " > 0 AND " + 
                                                                                                                                  COL_DEPTH + " = 0 AND " +
                                                                                                                                  COL_EVENT_KEY + " IN ('" + Tracker.IMPRESSION_URL.getKey() + "')", null);
    
    cursor.moveToFirst();
   
    Log.i("Fetcher/SQLHelper", "fetchImpressionTrackers - Cursor count - " + cursor.getCount());
    
    while(!cursor.isAfterLast())
    {
      Log.i("Fetcher/SQLHelper", "fetchImpressionTrackers - Cursor position - " + cursor.getPosition());
    	
      eventTrackers.add(cursor.getString(cursor.getColumnIndex(COL_EVENT_URL)));
      
      cursor.moveToNext();
    }
    
    cursor.close();
    
    Log.i("Fetcher/SQLHelper", "fetchImpressionTrackers - list size - " + eventTrackers.size());
    
    return eventTrackers;
  }
  
  /**
   * Returns is_cached from the first row the unordered query yields, or 0 when the ad is unknown.
   * parserToDB resets the flag for one depth only, so depths of the same ad can hold different
   * values.
   */
  public final int isDownloaded(int ad_id)
  {
    int isCached = 0;  
    
    SQLiteDatabase database = getReadableDatabase();
    
    SQLiteCursor cursor = (SQLiteCursor)database.rawQuery("SELECT " + COL_IS_CACHED + " FROM " + TABLE_AD_DATA + " WHERE " + COL_AD_ID + " = " + ad_id, null);
    
    if(cursor.moveToFirst())
    {
      isCached = cursor.getInt(0);
    }
    
    cursor.close();
    
    return isCached;    
  }
    
  /**
   * Deletes every ad_data row; format_props and event_tracker rows stay in place.
   */
  public final void clearVASTRecords()
  {
    int rowCount = 0;
    
    SQLiteDatabase database = getWritableDatabase();
   
    rowCount = database.delete(TABLE_AD_DATA, null, null);
   
    Log.d("Fetcher/SQLHelper", "VAST Records - " + rowCount + " records deleted just now");
  }  
  
  /**
   * Follows the same single-placeholder rule as clearEventTrackers(String[]), and only ad_data
   * rows are removed.
   */
  public final void clearVASTRecords(String[] adIdsArr)
  {
    int rowCount = 0;
    
    SQLiteDatabase database = getWritableDatabase();
    
    rowCount = database.delete(TABLE_AD_DATA, COL_AD_ID + " = ?", adIdsArr);
   
    Log.d("Fetcher/SQLHelper", "VAST Records for selected Ad IDs - " + rowCount + " records deleted just now");
  }
}
