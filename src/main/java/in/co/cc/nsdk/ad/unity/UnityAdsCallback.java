/*
 * Receives UnityAdsManager's video events, each as a string map; the manager reuses one map and
 * clears it on its next event, so a receiver must copy whatever it keeps.
 */
package in.co.cc.nsdk.ad.unity;

import java.util.HashMap;

public interface UnityAdsCallback {
    
    
	  public void onUnityAdsClosed(HashMap<String, String> p);
	    public void onUnityAdsRequestSend(HashMap<String, String> p);
	    public void onUnityAdsError(HashMap<String, String> p);
	    public void onUnityAdsStart(HashMap<String, String> p);
	    
	    public void onUnityAdsReady(HashMap<String, String> p);
	    public void onUnityAdsShow(HashMap<String, String> p);
	    public void onUnityAdsFinish(HashMap<String, String> p);
}
