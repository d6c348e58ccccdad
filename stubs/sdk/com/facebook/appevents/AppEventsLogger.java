// Stand-in for the Facebook SDK + Audience Network SDK: only the members this project calls; it loads, shows and records nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Application p0) {}
    public void logEvent(String p0) {}
    public static AppEventsLogger newLogger(Context p0) { return null; }
}
