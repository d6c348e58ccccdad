// Stand-in for the Zapr base SDK logger: writes to android.util.Log; there are no on-device overrides.
package com.zalteza.zapr.basesdk;

import android.content.Context;
import java.util.Map;

public class Log {
    public static void d(String p0, String p1) { android.util.Log.d(p0, p1); }
    public static void e(String p0, String p1) { android.util.Log.e(p0, p1); }
    private static Log.LOG_LEVEL level = LOG_LEVEL.error;
    public static Log.LOG_LEVEL getLogLevel() { return level; }
    public static Log.LOG_LEVEL getLogLevelValueForString(String p0) { for (LOG_LEVEL l : LOG_LEVEL.values()) if (l.name().equals(p0)) return l; return null; }
    public static Map<String, String> getOnDeviceCustomProperties(Context p0) { return new java.util.HashMap<String, String>(); }
    public static void i(String p0, String p1) { android.util.Log.i(p0, p1); }
    public static void printStackTrace(Exception p0) {}
    public static void setLogLevel(Log.LOG_LEVEL p0) { level = p0; }
    public static void v(String p0, String p1) { android.util.Log.v(p0, p1); }
    public static void w(String p0, String p1) { android.util.Log.w(p0, p1); }

    public enum LOG_LEVEL {
        verbose, debug, info, warn, error, none;
    }

    public enum ON_DEVICE_PROPERTIES {
        log_level, video_ad_server_url, test_ads;
    }
}
