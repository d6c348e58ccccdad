/*
 * Runs system services on a three-thread scheduler, and tracks low memory against a fixed
 * threshold. Collecting garbage and cleanup both clear the injected pool registry before
 * requesting a JVM garbage collection, so the cached objects can be reclaimed.
 */
package lorvario.common.api.system.impl;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import lorvario.common.api.BaseApi;
import lorvario.context.impl.annotations.Autowired;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.pool.PoolRegistry;
import lorvario.util.thread.NamedThreadFactory;
import lorvario.common.api.system.SystemApi;

public final class SystemApiImpl extends BaseApi implements SystemApi {

	@Autowired
	public PoolRegistry cacheManager;

	ScheduledThreadPoolExecutor scheduler;

	long lowMemoryThreshold;

	public SystemApiImpl() {
		// Equals 3,145,728 bytes.
		lowMemoryThreshold = 3 * 1024 * 1024;

		scheduler = new ScheduledThreadPoolExecutor(3, new NamedThreadFactory("systemApi-scheduler-"));
	}

	/**
	 * The context calls start when it destroys the bean.
	 */
	@Override
	public final void start() {
		// shutdownNow interrupts running tasks and drops queued ones before the base start runs.
		scheduler.shutdownNow();

		super.start();
	}

	@Override
	public final void collectGarbage() {
		cacheManager.clear();
		System.gc();
	}

	@Override
	public final boolean isLowMemory() {
		Runtime rt = Runtime.getRuntime();
		// Free memory plus heap not yet allocated. For example, with max 512 MiB, total 512 MiB
		// and free 2 MiB the result is 2 MiB, below 3 MiB, so memory counts as low.
		return rt.freeMemory() + rt.maxMemory() - rt.totalMemory() < lowMemoryThreshold;
	}

	@Override
	public final boolean gcIfLowMemory() {
		// Collects only when memory is low, then returns the state after collecting; true means
		// memory is still low.
		boolean res = isLowMemory();
		if (res) {
			cacheManager.clear();
			System.gc();

			res = isLowMemory();
		}
		return res;
	}

	@Override
	public final void cleanup() {
		cacheManager.clear();
		System.gc();
	}

	@Override
	public final ScheduledThreadPoolExecutor getScheduler() {
		return scheduler;
	}

	@Override
	public final boolean isEnabled() {
		// Enabled exactly when JVM assertions are on.
		return LangUtils.isAssertionsOn();
	}

}
