/*
 * Moves remote configuration into the static fields of DefaultManager, persists it, and restores
 * it on later starts. setPreferences copies values from a parsed config JSONObject into
 * DefaultManager and writes them to the ZWE preferences, except deviceCap, which goes to a
 * separate publisher preferences file. It then starts downloads of the font and two icons.
 * initPreferences reads the same keys back, falls back to the current field values when a key is
 * absent, and marks DefaultManager as initialized. Each key must be read with the type it was
 * written with; for example, parserVersion and isWEEnabled are strings.
 */
package com.garlalin.watchandengagesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the SharedPreferences with JSON Parsed Settings
 *
 */
public class PreferenceLoader 
{
	
	/**
	 * Gets config data from JSON object<br/>
	 * 
	 * Gets JSON values from JSON Object that is passed as parameter, saves them in SharedPreferences
	 * and starts the download of the assets<br/>
	* 
	* @param jsonVal
	* 		JSONObject Obtained from Parsing the Config Response
	* 
	* @param context
	* 		Context of current Activity
	* 
	* @return  void
	* 
	 */
	public static void setPreferences(JSONObject jsonVal, Context context)
	{

		// A missing adParams object throws JSONException, which skips both apply calls and the
		// downloads, while jsonVersion and isWEEnabled have already changed in memory.
		try 
		{
			//after getting all values from json, save the values in SharedPreferences 
			SharedPreferences.Editor  valeditor = context.getSharedPreferences(DefaultManager.SHARED_PREF_SCOPE, Context.MODE_PRIVATE).edit();
			SharedPreferences.Editor  publisheditoreditor = context.getSharedPreferences("com.garlalin.preference.publisher", Context.MODE_PRIVATE).edit();
			
			// jsonVersion is stored as a string because initPreferences reads it with getString
			// and Double.parseDouble.
			DefaultManager.jsonVersion = jsonVal.optDouble("parserVersion", 1.0);
			valeditor.putString("parserVersion", String.valueOf(DefaultManager.jsonVersion));
			
			// optBoolean defaults to false, so a config without isWEEnabled sets it false rather
			// than keeping the current value.
			DefaultManager.isWEEnabled = jsonVal.optBoolean("isWEEnabled", false);
			valeditor.putString("isWEEnabled", String.valueOf(DefaultManager.isWEEnabled));
			
			JSONObject jAdParam = jsonVal.getJSONObject("adParams");
			
			// Unlike the settings below, tagURL is overwritten even when the key is missing, and
			// it then becomes the empty string.
			DefaultManager.tagURL = jAdParam.optString("tagUrl", "");
			valeditor.putString("tagURL", DefaultManager.tagURL);
			
			// isNull is true for both a missing key and an explicit null, so either case leaves
			// the field and the stored preference unchanged. getString turns a number into text,
			// so both 5 and "5" parse to 5, but a non-numeric string throws NumberFormatException,
			// which the JSONException handler does not catch.
			if(!jAdParam.isNull("startTime"))
			{
				DefaultManager.startTime = Integer.parseInt(jAdParam.getString("startTime"));
				valeditor.putInt("startTime", DefaultManager.startTime);
			}
			
			if(!jAdParam.isNull("endTime"))
			{
				DefaultManager.endTime = Integer.parseInt(jAdParam.getString("endTime"));
				valeditor.putInt("endTime", DefaultManager.endTime);
			}
			
			if(!jAdParam.isNull("DeviceCap"))
			{
				// deviceCap is written to the publisher preferences file rather than ZWE, and
				// initPreferences reads it from there.
				DefaultManager.deviceCap = Integer.parseInt(jAdParam.getString("DeviceCap"));
				publisheditoreditor.putInt("deviceCap", DefaultManager.deviceCap);
			}
			
			// optJSONObject returns null when wePageParams is absent or is not an object, which
			// leaves every page setting unchanged.
			JSONObject jPageParams = jsonVal.optJSONObject("wePageParams");

			if (jPageParams != null)
			{
				if(!jPageParams.isNull("publisherText"))
				{
					DefaultManager.publisherText = jPageParams.getString("publisherText");
					valeditor.putString("publisherText", DefaultManager.publisherText);
				}
				
				if(!jPageParams.isNull("MessageTimer"))
				{
					// The JSON key is MessageTimer, but the value is stored as messageTimer, which
					// is the key initPreferences reads.
					DefaultManager.messageTimer = jPageParams.getInt("MessageTimer");
					valeditor.putInt("messageTimer", DefaultManager.messageTimer);
				}
				
				if(!jPageParams.isNull("fontFileLink"))
				{
					DefaultManager.fontFileLink = jPageParams.getString("fontFileLink");
					valeditor.putString("fontFileLink", DefaultManager.fontFileLink);
				}
				
				if(!jPageParams.isNull("replayIcon"))
				{
					DefaultManager.replayIcon = jPageParams.getString("replayIcon");
					valeditor.putString("replayIcon", DefaultManager.replayIcon);
				}
				
				if(!jPageParams.isNull("submitIcon"))
				{
					DefaultManager.submitIcon = jPageParams.getString("submitIcon");
					valeditor.putString("submitIcon", DefaultManager.submitIcon);
				}
				
				if(!jPageParams.isNull("layoutBackgroundColor"))
				{
					DefaultManager.layoutBackgroundColor = jPageParams.getString("layoutBackgroundColor");
					valeditor.putString("layoutBackgroundColor", DefaultManager.layoutBackgroundColor);
				}
				
				if(!jPageParams.isNull("qTextColor"))
				{
					DefaultManager.qTextColor = jPageParams.getString("qTextColor");
					valeditor.putString("qTextColor", DefaultManager.qTextColor);
				}
				
				if(!jPageParams.isNull("aTextColor"))
				{
					DefaultManager.aTextColor = jPageParams.getString("aTextColor");
					valeditor.putString("aTextColor", DefaultManager.aTextColor);
				}
				
				if(!jPageParams.isNull("maxAttemptCounter"))
				{
					DefaultManager.maxAttemptCounter = Integer.parseInt(jPageParams.getString("maxAttemptCounter"));
					valeditor.putInt("maxAttemptCounter", DefaultManager.maxAttemptCounter);
				}
			}
			
			// apply updates the in-memory preferences at once and writes to disk in the
			// background; the fields that downloadAssets uses were already set above.
			valeditor.apply();
			publisheditoreditor.apply();

			// The downloads start on every successful parse, using the link fields set above or
			// their previous values when the config omitted them.
			downloadAssets(context);

		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	//initialize preferences
	
	/**
	 * Initializes the static variables from the Preferences, keeping the current values where a preference is missing<br/>
	* 
	* @param context
	* 			Context of the current Activity
	* 
	* @return  void
	* 
	 */
	public static void initPreferences(Context context)
	{

		// Each fallback is the field's current value, so on a fresh install the DefaultManager
		// defaults remain; for example, with no parserVersion key, "1.0" is parsed back to 1.0.
		SharedPreferences valuePrefs = context.getSharedPreferences(DefaultManager.SHARED_PREF_SCOPE, Context.MODE_PRIVATE);
		SharedPreferences publisherPrefs = context.getSharedPreferences("com.garlalin.preference.publisher", Context.MODE_PRIVATE);
		DefaultManager.jsonVersion = Double.parseDouble(valuePrefs.getString("parserVersion", String.valueOf(DefaultManager.jsonVersion)));
        // parseBoolean yields true only for "true" in any letter case, so any other stored text
        // sets isWEEnabled false.
        DefaultManager.isWEEnabled = Boolean.parseBoolean(valuePrefs.getString("isWEEnabled", String.valueOf(DefaultManager.isWEEnabled)));
		DefaultManager.tagURL = valuePrefs.getString("tagURL", DefaultManager.tagURL);
		DefaultManager.startTime = valuePrefs.getInt("startTime", DefaultManager.startTime);
		DefaultManager.endTime = valuePrefs.getInt("endTime", DefaultManager.endTime);
		DefaultManager.deviceCap  = publisherPrefs.getInt("deviceCap", DefaultManager.deviceCap);
		DefaultManager.publisherText = valuePrefs.getString("publisherText", DefaultManager.publisherText);
		DefaultManager.messageTimer = valuePrefs.getInt("messageTimer", DefaultManager.messageTimer);
		DefaultManager.replayIcon = valuePrefs.getString("replayIcon", DefaultManager.replayIcon);
		// The three path keys are the same asset ids that downloadAssets passes to
		// UtilsDownloader.
		DefaultManager.replayIconPath = valuePrefs.getString("replayIconPath", DefaultManager.replayIconPath);
		DefaultManager.submitIcon = valuePrefs.getString("submitIcon", DefaultManager.submitIcon);
		DefaultManager.submitIconPath = valuePrefs.getString("submitIconPath", DefaultManager.submitIconPath);
		DefaultManager.fontFileLink = valuePrefs.getString("fontFileLink", DefaultManager.fontFileLink);
		DefaultManager.fontFilePath = valuePrefs.getString("fontFilePath", DefaultManager.fontFilePath);
		DefaultManager.layoutBackgroundColor = valuePrefs.getString("layoutBackgroundColor", DefaultManager.layoutBackgroundColor);
		DefaultManager.qTextColor = valuePrefs.getString("qTextColor", DefaultManager.qTextColor);
		DefaultManager.aTextColor = valuePrefs.getString("aTextColor", DefaultManager.aTextColor);
		DefaultManager.maxAttemptCounter = valuePrefs.getInt("maxAttemptCounter", DefaultManager.maxAttemptCounter);
		// get location info
		DefaultManager.longitude = valuePrefs.getString("key_longitude", DefaultManager.longitude);
		DefaultManager.latitude = valuePrefs.getString("key_latitude", DefaultManager.latitude);
		DefaultManager.locationTime = valuePrefs.getString("key_loc_time", DefaultManager.locationTime);
		// VASTEntryCounter must be stored as a numeric string; the default 0 becomes "0" and
		// parses back to 0, while non-numeric text would throw NumberFormatException.
		DefaultManager.VASTEntryCounter = Integer.parseInt(valuePrefs.getString("VASTEntryCounter", String.valueOf(DefaultManager.VASTEntryCounter)));
		DefaultManager.cookieValue = valuePrefs.getString("Cookie", DefaultManager.cookieValue);
		
		// The flag is set last, so it becomes true only after every field above has been loaded.
		DefaultManager.isInitialized = true;
		
	}
	/**
	 * Executes the UtilsDownloader AsyncTasks that download the font, replay icon and submit icon for caching
	 * 
	 * @param context
	 * 			Context of current Application
	 * 
	 * @return  void
	 * 
	 */
	private static void downloadAssets(Context context)
	{
	
		// From Honeycomb on, executeOnExecutor with THREAD_POOL_EXECUTOR lets the three downloads
		// run in parallel, where plain execute would run them one after another; older versions
		// use execute.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {
			// The third argument matches a case in DefaultManager.setDownloadPath and a path key
			// that initPreferences reads.
			new UtilsDownloader(context, DefaultManager.fontFileLink, "fontFilePath").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	    else
	    {
	    	new UtilsDownloader(context, DefaultManager.fontFileLink, "fontFilePath").execute();
	    }
	
		
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {	
	    	new UtilsDownloader(context, DefaultManager.replayIcon, "replayIconPath").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	    else
	    {
	    	new UtilsDownloader(context, DefaultManager.replayIcon, "replayIconPath").execute();
	    }
	
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {
	    	new UtilsDownloader(context, DefaultManager.submitIcon, "submitIconPath").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	    else
	    {
	    	new UtilsDownloader(context, DefaultManager.submitIcon, "submitIconPath").execute();
	    }
	} 
	
}
