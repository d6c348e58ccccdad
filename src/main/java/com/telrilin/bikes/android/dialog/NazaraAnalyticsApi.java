package com.telrilin.bikes.android.dialog;

import com.telrilin.bikes.api.AnalyticsTracker;

import in.co.cc.nsdk.NAZARASDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Each event goes first to the base tracker, then to NAZARASDK analytics together with its
 * parameter map.
 */
public final class NazaraAnalyticsApi extends AnalyticsTracker {
    @Override
    public final void trackEvent(String eventName) {
        super.trackEvent(eventName);

        NAZARASDK.Analytics.logEvent(params, eventName);
    }

    @Override
    public final void trackEventWithParams(String eventName, Map<String, String> params) {
        // The event's own parameters are copied first: params may be the shared map that
        // super.trackEvent clears and refills with the common parameters.
        Map<String, String> eventParams = new HashMap<String, String>(params);
        super.trackEvent(eventName);
        eventParams.putAll(this.params);

        NAZARASDK.Analytics.logEvent(eventParams, eventName);
    }
}
