/*
 * Hands out items from a fixed array so that each position is claimed once before any repeats. The
 * claimed array marks used positions and is cleared once every entry is set. nextItem draws a
 * candidate through ErrorLog.pickRandom and finds its position by identity. It keeps drawing until
 * it lands on an unclaimed position, then marks that position and returns the item.
 */
package cm.common.util.debug;

import cm.common.util.array.ArrayUtils;

public class UniquePicker<T> {

    private final T[] items;
    private final boolean[] claimed;

    @SafeVarargs
    private UniquePicker(T... items) {
        this.items = items;
        claimed = new boolean[items.length];
    }

    private T nextItem() {
        int taken = ArrayUtils.countTrue(claimed);
        if (taken == claimed.length) {
            ArrayUtils.fillBooleans(false, claimed);
        }
        boolean ok = false;
        T item = null;
        int index = Integer.MIN_VALUE;
        do {
            if (index != Integer.MIN_VALUE && !claimed[index]) {
                ok = true;
                claimed[index] = true;
            } else {
                item = ErrorLog.pickRandom(items);
                index = ArrayUtils.indexOfIdentity(items, item);
                assert index >= 0;
                // Scans forward from the first identity match for an unclaimed slot holding the
                // same object, so an item stored more than once has each of its copies claimed in
                // turn.
                for (int i = index; i < items.length; i++) {
                    if (items[i] == item && !claimed[i]) {
                        index = i;
                        break;
                    }
                }
            }
        } while (!ok);
        return item;
    }
}
