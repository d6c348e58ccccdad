/*
 * Forwards reads and writes to a wrapped serializer and copies the delegate's dirty flag after
 * each put and remove, so the wrapper's state follows the delegate's. commit saves through the
 * delegate and then clears only the wrapper's own flag. getCurrent reports the delegate's
 * DataSource.
 */
package lorvario.common.serial;

public class DelegatingSerializer<M> extends BaseSerializer<M> {

    protected final BaseSerializer<M> delegate;

    private BaseSerializer<M> getDelegate() {
        return delegate;
    }

    public DelegatingSerializer(BaseSerializer<M> delegate) {
        this.delegate = delegate;
    }

    @Override
    public <T> T readOr(M key, T value) {
        return delegate.readOr(key, value);
    }

    @Override
    public <T> T read(M key, Class<T> type) {
        return delegate.read(key, type);
    }

    @Override
    public Object put(M key, Object value) {
        Object ret = delegate.put(key, value);
        // Copied rather than set to true, so a put that the delegate does not count as a change
        // leaves the wrapper clean.
        dirty = delegate.dirty;
        return ret;
    }

    @Override
    public final <T> boolean hasType(M key, Class<T> type) {
        return delegate.hasType(key, type);
    }

    @Override
    protected final Object remove(M key) {
        Object ret = delegate.remove(key);
        dirty = delegate.dirty;
        return ret;
    }

    @Override
    protected final void commit() {
        delegate.commit();
        dirty = false;
    }

    @Override
    public final DataSource getCurrent() {
        return delegate.getCurrent();
    }

    @Override
    protected final void clear() {
        // This sets the delegate's dirty flag; the wrapper's own flag is set afterwards by the
        // inherited clearAndMark that calls this method.
        delegate.clearAndMark();
    }
}
