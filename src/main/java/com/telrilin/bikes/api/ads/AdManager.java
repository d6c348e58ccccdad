/*
 * Coordinates banner, interstitial and rewarded video ads, and the reward that follows a watched
 * video. Ad providers register through the add methods before start runs. start reads the stored
 * disabled flag from PlayerApi and then either preloads banners and interstitials or drops them.
 * showVideo keeps the caller's data in pendingData. The static onVideoCompleted and
 * fireVideoViewFailed later read that data back from the instance found through GameApp, so a
 * completion must follow a showVideo call. The bannerHidden flag gates all banner and interstitial
 * display, while videos stay available when ads are disabled.
 */
package com.telrilin.bikes.api.ads;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;

import com.badlogic.gdx.utils.Array;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.ClassFinder;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdManager extends NoticeConsumerBase implements Startable {
    public static final String NOTICE_PREFIX = getNoticePrefix(AdManager.class);
    public static final String EVENT_VIDEO_COMPLETED = NOTICE_PREFIX + "VIDEO_COMPLETED";
    public static final String EVENT_VIDEO_VIEW_FAILED = NOTICE_PREFIX + "EVENT_VIDEO_VIEW_FAILED";
    public static final String EVENT_VIDEO_LOADED = NOTICE_PREFIX + "EVENT_VIDEO_LOADED";
    public static final String EVENT_SHOW_VIDEO = NOTICE_PREFIX + "EVENT_SHOW_VIDEO";
    public static final String EVENT_SHOW_INTERSTITIAL = NOTICE_PREFIX + "EVENT_SHOW_INTERSTITIAL";
    public static final String EVENT_SKIP_INTERSTITIAL = NOTICE_PREFIX + "EVENT_SKIP_INTERSTITIAL";

    public static final boolean loggingEnabled = SystemProperties.isDebug();

    private static final long INTERSTITIAL_INTERVAL_MS = 15 * 1000L;

    private List<BannerAdApi> bannerListeners = new ArrayList<BannerAdApi>(3);
    private List<InterstitialAd2> interstitials = new ArrayList<InterstitialAd2>(3);
    private List<VideoAd> videos = new ArrayList<VideoAd>(3);
    /**
     * Videos queued for finishPreload; the field is set to null once they have been loaded, which
     * is how a second call is detected.
     */
    private Array<VideoAd> preloadVideos = new Array<VideoAd>(2);

    /**
     * True when ads are disabled; it is the value written through PlayerApi.setAdsEnabled and read
     * back in start, and it turns the banner and interstitial methods into no-ops.
     */
    private boolean bannerShown;
    private boolean bannerHidden;
    /**
     * Time of the last shown interstitial; it starts at 0, so the first showInterstitial always
     * passes the cooldown.
     */
    private long lastInterstitialTime;
    /**
     * Payload of the latest showVideo call; it is handed to the video notices and, on completion,
     * cast to ResourceValue.
     */
    private Object pendingData;

    private static void fireVideoViewFailed() {
        AdManager adManager = GameApp.getService(AdManager.class);
        if (adManager != null) {
            adManager.fireNotice(EVENT_VIDEO_VIEW_FAILED, adManager.pendingData);
        }
    }

    /**
     * Runs when a provider reports a finished video. If the resource type has a WatchAd, the grant
     * goes through the server: a random UUID report key and a SHA-1 hash of the WatchAd name plus
     * that key, salted with the player's track name, are sent with the value. Otherwise the value
     * is added locally and a popup names it. Nothing happens if no AdManager service is
     * registered.
     */
    public static void onVideoCompleted() {
        AdManager adManager = GameApp.getService(AdManager.class);
        if (adManager != null) {
            // pendingData must hold a ResourceValue here, as stored by the preceding showVideo
            // call.
            ResourceValue value = (ResourceValue) adManager.pendingData;
            adManager.fireNotice(EVENT_VIDEO_COMPLETED, value);
            WatchAd watchAd = value.type.watchAd;
            if (watchAd != null) {
                String reportKey = UUID.randomUUID().toString();
                String hash = sha1Hex(GameApp.getService(PlayerApi.class).getTrackName(), watchAd.name() + reportKey);
                GameApp.getService(BikesServerApi.class).reportWatchAd(watchAd, reportKey, hash, value);
            } else {
                GameApp.getService(PlayerApi.class).addResource(value);
                GameApp.getService(MessagePopupQueue.class).queueText("%s received", adManager.pendingData);
            }
        }
    }

    private static void noop() {
    }

    /**
     * Hashes message + "_" + salt with SHA-1 in the platform default charset and returns
     * lower-case hex. BigInteger drops leading zeros, so a digest whose first byte is 0x0a yields
     * 39 characters, not 40.
     */
    private static String sha1Hex(String salt, String message) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("should never happen", e);
        }
        final byte[] hash = messageDigest.digest((message + "_" + salt).getBytes());
        // Signum 1 keeps the number positive, so toString never adds a minus sign.
        final BigInteger hashInt = new BigInteger(1, hash);
        return hashInt.toString(16);
    }

    public static final String HASH_ALGORITHM = "SHA-1";

    public final void addBannerListener(BannerAdApi bannerAd) {
        bannerListeners.add(bannerAd);
    }

    public final void addInterstitial(InterstitialAd2 ad) {
        interstitials.add(ad);
    }

    public final void addVideo(VideoAd videoAd) {
        videos.add(videoAd);
    }

    /**
     * Loads each queued preload video once, then nulls the array so that a later call does
     * nothing.
     */
    private void finishPreload() {
        assert preloadVideos != null : "someone call startPreloadVideo twise.";
        if (preloadVideos != null) {
            for (int i = 0; i < preloadVideos.size; i++) {
                VideoAd videoAd = preloadVideos.get(i);
                videoAd.load();
            }
            preloadVideos = null;
        }
    }

    public final void disableAds() {
        // hideBanner runs before bannerHidden is set because it does nothing once the flag is
        // true. The true passed to setAdsEnabled is the value start later reads back into
        // bannerHidden.
        hideBanner();
        GameApp.getService(PlayerApi.class).setAdsEnabled(true);
        bannerHidden = true;
    }

    public final void hideBanner() {
        Log2.verbose("hide banner");
        // Once ads are disabled the banners were already hidden, so the listeners are not called
        // again.
        if (!bannerHidden) {
            bannerShown = false;
            for (int i = 0; i < bannerListeners.size(); i++) {
                bannerListeners.get(i).hideBanner();
            }
        }
    }

    public final boolean isAdsDisabled() {
        return bannerHidden;
    }

    /**
     * Hides banners while the flag is still false, then flips the flag and stores the new value
     * with PlayerApi.
     */
    private void toggleAdsDisabled() {
        if (!bannerHidden) {
            hideBanner();
        }
        PlayerApi playerApi = GameApp.getService(PlayerApi.class);
        bannerHidden = !bannerHidden;
        playerApi.setAdsEnabled(bannerHidden);
    }

    public final void showBanner() {
        Log2.verbose("show banner");
        if (!bannerHidden) {
            bannerShown = true;
            if (bannerShown) {
                for (BannerAdApi bannerAd : bannerListeners) {
                    bannerAd.showBanner();
                }
            }
        }
    }

    /**
     * Reloads banners only while one is on screen.
     */
    private void refreshBanners() {
        if (bannerShown) {
            for (BannerAdApi bannerAd : bannerListeners) {
                bannerAd.loadBanner();
            }
        }
    }

    public final boolean isBannerShown() {
        return bannerShown;
    }

    /**
     * Shows the first ready interstitial and asks each unready one before it to load. If none is
     * ready, nothing is shown, no notice fires and the cooldown is not restarted, so the next call
     * tries again.
     */
    public final void showInterstitial() {
        if (bannerHidden || interstitials.size() <= 0) {
            return;
        }
        // Within the 15 s cooldown the skip notice fires instead; for example, a show at 100000 ms
        // and a call at 110000 ms give 10000 < 15000.
        if (!isInterstitialCooldownOver()) {
            onSkipInterstitial();
            return;
        }
        for (int i = 0; i < interstitials.size(); i++) {
            InterstitialAd2 interstitialAd = interstitials.get(i);
            if (interstitialAd.isReady()) {
                // The time is recorded before show, so the cooldown counts from the moment of
                // display.
                lastInterstitialTime = System.currentTimeMillis();
                fireNotice(EVENT_SHOW_INTERSTITIAL);
                interstitialAd.show();
                return;
            } else {
                System.out.println(">>> interstitial not loaded");
                interstitialAd.load();
            }
        }
    }

    private boolean isInterstitialCooldownOver() {
        return System.currentTimeMillis() - lastInterstitialTime >= INTERSTITIAL_INTERVAL_MS;
    }

    private void onSkipInterstitial() {
        fireNotice(EVENT_SKIP_INTERSTITIAL);
    }

    /**
     * Refuses with a popup when ClassFinder reports itself disabled. pendingData is replaced even
     * when no video turns out to be ready, and only the first ready video is shown.
     */
    public final void showVideo(Object data) {
        if (!GameApp.getService(ClassFinder.class).isEnabled()) {
            GameApp.getService(MessagePopupQueue.class).queueText("Network unavailable");
            return;
        }
        if (videos.size() > 0) {
            pendingData = data;
            for (int i = 0; i < videos.size(); i++) {
                VideoAd adver = videos.get(i);
                if (adver.isReady()) {
                    fireNotice(EVENT_SHOW_VIDEO);
                    adver.show();
                    return;
                } else {
                    adver.load();
                }
            }
        }
    }

    public final boolean hasVideo() {
        boolean rez = false;
        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                VideoAd adver = videos.get(i);
                if (adver.isReady()) {
                    rez = true;
                    break;
                }
            }
        }
        return rez;
    }

    @Override
    public void dispose() {
        // Clears every registered provider after the base dispose; preloadVideos is left as it is.
        super.dispose();
        bannerListeners.clear();
        videos.clear();
        interstitials.clear();
    }

    @Override
    public final void start() {
        // PlayerApi's stored flag becomes bannerHidden directly.
        bannerHidden = GameApp.getService(PlayerApi.class).isAdsEnabled();
        if (!bannerHidden) {
            for (BannerAdApi bannerAd : bannerListeners) {
                bannerAd.loadBanner();
            }
            for (InterstitialAd2 interstitialAd : interstitials) {
                interstitialAd.load();
            }
        } else {
            // With ads disabled, banner and interstitial providers are dropped for good; videos
            // are kept so rewarded videos still work.
            bannerListeners.clear();
            interstitials.clear();
        }
    }

}
