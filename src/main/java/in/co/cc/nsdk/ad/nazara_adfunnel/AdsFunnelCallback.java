package in.co.cc.nsdk.ad.nazara_adfunnel;

import java.util.HashMap;

/**
 * Ad funnel events. Each carries a String-to-String map describing the network and request.
 */
public interface AdsFunnelCallback {


    /**
     * The ad request has been sent.
     */
    void requestSend(HashMap<String, String> hasMap);

    void adsLoaded(HashMap<String, String> hasMap);

    // Ads failed to load
    void adsError(HashMap<String, String> hasMap);

    /**
     * A show was requested for an interstitial.
     */
    void showInterstitialRequested(HashMap<String, String> hasMap);

    // Ad started
    void adsStarted(HashMap<String, String> hasMap);


    // Ad has been closed
    void adsClosed(HashMap<String, String> hasMap);


    /**
     * The first request has been sent.
     */
    void firstRequestSend(HashMap<String, String> hasMap);

    void showVideoRequested(HashMap<String, String> hasMap);

    // ads has been gratify when user has watched successfully
    void adsGratify(HashMap<String, String> hasMap);


    /**
     * The user clicked the ad.
     */
    void adsClicked(HashMap<String, String> hasMap);
}
