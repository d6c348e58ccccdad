// Stand-in for the Google Mobile Ads SDK: only the members this project calls.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
