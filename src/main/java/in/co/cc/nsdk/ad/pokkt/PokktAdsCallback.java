/*
 * Declares callbacks for the stages of a Pokkt ad, from request and load or load failure to show,
 * open and close, each given a string map of event fields.
 */
package in.co.cc.nsdk.ad.pokkt;

import java.util.HashMap;

public interface PokktAdsCallback {
	
	public void onAdLoaded(HashMap<String, String> p);

	public void onShowAd(HashMap<String, String> p);

	public void onAdFailedToLoad(HashMap<String, String> p);

	public void onAdOpened(HashMap<String, String> p);

	public void onAdClosed(HashMap<String, String> p);
	
	public void onAdRequestSend(HashMap<String, String> p);
}
