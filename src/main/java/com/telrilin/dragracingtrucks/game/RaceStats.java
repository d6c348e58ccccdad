/*
 * Interface for rpm, gear ratio and torque queries, a speed setter, and a check of whether a race
 * action is allowed.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.api.components.RaceAction;

public interface RaceStats {
    float getRpm();

    float getGearRatio(float gearRatio);

    float getTorqueAt(float rpm, float throttle, int wheelDrive);

    float getTorque(float rpm, float throttle);

    void setSpeed(float speed);

    boolean isActionAllowed(RaceAction.RaceActionsTypes nitro);
}
