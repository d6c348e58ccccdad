/*
 * Describes an ordered group of input processors that can be added, inserted at the front, removed
 * by value or index, and enabled or disabled.
 */
package cm.common.gdx.api.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public interface InputProcessorGroup extends InputProcessor {

	public int size();
	
	public void removeAt(int index);

	public void insertFirst(InputProcessor processor);
	
	public void setEnabled(boolean enabled);

	public Array<InputProcessor> getProcessors();
	
	public void add(InputProcessor processor);

	public void remove(InputProcessor processor);

}
