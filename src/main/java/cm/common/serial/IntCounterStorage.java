/*
 * Wraps a storable so Integer values are kept as ProtectedInt objects. put and putInt update an
 * existing ProtectedInt in place or store a new one. getAs with Integer.class unwraps the stored
 * ProtectedInt back into an Integer. Values of any other type pass straight through to the wrapped
 * storage.
 */
package cm.common.serial;

import cm.common.util.impl.ProtectedInt;

public final class IntCounterStorage<M> extends AbstractStorableWrapper<M> {

    public IntCounterStorage(AbstractStorable<M> storable) {
        super(storable);
    }

    @Override
    public final Object put(M key, Object value) {
        if (value != null && value instanceof Integer) {
            ProtectedInt c = super.getAs(key, ProtectedInt.class);
            // The in-place update marks updated even when the number is unchanged, and it returns
            // the ProtectedInt itself instead of the previous value.
            if (c != null) {
                c.setValue((Integer) value);
                markUpdated();
                return c;
            }
            return super.put(key, new ProtectedInt((Integer) value));
        }
        return super.put(key, value);
    }


    /**
     * Always marks updated, whether a holder existed or a new one was stored.
     */
    public final void putInt(M key, int version) {
        ProtectedInt c = super.getAs(key, ProtectedInt.class);
        if (c != null)
            c.setValue(version);
        else super.put(key, new ProtectedInt(version));
        markUpdated();
    }

    /**
     * Returns 0 when no ProtectedInt is stored.
     */
    private int getFlag(M key) {
        ProtectedInt c = super.getAs(key, ProtectedInt.class);
        return c != null ? c.getValue() : 0;
    }


    /**
     * Returns defaultValue when no ProtectedInt is stored under the key.
     */
    public final int getIntOrDefault(M key, int defaultValue) {
        final ProtectedInt c = super.getAs(key, ProtectedInt.class);
        return c != null ? c.getValue() : defaultValue;
    }

    @Override
    public final <T> T getOrDefault(M key, T value) {
        // value must be non-null; its class is used for the lookup and it is returned when nothing is stored.
        T stored = getAs(key, (Class<T>) value.getClass());
        return stored != null ? stored : value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final  <T> T getAs(M key, Class<T> defaukt) {
        // Only Integer.class is unwrapped; asking for ProtectedInt.class returns the holder
        // object. If no holder exists, the lookup falls through to the wrapped storage with
        // Integer.class.
        if (defaukt == Integer.class) {
            ProtectedInt c = super.getAs(key, ProtectedInt.class);
            if (c != null) {
                return (T) Integer.valueOf(c.getValue());
            }
        }
        return super.getAs(key, defaukt);
    }

}
