package cm.common.gdx.async;

import cm.common.gdx.lifecycle.Updatable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks off and on the gdx thread. executeConsecutive runs tasks one after another on the
 * single thread "ConsecutiveAsyncThread", executeAsync on a pool of background threads,
 * postRunnable on the gdx thread. Delayed tasks run on the gdx thread from update once their time
 * has come.
 */
public final class AsyncExecutor implements Updatable {
	private static final ExecutorService consecutive = Executors.newSingleThreadExecutor(daemonThreads("ConsecutiveAsyncThread"));
	private static final ExecutorService async = Executors.newCachedThreadPool(daemonThreads("AsyncThread"));
	private static final Array<DelayedTask> delayed = new Array<DelayedTask>();

	private static ThreadFactory daemonThreads(final String name) {
		return new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, name);
				thread.setDaemon(true);
				return thread;
			}
		};
	}

	public static void executeConsecutive(Runnable task) {
		consecutive.execute(task);
	}

	public static void executeAsync(Runnable task) {
		async.execute(task);
	}

	public static void postRunnable(Runnable task) {
		Gdx.app.postRunnable(task);
	}

	public static void executeDelayed(Runnable task, long millis) {
		executeAtTime(task, System.currentTimeMillis() + millis);
	}

	/**
	 * Runs the task on the gdx thread at the given System.currentTimeMillis() time.
	 */
	public static void executeAtTime(Runnable task, long timeMillis) {
		synchronized (delayed) {
			delayed.add(new DelayedTask(task, timeMillis));
		}
	}

	@Override
	public void update(float deltaTime) {
		long now = System.currentTimeMillis();
		Array<Runnable> due = null;
		synchronized (delayed) {
			for (int i = delayed.size - 1; i >= 0; i--) {
				if (delayed.get(i).time <= now) {
					if (due == null) {
						due = new Array<Runnable>();
					}
					due.insert(0, delayed.removeIndex(i).task);
				}
			}
		}
		if (due != null) {
			for (Runnable task : due) {
				task.run();
			}
		}
	}

	private static final class DelayedTask {
		final Runnable task;
		final long time;

		DelayedTask(Runnable task, long time) {
			this.task = task;
			this.time = time;
		}
	}
}
