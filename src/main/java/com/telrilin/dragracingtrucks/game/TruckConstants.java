/*
 * Shared constants for the truck game, plus enums for truck identity, level and physics bounds.
 * TruckNameId uses its ordinal as the numeric id, so constants can only be appended without
 * changing the ids of existing ones. byId and TruckLevel.get both fall back to a sentinel constant
 * instead of returning null.
 */
package com.telrilin.dragracingtrucks.game;

import lorvario.util.array.ArrayUtils2;

public interface TruckConstants {
    static final float BASE_NITRO_MULTIPLIER = 1.5F;

    static final int GEAR_COUNT = 4;
    static final float DEFAULT_GRIP = 0.85F;

    static final float DEFAULT_FINAL_DRIVE = 1.0F;
    static final float DEFAULT_ENGINE_EFFICIENCY = 1.0F;
    static final float MAX_SPEED_MPS = 44.444443F;
    static final float SPEED_THRESHOLD = 26.666666F;

    static final String DEFAULT_VARIANT = "default";

    /**
     * Each id carries a PremiumType; entries marked deprecated still keep their slot, since
     * removing one would shift the ordinal of every later id.
     */
    public static enum TruckNameId {
        BMW_X5M(PremiumType.NONE),
        DODGE_RAM_SRT(PremiumType.NONE),
        FORD_EXPLORER_SPORT(PremiumType.NONE),
        FORD_F250_SUPER_DUTY(PremiumType.NONE),
        FORD_F150_SVT_RAPTOR(PremiumType.NONE),
        GMC_YUKON_DENALI(PremiumType.NONE),
        INFINITY_FX50(PremiumType.NONE),
        NISSAN_PATROL_Y62(PremiumType.NONE),
        NISSAN_PATROL_FIRETRUCK_FH60(PremiumType.NONE),
        CHEVROLETE_SUBURBAN_PICKUP_1955(PremiumType.NONE),
        RANGE_ROVER_SPORT_SUPERCHARGED(PremiumType.NONE),
        TAZ_HUNTER(PremiumType.NONE),
        BOWLER_NIMESIS(PremiumType.NONE),
        CHEVROLET_MORRISON_1950(PremiumType.NONE),
        GMC_CYCLONE(PremiumType.NONE),
        MONSTER_TRUCK(PremiumType.NONE),
        DUMMY(PremiumType.NONE),
        VW_TOUAREG_R50(PremiumType.NONE),
        RANGE_ROVER_EVOQUE(PremiumType.NONE),
        LAND_ROVER_DEFENDER(PremiumType.NONE),
        VALENTINE(PremiumType.NONE),
        Halloween_GMC_CYCLONE(PremiumType.NONE),
        CHEVROLETE_TAHOE(PremiumType.NONE),
        CHEVROLETE_SILVERADO(PremiumType.NONE),
        CASHPLAY_DODGE_RAM_SRT(PremiumType.NONE),
        @Deprecated
        DAYCAB(PremiumType.NONE),
        @Deprecated
        PETERBILT(PremiumType.NONE),
        HUMMER_H3_ALPHA(PremiumType.NONE),
        THOR(PremiumType.NONE),
        BLIZZARD(PremiumType.NONE),
        TOYOTA_SEQUOIA(PremiumType.NONE),
        INFINITY_QX56(PremiumType.NONE),
        @Deprecated
        AUDI_Q7(PremiumType.NEVER_BREAKS),
        @Deprecated
        LEXUS_LX570(PremiumType.FREE_NITRO),
        HUMMER_H3_BETA(PremiumType.EXTRA_CREDITS),
        AUDI_Q7_REAL(PremiumType.NEVER_BREAKS),
        LEXUS_LX570_REAL(PremiumType.FREE_NITRO),
        FOUR_RACER(PremiumType.RANDOM_NUTS),
        GODZILLA(PremiumType.NONE),
        TAIGA(PremiumType.NONE);

        TruckNameId(PremiumType premiumType) {
            this.premiumType = premiumType;
        }

        public PremiumType premiumType;

        /**
         * Any id for which getAt gives null resolves to DUMMY rather than null.
         */
        public static TruckNameId byId(int id) {
            TruckNameId result = ArrayUtils2.getAt(id, values());
            return result == null ? DUMMY : result;
        }

        public final int id() {
            return ordinal();
        }
    }

    enum PremiumType {
        NONE(),
        FREE_NITRO(),
        EXTRA_CREDITS,
        NEVER_BREAKS,
        RANDOM_NUTS;
    }

    static enum TruckLevel {
        LEVEL1,
        LEVEL2,
        LEVEL3,
        LEVEL4,
        LEVEL5,
        LEVEL6,
        LEVEL7,
        LEVEL8,
        LEVEL9,
        LEVEL10,
        LEVEL_UNDEFINED, ;
        public static TruckLevel get(Truck truck) {
            // Levels are one-based: level 1 gives LEVEL1 and level 10 gives LEVEL10. Level 11
            // lands on index 10, which is LEVEL_UNDEFINED itself, and level 0 gives index -1,
            // which is left to isValidIndex.
            int index = truck.getTruckLevel() - 1;
            return ArrayUtils2.isValidIndex(values(), index) ? values()[index] : LEVEL_UNDEFINED;
        }
    }

    /**
     * Each limit is a min and max pair, e.g. FINAL_DRIVE runs from 1 to 5.
     */
    enum PhysicsLimit{TRANSMISSON(0.4f, 5f),NITRO_COEFF(0.5f, 2f),FINAL_DRIVE(1, 5);
        public final float min, max;
        PhysicsLimit(float min, float max){
            this.min=min;
            this.max=max;
        }
    }
}
