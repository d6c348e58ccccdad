/*
 * Stores values in an Object array indexed by the enum key's ordinal, growing the array to the
 * enum's constant count when an ordinal falls outside it. Every keyed accessor records its key in
 * lastKey, which toString later uses to label slots with constant names. put sets dirty only when
 * the stored value changes. The stream read and write move the whole array as a short count
 * followed by each element through the type mappings, and both reset dirty. Assertions check, for
 * keys that are TypeProviders, that each value is assignable to the key's declared type.
 */
package lorvario.common.serial;

import java.io.IOException;

import lorvario.util.array.ArrayUtils2;
import lorvario.util.lang.TypeProvider;

/**
 * Simple implementation for serialized map with keys that provides by Enumeration.
 *
 * @param <M> enum key type
 */
@SuppressWarnings("unchecked")
public class EnumSerialMap<M extends Enum<M>> extends BaseSerializer implements StreamSerializable {

    /**
     * Last key passed to any keyed accessor; transient, and read only by toString to get the
     * enum's constants for labels.
     */
    private transient M lastKey;

    /**
     * Starts as the shared empty array, so the first put or stream read allocates; a null slot
     * means no value for that ordinal.
     */
    Object[] values = ArrayUtils2.EMPTY_OBJECTS;

    /**
     * An ordinal past the array end returns null and does not grow the array.
     */
    @Override
    public final Object remove(Object key) {
        Enum enumKey = (Enum) key;
        assert EnumModificationChecker.check(enumKey);
        lastKey = (M) enumKey;
        int ordinal = enumKey.ordinal();
        Object prevValue;
        if (ArrayUtils2.isValidIndex(values, ordinal)) {
            prevValue = values[ordinal];
            values[ordinal] = null;
        } else {
            prevValue = null;
        }
        return prevValue;
    }

    @Override
    public final Object read(Object key, Class type) {
        Enum enumKey = (Enum) key;
        assert EnumModificationChecker.check(enumKey);
        lastKey = (M) enumKey;
        // checkValue always returns true and asserts internally, so this check runs only when
        // assertions are enabled.
        assert checkValue(enumKey, (Object) ArrayUtils2.getOrNull(values, enumKey.ordinal()));
        return ArrayUtils2.getOrNull(values, enumKey.ordinal());
    }

    /**
     * getOrElse supplies the default when the ordinal is out of range; a null slot also yields the
     * default, e.g. slot 2 null with default 5 returns 5.
     */
    @Override
    public final Object readOr(Object key, Object defaultValue) {
        Enum enumKey = (Enum) key;
        assert EnumModificationChecker.check(enumKey);
        lastKey = (M) enumKey;
        int ordinal = enumKey.ordinal();
        Object value = ArrayUtils2.getOrElse(values, ordinal, defaultValue);
        return value != null ? value : defaultValue;
    }

    /**
     * For a five-constant enum and an empty array, putting at ordinal 3 allocates a length-5
     * array, copies the old contents and stores at index 3.
     */
    @Override
    public final Object put(Object key, Object value) {
        Enum enumKey = (Enum) key;
        assert EnumModificationChecker.check(enumKey);
        lastKey = (M) enumKey;
        assert checkValue(enumKey, value);
        int ordinal = enumKey.ordinal();
        if (!ArrayUtils2.isValidIndex(values, ordinal)) {
            Object[] newValues = new Object[enumKey.getDeclaringClass().getEnumConstants().length];
            ArrayUtils2.copyInto(values, newValues);
            values = newValues;
        }
        Object prevValue = values[ordinal];
        values[ordinal] = value;
        // A null previous value is compared by reference, so writing null over null leaves dirty
        // unchanged, while "a" over "a" is equal and also leaves it unchanged.
        if (!dirty && (prevValue == null ? prevValue != value : !prevValue.equals(value))) {
            dirty = true;
        }
        return prevValue;
    }

    /**
     * Matches the exact runtime class only, so an Integer value checked against Number returns
     * false.
     */
    @Override
    public final boolean hasType(Object key, Class type) {
        Enum enumKey = (Enum) key;
        assert EnumModificationChecker.check(enumKey);
        lastKey = (M) enumKey;
        int ordinal = enumKey.ordinal();
        if (ArrayUtils2.isValidIndex(values, ordinal)) {
            Object value = values[ordinal];
            assert checkValue(enumKey, value);
            if (value != null && value.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    public EnumSerialMap() {
    }

    /**
     * Registers this map under name with a null key and the given mappings through
     * writeWithKeyAndMappings.
     */
    private EnumSerialMap(String name, SerializeHelper.TypeMapping[] typeMappings, byte unused) {
        writeWithKeyAndMappings(name, null, this, typeMappings);
    }

    private EnumSerialMap(String name, SerializeHelper.TypeMapping... typeMappings) {
        this(name, typeMappings, (byte) 0);
    }

    private EnumSerialMap(String name) {
        // Passes null mappings to the shared constructor.
        this(name, null, (byte) 0);
    }

    /**
     * Read data
     *
     * @param in source inputStream
     * @throws IOException then read error
     */
    @Override
    public final void read(SerialInputStream in) throws IOException {
        // Slots are nulled before reading so any beyond the stream's count end up null; the array
        // may grow here but never shrinks.
        ArrayUtils2.clear(values);
        // The count is a short, matching write, and elements fill slots in ordinal order from
        // zero.
        short length = in.readShort();
        ensureCapacity(length);
        for (int i = 0; i < length; i++) {
            values[i] = SerializeHelper.readObjectWith(in, mappings);
        }
        dirty = false;
    }

    /**
     * Write data
     *
     * @param out target stream
     * @throws IOException then write error
     */
    @Override
    public final void write(SerialOutputStream out) throws IOException {
        // writeShort keeps only the low 16 bits of the length, and every slot is written,
        // including null ones.
        out.writeShort(values.length);
        for (Object o : values) {
            SerializeHelper.writeObject(o, out, mappings);
        }
        dirty = false;
    }

    /**
     * Grows to exactly length, keeping existing entries at their indexes.
     */
    private void ensureCapacity(int length) {
        if (length > values.length) {
            Object[] newValues = new Object[length];
            ArrayUtils2.copyInto(values, newValues);
            values = newValues;
        }
    }

    /**
     * Grows the array to the enum's constant count when ordinal is out of range; otherwise nothing
     * changes.
     */
    private void getListOrNew(M key, int ordinal) {
        if (!ArrayUtils2.isValidIndex(values, ordinal)) {
            Object[] newValues = new Object[key.getDeclaringClass().getEnumConstants().length];
            ArrayUtils2.copyInto(values, newValues);
            values = newValues;
        }
    }

    /**
     * Same steps as put, but with a typed key.
     */
    private Object putValue(M key, Object value) {
        assert EnumModificationChecker.check(key);
        lastKey = key;
        assert checkValue(key, value);
        int ordinal = key.ordinal();
        if (!ArrayUtils2.isValidIndex(values, ordinal)) {
            Object[] newValues = new Object[key.getDeclaringClass().getEnumConstants().length];
            ArrayUtils2.copyInto(values, newValues);
            values = newValues;
        }
        Object prevValue = values[ordinal];
        values[ordinal] = value;
        if (!dirty) {
            if (prevValue == null ? prevValue != value : !prevValue.equals(value)) {
                dirty = true;
            }
        }
        return prevValue;
    }

    /**
     * Returns true so callers can wrap it in assert; the inner assertion message names the
     * expected and actual classes.
     */
    private static boolean checkValue(Enum key, Object value) {
        if (value != null && key instanceof TypeProvider) {
            TypeProvider typeProvider = (TypeProvider) key;
            assert typeProvider.getType().isAssignableFrom(value.getClass()) : "class " + typeProvider.getType()
                    + " vs " + value.getClass();
        }
        return true;
    }

    /**
     * The cast is unchecked, so a stored value of another type fails with ClassCastException at
     * the caller.
     */
    private <T> T valueOrDefault(M key, T defaultValue) {
        assert EnumModificationChecker.check(key);
        lastKey = key;
        int ordinal = key.ordinal();
        Object value = ArrayUtils2.getOrElse(values, ordinal, defaultValue);
        if (value != null) {
            return (T) value;
        }
        return defaultValue;
    }

    /**
     * Looks up by raw index instead of by key, with the same null-to-default rule.
     */
    private <T> T valueAtOrDefault(int index, T defaultValue) {
        Object value = ArrayUtils2.getOrElse(values, index, defaultValue);
        if (value != null) {
            return (T) value;
        }
        return defaultValue;
    }

    /**
     * Returns the raw slot content with an unchecked cast, or null when the ordinal is out of
     * range.
     */
    private <T> T getBoolean(M key) {
        assert EnumModificationChecker.check(key);
        lastKey = key;
        assert checkValue(key, (Object) ArrayUtils2.getOrNull(values, key.ordinal()));
        return (T) ArrayUtils2.getOrNull(values, key.ordinal());
    }

    private Object removeValue(M key) {
        assert EnumModificationChecker.check(key);
        lastKey = key;
        int ordinal = key.ordinal();
        if (ArrayUtils2.isValidIndex(values, ordinal)) {
            Object prevValue = values[ordinal];
            values[ordinal] = null;
            return prevValue;
        } else {
            return null;
        }
    }

    /**
     * Exact-class match, as in hasType.
     */
    private <T> boolean isOfType(M key, Class<T> type) {
        assert EnumModificationChecker.check(key);
        lastKey = key;
        int ordinal = key.ordinal();
        if (ArrayUtils2.isValidIndex(values, ordinal)) {
            Object value = values[ordinal];
            assert checkValue(key, value);

            if (value != null && value.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a known key, slots are labeled by the constant at the same index, and a label prints as
     * null if the array is longer than the constant list; without one, slots are labeled "id i".
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        DataSource current = getCurrent();
        sb.append(getClass().getSimpleName()).append(' ')
                .append(current == null ? "no serializer" : current.getDescription());
        sb.append('\n');
        if (lastKey != null) {
            Enum[] keys = lastKey.getDeclaringClass().getEnumConstants();
            for (int i = 0; i < values.length; i++) {
                Enum key = ArrayUtils2.getOrNull(keys, i);
                sb.append(key == null ? null : key.name()).append(':');
                ArrayUtils2.appendArray(sb, values[i]);
                sb.append('\n');
            }
        } else {
            for (int i = 0; i < values.length; i++) {
                sb.append("id ").append(i).append(':');
                ArrayUtils2.appendArray(sb, values[i]);
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Nulls every slot but keeps the array length and leaves dirty unchanged.
     */
    @Override
    protected final void clear() {
        for (int i = 0, len = values.length; i < len; i++) {
            values[i] = null;
        }
    }

    /**
     * Copies from this map into other: other is cleared via clearAndMark and grown to fit before
     * the copy.
     */
    private void copyFrom(EnumSerialMap<M> other) {
        other.clearAndMark();
        other.ensureCapacity(values.length);

        ArrayUtils2.copyInto(values, other.values);
    }

}
