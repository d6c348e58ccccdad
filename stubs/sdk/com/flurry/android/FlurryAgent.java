// Stand-in for Flurry Analytics: sends nothing; sessions and events are only written to the log (tag FlurryAgent).
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String sessionId;

    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init");
    }

    public static void setVersionName(String versionName) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setLogEvents(boolean enabled) {
    }

    public static void onStartSession(Context context, String apiKey) {
        sessionId = UUID.randomUUID().toString();
        Log.d(TAG, "onStartSession " + sessionId);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession " + sessionId);
        sessionId = null;
    }

    /** The id of the running session; null outside a session. */
    public static String getSessionId() {
        return sessionId;
    }

    public static void onEvent(String name) {
        Log.d(TAG, "onEvent " + name);
    }

    public static void onEvent(String name, Map<String, String> params) {
        Log.d(TAG, "onEvent " + name + " " + params);
    }
}
