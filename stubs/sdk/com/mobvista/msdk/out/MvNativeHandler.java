// Stand-in for the MobVista SDK: only the members this project calls; it loads, shows and records nothing.
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;
import java.util.Map;

public class MvNativeHandler {
    public MvNativeHandler(Map<String, Object> p0, Context p1) {}
    public static Map<String, Object> getNativeProperties(String p0) { return null; }
    public boolean load() { return false; }
    public void registerView(View p0, Campaign p1) {}
    public void release() {}
    public void setAdListener(NativeListener.NativeAdListener p0) {}
    public void setTrackingListener(NativeListener.NativeTrackingListener p0) {}
}
