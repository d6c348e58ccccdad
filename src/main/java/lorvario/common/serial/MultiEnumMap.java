/*
 * Holds values keyed by EnumKey combinations, each turned into a Short by toKey and stored in an
 * ArrayMapSerializer keyed by Short. Every public accessor converts the key the same way and
 * delegates to that cache. With assertions enabled, each key's enums are checked position by
 * position against the declared enum classes.
 */
package lorvario.common.serial;

import java.util.Arrays;

import lorvario.util.array.ArrayUtils2;
import cm.common.serial.EnumKey;
import cm.common.util.impl.ArrayMap;

/**
 * Map which not accept Enum values directly but rather accept EnumKey, which can store more than one enum value.
 * Order is taken into account.
 */
public class MultiEnumMap extends BaseSerializer {

    /**
     * Position i of a key must hold a constant of enumClasses[i].
     */
    private final Class<? extends Enum<?>>[] enumClasses;

    private final ArrayMapSerializer<Short> cache = new ArrayMapSerializer<Short>(new ArrayMap<Short, Object>(
            Short.class, Object.class));

    @SuppressWarnings("unchecked")
    @Override
    protected final Object remove(Object key) {
        // Uses take, so the entry is removed and its value returned.
        return cache.take(toKey((EnumKey) key));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object read(Object key, Class type) {
        return cache.read(toKey((EnumKey) key), type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object readOr(Object key, Object defaultValue) {
        return cache.readOr(toKey((EnumKey) key), defaultValue);
    }

    @Override
    public final Object put(Object key, Object value) {
        return cache.put(toKey((EnumKey) key), value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean hasType(Object key, Class type) {
        return cache.hasType(toKey((EnumKey) key), type);
    }

    private MultiEnumMap(Class<? extends Enum<?>>... enumClasses) {
        this.enumClasses = enumClasses;
    }

    /**
     * Registers the cache, not this object, under key through write.
     */
    private MultiEnumMap(String key, Class<? extends Enum<?>>... enumClasses) {
        this(enumClasses);

        write(key, cache);
    }

    private Object getValue(EnumKey key) {
        return cache.take(toKey(key));
    }

    private <T> T getAsType(EnumKey key, Class<T> type) {
        return cache.read(toKey(key), type);
    }

    private <T> T getOrDefault(EnumKey key, T def) {
        return cache.readOr(toKey(key), def);
    }

    private Short toKey(EnumKey key) {
        // checkKeys runs only with assertions enabled and always returns true.
        assert checkKeys(key);
        return key.toKey();
    }

    private <T> boolean hasValueOfType(EnumKey key, Class<T> type) {
        return cache.hasType(toKey(key), type);
    }

    private Object putValue(EnumKey key, Object value) {
        return cache.put(toKey(key), value);
    }

    /**
     * With classes {A, B}, the key (A.x, B.y) passes, while (B.y, A.x) fails the containment
     * assertion at position 0, and a three-enum key fails the order assertion at position 2.
     */
    private boolean checkKeys(EnumKey key) {
        Enum[] enums = key.getKeys();
        for (int i = 0; i < enums.length; i++) {
            Enum anEnum = enums[i];
            assert i < enumClasses.length :
                    "Wrong keys order ";
            Class<? extends Enum<?>> aClass = enumClasses[i];
            assert ArrayUtils2.contains(anEnum, aClass.getEnumConstants()) :
                    "enum key is not contains in declared classes " + Arrays.toString(enumClasses);

        }
        return true;

    }

    @Override
    protected final void clear() {
        // Clears the cache through clearAndMark.
        cache.clearAndMark();
    }
}
