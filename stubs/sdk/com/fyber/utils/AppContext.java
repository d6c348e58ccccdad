// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.utils;

import android.content.Context;

public class AppContext {
    public static void init(Context p0) {}
}
