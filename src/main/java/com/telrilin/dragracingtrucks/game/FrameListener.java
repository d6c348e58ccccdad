package com.telrilin.dragracingtrucks.game;

/**
 * Receives the data of race frames.
 */
public interface FrameListener {

	/** Listener that ignores all frames. */
	FrameListener NOOP = new NoOpFrameListener();

	/**
	 * Called with the current race data at the given calculation stage.
	 * @param raceFrame current frame to extract data from
	 * @param raceVariables current variables to extract data from
	 * @param raceStats current stats to extract data from
	 * @param stage race stage
	 */
	void onFrame(RaceFrame raceFrame, RaceVariables raceVariables, RaceStats raceStats, MoveCaluclationStage stage);

	/**
	 * Ignores every frame. The shared NOOP instance can be used everywhere.
	 */
	final class NoOpFrameListener implements FrameListener {

		@Override
		public final void onFrame(RaceFrame raceFrame, RaceVariables raceVariables, RaceStats raceStats, MoveCaluclationStage stage) {
			/* nothing */
		}
	}

	/**
	 * Forwards each frame to all of its listeners in order.
	 */
	final class CompositeFrameListener implements FrameListener {

		private final FrameListener[] listeners;

		private CompositeFrameListener(FrameListener... listeners) {
			// Keeps the array it is given; it is not copied.
			this.listeners = listeners;
		}

		@Override
		public final void onFrame(RaceFrame raceFrame, RaceVariables raceVariables, RaceStats raceStats, MoveCaluclationStage stage) {
			// Listeners run in array order. An exception from one stops the rest for that frame.
			for (FrameListener frameListener : listeners) {
				frameListener.onFrame(raceFrame, raceVariables, raceStats, stage);
			}
		}
	}
}
