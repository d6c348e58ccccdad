/*
 * Builds an upgrade record for a bike part and fills its list of stat modifiers from tables keyed
 * by rarity and part type. The four-argument constructor picks the table. STREET and RACE give one
 * fixed APPEND modifier, while PRO and PROTOTYPE draw a random number and choose among three or
 * four modifier combinations, so two upgrades built with the same arguments can differ. The
 * private static helpers hold the same four tables as separate functions that return lists or
 * single modifiers. Equality and hashing use level, rarity, type and the modifier list, and the
 * string form shows only type, rarity and level.
 */
package com.telrilin.bikes.logic.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import lorvario.util.math.MathUtils;

public class Upgrade2 {
    /**
     * Starts as NONE, which has no case in the constructor's rarity switch and so falls to its
     * default branch, leaving an upgrade of this rarity with no modifiers.
     */
    public ModifierRarity rarity = ModifierRarity.NONE;
    /**
     * Stored as given. The constructor never reads it, so it does not change which modifiers are
     * generated, but equals, hashCode and toString all use it.
     */
    public int level;
    /**
     * Left null by the no-argument constructor; otherwise set from the upgradeType argument and
     * used both to choose modifiers and to decide equality.
     */
    public UpgradeType type;
    /**
     * Public mutable list that the constructor appends to. Equals compares entries by position, so
     * insertion order matters, while hashCode depends only on its size.
     */
    public List<UpgradeMod> mods = new ArrayList<>();

    /**
     * Leaves rarity NONE, level 0, type null and mods empty; the fields keep these values until a
     * caller assigns them.
     */
    public Upgrade2() {
    }

    /**
     * Fields are assigned before the switch, so they are set even for rarities that add no
     * modifiers. The rarity decides how many modifiers go in and how large they are: STREET adds
     * one with magnitude 1, RACE adds one with magnitude 2, PRO adds one or two drawn from three
     * options, and PROTOTYPE adds one or two drawn from four. For WEIGHT and WHEELS the APPEND
     * values are negative, so a higher tier gives a larger negative number.
     */
    public Upgrade2(ModifierRarity rarity, UpgradeType upgradeType, int level) {
        this.rarity = rarity;
        this.level = level;
        this.type = upgradeType;

        switch (rarity) {
            case STREET: {
                UpgradeMod modRef;
                // ENGINE, ECU, EXHAUST, TURBO and INTAKE fall through to one branch, so all five
                // get the same TORQUE_COEF modifier; the same grouping recurs in every table
                // below.
                switch (upgradeType) {
                    case ENGINE:
                    case ECU:
                    case EXHAUST:
                    case TURBO:
                    case INTAKE:
                        // APPEND is the only action at STREET and RACE tiers; PERCENT entries
                        // appear only in the PRO and PROTOTYPE tables.
                        modRef = new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 1);
                        break;
                    case NITROUS:
                        modRef = new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 1);
                        break;

                    case WEIGHT:
                    case WHEELS:
                        // WEIGHT and WHEELS share a branch and use -1 on WEIGHT, where every other
                        // part type gets +1 on its own stat.
                        modRef = new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -1);
                        break;

                    case TIRES:
                        modRef = new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 1);
                        break;
                    case SWING_ARM:
                        modRef = new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 1);
                        break;

                    // Reached only for a type with no case above. With assertions enabled (java
                    // -ea) this throws AssertionError; with them disabled modRef becomes null and
                    // the add below puts a null entry into mods.
                    default:
                        assert false: "upgrade type not found";
                        modRef = null;
                }
                // STREET always adds exactly one entry, so the list size is 1 for every listed
                // type.
                mods.add(modRef);

                break;
            }
            // Same grouping as STREET with every magnitude doubled: for example TIRES gives
            // TIRES_EFFICIENCY APPEND 2 and WHEELS gives WEIGHT APPEND -2.
            case RACE: {
                UpgradeMod modRef;
                switch (upgradeType) {
                    case ENGINE:
                    case ECU:
                    case EXHAUST:
                    case TURBO:
                    case INTAKE:
                        modRef = new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 2);
                        break;
                    case NITROUS:
                        modRef = new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 2);
                        break;

                    case WEIGHT:
                    case WHEELS:
                        modRef = new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -2);
                        break;

                    case TIRES:
                        modRef = new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 2);
                        break;
                    case SWING_ARM:
                        modRef = new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 2);
                        break;

                    default:
                        assert false: "upgrade type not found";
                        modRef = null;
                }
                mods.add(modRef);

                break;
            }
            case PRO: {
                // This local list shadows the field of the same name, so mods.add inside this case
                // never touches the field. The results reach the field only through
                // this.mods.addAll at the end of the case.
                List<UpgradeMod> mods = new ArrayList<>();

                // The switches below handle the values 1, 2 and 3, choosing one of three
                // combinations. A value outside that set matches no case and leaves the list
                // empty.
                int nextInt = MathUtils.randomInt(1, 3);
                switch (upgradeType) {
                    case ENGINE:
                    case ECU:
                    case EXHAUST:
                    case TURBO:
                    case INTAKE:
                        // Option 1 puts the whole amount into one APPEND 3 entry. Options 2 and 3
                        // split it into APPEND 2 plus a PERCENT entry. For example, a roll of 2 on
                        // TURBO yields two TORQUE_COEF entries: APPEND 2, then PERCENT 1.
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 3));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 2));
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 2));
                                // Option 3 differs from option 2 only in the sign of the PERCENT
                                // entry, -1 instead of +1, on the same stat.
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, -1));
                                break;
                        }
                        break;
                    case NITROUS:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 3));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 2));
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 2));
                                // For NITROUS the third option puts its PERCENT entry on WEIGHT
                                // rather than on the nitro stat, so one upgrade can carry
                                // modifiers for two different stats.
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                                break;
                        }
                        break;
                    case WEIGHT:
                    case WHEELS:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -3));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -2));
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -2));
                                // Here the second entry targets TIRES_EFFICIENCY, so a WHEELS
                                // upgrade rolled as 3 lists a WEIGHT entry first and a
                                // TIRES_EFFICIENCY entry second.
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                                break;
                        }
                        break;
                    case TIRES:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 3));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 2));
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 2));
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, -1));
                                break;
                        }
                        break;
                    case SWING_ARM:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 3));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 2));
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 2));
                                // The SWING_ARM third option puts its PERCENT entry on SHIFT_TIME
                                // instead of SWING_ARM.
                                mods.add(new UpgradeMod(ModType.SHIFT_TIME, ModAction.PERCENT, 1));
                                break;
                        }
                        break;
                    default:
                        // No modifier is built here. With assertions disabled, an unlisted type
                        // leaves the list empty rather than adding null as the STREET and RACE
                        // cases do.
                        assert false: "upgrade type not found";
                }
                // Copies the zero, one or two entries gathered above into the field.
                this.mods.addAll(mods);

                break;
            }
            case PROTOTYPE: {
                List<UpgradeMod> mods = new ArrayList<>();

                // Four options here instead of three. Values 1 to 4 are handled, and any other
                // value adds nothing.
                int nextInt = MathUtils.randomInt(1, 4);
                switch (upgradeType) {
                    case ENGINE:
                    case ECU:
                    case EXHAUST:
                    case TURBO:
                    case INTAKE:
                        // The APPEND value shrinks as the PERCENT value grows. Roll 1 gives APPEND
                        // 5, roll 2 gives APPEND 4 plus PERCENT 1, and roll 3 gives APPEND 3 plus
                        // PERCENT 2. Roll 4 gives APPEND 4 plus PERCENT -1.
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 5));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 3));
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, 2));
                                break;
                            case 4:
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, -1));
                                break;
                        }
                        break;
                    case NITROUS:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 5));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 3));
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.PERCENT, 2));
                                break;
                            case 4:
                                mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                                break;
                        }
                        break;
                    case WEIGHT:
                    case WHEELS:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -5));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -4));
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -3));
                                // Roll 3 for WEIGHT or WHEELS pairs WEIGHT APPEND -3 with
                                // TIRES_EFFICIENCY PERCENT -2, while roll 4 pairs WEIGHT APPEND -4
                                // with TIRES_EFFICIENCY PERCENT +1.
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, -2));
                                break;
                            case 4:
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -4));
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                                break;
                        }
                        break;
                    case TIRES:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 5));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 3));
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 2));
                                break;
                            case 4:
                                mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 4));
                                // Roll 4 for TIRES adds WEIGHT PERCENT -1 as its second entry, as
                                // the NITROUS table's roll 4 does.
                                mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                                break;
                        }
                        break;
                    case SWING_ARM:
                        switch (nextInt) {
                            case 1:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 5));
                                break;
                            case 2:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.PERCENT, 1));
                                break;
                            case 3:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 3));
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.PERCENT, 2));
                                break;
                            case 4:
                                mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 4));
                                mods.add(new UpgradeMod(ModType.SHIFT_TIME, ModAction.PERCENT, 1));
                                break;
                        }
                        break;
                    default:
                        assert false: "upgrade type not found";
                }
                this.mods.addAll(mods);

                break;
            }
            // NONE and any other rarity without a case land here and add nothing, leaving mods
            // empty.
            default:
                break;
        }
    }

    /**
     * Empty body; a call to it has no effect.
     */
    private static void doNothing() {
    }

    /**
     * Returns a fresh list built from the same PROTOTYPE table the constructor uses, with its own
     * random draw each call. A change made to one copy of the table and not the other makes the
     * two paths produce different modifiers for the same roll.
     */
    private static List<UpgradeMod> randomPrototypeMods(UpgradeType upgradeType) {
        List<UpgradeMod> mods = new ArrayList<>();
        int nextInt = MathUtils.randomInt(1, 4);
        switch (upgradeType) {
            case ENGINE:
            case ECU:
            case EXHAUST:
            case TURBO:
            case INTAKE:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 5));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 3));
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, 2));
                        break;
                    case 4:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, -1));
                        break;
                }
                break;
            case NITROUS:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 5));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 3));
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.PERCENT, 2));
                        break;
                    case 4:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                        break;
                }
                break;
            case WEIGHT:
            case WHEELS:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -5));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -4));
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -3));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, -2));
                        break;
                    case 4:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -4));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                        break;
                }
                break;
            case TIRES:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 5));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 3));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 2));
                        break;
                    case 4:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                        break;
                }
                break;
            case SWING_ARM:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 5));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 3));
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.PERCENT, 2));
                        break;
                    case 4:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 4));
                        mods.add(new UpgradeMod(ModType.SHIFT_TIME, ModAction.PERCENT, 1));
                        break;
                }
                break;
            default:
                // With assertions disabled, an unlisted type gets the empty list back, never null.
                assert false: "upgrade type not found";
        }
        // A new ArrayList is created on every call, so a caller can add to the result without
        // affecting other results.
        return mods;
    }

    /**
     * The constructor's PRO table as a function: it draws once and returns one or two modifiers in
     * a new list. For example, WEIGHT with roll 2 returns WEIGHT APPEND -2 followed by WEIGHT
     * PERCENT -1.
     */
    private static List<UpgradeMod> randomProMods(UpgradeType upgradeType) {
        List<UpgradeMod> mods = new ArrayList<>();
        int nextInt = MathUtils.randomInt(1, 3);
        switch (upgradeType) {
            case ENGINE:
            case ECU:
            case EXHAUST:
            case TURBO:
            case INTAKE:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 3));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.TORQUE_COEF, ModAction.PERCENT, -1));
                        break;
                }
                break;
            case NITROUS:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 3));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                        break;
                }
                break;
            case WEIGHT:
            case WHEELS:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -3));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -2));
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.PERCENT, -1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -2));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                        break;
                }
                break;
            case TIRES:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 3));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, -1));
                        break;
                }
                break;
            case SWING_ARM:
                switch (nextInt) {
                    case 1:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 3));
                        break;
                    case 2:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.PERCENT, 1));
                        break;
                    case 3:
                        mods.add(new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 2));
                        mods.add(new UpgradeMod(ModType.SHIFT_TIME, ModAction.PERCENT, 1));
                        break;
                }
                break;
            default:
                assert false: "upgrade type not found";
        }
        return mods;
    }

    /**
     * Returns the single RACE modifier for the type, matching the constructor's RACE table, and
     * creates a new UpgradeMod on each call. For a type with no case it returns null when
     * assertions are disabled.
     */
    private static UpgradeMod raceMod(UpgradeType upgradeType) {
        UpgradeMod modRef;
        switch (upgradeType) {
            case ENGINE:
            case ECU:
            case EXHAUST:
            case TURBO:
            case INTAKE:
                modRef = new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 2);
                break;
            case NITROUS:
                modRef = new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 2);
                break;
            case WEIGHT:
            case WHEELS:
                modRef = new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -2);
                break;
            case TIRES:
                modRef = new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 2);
                break;
            case SWING_ARM:
                modRef = new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 2);
                break;
            default:
                assert false: "upgrade type not found";
                modRef = null;
        }
        return modRef;
    }

    /**
     * Returns the single STREET modifier, magnitude 1 or -1 for WEIGHT and WHEELS, mirroring the
     * constructor's STREET table. It returns null for an unlisted type when assertions are off.
     */
    private static UpgradeMod streetMod(UpgradeType upgradeType) {
        UpgradeMod modRef;
        switch (upgradeType) {
            case ENGINE:
            case ECU:
            case EXHAUST:
            case TURBO:
            case INTAKE:
                modRef = new UpgradeMod(ModType.TORQUE_COEF, ModAction.APPEND, 1);
                break;
            case NITROUS:
                modRef = new UpgradeMod(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, 1);
                break;
            case WEIGHT:
            case WHEELS:
                modRef = new UpgradeMod(ModType.WEIGHT, ModAction.APPEND, -1);
                break;
            case TIRES:
                modRef = new UpgradeMod(ModType.TIRES_EFFICIENCY, ModAction.APPEND, 1);
                break;
            case SWING_ARM:
                modRef = new UpgradeMod(ModType.SWING_ARM, ModAction.APPEND, 1);
                break;

            default:
                assert false: "upgrade type not found";
                modRef = null;
        }
        return modRef;
    }

    /**
     * Two upgrades are equal when level, rarity and type match and their mod lists have the same
     * size and the same value at each index. Only each entry's value is compared, not its ModType
     * or ModAction, so APPEND 2 and PERCENT 2 at the same index count as equal. Two PRO ENGINE
     * upgrades rolled 2 and 3 hold (2, 1) and (2, -1) and so are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof Upgrade2) {
            Upgrade2 upgrade2 = (Upgrade2) obj;
            // Sizes are checked first. If they differ, the short-circuit && skips the element
            // loop, and when they match, every get(i) index is within range of both lists.
            boolean modEquals = upgrade2.mods.size() == mods.size();
            // mods are compared pairwise by value, only when both lists are non-empty
            modEquals = modEquals && (
                    (upgrade2.mods.isEmpty() || mods.isEmpty()) ?
                    true : !IntStream.range(0, upgrade2.mods.size()).anyMatch(i -> upgrade2.mods.get(i).value.getValue() != mods.get(i).value.getValue()));
            // When both lists are empty the element check is skipped, and level, rarity and type
            // alone decide the result.
            if (modEquals == true &&
                    upgrade2.level == level &&
                    upgrade2.rarity == rarity &&
                    upgrade2.type == type) {
                    result = true;
                }
        }
        return result;
    }

    /**
     * Hashes level, rarity, type and the list size but not the entries, so upgrades that equals
     * treats as equal always hash the same. Upgrades that differ only in entry values share a
     * hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(level, rarity, type, mods.size());
    }

    /**
     * Prints type and rarity through their toString and level as a decimal, without the mods. A
     * null type, as left by the no-argument constructor, prints as null.
     */
    @Override
    public String toString() {
        return String.format("%s %s, lvl: %d", type, rarity, level);
    }
}
