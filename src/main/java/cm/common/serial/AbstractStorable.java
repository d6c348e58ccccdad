/*
 * Base for persisted key-value stores, tracking unsaved changes in a transient updated flag. init
 * creates the backing BaseFileStorage, through the static factory when one is set, and registers a
 * Persistable with it. load must follow init, because it uses that storage without a check, while
 * flush skips the storage when none exists. The listener is called with false after loading and
 * true after saving. remove and subclass writes set the flag, and flushIfNeeded clears it by
 * flushing. The static fields are shared by all instances.
 */
package cm.common.serial;

import cm.common.util.Callbacks;

public abstract class AbstractStorable<M> extends ArrayMapAccessor<M> {

    /**
     * Static, and within this class only ever cleared, by resetInstance.
     */
    private static transient Callbacks.Callback<AbstractStorable> instance;

    private transient BaseFileStorage fileStorage;

    protected transient boolean updated;

    private transient Callbacks.BiCallback<SerializeHelper, Boolean> listener;

    private static Callbacks.Producer<BaseFileStorage> factory;

    public static void resetInstance() {
        AbstractStorable.instance = null;
    }

    private static boolean isEnabled() {
        return true;
    }

    /**
     * Applies to every later createStorage call in any subclass; null restores the default
     * FileStorage.
     */
    public static void setFactory(Callbacks.Producer<BaseFileStorage> callback) {
        factory = callback;
    }

    public final void clearAndMarkUpdated() {
        clear();
        updated = true;
    }

    /**
     * Returns the flag as it was before flushing, so true means a flush ran.
     */
    public boolean flushIfNeeded() {
        boolean isUpdated = isUpdated();
        if (isUpdated) {
            flush();
        }
        return isUpdated;
    }

    public final void flush() {
        // The flag is cleared before saving, so a listener that writes to the store during the
        // callback sets it again and causes another pass.
        do {
            updated = false;
            // Without file storage, the flag is only cleared. A wrapper saves its inner storage.
            if (getStorage() != null) {
                getStorage().reset();
                if (getListener() != null) {
                    getListener().call(getStorage(), true);
                }
            }
        } while (updated);
    }

    private void save() {
        if (fileStorage != null) {
            fileStorage.reset();
            if (listener != null) {
                listener.call(fileStorage, true);
            }
        }
    }

    public abstract void setUpdaters(SerializeHelper.TypeCodec<?>... typeCodecs);

    protected abstract void clear();

    protected abstract Object removeEntry(M m);

    public SerializeHelper getStorage() {
        return fileStorage;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void markUpdated() {
        updated = true;
    }

    /**
     * Only a non-null previous value marks the store dirty, so removing an absent key leaves the
     * flag unchanged.
     */
    @Override
    public final Object remove(M key) {
        Object prev = removeEntry(key);
        if (prev != null) {
            updated = true;
        }
        return prev;
    }

    public void setListener(Callbacks.BiCallback<SerializeHelper, Boolean> listener) {
        this.listener = listener;
    }

    public Callbacks.BiCallback<SerializeHelper, Boolean> getListener() {
        return listener;
    }

    /**
     * A set factory takes precedence over FileStorage, but in both cases the file name and crypt
     * key are applied here, with the fileDescription argument used as the crypt key.
     */
    protected BaseFileStorage createStorage(String fileName, String fileDescription) {
        BaseFileStorage storage;
        if (factory == null) {
            storage = new FileStorage(fileName, fileDescription);
        } else {
            storage = factory.call();
        }
        storage.setFileName(fileName);
        storage.setCryptKey(fileDescription);
        return storage;
    }

    protected final void init(String fileName, String fileDescription, Persistable persistable) {
        // When assertions are enabled, this allows only one init per instance.
        assert (this.fileStorage == null);
        this.fileStorage = createStorage(fileName, fileDescription);
        this.fileStorage.addEntry(persistable);
    }

    /**
     * The listener receives false here and true from flush, so it can tell the two apart.
     */
    public void load() {
        this.fileStorage.isCompressed();
        if (this.listener != null)
            this.listener.call(this.fileStorage, Boolean.valueOf(false));
    }

}
