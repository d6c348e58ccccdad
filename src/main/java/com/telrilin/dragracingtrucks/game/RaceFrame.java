/*
 * Mutable state of one simulation frame, held in public fields that other code reads and writes
 * directly. The loggers in this package read a subset of these fields.
 */
package com.telrilin.dragracingtrucks.game;

/** State of one race simulation frame. */
public final class RaceFrame {

    public int raceTime;

    public float truckSpeed;

    /**
     * In which position were the truck.
     */
    public float distance;

    public float wheelSpeed;

    public float rpm;

    /**
     * The throttle starts at 0.5 rather than 0, and reset restores that value.
     */
    public float throttle = 0.5f;

    /**
     * The loggers in this package print and record this index under the name currentGear.
     */
    public int sectionIndex;

    /**
     * RaceFrameWriter records this flag as 1 or 0.
     */
    public boolean waitingGear;

    public int gearSwitchDelay;

    public boolean wheelSpin;

    public float acceleration;

    public float rotationConts;

    public boolean nitroActive;

    public int nitroUsedTime;

    public float efficiency;

    public float maxWheelSpeed;

    public float pitch;

    public float brakeForce;

    public boolean braking;

    public float targetRpm;
    public float clutchEngagement;
    public float gripLoss;
    public float slipRatio;
    public float heat;
    public boolean finished;

    @Override
    public final String toString() {
        // Fields from pitch onward are not included.
        return "RaceFrame [mRaceTime=" + raceTime + ", truckSpeed=" + truckSpeed + ", raceDistance=" + distance + ", mWheelSpeed=" + wheelSpeed + ", currentRPM=" +
                rpm + ", currentGear=" + sectionIndex + ", waitingGear=" + waitingGear + ", currentGearSwitchDelay=" + gearSwitchDelay + ", isSpining=" +
                wheelSpin + ", acceleration=" + acceleration + ", rotationConts=" + rotationConts + ", nitroOn=" + nitroActive + ", nitroUsedTime=" +
                nitroUsedTime + ", efficiency=" + efficiency + ", maxWheelSpeed=" + maxWheelSpeed + "]";
    }

    /**
     * Sets every field back to its initial value: throttle to 0.5, booleans to false and all other
     * numbers to zero.
     */
    private void reset() {
        throttle = 0.5f;
        brakeForce = 0;
        braking = false;
        pitch = 0;

        raceTime = 0;
        truckSpeed = 0;
        distance = 0;
        wheelSpeed = 0;
        rpm = 0;

        sectionIndex = 0;
        waitingGear = false;
        gearSwitchDelay = 0;

        wheelSpin = false;
        acceleration = 0;
        rotationConts = 0;

        nitroActive = false;
        nitroUsedTime = 0;

        efficiency = 0;
        maxWheelSpeed = 0;

        clutchEngagement = 0;
        targetRpm = 0;

        gripLoss = 0;
        slipRatio = 0;
        heat = 0;
        finished = false;
    }

}
