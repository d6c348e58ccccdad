// Stand-in for the Fyber SDK (real names of the shrunk build's classes): a log switch over android.util.Log.
package com.fyber.utils;

import android.util.Log;

public class FyberLogger {
    private static boolean logging;

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void debug(String tag, String message) {
        if (logging) Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (logging) Log.i(tag, message);
    }

    public static boolean isLogging() {
        return logging;
    }
}
