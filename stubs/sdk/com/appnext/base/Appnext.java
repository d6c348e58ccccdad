// Stand-in for the Appnext SDK: only the members this project calls, doing nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {}
}
