package lorvario.util.undo;

/**
 * A change that can be applied and reversed by an undo history.
 */
public interface UndoableAction {
	
	void perform();
	
	void revert();
	
}
