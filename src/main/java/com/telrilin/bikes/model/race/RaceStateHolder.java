package com.telrilin.bikes.model.race;

/**
 * Contains state of the race  
 */
public final class RaceStateHolder {
	/** current state of the race */
	public RaceState state = RaceState.NONE;

	public enum RaceState {
		NONE,
		PREPARE,
		ON_START,
		FALSE_START,
		STARTED,
		ON_FINISH,
		ENDED,
	}

	/**
	 * Restores NONE, the initial state.
	 */
	private void resetState() {
		state = RaceState.NONE;
	}
}
