/*
 * Declares objects that can reset their own state, plus private helpers that clear each element of
 * an array or list in order.
 */
package lorvario.util.lang.pool;

import java.util.List;

public interface Clearable {

	void clear();

	public static final class Clearables {

		private static void clearAll(Clearable... items) {
			for (Clearable clearable : items) {
				clearable.clear();
			}
		}

		private static void clearAll(List<? extends Clearable> items) {
			for (Clearable clearable : items) {
				clearable.clear();
			}
		}
	}
}
