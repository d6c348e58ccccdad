// Stand-in for the MobVista SDK: no native ad ever fills; a load reports an error to the listener.
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class MvNativeHandler {
    private NativeListener.NativeAdListener adListener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    /**
     * Reports the error before returning, on the calling thread, whereas the real handler fetches
     * ads over the network and calls back later.
     */
    public boolean load() {
        if (adListener != null) adListener.onAdLoadError("No fill");
        return false;
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void release() {
    }
}
