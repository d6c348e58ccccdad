/*
 * Applies scheduled race actions to a truck once its elapsed time reaches each action's time.
 * processActions collects due actions into a reused scratch list, applies them in list order, then
 * removes them from the caller's list, so each action fires once. applyAction turns gear and nitro
 * actions into truck calls, and burnout and broken-part actions into listener callbacks.
 */
package com.telrilin.dragracingtrucks;

import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.game.Truck;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeType;

import java.util.ArrayList;

public class RaceActionProcessor {

    /**
     * Scratch list reused across calls; it is cleared before and after each call, so it holds
     * nothing between calls.
     */
    private final ArrayList<RaceAction> actions = new ArrayList<RaceAction>();
    private RaceEventListener listener;

    /**
     * Leaves listener null; burnout and broken-part actions need a listener.
     */
    public RaceActionProcessor() {
    }

    public RaceActionProcessor(RaceEventListener listener) {
        setListener(listener);
    }

    private void setListener(RaceEventListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the actions that are due for the given truck and removes them from the list
     */
    public final void processActions(Truck truck, ArrayList<RaceAction> actionsRemained) {
        actions.clear();
        int elapsed = truck.getElapsedTime();
        int size = actionsRemained.size();
        // Removal waits until after the loop, because removing while indexing would shift later
        // elements past i.
        for (int i = 0; i < size; i++) {
            RaceAction action = actionsRemained.get(i);
            // An action at exactly the elapsed time counts as due; later ones stay for a future
            // call.
            if (action.time <= elapsed) {
                actions.add(action);
                // The boolean from applyAction is not used here, so a due nitro action is removed
                // whatever useNitro returns.
                applyAction(action.type, truck, listener);
            }
        }
        actionsRemained.removeAll(actions);
        actions.clear();
    }

    /**
     * Returns the result of useNitro for nitro actions, and true for every other type, including
     * types with no case.
     */
    public static boolean applyAction(RaceAction.RaceActionsTypes type, Truck truck, RaceEventListener listener) {
        switch (type) {
            case ACTION_TYPE_SHIFT_UP:
                truck.shiftUp();
                break;
            case ACTION_TYPE_SHIFT_DOWN:
                truck.shiftDown();
                break;
            case ACTION_TYPE_NITRO:
                // Checked only when assertions are enabled with -ea.
                assert truck.getElapsedTime() > 0;
                return truck.useNitro();
            case ACTION_BURN_OUT:
                listener.onBurnout(truck);
                break;
            // Each broken-part action passes its matching UpgradeType to the listener.
            case ACTION_TYPE_ENGINE_BROKEN:
                listener.onPartBroken(UpgradeType.ENGINE, truck);
                break;
            case ACTION_TYPE_FORSED_INDUCTION_BROKEN:
                listener.onPartBroken(UpgradeType.INDUCTION, truck);
                break;
            case ACTION_TYPE_NITRO_BROKEN:
                listener.onPartBroken(UpgradeType.NITROUS, truck);
                break;
            case ACTION_TYPE_TIRES_BROKEN:
                listener.onPartBroken(UpgradeType.TIRES, truck);
                break;
            case ACTION_TYPE_GEARBOX_BROKEN:
                listener.onPartBroken(UpgradeType.GEARBOX, truck);
                break;
            case ACTION_TYPE_INTAKE_EXHAUST_BROKEN:
                listener.onPartBroken(UpgradeType.EXHAUST, truck);
                break;
            case ACTION_TYPE_WEIGHT_BROKEN:
                listener.onPartBroken(UpgradeType.WEIGHT, truck);
                break;
        }

        return true;
    }

}
