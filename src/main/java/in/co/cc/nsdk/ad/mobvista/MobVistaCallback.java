package in.co.cc.nsdk.ad.mobvista;

import java.util.HashMap;

/**
 * Interstitial Ad Callback Interface.
 * For further Information please refert to comments Below.
 */
public interface MobVistaCallback {

    /**
     * onInterstitialRequestSend is called when Ads request is being send.
     */
    void onInterstitialRequestSend(HashMap<String, String> hashMap);

    /**
     * onInterstitialInitFailed is called when Mob Vista SDK initialization fails.
     */
    void onInterstitialInitFailed(HashMap<String, String> hashMap);

    /**
     * onInterstitialReady is called when Ads has been loaded & ready to show.
     */
    void onInterstitialReady(HashMap<String, String> hashMap);

    /**
     * onInterstitialLoadFailed is called when Ads load failed.
     */
    void onInterstitialLoadFailed(HashMap<String, String> hashMap);

    /**
     * onInterstitialShowAd is called when Interstitial ads successfully shown.
     */
    void onInterstitialShowAd(HashMap<String, String> hashMap);


    /**
     * onInterstitialShowFailed is called when Interstitial ads show failed.
     */
    void onInterstitialShowFailed(HashMap<String, String> hashMap);

    /**
     * onInterstitialClick is called when Users click on the interstitial ad.
     */
    void onInterstitialClick(HashMap<String, String> hashMap);

    /**
     * onInterstitialOpen is called when the Interstitial ad has successfully opened.
     */
    void onInterstitialOpen(HashMap<String, String> hashMap);

    /**
     * onInterstitialClose is called when Interstitial ad Closed by User.
     */
    void onInterstitialClose(HashMap<String, String> hashMap);

}
