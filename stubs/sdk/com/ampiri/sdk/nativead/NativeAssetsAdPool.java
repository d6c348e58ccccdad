// Stand-in for the Ampiri SDK: hands out a native ad, whose loads report NO_FILL.
package com.ampiri.sdk.nativead;

import android.app.Activity;

import com.ampiri.sdk.listeners.NativeAssetsAdCallback;

public class NativeAssetsAdPool {
    public static NativeAssetsAd load(Activity activity, String adUnitId, NativeAssetsConfig.Builder config, NativeAssetsAdCallback callback) {
        return new NativeAssetsAd(callback);
    }
}
