/*
 * Collects at most one pending value per target and later writes them all through update, in
 * HashMap iteration order, then empties the map. Queuing the same target twice keeps only the last
 * value.
 */
package lorvario.util.lang;

import java.util.HashMap;
import java.util.Map;

final public class PendingUpdates {
    Map<MutableValue<?>, Object> pending = new HashMap();

    private <T> void addPending(MutableValue<T> target, T value) {
        pending.put(target, value);
    }

    private void applyPending() {
        for (Map.Entry<MutableValue<?>, Object> entry : pending.entrySet()) {
            ((MutableValue<Object>) entry.getKey()).update(entry.getValue());
        }
        pending.clear();
    }

}
