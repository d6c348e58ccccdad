/*
 * Runs runnables at given times of a bound time source. schedule takes a task from a pool, sets
 * its time, runnable and PENDING status, and inserts it into a list kept sorted by time. Each tick
 * then removes, runs and returns to the pool every task whose time has been reached, moving its
 * status to RUNNING and then FINISHED. The sorted list is guarded by its own monitor while
 * runnables run outside it, and runNow blocks its caller until its task finishes.
 */
package lorvario.util.time.scheduler;

import lorvario.util.lang.Bindable.BindableValue;
import lorvario.util.lang.Functions.Consumer;
import lorvario.util.lang.Functions.Supplier;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.pool.impl.ObjectPool;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.time.Task;
import lorvario.util.time.Task.Status;
import lorvario.util.time.TimeSource;

public class TaskScheduler extends BindableValue<TimeSource> implements lorvario.util.time.TaskScheduler, TimeSource.TimeSourceListener {

	/**
	 * Queue of pending tasks in nondecreasing time order; tasks with equal times keep the order
	 * they were scheduled in.
	 */
	final EditableObservableList<ScheduledTask> sortedTasks = new EditableListImpl<ScheduledTask>();

	ObjectPool<ScheduledTask> taskPool = new ObjectPool<ScheduledTask>(new Supplier<ScheduledTask>() {
		@Override
		public ScheduledTask get() {
			return new ScheduledTask(TaskScheduler.this);
		}
	});

	/**
	 * Consumers told about each task whose runnable threw; exposed through onCleared.
	 */
	EditableObservableList<Consumer<Task>> listeners = new EditableListImpl<Consumer<Task>>();

	public TaskScheduler() {
	}

	private TaskScheduler(TimeSource timeSource) {
		this();
		bind(timeSource);
	}

	@Override
	protected void onBind(TimeSource timeSource) {
		timeSource.getListeners().add(this);
	}

	private void attachTo(TimeSource timeSource) {
		timeSource.getListeners().add(this);
	}

	private void runTask(ScheduledTask task) {
		assert task.statusHolder.getValue() == Status.PENDING;

		// Holding the task's monitor while it runs makes removeTask's status check, which takes
		// the same monitor, wait until the run and the FINISHED update are over.
		synchronized (task) {
			task.statusHolder.update(Status.RUNNING);

			try {
				task.runnable.run();
			} catch (Exception e) {
				log.error("Failed to execute task: %s", e, task);
				task.error = e;
				if (!this.listeners.isEmpty()) {
					for (Consumer<Task> l : this.listeners) {
						l.accept(task);
					}
				}
			} finally {
				// FINISHED is set whether or not the runnable threw, and that update is what wakes
				// the waiter in runNow.
				task.statusHolder.update(Status.FINISHED);
			}
		}

	}

	private boolean isEmpty() {
		return sortedTasks.isEmpty();
	}

	@Override
	public ObservableList<Task> getTasks() {
		return (ObservableList) this.sortedTasks;
	}

	@Override
	public Task schedule(final Runnable runnable, final float time, final Consumer<Task> listener) {
		final ScheduledTask task = taskPool.acquire();
		assert task != null;

		if (listener != null) {
			// The listener is attached before the status is set to PENDING, so it is registered
			// for that update and every later one, not just completion.
			final ObservableValue.ChangeListener.ChangeAdapter taskListener = new ObservableValue.ChangeListener.ChangeAdapter<Status>() {
				@Override
				public void onChanged(ObservableValue<Status> value, Status oldValue, Status newValue) {
					listener.accept(task);
				}
			};

			task.statusHolder.getListeners().add(taskListener);

		}

		task.time = time;
		task.runnable = runnable;
		task.statusHolder.update(Status.PENDING);

		synchronized (sortedTasks) {
			// keep the list ordered by time, inserting after tasks with equal time
			boolean isInserted = false;
			// Scans from the end and inserts after the last task whose time is at or below the new
			// one: with times 1, 2, 2, 5 and a new 2, the scan stops at index 2 and inserts at 3.
			for (int i = sortedTasks.size() - 1; i >= 0; i--) {
				final ScheduledTask t = sortedTasks.get(i);
				if (t.time <= task.time) {
					isInserted = true;
					sortedTasks.insert(task, i + 1);
					break;
				}
			}
			// No queued task is due at or before the new time, so the new task goes first; this
			// also covers an empty queue.
			if (!isInserted) {
				sortedTasks.insert(task, 0);
			}

			assert getAllElements();
		}

		return task;
	}

	private boolean getAllElements() {
		boolean result;
		ScheduledTask prev = null;
		int idx = 0;

		result = true;
		while (idx < sortedTasks.size()) {
			final ScheduledTask current = sortedTasks.get(idx);
			if (prev != null && prev.time > current.time) {
				result = false;
				break;
			}
			prev = current;
			idx++;
		}
		return result;
	}

	@Override
	public boolean cancel(Task task) {
		final ScheduledTask scheduledTask = (ScheduledTask) task;
		if (task.isCancelled()) {
			throw new IllegalStateException();
		}
		synchronized (sortedTasks) {
			final boolean hit = sortedTasks.remove(scheduledTask);


			// Only a task still in the queue goes back to the pool; a task already taken off by
			// onTick is released there after it runs.
			if (hit) {
				taskPool.release(scheduledTask);
			}

			assert getAllElements();
			return hit;
		}
	}

	@Override
	public Task schedule(Runnable runnable) {
		return schedule(runnable, getValue().getTime(), null);
	}

	@Override
	public Task schedule(Runnable runnable, float atTime) {
		return schedule(runnable, atTime, null);
	}

	@Override
	public Task scheduleAfter(Runnable runnable, float afterTime) {
		// Relative delay: at time 10 with afterTime 2.5, the task is due at 12.5.
		return schedule(runnable, getValue().getTime() + afterTime, null);
	}

	@Override
	public void onTick(TimeSource timeSource) {
		if (sortedTasks.isEmpty()) {
			return;
		}

		// The time is read once, so every task in this tick is checked against the same cutoff.
		final float time = timeSource.getTime();

		// Takes one due task at a time under the lock and runs it outside the lock, so other
		// threads can schedule while it runs; any task added during a run that is already due also
		// runs in this tick.
		while (true) {
			ScheduledTask task = null;

			synchronized (sortedTasks) {
				if (sortedTasks.isEmpty()) {
					task = null;
				} else {
					task = sortedTasks.get(0);
				}

				if (task != null && task.time <= time) {
					sortedTasks.remove(task);

					assert getAllElements();
				} else {
					task = null;
				}
			}

			if (task != null) {
				runTask(task);
				taskPool.release(task);
			} else {
				break;
			}
		}

	}

	@Override
	public void runNow(Runnable runnable) {
		// Schedules for the current time, blocks until the waiter sees FINISHED, then rethrows any
		// exception the runnable threw.
		CompletionWaiter c = new CompletionWaiter();
		schedule(runnable, getValue().getTime(), c);

		synchronized (c) {
			if (!c.done) {
				try {
					c.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new RuntimeException(e);
				}
			}
		}

		assert c.done;

		if (c.error != null) {
			LangUtils.rethrow(c.error);
		}
	}

	@Override
	public Task schedule(Runnable runnable, Consumer<Task> listener) {
		return schedule(runnable, getValue().getTime(), listener);
	}

	@Override
	public EditableObservableList<Consumer<Task>> onCleared() {
		return listeners;
	}

	@Override
	public void removeTask(Task task) {
		// wait until the task has finished
		final Status waitStatus = Status.FINISHED;
		ObservableValue.ChangeListener.ChangeAdapter l;
		// Returns at once when the status is null or already at or past FINISHED in Status
		// declaration order; otherwise it registers a status listener under the task's monitor and
		// waits on it, re-reading the status after each wake-up.
		synchronized (task) {
			final Status status = task.getStatusValue().getValue();
			if (status == null || status.ordinal() >= waitStatus.ordinal()) {
				return;
			}
			l = new ObservableValue.ChangeListener.ChangeAdapter<Status>() {
				@Override
				public void onChanged(ObservableValue<Status> value, Status newValue, Status oldValue) {
					if (newValue == waitStatus) {
						synchronized (this) {
							notify();
						}
					}
				}
			};
			task.getStatusValue().getListeners().add(l);
		}

		synchronized (l) {
			try {
				Status current = task.getStatusValue().getValue();
				while (current != null && current.ordinal() < waitStatus.ordinal()) {
					l.wait();
					current = task.getStatusValue().getValue();
				}
			} catch (InterruptedException ignored) {
			}
		}

	}

	private void awaitStatus(Task task, final Status waitStatus) {
		// wait until the task reaches the given status
		ObservableValue.ChangeListener.ChangeAdapter l;
		synchronized (task) {
			final Status status = task.getStatusValue().getValue();
			if (status == null || status.ordinal() >= waitStatus.ordinal()) {
				return;
			}
			l = new ObservableValue.ChangeListener.ChangeAdapter<Status>() {
				@Override
				public void onChanged(ObservableValue<Status> value, Status newValue, Status oldValue) {
					if (newValue == waitStatus) {
						synchronized (this) {
							notify();
						}
					}
				}
			};
			task.getStatusValue().getListeners().add(l);
		}

		synchronized (l) {
			try {
				l.wait();
			} catch (InterruptedException ignored) {
			}
		}

	}

	/**
	 * Completion callback for runNow: it is called on each status change but acts only on
	 * FINISHED, where it records the exception and wakes the waiting thread.
	 */
	final class CompletionWaiter implements Consumer<Task> {
		boolean done;
		Exception error;

		@Override
		public void accept(Task task) {
			if (Status.FINISHED.equals(task.getStatusValue().getValue())) {
				done = true;
				if (task.getException() != null) {
					error = task.getException();
				}
				synchronized (this) {
					notify();
				}
			}
		}
	}
}
