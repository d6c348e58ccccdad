// Stand-in for the Ampiri SDK: a native ad that never fills; each (re)load reports NO_FILL to its callback.
package com.ampiri.sdk.nativead;

import com.ampiri.sdk.listeners.NativeAssetsAdCallback;
import com.ampiri.sdk.mediation.ResponseStatus;

public class NativeAssetsAd {
    private final NativeAssetsAdCallback callback;

    NativeAssetsAd(NativeAssetsAdCallback callback) {
        this.callback = callback;
    }

    public void reloadAd() {
        callback.onAdFailed(this, ResponseStatus.NO_FILL);
    }

    public void destroy() {
    }
}
