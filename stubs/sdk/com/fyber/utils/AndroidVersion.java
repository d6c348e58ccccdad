// Stand-in for the Fyber SDK: compares with the platform's API level.
package com.fyber.utils;

import android.os.Build;

public class AndroidVersion {
    public static boolean isBelow(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
