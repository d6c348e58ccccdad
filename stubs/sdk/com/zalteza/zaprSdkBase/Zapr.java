// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zaprSdkBase;

import android.content.Context;

public class Zapr {
    public static void setRequestForPermissionsEnabled(boolean enabled) {}
    public static void start(Context context) {}
}
