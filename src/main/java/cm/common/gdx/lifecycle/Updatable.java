/*
 * Per-frame callback that ComponentRegistry.update drives with the frame delta. The helpers
 * forward a delta and skip null entries.
 */
package cm.common.gdx.lifecycle;

public interface Updatable {
	void update(float deltaTime);
	
	final class UpdatableHelper {
		private static void updateAll(float delta, Updatable... updatables) {
			for (final Updatable updatable : updatables) {
				if (updatable != null)
					updatable.update(delta);
			}
		}

		private static void updateOne(float delta, Updatable updatable) {
			if (updatable != null)
				updatable.update(delta);
		}
	}
}
