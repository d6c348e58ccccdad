// Stand-in for the Zapr base SDK logger: writes to android.util.Log; there are no on-device overrides.
package com.zalteza.zapr.basesdk;

import android.content.Context;
import java.util.Map;

public class Log {
    public static void d(String tag, String message) { android.util.Log.d(tag, message); }
    public static void e(String tag, String message) { android.util.Log.e(tag, message); }
    private static Log.LOG_LEVEL level = LOG_LEVEL.error;
    public static Log.LOG_LEVEL getLogLevel() { return level; }
    public static Log.LOG_LEVEL getLogLevelValueForString(String levelName) { for (LOG_LEVEL l : LOG_LEVEL.values()) if (l.name().equals(levelName)) return l; return null; }
    /**
     * Always an empty map, so no on-device property, log_level included, overrides anything here.
     */
    public static Map<String, String> getOnDeviceCustomProperties(Context context) { return new java.util.HashMap<String, String>(); }
    public static void i(String tag, String message) { android.util.Log.i(tag, message); }
    /**
     * Prints nothing, so the stack trace is lost, unlike a call to the exception's own
     * printStackTrace.
     */
    public static void printStackTrace(Exception exception) {}
    public static void setLogLevel(Log.LOG_LEVEL logLevel) { level = logLevel; }
    public static void v(String tag, String message) { android.util.Log.v(tag, message); }
    public static void w(String tag, String message) { android.util.Log.w(tag, message); }

    public enum LOG_LEVEL {
        verbose, debug, info, warn, error, none;
    }

    public enum ON_DEVICE_PROPERTIES {
        log_level, video_ad_server_url, test_ads;
    }
}
