package in.co.cc.nsdk.ad.mediation;

import java.util.HashMap;

/**
 * Network-neutral interstitial listener. Every event carries a String-to-String map describing the
 * network, so one implementation can serve any mediated network. Load failure arrives as
 * onErrorReceived, and there is no separate show-failure event.
 */
public interface InterstitialCallback {

    /**
     * onAdRequestSend is called when Ads request is being send.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onAdRequestSend(HashMap<String, String> hashMap);

    /**
     * onAdLoaded is called when Ads has been loaded & ready to show.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onAdLoaded(HashMap<String, String> hashMap);

    /**
     * onErrorReceived is called when Ads load failed.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onErrorReceived(HashMap<String, String> hashMap);

    /**
     * onShowAd is called when Interstitial ads successfully shown.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onShowAd(HashMap<String, String> hashMap);

    /**
     * onAdOpened is called when the Interstitial ad has successfully opened.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onAdOpened(HashMap<String, String> hashMap);

    /**
     * onClosed is called when Interstitial ad Closed by User.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onClosed(HashMap<String, String> hashMap);

    /**
     * onAdClicked is called when Users click on the interstitial ad.
     *
     * @param hashMap     the NetworkHashMap
     */
    void onAdClicked(HashMap<String, String> hashMap);

}
