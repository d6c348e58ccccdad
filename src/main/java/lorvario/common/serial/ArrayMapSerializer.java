package lorvario.common.serial;

import java.io.IOException;

import cm.common.util.impl.ArrayMap;

/**
 * Storage based on ArrayMap
 *
 */
public class ArrayMapSerializer<M> extends BaseSerializer<M> implements StreamSerializable {

    protected final ArrayMap<M, Object> map;

    private ArrayMap<M, Object> getArrayMap() {
        return map;
    }

    public ArrayMapSerializer(ArrayMap<M, Object> map) {
        this.map = map;
    }

    /**
     * Number of elements this object holds.
     */
    private int size() {
        return map.size;
    }

    /**
     * Save and load both use the same mappings field, so it must be set identically before writing
     * and before reading.
     */
    @Override public final void write(SerialOutputStream output) throws IOException {
        output.writeMap(map, mappings);
    }

    @Override public final void read(SerialInputStream input) throws IOException {
        input.readMap(map, mappings);
    }

    /**
     * Methods related to mapped storage mechanism. Alter with mind.
     */
    @Override public Object put(M key, Object value) {
        /**
         * Puts a key-value pair in the map, overwriting any previous value associated with the key.
         *
         * @return the old value, or null if not set before.
         */
        int i = map.indexOfKey(key);
        // A new key goes through map.put; an existing key has its value replaced in place and
        // keeps its index.
        if (i == -1)
            return map.put(key, value);
        else {
            Object previousValue = map.values[i];
            map.values[i] = value;
            return previousValue;
        }
    }

    @Override public final <T> T readOr(M key, T value)     {
        int i = map.indexOfKey(key);
        // A present key returns its stored value even when that value is null; the default applies
        // only to an absent key.
        return i != -1 ? (T) map.values[i] : value;
    }

    @Override public final <T> T read(M key, Class<T> type) {
        // The type is not checked; the cast is unchecked, so a mismatch only fails where the
        // caller uses the result.
        return (T) map.get(key);
    }

    @Override public final <T> boolean hasType(M key, Class<T> type) {
        Object value;
        // Requires an exact class match; a subclass instance or a null value gives false.
        return (value = map.get(key)) != null && value.getClass() == type;
    }

    public final boolean containsKey(M key) {

        return map.containsKey(key);
    }

    @Override
    public final Object remove(M key) {
        return  map.remove(key);
    }

    @Override
    protected final void clear() {
        map.clear();
    }
}
