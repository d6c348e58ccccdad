/*
 * Advances a float clock by a given step and notifies each registered listener after every step.
 */
package lorvario.util.time.scheduler;

import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.time.TimeSource;

public class BaseTimeSource implements TimeSource {
	public float time;
	public float delta;
	EditableObservableList<TimeSource.TimeSourceListener> listeners = new EditableListImpl<TimeSource.TimeSourceListener>();

	@Override
	public final float getTime() {
		return time;
	}

	@Override
	public final float getTimeStep() {
		return delta;
	}

	@Override
	public float getTimeAt(float newTime) {
		// The argument is a step, not an absolute time: 0.5 from time 2.0 gives time 2.5 and delta
		// 0.5.
		this.delta = newTime;
		this.time += newTime;

		// Listeners run after both fields are updated, so they read the new time and step.
		if (!listeners.isEmpty()) {
			for (TimeSource.TimeSourceListener l : listeners) {
				l.onTick(this);
			}
		}
		return time;

	}

	@Override
	public final EditableObservableList<TimeSource.TimeSourceListener> getListeners() {
		return listeners;
	}

}
