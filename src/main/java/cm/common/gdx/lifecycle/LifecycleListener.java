/*
 * Callbacks that ComponentRegistry forwards from GameApp's lifecycle to each registered listener.
 */
package cm.common.gdx.lifecycle;

public interface LifecycleListener {
	void create();

	void resize(int width, int height);

	void pause();

	void resume();

	void dispose();
}
