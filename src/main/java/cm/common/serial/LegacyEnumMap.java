/*
 * Maps enum keys to values by turning each constant's ordinal into a Short slot of an inner
 * MapStorable backed by an ArrayMap. Every keyed access goes through getFlag, which asserts the
 * enum's constants through EnumValidator and remembers the key so toString can list every constant
 * of that enum. put marks updated on every call, whether or not the value changed, while
 * removeEntry leaves the flag alone. The private constructor passes store, not this object, to
 * init, so persistence runs through store.
 */
package cm.common.serial;

import cm.common.serial.SerializeHelper.TypeCodec;
import cm.common.util.array.ArrayUtils;
import cm.common.util.impl.ArrayMap;

@Deprecated
public class LegacyEnumMap<M extends Enum<M>> extends AbstractStorable {

    /**
     * Protected so that FinalEnumStore can read and write it directly.
     */
    protected final MapStorable<Short, Object> store = new MapStorable<>(new ArrayMap<>(Short.class, Object.class, (byte) 0));
    private M currentKey;

    @Override
    public final Object getAs(Object key, Class tClass) {
        return getAs((M) key, tClass);
    }

    @Override
    public final Object put(Object key, Object value) {
        Short slot = getFlag((M) key);
        Object put = store.put(slot, value);
        markUpdated();
        return put;
    }

    @Override
    public final Object removeEntry(Object key) {
        return store.remove(getFlag((M) key));
    }

    @Override
    public final Object getOrDefault(Object key, Object value) {
        return store.getOrDefault(getFlag((M) key), value);
    }

    @Override public final boolean isInstanceOf(Object key, Class aClass) {
        return store.isInstanceOf(getFlag((M) key), aClass);
    }

    protected LegacyEnumMap() {
    }

    @Deprecated
    private LegacyEnumMap(final String name, final String cryptKey) {
        // Hands the inner store, not this map, to init.
        init(name, cryptKey, store);
    }

    @Override
    public void setUpdaters(final TypeCodec... updaters) {
        store.setUpdaters(updaters);
    }


    @Override
    protected final void clear() {
        store.clear();
    }


    /**
     * The ordinal is cast straight to short, so ordinal 7 maps to slot 7.
     */
    protected final Short getFlag(M key) {
        assert EnumValidator.verifyEnum(key);
        currentKey = key;
        return (short) key.ordinal();
    }

    private <T> T getAs(M key, Class<T> defaultPattern) {
        return store.getAs(getFlag(key), defaultPattern);
    }

    private <T> T getOrDefaultKey(M key, T defaultValue) {
        return (T) store.getOrDefault(getFlag(key), defaultValue);
    }

    private <T> T getBySlot(Short slot, T defaultValue) {
        return (T) store.getOrDefault(slot, defaultValue);
    }


    /**
     * Removes the slot and returns its old value, the same as removeEntry.
     */
    private Object getDefaultInt(M key) {
        return store.remove(getFlag(key));
    }

    private <T> boolean isInstanceOf(M key, Class<T> pattern) {
        return store.isInstanceOf(getFlag(key), pattern);
    }

    private Object putKey(M key, Object value) {
        Short slot = getFlag(key);
        Object put = store.put(slot, value);
        markUpdated();
        return put;
    }

    private Object putSlot(Short slot, Object value) {
        Object put = store.put(slot, value);
        markUpdated();
        return put;
    }

    /**
     * Falls back to the superclass's text until a key has been used; after that it prints one
     * NAME=value line per constant in ordinal order.
     */
    @Override public String toString() {
        if (currentKey == null)
            return super.toString();
        StringBuilder builder = new StringBuilder();
        for (M m : currentKey.getDeclaringClass().getEnumConstants()) {
            builder.append(m).append('=');
            ArrayUtils.appendValue(builder, getAs(m, null));
            builder.append('\n');
        }
        return builder.toString();
    }
}
