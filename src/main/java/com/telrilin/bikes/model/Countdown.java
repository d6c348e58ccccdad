package com.telrilin.bikes.model;

import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.lifecycle.GameApp;

import java.util.concurrent.TimeUnit;

/**
 * Countdown timer measured against the game clock.
 */

public final class Countdown {
	/**
	 * Absolute game-clock time in millis. After reset it is 0, which counts as expired once the
	 * clock is positive.
	 */
	private long expiresAt;

	private Countdown(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	/**
	 * Creates a countdown timer that expires in the specified time amount
	 * @param time time from now the new game clock should elapse
	 * @return initialized countdown timer
	 */
	public static Countdown createAfter(long time) {
		// Offset from the adjusted game-clock time, not the system clock.
		return new Countdown(GameApp.getService(GameClock.class).getAdjustedTime() + time);
	}

	/**
	 * Resets the expiry time to <code>0</code>
	 */
	public final Countdown reset() {
		this.expiresAt = 0;
		return this;
	}

	/**
	 * @return remaining time in millis, never negative
	 */
	public final long getRemaining() {
		final long remaining = expiresAt - GameApp.getService(GameClock.class).getAdjustedTime();
		if (remaining <= 0) {
			return 0;
		} else {
			return remaining;
		}
	}

	/**
	 * @return the amount of time remaining of this <tt>Countdown</tt> in a given {@link TimeUnit}
	 */
	private long remainingIn(TimeUnit timeUnit) {
		// TimeUnit.convert truncates, so 1999 ms gives 1 second.
		return timeUnit.convert(getRemaining(), TimeUnit.MILLISECONDS);
	}
}
