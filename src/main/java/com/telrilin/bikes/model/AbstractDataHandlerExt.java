/*
 * Supplies the integer value providers and boolean conditions that notices are evaluated against,
 * each reading either the notice's positional arguments or current state fetched through
 * GameApp.getService. The readers assume a fixed argument layout: slot 0 holds a RaceSession,
 * RaceProgress, CareerStage or BikeSetup depending on the notice, slot 1 a Distance, slot 2
 * RaceRewards, slot 3 an optional TournamentStage and slot 4 an optional Boolean. Several
 * providers replace a zero result with Integer.MAX_VALUE. The trophy conditions share one
 * DistanceTrophyTracker per handler, and the nested enums give one condition per level band, map,
 * bike or distance.
 */
package com.telrilin.bikes.model;

import cm.common.gdx.api.common.NoticeCondition;
import cm.common.gdx.api.common.NoticeValueProvider;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.SystemProperties;

import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.race.RaceProgress;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.bikes.model.trophy.DistanceTrophyTracker;
import com.telrilin.dragracing.api.AbstractDataHandler;
import com.telrilin.dragracingtrucks.game.RaceCalculations;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

/**
 * The base class for project ext data handlers
 */
public abstract class AbstractDataHandlerExt extends AbstractDataHandler {

    /**
     * Whole days on the platform clock, truncated; e.g. a platform time of 172,800,000 ms yields
     * 2.
     */
    public static final NoticeValueProvider daysSinceEpoch = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            // milliseconds in one day
            return (int) (GameApp.getPlatformTime() / 86400000L);
        }
    };
    /**
     * A zero or negative time from the progress at arg 0 is reported as Integer.MAX_VALUE, so
     * it can never be the smallest value.
     */
    public final NoticeValueProvider bestTime = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceProgress progress = notice.getArg(0);
            return progress.time > 0 ? progress.time : Integer.MAX_VALUE;
        }
    };

    /**
     * Returns the value field of the Distance at arg 1, e.g. 402 for QUARTER.
     */
    public final NoticeValueProvider distanceValue = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return ((Distance) notice.getArg(1)).value;
        }
    };
    /**
     * Distance at arg 1 in thousandths of a mile, truncated: FURLONG 0.125 gives 125, QUARTER 250
     * and HALF 500.
     */
    public final NoticeValueProvider distanceThousandths = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return (int) (((Distance) notice.getArg(1)).mile * 1000);
        }
    };

    /**
     * Yields 1 only when the session at arg 0 is in an online game mode and ended in WIN, else 0,
     * so adding it up per notice counts online wins.
     */
    public final NoticeValueProvider onlineWinCount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceSession session = notice.getArg(0);
            return session.gameMode.online && session.raceResult == RaceResult.WIN ? 1 : 0;
        }
    };

    /**
     * Returns the session's speed field, with zero or negative replaced by Integer.MAX_VALUE so it
     * never counts as the lowest.
     */
    public final NoticeValueProvider elapsedTime = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceSession session = notice.getArg(0);
            return (int) (session.speed > 0 ? session.speed : Integer.MAX_VALUE);
        }
    };

    /**
     * Maximum speed from the RaceProgress at arg 0, converted by RaceCalculations to km/h and
     * truncated to int; secondStat below does the same in mph.
     */
    public final NoticeValueProvider firstStat = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return (int) RaceCalculations.toKilometersPerHour(((RaceProgress) notice.getArg(0)).maxSpeed);
        }
    };

    public final NoticeValueProvider secondStat = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return (int) RaceCalculations.toMilesPerHour(((RaceProgress) notice.getArg(0)).maxSpeed);
        }
    };

    /**
     * Ignores the notice: takes the current race distance and the level computed for the player's
     * bike from RacingApi, then returns the PlayerApi Elo rating for that pair.
     */
    public final NoticeValueProvider ratingValue = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RacingApi racingApi = GameApp.getService(RacingApi.class);
            return GameApp.getService(PlayerApi.class).getEloRating(racingApi.getDistance(), racingApi.getPlayerBike().computeLevel());
        }
    };
    /**
     * Ignores the notice and returns SystemProperties.versionCode().
     */
    private final NoticeValueProvider clockValue = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return SystemProperties.versionCode();
        }
    };

    /**
     * Total credits over the three slots of the RaceRewards at arg 2, via sumResource; goldAmount
     * and nitroAmount below do the same for their types.
     */
    public NoticeValueProvider creditsAmount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return sumResource(notice.<RaceRewards>getArg(2), ResourceValue.ResourceType.CREDITS);
        }
    };
    public NoticeValueProvider goldAmount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return sumResource(notice.<RaceRewards>getArg(2), ResourceValue.ResourceType.GOLD);
        }
    };
    public final NoticeValueProvider nitroAmount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return sumResource(notice.<RaceRewards>getArg(2), ResourceValue.ResourceType.NITRO);
        }
    };
    /**
     * Returns rewardCount of the RaceRewards at arg 2 as it is, not a sum over slots.
     */
    public final NoticeValueProvider bonusAmount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return notice.<RaceRewards>getArg(2).rewardCount;
        }
    };

    /**
     * Inverts the rank order: with N EloRank constants, the rank for the session's lap value at
     * ordinal 0 scores N and the last rank scores 1.
     */
    public final NoticeValueProvider eloRankScore = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceSession session = notice.getArg(0);
            return EloRank.values().length - EloRankUtils.rankForValue(session.lap).ordinal();
        }
    };

    /**
     * Reads the player's result from RacingApi rather than the notice; a time of 0 becomes
     * Integer.MAX_VALUE.
     */
    public final NoticeValueProvider minBestValue = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceProgress progress = GameApp.getService(RacingApi.class).getPlayerResult();
            // Only an exact 0 is remapped here; a negative time passes through, unlike bestTime,
            // which remaps every non-positive time.
            return progress.time == 0 ? Integer.MAX_VALUE : progress.time;
        }
    };
    /**
     * A penalty of 0 becomes Integer.MAX_VALUE, like time above.
     */
    public final NoticeValueProvider minOtherValue = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceProgress progress = GameApp.getService(RacingApi.class).getPlayerResult();
            return progress.penalty == 0 ? Integer.MAX_VALUE : progress.penalty;
        }
    };

    /**
     * Returns the elapsed time from the player's physics via RacingApi, ignoring the notice.
     */
    public final NoticeValueProvider trackCount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return GameApp.getService(RacingApi.class).getPlayerPhysics().getElapsedTime();
        }
    };

    /**
     * Returns the position of the session at arg 0; entryTotal below returns the same field.
     */
    public final NoticeValueProvider entryCount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return ((RaceSession) notice.getArg(0)).position;
        }
    };
    public final NoticeValueProvider entryTotal = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return ((RaceSession) notice.getArg(0)).position;
        }
    };

    /**
     * Session distance in thousandths of a mile, the same scale as distanceThousandths but taken
     * from the session at arg 0 rather than arg 1.
     */
    public final NoticeValueProvider distanceScaled = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return (int) (((RaceSession) notice.getArg(0)).distance.mile * 1000);
        }
    };

    /**
     * Number of records held by StatisticsApi at the moment of the call.
     */
    public final NoticeValueProvider statisticsCount = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            return GameApp.getService(StatisticsApi.class).getRecords().size();
        }
    };

    /**
     * Session topSpeed minus speed, cast to int; negative whenever speed exceeds topSpeed.
     */
    public final NoticeValueProvider remainingDistance = new NoticeValueProvider() {
        @Override
        public final int getValue(Notice notice) {
            RaceSession session = notice.getArg(0);
            return (int) (session.topSpeed - session.speed);
        }
    };

    /**
     * Per-handler tracker read by trophyReady, nearTrophyThreshold and trophyUnlocked, so all
     * three see the same state.
     */
    public final DistanceTrophyTracker trophyTracker = new DistanceTrophyTracker();

    /**
     * True when the CareerStage at arg 0 reports itself a race stage.
     */
    public final NoticeCondition careerStageComplete = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((CareerStage) notice.getArg(0)).isRaceStage();
        }
    };

    /**
     * Like the two conditions below, compares only the gameMode of the RaceSession at arg 0 with
     * one constant.
     */
    public final NoticeCondition ridersBattleMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).gameMode == GameMode.RIDERS_BATTLE;
        }
    };

    public final NoticeCondition bestRacesMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).gameMode == GameMode.BEST_RACES;
        }
    };

    public final NoticeCondition faceToFaceMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).gameMode == GameMode.FACE_TO_FACE;
        }
    };

    /**
     * One condition per inclusive player-level band in face-to-face races; e.g. level 7 matches
     * only FACE_TO_FACE_4_7, and levels outside 1–10 match none. The level comes from the
     * session's playerLogic.
     */
    public static enum FaceToFaceParticipateCondition implements NoticeCondition {
        FACE_TO_FACE_1_3(1, 3),
        FACE_TO_FACE_4_7(4, 7),
        FACE_TO_FACE_8_10(8, 10);

        private final int minLvl;
        private final int maxLvl;

        private FaceToFaceParticipateCondition(int minLvl, int maxLvl) {
            this.minLvl = minLvl;
            this.maxLvl = maxLvl;
        }

        @Override
        public final boolean checkCondition(Notice notice) {
            RaceSession session = notice.getArg(0);
            int lvl = session.playerLogic.computeLevel();
            return session.gameMode == GameMode.FACE_TO_FACE && lvl >= minLvl && lvl <= maxLvl;
        }
    }

    public final NoticeCondition tournamentMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).gameMode == GameMode.TOURNAMENT;
        }
    };

    /**
     * Asks TournamentApi for the stage at the session's distance and player level, and is true
     * only when that stage is ONE.
     */
    public final NoticeCondition tournamentWinStage = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            RaceSession session = notice.getArg(0);
            return GameApp.getService(TournamentApi.class).getStage(session.distance, session.playerLogic.computeLevel())
                == TournamentStage.ONE;
        }
    };

    /**
     * One condition per level band and tournament stage; e.g. a level-5 player notified of stage
     * FIVE matches SILVER_4_7 only.
     */
    public static enum TournamentStageCondition implements NoticeCondition {
        BRONZE_1_3(1, 3, TournamentStage.FOUR),
        BRONZE_4_7(4, 7, TournamentStage.FOUR),
        BRONZE_8_10(8, 10, TournamentStage.FOUR),
        SILVER_1_3(1, 3, TournamentStage.FIVE),
        SILVER_4_7(4, 7, TournamentStage.FIVE),
        SILVER_8_10(8, 10, TournamentStage.FIVE),
        GOLD_1_3(1, 3, TournamentStage.SIX),
        GOLD_4_7(4, 7, TournamentStage.SIX),
        GOLD_8_10(8, 10, TournamentStage.SIX);

        private final TournamentStage stage;
        private final int minLvl;
        private final int maxLvl;

        private TournamentStageCondition(int minLvl, int maxLvl, TournamentStage stage) {
            this.minLvl = minLvl;
            this.maxLvl = maxLvl;
            this.stage = stage;
        }

        @Override
        public final boolean checkCondition(Notice notice) {
            RaceSession session = notice.getArg(0);
            boolean check = false;
            // The stage comes from arg 3, so notices with three or fewer args never match.
            if (notice.getArgs().length > 3) {
                TournamentStage notifiedStage = notice.getArg(3);
                int lvl = session.playerLogic.computeLevel();
                check = lvl >= minLvl && lvl <= maxLvl && notifiedStage == stage;
            }

            return check;
        }
    }

    /**
     * Reads the mode from RacingApi rather than the notice, and excludes TEST_DRIVE, RIDERS_BATTLE
     * and HRITHIK_DRIVE, a different set from competitiveMode.
     */
    public final NoticeCondition notSpecialMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            GameMode gameMode = GameApp.getService(RacingApi.class).getGameMode();
            return gameMode != GameMode.TEST_DRIVE && gameMode != GameMode.RIDERS_BATTLE
                && gameMode != GameMode.HRITHIK_DRIVE;
        }
    };

    /**
     * Checks only for WIN, with no game mode test.
     */
    public final NoticeCondition competitiveModeWin = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).raceResult == RaceResult.WIN;
        }
    };

    /**
     * Passes unless arg 4 is true; a null arg counts as not flagged.
     */
    public final NoticeCondition notFlagged = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            Boolean notified = notice.getArg(4);
            // The null test must come first, because !notified unboxes and would throw on null.
            return notified == null || !notified;
        }
    };

    public final NoticeCondition loseOrTie = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            RaceSession session = notice.getArg(0);
            return session.raceResult == RaceResult.LOSE || session.raceResult == RaceResult.TIE;
        }
    };

    /**
     * Excludes TUTORIAL_RACE, TEST_DRIVE and RIDERS_BATTLE; every other mode passes, online or
     * not.
     */
    public final NoticeCondition competitiveMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            RaceSession session = notice.getArg(0);
            return session.gameMode != GameMode.TUTORIAL_RACE && session.gameMode != GameMode.TEST_DRIVE &&
                session.gameMode != GameMode.RIDERS_BATTLE;
        }
    };

    /**
     * Returns the finished flag of the session at arg 0.
     */
    public final NoticeCondition flaggedRace = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).finished;
        }
    };

    /**
     * Uses the online flag of RacingApi's current mode, not the session in the notice.
     */
    public final NoticeCondition onlineSession = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return GameApp.getService(RacingApi.class).getGameMode().online;
        }
    };

    public final NoticeCondition friendsMode = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).gameMode == GameMode.FRIENDS;
        }
    };

    public final NoticeCondition trophyReady = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return trophyTracker.isMonotonic();
        }
    };

    /**
     * True when the session's speed exceeds the tracker's crossing index by at most 100, which
     * includes any speed at or below it; e.g. speed 350 with index 300 passes, 450 does not.
     */
    public final NoticeCondition nearTrophyThreshold = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return ((RaceSession) notice.getArg(0)).speed - trophyTracker.getCrossingIndex() <= 100;
        }
    };

    public final NoticeCondition trophyUnlocked = new NoticeCondition() {
        @Override
        public final boolean checkCondition(Notice notice) {
            return trophyTracker.isFinished();
        }
    };

    /**
     * One condition per career map: passes when the CareerStage at arg 0 resolves by id to this
     * map, is a boss stage and is in state DONE.
     */
    public static enum CareerMapCondition implements NoticeCondition {
        NEW_YORK(CareerLocationStage.MapLocation.NEW_YORK),
        TOKYO(CareerLocationStage.MapLocation.TOKYO),
        RIO(CareerLocationStage.MapLocation.RIO),
        SYDNEY(CareerLocationStage.MapLocation.SYDNEY),
        PARIS(CareerLocationStage.MapLocation.PARIS),
        MOSCOW(CareerLocationStage.MapLocation.MOSCOW),
        LONDON(CareerLocationStage.MapLocation.LONDON),
        BANGKOK(CareerLocationStage.MapLocation.BANGKOK),
        SAN_FRANCISCO(CareerLocationStage.MapLocation.SAN_FRANCISCO),
        JOHANNESBURG(CareerLocationStage.MapLocation.JOHANNESBURG);

        private CareerLocationStage.MapLocation map;

        private CareerMapCondition(CareerLocationStage.MapLocation map) {
            this.map = map;
        }

        @Override
        public final boolean checkCondition(Notice notice) {
            CareerStage careerStage = notice.getArg(0);
            return CareerLocationStage.MapLocation.getByStageId(careerStage.id) == map
                && careerStage.isBossStage()
                && careerStage.state == CareerStage.CareerStageState.DONE;
        }
    }

    /**
     * Matches when the model id of the BikeSetup at arg 0 resolves through BikeNameId.get to this
     * constant's id; names and ids differ, e.g. TRIUMPHANT checks TROPHY_1949.
     */
    public static enum AddBikeCondition implements NoticeCondition {
        HD_XL1200(BikeApi.BikeNameId.HD_XL1200),
        TRIUMPHANT(BikeApi.BikeNameId.TROPHY_1949),
        VICTORY(BikeApi.BikeNameId.V92SC);

        private final BikeApi.BikeNameId bikeNameId;

        private AddBikeCondition(BikeApi.BikeNameId bikeNameId) {
            this.bikeNameId = bikeNameId;
        }

        @Override
        public final boolean checkCondition(Notice notice) {
            return BikeApi.BikeNameId.get(((BikeSetup) notice.getArg(0)).model.id) == bikeNameId;
        }
    }

    /**
     * Compares RacingApi's current distance with this constant's distance, ignoring the notice
     * contents.
     */
    public enum DistanceCondition implements NoticeCondition {
        FURLONG(Distance.FURLONG), QUARTER(Distance.QUARTER), HALF(Distance.HALF);

        private final Distance distance;

        DistanceCondition(Distance distance) {
            this.distance = distance;
        }

        @Override
        public final boolean checkCondition(Notice notice) {
            return GameApp.getService(RacingApi.class).getDistance() == distance;
        }
    }

    /**
     * Adds the amount of each of the three reward slots whose type matches, testing each slot on
     * its own; e.g. raceBonus GOLD 5, shiftBonus CREDITS 100, raceReward GOLD 10 give 15 for GOLD,
     * 100 for CREDITS and 0 for NITRO.
     */
    private static int sumResource(RaceRewards reward, ResourceValue.ResourceType resourceType) {
        int sum = 0;
        if (reward.raceBonus.type == resourceType) {
            sum += reward.raceBonus.amount.getValue();
        }
        if (reward.shiftBonus.type == resourceType) {
            sum += reward.shiftBonus.amount.getValue();
        }
        if (reward.raceReward.type == resourceType) {
            sum += reward.raceReward.amount.getValue();
        }
        return sum;
    }
}
