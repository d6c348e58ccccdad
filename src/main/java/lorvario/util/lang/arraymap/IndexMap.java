package lorvario.util.lang.arraymap;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Maps keys to int indices. Keys are matched by the hasher's hash first and then by the comparator
 * (0 means equal). indexOf reports a missing key as Integer.MIN_VALUE. nextIndex is one past the
 * highest index put so far.
 */
public final class IndexMap<T> {

	public int nextIndex;

	private Hasher<T> hasher;
	private Comparator<T> comparator;
	private Object[] keys;
	private int[] hashes;
	private int[] values;
	private int size;

	/**
	 * The byte argument only selects this constructor; its value is not read.
	 */
	public IndexMap(byte x) {
		keys = new Object[16];
		hashes = new int[16];
		values = new int[16];
	}

	public final void setHasher(Hasher<T> hasher) {
		this.hasher = hasher;
	}

	public final void setComparator(Comparator<T> comparator) {
		this.comparator = comparator;
	}

	@SuppressWarnings("unchecked")
	public final int indexOf(T key) {
		int hash = hasher.hash(key);
		for (int i = 0; i < size; i++) {
			if (hashes[i] == hash && comparator.compare(key, (T) keys[i]) == 0) {
				return values[i];
			}
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Adds the key with the given index, or gives an existing key the new index.
	 */
	@SuppressWarnings("unchecked")
	public final void put(T key, int index) {
		int hash = hasher.hash(key);
		int slot = 0;
		while (slot < size && (hashes[slot] != hash || comparator.compare(key, (T) keys[slot]) != 0)) {
			slot++;
		}
		if (slot == size) {
			ensureCapacity(size + 1);
			keys[slot] = key;
			hashes[slot] = hash;
			size++;
		}
		values[slot] = index;
		if (index >= nextIndex) {
			nextIndex = index + 1;
		}
	}

	public final void ensureCapacity(int capacity) {
		if (capacity > keys.length) {
			int length = Math.max(capacity, keys.length * 2);
			keys = Arrays.copyOf(keys, length);
			hashes = Arrays.copyOf(hashes, length);
			values = Arrays.copyOf(values, length);
		}
	}

	public final void clear() {
		Arrays.fill(keys, 0, size, null);
		size = 0;
		nextIndex = 0;
	}
}
