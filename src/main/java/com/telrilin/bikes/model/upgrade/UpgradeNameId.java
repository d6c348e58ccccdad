/*
 * Catalogs the bike upgrades: each constant binds an UpgradeType to a numeric id, a display name
 * translated from a localization id, an icon region and a float price. Constants are grouped by
 * type, and each group opens with its stock or empty entry at price 0. Both get lookups scan
 * values() in declaration order, so this grouping decides what the type lookup returns. Both fall
 * back to STOCK_ENGINE when nothing matches.
 */
package com.telrilin.bikes.model.upgrade;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.UpgradeType;

public enum UpgradeNameId {
    // UpgradeType.ENGINE
    STOCK_ENGINE(UpgradeType.ENGINE, 101     , ((short) 93 ), Region.upgrades.icon_engine      , 0                         ),
    /**
     * Localization ids need not follow declaration order: this group goes 94, 95, 97, 99, then 96
     * for FACTORY_MOTOR_KIT.
     */
    PERFORMANCE_SPARK_PLUGS(UpgradeType.ENGINE, 102, ((short) 94 ), Region.upgrades.icon_sparkplug , 0.008f),
    CYLINDER_PORTING(UpgradeType.ENGINE, 103, ((short) 95 ), Region.upgrades.icon_piston    , 0.011f),
    DISPLACEMENT_INCREASE(UpgradeType.ENGINE, 104, ((short) 97 ), Region.upgrades.icon_piston    , 0.021f),
    DISPLACEMENT_INCREASE_2(UpgradeType.ENGINE, 105, ((short) 99 ), Region.upgrades.icon_piston    , 0.043f),
    FACTORY_MOTOR_KIT(UpgradeType.ENGINE, 106, ((short) 96 ), Region.upgrades.icon_engine      , 0.076f),
    FACTORY_MOTOR_KIT_2(UpgradeType.ENGINE, 107, ((short) 98 ), Region.upgrades.icon_engine      , 0.068f),
    DISPLACEMENT_INCREASE_3(UpgradeType.ENGINE, 108, ((short) 100), Region.upgrades.icon_piston    , 0.079f),
    // UpgradeType.ECU
    STOCK_ECU(UpgradeType.ECU, 201, ((short) 101), Region.upgrades.icon_cpu         , 0                         ),
    ECU_REMAPPING(UpgradeType.ECU, 202, ((short) 102), Region.upgrades.icon_cpu         , 0.019f),
    /**
     * Prices need not rise with the suffix number: ECU_REMAPPING_2 is 0.011f, below ECU_REMAPPING
     * at 0.019f.
     */
    ECU_REMAPPING_2(UpgradeType.ECU, 203, ((short) 103), Region.upgrades.icon_cpu         , 0.011f),
    ECU_REMAPPING_3(UpgradeType.ECU, 204, ((short) 104), Region.upgrades.icon_cpu         , 0.015f),
    // UpgradeType.EXHAUST
    STOCK_EXHAUST(UpgradeType.EXHAUST, 1101, ((short) 105), Region.upgrades.icon_exhaus      , 0                         ),
    /**
     * Declared second but given id 1108. get(int) matches on the id field, not on position, so
     * this order does not affect id lookups.
     */
    FREE_FLOWING_EXHAUST(UpgradeType.EXHAUST, 1108, ((short) 106), Region.upgrades.icon_exhaus      , 0.015f),
    /**
     * The slip-on, high-performance and custom race exhausts use the double-exhaust icon. The
     * remaining exhaust entries use icon_exhaus.
     */
    SLIP_ON_PERFORMANCE_EXHAUST(UpgradeType.EXHAUST, 1102, ((short) 108), Region.upgrades.icon_doubleexhaust, 0.019f),
    HIGH_PERFORMANCE_RACE_EXHAUST(UpgradeType.EXHAUST, 1103, ((short) 110), Region.upgrades.icon_doubleexhaust, 0.049f),
    CUSTOM_RACE_EXHAUST(UpgradeType.EXHAUST, 1104, ((short) 111), Region.upgrades.icon_doubleexhaust, 0.057f),
    LIGHTWEIGHT_EXHAUST(UpgradeType.EXHAUST, 1105, ((short) 107), Region.upgrades.icon_exhaus      , 0.030f),
    UPGRADED_LIGHTWEIGHT_EXHAUST(UpgradeType.EXHAUST, 1106, ((short) 109), Region.upgrades.icon_exhaus      , 0.026f),
    CUSTOM_LIGHTWEIGHT_EXHAUST(UpgradeType.EXHAUST, 1107, ((short) 112), Region.upgrades.icon_exhaus      , 0.068f),
    // UpgradeType.NITROUS
    NO_NITRO(UpgradeType.NITROUS, 501, ((short) 113), Region.upgrades.icon_nitrous     , 0                         ),
    NITROUS_KIT(UpgradeType.NITROUS, 502, ((short) 114), Region.upgrades.icon_nitrous     , 0.019f),
    NITROUS_KIT_2(UpgradeType.NITROUS, 503, ((short) 115), Region.upgrades.icon_nitrous     , 0.027f),
    /**
     * The high-capacity kits take ids 504 to 506 and the double-nitrous icon, while the plain kits
     * 3 to 5 follow at 507 to 509. Each pair shares a price of 0.048f, 0.048f or 0.068f.
     */
    NITROUS_KIT_3_HIGH_CAPACITY(UpgradeType.NITROUS, 504, ((short) 118), Region.upgrades.icon_doublenitrous, 0.048f),
    NITROUS_KIT_4_HIGH_CAPACITY(UpgradeType.NITROUS, 505, ((short) 120), Region.upgrades.icon_doublenitrous, 0.048f),
    NITROUS_KIT_5_HIGH_CAPACITY(UpgradeType.NITROUS, 506, ((short) 121), Region.upgrades.icon_doublenitrous, 0.068f),
    NITROUS_KIT_3(UpgradeType.NITROUS, 507, ((short) 116), Region.upgrades.icon_nitrous     , 0.048f),
    NITROUS_KIT_4(UpgradeType.NITROUS, 508, ((short) 119), Region.upgrades.icon_nitrous     , 0.048f),
    NITROUS_KIT_5(UpgradeType.NITROUS, 509, ((short) 117), Region.upgrades.icon_nitrous     , 0.068f),
    // UpgradeType.TURBO
    NO_TURBO(UpgradeType.TURBO, 301, ((short) 122), Region.upgrades.icon_turbocharger, 0                         ),
    TURBO_KIT(UpgradeType.TURBO, 302, ((short) 123), Region.upgrades.icon_turbocharger, 0.038f),
    TURBO_KIT_2(UpgradeType.TURBO, 303, ((short) 124), Region.upgrades.icon_turbocharger, 0.066f),
    /**
     * Shares price 0.102f with TURBO_KIT_3; only the ids 304 and 305 tell the two apart in
     * get(int).
     */
    TURBO_KIT_3_REDUCED_WEIGHT(UpgradeType.TURBO, 304, ((short) 125), Region.upgrades.icon_turbocharger, 0.102f),
    TURBO_KIT_3(UpgradeType.TURBO, 305, ((short) 126), Region.upgrades.icon_turbocharger, 0.102f),
    // UpgradeType.INTAKE
    STOCK_INTAKE(UpgradeType.INTAKE, 401, ((short) 127), Region.upgrades.icon_filter        , 0                         ),
    PERFORMANCE_AIR_FILTER(UpgradeType.INTAKE, 402, ((short) 128), Region.upgrades.icon_filter        , 0.004f),
    RACING_INTAKE_SETUP(UpgradeType.INTAKE, 403, ((short) 129), Region.upgrades.icon_filter        , 0.007f),
    // UpgradeType.WEIGHT
    STOCK_WEIGHT(UpgradeType.WEIGHT, 601, ((short) 130), Region.upgrades.icon_wight         , 0                         ),
    WEIGHT_KIT(UpgradeType.WEIGHT, 602, ((short) 131), Region.upgrades.icon_wight         , 0.004f),
    WEIGHT_KIT_2(UpgradeType.WEIGHT, 603, ((short) 132), Region.upgrades.icon_wight         , 0.008f),
    WEIGHT_KIT_3(UpgradeType.WEIGHT, 604, ((short) 133), Region.upgrades.icon_wight         , 0.014f),
    // UpgradeType.WHEELS
    STOCK_WHEELS(UpgradeType.WHEELS, 701, ((short) 134), Region.upgrades.icon_rim           , 0                         ),
    LIGHTER_WHEELS(UpgradeType.WHEELS, 702, ((short) 135), Region.upgrades.icon_rim           , 0.017f),
    ULTRA_WHEELS(UpgradeType.WHEELS, 703, ((short) 136), Region.upgrades.icon_rim           , 0.030f),
    // UpgradeType.TIRES
    STOCK_TIRES(UpgradeType.TIRES, 801, ((short) 137), Region.upgrades.icon_tire          , 0                         ),
    UPGRADED_TIRES(UpgradeType.TIRES, 802, ((short) 138), Region.upgrades.icon_tire          , 0.011f),
    DUAL_TIRES(UpgradeType.TIRES, 803, ((short) 139), Region.upgrades.icon_tire          , 0.009f),
    DOT_TIRES(UpgradeType.TIRES, 804, ((short) 140), Region.upgrades.icon_tire          , 0.013f),
    NON_DOT_TIRES(UpgradeType.TIRES, 805, ((short) 141), Region.upgrades.icon_tire          , 0.024f),
    NON_DOT_SLICKS(UpgradeType.TIRES, 806, ((short) 142), Region.upgrades.icon_tire          , 0.034f),
    // UpgradeType.SWING_ARM
    STOCK_SWINGARM(UpgradeType.SWING_ARM, 901, ((short) 143), Region.upgrades.icon_chain         , 0                         ),
    SWINGARM_EXTENSION(UpgradeType.SWING_ARM, 902, ((short) 144), Region.upgrades.icon_chain         , 0.006f),
    SWINGARM_2(UpgradeType.SWING_ARM, 903, ((short) 145), Region.upgrades.icon_chain         , 0.011f),
    SWINGARM_3(UpgradeType.SWING_ARM, 904, ((short) 146), Region.upgrades.icon_chain         , 0.018f),
    SWINGARM_4(UpgradeType.SWING_ARM, 905, ((short) 147), Region.upgrades.icon_chain         , 0.027f);

    /**
     * Upgrade slot of this entry. get(UpgradeType) compares it by reference.
     */
    public final UpgradeType type;
    /**
     * Key for get(int). In this table the ids are unique and sit in a per-type block, such as 1xx
     * for engine, 2xx for ECU and 11xx for exhaust.
     */
    public final int id;
    /**
     * Translated once in the constructor while the enum class initializes. Being a final String,
     * it keeps the text produced at that moment.
     */
    public final String name;
    public final RegionDescriptor icon;
    /**
     * Zero for the stock or empty entry that opens each type group.
     */
    public final float price;

    UpgradeNameId(UpgradeType type, int id, short localizationId, RegionDescriptor icon, float price) {
        this.type = type;
        this.id = id;
        this.name = LocalizationManager.translate(localizationId);
        this.icon = icon;
        this.price = price;
    }

    /**
     * Scans a fresh values() array on every call and returns the first constant with a matching
     * id. An unknown id such as 999 yields STOCK_ENGINE rather than null, so a miss looks the same
     * as a lookup of 101.
     */
    public static UpgradeNameId get(int id) {
        for (UpgradeNameId upgradeNameId : values()) {
            if (upgradeNameId.id == id) {
                return upgradeNameId;
            }
        }
        return STOCK_ENGINE;
    }

    /**
     * Returns the first constant of the given type in declaration order, which is that group's
     * stock or empty entry: get(UpgradeType.TURBO) gives NO_TURBO. A null type matches no constant
     * and also yields STOCK_ENGINE.
     */
    public static UpgradeNameId get(UpgradeType upgradeType) {
        for (UpgradeNameId upgradeNameId : values()) {
            if (upgradeNameId.type == upgradeType) {
                return upgradeNameId;
            }
        }
        return STOCK_ENGINE;
    }
}
