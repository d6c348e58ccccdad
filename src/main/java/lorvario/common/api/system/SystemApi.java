/*
 * Declares the system services: garbage collection, low-memory checks, cleanup and a shared
 * scheduler.
 */
package lorvario.common.api.system;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import lorvario.common.api.Api;

public interface SystemApi extends Api {

	boolean isEnabled();

	void collectGarbage();

	boolean isLowMemory();

	boolean gcIfLowMemory();

	void cleanup();

	ScheduledThreadPoolExecutor getScheduler();
}
