/*
 * Indexed list that finds duplicates through an IndexMap built from the given comparator and
 * hasher, keeping the map and the item list in step.
 */
package lorvario.util.lang.indexed;

import java.util.Comparator;

import lorvario.util.lang.arraymap.Hasher;
import lorvario.util.lang.arraymap.IndexMap;

public final class MapIndexedList<T> extends IndexedList<T> {

	protected final IndexMap<T> index;
	
	public MapIndexedList(Comparator<T> comparator, Hasher<T> hasher) {
		index = new IndexMap<T>((byte) 0);
		index.setHasher(hasher);
		index.setComparator(comparator);
	}

	@Override
	public final int addIfAbsent(T arg) {
		int result = this.index.indexOf(arg);
		// Integer.MIN_VALUE from indexOf means the item is absent.
		if (result != Integer.MIN_VALUE) {
			// found
			++hits;
		}
		else {
			// Unlike the base class, a new item returns its assigned index (the map's current
			// nextIndex), not -1.
			result = this.index.nextIndex;
			this.index.put(arg, result);
			this.items.add(arg);
		}
		return result;
	}

	@Override
	public final void ensureCapacity(int capacity) {
		super.ensureCapacity(capacity);
		index.ensureCapacity(capacity);
	}

	@Override
	public final void clear() {
		// Both structures are cleared together so that indexes stay consistent with items.
		super.clear();
		index.clear();
	}

}
