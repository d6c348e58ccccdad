/*
 * Listener contract for ad lifecycle events, split into parallel display-ad and video-ad methods.
 * The creation callbacks receive only the NazaraAd; every later event also receives an AdInfo
 * describing the ad it concerns.
 */
package in.co.cc.nsdk.ad;

public interface AdCallback {

	void onAdCreated(NazaraAd nazaraAd);
	void onVideoCreated(NazaraAd nazaraAd);
	void onAdLoaded(NazaraAd nazaraAd, AdInfo adInfo);
	void onVideoLoaded(NazaraAd nazaraAd, AdInfo adInfo);
	void onNoAd(NazaraAd nazaraAd, AdInfo adInfo);
    void onNoVideo(NazaraAd nazaraAd, AdInfo adInfo);
	void onError(NazaraAd nazaraAd, AdInfo adInfo);
    void onVideoError(NazaraAd nazaraAd, AdInfo adInfo);

	void onVideoView(NazaraAd nazaraAd, AdInfo adInfo);

	void onAdClosed(NazaraAd nazaraAd, AdInfo adInfo);
    void onVideoClosed(NazaraAd nazaraAd, AdInfo adInfo);
	void onAdClicked(NazaraAd nazaraAd, AdInfo adInfo);
    void onVideoClicked(NazaraAd nazaraAd, AdInfo adInfo);

    /**
     * Rewarded-video outcomes: the video completed, failed during playback, or was interrupted
     * before finishing.
     */
    void onRewardVideoCompleted(NazaraAd nazaraAd, AdInfo adInfo);
    void onRewardVideoPlaybackError(NazaraAd nazaraAd, AdInfo adInfo);
    void onRewardVideoInterrupted(NazaraAd nazaraAd, AdInfo adInfo);

}
