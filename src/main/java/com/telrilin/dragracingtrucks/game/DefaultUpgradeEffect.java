/*
 * Changes a truck's bonuses when a race event reports a broken upgrade part or a burnout; INSTANCE
 * is one shared, stateless listener. Each part type maps to a fixed penalty, except induction and
 * exhaust, which instead call initPowerCurve.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.RaceEventListener;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeStats;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeType;

public final class DefaultUpgradeEffect implements RaceEventListener {

    public static final RaceEventListener INSTANCE = new DefaultUpgradeEffect();

    @Override
    public final void onPartBroken(UpgradeType partId, Truck truck) {
        // TIRES gets -0.6 power and then also WEIGHT's -0.1 traction, since its case has no break.
        switch (partId) {
            case TIRES: {
                truck.addPowerBonus(-0.6f);
            }
            // falls through: broken tires also reduce efficiency
            case WEIGHT: {
                truck.addTractionBonus(-0.1f);
                break;
            }
            case ENGINE: {
                truck.addTractionBonus(-0.3f);
                break;
            }
            case GEARBOX: {
                truck.addTractionBonus(-0.15f);
                break;
            }
            case INDUCTION: {
                // The value passed is the truck's torque upgrade multiplier less the multiplier
                // that UpgradeStats gives for this part alone. EXHAUST below follows the same
                // pattern.
                truck.initPowerCurve(truck.raceVariables.getTorqueUpgradeEffectMultiplier() -
                        UpgradeStats.getTorqueMultiplier(truck, UpgradeType.INDUCTION));
                break;
            }
            case EXHAUST: {
                truck.initPowerCurve(truck.raceVariables.getTorqueUpgradeEffectMultiplier() -
                        UpgradeStats.getTorqueMultiplier(truck, UpgradeType.EXHAUST));
                break;
            }
            // Any other part type leaves the truck unchanged.
            default:
                break;
        }
    }

    @Override
    public final void onBurnout(Truck truck) {
        // Each burnout call passes a fixed +0.1 to the truck's power bonus.
        truck.addPowerBonus(0.1f);
    }
}
