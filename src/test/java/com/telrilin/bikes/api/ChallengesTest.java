/*
 * Drives the daily challenges of ChallengeApi, and the spins they earn, on the game GameTestBase
 * boots, setting challenge values by hand or through the services that report progress.
 * makeCurrent forces a chosen challenge into the current set: it marks every other candidate of
 * its difficulty in challengeStore, then replaces the current one of that difficulty. takeSpin
 * spends one spin as the wheel screen does. The number of spins is read through
 * validateRegistered, and restart checks what survives a new start on the same save files.
 */
package com.telrilin.bikes.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeProducer;
import cm.common.util.MathUtils;
import cm.common.util.impl.ProtectedInt;

import com.badlogic.gdx.graphics.Color;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.model.challenges.Challenge;
import com.telrilin.bikes.model.challenges.ChallengeDifficulty;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.model.collectible.SectorItem;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.model.race.RaceSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Daily challenges (ChallengeApi) and the wheel of fortune their completions earn, with the calls
 * SectorWheelScreen and SpinWheel make.
 */
public class ChallengesTest extends GameTestBase {

	private static ChallengeApi challenges() {
		return GameApp.getService(ChallengeApi.class);
	}

	private static List<ChallengeDifficulty> difficulties() {
		List<ChallengeDifficulty> result = new ArrayList<ChallengeDifficulty>();
		// Keeps the order of getCurrentChallenges, so an index here is the same slot there.
		for (Challenge challenge : challenges().getCurrentChallenges()) {
			result.add(challenge.difficulty);
		}
		return result;
	}

	/** Skips the current challenge of its difficulty until this one is picked. */
	private static void makeCurrent(Challenge wanted) {
		List<Challenge> current = challenges().getCurrentChallenges();
		if (current.contains(wanted)) {
			return;
		}
		for (Challenge other : Challenge.values()) {
			// Marks every other challenge of the wanted difficulty that is not already current,
			// leaving the wanted one as the only unmarked candidate.
			if (other.difficulty == wanted.difficulty && other != wanted && !current.contains(other)) {
				challenges().challengeStore.put(other, Boolean.TRUE);
			}
		}
		// indexOf finds the first slot of that difficulty: with the order EASY, NORMAL, NORMAL,
		// NORMAL, HARD, HARD, a NORMAL challenge replaces the one at index 1.
		challenges().replaceChallenge(current.get(difficulties().indexOf(wanted.difficulty)));
		// Reads the list fetched before the replacement, so this relies on getCurrentChallenges
		// handing back the list that replaceChallenge changes.
		assertTrue(current.contains(wanted));
	}

	/** What SectorWheelScreen does as the wheel starts turning. */
	private static void takeSpin() {
		// Never goes below zero: one spin leaves 0, and with none held the stored value stays 0
		// instead of -1.
		challenges().storage.put(ChallengeApi.spinKey, MathUtils.maxOf(0, challenges().validateRegistered() - 1));
	}

	@Test
	public void sixCompletedChallengesEarnASpinKeptAfterRestart() {
		assertEquals(Arrays.asList(ChallengeDifficulty.EASY, ChallengeDifficulty.NORMAL, ChallengeDifficulty.NORMAL, ChallengeDifficulty.NORMAL,
				ChallengeDifficulty.HARD, ChallengeDifficulty.HARD), difficulties());
		// the easy one from the game's own notice: the rider gets a new paint
		makeCurrent(Challenge.TRUE_COLORS_EASY);
		// Only the paint change reaches the challenge; the test does not set its value.
		GameApp.getService(BikeNotices.class).changePendingColor(player().getPlayerBike(), Color.RED);
		assertTrue(Challenge.TRUE_COLORS_EASY.completed());
		assertEquals(1, challenges().getCompleted());
		for (Challenge challenge : challenges().getCurrentChallenges()) {
			// Fills every current challenge, including the one already completed above.
			challenge.setValue(challenge.conditionValue);
		}
		// Completing the whole set adds one spin and starts the completed count again from 0.
		assertEquals(1, challenges().validateRegistered());
		assertEquals(0, challenges().getCompleted());
		List<Challenge> done = new ArrayList<Challenge>(challenges().getCurrentChallenges());

		restart();
		// The same six challenges, each still completed, come back from the saves.
		assertEquals(done, challenges().getCurrentChallenges());
		for (Challenge challenge : done) {
			assertTrue(challenge.name(), challenge.completed());
		}
		assertEquals(1, challenges().validateRegistered());
	}

	@Test
	public void theWheelTakesASpinAndPaysTheSectorItStopsOn() {
		challenges().storage.put(ChallengeApi.spinKey, 1);
		int nitro = player().getResource(ResourceType.NITRO);
		// From the one spin stored above, takeSpin leaves 0.
		takeSpin();
		assertEquals(0, challenges().validateRegistered());
		// a resource sector pays into the wallet
		player().addResource(SectorItem.NITRO_LARGE.resourceValue);
		// NITRO_LARGE pays 100 nitro on top of what the player held.
		assertEquals(nitro + 100, player().getResource(ResourceType.NITRO));
		// a part sector gives that part of one of the collectible bikes
		CollectibleItem[] engines = CollectibleItem.get(SectorItem.ENGINE);
		assertEquals(3, engines.length);
		GameApp.getService(CollectibleApi.class).addItem(engines[1]);
		assertEquals(Arrays.asList(engines[1]), GameApp.getService(CollectibleApi.class).getItems());
	}

	@Test
	public void onlyCurrentChallengesProgressAndEachCompletesOnce() {
		final List<Object> completed = new ArrayList<Object>();
		NoticeProducer.consumeEventsFor(new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
				if (notice.matchesId(ChallengeApi.eventChallengeCompleted)) {
					completed.add(notice.getArg(0));
				}
			}
		}, ChallengeApi.class);
		Challenge other = null;
		for (Challenge challenge : Challenge.values()) {
			if (!challenges().getCurrentChallenges().contains(challenge)) {
				other = challenge;
			}
		}
		// Reaching the target outside the current set completes nothing.
		other.setValue(other.conditionValue);
		assertFalse(other.completed());

		Challenge current = challenges().getCurrentChallenges().get(0);
		current.setValue(current.conditionValue);
		// Setting the target twice still fires one completion notice and counts once.
		current.setValue(current.conditionValue);
		assertEquals(Arrays.asList(current), completed);
		assertEquals(1, challenges().getCompleted());
	}

	@Test
	public void aOneEighthMileWinInSevenSecondsMissesTheSixSecondSprint() {
		makeCurrent(Challenge.SPRINT_FURLONG_EASY);
		// A lower value is the better one here: 7000 leaves the challenge open, while 5900
		// completes it.
		Challenge.SPRINT_FURLONG_EASY.setValue(7000);
		assertFalse(Challenge.SPRINT_FURLONG_EASY.completed());
		Challenge.SPRINT_FURLONG_EASY.setValue(5900);
		assertTrue(Challenge.SPRINT_FURLONG_EASY.completed());
	}

	@Test
	public void aSkippedChallengeGivesWayToAnotherAndPutsTheNewSetOffFourHours() {
		Challenge skipped = challenges().getCurrentChallenges().get(1);
		// Progress made before the skip, which the skip resets.
		skipped.setValue(1);
		long deadline = challenges().storage.getLong(ChallengeApi.timeKey);
		challenges().replaceChallenge(skipped);
		Challenge next = challenges().getCurrentChallenges().get(1);
		assertNotSame(skipped, next);
		assertSame(ChallengeDifficulty.NORMAL, next.difficulty);
		assertEquals(skipped.defaultValue, skipped.getValue());
		// The deadline moves on by four hours, 14,400,000 ms, from its value before the skip.
		assertEquals(deadline + TimeUnit.HOURS.toMillis(4), challenges().storage.getLong(ChallengeApi.timeKey));
	}

	@Test
	public void aNewSetDropsTheProgressButKeepsTheSpins() {
		for (Challenge challenge : challenges().getCurrentChallenges()) {
			challenge.setValue(challenge.conditionValue);
		}
		Challenge first = challenges().getCurrentChallenges().get(0);
		// A new set keeps six challenges and clears their progress and the completed count, but
		// leaves the spin earned by the full set above.
		challenges().noValues();
		assertEquals(6, challenges().getCurrentChallenges().size());
		assertFalse(first.completed());
		assertEquals(0, challenges().getCompleted());
		assertEquals(1, challenges().validateRegistered());
	}

	@Test
	public void aRidersBattleRaceCountsOnceForTheUniversalRider() {
		makeCurrent(Challenge.UNIVERSAL_RIDER_EASY);
		// the result of a riders battle, as RaceResultManager reports it
		RaceSession race = new RaceSession();
		// Fills the session fields the result notice carries; the player's own bike serves as both
		// riders.
		race.gameMode = GameMode.RIDERS_BATTLE;
		race.distance = Distance.QUARTER;
		race.playerLogic = player().getPlayerBike();
		race.opponentLogic = player().getPlayerBike();
		race.countdownTimer = new ProtectedInt();
		race.raceTimer = new ProtectedInt();
		race.fuelTimer = new ProtectedInt();
		race.boostTimer = new ProtectedInt();
		// One reward notice adds one to UNIVERSAL_RIDER_EASY's value.
		GameApp.getService(RaceResultManager.class).fireNotice(RaceResultManager.eventRewardCalculated, race, Distance.QUARTER, new RaceRewards(), null, false);
		assertEquals(1, Challenge.UNIVERSAL_RIDER_EASY.getValue());
	}
}
