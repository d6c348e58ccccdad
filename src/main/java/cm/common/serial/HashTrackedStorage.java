/*
 * Wraps another storable and keeps the hashCode of each key's value as last seen, so changes made
 * inside stored objects without a put are still caught. flushIfNeeded recomputes the hash of every
 * tracked key, marks itself and the wrapped storage updated on any difference, and then defers to
 * the wrapper's flush. put records each new hash, and removeEntry and clear drop them.
 */
package cm.common.serial;

import cm.common.util.impl.ArrayMap;

public final class HashTrackedStorage<M> extends AbstractStorableWrapper<M> implements Marker {
    /**
     * Last observed hash per key; key slots may be null and are skipped.
     */
    protected final ArrayMap<M, Integer> hashes;

    @Override
    public final boolean flushIfNeeded() {
        if (!isUpdated()) {
            boolean modified = false;
            for (M key : hashes.keys) {
                if (key != null) {
                    Integer oldHash = hashes.get(key);
                    Object k = getAs(key, null);
                    // A null value counts as hash 0. Example: an object whose hashCode moves from
                    // 17 to 42 after a mutation compares unequal, so it is flagged as modified and
                    // 42 is stored.
                    Integer hash = k == null ? 0 : k.hashCode();
                    boolean eq = hash.equals(oldHash);
                    modified = modified || !eq;
                    if (!eq) {
                        hashes.put(key, hash);
                    }
                }
            }
            updated = modified;
            // Copies the flag onto the wrapped storage so its own flush writes the data.
            if (isUpdated())
                storage.updated = updated;
        }
        return super.flushIfNeeded();
    }


    /**
     * Same hash rescan as flushIfNeeded, but without flushing.
     */
    private void save() {
        if (!isUpdated()) {
            boolean modified = false;
            for (M key : hashes.keys) {
                if (key != null) {
                    Integer oldHash = hashes.get(key);
                    Object k = getAs(key, null);
                    Integer hash = k == null ? 0 : k.hashCode();
                    boolean eq = hash.equals(oldHash);
                    modified = modified || !eq;
                    if (!eq) {
                        hashes.put(key, hash);
                    }
                }
            }
            updated = modified;
            if (isUpdated())
                storage.updated = updated;
        }
    }

    @Override
    public final Object put(M key, Object value) {
        boolean preUpdated = isUpdated();
        Object old = super.put(key, value);
        // Keeps any true flag that was set before this call.
        updated = preUpdated || isUpdated();
        if (value != null) {
            Integer hash = value.hashCode();
            Integer oldHash = hashes.put(key, hash);
            if (!isUpdated()) {
                // For a first put, oldHash is null, so equals returns false and the storage is
                // marked updated.
                updated = !hash.equals(oldHash);
            }
        } else {
            // Storing null stops tracking the key and marks updated only if the key had a hash.
            Integer rm = hashes.remove(key);
            if (rm != null) {
                updated = true;
            }
        }
        return old;
    }

    @Override
    protected final Object removeEntry(M key) {
        // The hash is dropped before the entry itself is removed.
        hashes.remove(key);
        return super.removeEntry(key);
    }


    @Override
    protected final void clear() {
        hashes.clear();
        super.clear();
    }

    @Override
    public String toString() {
        return super.toString() + " " + hashes.toString();
    }

    private HashTrackedStorage(AbstractStorable<M> underlying, Class<M> keyClass) {
        super(underlying);
        hashes = new ArrayMap<>(keyClass, Integer.class, (byte) 0);
    }
}
