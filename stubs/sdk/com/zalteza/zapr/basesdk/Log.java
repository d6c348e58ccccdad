// Stand-in for the Zapr SDK: only the members this project calls; it loads, shows and records nothing.
package com.zalteza.zapr.basesdk;

import android.content.Context;
import java.util.Map;

public class Log {
    public static void d(String p0, String p1) {}
    public static void e(String p0, String p1) {}
    public static Log.LOG_LEVEL getLogLevel() { return null; }
    public static Log.LOG_LEVEL getLogLevelValueForString(String p0) { return null; }
    public static Map<String, String> getOnDeviceCustomProperties(Context p0) { return null; }
    public static void i(String p0, String p1) {}
    public static void printStackTrace(Exception p0) {}
    public static void setLogLevel(Log.LOG_LEVEL p0) {}
    public static void v(String p0, String p1) {}
    public static void w(String p0, String p1) {}

    public enum LOG_LEVEL {
        verbose, debug, info, warn, error, none;
    }

    public enum ON_DEVICE_PROPERTIES {
        log_level, video_ad_server_url, test_ads;
    }
}
