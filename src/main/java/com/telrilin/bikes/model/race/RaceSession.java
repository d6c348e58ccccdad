/*
 * Gathers the mutable state of the race in progress: distance, mode, both bike setups, speeds,
 * lap, four timers, status flags, result and placing. Timers are ProtectedInt objects rather than
 * plain ints.
 */
package com.telrilin.bikes.model.race;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.drbikes.server.protocol.race.RaceResult;
import cm.common.util.impl.ProtectedInt;

/**
 * Contains all race data for current running race
 */
public final class RaceSession {
	public Distance distance;
	public GameMode gameMode;

    /** setup for player bike */
	public BikeSetup playerLogic;
	/** setup for opponent bike */
	public BikeSetup opponentLogic;
	public String trackName;
    public float speed;
	public float topSpeed;
    public int lap;
	public ProtectedInt countdownTimer;
	public ProtectedInt raceTimer;
	public ProtectedInt fuelTimer;
	public ProtectedInt boostTimer;

    public boolean finished;
    public boolean started;


    public RaceResult raceResult;
	public boolean paused;
    public int position;
    public int rank;


	/**
	 * Returns the session to its starting values. The result defaults to LOSE rather than null.
	 * Each timer is replaced by a new ProtectedInt instead of being zeroed in place.
	 */
	private void reset() {
		distance = null;
		gameMode = null;
		playerLogic = null;
		opponentLogic = null;
		raceResult = RaceResult.LOSE;
        speed = 0.0f;
		topSpeed = 0.0f;
		lap = 0;
		countdownTimer = new ProtectedInt();
		raceTimer = new ProtectedInt();
		fuelTimer = new ProtectedInt();
		boostTimer = new ProtectedInt();
		finished = false;
		started = false;
		paused = false;
		position = 0;
		rank = 0;
	}


}
