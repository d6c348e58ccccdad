/*
 * Computes a bike's physics values from its body data and a list of upgrade adjustments, and
 * converts between units. Most getters start from a body value and add the PERCENT adjustments of
 * one ModType as a percentage of it. They then add the APPEND adjustments unscaled. Tuning values
 * instead take the last adjustment of their type and pass it to MathUtils.inRangeOrDefault with a
 * range and the stock value. All methods are static and only read the list.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAction;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.ModType;
import cm.common.util.MathUtils;
import lorvario.util.math.Point2I;

import java.util.List;

/**
 * Race physics formulas with upgrades applied, and unit conversions.
 */
public final class RaceCalculations {

    /**
     * 1 / 0.6 is about 1.667, and LOW_GEAR_RATIO's 1 / 1.5 is about 0.667.
     */
    public static final float HIGH_GEAR_RATIO = 1 / 0.6f;

    public static final float LOW_GEAR_RATIO = 1 / 1.5f;

    public static final float DEFAULT_SCALE = 1;
    public static final int DEFAULT_NITRO_DURATION = 3000;

    public static float getWeight(BikeModel bike, List<ModAdjustment> upgrades) {
        float weight = bike.body.mass.getValue();
        // Percent is applied before append, so the append is not scaled: mass 200, +10 percent,
        // append -5 gives 200 + 20 - 5 = 215.
        weight += weight * sumUpgradeValues(ModType.WEIGHT, ModAction.PERCENT, upgrades) / 100;
        weight += sumUpgradeValues(ModType.WEIGHT, ModAction.APPEND, upgrades);
        return weight;
    }

    public static float getNitroDuration(List<ModAdjustment> upgrades) {

        // Only PERCENT adjustments count here: +20 turns 3000 into 3600.
        float nitroDuration = DEFAULT_NITRO_DURATION;
        nitroDuration = applyUpgradePercent(ModType.NITRO_DURATION, nitroDuration, upgrades);

        return nitroDuration;
    }

    public static float getNitroCoef(List<ModAdjustment> upgrades) {
        // With no NITRO_COEF_TUNING entry this is Float.MAX_VALUE. It is then passed to
        // inRangeOrDefault with range 0.6 to 1.5 and default 1.
        float nitroReliability = findLastUpgradeValue(ModType.NITRO_COEF_TUNING, upgrades);
        nitroReliability = MathUtils.inRangeOrDefault(nitroReliability, 0.6f, 1.5f, 1);
        return nitroReliability;
    }

    public static float getNitroTorqueCoef(List<ModAdjustment> modifications) {
        float coef = 1;
        // Starts from 1: +50 percent and append 0.2 give 1.5 + 0.2 = 1.7.
        coef = applyUpgradePercent(ModType.NITRO_TORQUE_COEF, coef, modifications);
        coef += sumUpgradeValues(ModType.NITRO_TORQUE_COEF, ModAction.APPEND, modifications);
        return coef;
    }

    /**
     * Returns a new array and leaves the input unchanged; index i is tuned with the tuning type of
     * gear i.
     */
    private static float[] applyGearTuningToArray(float[] gearingArray, List<ModAdjustment> upgrades) {
        int size = gearingArray.length;

        float[] result = new float[size];
        for (int i = 0; i < size; i++) {
            float gearing = gearingArray[i];
            result[i] = applyGearTuning(i, gearing, upgrades);
        }
        return result;
    }

    public static float applyGearTuning(int i, float gearing, List<ModAdjustment> upgrades) {
        ModType type = getGearTuningType(i);
        float tuned = findLastUpgradeValue(type, upgrades);
        // The last tuning value is passed with range 0.4 to 5 and the stock gearing as default.
        return MathUtils.inRangeOrDefault(tuned, 0.4f, 5f, gearing);
    }

    public static float getFinalDrive(BikeModel bike, List<ModAdjustment> upgrades) {
        // Final drive before tuning is primary ratio times rear sprocket divided by front
        // sprocket. The last FINAL_DRIVE_TUNING value is then passed with range 1 to 5 and this
        // ratio as default.
        float finalDrive = bike.body.primaryRatio * bike.body.rearSprocket / bike.body.frontSprocket;
        float tuned = findLastUpgradeValue(ModType.FINAL_DRIVE_TUNING, upgrades);
        return MathUtils.inRangeOrDefault(tuned, 1, 5, finalDrive);
    }

    /**
     * Get wheel roll distance circle.
     */
    private static float getWheelRollDistance(BikeModel bike, List<ModAdjustment> upgrades) {
        float tireRadius = getTireRadius(bike, upgrades);
        return tireRadius * getWheelDiameter(bike, upgrades);
    }

    /**
     * Maximum traction force from tires, weight and wheel diameter for a rear wheel drive.
     */
    public static float getMaxTractionForce(BikeModel bike, List<ModAdjustment> upgrades) {
        float muFinal = RaceVariables.CarWheelDrive.RWD.gripCoef;
        // Product of gravity 9.81, upgraded tire radius, upgraded weight, upgraded wheel diameter
        // and the rear-wheel-drive grip coefficient; each factor is recomputed from the list on
        // every call.
        return 9.81f * getTireRadius(bike, upgrades) * getWeight(bike, upgrades) * getWheelDiameter(bike, upgrades) * muFinal;
    }

    public static float getTireRadius(BikeModel bike, List<ModAdjustment> modifications) {
        float value = bike.body.tireRadius;
        // Both PERCENT and APPEND sums count as percentages here: radius 0.3 with 10 and 5 gives
        // 0.3 * 0.15 + 0.3 = 0.345.
        float efficiency = sumUpgradeValues(ModType.TIRES_EFFICIENCY, ModAction.PERCENT, modifications) / 100;
        efficiency += sumUpgradeValues(ModType.TIRES_EFFICIENCY, ModAction.APPEND, modifications) / 100;
        return efficiency * value + value;
    }

    public static float getWheelDiameter(BikeModel bike, List<ModAdjustment> modifications) {
        float diameter = bike.body.wheelDiameter;
        // The body diameter is truncated to whole millimeters and converted to meters before the
        // percent step: 430.7 becomes 0.43, then +10 percent gives 0.473. APPEND values are added
        // to this meters value.
        diameter = applyUpgradePercent(ModType.WHEEL_DIAMETER, toMetersFromMillimeters((int) diameter), modifications);
        diameter += sumUpgradeValues(ModType.WHEEL_DIAMETER, ModAction.APPEND, modifications);
        return diameter;
    }

    private static boolean hasNitroTorque(List<ModAdjustment> upgrades) {
        // Matches NITRO_TORQUE_COEF with any action; an empty list gives false.
        for (ModAdjustment modAdjustment : upgrades) {
            if (modAdjustment.type == ModType.NITRO_TORQUE_COEF) {
                return true;
            }
        }
        return false;
    }

    private static float toMetersFromMillimeters(int diameter) {
        return (diameter) * 0.001f;
    }

    /**
     * Returns raw percent points, e.g. 15 for +15 percent; getMaxWheelSpeed turns this into a
     * factor.
     */
    public static float getTorquePercent(List<ModAdjustment> upgrades) {
        float torqueCoef = 0;
        torqueCoef += sumUpgradeValues(ModType.TORQUE_COEF, ModAction.PERCENT, upgrades);
        return torqueCoef;
    }

    public static float getTorqueAppend(List<ModAdjustment> upgrades) {
        return sumUpgradeValues(ModType.TORQUE_COEF, ModAction.APPEND, upgrades);
    }

    public static float getEngineEfficiency(BikeModel bike, List<ModAdjustment> upgrades) {
        float efficiency = bike.body.engineEfficiency;
        efficiency = applyUpgradePercent(ModType.ENGINE_EFFICIENCY, efficiency, upgrades);
        return efficiency;
    }

    public static int getMaxWheelSpeed(BikeModel bike, List<ModAdjustment> upgrades) {
        float maxWheelSpeed = 0;
        // Percent points become a factor: 15 gives 1.15.
        float torquePercent = (getTorquePercent(upgrades) + 100) / 100;
        float torqueAppend = getTorqueAppend(upgrades);
        float efficiency = getEngineEfficiency(bike, upgrades);
        // Keeps the highest value over all power curve points; an empty curve returns 0, and the
        // result is truncated to int.
        for (Point2I point2I : bike.body.powerCurve) {
            // efficiency is multiplied in and divided out again
            float wheelSpeed = rpmToRadPerSec(point2I.x, point2I.y, torquePercent, torqueAppend, efficiency) / efficiency;
            if (wheelSpeed > maxWheelSpeed) {
                maxWheelSpeed = wheelSpeed;
            }
        }
        return (int) maxWheelSpeed;
    }

    /**
     * Scales x by value * koef + append, divides by 60 and multiplies by 2 * 3.14 and efficiency.
     * Example: x 6000, value 50, koef 1.15, append 0 and efficiency 1 give 6000 * 57.5 / 60 * 6.28
     * = 36110.
     */
    private static float rpmToRadPerSec(float x, float value, float koef, float append, float efficiency) {
        float v = x;
        v *= (value * koef + append);
        v /= 60;
        v = v * (2 * 3.14f) * efficiency;
        return v;
    }

    /**
     * Adds the values of entries matching both type and action; returns 0 when none match, so
     * callers keep their base value.
     */
    private static float sumUpgradeValues(ModType type, ModAction action, List<ModAdjustment> upgrades) {
        float result = 0;
        for (ModAdjustment modAdjustment : upgrades) {
            if (modAdjustment.type == type && modAdjustment.action == action) {
                result += modAdjustment.value;
            }
        }
        return result;
    }

    /**
     * Percentages of one type add, not compound: two +10 entries give +20 percent, so 3000 becomes
     * 3600, not 3630.
     */
    private static float applyUpgradePercent(ModType type, float baseValue, List<ModAdjustment> upgrades) {
        float result = baseValue;
        float percents = 0;
        percents += sumUpgradeValues(type, ModAction.PERCENT, upgrades);

        result += percents / 100 * result;

        return result;
    }

    /**
     * Walks the list from the end; the value kept is that of the last matching entry,
     * or Float.MAX_VALUE when none matches.
     */
    private static float findLastUpgradeValue(ModType type, List<ModAdjustment> upgrades) {
        float trackedValue = Float.MAX_VALUE;
        int size = upgrades.size();
        for (int i = size - 1; i >= 0; i--) {
            ModAdjustment modAdjustment = upgrades.get(i);
            if (modAdjustment.type == type) {
                trackedValue = modAdjustment.value;
                break;
            }
        }
        return trackedValue;
    }

    public static ModType getGearTuningType(int gear) {
        ModType type = null;
        switch (gear) {
            case 0: {
                type = ModType.GEAR_1_TUNING;
                break;
            }
            case 1: {
                type = ModType.GEAR_2_TUNING;
                break;
            }
            case 2: {
                type = ModType.GEAR_3_TUNING;
                break;
            }
            case 3: {
                type = ModType.GEAR_4_TUNING;
                break;
            }
            case 4: {
                type = ModType.GEAR_5_TUNING;
                break;
            }
            case 5: {
                type = ModType.GEAR_6_TUNING;
                break;
            }
            case 6: {
                type = ModType.GEAR_7_TUNING;
                break;
            }
        }
        return type;
    }

    public static int getShiftTime(BikeModel bike, List<ModAdjustment> upgrades) {
        float shift = bike.body.shiftTime;
        // Example: shift 120 with -10 percent gives 108, append 5 gives 113, and the sum is
        // truncated to int.
        shift = applyUpgradePercent(ModType.SHIFT_TIME, shift, upgrades);
        shift += sumUpgradeValues(ModType.SHIFT_TIME, ModAction.APPEND, upgrades);
        return (int) shift;
    }

    public static float getDragCoefficient(BikeModel bike, List<ModAdjustment> upgrades) {
        float value = bike.body.dragCoefficient;
        value = applyUpgradePercent(ModType.DRAG_COEFFICIENT, value, upgrades);
        value += sumUpgradeValues(ModType.DRAG_COEFFICIENT, ModAction.APPEND, upgrades);
        return value;
    }

    public static float getFrontalArea(BikeModel bike, List<ModAdjustment> upgrades) {
        float area = bike.body.frontalArea;
        area = applyUpgradePercent(ModType.AREA, area, upgrades);
        area += sumUpgradeValues(ModType.AREA, ModAction.APPEND, upgrades);
        return area;
    }

    public static float getTransmissionEfficiency(BikeModel bike, List<ModAdjustment> upgrades) {
        float value = bike.body.transmissionEfficiency;
        // Only PERCENT adjustments are applied; APPEND entries of this type have no effect here.
        value = applyUpgradePercent(ModType.TRANSMISSION_EFFICIENCY, value, upgrades);

        return value;
    }

    public static float getSwingArmLength(BikeModel bike, List<ModAdjustment> upgrades) {
        short value = bike.body.swingArm;
        // The short body value widens to float before the percent and append steps.
        float length = applyUpgradePercent(ModType.SWING_ARM, value, upgrades);
        length += sumUpgradeValues(ModType.SWING_ARM, ModAction.APPEND, upgrades);
        return length;
    }

    public static float toKilometersPerHour(float value) {
        // Meters per second to kilometers per hour: 10 gives 36.
        return value * 3600 / 1000;
    }

    public static float toMilesPerHour(float value) {
        // Meters per second to miles per hour: 10 gives 36 * 0.6213712, about 22.37.
        return value * 3600 / 1000 * 0.6213712f;
    }

    public static float toMeters(float value) {
        return 0.001f * value;
    }

    public static float toHorsePower(float value) {
        // Watts to horsepower: 1000 gives about 1.341.
        return 0.0013410221f * value;
    }

    public static float fromHorsePower(float value) {
        // Divides out the same factor and scales by 0.001, giving kilowatts: 100 gives about
        // 74.57.
        return value / 0.0013410221f * 0.001f;
    }

    public static float toPounds(float value) {
        // Kilograms to pounds: 10 gives about 22.05.
        return value * 2.2046225f;
    }

    public static float fromPounds(float value) {
        return value / 2.2046225f;
    }

    public static float squareFeetToSquareMeters(float value) {
        return value * 0.092903f;
    }

    public static float inchesToMillimeters(float value) {
        return value * 25.4f;
    }

    private static float millimetersToMeters(float value) {
        return value / 1000;
    }

    public static float fromKilometersPerHour(float value) {
        // Kilometers per hour to meters per second: 36 gives 10.
        return value * 1000 / 3600;
    }

}
