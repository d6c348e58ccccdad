/*
 * Implements every InterstitialCallback method with an empty body, so the class can go wherever
 * the mediation SDK expects an interstitial listener and every event is dropped.
 */
package com.telrilin.bikes.android.adlisteners;

import in.co.cc.nsdk.ad.mediation.InterstitialCallback;

import java.util.HashMap;

/**
 * Declared final with final methods, so no subclass can handle just some of the events.
 */
public final class EmptyInterstitialCallback implements InterstitialCallback {
    @Override public final  void onShowAd(HashMap<String, String> stringStringHashMap) { }
    @Override public final  void onAdRequestSend(HashMap<String, String> stringStringHashMap) { }
    @Override public final  void onClosed(HashMap<String, String> stringStringHashMap) {	}
    @Override public final  void onAdClicked(HashMap<String, String> stringStringHashMap) { }
    @Override public final  void onErrorReceived(HashMap<String, String> stringStringHashMap) { }
    @Override public final  void onAdLoaded(HashMap<String, String> stringStringHashMap) { }
    @Override public final  void onAdOpened(HashMap<String, String> stringStringHashMap) { }
}
