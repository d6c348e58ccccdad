/*
 * Stores values keyed by enum constants by turning each constant into its ordinal as a short and
 * keeping the data in an inner ArrayMapSerializer. Each key conversion runs the enum layout check
 * when assertions are on, because stored ordinals only stay meaningful while constants keep their
 * positions. The raw-typed overrides cast the key to the enum type and route through the typed
 * helpers. Puts mark this serializer dirty.
 */
package lorvario.common.serial;

import lorvario.util.array.ArrayUtils2;
import cm.common.util.impl.ArrayMap;

/**
 * Storage keyed by enum constants.
 *
 */
public class EnumSerializer<M extends Enum<M>> extends BaseSerializer {

    /**
     * This inner store holds all the values and is what gets bound to the DataSource.
     */
    protected final ArrayMapSerializer<Short> map = new ArrayMapSerializer(new ArrayMap(Short.class, Object.class));

    protected EnumSerializer() {     }

    @Deprecated
    private EnumSerializer(String path, String key) {
        // Binds the inner store to the file path and crypt key.
        writeWithKey(path, key, map);
    }

    @Override
    protected final void clear() {
        // Sets the inner store's dirty flag; a call made through clearAndMark also marks this
        // serializer.
        map.clearAndMark();
    }

    /**
     * Last key used; toString lists the constants of its enum.
     */
    private M lastKey;

    protected final Short toKey(M object) {
        assert EnumModificationChecker.check(object);
        // Every key conversion records the constant, so toString can list its enum even after
        // reads alone.
        lastKey = object;
        // A constant with ordinal 3 maps to key 3, so reordering the enum would point stored
        // values at other constants.
        return (short) object.ordinal();
    }

    private<T> T readFor(M object, Class<T> type){
        return map.read(toKey(object), type);
    }



    private <T> T getOr(M object, T def) {
        return map.readOr(toKey(object), def);
    }

    private<T> T getByKeyOr(Short key, T def) {
        return map.readOr(key, def);
    }

    private Object takeFor(M object) {
        // take marks only the inner store dirty, and only when something was removed.
        return map.take(toKey(object));
    }

    public final<T> boolean  hasTypeFor(M object, Class<T> type) {
        return map.hasType(toKey(object), type);
    }

    public final Object putAndCommit(M object, Object value) {
        Short key = toKey(object);
        Object ret = map.put(key, value);
        // Marks dirty even when the value is unchanged, because the inner put does not track
        // changes.
        markDirty();
        return ret;
    }

    private Object putByKey(Short key, Object value) {
        Object ret = map.put(key, value);
        markDirty();
        return ret;
    }

    public String toString() {
        if (lastKey == null) return super.toString();
        StringBuilder builder = new StringBuilder();
        // Each readFor call goes through toKey, which also updates lastKey to each constant in
        // turn.
        for (M object : lastKey.getDeclaringClass().getEnumConstants()) {
            builder.append(object).append("=");
            ArrayUtils2.appendArray(builder, readFor(object, null)).append('\n');
        }
        return builder.toString();
    }

    @Override
    public final Object remove(Object key) {
        // The unchecked cast is not checked here; a key that is not an enum fails with
        // ClassCastException when it is passed to the enum-typed helper.
        return takeFor((M) key);
    }

    @Override
    public final Object read(Object key, Class type) {
        return readFor((M) key, type);
    }

    @Override
    public final Object readOr(Object key, Object otherwise) {
        return getOr((M) key, otherwise);
    }

    @Override
    public final Object put(Object key, Object value) {
        return putAndCommit((M) key, value);
    }

    @Override
    public final boolean hasType(Object key, Class type) {
        return hasTypeFor((M) key, type);
    }
}
