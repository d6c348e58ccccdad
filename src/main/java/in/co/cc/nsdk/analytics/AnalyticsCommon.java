/*
 * Abstract contract that every analytics backend implements, so NazaraAnalytics can drive each one
 * through a single reference. A backend is initialized once with its key and flags, gets session
 * start and end calls around an activity, and accepts events in three shapes.
 */
package in.co.cc.nsdk.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public abstract class AnalyticsCommon
{
    public abstract void init(Context context, String id, boolean enable ,boolean nsdk_events,boolean game_events);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStartSession(Activity activity, String id, String tdname);

    public abstract void onEndSession(Activity activity, String tdname);

    public abstract void logEvent(String id);

    /**
     * The varargs names let one call carry several event names. Each backend decides which of them
     * to use.
     */
    public abstract void logEvent(Map<String, String> values, String... logNames);

    public abstract void enableLog(boolean id);

    public abstract void logEvent(String id, Map<String, String> paramas);

}
