/*
 * Text input listener whose callbacks do nothing; subclasses may override input.
 */
package cm.common.gdx.api.input;

import com.badlogic.gdx.Input;

public class TextInputAdapter implements Input.TextInputListener {
	@Override
	public void input(String text) {
	}

	@Override
	public final void canceled() {
	}
}
