/*
 * Called when the native interstitial screen is finishing; NativeAssetsFragment then clears it.
 */
package in.co.cc.nsdk.ad.ampiri;

public interface AmpiriCloseObserver {
    void onInterstitialClosed();
}
