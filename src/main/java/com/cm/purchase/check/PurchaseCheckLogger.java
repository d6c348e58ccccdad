/*
 * Static logging facade that adds a fixed tag to each message and sends it either to Android's Log
 * or to Commons Logging. The choice is made once, in the static initializer, by testing whether an
 * Android-only class can be loaded, so the same calls also log on a plain JVM.
 */
package com.cm.purchase.check;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("deprecation")
public final class PurchaseCheckLogger {

    private static final String TAG = "[PurchaseCheck] ";
    private static Log logger = LogFactory.getLog(TAG);
    private static boolean enabled = true;

    private static boolean useAndroidLog = false;
    static {
        try {
            // Class.forName throws instead of returning null when the class is missing, so a
            // successful load alone sets the flag, and each caught error leaves it false.
            useAndroidLog = Class.forName("android.os.SystemProperties") != null;
        } catch (ClassNotFoundException e) {
            //NOP
        } catch (ExceptionInInitializerError e) {
            //NOP
        } catch (LinkageError e) {
            //NOP
        }
    }
    public static void verbose(String msg) {
        // Only verbose checks the enabled flag; the other methods always log.
        if (enabled) {
            if(useAndroidLog) {
                android.util.Log.d(TAG, msg);
            } else {
                // Commons Logging gets no separate tag, so TAG is prepended to the message text.
                logger.debug(TAG + msg);
            }
        }
    }

    public static void debug(String msg) {
        if(useAndroidLog) {
            android.util.Log.d(TAG, msg);
        } else {
            logger.debug(TAG + msg);
        }
    }

    public static void error(String msg) {
        if(useAndroidLog) {
            android.util.Log.e(TAG, msg);
        } else {
            logger.error(TAG + msg);
        }
    }

    public static void error(String msg, Throwable e) {
        if(useAndroidLog) {
            android.util.Log.e(TAG, msg, e);
        } else {
            logger.error(TAG + msg, e);
        }
    }

    public static void warn(String msg) {
        if(useAndroidLog) {
            android.util.Log.w(TAG, msg);
        } else {
            logger.warn(TAG + msg);
        }
    }

    public static void warn(String msg, Throwable e) {
        if(useAndroidLog) {
            android.util.Log.w(TAG, msg, e);
        } else {
            logger.warn(TAG + msg, e);
        }
    }
}
