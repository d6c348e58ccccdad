/*
 * Stores values under composite enum keys: each EnumKey is folded by toKey into a Short slot of an
 * inner MapStorable. types lists the enum classes a key may contain, in the order their constants
 * must appear, and validateKey asserts this. put marks updated only when the value changes by
 * equals. removeEntry and the private putKey do not mark it. The named constructor passes storage3
 * to init, so persistence runs through the inner map.
 */
package cm.common.serial;

import cm.common.serial.SerializeHelper.TypeCodec;
import cm.common.util.array.ArrayUtils;
import cm.common.util.impl.ArrayMap;

import java.util.Arrays;

public class MultiEnumStorage extends AbstractStorable {
    private final MapStorable<Short, Object> storage3 = new MapStorable<>(new ArrayMap<>(Short.class, Object.class, (byte) 0));
    /**
     * Position i is the enum class expected at position i of every key.
     */
    private final Class<? extends Enum<?>>[] types;

    @Override
    public final Object getAs(Object key, Class tClass) {
        EnumKey key2 = (EnumKey) key;
        return storage3.getAs(toSlot(key2), tClass);
    }


    @Override
    public final Object put(Object key, Object value) {
        EnumKey key1 = (EnumKey) key;
        Object prev = storage3.put(toSlot(key1), value);
        // A null value replacing null does not mark updated; a non-null one marks it unless it
        // equals the previous value.
        if (prev != null ? !prev.equals(value) : value != null) {
            updated = true;
        }
        return prev;
    }


    @Override
    protected final Object removeEntry(Object key) {
        EnumKey key1 = (EnumKey) key;
        return storage3.remove(toSlot(key1));
    }


    @Override
    public final Object getOrDefault(Object key, Object value) {
        EnumKey key1 = (EnumKey) key;
        return storage3.getOrDefault(toSlot(key1), value);
    }


    @Override public final boolean isInstanceOf(Object key, Class aClass) {
        EnumKey key2 = (EnumKey) key;
        return storage3.isInstanceOf(toSlot(key2), aClass);
    }

    private MultiEnumStorage(final Class<? extends Enum<?>>... types) {
        this.types = types;
    }

    private MultiEnumStorage(final String name, final String cryptKey, final Class<? extends Enum<?>>... types) {
        this(types);
        // Hands the inner map, not this object, to init.
        init(name, cryptKey, storage3);
    }


    @Override
    public final void setUpdaters(final TypeCodec... updaters) {
        storage3.setUpdaters(updaters);
    }


    private Object remove(EnumKey key) {
        return storage3.remove(toSlot(key));
    }


    private <T> T getOrDefaultKey(EnumKey key, T value) {
        return (T) storage3.getOrDefault(toSlot(key), value);
    }


    /**
     * Validation runs only when assertions are on. Example: with types Color then Size, a key of a
     * Color with ordinal 1 and a Size with ordinal 2 gives slot 2 + 503 = 505.
     */
    private Short toSlot(EnumKey key1) {
        assert validateKey(key1);
        return key1.toKey();
    }


    private <T> T getTyped(EnumKey key, Class<T> expectedClass) {
        return storage3.getAs(toSlot(key), expectedClass);
    }


    /**
     * Unlike put, it does not touch the updated flag.
     */
    private Object putKey(EnumKey key, Object value) {
        return storage3.put(toSlot(key), value);
    }


    private <T> boolean containsKey(EnumKey key, Class<T> pattern) {
        return storage3.isInstanceOf(toSlot(key), pattern);
    }


    /**
     * Each constant's class must be in types, and its position in the key must equal that class's
     * index in types. A key listing the Size constant before the Color one fails with "Wrong keys
     * order".
     */
    private boolean validateKey(EnumKey key) {
        for (Enum key1 : key.getKeys()) {
            assert ArrayUtils.indexOfIdentity(types, key1.getDeclaringClass()) >= 0 : "enum key is not contains in declared classes "
                    + Arrays.toString(types);
            assert ArrayUtils.indexOfIdentity(key.getKeys(),
                    key1) == ArrayUtils.indexOfIdentity(types, key1.getDeclaringClass()) : "Wrong keys order ";
        }
        return true;
    }


    /**
     * Empties the inner map without changing the updated flag.
     */
    @Override
    protected final void clear() {
        storage3.clear();
    }

}
