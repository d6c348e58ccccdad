/*
 * Boots the bike racing game on top of GameApp. The constructor creates and registers the game
 * services one at a time, in the order written. It then hands a save migration to storage and
 * installs the Spine skeleton loader. Later, applyRuntimeConfig sets the log level and opens the
 * splash screen, with the garage as the screen that follows it. The lookups in this class read
 * services from the app at call time, so they depend on the registrations above them.
 */
package com.telrilin.bikes;

import cm.common.gdx.GdxLog;
import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.common.DebugApi;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import com.badlogic.gdx.Application;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.telrilin.bikes.api.BestRacesApi;
import com.telrilin.bikes.api.BetAndRaceApi;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.BikeNotices;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.bikes.api.CollectibleApi;
import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.api.DataTransferApi;
import com.telrilin.bikes.api.FriendsApi;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.api.MenuNoticeHandler;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.PlayerRegistration;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.api.RaceLimitApi;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RaceResultManager;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.ScreenAudioController;
import com.telrilin.bikes.api.ScreenshotApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.api.TrophyApi;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.api.TutorialApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.api.ads.HintApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.migration.LegacySaveMigrator;
import com.telrilin.bikes.race.RaceNoticeListener;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.SplashScreen;
import com.telrilin.bikes.screen.listeners.ListenersInstaller;
import com.telrilin.bikes.skeleton.SkeletonLoader;
import com.esotericsoftware.spine.SkeletonData;

public final class BikeGame extends GameApp {

    /**
     * The runnable goes straight to GameApp. Each service below is constructed here, eagerly,
     * before any screen exists. The race notice listener and the listeners installer go through
     * registerInstance rather than registerInstanceOf.
     */
    public BikeGame(Runnable classLoadNotify) {
        super(classLoadNotify);
        registerInstance(new RaceNoticeListener());
        registerInstanceOf(new StorageManager());
        registerInstanceOf(new CollectibleApi());
        registerInstanceOf(new DailyBonusApi());
        registerInstanceOf(new TutorialApi());
        registerInstanceOf(new StatisticsApi());

        registerInstanceOf(new DebugApi());
        registerInstanceOf(new BikesServerApi());
        registerInstanceOf(new SettingsApi());
        registerInstanceOf(new BikeApi());
        registerInstanceOf(new UpgradeApi());
        registerInstanceOf(new TuneApi());
        registerInstanceOf(new BikeNotices());
        registerInstanceOf(new PlayerApi());

        registerInstanceOf(new MessagePopupQueue());
        registerInstanceOf(new ScreenAudioController());

        registerInstanceOf(new AdManager());
        registerInstanceOf(new PaymentApi());

        registerInstanceOf(new PopupManager());
        registerInstanceOf(new CareerManager());
        registerInstanceOf(new TournamentApi());
        registerInstanceOf(new RaceLimitApi());

        registerInstanceOf(new BetAndRaceApi());
        registerInstanceOf(new BestRacesApi());
        registerInstanceOf(new FriendsApi());
        registerInstanceOf(new MenuNoticeHandler());
        registerInstanceOf(new RacingApi());

        registerInstanceOf(new RaceLoaderApi());
        registerInstanceOf(new RaceResultManager());

        registerInstanceOf(new LeaderBoardApi());
        registerInstanceOf(new ChallengeApi());
        registerInstanceOf(new TrophyApi());
        registerInstanceOf(new PriceManager());

        registerInstanceOf(new HintApi());

        registerInstanceOf(new ScreenshotApi());
        registerInstanceOf(new DataTransferApi());
        registerInstanceOf(new PlayerRegistration());
        registerInstance(new ListenersInstaller());
        // The migrator is not run here: it is handed to the StorageManager registered above as its
        // pending action, and StorageManager decides when it runs.
        getService(StorageManager.class).setPendingAction(new LegacySaveMigrator());

        // Registers SkeletonLoader for SkeletonData on the asset manager. It has to be in place before
        // any asset of that type is loaded.
        getService(AssetApi.class).getAssetManager().setLoader(SkeletonData.class, new SkeletonLoader(new InternalFileHandleResolver()));
    }

    @Override
    public void applyRuntimeConfig() {
        super.applyRuntimeConfig();
        // Debug builds keep everything from LOG_DEBUG up, and other builds keep only LOG_ERROR.
        // This runs after the superclass config, so this level wins over any set there.
        GdxLog.setLogLevel(SystemProperties.isDebug() ? Application.LOG_DEBUG : Application.LOG_ERROR);
        BikeGame.registerModules();
    }

    /**
     * Shows SplashScreen and passes GarageScreen under the "next_screen" key. It reads ScreenApi
     * at call time, so it needs the services already registered.
     */
    private static void registerModules() {
        getService(ScreenApi.class).showScreen(SplashScreen.class, "next_screen", GarageScreen.class);
    }
}
