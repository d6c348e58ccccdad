package com.garlalin.watchandengagesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.garlalin.watchandengagesdk.utils.DeviceUtils;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Static holder of the settings and state shared across the SDK
 *
 */
public class DefaultManager 
{

	/**
	 * This is the LogTag<br/>
	 */
	public static final String WELogTag = "ZWE_SDK";
	
	/**
	 * This is the SharedPreference Scope<br/>
	 */
	public static final String SHARED_PREF_SCOPE = "ZWE";

	/**
	 * DefaultManager data Members
	 * <br/>
	 */
    public static Context applicationContext = null;
    public static double jsonVersion = 1.0;
    public static boolean isWEEnabled = true;
    public static boolean isInitialized = false;
    public static boolean isAdLoaded = false;
    public static boolean isAdLoading = false;
    public static boolean isAdAvailable = false;
    /**
     * Replaced by adParams.tagUrl on each config load. A config without tagUrl sets it to an empty
     * string.
     */
    public static String tagURL = "http://xp1.example/jsc/xp2/fns.vast?n=2722&c=99&d=15&s=0&v=vast2&z=";
    public static int startTime = 0;
    public static int endTime = 24;
    /**
     * Changed only when the config carries DeviceCap. It is persisted in the separate publisher
     * preferences file, not in the ZWE scope.
     */
    public static int deviceCap = -1;
    public static String publisherText = "To Win Reward, Watch Video And Answer The Question";
    public static int messageTimer = 10;
    public static String fontFileLink = "http://c13.example/font/ProximaNova-Light.otf";
    public static String replayIcon = "http://c14.example/jsc/images/zplayer/inarticle-Replay-Btn.png";
    public static String submitIcon = "http://c14.example/jsc/images/zplayer/inarticle-Play-Btn.png";
    public static String layoutBackgroundColor = "#BF000000";
    public static String qTextColor = "#4E4F50";
    public static String aTextColor = "#2E7161";
    public static int maxAttemptCounter = 3;
    public static int adWatchCounter = 0;
    public static String dateToday = "";
    public static String latitude = "";
    public static String longitude = "";
    public static String locationTime = "";

    //download Paths
    public static String replayIconPath = "";
    public static String submitIconPath = "";
    public static String fontFilePath = "";
    
    public static boolean isActivityOn = false;
    public static boolean isCycleRequestorRunning = false;
    public static boolean urlFireState = true;
    public static boolean trackingNonLinear = false;
    public static boolean trackingNonLinearWrapper = false;
    /**
     * 3*24*60*60*1000 = 259,200,000 ms, computed in int before widening to long. It fits, but a
     * duration beyond about 24 days written the same way would overflow int.
     */
    static long adMediaExpiryDuration = 3*24*60*60*1000; // 3 Days
    
    public static boolean pauseMonitor = false;
    
    public static int AdId = 0;
	/**
	 * Hashtable rejects null keys and null values with a NullPointerException.
	 */
	public static Dictionary<String,String> TVs = new Hashtable<String,String>();
    public static long epochTime = 0;
    
    public static String ckvar1 = "ZCBC=1";
    public static String capStr1 = "";
    public static String capStr2 = "";
    public static String cookieValue = "";
    /**
     * 64*1024 = 65,536 and 8*1024 = 8,192.
     */
    public static int WifiBuffer = 64*1024;
    public static int DataBuffer = 8*1024;
    public static int ConnectionType = 1;
    public static int VASTEntryCounter = 0;
    
    public static boolean excptn = false;
    
    public static boolean Vast_srv = false;
    
    /**
     * Puts in sharedPreferences in a specific scope of "ZWE" the Latitude, Longitude and Location Fetch time for later retrieval
     * @param c
     * 			Context passed to SharedPreferences
     * 
     * @param loc
     * 			Location object
     * 
     * @return  None
     * 
     */
    public static void setCurrentLocation(Context c, Location loc) {
        
    	// loc must not be null. The key names must match the ones initPreferences reads back.
    	SharedPreferences.Editor sharedData = c.getSharedPreferences(SHARED_PREF_SCOPE, Context.MODE_PRIVATE).edit();
    	
        sharedData.putString("key_latitude", String.valueOf(loc.getLatitude()));
        latitude = String.valueOf(loc.getLatitude());
        
        sharedData.putString("key_longitude", String.valueOf(loc.getLongitude()));
        longitude = String.valueOf(loc.getLongitude());
        
        sharedData.putString("key_loc_time", String.valueOf(loc.getTime()));
        locationTime = String.valueOf(loc.getTime());
        
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        sharedData.commit();
    }
    
    /**
     * Sets the downloadPath of an asset<br/>
     * @param assetId
     * 			Asset Id 
     * 
     * @param path
     * 			Path of the Asset downloaded
     * 
     * @return  None
     */
    public static final void setDownloadPath(String assetId, String path)
    {
    	// Switching on a null String throws NullPointerException, and unknown ids are ignored. The
    	// ids match those passed to UtilsDownloader in PreferenceLoader.downloadAssets.
    	switch(assetId)
    	{
    		case "replayIconPath":
	    		
	    		DefaultManager.replayIconPath=path;
	    		break;
	    		
    		case "submitIconPath":
	    		
	    		DefaultManager.submitIconPath=path;
	    		break;
    			
    		case "fontFilePath":
    		
    			DefaultManager.fontFilePath=path;
    			break;
    			
    		default:
    	}
    }
    
    /**
     * Formatting of string for ZedoUserAgent 
     * 
     * @return  String : ZedoUserAgent
     * 
     */
    public static final String getZedoUserAgent()
    {
    	// Placeholders are filled in order: Android version, model name, build number, then model
    	// name again.
    	return String.format("Mozilla/5.0 (Linux; Android %s; %s %s/%s) ZWatchAndEngageRW; 1.0.0", DeviceUtils.getAndroidVersion(), DeviceUtils.getModelName(), DeviceUtils.getBuildNumber(), DeviceUtils.getModelName());
    }
    
    /**
     * Resets the VAST cap; currently does nothing<br/>
     * 
     * @param c
     * 			Context passed for SharedPreferences
     * 
     * @return  always false
     * 
     */
    public static boolean resetVAST(Context c)
    {
    	return false;
    }

}
