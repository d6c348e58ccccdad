/*
 * Append-only list that stores each distinct item once and counts repeated additions in hits;
 * clear resets both.
 */
package lorvario.util.lang.indexed;

import java.util.ArrayList;

import lorvario.util.lang.pool.Clearable;

public class IndexedList<T> implements Clearable {

	protected final ArrayList<T> items;

	protected int hits;
	
	public IndexedList() {
		items = new ArrayList<T>(128);
	}

	
	/**
	 * Returns the existing index on a hit, or -1 after appending. For example, adding a, b, a
	 * yields -1, -1, 0, and hits becomes 1.
	 */
	public int addIfAbsent(T arg) {
		int index = items.indexOf(arg);
		if (index < 0) {
			items.add(arg);
		}
		else {
			//found
			++hits;
		}
		return index;
	}

	public void ensureCapacity(int size) {
		items.ensureCapacity(size);
	}

	private int getHits() {
		return hits;
	}

	public final T getAt(int index) {
		// An index out of range gives null rather than throwing.
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	@Override
	public void clear() {
		items.clear();
		hits = 0;
	}

}
