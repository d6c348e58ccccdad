// Stand-in for the MobVista SDK: initialising it sets nothing up.
package com.mobvista.msdk.out;

import android.content.Context;

import com.mobvista.msdk.MobVistaSDK;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDKFactory {
    public static MobVistaSDK getMobVistaSDK() {
        return new MobVistaSDK() {
            @Override
            public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
                Map<String, String> map = new HashMap<>();
                map.put("appId", appId);
                map.put("appKey", appKey);
                return map;
            }

            // Starts nothing and keeps no configuration, whereas the real SDK initialises its
            // services from this map.
            @Override
            public void init(Map<String, String> configuration, Context context) {
            }

            @Override
            public void preload(Map<String, Object> properties) {
            }
        };
    }
}
