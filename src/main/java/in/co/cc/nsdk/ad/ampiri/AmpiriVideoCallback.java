package in.co.cc.nsdk.ad.ampiri;

import java.util.HashMap;

public interface AmpiriVideoCallback {
    void OnAdClicked(HashMap<String, String> p0);
    void OnAdClosed(HashMap<String, String> p0);
    void OnAdError(HashMap<String, String> p0);
    void OnAdLoaded(HashMap<String, String> p0);
    void OnAdOpened(HashMap<String, String> p0);
    void OnVideoEnded(HashMap<String, String> p0);
    void onAdRequestSend(HashMap<String, String> p0);
    void onShowVideo(HashMap<String, String> p0);
}
