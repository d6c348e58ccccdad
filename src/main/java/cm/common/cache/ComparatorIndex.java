/*
 * Index variant where an item matches an earlier one when the comparator returns zero, found by a
 * linear scan of the list.
 */
package cm.common.cache;

import java.util.Comparator;

public final class ComparatorIndex<T> extends BaseIndex<T> {

	private final Comparator<T> comparator;

	private ComparatorIndex(Comparator<T> comparator) {
		this.comparator = comparator;
	}

	@Override
	public final int indexOf(T item) {
		for (int i = 0, n = items.size(); i < n; i++) {
			if (comparator.compare(item, items.get(i))==0) {
				hits++;
				return i;
			}
		}
		items.add(item);
		// As in the base class, a new item is appended and reported as -1.
		return -1;
	}

}
