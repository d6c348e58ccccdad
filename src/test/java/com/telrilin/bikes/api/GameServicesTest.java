/*
 * Runs the game's services end to end on the game GameTestBase boots: buying and selling bikes,
 * saving and migrating player data, the daily bonus, race limits, friends, profile transfer by
 * code, tunes, statistics and ads. Server calls take an Answer callback and need settle before
 * their value is read. restart and restartOn dispose the game and boot it again on a save folder,
 * so what a test asserts after them comes from the saved files.
 */
package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.api.ads.BannerAdApi;
import com.telrilin.bikes.api.ads.InterstitialAd2;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;

import com.telrilin.bikes.ui.components.h.FriendRecord;
import com.telrilin.dragracing.backup.TProfileBackup;

import org.junit.Test;

/**
 * The game's jobs through its services, joined as BikeGame joins them, on a headless GameApp with
 * the shipped assets and the save files in a temporary folder.
 */
public class GameServicesTest extends GameTestBase {

	@Test
	public void buySellAndOwnBikes() {
		PlayerApi player = player();
		// the starting bike
		BikeSetup first = player.getPlayerBike();
		// model(1) picks a non-collectible level-1 bike whose credit price is above zero.
		BikeModel dear = model(1);
		int price = dear.creditsPrice.getValue();

		// Credits start from 0 here, so the wallet holds exactly price - 1 next.
		player.resetResources();
		player.addResourceAmount(ResourceType.CREDITS, price - 1);
		assertFalse(player.buyBike(new BikeSetup(dear)));
		// A refused purchase takes nothing from the wallet.
		assertEquals(price - 1, player.getResource(ResourceType.CREDITS));
		assertEquals(1, player.getBikes().size());

		player.addResourceAmount(ResourceType.CREDITS, 1);
		assertTrue(player.buyBike(new BikeSetup(dear)));
		assertEquals(0, player.getResource(ResourceType.CREDITS));
		assertEquals(2, player.getBikes().size());
		// The bought bike becomes the one the player rides.
		BikeSetup bought = player.getPlayerBike();
		assertEquals(dear.id, bought.model.id);

		assertTrue(player.sellBike(bought));
		// Selling pays half the price with integer division: a price of 3001 gives 1500.
		assertEquals(price / 2, player.getResource(ResourceType.CREDITS));
		// After the sale the player is back on the first bike.
		assertEquals(first, player.getPlayerBike());
		// the last bike stays
		assertFalse(player.sellBike(first));
		assertEquals(1, player.getBikes().size());
	}

	@Test
	public void savedPlayerReadBackAfterRestart() {
		PlayerApi player = player();
		BikeModel model = model(1);
		// addBike makes the added bike the ridden one, which is what comes back below.
		player.addBike(model);
		player.addResource(new ResourceValue(ResourceType.CREDITS, 1234));
		int credits = player.getResource(ResourceType.CREDITS);
		player.setPlayerName("Rider");
		restart();
		player = player();
		assertEquals(credits, player.getResource(ResourceType.CREDITS));
		assertEquals("Rider", player.getPlayerName());
		assertEquals(2, player.getBikes().size());
		assertEquals(model.id, player.getPlayerBike().model.id);
	}

	@Test
	public void newPlayerIsRegisteredAndGetsAStartingBikeAndWallet() {
		PlayerApi player = player();
		assertEquals(1, player.getBikes().size());
		assertEquals(1, player.getPlayerBike().model.level);
		// A new player starts with one level-1 bike, 5000 credits and 5 nitro.
		assertEquals(5000, player.getResource(ResourceType.CREDITS));
		assertEquals(5, player.getResource(ResourceType.NITRO));
		assertNotNull(player.getTrackName());
	}

	@Test
	public void oldSaveIsMigrated() throws Exception {
		File old = new File(tmp.getRoot(), "old");
		old.mkdirs();
		// Writes the settings file as five booleans in a row.
		ObjectOutputStream settings = new ObjectOutputStream(new FileOutputStream(new File(old, "settings.svf")));
		for (boolean flag : new boolean[] { false, true, false, true, true }) {
			settings.writeBoolean(flag);
		}
		settings.close();
		// The user file holds a flag, three strings, a long and a flag, which are read back
		// through the player getters below.
		ObjectOutputStream user = new ObjectOutputStream(new FileOutputStream(new File(old, "userregdata.svf")));
		user.writeBoolean(true);
		user.writeUTF("Old Rider");
		user.writeUTF("old-user");
		user.writeUTF("DE");
		user.writeLong(42);
		user.writeBoolean(true);
		user.close();

		// the first start of the new version on the old version's files
		restartOn(old);
		PlayerApi player = player();
		assertEquals("Old Rider", player.getPlayerName());
		// Each string and the long come back under the getter asserted here: "DE" through
		// getWeather and 42, as text, through getOpponentName.
		assertEquals("DE", player.getWeather());
		assertEquals("42", player.getOpponentName());
		assertFalse(SettingsApi.GameSettings.VIBRATION.isEnabled());
		assertTrue(SettingsApi.GameSettings.METRIC_UNITS.isEnabled());
	}

	@Test
	public void dailyBonusIsPaidOncePerDay() {
		DailyBonusApi bonus = GameApp.getService(DailyBonusApi.class);
		PlayerApi player = player();
		int credits = player.getResource(ResourceType.CREDITS);
		assertEquals(DailyBonusApi.RiderBattleDailyBonus.DAY_1, bonus.getCurrentBonus());
		bonus.claimBonus(bonus.getCurrentBonus(), 1);
		// DAY_1 pays 500 credits; the second claim on the same day pays nothing.
		assertEquals(credits + 500, player.getResource(ResourceType.CREDITS));
		assertTrue(bonus.isTodayClaimed());
		bonus.claimBonus(bonus.getCurrentBonus(), 1);
		assertEquals(credits + 500, player.getResource(ResourceType.CREDITS));
		assertEquals(DailyBonusApi.RiderBattleDailyBonus.DAY_2, bonus.getNextBonus());
	}

	@Test
	public void ridersBattleRacesAreLimited() {
		RaceLimitApi limit = GameApp.getService(RaceLimitApi.class);
		RacingApi racing = GameApp.getService(RacingApi.class);
		assertEquals(RaceLimitApi.RACE_LIMIT, limit.getRaceCount());
		racing.fireNotice(RacingApi.RACE_PREPARED_NOTICE, GameMode.QUICK_RACE);
		// A quick race does not take from the limit.
		assertEquals(RaceLimitApi.RACE_LIMIT, limit.getRaceCount());
		// Sends one notice more than the limit, to show that the count stops at 0 and the restore
		// timer then runs.
		for (int i = 0; i <= RaceLimitApi.RACE_LIMIT; i++) {
			racing.fireNotice(RacingApi.RACE_PREPARED_NOTICE, GameMode.RIDERS_BATTLE);
		}
		assertEquals(0, limit.getRaceCount());
		assertTrue(limit.getRestoreTimer().getRemaining() > 0);
	}

	@Test
	public void friendsAreAddedListedAndRemoved() {
		// Two registrations on the server give two logins; the first becomes the friend of the
		// second.
		String friendId = register();
		String me = register();
		assertFalse(friendId.equals(me));
		FriendsApi friends = GameApp.getService(FriendsApi.class);

		Answer<List<FriendRecord>> added = new Answer<List<FriendRecord>>();
		friends.loadFriendsFor(friendId, added);
		// Each friends call answers asynchronously, so settle runs before its value is read.
		settle();
		assertEquals(1, added.value.size());
		assertEquals(friendId, added.value.get(0).login);

		Answer<List<FriendRecord>> listed = new Answer<List<FriendRecord>>();
		friends.getSortedFriends(listed);
		settle();
		assertEquals(friendId, listed.value.get(0).login);

		Answer<List<FriendRecord>> removed = new Answer<List<FriendRecord>>();
		// Loading the sorted list for the same login removes that friend, leaving the list empty.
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
		int credits = player.getResource(ResourceType.CREDITS);
		Answer<String> code = new Answer<String>();
		GameApp.getService(DataTransferApi.class).uploadBackup(code);
		settle();
		// The upload answers with the code another device uses to fetch the profile.
		assertNotNull(code.value);

		// the other device: a new player of its own
		File other = new File(tmp.getRoot(), "other");
		// A fresh save folder acts as the second device, which starts with one bike of its own.
		restartOn(other);
		register();
		assertEquals(1, player().getBikes().size());
		Answer<TProfileBackup> wrong = new Answer<TProfileBackup>();
		GameApp.getService(DataTransferApi.class).downloadBackup("no-such-code", wrong);
		settle();
		// An unknown code answers null.
		assertNull(wrong.value);
		Answer<TProfileBackup> restored = new Answer<TProfileBackup>();
		GameApp.getService(DataTransferApi.class).downloadBackup(code.value, restored);
		settle();
		assertNotNull(restored.value);
		// Booting again on that folder loads the restored profile from its saves.
		restartOn(other);
		player = player();
		assertEquals(credits, player.getResource(ResourceType.CREDITS));
		assertEquals(2, player.getBikes().size());
		assertEquals(model.id, player.getPlayerBike().model.id);
	}

	@Test
	public void tuneOfGearboxAndNitroIsBoughtAndSaved() {
		PlayerApi player = player();
		BikeSetup bike = player.addBike(model(1));
		player.resetResources();
		TuneApi tunes = GameApp.getService(TuneApi.class);
		// The tune's price comes from the bike, so the wallet is filled to price - 1 and then to
		// exactly the price.
		int price = TuneApi.getCreditsCost(bike).amount.getValue();
		// Copies the bike's stats, then changes the name, the first curve value and the floor, so
		// the bought tune differs from the current stats.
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
		// Buying applies the tune's values to the bike's stats and counts toward PRO_TUNER_I.
		assertEquals(3.5f, bike.stats.curve[0], 0f);
		assertEquals(1.2f, bike.stats.floor, 0f);
		assertEquals(1, Trophy.PRO_TUNER_I.getValue());
		restart();
		// After restart the tune list holds one entry equal to the bought tune.
		assertEquals(Collections.singletonList(tune), GameApp.getService(TuneApi.class).getTunes(player().getPlayerBike()));
	}

	@Test
	public void statisticsCountSessionsAndBikesInGarage() {
		// The first boot counts as one session.
		assertEquals(1, StatisticsApi.StatItem.SESSIONS_COUNT.getValue());
		PlayerApi player = player();
		BikeSetup first = player.addBike(model(1));
		player.addBike(model(1));
		// with the starting bike
		assertEquals(3, StatisticsApi.StatItem.BIKES_IN_GARAGE.getValue());
		player.removeBike(first);
		assertEquals(2, StatisticsApi.StatItem.BIKES_IN_GARAGE.getValue());
		restart();
		// The restart counts a second session, and the garage count is read back as 2.
		assertEquals(2, StatisticsApi.StatItem.SESSIONS_COUNT.getValue());
		assertEquals(2, StatisticsApi.StatItem.BIKES_IN_GARAGE.getValue());
	}

	@Test
	public void bannersAreShownAndHidden() {
		final StringBuilder calls = new StringBuilder();
		AdManager ads = GameApp.getService(AdManager.class);
		// The listener records which banner calls reach it, in order.
		ads.addBannerListener(new BannerAdApi() {
			public String getAdUnitId() { return null; }
			public void loadBanner() { calls.append("load "); }
			public boolean isBannerLoaded() { return false; }
			public void showBanner() { calls.append("show "); }
			public void hideBanner() { calls.append("hide "); }
			public void destroyBanner() { }
		});
		ads.showBanner();
		assertTrue(ads.isBannerShown());
		ads.hideBanner();
		// Only show and hide arrive; loadBanner is not called here.
		assertEquals("show hide ", calls.toString());
	}

	@Test
	public void interstitialsKeepTheirInterval() {
		final StringBuilder calls = new StringBuilder();
		AdManager ads = GameApp.getService(AdManager.class);
		ads.addInterstitial(new InterstitialAd2() {
			public boolean isReady() { return true; }
			public void load() { }
			public void show() { calls.append("show "); }
			public String getAdId() { return null; }
		});
		// A second show straight after the first is held back, so only one show is recorded.
		ads.showInterstitial();
		ads.showInterstitial();
		assertEquals("show ", calls.toString());
	}
}
