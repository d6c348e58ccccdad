/*
 * Receives video ad lifecycle events from request and readiness, through show, start, finish,
 * player completion and click, to player close and error, each passed as a map of string event
 * details.
 */
package in.co.cc.nsdk.ad.zapr;

import java.util.HashMap;

public interface ZaprVideoCallback {

	public void onVideoAdRequestSend(HashMap<String, String> param);
	public void onAdReady(HashMap<String, String> param);
	public void onShowVideo(HashMap<String, String> param);
	public void onVideoAdStarted(HashMap<String, String> param);
	public void onVideoAdFinished(HashMap<String, String> param);
	public void onVideoPlayerCompleted(HashMap<String, String> param);
	public void onVideoAdClicked(HashMap<String, String> param);
	public void onVideoPlayerClosed(HashMap<String, String> param);
	public void onVideoAdError(HashMap<String, String> param);
}
