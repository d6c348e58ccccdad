/*
 * Wraps a parent serializer so that Integer values are held in ProtectedInt objects. On reads with
 * type Integer they are unwrapped back to Integer, and other values pass through unchanged.
 */
package lorvario.common.serial;

import lorvario.util.lang.value.ProtectedInt;

public final class IntegerValueMap<M> extends DelegatingSerializer<M> {

    /**
     * When a ProtectedInt already exists under key, it is updated in place and marked dirty, and
     * that same holder, now holding the new value, is returned.
     */
    @Override
    public final Object put(M key, Object value) {
        Object result;
        if (value != null && value instanceof Integer) {
            ProtectedInt old = super.read(key, ProtectedInt.class);
            if (old != null) {
                old.setValue((Integer) value);
                markDirty();
                result = old;
            } else {
                result = super.put(key, new ProtectedInt((Integer) value));
            }
        } else {
            result = super.put(key, value);
        }

        return result;
    }

    @Override
    public final <T> T readOr(M key, T defaultValue) {
        // The type comes from the default's runtime class, so a null default throws
        // NullPointerException; an Integer default routes through the unwrapping read below.
        T value = read(key, (Class<T>) defaultValue.getClass());
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T read(M key, Class<T> type) {
        if (type == Integer.class) {
            // When no ProtectedInt is stored, falls through to the parent's read with
            // Integer.class.
            ProtectedInt anInt = super.read(key, ProtectedInt.class);
            if (anInt != null) {
                return (T) Integer.valueOf((anInt.measure()));
            }
        }
        return super.read(key, type);
    }

    private IntegerValueMap(BaseSerializer<M> parent) {
        super(parent);
    }

}
