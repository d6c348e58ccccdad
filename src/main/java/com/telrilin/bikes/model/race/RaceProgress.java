package com.telrilin.bikes.model.race;

import com.telrilin.dragracingtrucks.game.RaceCalculations;

/**
 * contains all data about race process
 */
public final class RaceProgress {

	public float maxSpeed;

	public int time;

	public int penalty;

	/**
	 * 96.56064 km/h is 60 mph and 160.9344 km/h is 100 mph, converted to the internal unit by
	 * fromKilometersPerHour.
	 */
	public static final float SHIFT_DISTANCE = RaceCalculations.fromKilometersPerHour(96.56064f);

	public static final float BOOST_DISTANCE = RaceCalculations.fromKilometersPerHour(160.9344f);

	/** clears the progress data */
	public final void reset() {
		maxSpeed = 0;
		time = 0;
		penalty = 0;
	}
}
