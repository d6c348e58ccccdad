// Stand-in for the Firebase SDK: only the members this project calls; it loads, shows and records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context p0) { return null; }
    public void logEvent(String p0, Bundle p1) {}
    public void setUserId(String p0) {}
    public void setUserProperty(String p0, String p1) {}
}
