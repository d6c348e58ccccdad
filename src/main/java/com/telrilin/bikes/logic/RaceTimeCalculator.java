/*
 * Computes race times by building UpgradedRaceVariables from a bike model plus its mod
 * adjustments, handing them to a RacingPhysics instance, and returning what runToDistance yields
 * for the target distance.
 */
package com.telrilin.bikes.logic;

import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import com.telrilin.dragracingtrucks.game.UpgradedRaceVariables;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.util.ArrayList;
import java.util.List;

public final class RaceTimeCalculator {

	public static int calculateTime(BikeModel model, int distanceMeters, List<ModAdjustment> adjustments) {
		UpgradedRaceVariables variables = new UpgradedRaceVariables(model, adjustments);
		RacingPhysics physics = new RacingPhysics(variables);
		physics.startRace(true);

		return physics.runToDistance(distanceMeters);
	}

	/**
	 * Replays a recorded race: unlike calculateTime it starts the race with false, and only after
	 * startRace does it load the race data's actions and pass its start RPM to setSpeed before
	 * running to the recorded distance.
	 */
	public static int calculateRaceTime(BikeModel model, TRaceData raceData, List<ModAdjustment> adjustments) {
		UpgradedRaceVariables variables = new UpgradedRaceVariables(model, adjustments);
		RacingPhysics physics = new RacingPhysics();
		physics.raceVariables = variables;

		physics.startRace(false);
		physics.setServerActions(raceData.getActions());
		physics.setSpeed(raceData.getStartRPM());

		return physics.runToDistance(raceData.getDistance().getValue());
	}

	/**
	 * Gathers the setup's active mods and then its bike mods into one list, in that order, and
	 * times the setup's model over length with them.
	 */
	public static int calculateBikeTime(BikeSetup bikeSetup, int length) {
		ArrayList<ModAdjustment> adjustments = new ArrayList<ModAdjustment>();
		UpgradeManager2.getInstance().collectActiveMods(bikeSetup, adjustments);
		UpgradeManager2.getInstance().collectBikeMods(bikeSetup, adjustments);

		return calculateTime(bikeSetup.model, length, adjustments);
	}
}
