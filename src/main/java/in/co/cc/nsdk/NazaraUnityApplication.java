/*
 * Application subclass that sets up analytics and ad SDKs when the process starts. onCreate reads
 * settings from string resources looked up by name and can start the PAgent tracker. It then
 * builds a JSON config text from the resource values and passes it, with the app secret, to
 * NAZARASDK.init before setting the app version and base URL. The Facebook SDK starts last.
 * attachBaseContext installs MultiDex, and it runs before onCreate.
 */
package in.co.cc.nsdk;

import android.adgyde.com.agdygetest.PAgent;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import in.co.cc.nsdk.analytics.FlurryAnalyticsManager;
import in.co.cc.nsdk.utils.ViewUtil;

import java.util.HashMap;

public class NazaraUnityApplication extends Application {

    private Context mContext;
    /**
     * Holds null until the resource is read in onCreate, and stays null if that lookup fails.
     */
    public static String adgyde_enable =null;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        FlurryAnalyticsManager.enableLogBeforeInit(true);


        // An exception from a resource lookup or from PAgent is printed and ignored, so the rest
        // of onCreate still runs. A failure after the first lookup still leaves adgyde_enable set.
        try {
            adgyde_enable = getResources().getString(ViewUtil.getResId(mContext, "adgyde_enable", "string"));
            String adgyde_key = getResources().getString(ViewUtil.getResId(mContext, "adgyde_appKey", "string"));
            String adgyde_appKey = getResources().getString(ViewUtil.getResId(mContext, "adgyde_channel", "string"));
            String adgyde_debug = getResources().getString(ViewUtil.getResId(mContext, "adgyde_debug", "string"));
            // Tracking starts only for the exact text "true", so "True" or " true" leave it off.
            // Debug mode follows the same exact-match rule.
            if(adgyde_enable.equals("true")) {
                // The third argument holds the value of the adgyde_channel resource.
                PAgent.init(this,adgyde_key, adgyde_appKey);
                Log.e("Pepper", "adgyde_appKey " +adgyde_key);
                PAgent.flush();
                if(adgyde_debug.equals("true"))
                    PAgent.setDebugEnabled(true);
                else
                    PAgent.setDebugEnabled(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // These lookups are not wrapped like the block above, so any exception they raise escapes
        // onCreate.
        String flurry_enable = getResources().getString(ViewUtil.getResId(mContext, "flurry_enable", "string"));
        String flurry_app_key = getResources().getString(ViewUtil.getResId(mContext, "flurry_app_key", "string"));
        String td_enable = getResources().getString(ViewUtil.getResId(mContext, "td_enable", "string"));
        String td_key = getResources().getString(ViewUtil.getResId(mContext,"td_key", "string"));
        String td_db_name = getResources().getString(ViewUtil.getResId(mContext, "td_db_name", "string"));
        String td_table_name = getResources().getString(ViewUtil.getResId(mContext, "td_table_name", "string"));
        String nsdk_events = getResources().getString(ViewUtil.getResId(mContext,"nsdk_events", "string"));
        String game_events = getResources().getString(ViewUtil.getResId(mContext,"game_events", "string"));
        String firebase_name = getResources().getString(ViewUtil.getResId(mContext,"firebase_name", "string"));

        // flurry_enable, td_enable, nsdk_events and game_events are inserted without quotes. Their
        // resource values must be JSON literals such as true or false for the text to parse.
        String initialConfig = "{\"packetzoom\":{\"enable\":false,\"key\":\"xyz\",\"key2\":\"xyza\"},\"google\":{\"enable\":true,\"client_id\":\"client_id\",\"client_secret\":\"client_secret\",\"redirect_uri\":\"https://developers.google.com\",\"scope\":\"https://www.googleapis.com\"},\"analytics\":[{\"name\":\"FLURRY\",\"enable\":" + flurry_enable + ",\"key\":\""+flurry_app_key+"\"},{\"name\":\"TREASUREDATA\",\"enable\":" + td_enable + ",\"databaseName\":\""+td_db_name+"\",\"tableName\":\""+td_table_name+"\",\"key\":\""+td_key+"\",\"nsdk_events\":"+nsdk_events+",\"game_events\":"+game_events+"},{\"name\": \"FIREBASE\",\"enable\": true,\"key\": \""+ firebase_name+"\", \"nsdk_events\": true, \"game_events\": true}],\"ad\":{\"incentive\":[{\"name\":\"sequential\",\"sequential\":true,\"enable\":true,\"cache_top_priority\":true,\"retry_video\":4,\"retry_interstitial\":4}]},\"push\":[{\"name\":\"gcm\",\"enable\":true,\"sender_id\":\"YOUR_GCM_SENDER_ID\",\"server_key\":\"YOUR_GCM_SERVER_KEY\"}],\"game\":{},\"leaderboard\":[]}";
        NAZARASDK.Logger.setLogLevel(Log.INFO);

        HashMap<String, String> configMap = new HashMap<>();

        String app_secret = getResources().getString(ViewUtil.getResId(mContext,"app_secret", "string"));
        Log.e("NSDK","====== Application app_secret loaded");

        configMap.put("x-nazara-app-secret-key", app_secret);
        configMap.put("AppConfig_INITIAL_CONFIG", initialConfig);
        // init runs before the App and URL calls below, which depend on it having received this
        // map.
        NAZARASDK.init(this, configMap);

        NAZARASDK.App.updateVersion("1.00");

        // The system property nsdk.base.url points the SDK at another server (a local one in tests).
        NAZARASDK.URL.changeBaseURL(System.getProperty("nsdk.base.url", "https://gateway.sdk-backend.example/api/v1"));

        // Facebook startup failures are logged and ignored, so app startup continues. Debug
        // logging of app events is switched on unconditionally.
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            AppEventsLogger.activateApp(this);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        } catch (Exception e) {
            Log.e("NSDK", "Excpetion in facebook " + e.toString());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so installing MultiDex here makes classes in
        // secondary dex files loadable before any SDK setup.
        super.attachBaseContext(base);
        // Install multidex support
        MultiDex.install(this);
    }
}
