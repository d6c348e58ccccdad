/*
 * Routes work and errors to the UI thread and reports whether the caller is on it.
 */
package lorvario.common.api.view;

public interface ViewDispatcher {

	void reportError(Throwable ex);

	void runOnUiThread(Runnable runnable);

	boolean isUiThread();
}
