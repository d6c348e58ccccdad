/*
 * Checks that MultiInputProcessor offers a key to its processors in list order and stops at the
 * first one that reports it handled.
 */
package cm.common.gdx.api.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MultiInputProcessorTest {

	/**
	 * Records each keyDown it receives as "name keycode" in the shared list and returns its fixed
	 * handles flag.
	 */
	static class Handler extends InputAdapter {
		final String name;
		final boolean handles;
		final List<String> calls;

		Handler(String name, boolean handles, List<String> calls) {
			this.name = name;
			this.handles = handles;
			this.calls = calls;
		}

		@Override
		public boolean keyDown(int keycode) {
			calls.add(name + " " + keycode);
			return handles;
		}
	}

	@Test
	public void keyGoesToProcessorsInOrderUntilOneHandlesIt() {
		List<String> calls = new ArrayList<String>();
		MultiInputProcessor group = new MultiInputProcessor();
		group.add(new Handler("second", true, calls));
		group.add(new Handler("third", true, calls));
		// insertFirst puts the non-handling processor ahead of the two already added.
		group.insertFirst(new Handler("first", false, calls));

		assertTrue(group.keyDown(4));
		// "third" never sees the key, because "second" returned true.
		assertEquals(Arrays.asList("first 4", "second 4"), calls);
	}
}
