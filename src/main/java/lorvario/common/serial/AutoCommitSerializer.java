/*
 * Wraps another serializer so that each put made through this wrapper is followed by a save, but
 * only when the put left the wrapper's dirty flag set.
 */
package lorvario.common.serial;

/**
 * Automatically commits changes.
 *
 */
public final class AutoCommitSerializer<M> extends DelegatingSerializer<M> {


    /**
     * The constructor is private, so this factory is the only way to create a wrapper.
     */
    private static <T> BaseSerializer<T> wrap(BaseSerializer<T> entry) {
        return new AutoCommitSerializer<T>(entry);
    }

    private AutoCommitSerializer(BaseSerializer<M> serializer) {
        super(serializer);
    }

    @Override
    public final Object put(M key, Object value) {
        // The inherited put copies the delegate's dirty flag, so commitIfDirty saves only when the
        // wrapped store reported a change.
        Object prev = super.put(key, value);
        commitIfDirty();
        return prev;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
