/*
 * Checks two scheduling paths of AsyncExecutor. Runnables passed to executeConsecutive must run
 * one at a time, in submission order, on a thread named ConsecutiveAsyncThread. A runnable passed
 * to executeDelayed must run only from a later update call, on the thread that calls update, once
 * its delay has passed.
 */
package cm.common.gdx.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AsyncExecutorTest {

	@Test
	public void consecutiveTasksRunInOrderOnTheConsecutiveAsyncThread() throws InterruptedException {
		// Synchronized because the runnables add from the worker thread while the test thread
		// reads the list.
		final List<String> runs = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(3);
		for (int i = 1; i <= 3; i++) {
			final int n = i;
			AsyncExecutor.executeConsecutive(new Runnable() {
				@Override
				public void run() {
					runs.add(n + ":" + Thread.currentThread().getName());
					done.countDown();
				}
			});
		}

		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("1:ConsecutiveAsyncThread", "2:ConsecutiveAsyncThread", "3:ConsecutiveAsyncThread"), runs);
	}

	@Test
	public void delayedTaskRunsFromUpdateOnTheUpdatingThreadOnceDue() throws InterruptedException {
		final List<String> runs = new ArrayList<String>();
		AsyncExecutor executor = new AsyncExecutor();
		AsyncExecutor.executeDelayed(new Runnable() {
			@Override
			public void run() {
				runs.add(Thread.currentThread().getName());
			}
		}, 50);

		executor.update(0.016f);
		assertTrue(runs.isEmpty());

		// Sleeping 80 ms passes the 50 ms delay. After two updates the list must still hold one
		// name, so a due runnable runs only once.
		Thread.sleep(80);
		executor.update(0.016f);
		executor.update(0.016f);
		assertEquals(Arrays.asList(Thread.currentThread().getName()), runs);
	}
}
