/*
 * Forwards analytics calls directly to FlurryAgent. init starts the agent with the provider key,
 * the sessions wrap an activity, and events are sent by name with optional string parameters.
 * Every FlurryAgent call is wrapped so that any Throwable is only printed.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class FlurryAnalyticsManager extends AnalyticsCommon {

    private static FlurryAnalyticsManager sInstance;
    private static Context mContext = null;
    /**
     * Stored by init from the provider configuration. No other method here reads it.
     */
    private boolean enable=false;

    public static FlurryAnalyticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new FlurryAnalyticsManager();
        }
        return sInstance;
    }

    private FlurryAnalyticsManager() {

    }

    @Override
    public void init(Context context, String id,boolean enable ,boolean nsdk_events,boolean game_events) {
        try {
            this.enable = enable;
            FlurryAnalyticsManager.mContext = context;
            FlurryAgent.init(context, id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the version name can be set on FlurryAgent without an instance.
     */
    public static void setVersionName(String versionName) {
        FlurryAgent.setVersionName(versionName);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The id passed here is the provider key from AnalyticsType, which
     * NazaraAnalytics.startSession supplies. tdname is ignored.
     */
    @Override
    public void onStartSession(Activity activity, String id, String tdname) {
        try {
            FlurryAgent.onStartSession(activity, id);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEndSession(Activity activity, String tdname) {
        try {
            FlurryAgent.onEndSession(activity);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logEvent(String id) {
        try {
            FlurryAgent.onEvent(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first name is sent, with the values map as the event parameters. A null or empty
     * names array sends nothing.
     */
    @Override
    public void logEvent(Map<String, String> values, String... logNames) {
        try {
            if(logNames != null && logNames.length > 0) {
                FlurryAgent.onEvent(logNames[0], values);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLog(boolean Enable) {
        enableLogBeforeInit(Enable);
    }

    /**
     * Static, so it can be called before init. One flag switches both Flurry's console logging and
     * its event logging.
     */
    public static void enableLogBeforeInit(boolean b) {
        try {

            FlurryAgent.setLogEnabled(b);
            FlurryAgent.setLogEvents(b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Flurry events with parameters go through the varargs overload instead.
     * NazaraAnalytics.FlurryLogEvent uses that overload.
     */
    @Override
    public void logEvent(String id, Map<String, String> paramas) {

    }


}
