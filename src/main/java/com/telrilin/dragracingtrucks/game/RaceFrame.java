package com.telrilin.dragracingtrucks.game;

/** State of one race simulation frame. */
public final class RaceFrame {

    public int raceTime;

    public float truckSpeed;

    /**
     * In which position were the truck.
     */
    public float raceDistance;

    public float wheelSpeed;

    public float rpm;

    /**
     * The throttle starts at half, and reset restores the same value.
     */
    public float throttle = 0.5f;

    public int currentGear;

    public boolean waitingGear;

    public int gearSwitchDelay;

    public boolean spinning;

    public float acceleration;

    public float rotationConts;

    public boolean nitroOn;

    public int nitroUsedTime;

    public float efficiency;

    public float maxWheelSpeed;

    public float nitroPower;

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
        // Fields from nitroPower onward are not included.
        return "RaceFrame [mRaceTime=" + raceTime + ", truckSpeed=" + truckSpeed + ", raceDistance=" + raceDistance + ", mWheelSpeed=" + wheelSpeed + ", currentRPM=" +
                rpm + ", currentGear=" + currentGear + ", waitingGear=" + waitingGear + ", currentGearSwitchDelay=" + gearSwitchDelay + ", isSpining=" +
                spinning + ", acceleration=" + acceleration + ", rotationConts=" + rotationConts + ", nitroOn=" + nitroOn + ", nitroUsedTime=" +
                nitroUsedTime + ", efficiency=" + efficiency + ", maxWheelSpeed=" + maxWheelSpeed + "]";
    }

    /**
     * Returns every field to its declared initial value, including throttle 0.5.
     */
    private void reset() {
        throttle = 0.5f;
        brakeForce = 0;
        braking = false;
        nitroPower = 0;

        raceTime = 0;
        truckSpeed = 0;
        raceDistance = 0;
        wheelSpeed = 0;
        rpm = 0;

        currentGear = 0;
        waitingGear = false;
        gearSwitchDelay = 0;

        spinning = false;
        acceleration = 0;
        rotationConts = 0;

        nitroOn = false;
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
