/*
 * Acts as the single libGDX input processor and passes each input event along an ordered list of
 * child processors. create installs this object with Gdx.input and captures the back key, and
 * dispose clears the list and uninstalls it. Each event goes to the children in list order and
 * stops at the first that returns true, so insertFirst gives a processor first claim on events.
 * Touch events from pointers other than 0 are skipped while enabled is false, which is the field's
 * default.
 */
package cm.common.gdx.api.input;

import cm.common.gdx.lifecycle.GdxLifecycle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public final class MultiInputProcessor extends GdxLifecycle implements InputProcessorGroup {

	private Array<InputProcessor> processors = new Array<>(4);
	// when false, touch events of pointers other than the first one are ignored
	private boolean enabled;

	@Override
	public final void create() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public final void dispose() {
		processors.clear();
		Gdx.input.setInputProcessor(null);
	}
	
	// **************** SERVICE **************** //

	@Override
	public final void insertFirst(InputProcessor processor) {
		// The processor at index 0 sees each event first and can stop it from reaching the rest.
		processors.insert(0, processor);
	}
	
	@Override
	public final void removeAt(int index) {
		processors.removeIndex(index);
	}

	@Override
	public final void add(InputProcessor processor) {
		processors.add(processor);
	}

	@Override
	public final void remove(InputProcessor processor) {
		processors.removeValue(processor, true);
	}
	
	@Override
	public final int size() {
		return processors.size;
	}
	
	@Override
	public final Array<InputProcessor> getProcessors() {
		return processors;
	}
	
	@Override
	public final boolean keyDown(int keycode) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (processors.get(i).keyDown(keycode)) {
				return true;
			}
		}
		return false;
	}

	
	@Override
	public final boolean keyUp(int keycode) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (processors.get(i).keyUp(keycode)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (processors.get(i).keyTyped(character)) {
				return true;
			}
		}
		return false;
	}
	
	// **************** TOUCH_LISTENER **************** //
	
	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		for (int i = 0, n = processors.size; i < n; i++) {
			// While enabled is false and pointer is not 0, every iteration skips, so the method
			// returns false without calling any processor.
			if (!enabled && pointer != 0) {
				continue;
			}
			if (processors.get(i).touchDown(screenX, screenY, pointer, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (!enabled && pointer != 0) {
				continue;
			}
			if (processors.get(i).touchUp(screenX, screenY, pointer, button)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (!enabled && pointer != 0) {
				continue;
			}
			if (processors.get(i).touchDragged(screenX, screenY, pointer)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (processors.get(i).mouseMoved(screenX, screenY)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final boolean scrolled(float amountX, float amountY) {
		for (int i = 0, n = processors.size; i < n; i++) {
			if (processors.get(i).scrolled(amountX, amountY)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void setEnabled(boolean value) {
		enabled = !value;
	}
	
	
}
