/*
 * Typed accessors built on five abstract map operations. Each primitive getter boxes its default,
 * passes it to getOrDefault and unboxes the result. So a missing key yields 0, false or the given
 * default, while a stored value of another boxed type fails with ClassCastException at the
 * unboxing cast. Counters and accumulators read through these getters and write back with put.
 */
package cm.common.serial;

import cm.common.util.impl.ArrayMap;

import java.util.ArrayList;

public abstract class ArrayMapAccessor<M>
{
    /**
     * One shared boxed zero, used as getFloat's default.
     */
    private final static transient Float DEFAULT_FLOAT = Float.valueOf(0.0f);

    public abstract Object put(M key, Object value);

    public abstract <T> T getAs(M key, Class<T> type);

    public abstract <T> T getOrDefault(M key, T defaultVal);

    public abstract <T> boolean isInstanceOf(M key, Class<T> type);

    public abstract Object remove(M key);

    protected static Class<?> classOf(Object obj)
    {
        // Null-safe: returns null for a null argument.
        return obj != null ? obj.getClass() : null;
    }

    private <T> ArrayList<T> getOrNewList(M key, int defaultCapacity)
    {
        ArrayList<T> list;
        // A null Class is passed, so no type is asked for; a missing key gives a new list with the
        // requested capacity, and that list is not stored in the map.
        list = (ArrayList<T>) getAs(key, (Class) null);
        if (list == null)
            list = new ArrayList(defaultCapacity);
        return list;
    }

    public final <T> ArrayList<T> getList(M key, ArrayList<T> defaultValue)
    {
        return getOrDefault(key, defaultValue);
    }

    private <K, V> ArrayMap<K, V> getMap(M key, ArrayMap<K, V> defVal)
    {
        return getOrDefault(key, defVal);
    }

    private boolean getFlag(M key)
    {
        return getBoolean(key, false);
    }

    private int getDefaultInt(M key)
    {
        return getInt(key, 0);
    }

    private long loadLong(M key)
    {
        return getLong(key);
    }

    private float[] getFloatArray(M key)
    {
        return getAs(key, float[].class);
    }

    private int[] getIntArray(M key)
    {
        return getAs(key, int[].class);
    }

    private short[] getShortArray(M key)
    {
        return getAs(key, short[].class);
    }

    private byte[] getByteArray(M key)
    {
        return getAs(key, byte[].class);
    }

    private byte[] getBytes(M key, byte[] defaultObj)
    {
        return getOrDefault(key, defaultObj);
    }

    private float getFloat(M key)
    {
        return getOrDefault(key, DEFAULT_FLOAT).floatValue();
    }

    private int getAndIncrementInt(M key)
    {
        // Returns the old value and stores one more: a missing key returns 0 and leaves 1 stored.
        int v = getInt(key, 0);
        put(key, Integer.valueOf(v + 1));
        return v;
    }

    private int getAndIncrementValue(M key)
    {
        // Same steps as getAndIncrementInt.
        int v = getInt(key, 0);
        put(key, Integer.valueOf(v + 1));
        return v;
    }

    private void setLong(M key, long v)
    {
        // Adds to the stored value instead of replacing it: with 5 stored, v = 3 stores a Long of
        // 8.
        put(key, getLong(key) + v);
    }

    private String getStringOrNull(M key)
    {
        return getString(key, (String) null);
    }

    public final <T> ArrayList<T> getListOrEmpty(M key)
    {
        ArrayList<T> list;
        // A missing key and a stored null both give a fresh empty list, which is not put back into
        // the map.
        list = getList(key, (ArrayList) null);
        if (list == null)
            list = new ArrayList();
        return list;
    }

    public final boolean getBoolean(M key, boolean defaultObj)
    {
        return getOrDefault(key, Boolean.valueOf(defaultObj)).booleanValue();
    }

    public final int getInt(M key, int defaultObj)
    {
        // The default is boxed as Integer, so a Long stored under the key fails the unboxing cast
        // instead of being narrowed.
        return getOrDefault(key, Integer.valueOf(defaultObj)).intValue();
    }

    public final byte getByte(M key)
    {
        // A missing key reads as zero, as in getByteOrZero.
        return getOrDefault(key, Byte.valueOf((byte) 0)).byteValue();
    }

    private byte getByteOrZero(M key)
    {
        return getOrDefault(key, Byte.valueOf((byte) 0)).byteValue();
    }

    private short getShort(M key)
    {
        return getOrDefault(key, Short.valueOf((short) 0)).shortValue();
    }

    private short getShortOrZero(M key)
    {
        return getOrDefault(key, Short.valueOf((short) 0)).shortValue();
    }

    public final long getLong(M key)
    {
        return getOrDefault(key, Long.valueOf(0L)).longValue();
    }

    private float getFloatOr(M key, float defVal)
    {
        return getOrDefault(key, Float.valueOf(defVal)).floatValue();
    }

    public final String getString(M key, String defaultObj)
    {
        return getOrDefault(key, defaultObj);
    }

}
