/*
 * Indexed list that detects duplicates with a comparator instead of equals, using a linear scan
 * over all stored items.
 */
package lorvario.util.lang.indexed;

import java.util.Comparator;

public final class ComparatorIndexedList<T> extends IndexedList<T> {

	private final Comparator<T> comparator;
	
	public ComparatorIndexedList(Comparator<T> comparator) {
		super();
		this.comparator = comparator;
	}

	@Override
	public final int addIfAbsent(T arg) {
		int size = items.size();
		for (int index = 0; index < size; ++index) {
			// A zero comparison counts as a duplicate, so it counts a hit and returns the existing
			// index; a new item is appended and -1 is returned.
			if (comparator.compare(arg, items.get(index)) == 0) {
				++hits;
				return index;
			}
		}
		items.add(arg);
		return -1;
	}

}
