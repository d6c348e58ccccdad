package lorvario.util.undo;

import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.ObservableList;

/**
 * Keeps a linear history of undoable actions with a current position. Exposes observable current,
 * can-undo and can-redo values next to undo, redo and add.
 */
public interface UndoHistory {

	ObservableList<UndoableAction> getHistory();
	
	void addAction(UndoableAction action);
	
	ObservableValue<UndoableAction> observeCurrent();
	
	ObservableValue<Boolean> observeCanUndo();
	
	void undo();
	
	void redo();
	
	boolean canUndo();
	
	ObservableValue<Boolean> observeCanRedo();

	boolean canRedo();
	
}
