/*
 * Holds one truck's race parameters, filled either through applyTruck plus initPowerCurve or by a
 * subclass writing the protected fields directly, and read by the physics code. Most getters
 * assert that upgradesUpdated is set, so with assertions enabled they fail until applyTruck or a
 * subclass has set it. initPowerCurve derives the power curve, maxRPM and mMaxWheelSpeed together
 * from the truck's info, and reset returns every field to its starting value.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.TruckInfo;
import lorvario.util.array.ArrayUtils2;
import lorvario.util.math.Point2I;

import java.util.Arrays;

public class RaceVariables {
    /**
     * Each drive layout carries a fixed grip coefficient, from 0.55 for FWD up to 1.0 for AWD.
     */
    public static enum CarWheelDrive {
        FWD(0.55F),
        RWD(0.7F),
        AWD(1.0F);
        public final float gripCoef;

        CarWheelDrive(float gripCoef) {
            this.gripCoef = gripCoef;
        }
    }

    protected float nitroBoostMultiplier = 1.0F;
    protected float nitroBoostSummand = 0.0F;
    protected float nitroDuration;
    protected float weight;
    protected float gripValue;
    protected float torqueUpgradeEffectMultiplier;
    protected boolean upgradesUpdated;
    protected boolean nitroAvailable;
    protected int gearShiftTimeEffect;
    protected int maxRPM;
    protected float mMaxWheelSpeed;
    protected Point2I[] powerCurve;
    protected float finalDrive;
    Truck truck;
    protected float engineEfficiency;
    protected float wheelDiameter;
    protected float wheelLength;
    protected int gearSwitchDelay;
    protected float torqueOffset;
    protected float axleLoad;
    protected float wheelbaseRear;
    protected float wheelbaseFront;
    protected float centerOfMassDistance;
    protected float centerOfMassAngle;
    protected float dragCoefficient = 1.0F;
    protected float transmissionCoef = 1.0F;
    protected float[] transmissionNumbers;
    /**
     * UpgradedRaceVariables sets this to RWD; reset sets it back to null.
     */
    public CarWheelDrive carAWD;

    private int getMaxRPM() {
        return this.maxRPM;
    }

    public final void setTransmissionNumbers(float[] numbers) {
        // Stores a clone, so later changes to the caller's array do not reach this object; with
        // assertions enabled the checks confirm the clone is equal but not the same array.
        this.transmissionNumbers = ArrayUtils2.cloneArray(numbers);

        assert (Arrays.equals(this.transmissionNumbers, numbers));

        assert (this.transmissionNumbers != numbers);
    }

    /**
     * Returns the stored array itself, not a copy, so writes through it change these variables.
     */
    public final float[] getTransmissionNumbers() {
        return this.transmissionNumbers;
    }

    /**
     * Must run before initPowerCurve, which asserts that truck is set. It also marks upgrades as
     * updated, which satisfies the getters' assertions.
     */
    public void applyTruck(Truck truck) {
        this.truck = truck;
        this.upgradesUpdated = true;
        TruckInfo main = truck.info;
        this.nitroBoostSummand = 0.0F;
    }

    public final int getGearShiftTimeEffect() {
        return this.gearShiftTimeEffect;
    }

    private void setDefaultWeight() {
        this.weight = 10.0F;
    }

    public final float getTorqueUpgradeEffectMultiplier() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        return this.torqueUpgradeEffectMultiplier;
    }

    public final boolean isNitroAvailable() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        return this.nitroAvailable;
    }

    public final boolean isUpgradesUpdated() {
        return this.upgradesUpdated;
    }

    public final float getNitroBoostSummand() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        return 0.0F;
    }

    public final float getNitroBoostMultiplier() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        assert (this.nitroBoostMultiplier > 0.0F) : "invalid value for nitroBoostMultiplier " + this.nitroBoostMultiplier;
        return this.nitroBoostMultiplier;
    }

    public final float getWeight() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        return this.weight;
    }

    public final float getGripValue() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        return this.gripValue;
    }

    public final float getNitroDuration() {
        assert (this.upgradesUpdated) : "invoke apply upgrade on Truck instance";
        return this.nitroDuration;
    }

    /**
     * Copies truck.info's curve, scaling each torque value and truncating it to int, e.g. y 200
     * with multiplier 1.1 becomes 220. An empty curve fails with an exception on the last-index
     * read.
     */
    public final void initPowerCurve(float wheelSizeMultiplier) {
        assert ((this.truck != null)) : "truck is null";

        TruckInfo main = this.truck.info;
        this.powerCurve = new Point2I[main.powerCurve.length];

        for (int i = 0; i < this.powerCurve.length; ++i) {
            this.powerCurve[i] = new Point2I(main.powerCurve[i].x, (int)(main.powerCurve[i].y * wheelSizeMultiplier));
        }

        // maxRPM sits one below the last curve rpm, e.g. 6000 gives 5999.
        this.maxRPM = this.powerCurve[(this.powerCurve.length - 1)].x - 1;
        // x / 60 is integer division before the multiply, so 6000 and 6059 both give 100 times
        // wheelLength. The wheel length comes from truck info, not from this.wheelLength.
        this.mMaxWheelSpeed = (this.powerCurve[(this.powerCurve.length - 1)].x / 60 * main.wheelLength);
    }

    /**
     * Matches the field initializers: nitroBoostMultiplier, dragCoefficient and transmissionCoef
     * go back to 1.0, everything else to zero, false or null. Clearing upgradesUpdated makes the
     * asserting getters fail again until fresh values are set.
     */
    private void reset() {
        this.nitroBoostMultiplier = 1.0F;
        this.nitroBoostSummand = 0.0F;
        this.nitroDuration = 0.0F;
        this.weight = 0.0F;
        this.gripValue = 0.0F;
        this.torqueUpgradeEffectMultiplier = 0.0F;
        this.upgradesUpdated = false;
        this.nitroAvailable = false;
        this.gearShiftTimeEffect = 0;
        this.maxRPM = 0;
        this.mMaxWheelSpeed = 0.0F;
        this.powerCurve = null;
        this.finalDrive = 0.0F;
        this.truck = null;
        this.engineEfficiency = 0.0F;
        this.wheelDiameter = 0.0F;
        this.wheelLength = 0.0F;
        this.gearSwitchDelay = 0;
        this.dragCoefficient = 1.0F;
        this.transmissionCoef = 1.0F;
        this.axleLoad = 0.0F;
        this.wheelbaseRear = 0.0F;
        this.wheelbaseFront = 0.0F;
        this.centerOfMassDistance = 0.0F;
        this.centerOfMassAngle = 0.0F;
        this.transmissionNumbers = null;
        this.carAWD = null;
    }

    public final Point2I[] getPowerCurve()
    {
        return this.powerCurve;
    }
    public final float getEngineEfficiency() {
        return this.engineEfficiency;
    }

    public String toString()
    {
        return "RaceVariables [nitroBoostMultiplier=" + this.nitroBoostMultiplier + ", nitroBoostSummand=" + 0.0 + ", nitroDuration=" + this.nitroDuration + ", weight=" + this.weight + ", gripValue=" + this.gripValue + ", torqueUpgradeEffectMultiplier=" + this.torqueUpgradeEffectMultiplier + ", upgradesUpdated=" + this.upgradesUpdated + ", nitroAvailable=" + this.nitroAvailable + ", gearShiftTimeEffect=" + this.gearShiftTimeEffect + ", maxRPM=" + this.maxRPM + ", mMaxWheelSpeed=" + this.mMaxWheelSpeed + ", powerCurve=" + Arrays.toString(this.powerCurve) + ", finalDrive=" + this.finalDrive + ", truck=" + this.truck + ", engineEfficiency=" + this.engineEfficiency + ", wheelDiameter=" + this.wheelDiameter + ", wheelLength=" + this.wheelLength + ", gearSwitchDelay=" + this.gearSwitchDelay + ", dragCoefficient=" + this.dragCoefficient + ", transmissionCoef=" + this.transmissionCoef + ", transmissionNumbers=" + Arrays.toString(this.transmissionNumbers) + ", carAWD=" + this.carAWD + "]";
    }
}
