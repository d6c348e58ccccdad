/*
 * Keeps values in an Object array indexed by enum ordinal, and grows the array to the enum's
 * constant count when a put lands past its end. Each keyed accessor asserts the enum's constant
 * list through EnumValidator and records the key in lastKey, which toString uses to print constant
 * names. writeTo writes the array length as a short and then each value through the codec list.
 * readFrom reads them back into an array grown as needed, and both clear the updated flag. put
 * sets updated only when the stored value actually changes.
 */
package cm.common.serial;

import cm.common.serial.SerializeHelper.TypeCodec;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.ErrorLog;
import cm.common.util.impl.TypedComponent;

import java.io.IOException;

public class EnumArrayStorage<M extends Enum<M>> extends AbstractStorable implements Persistable {
    /**
     * Last key passed to a keyed accessor; it is transient and is read only by toString to map
     * indices to constant names.
     */
    private transient M lastKey;
    /**
     * Slot i holds the value for the constant whose ordinal is i; null means nothing is stored.
     */
    Object[] values = ArrayUtils.EMPTY_OBJECTS;
    /**
     * Codecs used to write and read each value; they start as SerializeHelper.TYPES and
     * setUpdaters appends extra codecs after them.
     */
    private TypeCodec[] bindings = SerializeHelper.TYPES;
    /**
     * Lets checkValueType skip its type comparison when assertions are turned off for this class.
     */
    static final boolean assertionsDisabled = !EnumArrayStorage.class.desiredAssertionStatus();

    @Override
    public final Object getAs(Object key, Class tClass) {
        return getAs((M) key, tClass);
    }


    @Override
    public final Object put(Object key, Object value) {
        return put((M) key, value);
    }


    /**
     * Nulls the slot and returns what it held; an out-of-range ordinal returns null without
     * growing the array, and updated is not changed.
     */
    @Override
    public final Object removeEntry(Object key) {
        M k = (M) key;
        assert EnumValidator.verifyEnum(k);
        lastKey = k;
        int flag = k.ordinal();
        if (ArrayUtils.isValidIndex(values, flag)) {
            Object obj = values[flag];
            values[flag] = null;
            return obj;
        } else
            return null;
    }


    @Override
    public final Object getOrDefault(Object key, Object value) {
        return getOrDefault((M) key, value);
    }


    /**
     * Matches the exact runtime class only, so a stored Integer gives false when Number.class is
     * asked for.
     */
    @Override public final boolean isInstanceOf(Object key, Class aClass) {
        M k = (M) key;
        assert EnumValidator.verifyEnum(k);
        lastKey = k;
        int flag = k.ordinal();
        if (ArrayUtils.isValidIndex(values, flag)) {
            Object obj = values[flag];
            assert checkValueType(k, obj);
            return obj != null && obj.getClass() == aClass;
        } else
            return false;
    }

    public EnumArrayStorage() {
    }

    public EnumArrayStorage(final String name, final String cryptKey) {
        assert !".bin".equals(name) : "Please provide storage name";
        init(name, cryptKey, this);
    }

    /**
     * Runs the named constructor first, so init already has the default codecs, and then replaces
     * them with the extended list.
     */
    private EnumArrayStorage(final String name, final String cryptKey, final TypeCodec<?>... updaters) {
        this(name, cryptKey);
        setUpdaters(updaters);
    }

    public EnumArrayStorage(final String name) {
        this(name, "");
    }

    @Override
    public final void writeTo(SerialWriter writer) throws IOException {
        // The count goes out as a short, and readFrom reads it back the same way to size the
        // array.
        writer.writeShort(values.length);
        for (Object object : values) {
            writer.writeObject(object, bindings);
        }
        updated = false;
    }


    @Override
    public final void setUpdaters(final TypeCodec... updaters) {
        bindings = ArrayUtils.concat(TypeCodec.class, SerializeHelper.TYPES, updaters);
    }


    @Override
    public final void readFrom(SerialReader reader) throws IOException {
        // Existing slots are cleared first because ensureCapacity never shrinks the array; slots
        // past the read count would otherwise keep earlier values.
        ArrayUtils.clearArray(values);
        final short size = reader.readShort();
        ensureCapacity(size);
        for (int i = 0; i < size; i++) {
            values[i] = reader.readObject(bindings);
        }
        updated = false;
    }


    /**
     * Grows only: it copies the current values into a new array of exactly size length, and a
     * smaller size leaves the array as it is.
     */
    private void ensureCapacity(int size) {
        if (size > values.length) {
            Object[] addArray = new Object[size];
            ArrayUtils.copyInto(values, addArray);
            values = addArray;
        }
    }


    private void getInt(M key, int flag) {
        if (!ArrayUtils.isValidIndex(values, flag)) {
            Object[] addArray = new Object[key.getClass().getEnumConstants().length];
            ArrayUtils.copyInto(values, addArray);
            values = addArray;
        }
    }

    /**
     * On first use the array is sized to the declaring enum's constant count, so a key with
     * ordinal 3 from a 5-constant enum turns an empty array into one of length 5. Returns the
     * previous value, or null.
     */
    public final Object put(M key, Object value) {
        assert EnumValidator.verifyEnum(key);
        lastKey = key;
        assert checkValueType(key, value);
        int flag = key.ordinal();
        if (!ArrayUtils.isValidIndex(values, flag)) {
            Object[] enm = key.getDeclaringClass().getEnumConstants();
            Object[] addArray = new Object[enm.length];
            ArrayUtils.copyInto(values, addArray);
            values = addArray;
        }
        // only a changed value marks the storage as updated
        Object old = values[flag];
        values[flag] = value;
        // Once set, updated stays true until writeTo or readFrom runs. Values are compared with
        // equals: null to null leaves it unchanged, null to x sets it, and replacing an object
        // with an equal one leaves it unchanged.
        if (!isUpdated()) {
            if (old == null) {
                if (old != value)
                    updated = true;
            } else if (!old.equals(value))
                updated = true;
        }
        return old;
    }


    /**
     * Always returns true so it can sit inside an assert. It throws AssertionError only when the
     * key is a TypedComponent whose declared type cannot take the value's class; null values pass.
     */
    private static boolean checkValueType(Enum k, Object value) {
        if (value != null)
            if (k instanceof TypedComponent) {
                @SuppressWarnings("rawtypes")
                TypedComponent typedComponent = (TypedComponent) k;
                if (!assertionsDisabled)
                    if (!typedComponent.getType().isAssignableFrom(value.getClass())) {
                        throw new AssertionError("class " + typedComponent.getType() + " vs " + value.getClass());
                    }
            }
        return true;
    }

    /**
     * Enum-side handle with reset, fetch and sync operations that also exposes a declared type
     * through TypedComponent.
     */
    public interface Accessor extends TypedComponent {
        void reset();

        <T> T fetch();

        void sync();
    }


    /**
     * Returns the default when the ordinal is outside the array or the slot is null.
     */
    public final <T> T getOrDefault(M key, T value) {
        assert EnumValidator.verifyEnum(key);
        lastKey = key;
        int flag = key.ordinal();
        return getOrDefaultSlot(flag, value);
    }


    private <T> T getOrDefaultSlot(int flag, T value) {
        // fetch
        try {
            // On ClassCastException it logs the expected and stored classes through ErrorLog and
            // returns null instead of the default.
            Object o = ArrayUtils.getOrDefault(values, flag, value);
            value = o == null ? value : (T) o;
        } catch (ClassCastException e) {
            ErrorLog.failWithCause("ClassCastException; expected " + describe(value.getClass()) + " existed "
                    + describe(ArrayUtils.getOrDefault(values, flag, value)), e);
            value = null;
        }
        return value;
    }

    private static String describe(Object value) {
        return value == null ? "null" : value.getClass().getName() + " " + value;
    }

    /**
     * Returns the raw slot content or null; expectedPattern is used only in the failure message.
     */
    public final <T> T getAs(final M key, Class<T> expectedPattern) {
        assert EnumValidator.verifyEnum(key);
        lastKey = key;
        assert checkValueType(key, ArrayUtils.getOrNull(values, key.ordinal()));
        try {
            Object obj = ArrayUtils.getOrNull(values, key.ordinal());
            return (T) obj;
        } catch (ClassCastException e) {
            ErrorLog.failWithCause("ClassCastException; expected " + expectedPattern + " existed "
                    + describe(ArrayUtils.getOrNull(values, key.ordinal())), e);
            return null;
        }
    }


    /**
     * Behaves like removeEntry: it nulls the slot and returns its previous content.
     */
    private Object getFlag(M key) {
        assert EnumValidator.verifyEnum(key);
        lastKey = key;
        int flag = key.ordinal();
        if (ArrayUtils.isValidIndex(values, flag)) {
            Object obj = values[flag];
            values[flag] = null;
            return obj;
        } else
            return null;
    }


    private <T> boolean isInstanceOf(M key, Class<T> pattern) {
        assert EnumValidator.verifyEnum(key);
        lastKey = key;
        int flag = key.ordinal();
        if (ArrayUtils.isValidIndex(values, flag)) {
            Object obj = values[flag];
            assert checkValueType(key, obj);
            return obj != null && obj.getClass() == pattern;
        } else
            return false;
    }


    /**
     * The header gives the serializer's description. Each following line is name:value when a key
     * has been seen; otherwise it is "id i:value". Indices past the enum's constant count print
     * "null" as the name.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        SerializeHelper activeStorage = getStorage();
        builder
                .append(getClass().getSimpleName())
                .append(' ')
                .append(activeStorage == null ? "no serializer" : activeStorage.getDescription())
                .append('\n');
        if (lastKey != null) {
            Enum[] enumConstants = lastKey.getDeclaringClass().getEnumConstants();
            for (int i = 0; i < values.length; i++) {
                Enum key = ArrayUtils.getOrNull(enumConstants, i);
                builder.append(key != null ? key.name() : null)
                        .append(":");
                ArrayUtils.appendValue(builder, values[i]);
                builder.append('\n');
            }
        } else
            for (int i = 0; i < values.length; i++) {
                builder.append("id ").append(i)
                        .append(":");
                ArrayUtils.appendValue(builder, values[i]);
                builder.append('\n');
            }
        return builder.toString();
    }


    /**
     * Nulls every slot but keeps the array length, and leaves updated untouched.
     */
    @Override
    protected final void clear() {
        for (int i = 0, l = values.length; i < l; i++) {
            values[i] = null;
        }
    }


    private static void isEnabled() {
    }


    private static void save() {
    }

    /**
     * The destination is cleared and marked updated, grown to at least this array's length, and
     * then gets a copy of every slot.
     */
    private void copyTo(EnumArrayStorage<M> dst) {
        dst.clearAndMarkUpdated();
        dst.ensureCapacity(values.length);
        ArrayUtils.copyInto(values, dst.values);
    }
}
