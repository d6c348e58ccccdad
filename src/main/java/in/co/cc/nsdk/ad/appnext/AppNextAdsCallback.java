/*
 * Interface for receiving ad lifecycle notifications: show, load, open, click, close, error,
 * request sent and skip enabled. Each notification carries a string map with the details of the
 * event.
 */
package in.co.cc.nsdk.ad.appnext;

import java.util.HashMap;

public interface AppNextAdsCallback {

    public void onShowAd(HashMap<String, String> map);

    public void OnAdLoaded(HashMap<String, String> map);

    public void OnAdOpened(HashMap<String, String> map);

    public void OnAdClicked(HashMap<String, String> map);

    public void OnAdClosed(HashMap<String, String> map);

    public void OnAdError(HashMap<String, String> map);

    public void onAdRequestSend(HashMap<String, String> nazara_appnext_video);

    public void onSkipEnable(HashMap<String, String> nazara_appnext_video);
}
