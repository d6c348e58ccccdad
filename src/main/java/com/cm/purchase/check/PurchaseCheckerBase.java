/*
 * Holds what the purchase checkers share: the service host and port, read from system properties
 * with fixed defaults, and an executor. createExecutor makes a cached thread pool whose threads
 * come from GpcThreadFactory and report uncaught exceptions through UncaughtExceptionLogger.
 */
package com.cm.purchase.check;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

class PurchaseCheckerBase {
	
	/**
	 * Service host; the setting purchase.check.host, when given, replaces it (runs point it at 127.0.0.1).
	 */
	protected static final String serverHost = System.getProperty("purchase.check.host", "pluto.purchase-check.example");
	
	/**
	 * Service port; the setting purchase.check.port, when given, replaces it.
	 */
	protected static final int serverPort = Integer.getInteger("purchase.check.port", 21212);
	
	/**
	 * Left null until a subclass assigns it, as PurchaseCheckerAsync does from createExecutor.
	 */
	protected ExecutorService executor;
	
	protected static ExecutorService createExecutor() {
		ExecutorService exec = Executors.newCachedThreadPool();
		// Executors.newCachedThreadPool returns a ThreadPoolExecutor, so the factory is set and
		// every thread created afterwards uses it.
		if(exec instanceof ThreadPoolExecutor) {
			((ThreadPoolExecutor) exec).setThreadFactory(new GpcThreadFactory());
		}
		return exec;
	}
	
	/**
	 * Create threads with same priority and log unhandled exceptions.
	 */
	static final class GpcThreadFactory implements ThreadFactory {
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;
		GpcThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null)? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
			// Each factory takes the next pool number, so the first factory's first thread is
			// named gpc-1-thread-1 and the second factory's first thread is named gpc-2-thread-1.
			namePrefix = "gpc-" + poolNumber.getAndIncrement() + "-thread-";
		}
		@Override
		public final Thread newThread(Runnable runnable) {
			// A stack size of 0 leaves the choice to the VM; each thread is then forced to
			// non-daemon and normal priority, whatever the creating thread had.
			Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0L);
			thread.setUncaughtExceptionHandler(new UncaughtExceptionLogger());
			if(thread.isDaemon()) {
				thread.setDaemon(false);
			}
			if(thread.getPriority() != Thread.NORM_PRIORITY) {
				thread.setPriority(Thread.NORM_PRIORITY);
			}
			return thread;
		}
	}
	
	static final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
		@Override
		public final void uncaughtException(Thread thread, Throwable error) {
			PurchaseCheckLogger.warn(">-- UNCAUGHT EXCEPTION --------------------------------------------->");
			PurchaseCheckLogger.warn(error.getClass().getCanonicalName() + ": " + error.getMessage());
			PurchaseCheckLogger.warn("Caught on " + thread.getId() + " " + thread.getName(), error);
			PurchaseCheckLogger.warn("<-- UNCAUGHT EXCEPTION ---------------------------------------------<");
		}
	}
}
