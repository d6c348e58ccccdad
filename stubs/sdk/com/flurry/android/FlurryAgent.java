// Stand-in for the Flurry SDK: only the members this project calls; it loads, shows and records nothing.
package com.flurry.android;

import android.content.Context;
import java.util.Map;

public class FlurryAgent {
    public static String getSessionId() { return null; }
    public static void init(Context p0, String p1) {}
    public static void onEndSession(Context p0) {}
    public static void onEvent(String p0) {}
    public static void onEvent(String p0, Map<String, String> p1) {}
    public static void onStartSession(Context p0, String p1) {}
    public static void setLogEnabled(boolean p0) {}
    public static void setLogEvents(boolean p0) {}
    public static void setVersionName(String p0) {}
}
