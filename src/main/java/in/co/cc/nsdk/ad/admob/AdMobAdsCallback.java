/*
 * Listener for AdMob display-ad events: request sent, load, load failure, show, open and close.
 * Each event passes its details as a string map.
 */
package in.co.cc.nsdk.ad.admob;

import java.util.HashMap;

public interface AdMobAdsCallback {

    void onAdLoaded(HashMap<String, String> info);

    void onAdFailedToLoad(HashMap<String, String> info);

    void onAdOpened(HashMap<String, String> info);

    void onAdClosed(HashMap<String, String> info);

    void onShowAd(HashMap<String, String> info);

    void onAdRequestSend(HashMap<String, String> info);
}
