/*
 * Start callback that ComponentRegistry.start invokes. The helper starts the given objects in
 * array order.
 */
package cm.common.gdx.lifecycle;

public interface Startable {
	void start();
	
	final class StartableHelper {
		private static void startAll(Startable... startables) {
			for (final Startable startable : startables) {
				startable.start();
			}
		}
	}
}
