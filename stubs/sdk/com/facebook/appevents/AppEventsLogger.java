// Stand-in for the Facebook SDK's app events: sends nothing; events are only written to the log (tag AppEventsLogger).
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        Log.d("AppEventsLogger", "logEvent " + name);
    }
}
