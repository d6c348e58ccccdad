/*
 * Pooled record for one scheduled runnable: its due time, an observable status and any exception
 * from running it. The owning scheduler sets the fields, moves the status through PENDING, RUNNING
 * and FINISHED, and orders tasks by due time through compareTo. clear wipes everything so that a
 * pooled instance can be handed out again.
 */
package lorvario.util.time.scheduler;

import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.pool.Clearable;
import lorvario.util.time.TaskScheduler;
import lorvario.util.time.Task;

public final class ScheduledTask implements Comparable, Clearable, Task {
	public Runnable runnable;

	/**
	 * A null status is what isCancelled reports as cancelled, and clear leaves it null.
	 */
	MutableValue<Status> statusHolder = new MutableValue.ValueBase<Status>();

	Exception error;

	final TaskScheduler scheduler;

	public float time;

	ScheduledTask(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}

	private int compareTime(ScheduledTask that) {
		float r = this.time - that.time;
		return r == 0 ? 0 : r < 0 ? -1 : 1;
	}

	@Override
	public void clear() {
		runnable = null;
		time = 0;
		// Listeners are removed before the status is reset, so the reset to null reaches none of
		// them.
		getStatusHolder().getListeners().clear();
		getStatusHolder().update(null);
		error = null;
	}

	@Override
	public float getProgress() {
		return time;
	}

	private MutableValue<Status> getStatusHolder() {
		return statusHolder;
	}

	@Override
	public Exception getException() {
		return error;
	}

	@Override
	public boolean isCancelled() {
		return hasStatus(null);
	}

	@Override
	public boolean isFinished() {
		return hasStatus(Status.FINISHED);
	}
	@Override
	public boolean isRunning() {
		return hasStatus(Status.RUNNING);
	}

	@Override
	public boolean hasStatus(Status status) {
		return statusHolder.getValue() == status;
	}

	@Override
	public void cancel() {
		scheduler.cancel(this);
	}

	@Override
	public ObservableValue getStatusValue() {
		return statusHolder;
	}

	@Override
	public int compareTo(Object o) {
		ScheduledTask that = (ScheduledTask) o;
		float r = this.time - that.time;
		return r == 0 ? 0 : r < 0 ? -1 : 1;
	}
}
