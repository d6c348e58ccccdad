/*
 * Prints a fixed set of race values as "name:value" lines on standard output for every frame,
 * whatever the stage. The values are frame fields, the final drive, the transmission numbers and
 * the whole variables object. The stats argument is not read.
 */
package com.telrilin.dragracingtrucks.game;

import java.util.Arrays;

/**
 * Prints frame values to standard output.
 */
public final class DebugFrameLogger implements FrameListener {

    @Override
    public final void onFrame(RaceFrame f, RaceVariables v, RaceStats s, MoveCaluclationStage stage) {
        // truck data
        log("raceDistance", f.distance);
        // raceTime is an int, so it widens to float and takes the float overload, printing as e.g.
        // "1200.0"; sectionIndex below does the same.
        log("mRaceTime", f.raceTime);
        log("truckSpeed", f.truckSpeed);
        log("mWheelSpeed", f.wheelSpeed);
        log("debugAcceleration", f.acceleration);
        log("debugRotationConts", f.rotationConts);
        log("waitingGear", f.waitingGear);

        log("finalDrive", v.finalDrive);
        // Boxing the int forces the Object overload, so the delay prints without a trailing ".0".
        log("currentGearSwitchDelay", Integer.valueOf(f.gearSwitchDelay));
        log("transmissionNumbers", Arrays.toString(v.getTransmissionNumbers()));
        log("RPM", f.rpm);
        log("currentGear", f.sectionIndex);

        log("variables", v);
    }

    private static void log(String name, Object value) {
        System.out.println(name + ":" + value);
    }

    private static void log(String name, float value) {
        System.out.println(name + ":" + String.valueOf(value));
    }

}
