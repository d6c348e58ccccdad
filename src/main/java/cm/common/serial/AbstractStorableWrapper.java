/*
 * Decorator that forwards reads, writes, the listener, codecs and storage access to another
 * AbstractStorable, while keeping its own updated flag. After each put or removeEntry the wrapper
 * copies the inner flag, and isUpdated reports dirty when either flag is set. Because getStorage
 * returns the inner storage, the inherited flush works on the inner store's file.
 */
package cm.common.serial;

import cm.common.util.Callbacks;

public class AbstractStorableWrapper<M> extends AbstractStorable<M> {

    protected final AbstractStorable<M> storage;

    private AbstractStorable<M> getWrapped() {
        return storage;
    }

    public AbstractStorableWrapper(AbstractStorable<M> storage) {
        this.storage = storage;
    }

    @Override
    public final void setListener(Callbacks.BiCallback<SerializeHelper, Boolean> listener) {
        storage.setListener(listener);
    }

    @Override
    public final Callbacks.BiCallback<SerializeHelper, Boolean> getListener() {
        return storage.getListener();
    }

    @Override
    public final void setUpdaters(SerializeHelper.TypeCodec<?>... updaters) {
        storage.setUpdaters(updaters);
    }

    @Override
    public void load() {
        storage.load();
    }

    @Override
    public boolean flushIfNeeded() {
        // The wrapper's own flag is cleared only when the inner store actually flushed; otherwise
        // a mark set on the wrapper alone survives.
        boolean flushed = storage.flushIfNeeded();
        if (flushed) {
            updated = false;
        }
        return flushed;
    }

    @Override
    protected void clear() {
        // Clearing through clearAndMarkUpdated makes the inner store dirty as well.
        storage.clearAndMarkUpdated();
    }

    @Override
    public final void markUpdated() {
        // Marks both levels, so either store's flushIfNeeded sees the change.
        super.markUpdated();
        storage.updated = true;

    }

    @Override
    public final boolean isUpdated() {
        return updated || storage.isUpdated();
    }

    @Override
    public <T> T getOrDefault(M key, T defaultObj) {
        return storage.getOrDefault(key, defaultObj);
    }

    @Override
    public <T> T getAs(M key, Class<T> type) {
        return storage.getAs(key, type);
    }

    @Override
    public Object put(M key, Object obj) {
        Object prev = storage.put(key, obj);
        // This is an assignment, not an OR: a put that leaves the inner flag false also resets the
        // wrapper's own flag.
        updated = storage.updated;
        return prev;
    }

    @Override
    public final <T> boolean isInstanceOf(M key, Class<T> type) {
        return storage.isInstanceOf(key, type);
    }

    @Override
    protected Object removeEntry(M key) {
        // Called by the inherited remove, which then sets the wrapper flag when something was
        // removed.
        Object prev = storage.removeEntry(key);
        updated = storage.updated;
        return prev;
    }

    @Override
    public final SerializeHelper getStorage() {
        return storage.getStorage();
    }

    @Override
    public String toString() {
        return "AbstractStorableWrapper [storage=" + storage + "]";
    }

}
