/*
 * Base for key-value stores that persist through a DataSource. A write setup call takes a fresh
 * DataSource from the pool, gives it a name and crypt key, registers the serializable format,
 * optionally merges extra type mappings and then finds a free slot; current must still be null
 * beforehand. Changes are tracked by the dirty flag: markDirty, take and clearAndMark set it, and
 * commitIfDirty saves through current and clears it. Subclasses supply read, put, remove, clear
 * and the other access methods.
 */
package lorvario.common.serial;

import lorvario.util.array.ArrayUtils2;
import lorvario.util.lang.Functions;

/**
 * Base serialization fascade
 */
public abstract class BaseSerializer<M> extends ValueStore<M> {

    public static transient Functions.Consumer<BaseSerializer> registry;

    /**
     * createOp calls this once per write setup, so each setup gets its own DataSource.
     */
    protected static Functions.Supplier<DataSource> pool = new Functions.Supplier<DataSource>() {
        @Override
        public DataSource get() {
            return new FileDataSource();
        }
    };

    /**
     * Bound by writeWithKeyAndMappings; commit saves through it and does nothing while it is null.
     */
    private transient DataSource current;

    /**
     * Set when the store has changed since the last save; commitIfDirty and reset clear it.
     */
    protected transient boolean dirty;

    /**
     * Starts as SerializeHelper.MAPPINGS; each merge concatenates onto SerializeHelper.MAPPINGS, so a later merge
     * replaces earlier extra mappings instead of adding to them.
     */
    protected SerializeHelper.TypeMapping[] mappings = SerializeHelper.MAPPINGS;

    /**
     * Uses an empty crypt key and no extra mappings.
     */
    protected final void write(String path, StreamSerializable object) {
        writeWithKey(path, "", object);
    }

    protected final void writeWithKey(String name, String key, StreamSerializable serializable) {
        writeWithKeyAndMappings(name, key, serializable, null);
    }

    protected final void writeWithKeyAndMappings(String name, String key, StreamSerializable serializable, SerializeHelper.TypeMapping[] mappings) {
        // With assertions on, binding a second time fails; with them off, a second call replaces
        // current.
        assert current == null;
        current = createOp(name, key);
        current.putFormat(serializable);
        // A null array keeps whatever mappings are already set, for example by setMappings.
        if (mappings != null)
            mergeMappings(mappings);
        current.findFreeSlot();
    }

    /**
     * Repeats the setup steps on the already bound current without creating a new DataSource, so
     * current must not be null here or putFormat throws a NullPointerException.
     */
    private void writeMapped(StreamSerializable serializable, SerializeHelper.TypeMapping[] mappings) {
        current.putFormat(serializable);
        if (mappings != null)
            mergeMappings(mappings);
        current.findFreeSlot();
    }

    private static void setPool(Functions.Supplier<DataSource> source) {
        pool = source;
    }

    /**
     * The pool gives a FileDataSource unless setPool has handed on another source.
     */
    private static DataSource createOp(String name, String key) {
        assert pool != null;
        DataSource op = pool.get();
        op.setName(name);
        op.setCryptKey(key);
        return op;
    }

    private static boolean isEnabled() {
        return true                ;
    }

    /**
     * Guarded so it runs only while no DataSource is bound, so the mappings are in place before
     * the store is set up.
     */
    public void setMappings(SerializeHelper.TypeMapping... mappings) {
        assert current == null : "This method MUST NOT be invoked in case of usege initSerializer; otherwise serializer.load will not use mapping, Pleaes pass mapping into initSerializer method.";
        mergeMappings(mappings);

    }

    private void mergeMappings(SerializeHelper.TypeMapping... mappings) {
        // Example: defaults D1,D2 with passed M1 give D1,D2,M1; defaults stay first, so their
        // positions never shift.
        this.mappings = ArrayUtils2.concat(SerializeHelper.MAPPINGS, mappings, SerializeHelper.TypeMapping.class);
    }

    public DataSource getCurrent() {
        return current;
    }

    protected void commit() {
        // Before any write setup there is nothing to save through.
        if (current != null)
            current.save();
    }

    private boolean isDirty() {
        return dirty;
    }

    public final void markDirty() {
        dirty = true;
    }

    @Override
    public final Object take(M key) {
        // Only an actual removal marks the store dirty; a missing key, or a stored null, leaves
        // the flag as it was.
        Object ret = remove(key);
        if (ret != null)
            dirty = true;
        return ret;
    }

    private void reset() {
        // Saves even when nothing is dirty, then clears the flag.
        commit();
        dirty = false;
    }

    /**
     * Returns true only when a save was made; after markDirty the first call saves and returns
     * true, and a second call returns false.
     */
    public final boolean commitIfDirty() {
        boolean ret = false;
        if (dirty) {
            commit();
            dirty = false;
            ret = true;
        }
        return ret;
    }

    /**
     * Clear everything in storage and mark it dirty.
     */
    public final void clearAndMark() {
        clear();
        dirty = true;
    }

    /**
     * Removes the value stored under the key.
     */
    protected abstract Object remove(M key);

    /**
     * Clears underlying data store.
     */
    protected abstract void clear();
}
