/*
 * Callbacks reporting interstitial ad load, error, click and close events.
 */
package in.co.cc.nsdk.ad.interstitialads;

public interface InterstitialAdCallBack {
    public void onErrorReceived();
    public void onAdLoaded();
    public void onAdClicked();
    public void onClosed();
}
