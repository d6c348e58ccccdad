/*
 * Start and finish hooks for a race; EMPTY is a shared implementation whose methods do nothing.
 */
package com.telrilin.dragracingtrucks.game;

public interface RaceCallback {

	NoOpRaceCallback EMPTY = new NoOpRaceCallback();

	final class NoOpRaceCallback implements RaceCallback {

		@Override
		public final void onStart() {
		}

		@Override
		public final void onFinish() {
		}
	}

	void onStart();

	void onFinish();

}
