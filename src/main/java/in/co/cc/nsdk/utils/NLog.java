package in.co.cc.nsdk.utils;

import android.util.Log;

/**
 * SDK logger. Messages at or above the set level go to logcat under the tag "NSDK", prefixed with
 * the file that logged them.
 */
public class NLog {
    private static final String TAG = "NSDK";
    private static int logLevel = Log.ERROR;
    private static boolean fileLogging;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void enableFileLogging(boolean enable) {
        fileLogging = enable;
    }

    public static void d(String message) {
        log(Log.DEBUG, message);
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    private static void log(int level, String message) {
        if (level >= logLevel) {
            Log.println(level, TAG, (fileLogging ? getCallerFileName() + ": " : "") + message);
        }
    }

    /**
     * The source file of the first stack frame outside this class.
     */
    public static String getCallerFileName() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(NLog.class.getName())) {
                return element.getFileName();
            }
        }
        return null;
    }
}
