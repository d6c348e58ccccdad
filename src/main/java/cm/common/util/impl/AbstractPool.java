package cm.common.util.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Free list of reusable objects. obtain() returns the most recently released one, and peakSize
 * records the largest number of free objects held.
 */
public abstract class AbstractPool<T> {
    private final ArrayList<T> pool;
    public final int limit;

    public int peakSize;

    /**
     * Creates a pool with an initial capacity of 16 and no maximum.
     */
    public AbstractPool() {
        this(16);
    }

    /**
     * Creates a pool with the specified initial capacity and no maximum.
     */
    private AbstractPool(int initialCapacity) {
        pool = new ArrayList(initialCapacity);
        // Every constructor shown sets limit to Integer.MAX_VALUE.
        limit = Integer.MAX_VALUE;
    }


    /**
     * Returns an object from this pool. The object may be new (from {@link #create()}) or reused (previously {@link #release(Object) released}).
     */
    public T obtain() {
        if(pool.size() == 0) return create();
        return pool.remove(pool.size() - 1);
    }

    /**
     * Puts the specified object in the pool, making it eligible to be returned by {@link #obtain()}. If the pool already contains {@link #limit} free objects,
     * the specified object is ignored (no memory is freed).
     * <p>
     * The object should be cleaned, as with {@link #create()}, by the caller.
     */
    public void release(T object) {
        if(object == null) {
            throw new IllegalArgumentException("object cannot be null.");
        }
        if(pool.size() < Integer.MAX_VALUE) {
            pool.add(object);
            peakSize = Math.max(peakSize, pool.size());
        }
    }

    /**
     * Puts all non-null objects of the list in the pool.
     */
    private void releaseAll(List<T> list) {
        // A null list throws; null elements inside the list are skipped.
        if(list == null) {
            throw new IllegalArgumentException("object cannot be null.");
        }
        ArrayList<T> pool = this.pool;
        for(int i = 0; i < list.size(); i++) {
            T object = list.get(i);
            if(object == null) continue;
            if(pool.size() < Integer.MAX_VALUE) pool.add(object);
        }
        peakSize = Math.max(peakSize, pool.size());
    }

    /**
     * Removes all free objects from this pool.
     */
    private void clear() {
        pool.clear();
    }

    private int size() {
        return pool.size();
    }

    /**
     * Called by {@link #obtain()} when no objects have been {@link #release(Object) released}.
     */
    protected abstract T create();

    public static interface Callback {
        void run();
    }
}
