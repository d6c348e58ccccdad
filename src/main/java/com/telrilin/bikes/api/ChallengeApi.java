/*
 * Runs a rotating set of six daily challenges and counts each challenge's progress from game
 * notices. start registers three save stores and a table of entries, each linking a notice id to a
 * counting strategy, an optional condition and the challenges it advances. It then either picks a
 * new set or waits for the saved refresh deadline. noValues, scheduleRefresh and replaceChallenge
 * share the refresh time stored under timeKey: noValues sets it one reset period ahead,
 * replaceChallenge pushes it later, and the posted refresh task re-reads it before acting. Every
 * sixth completed challenge (every second in debug) adds one wheel spin.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.common.NoticeCondition;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.serial.AbstractStorable;
import cm.common.serial.EnumArrayStorage;
import cm.common.serial.IntCounterStorage;
import cm.common.serial.StringKeyStorable;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.ElementPredicate;
import cm.common.util.debug.ErrorLog;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.model.AbstractDataHandlerExt;
import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.challenges.Challenge;
import com.telrilin.bikes.model.challenges.ChallengeDifficulty;
import com.telrilin.bikes.ui.components.challenges.ChallengeToast;
import com.telrilin.dragracing.api.AbstractDataHandler;
import com.telrilin.dragracingtrucks.game.RacingPhysics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChallengeApi extends AbstractDataHandlerExt implements Startable {
    /**
     * Prefix shared by the notice ids this class fires, so they stay apart from ids fired by other
     * handlers.
     */
    public static final String noticePrefix = AbstractDataHandler.getNoticePrefix(ChallengeApi.class);
    public static final String eventChallengeCompleted = noticePrefix + "EVENT_CHALLENGE_COMPLETED";
    public static final String eventChallengesUpdated = noticePrefix + "EVENT_CHALLENGES_UPDATED";
    /**
     * The number of completed challenges resulting in getting spin the wheel
     */
    public static final int spinThreshold = SystemProperties.isDebug() ? 2 : 6;
    /**
     * Day as 24 hours
     */
    private static final long resetPeriod = SystemProperties.isDebug() ? TimeUnit.MINUTES.toMillis(30) : TimeUnit.DAYS.toMillis(1);
    /**
     * Added to the refresh time when a challenge is replaced: 4 hours
     */
    private static final long skipDelay = SystemProperties.isDebug() ? TimeUnit.MINUTES.toMillis(10) : TimeUnit.HOURS.toMillis(4);
    /**
     * Keys into the storage map: the current challenge list, the starred flag, the refresh
     * deadline in adjusted-clock milliseconds, the spin count and the completed count since the
     * last spin.
     */
    public static final String currentKey = "current";
    public static final String starKey = "star";
    public static final String timeKey = "time";
    public static final String spinKey = "spin";
    public static final String completedKey = "completed";
    /**
     * These three stores are only created in start, so they are null until start has run and every
     * other method needs start first.
     */
    public AbstractStorable<Challenge> challengeStore;
    public IntCounterStorage<Challenge> challengeList;
    public StringKeyStorable storage;

    @Override
    public final void start() {
        // Subscribes to the four notice sources that the entries registered below listen to.
        consumeEventsFor(RaceResultManager.class, TuneApi.class, BikeNotices.class, RacingApi.class);

        StorageManager storageManager = GameApp.getService(StorageManager.class);
        // Each store is registered with the StorageManager under its own save file and key.
        storageManager.register(challengeList = new IntCounterStorage<Challenge>(
                new EnumArrayStorage<Challenge>("f11.save", "PLACEHOLDER_SAVE_KEY_F11")));
        storageManager.register(storage = new StringKeyStorable("f12.save", "PLACEHOLDER_SAVE_KEY_F12"));
        storageManager.register(challengeStore = new EnumArrayStorage<Challenge>("f13.save", "PLACEHOLDER_SAVE_KEY_F13"));

        // In every entry whose strategy is INCREMENT_ONE the value source is null; the
        // SET_MINIMUM, SET_MAXIMUM and INCREMENT_VALUE entries each name the value they take from
        // the notice. A null condition, as for tune purchases and paint, means any matching notice
        // counts. An ArrayEntry advances several challenges, mostly the easy, normal and hard
        // tiers of one goal, while a SingleEntry advances one.
        register(
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, ridersBattleMode, null, Challenge.UNIVERSAL_RIDER_EASY),
                new SingleEntry(TuneApi.TUNE_BOUGHT_NOTICE, StrategyType.INCREMENT_ONE, null, null, Challenge.TUNER_EASY),
                new SingleEntry(TuneApi.TUNE_BOUGHT_NOTICE, StrategyType.INCREMENT_ONE, null, null, Challenge.TUNER_NORMAL),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, competitiveMode, minOtherValue, Challenge.SPRINT_100_EASY, Challenge.SPRINT_100_NORMAL, Challenge.SPRINT_100_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, competitiveMode, minBestValue, Challenge.SPRINT_60_EASY, Challenge.SPRINT_60_NORMAL, Challenge.SPRINT_60_HARD),


                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.BRONZE_1_3, null, Challenge.BRONZE_1_3_EASY, Challenge.BRONZE_1_3_NORMAL, Challenge.BRONZE_1_3_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.SILVER_1_3, null, Challenge.SILVER_1_3_NORMAL, Challenge.SILVER_1_3_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.GOLD_1_3, null, Challenge.GOLD_1_3_NORMAL, Challenge.GOLD_1_3_HARD),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.BRONZE_4_7, null, Challenge.BRONZE_4_7_EASY, Challenge.BRONZE_4_7_NORMAL, Challenge.BRONZE_4_7_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.SILVER_4_7, null, Challenge.SILVER_4_7_NORMAL, Challenge.SILVER_4_7_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.GOLD_4_7, null, Challenge.GOLD_4_7_NORMAL, Challenge.GOLD_4_7_HARD),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.BRONZE_8_10, null, Challenge.BRONZE_8_10_EASY, Challenge.BRONZE_8_10_NORMAL, Challenge.BRONZE_8_10_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.SILVER_8_10, null, Challenge.SILVER_8_10_NORMAL, Challenge.SILVER_8_10_HARD),
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, TournamentStageCondition.GOLD_8_10, null, Challenge.GOLD_8_10_HARD),

                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE,
                        NoticeCondition.Conditions.all(flaggedRace, competitiveMode, DistanceCondition.FURLONG), null, Challenge.PERFECTIONIST_FURLONG_NORMAL),
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE,
                        NoticeCondition.Conditions.all(flaggedRace, competitiveMode, DistanceCondition.QUARTER), null, Challenge.PERFECTIONIST_QUARTER_NORMAL),
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE,
                        NoticeCondition.Conditions.all(flaggedRace, competitiveMode, DistanceCondition.HALF), null, Challenge.PERFECTIONIST_HALF_NORMAL),
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE,
                        NoticeCondition.Conditions.all(flaggedRace, competitiveMode), null, Challenge.PERFECTIONIST_ANY_BIKE_NORMAL),

                new SingleEntry(BikeNotices.paintApplied, StrategyType.INCREMENT_ONE, null, null, Challenge.TRUE_COLORS_EASY),
                new SingleEntry(BikeNotices.paintApplied, StrategyType.INCREMENT_ONE, null, null, Challenge.TRUE_COLORS_NORMAL),

                new ArrayEntry(RacingApi.RACE_FINISH_NOTICE, StrategyType.SET_MAXIMUM, DistanceCondition.FURLONG, secondStat, Challenge.DEEP_FOR_SPEED_FURLONG_EASY, Challenge.DEEP_FOR_SPEED_FURLONG_NORMAL, Challenge.DEEP_FOR_SPEED_FURLONG_HARD),
                new ArrayEntry(RacingApi.RACE_FINISH_NOTICE, StrategyType.SET_MAXIMUM, DistanceCondition.QUARTER, secondStat, Challenge.DEEP_FOR_SPEED_QUARTER_EASY, Challenge.DEEP_FOR_SPEED_QUARTER_NORMAL, Challenge.DEEP_FOR_SPEED_QUARTER_HARD),
                new ArrayEntry(RacingApi.RACE_FINISH_NOTICE, StrategyType.SET_MAXIMUM, DistanceCondition.HALF, secondStat, Challenge.DEEP_FOR_SPEED_HALF_EASY, Challenge.DEEP_FOR_SPEED_HALF_NORMAL, Challenge.DEEP_FOR_SPEED_HALF_HARD),

                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, bestRacesMode, null, Challenge.THIRST_OF_RECORDS),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, tournamentMode, null, Challenge.WILL_TO_WIN_EASY, Challenge.WILL_TO_WIN_NORMAL, Challenge.WILL_TO_WIN_HARD),

                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, competitiveMode, distanceScaled, Challenge.MILES_AND_MILES_AWAY),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, NoticeCondition.Conditions.all(competitiveMode, DistanceCondition.FURLONG), trackCount, Challenge.SPRINT_FURLONG_EASY, Challenge.SPRINT_FURLONG_NORMAL, Challenge.SPRINT_FURLONG_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, NoticeCondition.Conditions.all(competitiveMode, DistanceCondition.QUARTER), trackCount, Challenge.SPRINT_QUARTER_EASY, Challenge.SPRINT_QUARTER_NORMAL, Challenge.SPRINT_QUARTER_HARD),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, NoticeCondition.Conditions.all(competitiveMode, DistanceCondition.HALF), trackCount, Challenge.SPRINT_HALF_EASY, Challenge.SPRINT_HALF_NORMAL, Challenge.SPRINT_HALF_HARD),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, competitiveMode, remainingDistance, Challenge.FEEL_THE_DIFFERENCE_EASY, Challenge.FEEL_THE_DIFFERENCE_NORMAL, Challenge.FEEL_THE_DIFFERENCE_HARD),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, competitiveMode, nitroAmount, Challenge.NITRO_COLLECTOR_EASY, Challenge.NITRO_COLLECTOR_NORMAL),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, NoticeCondition.Conditions.all(friendsMode, competitiveModeWin), null, Challenge.FRIENDLY_REMINDER_EASY, Challenge.FRIENDLY_REMINDER_NORMAL, Challenge.FRIENDLY_REMINDER_HARD),
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, friendsMode, null, Challenge.BULLY),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, FaceToFaceParticipateCondition.FACE_TO_FACE_1_3, bonusAmount, Challenge.VICTOR_1_3, Challenge.WINNER_1_3, Challenge.COMPETITION_1_3),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, FaceToFaceParticipateCondition.FACE_TO_FACE_4_7, bonusAmount, Challenge.VICTOR_4_7, Challenge.WINNER_4_7, Challenge.COMPETITION_4_7),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, FaceToFaceParticipateCondition.FACE_TO_FACE_8_10, bonusAmount, Challenge.VICTOR_8_10, Challenge.WINNER_8_10, Challenge.COMPETITION_8_10),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, competitiveMode, creditsAmount, Challenge.WEALTHY_RIDER_EASY, Challenge.WEALTHY_RIDER_NORMAL, Challenge.WEALTHY_RIDER_HARD)

        );

        // A stored deadline of 0 counts as no set ever picked, so a full set is drawn at once.
        // Otherwise the saved deadline is awaited, and if it has already passed, scheduleRefresh
        // clamps the delay to 0.
        if (getStoredTime() == 0) {
            noValues();
        } else {
            scheduleRefresh();
        }

    }

    /**
     * The registered entries are handled by the superclass first. This override only prepares
     * distance tracking for a race about to start.
     */
    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(RacingApi.RACE_PREPARED_NOTICE)) {
            // Tracking is only set up when the player races on the opponent's bike and the easiest
            // FEEL_THE_DIFFERENCE tier is still open, so races that cannot advance it attach no
            // listeners.
            if (GameApp.getService(RacingApi.class).isUseOpponentBike()) {
                if (!Challenge.FEEL_THE_DIFFERENCE_EASY.completed()) {
                    // Argument index 1 of the prepared-race notice carries the race distance.
                    Distance distance = (Distance) notice.getArg(1);
                    RacingPhysics player = GameApp.getService(RacingApi.class).getPlayerPhysics();
                    RacingPhysics opponent = GameApp.getService(RacingApi.class).getOpponentPhysics();
                    // The tracker is reset with this race's distance before its listeners are
                    // attached to the player and opponent physics.
                    trophyTracker.reset(distance);
                    player.setMoveListener(trophyTracker.finishListener);
                    opponent.setMoveListener(trophyTracker.advanceListener);
                }
            }
        }
    }

    /**
     * Waits until the stored deadline, then checks it again. Example: the deadline is 3 hours
     * away, so the task is posted for 3 hours; if a replacement meanwhile pushes the deadline 4
     * hours later, the task finds it still ahead and posts itself again for the remaining 4 hours.
     */
    private void scheduleRefresh() {
        GameClock ticker = GameApp.getService(GameClock.class);
        long delay = getStoredTime() - ticker.getAdjustedTime();
        // A deadline already in the past gives a negative delay, which is clamped so the refresh
        // runs at the next post.
        if (delay < 0) {
            delay = 0;
        }
        GameApp.postAfter(new Runnable() {
            @Override
            public void run() {
                // Re-reads the deadline because replaceChallenge may have moved it after this task
                // was posted.
                if (getStoredTime() > GameApp.getService(GameClock.class).getAdjustedTime()) {
                    scheduleRefresh();
                } else {
                    // noValues posts the next refresh itself, so this branch must not reschedule
                    // as well.
                    noValues();
                }
            }
        }, delay);
    }

    /**
     * Drops all progress and the current set, sets the next deadline one reset period ahead (a
     * day, or 30 minutes in debug), and draws one easy, three normal and two hard challenges.
     */
    public final void noValues() {
        Log2.debug("refresh all challenges");
        challengeList.clearAndMarkUpdated();
        challengeStore.clearAndMarkUpdated();
        // The current list is cleared before picking, so pickChallenge's duplicate check sees only
        // the new picks and the six are distinct.
        getCurrentChallenges().clear();

        GameClock ticker = GameApp.getService(GameClock.class);
        long now = ticker.getAdjustedTime() + resetPeriod;
        storage.put(timeKey, now);

        getCurrentChallenges().add(pickChallenge(ChallengeDifficulty.EASY, null));
        getCurrentChallenges().add(pickChallenge(ChallengeDifficulty.NORMAL, null));
        getCurrentChallenges().add(pickChallenge(ChallengeDifficulty.NORMAL, null));
        getCurrentChallenges().add(pickChallenge(ChallengeDifficulty.NORMAL, null));
        getCurrentChallenges().add(pickChallenge(ChallengeDifficulty.HARD, null));
        getCurrentChallenges().add(pickChallenge(ChallengeDifficulty.HARD, null));
        assert !ArrayUtils.contains(getCurrentChallenges(), null);

        // Posted after the new deadline is stored, so the delay measures the full reset period.
        scheduleRefresh();
        // The completed count toward a spin restarts with each new set.
        storage.put(completedKey, 0);
        fireNotice(eventChallengesUpdated);
    }

    ////////////////////////////////////
    // getters

    private boolean isStarred() {
        return storage.getBoolean(starKey, false);
    }

    public final void setStarred(boolean star) {
        storage.put(starKey, star);
    }

    /**
     * @return time left until the challenges are refreshed
     */
    private Countdown getTimeLeft() {
        return Countdown.createAfter(storage.getLong(timeKey) - GameApp.getService(GameClock.class).getAdjustedTime());
    }

    private long getStoredTime() {
        return storage.getLong(timeKey);
    }

    private void randomizeSpin() {
        // Lowers the spin count by one, never below 0.
        storage.put(spinKey, MathUtils.maxOf(0, validateRegistered() - 1));
    }

    /**
     * Returns the number of spins earned, 0 when none is stored.
     */
    public final int validateRegistered() {
        return storage.getInt(spinKey, 0);
    }

    ///////////////////////
    // Challenge picking

    public final void replaceChallenge(Challenge challenge) {
        // The challenge is cleared even when it is not in the current list.
        challenge.clear();
        int index = ArrayUtils.indexOfEquals(getCurrentChallenges(), challenge);
        if (index >= 0) {
            // It is removed before the pick, so the list check in pickChallenge no longer rules it
            // out; passing it as excluded is what stops the same challenge being drawn again.
            getCurrentChallenges().remove(index);
            Challenge next = pickChallenge(challenge.difficulty, challenge);
            assert next != challenge : "next challenge should not be the same";
            // Re-inserted at the same index, so the easy, normal and hard slot order from noValues
            // is kept.
            getCurrentChallenges().add(index, next);
        }
        // Each replacement delays the next full refresh by skipDelay (4 hours, or 10 minutes in
        // debug), counted from the stored deadline and not from now. Example: a refresh due in 5
        // hours becomes due in 9.
        long now = storage.getLong(timeKey) + skipDelay;
        storage.put(timeKey, now);
        fireNotice(eventChallengesUpdated);
    }

    public final List<Challenge> getCurrentChallenges() {
        // When no list is stored, an empty one is created and stored under currentKey.
        ArrayList<Challenge> arrayList = storage.getOrDefault(currentKey, (ArrayList<Challenge>) null);
        if (arrayList == null) {
            arrayList = new ArrayList<Challenge>();
            storage.put(currentKey, arrayList);
        }
        return arrayList;
    }

    private Challenge pickChallenge(final ChallengeDifficulty difficulty, final Challenge excluded) {
        // Candidates must match the difficulty, be uncompleted, not be in the current list and not
        // be the excluded challenge; null excluded rules nothing out.
        Challenge[] array = ArrayUtils.filter(Challenge.class, Challenge.values(), new ElementPredicate<Challenge>() {
            @Override
            public boolean accepts(Challenge challenge) {
                return challenge != excluded && challenge.difficulty == difficulty && !challenge.completed()
                        && !ArrayUtils.contains(getCurrentChallenges(), challenge);
            }
        });

        assert !ArrayUtils.isEmpty(array);

        // One candidate is chosen at random.
        Challenge challenge = ErrorLog.pickRandom(array);
        assert !ArrayUtils.contains(getCurrentChallenges(), challenge);
        return challenge;
    }

    /**
     * Counts one more completed challenge. Example: with 5 stored and the threshold at 6, the
     * count reaches 6, so the spin count rises by one, a toast is queued and the count goes back
     * to 0; with 3 stored it simply becomes 4.
     */
    public final void advanceCompleted() {
        int completed = getCompleted() + 1;
        if (completed == spinThreshold) {
            storage.put(spinKey, validateRegistered() + 1);
            GameApp.getService(MessagePopupQueue.class).queueMessage(new ChallengeToast("[#ff8a00]Spin the wheel of fortune."));
            // reset the counter for further registration
            storage.put(completedKey, 0);
            // Flushed at once so an earned spin is saved even if the app stops before the next
            // save.
            storage.flush();
        } else {
            storage.put(completedKey, completed);
        }
    }

    /**
     * Returns completions since the last spin, 0 when none is stored.
     */
    public final int getCompleted() {
        return storage.getInt(completedKey, 0);
    }

    private void incrementSpin() {
        storage.put(spinKey, validateRegistered() + 1);
    }

}
