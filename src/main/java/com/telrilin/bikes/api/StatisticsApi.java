/*
 * Keeps player statistics as int and string entries in one StringKeyStorable, which start
 * registers and the nested enums reach through the static storage() lookup, so no stat can be read
 * or written before start has run. Notices from racing, reward calculation, the garage and
 * upgrades arrive in consumeNotice, which sends finished races to recordRace and calculated
 * rewards to recordResult. Each updates counters and bests and, unless recordResult returns early,
 * then fires STATISTICS_CHANGED_NOTICE. StatItem holds global counters, BikesStatsItem per-bike
 * values keyed by bike timestamp, and TotalStatsItem the overall records with the name and level
 * of the bike that set each.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.StringKeyStorable;
import cm.common.util.geom.IntValueHolder;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.race.RaceProgress;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.dragracingtrucks.game.RaceCalculations;
import com.telrilin.drbikes.server.protocol.race.RaceResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's statistics: race and session counts, distance driven, credits and gold won, and
 * the best times and speeds per bike (a bike is known by its timestamp) and overall. A best value
 * beaten fires EVENT_NEW_RECORD with its item; every update fires STATISTICS_CHANGED_NOTICE.
 */
public class StatisticsApi extends NoticeConsumerBase implements Startable {
    /**
     * Carries the BikesStatsItem and its new value as arguments; only keepBest fires it.
     */
    public static final String EVENT_NEW_RECORD = getNoticePrefix(StatisticsApi.class) + "EVENT_NEW_RECORD";
    /**
     * Fired by recordRace, by recordResult once past its null game mode check, and on upgrade or
     * level notices.
     */
    public static final String STATISTICS_CHANGED_NOTICE = getNoticePrefix(StatisticsApi.class) + "STATISTICS_CHANGED";

    /**
     * Assigned only in start; every enum read and write goes through it via storage().
     */
    private StringKeyStorable storage;

    @Override
    public final void start() {
        storage = GameApp.getService(StorageManager.class).register(new StringKeyStorable("f2.save", "SAVE_KEY_PLACEHOLDER_F2"));
        // Subscribes to the notices of these services that consumeNotice handles below.
        consumeEventsFor(RacingApi.class, RaceResultManager.class, PlayerApi.class, UpgradeApi.class);
        // Runs on each start, so SESSIONS_COUNT counts the starts of this service.
        StatItem.SESSIONS_COUNT.setValue(StatItem.SESSIONS_COUNT.getValue() + 1);
    }

    @Override
    public void consumeNotice(Notice notice) {
        if (notice.matchesId(RacingApi.RACE_FINISH_NOTICE)) {
            RacingApi racingApi = GameApp.getService(RacingApi.class);
            // The first argument of the finish notice is the race's RaceProgress; bike, distance
            // and elapsed time are read from RacingApi at the moment the notice is handled.
            recordRace(racingApi.getPlayerBike(), racingApi.getDistance(), racingApi.getPlayerPhysics().getElapsedTime(),
                    (RaceProgress) notice.getArg(0));
        } else if (notice.matchesId(RaceResultManager.eventRewardCalculated)) {
            // Argument 0 is the session and 2 the rewards; argument 1 is not used, and
            // recordResult accepts null rewards.
            recordResult((RaceSession) notice.getArg(0), (RaceRewards) notice.getArg(2));
        } else if (notice.matchesAnyId(PlayerApi.playerBikeAdded, PlayerApi.playerBikeRemoved)) {
            // Sets the count from the garage's current size rather than adding or subtracting one,
            // so it comes out right after either notice.
            StatItem.BIKES_IN_GARAGE.setValue(GameApp.getService(PlayerApi.class).getBikes().size());
        } else if (notice.matchesAnyId(UpgradeApi.UPGRADE_CHANGED_NOTICE, UpgradeApi.LEVEL_CHANGED_NOTICE)) {
            // Upgrades change bike levels, which getRecords compares, so listeners are told to
            // refresh.
            fireNotice(STATISTICS_CHANGED_NOTICE);
        }
    }

    /**
     * Counts a finished race and keeps the bike's and the overall bests.
     */
    final void recordRace(BikeSetup bike, Distance distance, int time, RaceProgress progress) {
        StatItem.RACE_COUNT.setValue(StatItem.RACE_COUNT.getValue() + 1);
        // Distance is kept in thousandths of a mile as an int: a distance whose mile is 0.25 adds
        // 250.
        StatItem.TOTAL_DISTANCE_MILES.setValue(StatItem.TOTAL_DISTANCE_MILES.getValue() + (int) (distance.mile * 1000));
        // Furlong and quarter pick their own items; any other distance counts as half a mile.
        BikesStatsItem bestTime = distance == Distance.FURLONG ? BikesStatsItem.BEST_TIME_1_8_MILE
                : distance == Distance.QUARTER ? BikesStatsItem.BEST_TIME_1_4_MILE : BikesStatsItem.BEST_TIME_1_2_MILE;
        // Times keep the lower value; an unset time reads Integer.MAX_VALUE, so a bike's first
        // real time always becomes its best.
        keepBest(bike, bestTime, time, true);
        // Speed keeps the higher value, converted to km/h and truncated to int; an unset speed
        // reads 0.
        keepBest(bike, BikesStatsItem.BEST_MAXIMUM_SPEED, (int) RaceCalculations.toKilometersPerHour(progress.maxSpeed), false);
        // A 0-60 time of zero or less is not recorded, so it can never replace a real best.
        if (progress.time > 0) {
            keepBest(bike, BikesStatsItem.BEST_TIME_0_60_MPH, progress.time, true);
        }
        // The total item is found by the same name, so the BEST_TIME_ names must match in both
        // enums; a name missing from TotalStatsItem makes valueOf throw IllegalArgumentException.
        TotalStatsItem total = TotalStatsItem.valueOf(bestTime.name());
        if (time < total.getValue()) {
            total.set(time, bike);
        }
        // Read back after keepBest, so this is the bike's best speed, this race included.
        int speed = BikesStatsItem.BEST_MAXIMUM_SPEED.getValue(bike.timestamp);
        if (speed > TotalStatsItem.MAX_SPEED.getValue()) {
            TotalStatsItem.MAX_SPEED.set(speed, bike);
        }
        fireNotice(STATISTICS_CHANGED_NOTICE);
    }

    /**
     * Stores value only when strictly lower (lower true) or strictly higher (lower false) than the
     * bike's stored best, and fires EVENT_NEW_RECORD; ties change nothing. Example: best 12000 and
     * time 11950 with lower true stores 11950.
     */
    private void keepBest(BikeSetup bike, BikesStatsItem item, int value, boolean lower) {
        int best = item.getValue(bike.timestamp);
        if (lower ? value < best : value > best) {
            item.setValue(bike.timestamp, value);
            fireNotice(EVENT_NEW_RECORD, item, value);
        }
    }

    /**
     * Counts online races and wins, the credits and gold won, and the best Elo rating.
     */
    final void recordResult(RaceSession session, RaceRewards reward) {
        // Without a game mode nothing is counted and no notice fires.
        if (session.gameMode == null) {
            return;
        }
        // Online races count both globally and for the session's bike, keyed by playerLogic's
        // timestamp.
        if (session.gameMode.online) {
            boolean won = session.raceResult == RaceResult.WIN;
            StatItem.ONLINE_RACE_COUNT.setValue(StatItem.ONLINE_RACE_COUNT.getValue() + 1);
            BikesStatsItem.ONLINE_RACE_COUNT.setValue(session.playerLogic.timestamp, BikesStatsItem.ONLINE_RACE_COUNT.getValue(session.playerLogic.timestamp) + 1);
            if (won) {
                StatItem.ONLINE_RACES_WON.setValue(StatItem.ONLINE_RACES_WON.getValue() + 1);
                BikesStatsItem.ONLINE_RACES_WON.setValue(session.playerLogic.timestamp, BikesStatsItem.ONLINE_RACES_WON.getValue(session.playerLogic.timestamp) + 1);
            }
        }
        // Only face-to-face sessions feed MAX_RATING, which takes session.lap when it is strictly
        // higher and is tagged with playerLogic's name and level.
        if (session.gameMode == GameMode.FACE_TO_FACE && session.lap > TotalStatsItem.MAX_RATING.getValue()) {
            TotalStatsItem.MAX_RATING.set(session.lap, session.playerLogic);
        }
        // With null rewards the sums are skipped, but the notice below still fires.
        if (reward != null) {
            // The four reward parts are summed by type, and parts of other types are skipped:
            // raceReward of 500 credits and dailyBonus of 2 gold add 500 to credits and 2 to gold.
            for (ResourceValue value : new ResourceValue[] {reward.raceReward, reward.shiftBonus, reward.raceBonus, reward.dailyBonus}) {
                if (value.type == ResourceValue.ResourceType.CREDITS) {
                    StatItem.CREDITS_EARNED_COUNT.setValue(StatItem.CREDITS_EARNED_COUNT.getValue() + value.amount.getValue());
                } else if (value.type == ResourceValue.ResourceType.GOLD) {
                    StatItem.GOLD_EARNED_COUNT.setValue(StatItem.GOLD_EARNED_COUNT.getValue() + value.amount.getValue());
                }
            }
        }
        fireNotice(STATISTICS_CHANGED_NOTICE);
    }

    /**
     * The owned bikes with every upgrade level reached.
     */
    public final List<BikeSetup> getRecords() {
        List<BikeSetup> result = new ArrayList<BikeSetup>();
        for (BikeSetup bike : GameApp.getService(PlayerApi.class).getBikes()) {
            // A new list on each call, in garage order, of bikes at or above the maximum level
            // UpgradeManager2 reports for them.
            if (bike.computeLevel() >= UpgradeManager2.getInstance().getMaxLevel(bike)) {
                result.add(bike);
            }
        }
        return result;
    }

    /**
     * Goes through the registered StatisticsApi service, so the enums work only while it is
     * registered and after its start.
     */
    private static StringKeyStorable storage() {
        return GameApp.getService(StatisticsApi.class).storage;
    }

    public enum StatItem implements IntValueHolder {
        RACE_COUNT, ONLINE_RACE_COUNT, ONLINE_RACES_WON, TOTAL_DISTANCE_MILES, BIKES_IN_GARAGE, CREDITS_EARNED_COUNT, GOLD_EARNED_COUNT,
        SESSIONS_COUNT;

        @Override
        public int getValue() {
            // The enum name is the key; counters never written read 0.
            return storage().getInt(name(), 0);
        }

        @Override
        public void setValue(int value) {
            storage().put(name(), value);
        }
    }

    /**
     * Per bike values; the holder methods read and write those of the player's bike. Times not
     * yet set are Integer.MAX_VALUE, the others 0.
     */
    public enum BikesStatsItem implements IntValueHolder {
        BEST_TIME_1_8_MILE(true), BEST_TIME_1_4_MILE(true), BEST_TIME_1_2_MILE(true), BEST_MAXIMUM_SPEED(false), BEST_TIME_0_60_MPH(true),
        ONLINE_RACES_WON(false), ONLINE_RACE_COUNT(false);

        /**
         * Picks the unset default: Integer.MAX_VALUE for times, so any real time is lower, and 0
         * otherwise.
         */
        private final boolean time;

        BikesStatsItem(boolean time) {
            this.time = time;
        }

        public int getValue(long bikeTimestamp) {
            // The key is name, underscore, timestamp, e.g. BEST_TIME_1_4_MILE_1234 for timestamp
            // 1234.
            return storage().getInt(name() + "_" + bikeTimestamp, time ? Integer.MAX_VALUE : 0);
        }

        final void setValue(long bikeTimestamp, int value) {
            storage().put(name() + "_" + bikeTimestamp, value);
        }

        @Override
        public int getValue() {
            return getValue(GameApp.getService(PlayerApi.class).getPlayerBike().timestamp);
        }

        @Override
        public void setValue(int value) {
            setValue(GameApp.getService(PlayerApi.class).getPlayerBike().timestamp, value);
        }
    }

    /**
     * The best values over all bikes, with the name and level of the bike that holds each.
     */
    public enum TotalStatsItem {
        /**
         * All three enums share one storage, so these plain-name keys must stay distinct from
         * StatItem's names and from BikesStatsItem's name_timestamp keys.
         */
        BEST_TIME_1_8_MILE(true), BEST_TIME_1_4_MILE(true), BEST_TIME_1_2_MILE(true), MAX_SPEED(false), MAX_RATING(false);

        private final boolean time;

        TotalStatsItem(boolean time) {
            this.time = time;
        }

        public int getValue() {
            return storage().getInt(name(), time ? Integer.MAX_VALUE : 0);
        }

        public int getBikeLevel() {
            return storage().getInt(name() + "_level", 0);
        }

        /** The name of the bike that set the record, null while no record is stored. */
        public String getBikeName() {
            return storage().getString(name() + "_name", null);
        }

        /**
         * Judged by the stored name alone, not by the value.
         */
        public boolean isUnset() {
            return getBikeName() == null;
        }

        /**
         * Writes the value, the bike's level at this moment and its name; the stored level does
         * not follow later upgrades.
         */
        final void set(int value, BikeSetup bike) {
            storage().put(name(), value);
            storage().put(name() + "_level", bike.computeLevel());
            storage().put(name() + "_name", bike.getName());
        }
    }
}
