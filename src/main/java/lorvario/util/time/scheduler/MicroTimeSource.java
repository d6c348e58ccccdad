/*
 * Keeps the running total as a long count of microseconds and recomputes the float time from that
 * count after each step.
 */
package lorvario.util.time.scheduler;

import lorvario.util.time.TimeSource;

public final class MicroTimeSource extends BaseTimeSource {
	public long elapsedMicros;
	public long microsPerSecond = 1000000L;

	@Override
	public float getTimeAt(float newTime) {
		delta = newTime;
		// The cast truncates, so a step of 0.0000015 s adds 1 microsecond, not 1.5.
		elapsedMicros += (long) (microsPerSecond * newTime);

		time = ((float) elapsedMicros) / microsPerSecond;

		if (!listeners.isEmpty()) {
			for (TimeSource.TimeSourceListener l : listeners) {
				l.onTick(this);
			}
		}
		return time;

	}
}
