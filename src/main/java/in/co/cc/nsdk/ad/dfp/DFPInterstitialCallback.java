/*
 * Declares eight interstitial ad event hooks, from request through skip enable, and each one
 * receives a string-to-string map that describes the event.
 */
package in.co.cc.nsdk.ad.dfp;

import java.util.HashMap;

public interface DFPInterstitialCallback {
	public abstract void onAdRequestSend(HashMap<String, String> data);

	public abstract void OnAdLoaded(HashMap<String, String> data);

	public abstract void OnAdError(HashMap<String, String> data);

	public abstract void OnAdOpened(HashMap<String, String> data);

	public abstract void OnAdClicked(HashMap<String, String> data);

	public abstract void OnAdClosed(HashMap<String, String> data);

	public abstract void onShowAd(HashMap<String, String> data);

	public abstract void onSkipEnable(HashMap<String, String> data);
}
