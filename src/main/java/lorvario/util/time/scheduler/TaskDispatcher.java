/*
 * Runs queued time listeners one at a time, in the order they were added, driven by ticks of a
 * time source that it registers itself with on construction. Each tick either starts the head of
 * the queue and resets it against the source, or forwards the tick to the listener already
 * running. A listener is dropped as soon as it reports finished.
 */
package lorvario.util.time.scheduler;

import java.util.Iterator;

import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.time.TimeListener;
import lorvario.util.time.TimeListenerManager;
import lorvario.util.time.TimeSource;

public final class TaskDispatcher implements TimeListenerManager {

	EditableObservableList<TimeListener> tasks = new EditableListImpl<TimeListener>();

	TimeListener currentTask;

	TimeSource timeSource;

	public TaskDispatcher(TimeSource timeSource) {
		this.timeSource = timeSource;
		timeSource.getListeners().add(this);
	}

	@Override
	public void onTick(TimeSource timeSource) {
		if (currentTask == null) {
			synchronized (tasks) {
				if (!tasks.isEmpty()) {
					currentTask = tasks.removeAt(0);
					currentTask.reset(timeSource);
				}
			}
		}
		if (currentTask != null) {
			// Covers a listener that is finished right after reset; it is dropped without ever
			// getting a tick.
			if (currentTask.isFinished()) {
				currentTask = null;
			} else {
				currentTask.onTick(timeSource);
				if (currentTask.isFinished()) {
					currentTask = null;
				}
			}
		}
	}

	@Override
	public void addListener(TimeListener listener) {
		synchronized (tasks) {
			tasks.add(listener);
		}
	}

	@Override
	public ObservableList<TimeListener> getListeners() {
		return tasks;
	}

	@Override
	public void addListenerType(Class<? extends TimeListener> cls) {
		// removes every queued listener of the given type
		for (Iterator<TimeListener> iterator = tasks.iterator(); iterator.hasNext(); ) {
			TimeListener task = iterator.next();
			// Matches the given class and its subclasses, because the queued object's runtime
			// class is tested against it.
			if (cls.isAssignableFrom(task.getClass())) {
				tasks.remove(task);
			}
		}
	}

	@Override
	public void clearListeners() {
		synchronized (tasks) {
			tasks.clear();
		}
	}
}
