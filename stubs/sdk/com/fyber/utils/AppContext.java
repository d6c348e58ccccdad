// Stand-in for the Fyber SDK: keeps the application context.
package com.fyber.utils;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
