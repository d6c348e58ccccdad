/*
 * Static helpers that turn a Truck's base TruckInfo values and its UpgradeManager effect totals
 * into race stats: weight, torque and grip percentages, traction force, peak power and nitrous
 * values. Effect totals are integer percentages applied to base values, so a weight of 2000 with a
 * -10 total becomes 1800. The only shared state is the static condition, which computeRating
 * reads.
 */
package com.telrilin.dragracingtrucks.game.upgrade;

import com.telrilin.dragracingtrucks.TruckInfo;
import com.telrilin.dragracingtrucks.game.Truck;
import com.telrilin.dragracingtrucks.game.TruckConstants;

import lorvario.util.lang.Functions;
import lorvario.util.math.Point2I;

public class UpgradeStats {
    /**
     * Null until setCondition is called, and while null computeRating adds no level-based amount.
     */
    private static Functions.Function<Boolean, Truck> condition;

    /**
     * The percent math is integer: (bonus * base) / 100 truncates toward zero, so base 1500 with
     * 3% adds 45, and 1% of base 150 adds 1.
     */
    public static int getTotalWeight(Truck truck) {
        int baseWeight = truck.info.weight.measure();
        return baseWeight + ((getWeightBonus(truck, 0) * baseWeight) / 100);
    }

    private static int getTotalWeightWithBonus(Truck truck, int weightBonus) {
        int baseWeight = truck.info.weight.measure();
        return baseWeight + ((getWeightBonus(truck, weightBonus) * baseWeight) / 100);
    }

    /**
     * WEIGHT and EXHAUST totals are both EFFECT_WEIGHT percentages, and the extra argument is
     * added as further percentage points.
     */
    private static int getWeightBonus(Truck truck, int weightBonus) {
        UpgradeManager upgradeManager = truck.getUpgradeManager();
        int bonusWeight = upgradeManager.getEffectTotal(UpgradeType.WEIGHT, UpgradeManager.EffectType.EFFECT_WEIGHT);
        int exhaustWeight = upgradeManager.getEffectTotal(UpgradeType.EXHAUST, UpgradeManager.EffectType.EFFECT_WEIGHT);
        return bonusWeight + exhaustWeight + weightBonus;
    }

    public static int getNitrousTorque(Truck truck) {
        return truck.getUpgradeManager().getEffectTotal(UpgradeType.NITROUS, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT);
    }

    private static int getNitrousUse(Truck truck) {
        return truck.getUpgradeManager().getEffectTotal(UpgradeType.NITROUS, UpgradeManager.EffectType.EFFECT_NITRO_USE);
    }

    public static int getNitrousDuration(Truck truck) {
        return truck.getUpgradeManager().getEffectTotal(UpgradeType.NITROUS, UpgradeManager.EffectType.EFFECT_NITRO_DURATION);
    }

    @Deprecated
    private static void setCondition(Functions.Function<Boolean, Truck> cond) {
        condition = cond;
    }

    /**
     * When condition accepts the truck, the base is 1000 - (level - 1) * 140, so level 3 gives
     * 720. Level 1 gets 1200, or 750 for one specific truck id. A handling change adds 400, and
     * then handling and the gear switch delay are added.
     */
    private static float computeRating(Truck truck, int handling, boolean handlingChanged) {
        float result;
        int extra;
        result = 0.0f;
        if (condition != null && condition.apply(truck).booleanValue()) {
            result = 1000.0f - ((truck.getTruckLevel() - 1) * 140.0f);
            if (truck.getTruckLevel() == 1) {
                result += 200.0f;
                if (TruckConstants.TruckNameId.byId(truck.info.id) == TruckConstants.TruckNameId.GMC_YUKON_DENALI) {
                    result = 750.0f;
                }
            }
        }
        if (handlingChanged) {
            extra = 400;
        } else {
            extra = 0;
        }
        float result2 = result + extra;
        return (handling + truck.info.gearSwitchDelay) + result2;
    }

    /**
     * Grip coefficient times 9.8, total weight, wheel diameter and a fixed 0.85 factor.
     */
    public static float getTractionForce(Truck truck) {
        return getGripCoefficient(truck, 0.0f) * 9.8f * getTotalWeight(truck) * truck.info.wheelDiameter * 0.85f;
    }

    /**
     * Same formula as getTractionForce, but the weight includes weightBonus extra percentage
     * points.
     */
    private static float getTractionForceWithBonus(Truck truck, int weightBonus) {
        float coef = getGripCoefficient(truck, 0.0f) * 9.8f;
        int baseWeight = truck.info.weight.measure();
        return coef * (baseWeight + ((getWeightBonus(truck, weightBonus) * baseWeight) / 100)) * truck.info.wheelDiameter * 0.85f;
    }

    private static float getTractionForceScaled(Truck truck, float gripScale) {
        return getGripCoefficient(truck, gripScale) * 9.8f * getTotalWeight(truck) * truck.info.wheelDiameter * 0.85f;
    }

    /**
     * The tire grip percent becomes a fraction plus scale, and 0.85 of it, weighted by efficiency,
     * is added to the base efficiency: 20% grip, scale 0 and efficiency 1.0 give 0.2 * 1.0 * 0.85
     * + 1.0 = 1.17.
     */
    private static float getGripCoefficient(Truck truck, float scale) {
        float grip = (truck.getUpgradeManager().getEffectTotal(UpgradeType.TIRES, UpgradeManager.EffectType.EFFECT_GRIP_PERCENT) / 100.0f) + scale;
        float efficiency = truck.info.tiresEfficiency;
        return (grip * efficiency * 0.85f) + efficiency;
    }

    /**
     * Torque percentage from ENGINE, INDUCTION and EXHAUST upgrades; nitrous torque is kept
     * separate in getNitrousTorque.
     */
    public static int getTotalTorque(Truck truck) {
        UpgradeManager upgradeManager = truck.getUpgradeManager();
        int engineTorque = upgradeManager.getEffectTotal(UpgradeType.ENGINE, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT);
        int inductionTorque = upgradeManager.getEffectTotal(UpgradeType.INDUCTION, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT);
        int sum = engineTorque + inductionTorque;
        return sum + upgradeManager.getEffectTotal(UpgradeType.EXHAUST, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT);
    }

    private static int getInductionTorque(Truck truck) {
        return truck.getUpgradeManager().getEffectTotal(UpgradeType.INDUCTION, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT);
    }

    private static int getExhaustTorque(Truck truck) {
        return truck.getUpgradeManager().getEffectTotal(UpgradeType.EXHAUST, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT);
    }

    // 20% of the base price plus the values of all purchased upgrades.
    private static int getHandlingBonus(Truck truck) {
        int total = truck.info.price.measure();
        UpgradeManager upgradeManager = truck.getUpgradeManager();
        int[] purchasedIds = upgradeManager.getPurchasedIds();
        // Counts every purchased upgrade, active or not: price 10000 with bonus values 500 and
        // 1500 gives 12000 * 0.2 = 2400 after truncation.
        for (int id : purchasedIds) {
            Upgrade upgrade = upgradeManager.findById(id);
            assert upgrade != null;
            total += upgrade.getBonusValue();
        }
        return (int) (total * 0.2f);
    }

    private static int getDurabilityBonus(Truck truck) {
        int total = truck.info.price.measure();
        UpgradeManager upgradeManager = truck.getUpgradeManager();
        int[] purchasedIds = upgradeManager.getPurchasedIds();
        for (int id : purchasedIds) {
            Upgrade upgrade = upgradeManager.findById(id);
            assert upgrade != null;
            total += upgrade.getBonusValue();
        }
        return (int) (total * 0.2f);
    }

    private static int getPeakPowerWithBonus(Truck truck, float bonusPercent) {
        float maxPower = 0.0f;
        TruckInfo truckInfo = truck.info;
        for (Point2I pt : truckInfo.powerCurve) {
            // computePower multiplies by engineEfficiency and this line divides it out again, so
            // the peak depends only on the curve and the coefficient, where a bonus of 25 gives
            // 1.25. The maximum starts at 0, so a curve with no positive point yields 0.
            float p = computePower(pt.x, pt.y, (bonusPercent + 100.0f) / 100.0f, truckInfo) / truckInfo.engineEfficiency;
            if (p > maxPower) {
                maxPower = p;
            }
        }
        return (int) maxPower;
    }

    private static int getPeakPower(Truck truck) {
        float maxPower = 0.0f;
        TruckInfo truckInfo = truck.info;
        for (Point2I pt : truckInfo.powerCurve) {
            // getTotalTorque is re-read for each curve point and gives the same coefficient every
            // time.
            float p = computePower(pt.x, pt.y, (getTotalTorque(truck) + 100.0f) / 100.0f, truckInfo) / truckInfo.engineEfficiency;
            if (p > maxPower) {
                maxPower = p;
            }
        }
        return (int) maxPower;
    }

    private static float computePower(float x, float y, float torqueCoef, TruckInfo truckInfo) {
        // Product of the point's two coordinates, times 6.28 / 60, the torque coefficient and the
        // engine efficiency.
        return (((6.28f * ((y * x) / 60.0f)) * torqueCoef) * truckInfo.engineEfficiency);
    }

    public static boolean hasAvailableNitrous(Truck truck) {
        // One truck id never reports nitrous. For any other truck it takes a selected
        // nitrous-category upgrade whose sub-level digit is 0.
        if (truck.info.id == TruckConstants.TruckNameId.VALENTINE.id()) {
            return false;
        }
        UpgradeType nitrousType = UpgradeType.NITROUS;
        for (Upgrade u : truck.getUpgradeManager().getAllUpgradesView()) {
            if (u.getCategoryId() == nitrousType.getCategoryId() && u.isSelected() && u.getSubLevel() == 0) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    private static Upgrade findNitrousUpgrade(Truck truck) {
        UpgradeType nitrousType = UpgradeType.NITROUS;
        for (Upgrade u : truck.getUpgradeManager().getAllUpgradesView()) {
            // Returns the first nitrous upgrade with sub-level 0 in catalog order, whether
            // selected or not, or null.
            if (u.getCategoryId() == nitrousType.getCategoryId() && u.getSubLevel() == 0) {
                return u;
            }
        }
        return null;
    }

    private static boolean hasNitrousTorque(Truck truck) {
        return truck.getUpgradeManager().getEffectTotal(UpgradeType.NITROUS, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT) > 0;
    }

    private static int getDurabilityTotal(Truck truck, UpgradeType category) {
        return truck.getUpgradeManager().getEffectTotal(category, UpgradeManager.EffectType.EFFECT_DURABILITY_PERCENT);
    }

    // Cases are UpgradeType ordinals: 6 is EXHAUST, 1 is INDUCTION.
    public static float getTorqueMultiplier(Truck truck, UpgradeType category) {
        // Converts the percent total to a fraction, so 15 becomes 0.15; every other category gives
        // 0.
        switch (category.ordinal()) {
            case 6:
                return truck.getUpgradeManager().getEffectTotal(UpgradeType.EXHAUST, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT) / 100.0f;
            case 1:
                return truck.getUpgradeManager().getEffectTotal(UpgradeType.INDUCTION, UpgradeManager.EffectType.EFFECT_TORQUE_PERCENT) / 100.0f;
            default:
                return 0.0f;
        }
    }
}
