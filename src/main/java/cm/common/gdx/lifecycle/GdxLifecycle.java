package cm.common.gdx.lifecycle;

/**
 * Empty LifecycleListener for services that override only the callbacks they need.
 */
public abstract class GdxLifecycle implements LifecycleListener {
	@Override
	public void create() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
