/*
 * Routes action types to a RacingPhysics truck and translates between the protocol's
 * TRaceActionType and RaceActionsTypes. Only nitro and shift-up convert in either direction.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.api.components.RaceAction.RaceActionsTypes;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceActionType;

public class RaceActionRules {
    /**
     * For ACTION_START, the rpm is set to actionTime first. Every type, ACTION_START
     * included, then goes to the truck's own check, and that result is returned.
     */
    public static boolean performAction(RacingPhysics raceTruck, RaceActionsTypes actionsTypes, int actionTime) {
        switch (actionsTypes) {
            case ACTION_START:
                raceTruck.setSpeed(actionTime);
            default:
                break;
        }
        return raceTruck.applyAction(actionsTypes);
    }

    /**
     * Returns false without touching the car for a null action or one whose time is still ahead;
     * for example an action at 1200 is skipped at elapsed 1180 and can be retried on a later call.
     * The action's value is passed on as actionTime.
     */
    public static boolean performServerAction(RacingPhysics car, TRaceAction action) {
        boolean equals = false;

        if ((action != null) && (action.getTime() <= car.getElapsedTime())) {
            TRaceActionType type = action.getType();
            RaceActionsTypes actionType = toRaceActionType(type);
            equals = performAction(car, actionType, action.getValue());
        }
        return equals;
    }

    private static RaceActionsTypes toRaceActionType(TRaceActionType type) {
        switch (type) {
            case NITROUS:
                return RaceAction.RaceActionsTypes.ACTION_TYPE_NITRO;
            case SHIFT_UP:
                return RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP;
        }

        // Every other protocol type lands here and becomes ACTION_NONE; the assertion fires only
        // with assertions enabled.
        assert (false) : "Invalid action rarity: " + type;
        return RaceAction.RaceActionsTypes.ACTION_NONE;
    }

    public static TRaceActionType toTRaceActionType(RaceActionsTypes actionType) {
        switch (actionType) {
            case ACTION_TYPE_NITRO:
                return TRaceActionType.NITROUS;
            case ACTION_TYPE_SHIFT_UP:
                return TRaceActionType.SHIFT_UP;
        }

        // Unmapped local types return null, so callers must check the result before using it.
        assert (false) : "Invalid action:" + actionType;
        return null;
    }
}
