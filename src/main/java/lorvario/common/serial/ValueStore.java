/*
 * Provides typed getters and counters over an abstract key-value store. Each getter is a read or
 * readOr call with a type-specific default, and the getters keep no storage of their own.
 * Subclasses implement the five abstract access methods.
 */
package lorvario.common.serial;

import java.util.ArrayList;

import cm.common.util.impl.ArrayMap;

public abstract class ValueStore<M> {

    /**
     * Boxed once, so getFloat can pass a Float default to readOr.
     */
    private static final transient Float zero = 0f;

    private <T> ArrayList<T> getListOrNew(M key, int size) {
        // A null class is passed; the read implementations in ArrayMapSerializer and
        // EnumSerializer never use the type argument.
        ArrayList<T> ret = read(key, (Class<ArrayList<T>>) null);
        // The new list is returned but not stored, so a caller must put it to keep it.
        if (ret == null)
            ret = new ArrayList<T>(size);
        return ret;
    }

    private <T> ArrayList<T> getList(M key, ArrayList<T> defaultList) {
        return readOr(key, defaultList);
    }

    private<K, V> ArrayMap<K, V> getMap(M key, ArrayMap<K, V> defaultMap) {
        return readOr(key, defaultMap);
    }

    private boolean getBoolean(M key) {
        return readOr(key, false);
    }

    public final int getInt(M key) {
        // readOr returns the stored object through an unchecked cast; a stored value of another
        // type, such as a Long, fails with ClassCastException when it is unboxed here.
        return readOr(key, 0);
    }

    private long getLong(M key) {
        return readOr(key, 0l);
    }

    /**
     * Get array values. Boilerplate code save.
     */
    public final float[] getFloatArray(M key) {
        return read(key, float[].class);
    }

    /**
     * Get array values. Boilerplate code save.
     */
    private int[] getIntArray(M key) {
        return read(key, int[].class);
    }

    private short[] getShortArray(M key) {
        return read(key, short[].class);
    }

    public final byte[] getByteArray(M key) {
        return read(key, byte[].class);
    }

    public final float getFloat(M key) {
        return readOr(key, zero);
    }

    private void incrementInt(M key) {
        // Read-modify-write: a missing key counts from 0, so the first call stores 1.
        put(key, getInt(key) + 1);
    }

    private void incrementCount(M key) {
        put(key, getInt(key) + 1);
    }

    private String getString(M key) {
        return (String) readOr(key, (String) null);
    }

    private <T> ArrayList<T> getArrayList(M key) {
        // A fresh default list is built on every call and is not stored.
        return readOr(key, new ArrayList<T>());
    }

    public final boolean getFlag(M key) {
        return readOr(key, false);
    }

    private int getInteger(M key) {
        return readOr(key, 0);
    }

    private byte getByte(M key) {
        return readOr(key, (byte) 0);
    }

    private byte getOptionalByte(M key) {
        return readOr(key, (byte) 0);
    }

    private short getShort(M key) {
        return readOr(key, (short) 0);
    }

    private short getOptionalShort(M key) {
        return readOr(key, (short) 0);
    }

    private long getLongValue(M key) {
        return readOr(key, 0l);
    }

    /**
     * A missing key reads as 1, not 0.
     */
    private float getFloatOrOne(M key) {
        return readOr(key, 1f);
    }

    private String getText(M key) {
        return (String) readOr(key, (String) null);
    }

    public abstract<T> T read(M key, Class<T> type);

    public abstract<T>T readOr(M key, T value);

    public abstract Object take(M key);

    public abstract Object put(M key, Object value);

    public abstract <T> boolean hasType(M key, Class<T> type);
}
