// Stand-in for the Ampiri SDK: no ad ever fills; a load reports NO_FILL to the callback.
package com.ampiri.sdk.nativead;

import android.app.Activity;

public class NativeAssetsAdPool {
    public static NativeAssetsAd load(Activity p0, String p1, NativeAssetsConfig.Builder p2, com.ampiri.sdk.listeners.NativeAssetsAdCallback p3) {
        NativeAssetsAd ad = new NativeAssetsAd();
        p3.onAdFailed(ad, com.ampiri.sdk.mediation.ResponseStatus.NO_FILL);
        return ad;
    }
}
