/*
 * Writes to Android log under one tag; debug lines print only when Config.debugEnabled is set,
 * error lines always print.
 */
package android.adgyde.com.agdygetest;

import android.util.Log;

class LogUtils {

    private static final String TAG = "Pepper";

    static void init() {
    }

    static void d(String content) {
        if (Config.getInstance().debugEnabled) {
            Log.d(TAG, content);
        }
    }

    static void e(String content) {
        Log.e(TAG, content);
    }

    static void e(String content, Throwable ex) {
        Log.e(TAG, content, ex);
    }
}
