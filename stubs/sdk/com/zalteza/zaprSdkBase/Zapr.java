// Stand-in for the Zapr SDK: only the members this project calls; it loads, shows and records nothing.
package com.zalteza.zaprSdkBase;

import android.content.Context;

public class Zapr {
    public static void setRequestForPermissionsEnabled(boolean p0) {}
    public static void start(Context p0) {}
}
