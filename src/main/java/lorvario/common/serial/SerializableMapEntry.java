/*
 * A string-keyed ArrayMap serializer registered under a file name. put always routes through
 * setValue, which marks dirty only when the stored value actually changes.
 */
package lorvario.common.serial;

import cm.common.util.impl.ArrayMap;

public final class SerializableMapEntry extends ArrayMapSerializer {

    @Override
    public final Object put(Object key, Object value) {
        return setValue((String) key, value);
    }

    public SerializableMapEntry(String fileName) {
        super(new ArrayMap<String, Object>(String.class, Object.class));
        // Registers this entry under fileName with no separate key.
        write(fileName, this);
    }

    private SerializableMapEntry(String fileName, String key) {
        super(new ArrayMap<String, Object>(String.class, Object.class));
        writeWithKey(fileName, key, this);
    }

    public final Object setValue(String key, Object value) {
        // super.put is a direct call, so this does not recurse through the overridden put.
        Object prevValue = super.put(key, value);
        boolean result = false;
        // With "a" replaced by "a", equals holds and dirty stays unchanged; with null replaced by
        // null, the reference check keeps dirty unchanged too.
        if (prevValue != null) {
            if (!prevValue.equals(value)) {
                result = true;
            }
        } else {
            if (value != prevValue) {
                result = true;
            }
        }

        if (result) {
            dirty = true;
        }
        return prevValue;
    }

    @Override
    public final String toString() {
        return "SerializableMapEntry " + map + ", updatedFlag=" + dirty;
    }
}
