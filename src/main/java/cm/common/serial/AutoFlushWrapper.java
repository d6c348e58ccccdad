/*
 * Wrapper that flushes after every put, so changes reach storage without a separate flush call.
 */
package cm.common.serial;

public final class AutoFlushWrapper<M> extends AbstractStorableWrapper<M> {

    @Override
    public final Object put(M key, Object obj) {
        Object prev = super.put(key, obj);
        // Writes only when the put left either the wrapper or the inner store marked updated.
        flushIfNeeded();
        return prev;
    }

    private AutoFlushWrapper(AbstractStorable<M> storage) {
        super(storage);
    }

    private static <T> AbstractStorable<T> wrap(AbstractStorable<T> storage) {
        // The only way to build one, since the constructor is private.
        return new AutoFlushWrapper<>(storage);
    }

    @Override
    public final String toString() {
        return storage.toString();
    }
}
