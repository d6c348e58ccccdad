/*
 * Declares the listener that FyberManager notifies for each video event; each method gets a map of
 * string details, such as network, ad type and action.
 */
package in.co.cc.nsdk.ad.fyber;

import java.util.HashMap;

public interface FyberCallback {
	public void onFyberReady(HashMap<String,String> params);
	public void onFyberError(HashMap<String,String> params);
	public void onFyberClosed(HashMap<String,String> params);
	public void onFyberRequestSend(HashMap<String,String> params);
	public void onFyberStart(HashMap<String,String> params);
	public void onFyberFinish(HashMap<String,String> params);
	public void onFyberShow(HashMap<String,String> params);
}
