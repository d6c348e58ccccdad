/*
 * Declares a single no-argument reset operation; each implementor decides what it clears.
 */
package lorvario.xstream;

public interface Resettable {
	
	void reset();
	
}
