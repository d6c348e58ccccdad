/*
 * Moves a float value toward a target at a fixed speed per unit of delta, after an optional pause
 * held in remaining. advance is called once per step and returns the new value, and isFinished
 * reports when the value has arrived.
 */
package lorvario.util.math;

public final class Tween {

	float speed;

	/** remaining pause before the value starts moving */
	float remaining;

	float current;

	float target;

	public Tween() {

	}

	private Tween(float current, float target, float speed) {
		this.current = current;
		this.target = target;
		this.speed = speed;
	}

	private float getCurrent() {
		return current;
	}

	private void setCurrent(float current) {
		this.current = current;
	}

	private float getTarget() {
		return target;
	}

	private void setTarget(float target) {
		this.target = target;
	}

	private float getSpeed() {
		return speed;
	}

	private void setSpeed(float speed) {
		this.speed = speed;
	}

	private float getRemaining() {
		return remaining;
	}

	private void setRemaining(float remaining) {
		this.remaining = remaining;
	}

	private float getDistance() {
		return target - current;
	}

	/**
	 * Pause time left over carries into movement. Example: with remaining 0.2 and delta 0.5,
	 * remaining drops to -0.3, so the value moves for a delta of 0.2.
	 */
	private float advance(float delta) {
		if (remaining > 0) {
			remaining -= delta;
			if (remaining > 0)
				return current;

			delta += remaining;
			remaining = 0;
		}

		if (speed <= 0) {
			// instant jump
			return current = target;
		} else {
			float distance = this.target - current;
			// The step is clamped so the value lands exactly on target instead of overshooting.
			// Example: current 0, target 1, speed 4 and delta 0.5 give a move of 2, so current
			// becomes 1.
			float move = (distance > 0 ? 1 : -1) * speed * delta;
			return current = (Math.abs(move) >= Math.abs(distance)) ? target : current + move;
		}
	}

	/** returns true if target was reached */
	private boolean isFinished() {
		return current == target;
	}

	private void setAll(float value, float target, float tweenSpeed) {
		this.current = value;
		this.target = target;
		this.speed = tweenSpeed;
	}
}
