/*
 * Adapts the NAZARASDK mediation interstitial to the game's InterstitialAd2 type, with no ad id.
 */
package com.telrilin.bikes.android.dialog;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.ads.InterstitialAd2;

import in.co.cc.nsdk.NAZARASDK;

public final class NazaraInterstitialAd extends InterstitialAd2 {
	@Override
	public final String getAdId() {
		return null;
	}

	@Override
	public final void load() {
		// Caches all mediated ads; NazaraVideoAd's load makes the same call.
		NAZARASDK.Mediation.cacheAds();
	}

	@Override
	public final boolean isReady() {
		Log2.debug(">>> is interstitial loaded: " + NAZARASDK.Mediation.isAdReady());
		return NAZARASDK.Mediation.isAdReady();
	}


	@Override
	public final void show() {
		System.out.println(">>> nazara show interstitial");
		NAZARASDK.Mediation.showAd();
	}
}
