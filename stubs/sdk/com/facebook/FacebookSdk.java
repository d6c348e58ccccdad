// Stand-in for the Facebook SDK: only the members this project calls, doing nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void addLoggingBehavior(LoggingBehavior p0) {}
    public static void sdkInitialize(Context p0) {}
    public static void setIsDebugEnabled(boolean p0) {}
}
