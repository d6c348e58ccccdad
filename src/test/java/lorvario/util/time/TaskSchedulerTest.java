/*
 * Drives the scheduler, the task dispatcher and the microsecond time source by hand with getTimeAt
 * steps, so every tick is explicit. Each recorded run notes the task name and the time at which it
 * ran. The tests check run order, cancellation and how a failing task's exception reaches the
 * cleared listeners. They also check that listeners queued on a dispatcher are ticked one at a
 * time, and that whole microseconds add up exactly.
 */
package lorvario.util.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import lorvario.util.lang.Functions;
import lorvario.util.time.scheduler.BaseTimeSource;
import lorvario.util.time.scheduler.MicroTimeSource;
import lorvario.util.time.scheduler.TaskDispatcher;

import org.junit.Before;
import org.junit.Test;

public class TaskSchedulerTest {

	private final List<String> ran = new ArrayList<String>();
	private final lorvario.util.time.scheduler.TaskScheduler scheduler = new lorvario.util.time.scheduler.TaskScheduler();
	/**
	 * Shared clock: getTimeAt(step) advances it by step and ticks whatever is bound to it, and
	 * record reads getTime() from it.
	 */
	private final BaseTimeSource time = new BaseTimeSource();

	private Runnable record(final String name) {
		return new Runnable() {
			@Override
			public void run() {
				ran.add(name + "@" + time.getTime());
			}
		};
	}

	@Before
	public void bind() {
		// Binding before every test makes each getTimeAt call on time also tick the scheduler.
		scheduler.bind(time);
	}

	@Test
	public void tasksRunOnTheTickThatReachesTheirTimeInTimeOrder() {
		// schedule takes an absolute time and scheduleAfter a delay from now (0 + 0.5). Ticks of
		// 0.5, 1 and 1 bring the time to 0.5, 1.5 and 2.5, so the tasks due at 1 run on the tick
		// that reaches 1.5, in the order they were scheduled.
		scheduler.schedule(record("late"), 2f);
		scheduler.schedule(record("first"), 1f);
		scheduler.schedule(record("second"), 1f);
		scheduler.scheduleAfter(record("after"), 0.5f);

		time.getTimeAt(0.5f);
		assertEquals("[after@0.5]", ran.toString());
		time.getTimeAt(1f);
		assertEquals("[after@0.5, first@1.5, second@1.5]", ran.toString());
		time.getTimeAt(1f);
		assertEquals("[after@0.5, first@1.5, second@1.5, late@2.5]", ran.toString());
		// Tasks that have run are expected to be removed from the scheduler.
		assertTrue(scheduler.getTasks().isEmpty());
	}

	@Test
	public void cancelledTaskNeverRuns() {
		Task task = scheduler.schedule(record("cancelled"), 1f);
		assertTrue(task.hasStatus(Task.Status.PENDING));
		task.cancel();
		time.getTimeAt(2f);
		assertTrue(ran.isEmpty());
	}

	@Test
	public void failingTaskIsHandedToTheClearedListeners() {
		final List<Exception> errors = new ArrayList<Exception>();
		// Listeners on onCleared receive each task as it leaves the scheduler; getException
		// carries what its run threw.
		scheduler.onCleared().add(new Functions.Consumer<Task>() {
			@Override
			public void accept(Task task) {
				errors.add(task.getException());
			}
		});
		final IllegalStateException failure = new IllegalStateException("boom");
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				throw failure;
			}
		}, 0f);
		// Due at the same time as the failing task, this one is still expected to run after it.
		scheduler.schedule(record("next"), 0f);
		// A tick of zero still runs the tasks due at time 0.
		time.getTimeAt(0f);
		assertEquals(1, errors.size());
		assertSame(failure, errors.get(0));
		assertEquals("[next@0.0]", ran.toString());
	}

	private TimeListener ticking(final String name, final int ticks) {
		return new TimeListener.SimpleTimeListener() {
			int count;

			@Override
			public void onTick(TimeSource timeSource) {
				ran.add(name);
				// finished is inherited from SimpleTimeListener; it becomes true on the listener's
				// ticks-th tick.
				finished = ++count == ticks;
			}
		};
	}

	@Test
	public void dispatcherTicksQueuedListenersOneAfterAnother() {
		TaskDispatcher dispatcher = new TaskDispatcher(time);
		dispatcher.addListener(ticking("a", 2));
		dispatcher.addListener(ticking("b", 1));
		// Four ticks: a takes ticks 1 and 2, b starts only after a finishes and takes tick 3, and
		// tick 4 finds the queue empty.
		for (int i = 0; i < 4; i++) {
			time.getTimeAt(0.1f);
		}
		assertEquals("[a, a, b]", ran.toString());
		assertTrue(dispatcher.getListeners().isEmpty());
	}

	@Test
	public void microTimeSourceCountsWholeMicroseconds() {
		MicroTimeSource micro = new MicroTimeSource();
		for (int i = 0; i < 1000; i++) {
			// The test expects the sum to land exactly on 1,000,000 microseconds and 1.0 with zero
			// delta. Adding 0.001f a thousand times in float would not guarantee that.
			micro.getTimeAt(0.001f);
		}
		assertEquals(1000000L, micro.elapsedMicros);
		assertEquals(1f, micro.getTime(), 0);
		assertFalse(micro.getTimeStep() == 0);
	}
}
