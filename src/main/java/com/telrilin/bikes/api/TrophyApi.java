/*
 * Turns game notices into trophy progress. start subscribes to notices from seven services and
 * registers entries. Each entry pairs a notice id with an update strategy, an optional condition,
 * an optional value source and a trophy or trophy group. Counter values and completions are kept
 * in two separately registered save storages. consumeNotice adds a race-time hook: it attaches
 * move listeners to both riders' physics for the DOMINATION and AMAZING_COMEBACK trophies. The
 * static counters walk every trophy group to give a completed-versus-total figure.
 */
package com.telrilin.bikes.api;

import static cm.common.gdx.api.common.NoticeCondition.Conditions.all;

import cm.common.gdx.api.common.AnalyticsEventMapper;
import cm.common.gdx.api.common.NoticeCondition;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.notice.Notice;
import cm.common.serial.AbstractStorable;
import cm.common.serial.EnumArrayStorage;
import cm.common.serial.IntCounterStorage;

import com.telrilin.bikes.model.AbstractDataHandlerExt;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.trophy.Trophy;
import com.telrilin.bikes.model.trophy.TrophyGroup;
import com.telrilin.dragracingtrucks.game.RacingPhysics;

public class TrophyApi extends AbstractDataHandlerExt implements Startable {
    public final static String TROPHY_NOTICE_PREFIX = getNoticePrefix(TrophyApi.class);

    public final static String EVENT_TROPHY_COMPLETED = TROPHY_NOTICE_PREFIX + "EVENT_TROPHY_RECEIVED";

    /**
     * Per-trophy counter values updated by the registered strategies, saved through an
     * enum-indexed array storage.
     */
    public IntCounterStorage<Trophy> values;
    public AbstractStorable<Trophy> completions;

    /**
     * Wraps the trophy's own condition with the given check so the trophy is passed as the value
     * source.
     */
    private static NoticeCondition createTrophyEvent(final Trophy trophy, final AnalyticsEventMapper.Check check) {
        return new AnalyticsEventMapper.ValueGetterCondition(trophy.condition, check, trophy);
    }

    public TrophyApi() {
    }

    @Override
    public final void start() {
        // Subscribes before storage is registered, so notices can only be handled after start has
        // run.
        consumeEventsFor(CareerManager.class, RaceResultManager.class, RacingApi.class, UpgradeApi.class, TuneApi.class, PlayerApi.class, StatisticsApi.class);

        StorageManager storageManager = GameApp.getService(StorageManager.class);
        storageManager.register(values = new IntCounterStorage(new EnumArrayStorage<>("f3.save", "SAVE_KEY_PLACEHOLDER_F3")));
        storageManager.register(completions = new EnumArrayStorage("f4.save", "SAVE_KEY_PLACEHOLDER_F4"));
        // Most race entries require notFlagged. HOT_STREAK is incremented on a face-to-face win
        // and reset on a loss or tie, so it counts consecutive wins. The three distance groups use
        // SET_MINIMUM, so they keep the lowest value seen. The single-trophy entries at the end
        // react to specific bikes being added.
        register(
        // map cups
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.NEW_YORK, null, Trophy.NEW_YORK_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.TOKYO, null, Trophy.TOKYO_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.RIO, null, Trophy.RIO_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.SYDNEY, null, Trophy.SYDNEY_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.PARIS, null, Trophy.PARIS_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.MOSCOW, null, Trophy.MOSCOW_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.LONDON, null, Trophy.LONDON_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.BANGKOK, null, Trophy.BANGKOK_CUP),
                new SingleEntry(CareerManager.STAGE_STATE_CHANGED, StrategyType.INCREMENT_ONE, CareerMapCondition.SAN_FRANCISCO, null, Trophy.SAN_FRANCISCO_CUP),
                // career stages
                new ArrayEntry(CareerManager.STAGE_DONE, StrategyType.INCREMENT_ONE, careerStageComplete, null, TrophyGroup.CLIMBER_GROUP.trophies),
                // rating
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET, all(faceToFaceMode, notFlagged), eloRankScore, TrophyGroup.AGGRESSOR_GROUP.trophies),
                // races
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(faceToFaceMode, notFlagged), null, TrophyGroup.COMPETITOR_GROUP.trophies),
                                
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(faceToFaceMode, competitiveModeWin, notFlagged), null, TrophyGroup.HUMAN_FACTOR_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(faceToFaceMode, competitiveModeWin, notFlagged), null, TrophyGroup.HOT_STREAK_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.RESET, all(faceToFaceMode, loseOrTie, notFlagged), null, TrophyGroup.HOT_STREAK_GROUP.trophies),
                // time set
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET, all(competitiveMode, notFlagged), minBestValue, TrophyGroup.LAUNCH_CONTROL_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, all(competitiveMode, DistanceCondition.FURLONG, notFlagged), trackCount, TrophyGroup.SPRINTER_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, all(competitiveMode, DistanceCondition.QUARTER, notFlagged), trackCount, TrophyGroup.QUARTER_MILE_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.SET_MINIMUM, all(competitiveMode, DistanceCondition.HALF, notFlagged), trackCount, TrophyGroup.HALF_MILE_GROUP.trophies),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, all(competitiveMode, notFlagged), entryCount, TrophyGroup.PRECISE_SHIFTING_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, all(competitiveMode, notFlagged), entryTotal, TrophyGroup.PERFECT_TIMING_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_VALUE, all(competitiveMode, notFlagged), distanceScaled, TrophyGroup.MILEAGE_BONUS_GROUP.trophies),

                new ArrayEntry(StatisticsApi.STATISTICS_CHANGED_NOTICE, StrategyType.SET, null, statisticsCount, TrophyGroup.MAXED_OUT_GROUP.trophies),

                // domination and comeback trophies
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(competitiveMode, trophyReady, notFlagged), null, Trophy.DOMINATION),
                new SingleEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(competitiveMode, nearTrophyThreshold, notFlagged), null, Trophy.AMAZING_COMEBACK),

                // arrays
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(tournamentMode, notFlagged), null, TrophyGroup.TILTER_GROUP.trophies),
                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(competitiveModeWin, ridersBattleMode, notFlagged), null, TrophyGroup.UNIVERSAL_RIDER_GROUP.trophies),

                new ArrayEntry(TuneApi.TUNE_BOUGHT_NOTICE, StrategyType.INCREMENT_ONE, null, null, TrophyGroup.PRO_TUNER_GROUP.trophies),

                new ArrayEntry(RaceResultManager.eventRewardCalculated, StrategyType.INCREMENT_ONE, all(competitiveMode, trophyUnlocked, competitiveModeWin, notFlagged), null, TrophyGroup.FIREWORKS_GROUP.trophies),

                new SingleEntry(PlayerApi.playerBikeAdded, StrategyType.INCREMENT_ONE, AddBikeCondition.HD_XL1200, null, Trophy.HD_XL1200),
                new SingleEntry(PlayerApi.playerBikeAdded, StrategyType.INCREMENT_ONE, AddBikeCondition.TRIUMPHANT, null, Trophy.TRIUMPHANT),
                new SingleEntry(PlayerApi.playerBikeAdded, StrategyType.INCREMENT_ONE, AddBikeCondition.VICTORY, null, Trophy.VICTORY)
                );

    }

    @Override
    public void consumeNotice(Notice notice) {
        // Regular entry handling runs first, and the race hook below is handled on top of it.
        super.consumeNotice(notice);
        if (notice.matchesId(RacingApi.RACE_PREPARED_NOTICE)) {
            if (GameApp.getService(RacingApi.class).isUseOpponentBike()) {
                // The tracker is attached only when the player uses the opponent's bike, and only
                // while Trophy.isCompleted does not report these two trophies as done. Argument 1
                // of the notice is the race distance.
                if (!Trophy.isCompleted(Trophy.DOMINATION, Trophy.AMAZING_COMEBACK)) {
                    Distance distance = (Distance) notice.getArg(1);
                    RacingPhysics playerPhysics = GameApp.getService(RacingApi.class).getPlayerPhysics();
                    RacingPhysics opponentPhysics = GameApp.getService(RacingApi.class).getOpponentPhysics();
                    trophyTracker.reset(distance);
                    // The player's movement drives the finish listener and the opponent's drives
                    // the advance listener, so both sides feed one tracker reset for this race.
                    playerPhysics.setMoveListener(trophyTracker.finishListener);
                    opponentPhysics.setMoveListener(trophyTracker.advanceListener);
                }
            }
        }
    }

    /**
     * Counts group memberships. A trophy listed in two groups counts twice, and one in no group is
     * not counted at all.
     */
    public static int getTotalCount() {
        int count = 0;
        for (TrophyGroup trophyGroup : TrophyGroup.values()) {
            count += trophyGroup.trophies.length;
        }
        return count;
    }

    /**
     * Counts completed trophies on the same per-group basis as getTotalCount, so the two form a
     * progress ratio, such as 12 of 150.
     */
    public static int getUnlockedCount() {
        int count = 0;
        for (TrophyGroup trophyGroup : TrophyGroup.values()) {
            for (Trophy trophy : trophyGroup.trophies) {
                // A trophy listed in several groups is counted once per group, matching
                // getTotalCount.
                if (trophy.completed()) {
                    count++;
                }
            }
        }
        return count;
    }
}
