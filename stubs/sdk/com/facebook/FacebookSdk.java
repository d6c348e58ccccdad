// Stand-in for the Facebook SDK: only the members this project calls, doing nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void addLoggingBehavior(LoggingBehavior behavior) {}
    public static void sdkInitialize(Context applicationContext) {}
    public static void setIsDebugEnabled(boolean enabled) {}
}
