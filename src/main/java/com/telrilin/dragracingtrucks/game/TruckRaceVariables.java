/*
 * Fills the race variables from a truck's upgrades and info. All drive is set to AWD, nitro,
 * weight, grip, torque and shift time come from the upgrades, and the wheel, drag and delay values
 * are copied from TruckInfo.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.TruckInfo;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeManager;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeStats;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeType;
import lorvario.util.math.MathUtils;

public final class TruckRaceVariables extends RaceVariables {

	@Override
	public final void applyTruck(Truck truck) {
		// The superclass runs first so that every value assigned below overrides it.
		super.applyTruck(truck);

		carAWD = CarWheelDrive.AWD;
		float powerScale = MathUtils.clampFloat(truck.getPowerScale(), TruckConstants.PhysicsLimit.NITRO_COEFF.min, TruckConstants.PhysicsLimit.NITRO_COEFF.max);
		// Torque percent is divided by the scale, e.g. 30 with scale 1.5 gives 30 / 1.5 / 100 + 1
		// = 1.2, while duration is multiplied by the same scale.
		nitroBoostMultiplier = UpgradeStats.getNitrousTorque(truck) / powerScale / 100 + 1;
		nitroDuration = UpgradeStats.getNitrousDuration(truck) * powerScale;

		weight = UpgradeStats.getTotalWeight(truck);
		gripValue = UpgradeStats.getTractionForce(truck);

		nitroAvailable = UpgradeStats.hasAvailableNitrous(truck);
		// Torque percent becomes a multiplier, e.g. 20 gives 1.2.
		torqueUpgradeEffectMultiplier = UpgradeStats.getTotalTorque(truck) / 100f + 1;
		gearShiftTimeEffect = truck.getUpgradeManager().getEffectTotal(UpgradeType.GEARBOX, UpgradeManager.EffectType.EFFECT_SHIFT_TIME);

		TruckInfo info = truck.info;
		engineEfficiency = info.engineEfficiency;
		wheelDiameter = info.wheelDiameter;
		wheelLength = info.wheelLength;
		gearSwitchDelay = info.gearSwitchDelay;
		dragCoefficient = info.dragCoefficient;

		// The power curve is built last because it depends on the torque multiplier set above.
		initPowerCurve(getTorqueUpgradeEffectMultiplier());
	}
}
