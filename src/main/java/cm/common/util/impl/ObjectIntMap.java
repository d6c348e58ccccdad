/*
 * Maps non-null object keys to int values using three candidate slots per key: one from the low
 * hash bits, and one each from hashOne and hashTwo, which scramble the hash. A short overflow run
 * sits after the main slots in the same arrays. put runs putInternal, which first looks for the
 * key in all its slots and only then fills an empty candidate. When all three candidates are
 * taken, displace evicts random occupants and falls back to the overflow area or a doubling
 * resize. resize recomputes every derived field and reinserts all keys through insert. Absent keys
 * read as noValue, and the iterators walk slots in index order.
 */
package cm.common.util.impl;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An unordered map where the keys are objects and values are ints. Null keys are not allowed. Every key has three candidate slots; when all of them are
 * taken, entries are evicted at random and, if that fails, the key is kept in a small overflow area at the end of the table.
 */
public final class ObjectIntMap<K> {
    /**
     * Slots 0 to capacity-1 are the main table; the next probeLimit slots are the overflow area,
     * of which the first overflowCount are in use.
     */
    K[] keys;
    /**
     * Parallel to keys: values[i] belongs to keys[i], and emptied slots are reset to noValue.
     */
    int[] values;
    int capacity;
    /**
     * Overflow entries are kept contiguous from index capacity, so scans stop at capacity +
     * overflowCount.
     */
    int overflowCount;
    /**
     * Counts entries in both the main table and the overflow area.
     */
    public int size;
    private float loadFactor;
    /**
     * capacity * loadFactor; an insert finding size already at this value doubles the table.
     */
    private int threshold;
    private int mask;
    private int shift;
    private int probeLimit;
    /**
     * How many eviction rounds displace runs before it turns to the overflow area.
     */
    private int maxProbes;
    /**
     * Returned by put for a new key and by get or remove for an absent one; also written into
     * cleared slots.
     */
    private int noValue = Integer.MIN_VALUE;
    /**
     * Odd multiplier that hashOne applies to the hash before folding and masking.
     */
    private static final int HASH_SEED_A = -1262997959;
    /**
     * Odd multiplier used the same way by hashTwo, so the second and third candidate slots usually
     * differ.
     */
    private static final int HASH_SEED_B = -825114047;
    private static final int HASH_SEED_C = -1105259343;
    /**
     * Only equality matters, since every caller tests the result against 0. Comparing with an
     * empty slot calls key1.equals(null).
     */
    private static final Comparator DEFAULT_COMPARATOR = new Comparator() {
        @Override
        public final int compare(Object key1, Object key2) {
            return key1.equals(key2) ? 0 : -1;
        }
    };
    private Comparator<K> comparator = DEFAULT_COMPARATOR;
    /**
     * When set, its count() supplies the hash in every lookup, insert and removal in place of
     * key.hashCode().
     */
    private Countable<K> hashProvider;

    /**
     * With the default 32: mask is 31, threshold (int)(32 * 0.8) = 25, and both arrays have 32 + 8
     * = 40 slots.
     */
    private ObjectIntMap(int initialCapacity) {
        if(initialCapacity < 0) { throw new IllegalArgumentException("initialCapacity must be >= 0: " + initialCapacity); }
        if(capacity > 1 << 30) { throw new IllegalArgumentException("initialCapacity is too large: " + initialCapacity); }
        capacity = tableSizeFor(initialCapacity);
        loadFactor = 0.8f;
        threshold = (int)(capacity * loadFactor);
        mask = capacity - 1;
        // 31 ^ k equals 31 - k for a power of two 2^k; for 32, 5 ^ 31 = 26, so hashOne and hashTwo
        // fold the top bits of the product into the masked bits.
        shift = Integer.numberOfTrailingZeros(capacity) ^ 31;
        // For 32, ln 32 is about 3.47, ceil gives 4, shifted left to 8 overflow slots; for 256,
        // ceil(5.55) = 6 gives 12.
        probeLimit = Math.max(3, (int)Math.ceil(Math.log(capacity)) << 1);
        // For 32, min(32, 8) = 8 and sqrt(32) / 8 = 0, so 8 rounds; the square-root term wins only
        // from 8192 slots, where 90 / 8 = 11.
        maxProbes = Math.max(Math.min(capacity, 8), (int)Math.sqrt(capacity) / 8);
        keys = (K[])new Object[capacity + probeLimit];
        values = new int[keys.length];
    }

    private int getNoValue() {
        return noValue;
    }

    private void setNoValue(int noValue) {
        this.noValue = noValue;
    }

    public ObjectIntMap() {
        this(32);
    }

    /**
     * The argument is not read; it only selects a 256-slot start (threshold 204, 268 slots).
     */
    public ObjectIntMap(byte x) {
        this(256);
    }

    public final void setHashProvider(Countable<K> hashProvider) {
        this.hashProvider = hashProvider;
    }

    public final void setComparator(Comparator<K> comparator) {
        // Passing null restores the equals-based default.
        this.comparator = comparator == null ? DEFAULT_COMPARATOR : comparator;
    }

    /**
     * Returns the key's previous value, or noValue when the key was new.
     */
    public final int put(K key, int value) {
        if(key == null) { throw new IllegalArgumentException("key cannot be null."); }
        return putInternal(key, value);
    }

    /**
     * All three candidates and the overflow area are checked for the key before any empty slot is
     * used, so an update never leaves a second copy of the key elsewhere.
     */
    private int putInternal(K key, int value) {
        K[] key_table = keys;
        int[] value_table = values;
        int hashCode = hashProvider != null ? hashProvider.count() : key.hashCode();
        int index1 = hashCode & mask;
        K key1 = key_table[index1];
        if(comparator.compare(key, key1) == 0) {
            int oldValue = value_table[index1];
            value_table[index1] = value;
            return oldValue;
        }
        int index2 = hashOne(hashCode);
        K key2 = key_table[index2];
        if(comparator.compare(key, key2) == 0) {
            int oldValue = value_table[index2];
            value_table[index2] = value;
            return oldValue;
        }
        int index3 = hashTwo(hashCode);
        K key3 = key_table[index3];
        if(comparator.compare(key, key3) == 0) {
            int oldValue = value_table[index3];
            value_table[index3] = value;
            return oldValue;
        }
        for(int j = capacity, n = j + overflowCount; j < n; j++) {
            if(comparator.compare(key, key_table[j]) == 0) {
                int oldValue = value_table[j];
                value_table[j] = value;
                return oldValue;
            }
        }
        // size++ compares the old size: with threshold 25, the insert that brings size from 25 to
        // 26 doubles the capacity to 64.
        if(key1 == null) {
            key_table[index1] = key;
            value_table[index1] = value;
            if(size++ >= threshold) {
                resize(capacity << 1);
            }
            return noValue;
        }
        if(key2 == null) {
            key_table[index2] = key;
            value_table[index2] = value;
            if(size++ >= threshold) {
                resize(capacity << 1);
            }
            return noValue;
        }
        if(key3 == null) {
            key_table[index3] = key;
            value_table[index3] = value;
            if(size++ >= threshold) {
                resize(capacity << 1);
            }
            return noValue;
        }
        // All three candidates hold other keys, so displace both places this key and returns.
        displace(key, value, index1, key1, index2, key2, index3, key3);
        return noValue;
    }

    /**
     * Used by resize for keys already known to be distinct, so it skips the equality checks and
     * goes straight to the empty-slot search.
     */
    private void insert(K key, int value) {
        int hashCode = hashProvider != null ? hashProvider.count() : key.hashCode();
        int index1 = hashCode & mask;
        K key1 = keys[index1];
        if(key1 == null) {
            keys[index1] = key;
            values[index1] = value;
            if(size++ >= threshold) {
                resize(capacity << 1);
            }
            return;
        }
        int index2 = hashOne(hashCode);
        K key2 = keys[index2];
        if(key2 == null) {
            keys[index2] = key;
            values[index2] = value;
            if(size++ >= threshold) {
                resize(capacity << 1);
            }
            return;
        }
        int index3 = hashTwo(hashCode);
        K key3 = keys[index3];
        if(key3 == null) {
            keys[index3] = key;
            values[index3] = value;
            if(size++ >= threshold) {
                resize(capacity << 1);
            }
            return;
        }
        displace(key, value, index1, key1, index2, key2, index3, key3);
    }

    /**
     * Each round puts the pending pair into a randomly chosen candidate slot and picks up the
     * evicted pair. It then tries the evicted key's own three slots, repeating up to maxProbes
     * times. Whatever pair is still held after that goes to the overflow area.
     */
    private void displace(K insertKey, int insertValue, int index1, K key1, int index2, K key2, int index3, K key3) {
        K[] key_table = keys;
        int[] value_table = values;
        int mask = this.mask;
        int i = 0;
        int maxProbes = this.maxProbes;
        do {
            K evictedKey;
            int evictedValue;
            // A result of 0 or 1 selects the first or second slot; any other value selects the
            // third.
            switch (randomBucket()) {
                case 0:
                    evictedValue = value_table[index1];
                    key_table[index1] = insertKey;
                    value_table[index1] = insertValue;
                    insertKey = key1;
                    insertValue = evictedValue;
                    break;
                case 1:
                    evictedValue = value_table[index2];
                    key_table[index2] = insertKey;
                    value_table[index2] = insertValue;
                    insertKey = key2;
                    insertValue = evictedValue;
                    break;
                default:
                    evictedValue = value_table[index3];
                    key_table[index3] = insertKey;
                    value_table[index3] = insertValue;
                    insertKey = key3;
                    insertValue = evictedValue;
            }

            // The hash is recomputed for the evicted key, so index1..index3 now name its
            // candidates, one of which is the slot it was just taken from.
            int hashCode = hashProvider != null ? hashProvider.count() : insertKey.hashCode();
            index1 = hashCode & mask;
            key1 = key_table[index1];
            if(key1 == null) {
                key_table[index1] = insertKey;
                value_table[index1] = insertValue;
                if(size++ >= threshold) {
                    resize(capacity << 1);
                }
                return;
            }
            index2 = hashOne(hashCode);
            key2 = key_table[index2];
            if(key2 == null) {
                key_table[index2] = insertKey;
                value_table[index2] = insertValue;
                if(size++ >= threshold) {
                    resize(capacity << 1);
                }
                return;
            }
            index3 = hashTwo(hashCode);
            key3 = key_table[index3];
            if(key3 == null) {
                key_table[index3] = insertKey;
                value_table[index3] = insertValue;
                if(size++ >= threshold) {
                    resize(capacity << 1);
                }
                return;
            }
        } while(++i != maxProbes);

        // no free slot after all evictions: use the overflow area, or grow when it is full
        if(overflowCount != probeLimit) {
            int[] value_table2 = value_table;
            K[] key_table2 = key_table;
            // Replaces the value if the held key is already in overflow, so it is not stored
            // twice.
            for(int j = capacity, n = j + overflowCount; j < n; j++) {
                if(comparator.compare(insertKey, key_table2[j]) == 0) {
                    value_table2[j] = insertValue;
                    return;
                }
            }
            // Appends at the end of the contiguous overflow run and counts the new entry in size.
            key_table2[capacity + overflowCount] = insertKey;
            value_table2[capacity + overflowCount] = insertValue;
            overflowCount++;
            size++;
        } else {
            // Overflow is full: the table doubles and the held pair goes back through putInternal
            // against the new layout.
            resize(capacity << 1);
            putInternal(insertKey, insertValue);
        }
    }

    /**
     * Same overflow append-or-grow step that ends displace, for a caller-supplied pair.
     */
    private void addOverflow(K key, int value) {
        int[] value_table2 = values;
        K[] key_table2 = keys;
        if(overflowCount != probeLimit) {
            for(int j = capacity, n = j + overflowCount; j < n; j++) {
                if(comparator.compare(key, key_table2[j]) == 0) {
                    value_table2[j] = value;
                    return;
                }
            }
            key_table2[capacity + overflowCount] = key;
            value_table2[capacity + overflowCount] = value;
            overflowCount++;
            size++;
        } else {
            resize(capacity << 1);
            putInternal(key, value);
        }
    }

    /**
     * An absent key starts from 0, so it becomes 1; a stored 4 becomes 5. A stored value equal to
     * noValue is treated as absent, too.
     */
    private int increment(K key) {
        int value = get(key);
        if(noValue == value) {
            value = 0;
        }
        value++;
        put(key, value);
        return value;
    }

    /**
     * Tests the three candidates in order, then the overflow run; returns noValue if none matches.
     */
    public final int get(K key) {
        K[] key_table = keys;
        int hashCode = hashProvider != null ? hashProvider.count() : key.hashCode();
        int index = hashCode & mask;
        if(comparator.compare(key, key_table[index]) != 0) {
            index = hashOne(hashCode);
            if(comparator.compare(key, key_table[index]) != 0) {
                index = hashTwo(hashCode);
                if(comparator.compare(key, key_table[index]) != 0) {
                    return getOverflow(key);
                }
            }
        }
        return values[index];
    }

    private int getOverflow(K key) {
        K[] key_table = keys;
        for(int j = capacity, n = j + overflowCount; j < n; j++) {
            if(comparator.compare(key, key_table[j]) == 0) {
                return values[j];
            }
        }
        return noValue;
    }

    /**
     * Clearing the matched slot is enough, because lookups test each candidate independently and
     * there is no probe chain to repair.
     */
    private int remove2(K key) {
        K[] key_table = keys;
        int[] value_table = values;
        int hashCode = hashProvider != null ? hashProvider.count() : key.hashCode();
        int index = hashCode & mask;
        if(comparator.compare(key, key_table[index]) == 0) {
            key_table[index] = null;
            int oldValue = value_table[index];
            value_table[index] = noValue;
            size--;
            return oldValue;
        }
        index = hashOne(hashCode);
        if(comparator.compare(key, key_table[index]) == 0) {
            key_table[index] = null;
            int oldValue = value_table[index];
            value_table[index] = noValue;
            size--;
            return oldValue;
        }
        index = hashTwo(hashCode);
        if(comparator.compare(key, key_table[index]) == 0) {
            key_table[index] = null;
            int oldValue = value_table[index];
            value_table[index] = noValue;
            size--;
            return oldValue;
        }
        return removeOverflow(key);
    }

    private int removeOverflow(K key) {
        K[] key_table = keys;
        for(int j = capacity, n = j + overflowCount; j < n; j++) {
            if(comparator.compare(key, key_table[j]) == 0) {
                int oldValue = values[j];
                removeAt(j);
                size--;
                return oldValue;
            }
        }
        return noValue;
    }

    /**
     * Keeps overflow contiguous: with entries at 32..34, removing 32 moves 34's entry into 32 and
     * leaves a count of 2. The caller adjusts size.
     */
    final void removeAt(int index) {
        overflowCount--;
        int lastIndex = capacity + overflowCount;
        if(index < lastIndex) {
            keys[index] = keys[lastIndex];
            values[index] = values[lastIndex];
            values[lastIndex] = noValue;
        } else {
            values[index] = noValue;
        }
    }

    /**
     * Empties every slot up to the current end; capacity and the array length are kept.
     */
    public final void clear() {
        K[] key_table = keys;
        int[] value_table = values;
        int i = capacity + overflowCount;
        while(i-- > 0) {
            key_table[i] = null;
            value_table[i] = noValue;
        }
        size = 0;
        overflowCount = 0;
    }

    /**
     * Scans every slot, including empty ones whose value is noValue.
     */
    private boolean containsValue(int value) {
        int[] value_table = values;
        int i = capacity + overflowCount;
        while(i-- > 0) {
            if(value_table[i] == value) {
                return true;
            }
        }
        return false;
    }

    private boolean containsKey(K key) {
        K[] key_table = keys;
        int hashCode = hashProvider != null ? hashProvider.count() : key.hashCode();

        int index1 = mask & hashCode;
        if(comparator.compare(key, key_table[index1]) != 0) {
            int index2 = hashOne(hashCode);
            if(comparator.compare(key, key_table[index2]) != 0) {
                int index3 = hashTwo(hashCode);
                if(comparator.compare(key, key_table[index3]) != 0) {
                    return overflowContainsKey(key);
                }
            }
        }
        return true;
    }

    private boolean overflowContainsKey(K key) {
        K[] keyTable = keys;
        for(int i = capacity, n = i + overflowCount; i < n; i++) {
            if(comparator.compare(key, keyTable[i]) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The non-null key check skips empty slots holding a matching value; the highest index that
     * matches is returned.
     */
    private K keyForValue(int value) {
        int[] value_table = values;
        for(int i = capacity + overflowCount; i-- > 0; ) {
            if(value_table[i] == value && keys[i] != null) {
                return keys[i];
            }
        }
        return null;
    }

    /**
     * With size 20 and 10 more: 30 >= 25, 30 / 0.8 = 37.5 truncates to 37, and tableSizeFor(37)
     * gives 64.
     */
    public final void ensureCapacity(int additionalCapacity) {
        int sizeNeeded = size + additionalCapacity;
        if(sizeNeeded >= threshold) {
            resize(tableSizeFor((int)(sizeNeeded / loadFactor)));
        }
    }

    /**
     * Returns the next power of two.
     */
    private static int tableSizeFor(int x) {
        // Zero maps to 1. Decrementing first keeps exact powers: 32 becomes 31, smears to 31,
        // returns 32. 20 becomes 19 (10011), smears to 31, returns 32.
        if(x == 0)
            return 1;
        x--;
        x |= x >> 1;
        x |= x >> 2;
        x |= x >> 4;
        x |= x >> 8;
        x |= x >> 16;
        return x + 1;
    }

    /**
     * All derived fields are recomputed before reinsertion because insert, hashOne and hashTwo
     * read them. The old arrays are scanned through their overflow area, and insert rebuilds size
     * from 0.
     */
    private void resize(int newSize) {
        int oldEndIndex = capacity + overflowCount;

        capacity = newSize;
        threshold = (int)(newSize * loadFactor);
        mask = newSize - 1;
        shift = Integer.numberOfTrailingZeros(newSize) ^ 31;
        probeLimit = Math.max(3, (int)Math.ceil(Math.log(newSize)) << 1);
        maxProbes = Math.max(Math.min(newSize, 8), (int)Math.sqrt(newSize) / 8);

        K[] oldKeys = keys;
        int[] oldValues = values;

        keys = (K[])new Object[newSize + probeLimit];
        values = new int[newSize + probeLimit];
        size = 0;
        overflowCount = 0;
        for(int i = 0; i < oldEndIndex; i++) {
            K key = oldKeys[i];
            if(key != null) {
                insert(key, oldValues[i]);
            }
        }
    }

    /**
     * Multiplies, xors the shifted-down high bits back in, then masks to a main-table index.
     */
    private int hashOne(int h) {
        return ((h = HASH_SEED_A * h) ^ (h >>> shift)) & mask;
    }

    private int hashTwo(int h) {
        return ((h = HASH_SEED_B * h) ^ (h >>> shift)) & mask;
    }

    @Override
    public final String toString() {
        // Walks from the last slot down. The first loop writes the first entry with no separator,
        // the second prefixes ", "; each entry is followed by a newline.
        if(size == 0) return "{}";
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('{');
        K[] keys = this.keys;
        int[] values = this.values;
        int i = keys.length;
        while(i-- > 0) {
            K key = keys[i];
            if(key == null) continue;
            buffer.append(key);
            buffer.append('=');
            buffer.append(values[i]);
            buffer.append('\n');
            break;
        }
        while(i-- > 0) {
            K key = keys[i];
            if(key == null) continue;
            buffer.append(", ");
            buffer.append(key);
            buffer.append('=');
            buffer.append(values[i]);
            buffer.append('\n');
        }
        buffer.append('}');
        return buffer.toString();
    }

    private static int randomBucket() {
        return cm.common.util.MathUtils.randomInt(0, 3);
    }

    /**
     * EntryIterator reuses a single instance of this, overwriting its fields on each step.
     */
    public static final class Entry<K> {
        public K key;
        public int value;

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * position holds the next occupied slot; lastReturned holds the slot last handed out, or -1
     * when remove is not allowed.
     */
    private static class BaseIterator<K> {
        public boolean hasMore;
        int position, lastReturned;
        final ObjectIntMap<K> map;

        public BaseIterator(ObjectIntMap<K> map) {
            this.map = map;
            reset();
        }

        public void reset() {
            lastReturned = -1;
            position = -1;
            findNext();
        }

        /**
         * Advances position to the next non-null key below capacity + overflowCount; hasMore is
         * false once none remains.
         */
        final void findNext() {
            hasMore = false;
            K[] key_table = map.keys;
            for(int endIndex = map.capacity + map.overflowCount; ++position < endIndex; ) {
                if(key_table[position] != null) {
                    hasMore = true;
                    break;
                }
            }
        }

        /**
         * Overflow slots go through removeAt to keep the run contiguous; main slots are cleared in
         * place. Either way size drops by one and another remove needs a new next.
         */
        public void remove() {
            if(lastReturned < 0) throw new IllegalStateException("next must be called before remove.");
            if(lastReturned >= map.capacity) {
                map.removeAt(lastReturned);
            } else {
                map.keys[lastReturned] = null;
                map.values[lastReturned] = 0;
            }
            lastReturned = -1;
            map.size--;
        }
    }

    /**
     * Serves as its own Iterable so it can drive a for-each loop; next returns the same Entry
     * object each time, so callers must copy key and value they want to keep.
     */
    public static final class EntryIterator<K> extends BaseIterator<K> implements Iterable<Entry<K>>, Iterator {
        Entry<K> entry = new Entry<>();

        private EntryIterator(ObjectIntMap<K> map) {
            super(map);
        }

        private Entry<K> advance() {
            if(!hasMore) throw new NoSuchElementException();
            K[] key_table = map.keys;
            entry.key = key_table[position];
            entry.value = map.values[position];
            lastReturned = position;
            findNext();
            return entry;
        }

        @Override
        public final boolean hasNext() {
            return hasMore;
        }

        @Override
        public final Iterator<Entry<K>> iterator() {
            return this;
        }

        @Override
        public final Object next() {
            return advance();
        }

        @Override
        public final void remove() {
            super.remove();
        }
    }
}
