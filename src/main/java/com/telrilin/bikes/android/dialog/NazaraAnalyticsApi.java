package com.telrilin.bikes.android.dialog;

import com.telrilin.bikes.api.AnalyticsTracker;

import in.co.cc.nsdk.NAZARASDK;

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
        super.trackEvent(eventName);

        NAZARASDK.Analytics.logEvent(params, eventName);
    }
}
