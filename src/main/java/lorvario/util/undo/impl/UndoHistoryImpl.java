/*
 * Keeps actions in an observable list and holds the current one in a mutable value; nothing
 * current means every action is undone. addAction cuts off every action after the current one,
 * appends the new one and makes it current. undo reverts the current action and steps back through
 * history.previous. redo performs the next action and makes it current. After each change,
 * setCurrent refreshes both flags, and undo and redo check these flags before acting.
 */
package lorvario.util.undo.impl;

import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.undo.UndoHistory;
import lorvario.util.undo.UndoableAction;

public class UndoHistoryImpl extends LoggingBase implements UndoHistory {


	final EditableObservableList<UndoableAction> history = new EditableListImpl<UndoableAction>(); 
	
	final MutableValue<UndoableAction> currentItem = new MutableValue.ValueBase<UndoableAction>();

	int currentIndex = -1;

	final MutableValue<Boolean> canUndoState = new MutableValue.ValueBase<Boolean>(false);

	final MutableValue<Boolean> canRedoState = new MutableValue.ValueBase<Boolean>(false);
	
	@Override
	public final void addAction(UndoableAction action) {
		UndoableAction current = currentItem.getValue();
		// With nothing current the index counts as -1, so truncation removes every action.
		int currentIndex = current == null ? -1 : history.indexOf(current);
		assert current == null || currentIndex >= 0;
		// With history [a, b, c] and a current (index 0), c then b are removed, so adding d leaves
		// [a, d] and the old redo path is lost.
		if (history.size() > (currentIndex+1)) {
			do {
				int lastIndex = history.size() - 1;
				history.removeAt(lastIndex);
			}
			while (history.size() > (currentIndex+1)); 
		}
		// The action is recorded but not performed here; the caller applies it.
		history.add(action);
		setCurrent(action);
	}
	
	@Override
	public final ObservableList<UndoableAction> getHistory() {
		return history;
	}

	@Override
	public final ObservableValue<UndoableAction> observeCurrent() {
		return currentItem;
	}

	@Override
	public final ObservableValue<Boolean> observeCanUndo() {
		return canUndoState;
	}
	
	@Override
	public final ObservableValue<Boolean> observeCanRedo() {
		return canRedoState;
	}
	
	/**
	 * Throws IllegalStateException when the flag is false, so undo or redo never runs on an empty
	 * position.
	 */
	private static void checkEnabled(MutableValue<Boolean> enabled) {
		boolean b = enabled.getValue();
		if (!b) {
			throw new IllegalStateException();
		}
	}
	
	@Override
	public final void undo() {
		checkEnabled(canUndoState);
		UndoableAction old = currentItem.getValue();
		assert old != null;
		old.revert();
		// setCurrent recomputes both flags from this result; a null result leaves nothing current
		// and disables undo.
		UndoableAction prev = history.previous(old);
		setCurrent(prev);
	}

	/**
	 * currentItem must be updated first, because getNextAction reads it to decide the redo flag.
	 */
	private void setCurrent(UndoableAction next) {
		currentItem.update(next);
		canUndoState.update(next != null);
		UndoableAction next2 = getNextAction();
		canRedoState.update(next2 != null);
	}

	@Override
	public final void redo() {
		checkEnabled(canRedoState);
		// Nothing current means the first action is next, so redo after undoing everything replays
		// from the start.
		UndoableAction old = getNextAction();
		assert old != null;
		old.perform();
		UndoableAction prev = old;
		setCurrent(prev);
	}

	// action after the current one, or the first one when nothing is current
	private UndoableAction getNextAction() {
		UndoableAction old = currentItem.getValue();
		UndoableAction next;
		if (old == null) {
			if (history.isEmpty()) {
				next = null;
			}
			else {
				next = history.get(0);
			}
		}
		else {
			// Next relative to the current action's place in the list.
			next = history.next(old);
		}
		return next;
	}
	
	@Override
	public final boolean canUndo() {
		return canUndoState.getValue();
	}
	
	@Override
	public final boolean canRedo() {
		return canRedoState.getValue();
	}
	
	
	
}
