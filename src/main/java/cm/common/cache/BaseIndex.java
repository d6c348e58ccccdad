/*
 * Keeps a growing list of distinct items, each identified by its position, and counts how many
 * lookups found an item already present; subclasses change how a match is found.
 */
package cm.common.cache;

import java.util.ArrayList;

public class BaseIndex<T> {

	protected final ArrayList<T> items = new ArrayList<T>(128);
	protected int hits = 0;

	public int indexOf(T item) {
		int index = items.indexOf(item);
		if (index < 0) {
			items.add(item);
		}
		else {
			hits++;
		}
		// A new item is appended and gets -1, so its index is the previous size; a repeat returns
		// its existing position.
		return index;
	}

	public void reserve(int size) {
		items.ensureCapacity(size);
	}

	private int hitCount() {
		return hits;
	}

	public final T get(int value) {
		return value < 0 || value >= items.size() ? null : items.get(value);
	}

	public void clear() {
		items.clear();
		hits = 0;
	}
}
