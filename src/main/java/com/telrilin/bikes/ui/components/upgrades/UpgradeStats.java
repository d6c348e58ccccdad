package com.telrilin.bikes.ui.components.upgrades;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.ui.components.UnitConverter;
import com.telrilin.dragracingtrucks.game.RaceCalculations;

import java.util.List;

/**
 * Holds weight, peak engine power (getMaxWheelSpeed gives watts, shown in hp or kW) and max
 * traction force as ints. Each delta is the new value minus the stat captured at construction.
 */
public final class UpgradeStats {
    public int firstDelta, secondDelta, thirdDelta;
    public int firstStat, secondStat, thirdStat;

    public UpgradeStats(BikeModel bike, List<ModAdjustment> mods) {
        loadStats(bike, mods);
    }

    private void loadStats(BikeModel bike, List<ModAdjustment> mods) {
        firstStat = Math.round(UnitConverter.convertWeight(RaceCalculations.getWeight(bike, mods)));
        secondStat = Math.round(UnitConverter.convertPower(RaceCalculations.getMaxWheelSpeed(bike, mods)));
        // The cast truncates instead of rounding, so 12.9 becomes 12, unlike the two stats above.
        thirdStat = (int) RaceCalculations.getMaxTractionForce(bike, mods);
    }

    /**
     * Compares against the stats from loadStats. For example, a weight of 180 before and 175 after
     * gives firstDelta -5.
     */
    private void computeDeltas(BikeModel bike, List<ModAdjustment> mods) {
        firstDelta = Math.round(UnitConverter.convertWeight(RaceCalculations.getWeight(bike, mods))) - firstStat;
        secondDelta = Math.round(UnitConverter.convertPower(RaceCalculations.getMaxWheelSpeed(bike, mods))) - secondStat;
        thirdDelta = (int) RaceCalculations.getMaxTractionForce(bike, mods) - thirdStat;
    }
}
