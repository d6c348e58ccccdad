package com.telrilin.bikes.api;

import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.common.DebugApi;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.async.AsyncExecutor;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.api.ads.AdsPaymentListener;
import com.telrilin.bikes.api.ads.HintApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.migration.LegacySaveMigrator;
import com.telrilin.bikes.race.RaceNoticeListener;
import com.telrilin.bikes.skeleton.SkeletonLoader;
import com.esotericsoftware.spine.SkeletonData;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.server.GameServer;

/**
 * The game's services joined as BikeGame joins them, on a headless GameApp with the shipped assets,
 * the save files in a temporary folder and the server stand-in on 127.0.0.1.
 */
public abstract class GameTestBase {

	/**
	 * BikeGame's registrations, in its order, without the screens' parts: ScreenAudioController
	 * and ListenersInstaller load sounds (and open popups), which only the device's audio
	 * (SuperpoweredAudio, registered by AndroidLauncher) can load.
	 */
	static class Game extends GameApp {
		Game() {
			super(new Runnable() {
				@Override
				public void run() {
				}
			});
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
			getService(StorageManager.class).setPendingAction(new LegacySaveMigrator());
			getService(AssetApi.class).getAssetManager().setLoader(SkeletonData.class, new SkeletonLoader(new InternalFileHandleResolver()));
			// AndroidLauncher registers the network check and Play Games under these types; the
			// plain SocialApi signs nobody in.
			registerService(ClassFinder.class, new ClassFinder());
			registerService(SocialApi.class, new SocialApi());
		}
	}

	private static final String ASSETS = "src/main/assets";

	private static GameServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new GameServer(0, Collections.<TGoldPurchase>emptyList());
		System.setProperty("bikes.server.url", server.getUrl());
		// set by the Android activity
		System.setProperty("deviceModel", "Test_Phone");
	}

	@AfterClass
	public static void stopServer() {
		System.clearProperty("bikes.server.url");
		System.clearProperty("deviceModel");
		server.stop();
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Game app;

	@Before
	public void start() {
		boot(tmp.getRoot());
	}

	@After
	public void stop() {
		if (app != null) {
			app.dispose();
		}
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	/** Starts the game on the save folder, as after the splash has loaded the assets. */
	private void boot(File saves) {
		saves.mkdirs();
		GdxTestSupport.install(saves);
		final Files files = Gdx.files;
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("internal")) {
					String path = (String) args[0];
					// the handles made here are absolute: their neighbours come back here whole
					return new FileHandle(path.startsWith(ASSETS) ? new File(path) : new File(ASSETS, path));
				}
				return method.invoke(files, args);
			}
		});
		// the game as it runs on the phone (the server takes the device's OS type)
		final Application host = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("getType")) {
					return Application.ApplicationType.Android;
				}
				return method.invoke(host, args);
			}
		});
		app = new Game();
		app.create();
		// no store here: the billing that buys nothing
		GameApp.getService(PaymentApi.class).setBilling(new AdsPaymentListener());
		// as the splash does: the bike catalogue first, then the services start
		GameApp.getService(BikeApi.class).refreshBikeInfo(new Callbacks.Callback<Boolean>() {
			@Override
			public void call(Boolean loaded) {
				assertTrue(loaded);
				GameApp.startServices();
			}
		});
		settle();
	}

	/** Lets the server calls finish and runs what they posted back, as frames would. */
	static void settle() {
		for (int i = 0; i < 5; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			AsyncExecutor.executeConsecutive(new Runnable() {
				@Override
				public void run() {
					done.countDown();
				}
			});
			// the calls may wait for the render thread (asset loads), so it keeps running meanwhile
			long end = System.currentTimeMillis() + 10000;
			while (done.getCount() > 0) {
				assertTrue(System.currentTimeMillis() < end);
				GdxTestSupport.runPosted();
				Thread.yield();
			}
			GdxTestSupport.runPosted();
		}
	}

	/** Saves what changed, stops the game and starts it again on the same files. */
	void restart() {
		restartOn(tmp.getRoot());
	}

	void restartOn(File saves) {
		app.render();
		app.dispose();
		app = null;
		boot(saves);
	}

	static PlayerApi player() {
		return GameApp.getService(PlayerApi.class);
	}

	static BikeModel model(int level) {
		for (BikeModel model : GameApp.getService(BikeApi.class).getBikeInfos()) {
			if (model.level == level && !model.collectible && model.creditsPrice.getValue() > 0) {
				return model;
			}
		}
		throw new AssertionError("no bike of level " + level);
	}

	/** Keeps what a server call answered. */
	static class Answer<T> implements Callbacks.Callback<T> {
		T value;

		@Override
		public void call(T value) {
			this.value = value;
		}
	}

	static String register() {
		player().registerPlayer();
		settle();
		return player().getTrackName();
	}
}
