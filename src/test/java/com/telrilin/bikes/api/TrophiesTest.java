/*
 * Tests that trophies complete once through TrophyApi notices and that trophy state survives a
 * restart. Each test calls listen first. It subscribes a consumer that stores the first argument
 * of every completed-trophy notice in the shared completed list. The test then drives player,
 * upgrade and trophy calls directly, as the screens and game entries would, and compares that list
 * with the trophies it expects, in order.
 */
package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeProducer;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.model.trophy.TrophyGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Trophies (TrophyApi) won from the game's notices, as the awards screen counts them.
 */
public class TrophiesTest extends GameTestBase {

	/**
	 * Filled by the consumer that listen registers. JUnit 4 makes a new instance for each test
	 * method, so each test starts with an empty list.
	 */
	private final List<Object> completed = new ArrayList<Object>();

	private void listen() {
		NoticeProducer.consumeEventsFor(new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
				if (notice.matchesId(TrophyApi.EVENT_TROPHY_COMPLETED)) {
					// Argument 0 is the completed trophy, which the tests compare with Trophy
					// constants.
					completed.add(notice.getArg(0));
				}
			}
		}, TrophyApi.class);
	}

	@Test
	public void aCollectibleBikeWinsItsTrophyOnceKeptAfterRestart() {
		listen();
		// A baseline taken before the bike is added, so the checks hold whatever the setup had
		// already unlocked.
		int unlocked = TrophyApi.getUnlockedCount();
		BikeSetup hd = GameApp.getService(BikeApi.class).getOwnedEntries().get(2);
		// what CollectibleApi.collectBike does with the bike's seven parts
		player().addBike(hd.model);
		// Adding the same model again must not fire the completion a second time: the list holds
		// HD_XL1200 once and the count rises by exactly one.
		player().addBike(hd.model);
		assertEquals(Arrays.asList(Trophy.HD_XL1200), completed);
		assertEquals(unlocked + 1, TrophyApi.getUnlockedCount());
		assertFalse(Trophy.VICTORY.completed());

		// After restart the trophy must still be completed, its value 2 after the two adds, and
		// the unlocked count unchanged.
		restart();
		assertTrue(Trophy.HD_XL1200.completed());
		assertEquals(2, Trophy.HD_XL1200.getValue());
		assertEquals(unlocked + 1, TrophyApi.getUnlockedCount());
	}

	@Test
	public void aBikeUpgradedToItsTopLevelIsMaxedOut() {
		listen();
		BikeSetup bike = player().getPlayerBike();
		Upgrade part = bike.getUpgrade(UpgradeType.ENGINE);
		// Follows the first child at each level of the engine tree down to a leaf. MAXED_OUT_I
		// must stay incomplete until the last install.
		while (part.children.length > 0) {
			assertFalse(Trophy.MAXED_OUT_I.completed());
			part = part.children[0];
			// pay sets the balance to exactly the install cost, so each installPart spend succeeds
			// with nothing left over.
			UpgradeModsTest.pay(UpgradeApi.getInstallCost(bike, part));
			assertTrue(UpgradeModsTest.installPart(bike, part));
		}
		assertEquals(Arrays.asList(Trophy.MAXED_OUT_I), completed);
		// The second tier only records progress of 1 here; the completed list shows it did not
		// complete.
		assertEquals(1, Trophy.MAXED_OUT_II.getValue());
	}

	@Test
	public void fiveFaceToFaceWinsInARowWinHotStreakII() {
		listen();
		// what the streak entry does on each face to face win
		for (int win = 0; win < 5; win++) {
			// Each win raises every trophy in the group by one. After five wins only HOT_STREAK_I
			// and HOT_STREAK_II complete, in that order.
			for (Trophy trophy : TrophyGroup.HOT_STREAK_GROUP.trophies) {
				trophy.setValue(trophy.getValue() + 1);
			}
		}
		assertEquals(Arrays.asList(Trophy.HOT_STREAK_I, Trophy.HOT_STREAK_II), completed);
	}
}
