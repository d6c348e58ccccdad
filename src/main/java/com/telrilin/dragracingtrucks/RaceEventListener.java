package com.telrilin.dragracingtrucks;

import com.telrilin.dragracingtrucks.game.Truck;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeType;

/**
 * Receives race events raised by RaceActionProcessor.applyAction.
 */
public interface RaceEventListener {

    /**
     * Called on a burnout action.
     */
    void onBurnout(Truck truck);

    /**
     * Called when a part of the truck breaks.
     */
    void onPartBroken(UpgradeType type, Truck truck);

}
