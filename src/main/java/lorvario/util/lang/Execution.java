/*
 * Contract for cooperatively controlling a task: controller threads request pause, resume or
 * finish, and the task calls checkpoint where those requests take effect. DefaultExecution
 * publishes its state in a MutableValue and hands out a mirror of it. It also keeps a separate
 * pending request that only checkpoint turns into the published state. start runs the callback on
 * the calling thread, showing RUNNING while it runs and FINISHED afterwards.
 */
package lorvario.util.lang;

import java.util.concurrent.Executor;

import lorvario.util.lang.Functions.Consumer;

/**
 * Controls the flow of a task that can be started, paused, resumed and finished.
 */

public interface Execution {

	public static enum State {
		READY, RUNNING, PAUSED, FINISHED
	}

	/**
	 * Thrown by checkpoint once finish has been requested. start does not catch it, so it reaches
	 * start's caller after the state is set to FINISHED.
	 */
	public static class StopException extends RuntimeException {
		private static final long serialVersionUID = 7896748063899848428L;
	}

	public MutableValue<State> stateHolder();

	public void startOn(Executor executor);

	public void checkpoint() throws StopException;

	public void start();

	public void pause();

	public void resume();

	public void finish();

	public boolean isIdle();

	public boolean isActive();

	public boolean isRunning();

	public boolean isPaused();

	public static final class DefaultExecution implements Runnable, Execution {
		public DefaultExecution() {
		}

		private DefaultExecution(Consumer<Execution> callback) {
			this.callback = callback;
		}

		public Consumer<Execution> callback;
		/**
		 * The real holder is written only by setState. stateHolder() returns the mirror in
		 * stateView instead of this object.
		 */
		MutableValue<State> stateHolder = new MutableValue.ValueBase<Execution.State>(State.READY);
		MutableValue<State> stateView = new MutableValue.ValueMirror<Execution.State>(stateHolder);

		/**
		 * Pending request written by requestState and consumed by checkpoint; null means nothing
		 * is pending.
		 */
		State state;

		private void checkState(boolean condition) {
			if (!condition)
				throw new IllegalStateException(stateHolder.getValue().toString());
		}

		private void setState(State newState) {
			// Publishing the same state twice is ruled out. The checkState calls in pause, resume
			// and finish already reject such transitions, for example resume while RUNNING.
			assert stateHolder.getValue() != newState;
			stateHolder.update(newState);
		}

		/**
		 * The notify wakes a task thread that is waiting inside checkpoint after publishing
		 * PAUSED.
		 */
		private void requestState(State newState) {
			state = newState;
			synchronized (this) {
				this.notify();
			}
		}

		private static Execution create(Consumer<Execution> callback) {
			Execution execution = new DefaultExecution(callback);
			execution.start();
			return execution;
		}

		@Override
		public final MutableValue<State> stateHolder() {
			return stateView;
		}

		@Override
		public final void checkpoint() throws StopException {
			// Trace: pause() while RUNNING stores PAUSED. The next checkpoint publishes PAUSED and
			// waits. resume() stores RUNNING and notifies, and the recursive checkpoint then
			// publishes RUNNING and returns. finish() while PAUSED instead leads the recursive
			// call to throw StopException.
			synchronized (this) {
				if (state != null) {
					State newState = state;
					state = null;
					setState(newState);
					switch (newState) {
						case PAUSED:
							synchronized (this) {
								try {
									this.wait();
								}
								catch (InterruptedException e) {
									// An interrupt restores the interrupt flag and is treated as a
									// finish request, so the recursive checkpoint below throws
									// StopException.
									Thread.currentThread().interrupt();
									state = State.FINISHED;
								}
							}
							checkpoint();
							break;
						case RUNNING:
							return;
						case FINISHED:
							throw new StopException();
						default:
							throw new RuntimeException("Unexpected requested state:" + state);
					}
				}
			}
		}

		@Override
		public final void start() {
			// Starting again from FINISHED is allowed, so one instance can run its callback
			// repeatedly. Clearing state discards any request left over from the previous run.
			State currentState = stateHolder.getValue();
			boolean canStart = currentState == State.READY || currentState == State.FINISHED;
			checkState(canStart);
			state = null;
			setState(State.RUNNING);
			try {
				// The callback must be assigned before start.
				callback.accept(this);
			}
			finally {
				// The finally block ensures FINISHED is published even when the callback throws.
				// The check skips the update when the state is already FINISHED, which setState's
				// assertion requires.
				if (stateHolder.getValue() != State.FINISHED)
					setState(State.FINISHED);
			}
		}

		@Override
		public final void startOn(Executor executor) {
			// The executor's thread ends up in run, which simply calls start.
			executor.execute(this);
		}

		@Override
		public final void pause() {
			checkState(stateHolder.getValue() == State.RUNNING);
			requestState(State.PAUSED);
		}

		@Override
		public final void resume() {
			checkState(stateHolder.getValue() == State.PAUSED);
			requestState(State.RUNNING);
		}

		@Override
		public final void finish() {
			checkState(stateHolder.getValue() == State.RUNNING || stateHolder.getValue() == State.PAUSED);
			requestState(State.FINISHED);
		}

		@Override
		public final boolean isIdle() {
			State st = stateHolder.getValue();
			return st == State.READY || st == State.FINISHED;
		}

		@Override
		public final boolean isActive() {
			return stateHolder.getValue() == State.RUNNING || stateHolder.getValue() == State.PAUSED;
		}

		@Override
		public final boolean isRunning() {
			return stateHolder.getValue() == State.RUNNING;
		}

		@Override
		public final boolean isPaused() {
			return stateHolder.getValue() == State.PAUSED;
		}

		/**
		 * {@link #start()} method wrapper (to be able to use execution as Runnable)
		 */
		@Override
		public final void run() {
			start();
		}
	}

}
