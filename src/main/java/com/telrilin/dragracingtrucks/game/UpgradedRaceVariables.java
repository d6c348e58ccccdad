/*
 * Builds every race parameter from a bike model and its summed mod adjustments through
 * RaceCalculations, filling the inherited fields directly in the constructor. upgradesUpdated is
 * set at once, so the base getters' assertions hold, and the drive layout is always RWD. The power
 * curve, maxRPM and mMaxWheelSpeed come from the torque multiplier and offset, which must be set
 * before the curve is built.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.ModType;
import lorvario.util.math.Point2I;

import java.util.List;

public final class UpgradedRaceVariables extends RaceVariables {
    /**
     * The list passed in is kept by reference and handed out unchanged by getUpgrades.
     */
    private final List<ModAdjustment> upgrades;

    public UpgradedRaceVariables(BikeModel bikeModel, List<ModAdjustment> totalEffects) {
        this.upgrades = totalEffects;
        this.upgradesUpdated = true;
        // Float division: a nitro coefficient of 0 yields an infinite or NaN duration instead of
        // an exception.
        this.nitroDuration = (RaceCalculations.getNitroDuration(totalEffects) / RaceCalculations.getNitroCoef(totalEffects));
        this.nitroBoostMultiplier = RaceCalculations.getNitroTorqueCoef(totalEffects);
        this.finalDrive = RaceCalculations.getFinalDrive(bikeModel, totalEffects);

        float[] baseGears = bikeModel.body.transmissionValues;
        float[] updatedGears = new float[baseGears.length];
        for (int i = 0; i < updatedGears.length; ++i) {
            updatedGears[i] = RaceCalculations.applyGearTuning(i, baseGears[i], this.upgrades);
        }
        this.transmissionNumbers = updatedGears;

        this.weight = RaceCalculations.getWeight(bikeModel, totalEffects);

        this.carAWD = CarWheelDrive.RWD;

        // RaceTruck.wheelSlipEnabled picks the grip source: tire radius times wheel diameter when
        // set, the maximum traction force otherwise.
        if (RaceTruck.wheelSlipEnabled)
            this.gripValue = RaceCalculations.getTireRadius(bikeModel, totalEffects) * RaceCalculations.getWheelDiameter(bikeModel, totalEffects);
        else
            this.gripValue = RaceCalculations.getMaxTractionForce(bikeModel, totalEffects);

        boolean nitrous = false;
        // Nitro counts as available if any adjustment has type NITRO_TORQUE_COEF; an empty list
        // leaves it false.
        for (ModAdjustment totalEffect : totalEffects) {
            if (totalEffect.type == ModType.NITRO_TORQUE_COEF) {
                nitrous = true;
                break;
            }
        }

        this.nitroAvailable = nitrous;
        // Percent to factor: a torque percent of 20 gives 1.2.
        this.torqueUpgradeEffectMultiplier = (1.0F + RaceCalculations.getTorquePercent(totalEffects) / 100.0F);
        this.torqueOffset = RaceCalculations.getTorqueAppend(totalEffects);
        this.engineEfficiency = RaceCalculations.getEngineEfficiency(bikeModel, totalEffects);
        this.wheelDiameter = RaceCalculations.getWheelDiameter(bikeModel, totalEffects);
        this.wheelLength = ((float)(this.wheelDiameter * Math.PI));
        this.gearSwitchDelay = RaceCalculations.getShiftTime(bikeModel, totalEffects);
        this.dragCoefficient = (RaceCalculations.getDragCoefficient(bikeModel, totalEffects) * RaceCalculations.getFrontalArea(bikeModel, totalEffects));
        this.transmissionCoef = RaceCalculations.getTransmissionEfficiency(bikeModel, totalEffects);

        Point2I[] basePowerCurve = bikeModel.body.powerCurve;
        this.powerCurve = new Point2I[basePowerCurve.length];
        int index = 0; for (int value = basePowerCurve.length; index < value; ++index) {
            Point2I point = basePowerCurve[index];
            // Each torque value is scaled, then offset, then truncated, e.g. 300 × 1.2 + 15 gives
            // 375.
            this.powerCurve[index] = new Point2I(point.x, (int)(point.y * this.torqueUpgradeEffectMultiplier + this.torqueOffset));
        }

        this.maxRPM = (this.powerCurve[(this.powerCurve.length - 1)].x - 1);
        this.mMaxWheelSpeed = (this.powerCurve[(this.powerCurve.length - 1)].x / 60 * this.wheelLength);
        // The int cast drops the fraction before scaling, so 612.7 becomes 0.612.
        this.axleLoad = ((int)RaceCalculations.getSwingArmLength(bikeModel, totalEffects) * 0.001F);
        this.wheelbaseFront = (bikeModel.body.wheelbase.y * 0.001F);
        this.wheelbaseRear = (bikeModel.body.wheelbase.x * 0.001F);
        // f is the front wheelbase minus half the wheel diameter. With rear 0.8 and f 0.6, the
        // distance is 1.0 and the angle about 36.87 degrees; if both are 0, the distance is 0 and
        // asin gets NaN.
        float f = this.wheelbaseFront - this.wheelDiameter * 0.5F;
        this.centerOfMassDistance = ((float)Math.sqrt(this.wheelbaseRear * this.wheelbaseRear + f * f));
        this.centerOfMassAngle = ((float)Math.toDegrees(Math.asin(f / this.centerOfMassDistance)));
    }

    public final List<ModAdjustment> getUpgrades()
    {
        return this.upgrades;
    }

    /**
     * Repeats the constructor's curve step, so torqueUpgradeEffectMultiplier, torqueOffset and
     * wheelLength must already be set.
     */
    private void rebuildPowerCurve(BikeModel bikeModel) {
        Point2I[] basePowerCurve = bikeModel.body.powerCurve;
        this.powerCurve = new Point2I[basePowerCurve.length];

        int index = 0; for (int value = basePowerCurve.length; index < value; ++index) {
            Point2I point = basePowerCurve[index];
            this.powerCurve[index] = new Point2I(point.x, (int)(point.y * this.torqueUpgradeEffectMultiplier + this.torqueOffset));
        }

        this.maxRPM = (this.powerCurve[(this.powerCurve.length - 1)].x - 1);
        this.mMaxWheelSpeed = (this.powerCurve[(this.powerCurve.length - 1)].x / 60 * this.wheelLength);
    }
}
