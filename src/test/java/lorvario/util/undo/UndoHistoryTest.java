/*
 * Checks that the undo history reverts and re-performs actions in order, drops the redo branch
 * when a new action is added, and fails when there is nothing to undo. Each action appends one
 * letter to a shared buffer, so the buffer's text shows exactly which actions are in effect.
 */
package lorvario.util.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import lorvario.util.undo.impl.UndoHistoryImpl;

import org.junit.Test;

public class UndoHistoryTest {

	private final StringBuilder text = new StringBuilder();

	/** Appends one letter; performed by the test before it is added, as an editor would. */
	private UndoableAction type(final char c) {
		UndoableAction action = new UndoableAction() {
			@Override
			public void perform() {
				text.append(c);
			}

			@Override
			public void revert() {
				// Revert removes the last character, so reverts must come in the reverse order of
				// performs for the text to stay correct.
				text.setLength(text.length() - 1);
			}
		};
		// addAction is expected not to perform the action again: after adding a and b, the text is
		// "ab", not "aabb".
		action.perform();
		return action;
	}

	@Test
	public void undoRevertsAndRedoPerformsAgain() {
		UndoHistory history = new UndoHistoryImpl();
		history.addAction(type('a'));
		history.addAction(type('b'));

		history.undo();
		assertEquals("a", text.toString());
		assertTrue(history.canRedo());
		history.undo();
		assertEquals("", text.toString());
		assertFalse(history.canUndo());

		history.redo();
		history.redo();
		assertEquals("ab", text.toString());
		assertFalse(history.canRedo());
	}

	@Test
	public void newActionDropsTheRedoBranch() {
		UndoHistory history = new UndoHistoryImpl();
		history.addAction(type('a'));
		history.addAction(type('b'));
		history.undo();
		// The undo left "a", so typing c gives "ac". The history then holds a and c only, because
		// b was dropped.
		UndoableAction c = type('c');
		history.addAction(c);

		assertEquals("ac", text.toString());
		assertEquals(2, history.getHistory().size());
		// observeCurrent's value is the latest action in effect.
		assertSame(c, history.observeCurrent().getValue());
		assertFalse(history.canRedo());
	}

	@Test
	public void actionAddedAfterUndoingAllStartsAFreshHistory() {
		UndoHistory history = new UndoHistoryImpl();
		history.addAction(type('a'));
		history.undo();
		// With every action undone, a is dropped too, so the history holds only b.
		history.addAction(type('b'));

		assertEquals(1, history.getHistory().size());
		history.undo();
		assertEquals("", text.toString());
		assertFalse(history.canUndo());
	}

	@Test
	public void undoWithNothingToUndoFails() {
		UndoHistory history = new UndoHistoryImpl();
		try {
			// An empty history is expected to throw IllegalStateException on undo.
			history.undo();
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
