/*
 * Checks that elapsed time counts up from the start time and that the adjusted time follows the
 * server time given as the offset.
 */
package cm.common.gdx.api.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameClockTest {

	@Test
	public void platformTimeRunsOnFromTheStartTimeAndAdjustedTimeFollowsTheServer() {
		GameClock clock = new GameClock();
		clock.create();
		long serverTime = System.currentTimeMillis() + 3600000;

		clock.setStartTime(1000);
		clock.setOffset(serverTime);

		long elapsed = clock.getElapsed();
		// Worked range: with a start time of 1000, elapsed is 1000 plus the few milliseconds the
		// test takes.
		assertTrue(elapsed >= 1000 && elapsed < 2000);
		assertTrue(Math.abs(clock.getAdjustedTime() - serverTime) < 1000);
	}
}
