// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk;

import android.content.Context;
import java.util.Map;

public interface MobVistaSDK {
    Map<String, String> getMVConfigurationMap(String p0, String p1);
    void init(Map<String, String> p0, Context p1);
    void preload(Map<String, Object> p0);
}
