// Stand-in for the Google IMA SDK: only the members this project calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEvent.AdEventType getType();

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    public enum AdEventType {
        LOADED, STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, CLICKED, TAPPED, SKIPPED, ALL_ADS_COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED;
    }
}
