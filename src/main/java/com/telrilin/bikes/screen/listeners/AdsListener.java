/*
 * Decides when to show full-screen ads and when to show or hide the banner, based on screen routes
 * and notices. onRoute shows one ad when the next screen is one of the result or reward screens,
 * outside the tutorial race; the ad is either a rewarded video or an interstitial. canShowAds then
 * blocks further ads until consumeNotice sees the next race-started notice. A popup-shown notice
 * hides the banner, and a popup-hide notice may bring it back.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.utils.Array;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.api.TutorialApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.api.RaceResultManager;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.SplashScreen;
import com.telrilin.bikes.screen.race.RaceLoadingScreen;
import com.telrilin.bikes.screen.race.RaceResultEloScreen;
import com.telrilin.bikes.screen.race.RaceResultSimpleScreen;
import com.telrilin.bikes.screen.race.RaceRewardPopup;
import com.telrilin.bikes.screen.race.RaceRewardScreen;
import com.telrilin.bikes.screen.race.RaceScreen;
import com.telrilin.bikes.screen.race.SummaryRewardPopup;
import com.telrilin.bikes.screen.race.TournamentResultScreen;

public class AdsListener extends ScreenRoute {
    /**
     * Starts true, so a result screen reached before any race has started can still trigger an ad;
     * it is cleared after one ad and set again on race start.
     */
    private boolean canShowAds = true;
    private boolean adShown;
    private static final int interval = SystemProperties.isDebug() ? -1 : 5;
    /**
     * Screens on which a closing popup must not bring the banner back.
     */
    private Class<? extends Screen>[] blockedScreens = ArrayUtils.asArray(RaceScreen.class, SplashScreen.class, RaceLoadingScreen.class);
    /**
     * Routing into any of these screens is what triggers an ad.
     */
    private Class<? extends Screen>[] adScreens = ArrayUtils.asArray(
            RaceResultEloScreen.class,
            TournamentResultScreen.class, SummaryRewardPopup.class, RaceRewardScreen.class, RaceRewardPopup.class, RaceResultSimpleScreen.class
    );

    public AdsListener() {
        registerNotices(StatisticsApi.class, ScreenApi.class, AdManager.class, RacingApi.class);
    }

    @Override
    public void onRoute(ScreenApi screenApi, final ScreenApi.ScreenContext context) {
        if (canShowAds && GameApp.getService(RacingApi.class).getGameMode() != GameMode.TUTORIAL_RACE && ArrayUtils.isOneOf(context.nextScreenType, adScreens)) {
            // Cleared before the ad call, so later routes between the result and reward screens of
            // the same race show no second ad.
            canShowAds = false;
            // every third race offers a rewarded video, the others an interstitial
            if (StatisticsApi.StatItem.RACE_COUNT.getValue() % 3 == 0) {
                // Reached when RACE_COUNT is a multiple of 3, for example 6 (6 % 3 == 0), and also
                // at 0; counts 7 and 8 take the interstitial instead.
                ResourceValue reward = GameApp.getService(RaceResultManager.class).getRaceReward().raceReward;
                GameApp.getService(AdManager.class).showVideo(reward);
                adShown = true;
            } else {
                GameApp.getService(AdManager.class).showInterstitial();
            }
        }
    }

    private static boolean hasPopup(Array<Popup> popups, Class<? extends Screen> screenClass) {
        for (Popup popup : popups) {
            if (popup.getTargetScreen() == screenClass) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(ScreenApi.POPUP_SHOWN_EVENT)) {
            GameApp.getService(AdManager.class).hideBanner();
        } else if (notice.matchesId(ScreenApi.POPUP_HIDE_EVENT)) {
            // The banner returns only if the screen under the closed popup is not in
            // blockedScreens, the tutorial flag is on and the session count is above 1.
            if (!ArrayUtils.isOneOf(GameApp.getService(ScreenApi.class).getCurrentScreen().getClass(), blockedScreens)) {
                if (GameApp.getService(TutorialApi.class).isEnabled() && StatisticsApi.StatItem.SESSIONS_COUNT.getValue() > 1) {
                    GameApp.getService(AdManager.class).showBanner();
                }
            }
        } else if (!notice.matchesId(AdManager.EVENT_SKIP_INTERSTITIAL) && notice.matchesId(RacingApi.RACE_STARTED_NOTICE)) {
            // A race-started notice re-arms ads for the next result screen.
            canShowAds = true;
            adShown = false;
        }
    }
}
