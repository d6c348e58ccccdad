/*
 * Interface for receiving video ad lifecycle notifications: load, show, video ended, close, error,
 * open, click and request sent. Each notification carries a string map with the details of the
 * event.
 */
package in.co.cc.nsdk.ad.appnext;

import java.util.HashMap;

public interface AppNextVideoCallback {

    public void OnAdLoaded(HashMap<String, String> map);

    public void onShowVideo(HashMap<String, String> map);

    public void OnVideoEnded(HashMap<String, String> map);

    public void OnAdClosed(HashMap<String, String> map);

    public void OnAdError(HashMap<String, String> map);

    public void OnAdOpened(HashMap<String, String> map);

    public void OnAdClicked(HashMap<String, String> map);

    public void onAdRequestSend(HashMap<String, String> nazara_video_video);
}
