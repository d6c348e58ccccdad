/*
 * Declares callbacks for a Pokkt video's life: initialisation, request, availability, caching
 * success or failure, show, display, completion, close, skip and reward. Each receives a string
 * map describing the event.
 */
package in.co.cc.nsdk.ad.pokkt;

import java.util.HashMap;

public interface PokktVideoCallback {
  	public void onPokktInitialised(HashMap<String, String> p);
   	public void onPokktVideoRequestSend(HashMap<String, String> p);
	public void onAdAvailabilityStatus(HashMap<String, String> p);
	public void onAdCachingCompleted(HashMap<String, String> p);
	public void onAdCachingFailed(HashMap<String, String> p);
	public void onPokktShowVideo(HashMap<String, String> p);
	public void onAdDisplayed(HashMap<String, String> p);
	public void onAdCompleted(HashMap<String, String> p);
	public void onAdClosed(HashMap<String, String> p);
	public void onAdGratified(HashMap<String, String> p);
	public void onAdSkipped(HashMap<String, String> p);
}
