/*
 * Index variant that finds items through an ObjectIntMap using the given hash provider and
 * comparator, keeping that map and the item list in step.
 */
package cm.common.cache;

import cm.common.util.impl.Countable;
import cm.common.util.impl.ObjectIntMap;

import java.util.Comparator;

public final class HashIndex<T> extends BaseIndex<T> {

	protected final ObjectIntMap<T> table = new ObjectIntMap<T>((byte) 0);

	private HashIndex(Comparator<T> comparator, Countable<T> hashProvider) {
		super();
		table.setHashProvider(hashProvider);
		table.setComparator(comparator);
	}

	@Override
	public final int indexOf(T item) {
		int index = table.get(item);
		// The map answers Integer.MIN_VALUE for a missing key.
		if (index != Integer.MIN_VALUE) {
			hits++;
		}
		else {
			// Unlike the base class, a new item returns its real index, the map size before
			// insertion; the third distinct item gets 2.
			index = table.size;
			table.put(item, index);
			items.add(item);
		}
		return index;
	}

	@Override
	public final void reserve(int size) {
		super.reserve(size);
		table.ensureCapacity(size);
	}

	@Override
	public final void clear() {
		super.clear();
		table.clear();
	}

}
