package cm.common.util.impl;

import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.reflect.ReflectUtils2;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** An array-backed map; when ordered is set, removals and insertions keep the entries in order. */
@SuppressWarnings({"unused", "WeakerAccess", "UnnecessaryBoxing", "BooleanMethodIsAlwaysInverted"})
public class ArrayMap<K, V> implements Serializable, Map<K, V>
{
	private static final long serialVersionUID = 3510797518388222248L;

	public final Class<K> keysClass;
	public final Class<V> valuesClass;
	public final boolean ordered;
	public K[] keys;
	public V[] values;

	public int size;

	protected transient int modCount = 0;
	private transient KeySet keySetCache;
	private transient EntrySet entrySetCache;
	private transient ValuesView valuesCache;

	/**
	 * Creates a new map with the specified initial capacity. This map will hold initialCapacity items before growing the backing
	 * arrays.
	 *
	 * @param initialCapacity The backing array size is initialCapacity.
	 */
	public ArrayMap(Class<K> keysClass, Class<V> valuesClass, boolean ordered, int initialCapacity)
	{
		this.keysClass = keysClass;
		this.valuesClass = valuesClass;
		this.ordered = ordered;
		keys = ReflectUtils2.newArray(keysClass, initialCapacity);
		values = ReflectUtils2.newArray(valuesClass, initialCapacity);
	}

	/** Creates a new unordered map with a capacity of 16. */
	public ArrayMap(Class<K> keysClass, Class<V> valuesClass)
	{
		this(keysClass, valuesClass, false, 16);
	}

	/** Creates a new ordered map with a capacity of 16. */
	public ArrayMap(Class<K> keysClass, Class<V> valuesClass, byte v)
	{
		this(keysClass, valuesClass, true, 16);
	}

	/**
	 * Creates a new map identical to the specified map.
	 */
	@SuppressWarnings("CopyConstructorMissesField")
	private ArrayMap(ArrayMap map)
	{
		// The copy's capacity equals the source size, so copying an empty map gives zero-length
		// arrays; appendEntry's floor of 8 handles the first add.
		this(map.keysClass, map.valuesClass, map.ordered, map.size);
		size = map.size;
		System.arraycopy(map.keys, 0, this.keys, 0, size);
		System.arraycopy(map.values, 0, this.values, 0, size);
	}

	/**
	 * Adds a new entry to the last.
	 *
	 * @param key The key of the mapping relation.
	 * @return The value previously stored in the slot the new entry takes.
	 */
	private V appendEntry(K key, V value)
	{
		if(size == keys.length)
			resize(Math.max(8, (int) (size * 1.75f)));
		keys[size] = key;
		// Returns whatever the free slot held before the write; callers that append a new key pass
		// this back as the previous value.
		V oldValue = values[size];
		values[size++] = value;
		modCount++;
		return oldValue;
	}

	@SuppressWarnings("unused")
	public final void addEntry(K key, V value)
	{
		appendEntry(key, value);
	}

	/** Adds a mapping, overwriting the value if this map already has the key */
	@Override
	public V put(K key, V value)
	{
		int index = indexOfKey(key);
		final Object oldValue;
		if(index == -1) oldValue = appendEntry(key, value);
		else
		{
			oldValue = values[index];
			// Overwriting a value leaves modCount unchanged, so open iterators and entries stay
			// usable.
			values[index] = value;
		}

		//noinspection unchecked
		return (V) oldValue;
	}

	/**
	 * Appends all entries of the specified array map to the end of this array map.
	 *
	 * @param arrayMap The appended object.
	 */
	private void appendAll(ArrayMap arrayMap)
	{
		final int length = arrayMap.size;
		//noinspection ConstantConditions
		if(length + 0 > arrayMap.size)
			throw new IllegalArgumentException("offset + length must be <= size: " + 0 + " + " + length + " <= " + arrayMap.size);
		final int mergeSize = size + length;
		// Grows when the merged size reaches capacity, not only when it exceeds it. Example: size
		// 10 plus 6 with capacity 16 gives mergeSize 16, so arrays grow to 28.
		if(mergeSize >= keys.length) resize(Math.max(8, (int) (mergeSize * 1.75f)));
		// Entries are copied as they stand, with no lookup of keys already in this map.
		System.arraycopy(arrayMap.keys, 0, keys, size, length);
		System.arraycopy(arrayMap.values, 0, values, size, length);
		size += length;
		modCount++;
	}

	/**
	 * Appends the specified length entry from the specified array map to the end of this array map.
	 *
	 * @param arrayMap The appended object.
	 * @param length   The length of the entry.
	 */
	private void appendRange(ArrayMap arrayMap, int length)
	{
		//noinspection ConstantConditions
		if(length + 0 > arrayMap.size)
			throw new IllegalArgumentException("offset + length must be <= size: " + 0 + " + " + length + " <= " + arrayMap.size);
		final int mergeSize = size + length;
		if(mergeSize >= keys.length) resize(Math.max(8, (int) (mergeSize * 1.75f)));
		System.arraycopy(arrayMap.keys, 0, keys, size, length);
		System.arraycopy(arrayMap.values, 0, values, size, length);
		size += length;
		modCount++;
	}

	/** Returns the value for the specified key, or null if the key is not in the map. */
	@Override
	public V get(Object key)
	{
		K[] keys = this.keys;
		if(key == null)
		{
			// Scans from the end, so if a key occurs more than once (possible through addEntry)
			// this returns the last match. indexOfKey and removeByKey find the first.
			for(int i = size - 1; i >= 0; i--)
				if(keys[i] == null) return values[i];
		}
		else
		{
			for(int i = size - 1; i >= 0; i--)
				if(key.equals(keys[i])) return values[i];
		}
		return null;
	}

	@SuppressWarnings("unused")
	public final V findValue(K key)
	{
		K[]keys = this.keys;
		if(key == null)
		{
			for(int i = size - 1; i >= 0; i--)
				if(keys[i] == key) return values[i];
		}
		else
		{
			for(int i = size - 1; i >= 0; i--)
				if(key.equals(keys[i])) return values[i];
		}
		return null;
	}

	private K findKey(V value, boolean identity)
	{
		V[] values = this.values;
		// identity selects == even for non-null values; a null value always uses ==.
		if(identity || value == null)
		{
			for(int i = size - 1; i >= 0; i--)
				if(values[i] == value) return keys[i];
		}
		else
		{
			for(int i = size - 1; i >= 0; i--)
				if(value.equals(values[i])) return keys[i];
		}
		return null;
	}

	// Linear scan from the front, using == for null and equals otherwise; returns -1 when absent.
	public final int indexOfKey(K key)
	{
		K[] keys = this.keys;
		if(key == null)
		{
			for(int i = 0, n = size; i < n; i++)
				if(keys[i] == key) return i;
		}
		else
		{
			for(int i = 0, n = size; i < n; i++)
				if(key.equals(keys[i])) return i;
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private K keyAt(int index)
	{
		return keys[index];
	}

	@SuppressWarnings("unused")
	private V valueAt(int index)
	{
		return values[index];
	}

	@SuppressWarnings("unused")
	private void setKeyAt(int index, K key)
	{
		keys[index] = key;
	}

	@SuppressWarnings("unused")
	private void setValueAt(int index, V value)
	{
		values[index] = value;
	}

	@SuppressWarnings("unused")
	private void insertAt(int index, K key, V value)
	{
		if(size == keys.length) resize(Math.max(8, (int) (size * 1.75f)));
		else modCount++;
		if(ordered)
		{
			System.arraycopy(keys, index, keys, index + 1, size - index);
			System.arraycopy(values, index, values, index + 1, size - index);
		}
		else
		{
			// Unordered insertion moves the displaced entry to the end rather than shifting the
			// tail.
			keys[size] = keys[index];
			values[size] = values[index];
		}
		size++;
		keys[index] = key;
		values[index] = value;
	}

	private boolean hasKey(K key, boolean identity)
	{
		K[] keys = this.keys;
		if(identity || key == null)
		{
			for(int i = size - 1; i >= 0; i--)
				if(keys[i] == key) return true;
		}
		else
		{
			for(int i = size - 1; i >= 0; i--)
				if(key.equals(keys[i])) return true;
		}
		return false;
	}

	/** Returns true if the map has no items. */
	@Override public boolean isEmpty()
	{
		return size == 0;
	}

	/** Returns true if the specified key is in the map. Note this traverses the entire map and compares every key, which may be an expensive
	 * operation. */
	@Override
	public boolean containsKey(Object key)
	{
		K[] keys = this.keys;
		// A null key matches a stored null, as in get.
		for(int i = size - 1; i >= 0; i--)
			if(key == null ? keys[i] == null : key.equals(keys[i])) return true;
		return false;
	}

	private boolean containsValueRef(Object value)
	{
		V[] values = this.values;
		for(int i = size - 1; i >= 0; i--)
			if(values[i] == value) return true;
		return false;
	}

	/** Returns true if the specified value is in the map. Note this traverses the entire map and compares every value, which may be an expensive
	 * operation. */
	@Override
	public boolean containsValue(Object value)
	{
		V[] values = this.values;
		// A null value matches a stored null; others compare by equals, as in removeByValue.
		for(int i = size - 1; i >= 0; i--)
			if(value == null ? values[i] == null : value.equals(values[i])) return true;
		return false;
	}

	/**
	 * Returns the index of the value in the map or -1 if the value is not in the map. In the case of duplicate values, this returns the smallest index. If
	 * identity is false, .equals(Object) comparison is used for matching, null will match any null value; if true == is used for matching.
	 */
	private int indexOfValue(V value, boolean identity)
	{
		V[] values = this.values;
		if(identity || value == null)
		{
			for(int i = 0, n = size; i < n; i++)
				if(values[i] == value) return i;
		}
		else
		{
			for(int i = 0, n = size; i < n; i++)
				if(value.equals(values[i])) return i;
		}
		return -1;
	}

	/** Removes the mapping for the specified key, if there was any.
	 *
	 * @param key The removed key.
	 * @return The removed value.
	 */
	@SuppressWarnings("OverwrittenKey")
	public final V removeByKey(Object key)
	{
		@SuppressWarnings("unchecked") K[] keys = this.keys;
		if(key == null)
		{
			for(int i = 0, n = size; i < n; i++)
			{
				if(keys[i] == key)
				{
					final V oldValue = values[i];
					removeAt(i);
					return oldValue;
				}
			}
		}
		else
		{
			for(int i = 0, n = size; i < n; i++)
			{
				if(key.equals(keys[i]))
				{
					final V oldValue = values[i];
					removeAt(i);
					return oldValue;
				}
			}
		}

		return null;
	}

	/** Removes the first instance of the specified value in the map.
	 *
	 * @param value The removed value.
	 * @return The removed key.
	 */
	private K removeByValue(Object value)
	{
		V[] values = this.values;
		if(value == null)
		{
			for(int i = 0, n = size; i < n; i++)
			{
				if(values[i] == value)
				{
					final K oldKey = keys[i];
					removeAt(i);
					return oldKey;
				}
			}
		}
		else
		{
			for(int i = 0, n = size; i < n; i++)
			{
				if(value.equals(values[i]))
				{
					final K oldKey = keys[i];
					removeAt(i);
					return oldKey;
				}
			}
		}

		return null;
	}

	public final K removeAt(int index)
	{
		// Only the upper bound is checked; a negative index fails on the array read.
		if(index >= size) throw new IndexOutOfBoundsException(String.valueOf(index));
		K[] keys = this.keys;
		K key = keys[index];
		size--;
		if(ordered)
		{
			System.arraycopy(keys, index + 1, keys, index, size - index);
			System.arraycopy(values, index + 1, values, index, size - index);
		}
		else
		{
			// Unordered removal fills the hole with the last entry instead of shifting, so removal
			// is constant time but the remaining order changes.
			keys[index] = keys[size];
			values[index] = values[size];
		}
		// Clears the vacated slot so the array keeps no reference to the removed key or value.
		keys[size] = null;
		values[size] = null;
		return key;
	}

	@SuppressWarnings("unused")
	private K lastKey()
	{
		return keys[size - 1];
	}

	@SuppressWarnings("unused")
	private V lastValue()
	{
		return values[size - 1];
	}

	/** Resizes the backing arrays to the number of entries. */
	@SuppressWarnings("unused")
	private void trimToSize()
	{
		// Makes capacity equal to size, so the next append grows the arrays again.
		resize(size);
	}

	/** Removes all entries; the backing arrays keep their capacity. */
	@Override
	public void clear()
	{
		K[] keys = this.keys;
		V[] values = this.values;
		for(int i = 0, n = size; i < n; i++)
		{
			keys[i] = null;
			values[i] = null;
		}
		size = 0;
		modCount++;
	}

	/** Increases the size of the backing array to accommodate the specified number of additional items. Useful before adding many items to
	 * avoid multiple backing array resizes. */
	@SuppressWarnings("unused")
	private void ensureRoom(int additionalSize)
	{
		int needSize = size + additionalSize;
		// Grows to exactly the needed size, with a floor of 8.
		if(needSize >= keys.length) resize(Math.max(8, needSize));
	}

	/** Resizes the backing arrays to exactly the specified size. */
	private void resize(int newSize)
	{
		//noinspection unchecked
		K[] newKeys = (K[]) Array.newInstance(keysClass, newSize);
		// Copies only as many slots as the new array holds, so a newSize below size drops the tail
		// entries; callers keep newSize at least size.
		System.arraycopy(keys, 0, newKeys, 0, Math.min(keys.length, newKeys.length));
		keys = newKeys;
		//noinspection unchecked
		V[] newValues = (V[]) Array.newInstance(valuesClass, newSize);
		System.arraycopy(values, 0, newValues, 0, Math.min(values.length, newValues.length));
		values = newValues;
		modCount++;
	}

	/** Returns a new array containing the values in the map. */
	private V[] valuesArray()
	{
		//noinspection unchecked
		V[] values = (V[]) Array.newInstance(valuesClass, size);
		System.arraycopy(this.values, 0, values, 0, size);
		return values;
	}

	/** Adds the items until the first null value. */
	private void addValuesUntilNull(List<V> list)
	{
		for(int i = 0; i < size; i++)
		{
			V value = values[i];

			// Stops at the first null value, so values after it are not added.
			if(value == null) return;

			list.add(value);
		}
	}

	private void reverse()
	{
		int lastIndex = size - 1;
		// Swaps size / 2 pairs; with an odd size the middle entry stays put. Example: size 5 swaps
		// 0 with 4 and 1 with 3.
		int n = size / 2;
		for(int i = 0; i < n; i++)
		{
			int backIndex = lastIndex - i;
			K tempKey = keys[i];
			keys[i] = keys[backIndex];
			keys[backIndex] = tempKey;
			V tempValue = values[i];
			values[i] = values[backIndex];
			values[backIndex] = tempValue;
		}
		modCount++;
	}

	@Override
	public String toString()
	{
		// Values go through ArrayUtils.appendValue while keys use StringBuilder.append directly.
		if(size == 0) return "{}";
		K[] keys = this.keys;
		V[] values = this.values;
		StringBuilder buffer = new StringBuilder(32);
		buffer.append('{');
		buffer.append(keys[0]);
		buffer.append('=');
		ArrayUtils.appendValue(buffer, values[0]);
		for(int i = 1; i < size; i++)
		{
			buffer.append(", ");
			buffer.append(keys[i]);
			buffer.append('=');
			ArrayUtils.appendValue(buffer, values[i]);
		}
		buffer.append('}');
		return buffer.toString();
	}

	@SuppressWarnings({"unchecked"})
	private void addAllValues(List list)
	{
		for(int i = 0; i < size; i++)
			list.add(values[i]);
	}

	private void forEachValue(Callbacks.Callback<V> c)
	{
		for(int i = 0; i < size; i++)
			c.call(values[i]);
	}

	@Override
	public int size()
	{
		return size;
	}

	/**
	 * Removes the mapping for the specified key, if there was any.
	 *
	 * @return The old value of the removed key, null if there was no such mapping.
	 */
	@Override
	public V remove(Object key)
	{
		return removeByKey(key);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m)
	{
		// Returns early so an empty argument does not bump modCount.
		if(m.isEmpty()) return;
		// Another ArrayMap is bulk-copied by appendAll into an empty map, where no key can clash;
		// otherwise each entry goes through put, which looks up its key.
		if(m instanceof ArrayMap && size == 0)
		{
			@SuppressWarnings("unchecked") ArrayMap<K, V> another = (ArrayMap<K, V>) m;
			appendAll(another);
		}
		else
		{
			for(Entry<? extends K, ? extends V> i : m.entrySet())
				put(i.getKey(), i.getValue());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<V> values()
	{
		// The view is created once and reused; it reads the map's live arrays, so it always
		// reflects current contents.
		if(valuesCache != null) return valuesCache;

		valuesCache = new ValuesView();
		return valuesCache;
	}

	@SuppressWarnings({"unchecked", "RedundantSuppression"})
	@Override
	public Set<Entry<K, V>> entrySet()
	{
		if(entrySetCache != null) return (Set<Entry<K, V>>) (Set) entrySetCache;

		entrySetCache = new EntrySet();
		return (Set<Entry<K, V>>) (Set) entrySetCache;
	}

	@Override
	public Set<K> keySet()
	{
		if(keySetCache != null) return keySetCache;

		keySetCache = new KeySet();
		return keySetCache;
	}

	/** 将所有数据根据key进行排序(使用bubble sort)
	 *
	 * @param c 比较器
	 */
	private void sortByKey(Comparator<K> c)
	{
		int length = size;
		K[] keys = this.keys;
		V[] values = this.values;
		boolean flag = true;
		while(flag)
		{
			flag = false;
			// Bubble sort: swaps only when compare is positive, so equal keys keep their relative
			// order. Each key moves with its value. Quadratic in size.
			for(int i = 0; i < length - 1; i++)
			{
				K a = keys[i];
				K b = keys[i + 1];
				if(c.compare(a, b) > 0)
				{
					keys[i] = b;
					keys[i + 1] = a;
					V v = values[i];
					values[i] = values[i + 1];
					values[i + 1] = v;
					flag = true;
				}
			}
		}
	}

	/** 将所有数据根据value进行排序(使用bubble sort)
	 *
	 * @param c 比较器
	 */
	private void sortByValue(Comparator<V> c)
	{
		int length = size;
		V[] values = this.values;
		K[] keys = this.keys;
		boolean flag = true;
		while(flag)
		{
			flag = false;
			for(int i = 0; i < length - 1; i++)
			{
				V a = values[i];
				V b = values[i + 1];
				if(c.compare(a, b) > 0)
				{
					values[i] = b;
					values[i + 1] = a;
					K k = keys[i];
					keys[i] = keys[i + 1];
					keys[i + 1] = k;
					flag = true;
				}
			}
		}
	}

	private K peekKey()
	{
		if(size == 0) throw new EmptyStackException();
		return keys[size - 1];
	}

	@SuppressWarnings("unused")
	private void pop()
	{
		removeAt(size - 1);
	}

	private void popWithCallback(Callbacks.BiCallback<K, V> c)
	{
		// On an empty map i is -1 and the array read below throws.
		final int i = size - 1;
		K[] keys = this.keys;
		K oldKey = this.keys[i];
		V oldValue = values[i];
		size--;
		if(ordered)
		{
			if(i >= size + 1) throw new IndexOutOfBoundsException(String.valueOf(i));
			System.arraycopy(keys, i + 1, keys, i, size - i);
			System.arraycopy(values, i + 1, values, i, size - i);
		}
		else
		{
			keys[i] = keys[size];
			values[i] = values[size];
		}
		modCount++;
		keys[size] = null;
		values[size] = null;
		// The callback runs after the entry is gone, so it sees the map without it.
		c.call(oldKey, oldValue);
	}

	private void removeAtWithCallback(int index, Callbacks.BiCallback<K, V> c)
	{
		K[] keys = this.keys;
		K oldKey = this.keys[index];
		V oldValue = values[index];
		size--;
		if(ordered)
		{
			// index is at most the old size - 1 here, so this never throws after a successful read
			// above.
			if(index >= size + 1) throw new IndexOutOfBoundsException(String.valueOf(index));
			System.arraycopy(keys, index + 1, keys, index, size - index);
			System.arraycopy(values, index + 1, values, index, size - index);
		}
		else
		{
			keys[index] = keys[size];
			values[index] = values[size];
		}
		modCount++;
		keys[size] = null;
		values[size] = null;
		c.call(oldKey, oldValue);
	}

	private void putInternal(K key, V value)
	{
		put(key, value);
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj == this) return true;

		if(obj instanceof Map)
		{
			Map other = (Map) obj;
			if(other.size() == size())
			{
				for(int i = 0; i < size; i++)
				{
					K key = keys[i];
					V value = values[i];
					Object value2 = other.get(key);
					// A null value needs containsKey to tell a key mapped to null from an absent
					// key, since both make get return null.
					if(value == null ? value2 != null || !other.containsKey(key) : !value.equals(value2)) return false;
				}
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// The sum of each entry's key hash xor value hash, as Map asks, so equal maps hash alike.
		int hash = 0;
		for(int i = 0; i < size; i++)
			hash += (keys[i] == null ? 0 : keys[i].hashCode()) ^ (values[i] == null ? 0 : values[i].hashCode());
		return hash;
	}

	private final class KeyIterator implements Iterator<K>
	{
		int index = 0;
		int lastIndex = -1;
		int expectedModCount = modCount;

		private KeyIterator() { }

		@Override
		public final boolean hasNext()
		{
			return index != size;
		}

		@Override
		public final K next()
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			// Reading past the backing array's length raises the array index exception, which is
			// turned into NoSuchElementException here.
			try{
				K r = keys[index];
				lastIndex = index++;
				return r;
			}
			catch(IndexOutOfBoundsException e)
			{
				if(modCount != expectedModCount) throw new ConcurrentModificationException();
				throw new NoSuchElementException();
			}
		}

		@Override
		public final void remove()
		{
			if(lastIndex == -1) throw new IllegalStateException();
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			try
			{
				removeAt(lastIndex);
				// With unordered removal the last entry moves into lastIndex, so stepping back
				// makes next() return it. Example: entries a,b,c; after next() returns a (index
				// 1), removing it moves c to slot 0, and index becomes 0 so c is not skipped.
				if(lastIndex < index) index--;
				lastIndex = -1;
				expectedModCount = modCount;
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new ConcurrentModificationException();
			}
		}
	}

	private final class KeySet extends AbstractSet<K>
	{
		private KeySet() { }

		@Override
		public final Iterator<K> iterator()
		{
			return new KeyIterator();
		}

		@Override
		public final int size()
		{
			return ArrayMap.this.size();
		}

		@Override
		public final boolean contains(Object o)
		{
			return containsKey(o);
		}

		@Override
		public final boolean remove(Object o)
		{
			if(!containsKey(o)) return false;
			ArrayMap.this.remove(o);
			return true;
		}

		@Override
		public final void clear()
		{
			ArrayMap.this.clear();
		}
	}

	@SuppressWarnings("Iterator")
	private final class EntrySet extends AbstractSet
	{
		private EntrySet() { }

		@SuppressWarnings("unchecked")
		@Override
		public final boolean add(Object o)
		{
			final Entry<K, V> entry = (Entry<K, V>) o;
			ArrayMap.this.put(entry.getKey(), entry.getValue());
			// Always returns false, even when the mapping was added or changed.
			return false;
		}

		@Override
		public final Iterator<Entry<K, V>> iterator()
		{
			return new EntryIterator();
		}

		@Override
		@SuppressWarnings("unchecked")
		public final boolean contains(Object o)
		{
			if(!(o instanceof Entry)) return false;
			Entry<K, V> entry = (Entry<K, V>) o;
			int index = indexOfKey(entry.getKey());
			if(index < 0) return false;
			V value = values[index];
			Object other = entry.getValue();
			// A null value in the argument entry matches only a stored null; a missing key was
			// already rejected above.
			return other == null ? value == null : other.equals(value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public final boolean remove(Object o)
		{
			// Removes the key only while it holds the entry's value, as contains checks, and
			// answers true also when that value is null.
			if(contains(o))
			{
				ArrayMap.this.removeByKey(((Entry<K, ?>) o).getKey());
				return true;
			}
			return false;
		}

		@Override
		public final int size()
		{
			return ArrayMap.this.size;
		}

		@Override
		public final void clear()
		{
			ArrayMap.this.clear();
		}

		@Override
		public final boolean isEmpty()
		{
			return size == 0;
		}

		private boolean putEntry(Entry<K, V> entry)
		{
			ArrayMap.this.put(entry.getKey(), entry.getValue());
			return false;
		}
	}

	private final class EntryIterator implements Iterator
	{
		int index = 0;
		int lastIndex = -1;
		int expectedModCount = modCount;

		private EntryIterator() { }

		public final Object next()
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			// Checks bounds against size, so no exception needs catching in this path.
			if(index >= size) throw new NoSuchElementException();
			IndexedEntry entry = new IndexedEntry(index);
			lastIndex = index++;
			return entry;
		}

		@Override
		public final boolean hasNext()
		{
			return index != size;
		}

		@SuppressWarnings("unused")
		private Entry<K, V> nextEntry()
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			if(index >= size) throw new NoSuchElementException();
			IndexedEntry entry = new IndexedEntry(index);
			lastIndex = index++;
			return entry;
		}

		@Override
		public final void remove()
		{
			if(lastIndex == -1) throw new IllegalStateException();
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			try
			{
				removeAt(lastIndex);
				if(lastIndex < index) index--;
				lastIndex = -1;
				expectedModCount = modCount;
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new ConcurrentModificationException();
			}
		}
	}

	private final class ValueIterator implements Iterator<V>
	{
		int index = 0;
		int lastIndex = -1;
		int expectedModCount = modCount;

		private ValueIterator() { }

		@Override
		public final boolean hasNext()
		{
			return index != size;
		}

		@Override
		public final V next()
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			try
			{
				V value = values[index];
				lastIndex = index++;
				return value;
			}
			catch(IndexOutOfBoundsException e)
			{
				if(modCount != expectedModCount) throw new ConcurrentModificationException();
				throw new NoSuchElementException();
			}
		}

		@Override
		public final void remove()
		{
			if(lastIndex == -1) throw new IllegalStateException();
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			try
			{
				removeAt(lastIndex);
				if(lastIndex < index) index--;
				lastIndex = -1;
				expectedModCount = modCount;
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new ConcurrentModificationException();
			}
		}
	}

	private final class IndexedEntry implements Entry<K, V>
	{
		/**
		 * Captures modCount at creation; any structural change after that makes this entry throw.
		 */
		int expectedModCount = modCount;
		int index;

		public IndexedEntry(int index)
		{
			this.index = index;
		}

		@Override
		public final K getKey()
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			return keys[index];
		}

		@Override
		public final V getValue()
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			return values[index];
		}

		@Override
		public final V setValue(V value)
		{
			if(modCount != expectedModCount) throw new ConcurrentModificationException();
			V oldValue = values[index];
			values[index] = value;
			return oldValue;
		}

		@Override
		public final String toString()
		{
			return keys[index] + ":" + values[index];
		}
	}

	private final class ValuesView implements Collection<V>
	{
		private ValuesView() { }

		@Override
		public final boolean contains(Object o)
		{
			return containsValue(o);
		}

		@Override
		public final Iterator<V> iterator()
		{
			return new ValueIterator();
		}

		@Override
		public final Object[] toArray()
		{
			// Created with valuesClass, so the runtime type is V[] and not Object[].
			Object[] objectArray = (Object[]) Array.newInstance(valuesClass, size);
			System.arraycopy(values, 0, objectArray, 0, size);
			return objectArray;
		}

		@Override @SuppressWarnings("unchecked")
		public final <T> T[] toArray(T[] a)
		{
			// A too-small array is replaced by a new one of its type that holds every value.
			if(a.length < size) a = (T[]) Array.newInstance(a.getClass().getComponentType(), size);
			//noinspection SuspiciousSystemArraycopy
			System.arraycopy(values, 0, a, 0, size);
			return a;
		}

		@Override
		public final boolean add(V v)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final boolean addAll(Collection<? extends V> c)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public final boolean containsAll(Collection<?> c)
		{
			for(Object o : c)
				if(!containsValue(o)) return false;
			return true;
		}

		@Override
		public final boolean removeAll(Collection<?> c)
		{
			boolean modified = false;
			// Walks backward because removeAt only moves entries from higher indices, which this
			// loop has already checked. With unordered removal the last entry fills slot i, and
			// its value was tested on an earlier pass.
			for(int i = size - 1; i >= 0; i--)
				if(c.contains(values[i]))
				{
					removeAt(i);
					modified = true;
				}
			return modified;
		}

		@Override
		public final boolean retainAll(Collection<?> c)
		{
			boolean modified = false;
			for(int i = size - 1; i >= 0; i--)
				if(!c.contains(values[i]))
				{
					removeAt(i);
					modified = true;
				}
			return modified;
		}

		@Override
		public final int size()
		{
			return ArrayMap.this.size();
		}

		@Override
		public final boolean isEmpty()
		{
			return ArrayMap.this.isEmpty();
		}

		@Override
		public final boolean remove(Object o)
		{
			// Removes the first entry whose value equals o, comparing null by reference, and answers
			// true also when that entry's key is null.
			if(!containsValue(o)) return false;
			removeByValue(o);
			return true;
		}

		@Override
		public final void clear()
		{
			ArrayMap.this.clear();
		}
	}
}
