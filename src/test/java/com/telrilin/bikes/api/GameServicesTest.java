package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.common.DebugApi;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.async.AsyncExecutor;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.api.ads.AdsPaymentListener;
import com.telrilin.bikes.api.ads.HintApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.migration.LegacySaveMigrator;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.race.RaceNoticeListener;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import com.telrilin.dragracing.backup.TProfileBackup;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.GameServer;

/**
 * The game's jobs through its services, joined as BikeGame joins them, on a headless GameApp with
 * the shipped assets and the save files in a temporary folder.
 */
public class GameServicesTest {

	/**
	 * BikeGame's registrations (BikeGame itself is not in the build yet), in its order.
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
			// ScreenAudioController and ListenersInstaller (the screens' listeners) are left out:
			// they load sounds, which only the device's audio (SuperpoweredAudio, registered by
			// AndroidLauncher) can load.
			// AndroidLauncher registers the network check under this type.
			registerService(ClassFinder.class, new ClassFinder());
		}
	}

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
					return new FileHandle(new File("src/main/assets", (String) args[0]));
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
	private void restart() {
		restartOn(tmp.getRoot());
	}

	private void restartOn(File saves) {
		app.render();
		app.dispose();
		app = null;
		boot(saves);
	}

	private static PlayerApi player() {
		return GameApp.getService(PlayerApi.class);
	}

	private static BikeModel model(int level) {
		for (BikeModel model : GameApp.getService(BikeApi.class).getBikeInfos()) {
			if (model.level == level && !model.collectible && model.creditsPrice.getValue() > 0) {
				return model;
			}
		}
		throw new AssertionError("no bike of level " + level);
	}

	@Test
	public void buySellAndOwnBikes() {
		PlayerApi player = player();
		BikeSetup first = player.addBike(model(1));
		BikeModel dear = model(1);
		int price = dear.creditsPrice.getValue();

		player.addResourceAmount(ResourceType.CREDITS, price - 1);
		assertFalse(player.buyBike(new BikeSetup(dear)));
		assertEquals(price - 1, player.getResource(ResourceType.CREDITS));
		assertEquals(1, player.getBikes().size());

		player.addResourceAmount(ResourceType.CREDITS, 1);
		assertTrue(player.buyBike(new BikeSetup(dear)));
		assertEquals(0, player.getResource(ResourceType.CREDITS));
		assertEquals(2, player.getBikes().size());
		BikeSetup bought = player.getPlayerBike();
		assertEquals(dear.id, bought.model.id);

		assertTrue(player.sellBike(bought));
		assertEquals(price / 2, player.getResource(ResourceType.CREDITS));
		assertEquals(first, player.getPlayerBike());
		// the last bike stays
		assertFalse(player.sellBike(first));
		assertEquals(1, player.getBikes().size());
	}

	@Test
	public void savedPlayerReadBackAfterRestart() {
		PlayerApi player = player();
		BikeModel model = model(1);
		player.addBike(model);
		player.addResource(new ResourceValue(ResourceType.CREDITS, 1234));
		player.setPlayerName("Rider");
		restart();
		player = player();
		assertEquals(1234, player.getResource(ResourceType.CREDITS));
		assertEquals("Rider", player.getPlayerName());
		assertEquals(1, player.getBikes().size());
		assertEquals(model.id, player.getPlayerBike().model.id);
	}

	@Test
	public void newPlayerIsRegisteredAndGetsAStartingBikeAndWallet() {
		new LegacySaveMigrator().run();
		settle();
		PlayerApi player = player();
		assertEquals(1, player.getBikes().size());
		assertEquals(1, player.getPlayerBike().model.level);
		assertEquals(5000, player.getResource(ResourceType.CREDITS));
		assertEquals(5, player.getResource(ResourceType.NITRO));
		assertNotNull(player.getTrackName());
	}

	@Test
	public void oldSaveIsMigrated() throws Exception {
		ObjectOutputStream settings = new ObjectOutputStream(new FileOutputStream(new File(tmp.getRoot(), "settings.svf")));
		for (boolean flag : new boolean[] { false, true, false, true, true }) {
			settings.writeBoolean(flag);
		}
		settings.close();
		ObjectOutputStream user = new ObjectOutputStream(new FileOutputStream(new File(tmp.getRoot(), "userregdata.svf")));
		user.writeBoolean(true);
		user.writeUTF("Old Rider");
		user.writeUTF("old-user");
		user.writeUTF("DE");
		user.writeLong(42);
		user.writeBoolean(true);
		user.close();

		new LegacySaveMigrator().run();
		settle();
		PlayerApi player = player();
		assertEquals("Old Rider", player.getPlayerName());
		assertEquals("DE", player.getWeather());
		assertEquals("42", player.getOpponentName());
		assertFalse(SettingsApi.GameSettings.VIBRATION.isEnabled());
		assertTrue(SettingsApi.GameSettings.METRIC_UNITS.isEnabled());
	}

	@Test
	public void dailyBonusIsPaidOncePerDay() {
		DailyBonusApi bonus = GameApp.getService(DailyBonusApi.class);
		PlayerApi player = player();
		assertEquals(DailyBonusApi.RiderBattleDailyBonus.DAY_1, bonus.getCurrentBonus());
		bonus.claimBonus(bonus.getCurrentBonus(), 1);
		assertEquals(500, player.getResource(ResourceType.CREDITS));
		assertTrue(bonus.isTodayClaimed());
		bonus.claimBonus(bonus.getCurrentBonus(), 1);
		assertEquals(500, player.getResource(ResourceType.CREDITS));
		assertEquals(DailyBonusApi.RiderBattleDailyBonus.DAY_2, bonus.getNextBonus());
	}

	@Test
	public void ridersBattleRacesAreLimited() {
		RaceLimitApi limit = GameApp.getService(RaceLimitApi.class);
		RacingApi racing = GameApp.getService(RacingApi.class);
		assertEquals(RaceLimitApi.RACE_LIMIT, limit.getRaceCount());
		racing.fireNotice(RacingApi.RACE_PREPARED_NOTICE, GameMode.QUICK_RACE);
		assertEquals(RaceLimitApi.RACE_LIMIT, limit.getRaceCount());
		for (int i = 0; i <= RaceLimitApi.RACE_LIMIT; i++) {
			racing.fireNotice(RacingApi.RACE_PREPARED_NOTICE, GameMode.RIDERS_BATTLE);
		}
		assertEquals(0, limit.getRaceCount());
		assertTrue(limit.getRestoreTimer().getRemaining() > 0);
	}

	/** Keeps what a server call answered. */
	static class Answer<T> implements Callbacks.Callback<T> {
		T value;

		@Override
		public void call(T value) {
			this.value = value;
		}
	}

	private static String register() {
		player().registerPlayer();
		settle();
		return player().getTrackName();
	}

	@Test
	public void friendsAreAddedListedAndRemoved() {
		String friendId = register();
		String me = register();
		assertFalse(friendId.equals(me));
		FriendsApi friends = GameApp.getService(FriendsApi.class);

		Answer<List<FriendRecord>> added = new Answer<List<FriendRecord>>();
		friends.loadFriendsFor(friendId, added);
		settle();
		assertEquals(1, added.value.size());
		assertEquals(friendId, added.value.get(0).login);

		Answer<List<FriendRecord>> listed = new Answer<List<FriendRecord>>();
		friends.getSortedFriends(listed);
		settle();
		assertEquals(friendId, listed.value.get(0).login);

		Answer<List<FriendRecord>> removed = new Answer<List<FriendRecord>>();
		friends.loadSortedFriendsFor(friendId, removed);
		settle();
		assertTrue(removed.value.isEmpty());
	}

	@Test
	public void profileIsTransferredByCodeToAnotherDevice() {
		register();
		PlayerApi player = player();
		BikeModel model = model(1);
		player.addBike(model);
		player.addResourceAmount(ResourceType.CREDITS, 777);
		Answer<String> code = new Answer<String>();
		GameApp.getService(DataTransferApi.class).uploadBackup(code);
		settle();
		assertNotNull(code.value);

		// the other device: a new player of its own
		File other = new File(tmp.getRoot(), "other");
		restartOn(other);
		register();
		assertEquals(0, player().getBikes().size());
		Answer<TProfileBackup> wrong = new Answer<TProfileBackup>();
		GameApp.getService(DataTransferApi.class).downloadBackup("no-such-code", wrong);
		settle();
		assertNull(wrong.value);
		Answer<TProfileBackup> restored = new Answer<TProfileBackup>();
		GameApp.getService(DataTransferApi.class).downloadBackup(code.value, restored);
		settle();
		assertNotNull(restored.value);
		restartOn(other);
		player = player();
		assertEquals(777, player.getResource(ResourceType.CREDITS));
		assertEquals(model.id, player.getPlayerBike().model.id);
	}

	@Test
	public void tuneOfGearboxAndNitroIsBoughtAndSaved() {
		PlayerApi player = player();
		BikeSetup bike = player.addBike(model(1));
		TuneApi tunes = GameApp.getService(TuneApi.class);
		int price = TuneApi.getCreditsCost(bike).amount.getValue();
		BikeStats tune = new BikeStats(bike.stats);
		tune.name = "short gears";
		tune.curve[0] = 3.5f;
		tune.floor = 1.2f;

		player.addResourceAmount(ResourceType.CREDITS, price - 1);
		assertFalse(tunes.buyTune(bike, tune));
		assertTrue(tunes.getTunes(bike).isEmpty());

		player.addResourceAmount(ResourceType.CREDITS, 1);
		assertTrue(tunes.buyTune(bike, tune));
		assertEquals(0, player.getResource(ResourceType.CREDITS));
		assertEquals(3.5f, bike.stats.curve[0], 0f);
		assertEquals(1.2f, bike.stats.floor, 0f);
		assertEquals(1, Trophy.PRO_TUNER_I.getValue());
		restart();
		assertEquals(Collections.singletonList(tune), GameApp.getService(TuneApi.class).getTunes(player().getPlayerBike()));
	}

	@Test
	public void statisticsCountSessionsAndBikesInGarage() {
		assertEquals(1, StatisticsApi.StatItem.SESSIONS_COUNT.getValue());
		PlayerApi player = player();
		BikeSetup first = player.addBike(model(1));
		player.addBike(model(1));
		assertEquals(2, StatisticsApi.StatItem.BIKES_IN_GARAGE.getValue());
		player.removeBike(first);
		assertEquals(1, StatisticsApi.StatItem.BIKES_IN_GARAGE.getValue());
		restart();
		assertEquals(2, StatisticsApi.StatItem.SESSIONS_COUNT.getValue());
		assertEquals(1, StatisticsApi.StatItem.BIKES_IN_GARAGE.getValue());
	}
}
