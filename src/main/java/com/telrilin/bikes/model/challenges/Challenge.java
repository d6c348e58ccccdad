/*
 * Defines the fixed catalogue of challenges, each pairing a title and text with a starting value,
 * a target value, a comparison mode and a difficulty tier whose gold packs it copies. Progress and
 * completion are not held in the constants: every read and write goes through the ChallengeApi
 * service, whose challengeList holds the current integer per challenge and whose challengeStore
 * holds its completed flag. A caller reports progress through setValue, which ignores challenges
 * outside the service's current set, stores the value, and on the first value that passes the
 * target check marks the challenge done and announces it. clear puts both maps back to the
 * starting state so the same challenge can complete again.
 */
package com.telrilin.bikes.model.challenges;

import cm.common.gdx.api.common.AnalyticsEventMapper;
import cm.common.gdx.api.common.NoticeValueProvider;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.array.ArrayUtils;
import cm.common.util.geom.IntValueHolder;

import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.ui.components.challenges.ChallengeToast;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

/**
 * Implementing IntValueHolder and NoticeValueProvider through getValue and setValue lets generic
 * code that reads or writes an int, or reads one for a Notice, drive challenge progress directly.
 */
public enum Challenge implements NoticeValueProvider, IntValueHolder {
    /**
     * Count-style entries start at 0 and carry the number to reach as conditionValue, so
     * TUNER_NORMAL's target 5 matches the 5 tunes in its text.
     */
    TUNER_EASY("Tuner", "Get at least 1 new tune", 0, 1, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //
    TUNER_NORMAL("Tuner", "Get at least 5 new tunes", 0, 5, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    TUNER_HARD("Tuner", "Get at least 10 new tunes", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //
    /**
     * Timed entries start at Integer.MAX_VALUE rather than 0 and hold time in thousandths of a
     * second: the text's 4.27 sec appears as conditionValue 4270. Their mode is MORE_OR_EQUALS,
     * and setValue passes the new value to intCheck first and this target second.
     */
    SPRINT_100_EASY("100 mph Sprint", "Reach 100 mph in under 4.27 sec", Integer.MAX_VALUE, 4270, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.EASY), //
    SPRINT_100_NORMAL("100 mph Sprint", "Reach 100 mph in under 2.79 sec", Integer.MAX_VALUE, 2790, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    SPRINT_100_HARD("100 mph Sprint", "Reach 100 mph in under 2.3 sec", Integer.MAX_VALUE, 2300, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.HARD), //
    SPRINT_60_EASY("60 mph Sprint", "Reach 60 mph in 2.6 sec", Integer.MAX_VALUE, 2600, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.EASY), //
    SPRINT_60_NORMAL("60 mph Sprint", "Reach 60 mph in 1.9 sec", Integer.MAX_VALUE, 1900, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    SPRINT_60_HARD("60 mph Sprint", "Reach 60 mph in 1.55 sec", Integer.MAX_VALUE, 1550, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.HARD), //
    /**
     * Bronze, Silver and Gold repeat for each level band with targets of 5, 10 or 30 and 10 or 15;
     * band and stage appear only in the name and description, not in any field.
     */
    BRONZE_1_3_EASY("Bronze", "5 Times reach Stage 4 in lvl 1-3 Tournaments", 0, 5, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //
    BRONZE_1_3_NORMAL("Bronze", "10 Times reach Stage 4 in lvl 1-3 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    BRONZE_1_3_HARD("Bronze", "30 Times reach Stage 4 in lvl 1-3 Tournaments", 0, 30, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //

    SILVER_1_3_NORMAL("Silver", "10 Times reach Stage 5 in lvl 1-3 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    SILVER_1_3_HARD("Silver", "15 Times reach Stage 5 in lvl 1-3 Tournaments", 0, 15, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //
    GOLD_1_3_NORMAL("Gold", "10 Times reach Stage 6 in lvl 1-3 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    GOLD_1_3_HARD("Gold", "15 Times reach Stage 6 in lvl 1-3 Tournaments", 0, 15, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //

    BRONZE_4_7_EASY("Bronze", "5 Times reach Stage 4 in lvl 4-7 Tournaments", 0, 5, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //
    BRONZE_4_7_NORMAL("Bronze", "10 Times reach Stage 4 in lvl 4-7 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    BRONZE_4_7_HARD("Bronze", "30 Times reach Stage 4 in lvl 4-7 Tournaments", 0, 30, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //
    SILVER_4_7_NORMAL("Silver", "10 Times reach Stage 5 in lvl 4-7 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    SILVER_4_7_HARD("Silver", "15 Times reach Stage 5 in lvl 4-7 Tournaments", 0, 15, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //
    GOLD_4_7_NORMAL("Gold", "10 Times reach Stage 6 in lvl 4-7 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    GOLD_4_7_HARD("Gold", "15 Times reach Stage 6 in lvl 4-7 Tournaments", 0, 15, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //

    BRONZE_8_10_EASY("Bronze", "5 Times reach Stage 4 in lvl 8-10 Tournaments", 0, 5, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //
    BRONZE_8_10_NORMAL("Bronze", "10 Times reach Stage 4 in lvl 8-10 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    BRONZE_8_10_HARD("Bronze", "30 Times reach Stage 4 in lvl 8-10 Tournaments", 0, 30, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //
    SILVER_8_10_NORMAL("Silver", "10 Times reach Stage 5 in lvl 8-10 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    SILVER_8_10_HARD("Silver", "15 Times reach Stage 5 in lvl 8-10 Tournaments", 0, 15, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //
    GOLD_8_10_HARD("Gold", "10 Times reach Stage 6 in lvl 8-10 Tournaments", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //

    /**
     * A target of 1 with EQUALS means a single recorded improvement is enough.
     */
    PERFECTIONIST_FURLONG_NORMAL("Perfectionist - 1/8 mile", "Improve your best result at 1/8 mile", 0, 1, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    PERFECTIONIST_QUARTER_NORMAL("Perfectionist - 1/4 mile", "Improve your best result at 1/4 mile", 0, 1, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    PERFECTIONIST_HALF_NORMAL("Perfectionist - 1/2 mile", "Improve your best result at 1/2 mile", 0, 1, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    PERFECTIONIST_ANY_BIKE_NORMAL("Perfectionist", "Improve your best result for any bike", 0, 1, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //

    TRUE_COLORS_EASY("True color", "Get at least 1 new paint jobs for your bikes or rider", 0, 1, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //
    TRUE_COLORS_NORMAL("True color", "Get at least 5 new paint jobs for your bikes or rider", 0, 5, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //

    UNIVERSAL_RIDER_EASY("Universal rider", "Participate in 10 Rider's Battles", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //

    /**
     * Here conditionValue is the mph figure from the text itself, 114 for the easy 1/8 mile entry,
     * checked with LESS_OR_EQUALS.
     */
    DEEP_FOR_SPEED_FURLONG_EASY("Deep for speed - 1/8 mile", "Reach 114 mph in 1/8 mile race", 0, 114, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    DEEP_FOR_SPEED_FURLONG_NORMAL("Deep for speed - 1/8 mile", "Reach 145 mph in 1/8 mile race", 0, 145, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    DEEP_FOR_SPEED_FURLONG_HARD("Deep for speed - 1/8 mile", "Reach 180 mph in 1/8 mile race", 0, 180, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //
    DEEP_FOR_SPEED_QUARTER_EASY("Deep for speed - 1/4 mile", "Reach 144 mph in 1/4 mile race", 0, 144, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    DEEP_FOR_SPEED_QUARTER_NORMAL("Deep for speed - 1/4 mile", "Reach 176 mph in 1/4 mile race", 0, 176, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    DEEP_FOR_SPEED_QUARTER_HARD("Deep for speed - 1/4 mile", "Reach 225 mph in 1/4 mile race", 0, 225, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //
    DEEP_FOR_SPEED_HALF_EASY("Deep for speed - 1/2 mile", "Reach 165 mph in 1/2 mile race", 0, 165, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    DEEP_FOR_SPEED_HALF_NORMAL("Deep for speed - 1/2 mile", "Reach 212 mph in 1/2 mile race", 0, 212, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    DEEP_FOR_SPEED_HALF_HARD("Deep for speed - 1/2 mile", "Reach 245 mph in 1/2 mile race", 0, 245, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //

    THIRST_OF_RECORDS("Thirst of Records", "Challenge record holders 10 times", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //

    WILL_TO_WIN_EASY("Will to Win", "Participate in 10 tournaments in 24 hours", 0, 10, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.EASY), //
    WILL_TO_WIN_NORMAL("Will to Win", "Participate in 30 tournaments in 24 hours", 0, 30, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.NORMAL), //
    WILL_TO_WIN_HARD("Will to Win", "Participate in 50 tournaments in 24 hours", 0, 50, AnalyticsEventMapper.Check.EQUALS, ChallengeDifficulty.HARD), //

    /**
     * The 50 miles of the text is stored as 50000, so progress for this entry is counted in
     * thousandths of a mile.
     */
    MILES_AND_MILES_AWAY("Miles and Miles Away", "Drive 50 miles in 24 hours", 0, 50000, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //

    SPRINT_FURLONG_EASY("1/8 Sprint", "Win a 1/8 mile race in under 6.0 seconds", Integer.MAX_VALUE, 6000, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.EASY), //
    SPRINT_FURLONG_NORMAL("1/8 Sprint", "Win a 1/8 mile race in under 5.4 seconds", Integer.MAX_VALUE, 5400, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    SPRINT_FURLONG_HARD("1/8 Sprint", "Win a 1/8 mile race in under 4.7 seconds", Integer.MAX_VALUE, 4700, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.HARD), //
    SPRINT_QUARTER_EASY("1/4 Sprint", "Win a 1/4 mile race in under 9.2 seconds", Integer.MAX_VALUE, 9200, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.EASY), //
    SPRINT_QUARTER_NORMAL("1/4 Sprint", "Win a 1/4 mile race in under 8.3 seconds", Integer.MAX_VALUE, 8300, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    SPRINT_QUARTER_HARD("1/4 Sprint", "Win a 1/4 mile race in under 6.9 seconds", Integer.MAX_VALUE, 6900, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.HARD), //
    SPRINT_HALF_EASY("1/2 Sprint", "Win a 1/2 mile race in under 14.2 seconds", Integer.MAX_VALUE, 14200, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.EASY), //
    SPRINT_HALF_NORMAL("1/2 Sprint", "Win a 1/2 mile race in under 13.0 seconds", Integer.MAX_VALUE, 13000, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    SPRINT_HALF_HARD("1/2 Sprint", "Win a 1/2 mile race in under 10.7 seconds", Integer.MAX_VALUE, 10700, AnalyticsEventMapper.Check.MORE_OR_EQUALS, ChallengeDifficulty.HARD), //

    /**
     * The 0.05 sec margin is stored as 50, the same thousandths-of-a-second scale used by the
     * sprint entries.
     */
    FEEL_THE_DIFFERENCE_EASY("Feel the Difference", "Defeat the rival in Online race by more than 0.05 sec", 0, 50, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    FEEL_THE_DIFFERENCE_NORMAL("Feel the Difference", "Defeat the rival in Online race by more than 0.1 sec", 0, 100, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    FEEL_THE_DIFFERENCE_HARD("Feel the Difference", "Defeat the rival in Online race by more than 0.3 sec", 0, 300, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //

    NITRO_COLLECTOR_EASY("Nitrous Collector", "Gain total of 30 nitrous shots prize in 24 hours", 0, 30, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    NITRO_COLLECTOR_NORMAL("Nitrous Collector", "Gain total of 70 nitrous shots prize in 24 hours", 0, 70, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //

    FRIENDLY_REMINDER_EASY("Friendly Reminder", "Win at least 5 races against your friends", 0, 5, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    FRIENDLY_REMINDER_NORMAL("Friendly Reminder", "Win at least 10 races against your friends", 0, 10, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    FRIENDLY_REMINDER_HARD("Friendly Reminder", "Win at least 30 races against your friends", 0, 30, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //

    BULLY("Bully", "Challenge at least 10 of your friends", 0, 10, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //

    VICTOR_1_3("Victor", "Gain 40 rating points in Face to Face races at levels 1-3", 0, 40, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //
    VICTOR_4_7("Victor", "Gain 40 rating points in Face to Face races at levels 8-10", 0, 40, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //
    VICTOR_8_10("Victor", "Gain 40 rating points in Face to Face races at levels 8-10", 0, 40, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //
    WINNER_1_3("Winner", "Gain 20 rating points in Face to Face races at levels 1-3", 0, 20, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    WINNER_4_7("Winner", "Gain 20 rating points in Face to Face races at levels 8-10", 0, 20, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    WINNER_8_10("Winner", "Gain 20 rating points in Face to Face races at levels 8-10", 0, 20, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    COMPETITION_1_3("Competition", "Gain 10 rating points in Face to Face races at levels 1-3", 0, 10, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    COMPETITION_4_7("Competition", "Gain 10 rating points in Face to Face races at levels 8-10", 0, 10, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    COMPETITION_8_10("Competition", "Gain 10 rating points in Face to Face races at levels 8-10", 0, 10, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    /**
     * Credit targets are stored as the plain amounts from the text, 20000 for the easy tier.
     */
    WEALTHY_RIDER_EASY("Wealthy Rider", "Win 20000 credits in 24 hours", 0, 20000, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.EASY), //
    WEALTHY_RIDER_NORMAL("Wealthy Rider", "Win 80000 credits in 24 hours", 0, 80000, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.NORMAL), //
    WEALTHY_RIDER_HARD("Wealthy Rider", "Win 200000 credits in 24 hours", 0, 200000, AnalyticsEventMapper.Check.LESS_OR_EQUALS, ChallengeDifficulty.HARD), //
    ;

    /**
     * All fields are final and set once per constant; changing progress lives in ChallengeApi, not
     * here.
     */
    public final String title, description;
    /**
     * defaultValue is what getValue returns before anything is stored and what clear writes back;
     * conditionValue is the target that setValue compares new values against.
     */
    public final int defaultValue, conditionValue;
    public final ChallengeDifficulty difficulty;
    /**
     * Mode passed to AnalyticsEventMapper.Check.intCheck when deciding completion.
     */
    public final AnalyticsEventMapper.Check check;
    /**
     * Copied from the difficulty tier, so every challenge of one tier carries the same two packs.
     */
    public final GoldPack reloadGoldPack, addGoldPack;

    /**
     * The parameter order differs from the field order: check comes before difficulty, and
     * defValue fills defaultValue.
     */
    Challenge(String title, String description, int defValue, int conditionValue, AnalyticsEventMapper.Check check, ChallengeDifficulty difficulty) {
        this.title = title;
        this.description = description;
        this.defaultValue = defValue;
        this.conditionValue = conditionValue;
        this.difficulty = difficulty;
        this.check = check;
        // Copying here means the difficulty must already be set up when this constant is built;
        // readers can then take the packs straight from the challenge.
        this.reloadGoldPack = difficulty.reload;
        this.addGoldPack = difficulty.add;
    }

    @Override
    public final void setValue(int newValue) {
        // Values for challenges not in the current set are dropped without storing anything, so an
        // inactive challenge's progress never changes.
        if (ArrayUtils.contains(GameApp.getService(ChallengeApi.class).getCurrentChallenges(), this)) {
            ChallengeApi challengeApi = GameApp.getService(ChallengeApi.class);
            // Stored before the completion test, so the number is recorded even when the target is
            // not met or the challenge is already complete.
            challengeApi.challengeList.putInt(this, newValue);

            // The completed() guard makes the following steps run once per completion; a later
            // passing value only updates the stored number until clear() resets the flag.
            if (AnalyticsEventMapper.Check.intCheck(newValue, conditionValue, check) && !completed()) {
                // The flag is set before the toast and the notice, so any listener for
                // eventChallengeCompleted already sees completed() as true.
                challengeApi.challengeStore.put(this, Boolean.valueOf(true));
                GameApp.getService(MessagePopupQueue.class).queueMessage(new ChallengeToast(this));
                // After the flag, the steps run in this order: star the challenge list, advance
                // the completed count, then fire the completion notice carrying this challenge.
                challengeApi.setStarred(true);
                challengeApi.advanceCompleted();
                challengeApi.fireNotice(ChallengeApi.eventChallengeCompleted, this);
            }
        }
    }

    @Override
    public final int getValue() {
        // Falls back to defaultValue when nothing is stored, so a fresh timed challenge reads
        // Integer.MAX_VALUE and a fresh count challenge reads 0.
        return GameApp.getService(ChallengeApi.class).challengeList.getIntOrDefault(this, defaultValue);
    }

    @Override
    public final int getValue(Notice notice) {
        // The notice is ignored; every notice gets the same stored progress value.
        return getValue();
    }

    public final boolean completed() {
        // Reads false when no flag has been stored for this challenge.
        return GameApp.getService(ChallengeApi.class).challengeStore.getBoolean(this, false);
    }

    public final void clear() {
        // Writes both maps without the current-set check that setValue applies and fires no
        // notice; afterwards the challenge reads as incomplete with its starting value and can
        // complete again.
        ChallengeApi challengeApi = GameApp.getService(ChallengeApi.class);
        challengeApi.challengeStore.put(this, Boolean.valueOf(false));
        challengeApi.challengeList.putInt(this, defaultValue);
    }

}
