/*
 * Holds one timed race input, a type plus the race time at which it is due, and fires it against a
 * RaceTruck once that time is reached. perform can be called every frame: it does nothing before
 * the due time, applies the action once at or after it, then sets a flag that turns later calls
 * into no-ops. The static helpers test or clear that flag across a group of actions, and
 * TYPE_MATCHER lets ArrayUtils2 search a collection by type.
 */
package com.telrilin.dragracingtrucks.api.components;

import com.telrilin.dragracingtrucks.game.RaceTruck;
import lorvario.util.array.ArrayUtils2;

import java.util.Iterator;
import java.util.List;

public class RaceAction {
    /**
     * Wraps matchesType, which compares types with ==, as an ArrayUtils2.BinaryPredicate.
     */
    public static final ArrayUtils2.BinaryPredicate<RaceAction, RaceActionsTypes> TYPE_MATCHER = new ArrayUtils2.BinaryPredicate<RaceAction, RaceActionsTypes>() {
        public boolean test(RaceAction op1, RaceActionsTypes op2) {
            return RaceAction.matchesType(op1, op2);
        }
    };

    private static boolean anyPerformedIn(List<RaceAction> actions) {
        for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {
            RaceAction act = (RaceAction)iterator.next();
            if (act.actionPerformed) return true;
        }
        return false;
    }

    private static boolean matchesType(RaceAction raceAction, RaceActionsTypes type) {
        return raceAction.type == type;
    }

    /**
     * Stops at the first performed action; an empty argument list returns false.
     */
    public static boolean anyPerformed(RaceAction... actionEntities) {
        RaceAction[] array = actionEntities; int length = array.length; for (int index = 0; index < length; ++index) {
            RaceAction action = array[index];
            if (action.actionPerformed) return true;
        }
        return false;
    }

    private static void resetAll(List<RaceAction> actions) {
        for (RaceAction raceAction : actions) {
            raceAction.resetPerformed();
        }
    }

    private static void resetActions(RaceAction... actions) {
        RaceAction[] array = actions; int length = array.length; for (int index = 0; index < length; ++index) {
            RaceAction act = array[index];
            act.resetPerformed();
        }
        // Checked only when assertions are enabled; it re-scans the same array that was just
        // cleared.
        assert (!(anyPerformed(actions))) : "performed race action exist";
    }

    public final RaceActionsTypes type;
    public final int time;

    /**
     * Set only by perform and cleared only by resetPerformed.
     */
    private boolean actionPerformed = false;

    public RaceAction(RaceActionsTypes action, int time) {
        this.type = action;
        this.time = time;
    }

    private boolean isPerformed() {
        return this.actionPerformed;
    }

    private void resetPerformed() {
        this.actionPerformed = false;
    }

    public final void perform(RaceTruck raceTruck) {
        // Once fired, later calls return here; the assertion only checks that the clock has not
        // gone back before the due time.
        if (this.actionPerformed) {
            assert (this.time <= raceTruck.getElapsedTime()) : "action time is not match to race time";
            return;
        }

        // Example: with time 500, a call at elapsed 480 does nothing and one at 520 fires. Only
        // nitro, shift down and shift up reach the truck and set the flag; every other type leaves
        // it false, so those actions stay unperformed however often perform runs.
        if (this.time <= raceTruck.getElapsedTime()) {
            switch (this.type) {
                case ACTION_TYPE_NITRO:
                    raceTruck.useNitro();
                    this.actionPerformed = true;
                    break;
                case ACTION_TYPE_SHIFT_DOWN:
                    raceTruck.shiftDown();
                    this.actionPerformed = true;
                    break;
                case ACTION_TYPE_SHIFT_UP:
                    raceTruck.shiftUp();
                    this.actionPerformed = true;
                    break;
            }
        }
    }

    public String toString() {
        return "RaceAction [action=" + type + ", time=" + time + ", actionPerformed=" + actionPerformed + "]";
    }

    public static enum RaceActionsTypes {
        ACTION_TYPE_NITRO,
        ACTION_TYPE_SHIFT_DOWN,
        ACTION_TYPE_SHIFT_UP,
        ACTION_BURN_OUT,
        ACTION_TYPE_ENGINE_BROKEN,
        ACTION_TYPE_NITRO_BROKEN,
        ACTION_TYPE_FORSED_INDUCTION_BROKEN,
        ACTION_TYPE_GEARBOX_BROKEN,
        ACTION_TYPE_INTAKE_EXHAUST_BROKEN,
        ACTION_TYPE_TIRES_BROKEN,
        ACTION_TYPE_WEIGHT_BROKEN,
        ACTION_NONE,
        ACTION_NEUTRAL_GEAR,
        ACTION_START;

        /**
         * Decodes by ordinal, so byte 0 is ACTION_TYPE_NITRO; any index isValidIndex rejects maps
         * to ACTION_NONE. Reordering the constants changes what each byte means.
         */
        public static RaceActionsTypes valueOf(byte b) {
            return (ArrayUtils2.isValidIndex(values(), b)) ? values()[b] : ACTION_NONE;
        }
    }
}
