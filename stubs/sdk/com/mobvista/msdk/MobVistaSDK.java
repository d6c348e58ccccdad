// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk;

import android.content.Context;
import java.util.Map;

public interface MobVistaSDK {
    Map<String, String> getMVConfigurationMap(String appId, String appKey);
    void init(Map<String, String> configuration, Context context);
    void preload(Map<String, Object> properties);
}
