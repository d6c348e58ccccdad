/*
 * Implements every VideoCallback method with an empty body, discarding each video-ad event the
 * mediation SDK reports, together with its string map.
 */
package com.telrilin.bikes.android.adlisteners;

import in.co.cc.nsdk.ad.mediation.VideoCallback;

import java.util.HashMap;

/**
 * Neither the class nor its methods are final, so a subclass can override only the events it
 * needs, such as onAdCompleted, and inherit no-ops for the rest.
 */
public class EmptyVideoCallback implements VideoCallback {
    @Override public void onShowVideo(HashMap<String, String> stringStringHashMap) {	}
    @Override public void onAdRequestSend(HashMap<String, String> stringStringHashMap) { }
    @Override public void onDownloadCompleted(HashMap<String, String> stringStringHashMap) { }
    @Override public void onAdFinished(HashMap<String, String> stringStringHashMap) { }
    @Override public void onClosed(HashMap<String, String> stringStringHashMap) { }
    @Override public void onErrorReceived(HashMap<String, String> stringStringHashMap) { }
    @Override public void onAdStarted(HashMap<String, String> stringStringHashMap) { }
    @Override public void onAdCompleted(HashMap<String, String> stringStringHashMap) { }
    @Override public void onAdSkipped(HashMap<String, String> stringStringHashMap) { }
}
