/*
 * Receives Zedo video events; ZedoManager fills every map with network, ad type and action keys.
 * Gratification arrives through onZedoFinish, and one map is reused and cleared between calls.
 */
package in.co.cc.nsdk.ad.zedo;

import java.util.HashMap;

public interface ZedoCallback {

	public void onZedoRequestSend(HashMap<String, String> param);
	public void onZedoReady(HashMap<String, String> param);
	public void onZedoStart(HashMap<String, String> param);
	public void onZedoShow(HashMap<String, String> param);
	public void onZedoFinish(HashMap<String, String> param);
	public void onZedoError(HashMap<String, String> param);
	public void onZedoClosed(HashMap<String, String> param);
}
