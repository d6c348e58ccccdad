/*
 * Receives interstitial ad lifecycle events from request through load, show, click, load failure
 * and close, each passed as a map of string details about the event.
 */
package in.co.cc.nsdk.ad.zapr;

import java.util.HashMap;

public interface ZaprAdsCallback {

	public void onInterstitialAdRequestSend(HashMap<String, String> param);
	public void onInterstitialAdLoaded(HashMap<String, String> param);
	public void onShowInterstitialAd(HashMap<String, String> param);
	public void onInterstitialAdShown(HashMap<String, String> param);
	public void onFailedToLoadInterstitialAd(HashMap<String, String> param);
	public void onInterstitialAdClicked(HashMap<String, String> param);
	public void onInterstitialAdClosed(HashMap<String, String> param);
	
}
