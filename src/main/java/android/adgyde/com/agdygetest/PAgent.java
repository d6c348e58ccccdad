package android.adgyde.com.agdygetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mainly as an external interface, implement event trace, the main interface as follows
 * <ul>
 * <li>setDebugEnabled</li>
 * <li>setSessionTimeout</li>
 * <li>setUploadLogTime</li>
 * <li>init</li>
 * <li>onResume</li>
 * <li>onPause</li>
 * <li>onEvent</li>
 * <li>onEventEnd</li>
 * </ul>
 *
 */
public class PAgent {

    /**
     * Return SDK version name
     *
     * @return SDK version name
     */
    public static String getVersion() {
        return "3.0";
    }

    /**
     * Enable the debug log
     *
     * @param enabled true for enable, and false for disable
     */
    public static void setDebugEnabled(boolean enabled) {
        Config.getInstance().debugEnabled = enabled;
    }

    /**
     * Enable location
     *
     * @param enabled true for enable location, and false for disable
     */
    public static void setReportLocationEnabled(boolean enabled) {
        Config.getInstance().reportLocationEnabled = enabled;
    }

    /**
     * Set location
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     */
    public static void setLocation(long latitude, long longitude) {
        Config.getInstance().latitude = latitude;
        Config.getInstance().longitude = longitude;
    }

    /**
     * Set timeout for session
     *
     * @param timeout session timeout in seconds
     */
    public static void setSessionTimeout(int timeout) {
        Config.getInstance().sessionTimeout = timeout;
    }

    /**
     * Set time to upload log
     *
     * @param timestamp time to upload log, ms
     */
    public static void setUploadLogTime(long timestamp) {
        Config.getInstance().uploadLogTime = timestamp;
    }

    /**
     * Initialize the SDK, Recommended usage scenarios for the program startup
     * stage call, such as onCreate method and startup page.
     *
     * @param context The context of the application, can't be null
     * @param appKey  The app's id, can't be empty
     * @param channel The app's channel
     */
    public static void init(Context context, String appKey, String channel) {
        // A null context or an empty appKey returns before any state is stored or any action is
        // sent.
        if (context == null) {
            LogUtils.e("context-Incoming error");
            return;
        } else {
            LogUtils.init();
        }

        if (TextUtils.isEmpty(appKey)) {
            LogUtils.e("appkey can't be empty");
            return;
        } else {
            Config.getInstance().appKey = appKey;
            // The channel is stored as given and may be null or empty.
            Config.getInstance().channel = channel;
        }

        LogUtils.d("PAgent init, appkey=" + appKey + ", channel=" + channel);
        // The context must be stored here because flush reads it from Config.
        Config.getInstance().context = context;

        DBUtils.getInstance().loadConfig(Config.getInstance());
        AgentService.init(context);

        // Lifecycle tracking is requested before user registration.
        AgentService.getInstance(context).onAction("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
        AgentService.getInstance(context).onAction("com.pepper.android.ACTION_REGISTER_USER");
    }

    /**
     * Initialize the SDK with the appid and channel from the manifest meta-data.
     * Recommended usage scenarios for the program startup
     * stage call, such as onCreate method and startup page
     *
     * @param context The context of the application, can't be null
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtils.e("context incoming error");
            return;
        } else {
            LogUtils.init();
        }

        LogUtils.d("PAgent init");
        String appid = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (appInfo.metaData != null && appInfo.metaData.containsKey("appid")) {
                // An appid that is present but empty is logged and not stored.
                appid = appInfo.metaData.getString("appid");
                if (TextUtils.isEmpty(appid)) {
                    LogUtils.e("appid configuration error");
                } else {
                    Config.getInstance().appKey = appid;
                }
            } else {
                LogUtils.e("Not in AndroidManifest.xml/application/meta-data configure appid");
            }

            if (appInfo.metaData != null && appInfo.metaData.containsKey("channel")) {
                String channel = appInfo.metaData.getString("channel");
                // The channel is optional; an empty value leaves the earlier channel in place.
                if (!TextUtils.isEmpty(channel)) {
                    Config.getInstance().channel = channel;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("Obtain appid or channel abmormal, exception=" + e);
        }

        // Without an appid the service is never started, though a channel read from meta-data
        // stays stored.
        if (TextUtils.isEmpty(appid)) {
            return;
        }

        Config.getInstance().context = context;
        DBUtils.getInstance().loadConfig(Config.getInstance());
        AgentService.init(context);

        AgentService.getInstance(context).onAction("com.pepper.android.ACTION_REGISTER_LIFECYCLE");
        AgentService.getInstance(context).onAction("com.pepper.android.ACTION_REGISTER_USER");
    }

    /**
     * Update the window record of the activity with the pause time.
     * Interface usage suggestions: Add the call in
     * the onPause method of each Activity
     *
     * @param context The context of the activity
     */
    public static void onPause(Context context) {
        if (context == null) {
            LogUtils.e("Agent Not initialized...");
            return;
        }

        // Context.toString() is expected to have the form "package.Name@hash".
        String activityName = getActivityName(context);

        DBUtils.getInstance().updateWindow(activityName, System.currentTimeMillis());

        LogUtils.d(activityName + " onPause...");
    }

    /**
     * Log that the activity was resumed
     *
     * @param context The context of the activity
     */
    public static void onResume(Context context) {
        if (context == null) {
            LogUtils.e("Agent not initialized");
            return;
        }

        String activityName = getActivityName(context);

        Window window = new Window();
        window.name = activityName;
        window.referer = "";
        window.start = System.currentTimeMillis();
        window.date = Utils.formatCurrentTimeToDate();
        window.hour = Utils.formatCurrentTimeToTime();

        DBUtils.getInstance().addWindow(window);

        LogUtils.d(activityName + " onResume...");
    }


    public static void onEvent(String eventName) {
        Event event = new Event();
        event.name = eventName;
        event.start = System.currentTimeMillis();
        event.date = Utils.formatCurrentTimeToDate();
        event.time = Utils.formatCurrentTimeToTime();
        event.end = 1;

        // Logs with the name as given; no null or empty check is made.
        DBUtils.getInstance().addEvent(event);
        LogUtils.d("onEvent=" + eventName);
    }

    /**
     * Add an event record, with parameter.
     *
     * @param eventName Event identifier
     * @param params    Event parameter，Parameter keys and values must be characters
     *                  type
     */
    public static void onEvent(String eventName, Map<String, String> params) {
        Event event = new Event();
        event.name = eventName;
        event.start = System.currentTimeMillis();
        event.date = Utils.formatCurrentTimeToDate();
        event.time = Utils.formatCurrentTimeToTime();
        event.params = Utils.mapToJsonString(params);
        event.end = 1;

        LogUtils.d("onEvent=" + eventName);
        LogUtils.d("onEvent=" + event.params);

        DBUtils.getInstance().addEvent(event);
    }

    /**
     * End an event record, and record the event to end the time
     *
     * @param eventName Same as the event name in onEvent
     */
    public static void onEventEnd(String eventName) {
        // The event is matched by name only.
        DBUtils.getInstance().updateEvent(eventName, System.currentTimeMillis());
        LogUtils.d("onEventEnd=" + eventName);
    }

    /**
     * Upload log
     */
    public static void flush() {
        // Set by init.
        Context context = Config.getInstance().context;

        if (context == null) {
            LogUtils.e("PAgent didn't initialized");
        } else {
            AgentService.getInstance(context).onAction("com.pepper.android.ACTION_UPLOAD_LOG_IMMEDIATE");
        }
    }

    private static String getActivityName(Context context) {

        // e.g. "com.example.MainActivity@1a2b3c" gives "MainActivity". A string with no "@" makes
        // substring throw.
        String str = context.toString();
        str = str.substring(str.lastIndexOf(".") + 1, str.indexOf("@"));


        return str;
    }


    /**
     * Sent as a "_revenue" event with the amount as a decimal string, e.g. 250 gives
     * {"amount":"250"}.
     */
    public static void onRevenue(int amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", String.valueOf(amount));
        onEvent("_revenue", params);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void onDeepLink(Context context) throws UnsupportedEncodingException {
        Activity activity = (Activity) context;
        Intent intent = activity.getIntent();

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Only VIEW intents are parsed; the action is compared ignoring case.
        if (!Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
            return;
        }

        String dataString = intent.getDataString();

        LogUtils.d("onDeepLink(): " + dataString);

        String[] tokens;
        String key;
        int pos;
        String value;
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (dataString == null) {
            return;
        }
        String[] values = dataString.split("\\?");
        // No query string, nothing to parse
        if (values.length < 2) {
            return;
        }
        tokens = values[1].split("&");
        for (String token : tokens) {
            pos = token.indexOf("=");
            if (pos < 0) {
                continue;
            }
            key = token.substring(0, pos);
            key = URLDecoder.decode(key, "UTF-8");

            value = token.substring(pos + 1);
            // Keys and values are URL-decoded separately. A repeated key keeps its last value.
            value = URLDecoder.decode(value, "UTF-8");
            map.put(key, value);
        }

        // A re-engagement event is sent only when both "c" and "p" are present.
        if (map.containsKey("c") && map.containsKey("p")) {
            String campaignOpenId = map.get("c");
            String partnerId = map.get("p");

            Map<String, String> params = new HashMap<String, String>();
            params.put("campaignOpenId", campaignOpenId);
            params.put("partnerId", partnerId);
            onEvent("_reengagement", params);
        }
    }

}
