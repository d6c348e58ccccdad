/*
 * Groups trophies into named series, each with a short text id and its trophies in tier order.
 * getNextTrophy walks a group in that order to find the first trophy not yet completed. Each group
 * holds one to five trophies.
 */
package com.telrilin.bikes.model.trophy;

public enum TrophyGroup {
    CLIMBER_GROUP((short) 344, Trophy.CLIMBER_I, Trophy.CLIMBER_II, Trophy.CLIMBER_III, Trophy.CLIMBER_IV, Trophy.CLIMBER_V),

    NEW_YORK_CUP_GROUP((short) 345, Trophy.NEW_YORK_CUP),
    TOKYO_CUP_GROUP((short) 346, Trophy.TOKYO_CUP),

    RIO_CUP_GROUP((short) 347, Trophy.RIO_CUP),

    SYDNEY_CUP_GROUP((short) 348, Trophy.SYDNEY_CUP),

    PARIS_CUP_GROUP((short) 349, Trophy.PARIS_CUP),

    MOSCOW_CUP_GROUP((short) 350, Trophy.MOSCOW_CUP),

    LONDON_CUP_CUP_GROUP((short) 351, Trophy.LONDON_CUP),

    BANGKOK_CUP_GROUP((short) 352, Trophy.BANGKOK_CUP),

    SAN_FRANCISCO_CUP_GROUP((short) 353, Trophy.SAN_FRANCISCO_CUP),
    /**
     * Its id 343 sits below the others, which run from 344 upward in declaration order.
     */
    JOHANNESBURG_CUP_GROUP((short) 343, Trophy.JOHANNESBURG_CUP),
    AGGRESSOR_GROUP((short) 354, Trophy.AGGRESSOR_I, Trophy.AGGRESSOR_II, Trophy.AGGRESSOR_III, Trophy.AGGRESSOR_IV, Trophy.AGGRESSOR_V),
    COMPETITOR_GROUP((short) 355, Trophy.COMPETITOR_I, Trophy.COMPETITOR_II, Trophy.COMPETITOR_III, Trophy.COMPETITOR_IV, Trophy.COMPETITOR_V),
    HUMAN_FACTOR_GROUP((short) 356, Trophy.HUMAN_FACTOR_I, Trophy.HUMAN_FACTOR_II, Trophy.HUMAN_FACTOR_III, Trophy.HUMAN_FACTOR_IV, Trophy.HUMAN_FACTOR_V),
    HOT_STREAK_GROUP((short) 357, Trophy.HOT_STREAK_I, Trophy.HOT_STREAK_II, Trophy.HOT_STREAK_III),
    LAUNCH_CONTROL_GROUP((short) 358, Trophy.LAUNCH_CONTROL_I, Trophy.LAUNCH_CONTROL_II, Trophy.LAUNCH_CONTROL_III, Trophy.LAUNCH_CONTROL_IV, Trophy.LAUNCH_CONTROL_V),
    SPRINTER_GROUP((short) 359, Trophy.SPRINTER_I, Trophy.SPRINTER_II, Trophy.SPRINTER_III, Trophy.SPRINTER_IV, Trophy.SPRINTER_V),
    QUARTER_MILE_GROUP((short) 360, Trophy.QUARTER_MILE_I, Trophy.QUARTER_MILE_II, Trophy.QUARTER_MILE_III, Trophy.QUARTER_MILE_IV, Trophy.QUARTER_MILE_V),
    HALF_MILE_GROUP((short) 361, Trophy.HALF_MILE_I, Trophy.HALF_MILE_II, Trophy.HALF_MILE_III, Trophy.HALF_MILE_IV, Trophy.HALF_MILE_V),
    PRECISE_SHIFTING_GROUP((short) 362, Trophy.PRECISE_SHIFTING_I, Trophy.PRECISE_SHIFTING_II, Trophy.PRECISE_SHIFTING_III, Trophy.PRECISE_SHIFTING_IV, Trophy.PRECISE_SHIFTING_V),
    PERFECT_TIMING_GROUP((short) 363, Trophy.PERFECT_TIMING_I, Trophy.PERFECT_TIMING_II, Trophy.PERFECT_TIMING_III, Trophy.PERFECT_TIMING_IV, Trophy.PERFECT_TIMING_V),
    MILEAGE_BONUS_GROUP((short) 364, Trophy.MILEAGE_BONUS_I, Trophy.MILEAGE_BONUS_II, Trophy.MILEAGE_BONUS_III, Trophy.MILEAGE_BONUS_IV, Trophy.MILEAGE_BONUS_V),
    MAXED_OUT_GROUP((short) 365, Trophy.MAXED_OUT_I, Trophy.MAXED_OUT_II),
    DOMINATION_GROUP((short) 366, Trophy.DOMINATION),
    AMAZING_COMEBACK_GROUP((short) 367, Trophy.AMAZING_COMEBACK),
    TILTER_GROUP((short) 368, Trophy.TILTER_I, Trophy.TILTER_II, Trophy.TILTER_III, Trophy.TILTER_IV, Trophy.TILTER_V),
    /**
     * Id 370 follows 368, so no group uses 369.
     */
    UNIVERSAL_RIDER_GROUP((short) 370, Trophy.UNIVERSAL_RIDER_I, Trophy.UNIVERSAL_RIDER_II, Trophy.UNIVERSAL_RIDER_III,
            Trophy.UNIVERSAL_RIDER_IV, Trophy.UNIVERSAL_RIDER_V),
    PRO_TUNER_GROUP((short) 371, Trophy.PRO_TUNER_I, Trophy.PRO_TUNER_II, Trophy.PRO_TUNER_III),
    FIREWORKS_GROUP((short) 372, Trophy.FIREWORKS_I, Trophy.FIREWORKS_II, Trophy.FIREWORKS_III, Trophy.FIREWORKS_IV, Trophy.FIREWORKS_V),
    HD_XL1200_GROUP((short) 373, Trophy.HD_XL1200),
    TRIUMPHANT_GROUP((short) 374, Trophy.TRIUMPHANT),
    VICTORY_GROUP((short) 375, Trophy.VICTORY),

    ;
    /**
     * Ids do not follow declaration order throughout, so a lookup by nameId cannot index by
     * ordinal.
     */
    public final short nameId;
    /**
     * The varargs array is stored as passed, and getNextTrophy depends on its order.
     */
    public final Trophy[] trophies;

    private TrophyGroup(final short nameId, final Trophy... trophies) {
        this.nameId = nameId;
        this.trophies = trophies;
    }

    /** @return next not completed trophy, or null if all are completed. */
    public final Trophy getNextTrophy() {
        for (Trophy t : trophies) if (!t.completed()) return t;
        return null;
    }
}
