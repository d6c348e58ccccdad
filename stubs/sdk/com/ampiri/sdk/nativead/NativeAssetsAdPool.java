// Stand-in for the Ampiri SDK: only the members this project calls; it loads, shows and records nothing.
package com.ampiri.sdk.nativead;

import android.app.Activity;

public class NativeAssetsAdPool {
    public static NativeAssetsAd load(Activity p0, String p1, NativeAssetsConfig.Builder p2, com.ampiri.sdk.listeners.NativeAssetsAdCallback p3) { return null; }
}
