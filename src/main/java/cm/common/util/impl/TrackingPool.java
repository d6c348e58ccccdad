/*
 * Hands out reusable objects of one type and keeps each known object in either an available list
 * or an in-use list. acquire takes the last available object or creates one, and release moves it
 * back. When assertions are enabled for this class, both methods check list membership, and
 * acquire stores a fresh StackInfo per object until that object is released. The list-changing
 * methods are synchronized on the pool. The Callbacks methods map call() to acquire and call(T) to
 * release, so the pool can be passed where a producer or consumer is expected.
 */
package cm.common.util.impl;

import cm.common.util.Callbacks;
import cm.common.util.debug.StackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    On debug applies tracker to every object in in-use pool, stack info can be found in Map<Object, StackInfo> trackers.
*/
public class TrackingPool<T> implements Callbacks.Callback<T>, Callbacks.Producer<T> {
    String name;
    ArrayList<T> available = new ArrayList<T>();
    ArrayList<T> inUse = new ArrayList<T>();
    public int idleLimit = 0;
    Map<T, StackInfo> trackers;    // stack information for every element in use
    Boolean lazyFlag = null;
    boolean trackingEnabled = false;
    Callbacks.Producer<T> factory;
    Class<T> type;

    /**
     * Read once at class initialization; it switches on both the sanity checks and stack tracking.
     */
    private static final boolean assertionsOff = !TrackingPool.class.desiredAssertionStatus();

    public TrackingPool(Class<T> type) {
        this();
        this.type = type;
    }

    public TrackingPool() {
        // tracking is enabled only when assertions are enabled
        if(!assertionsOff) {
            trackingEnabled = true;
        }
    }

    private TrackingPool(Callbacks.Producer<T> factory) {
        this();
        this.factory = factory;
    }

    private synchronized int totalSize() {
        return available.size() + inUse.size();
    }

    /**
     * Reuses the most recently released object (last in, first out) and creates one only when
     * available is empty.
     */
    public final synchronized T acquire() {
        T result;
        if(!available.isEmpty())
            result = available.remove(available.size() - 1);
        else
            result = createInstance();
        // The contains check keeps an object from appearing twice in inUse; it is a linear scan of
        // the list.
        if(!inUse.contains(result))
            inUse.add(result);

        // sanity checks
        if(!assertionsOff) {
            if(result == null) {
                throw new AssertionError();
            }
            if(!inUse.contains(result)) {
                throw new AssertionError();
            }
            if(available.contains(result)) {
                throw new AssertionError();
            }
        }

        if(trackingEnabled) {
            // The map is created on the first tracked acquire, so pools without tracking never
            // allocate it.
            if(trackers == null) {
                trackers = new HashMap<T, StackInfo>();
            }
            // remember where the element was acquired
            trackers.put(result, new StackInfo());
        }

        if(!assertionsOff) {
            if(!assertionsOff) {
                assert checkSizeInvariant();
            }
        }
        return result;
    }

    /**
     * Returns true so it can be the operand of an assert statement, which evaluates it only under
     * assertions.
     */
    private boolean checkSizeInvariant() {
        if(!assertionsOff && (totalSize() < 0)) {
            throw new AssertionError("Pool size assertion failed, max=0, actual=" + totalSize());
        }
        return true;
    }

    /**
     * A factory takes priority; otherwise the object is built reflectively from type, which only
     * the Class constructor sets.
     */
    private T createInstance() {
        T result;
        if(factory != null)
            // user-defined factory
            result = factory.call();
        else
            // default factory
            result = cm.common.util.reflect.ReflectUtils2.newInstance2(type);
        return result;
    }

    /**
     * With assertions enabled, releasing an object not in use or already available throws. Without
     * them, the object is added to available regardless.
     */
    public final synchronized void release(T elem) {
        if(!assertionsOff && !inUse.contains(elem)) {
            throw new AssertionError();
        }
        if(!assertionsOff && available.contains(elem)) {
            throw new AssertionError();
        }
        inUse.remove(elem);
        available.add(elem);

        if(trackers != null) {
            trackers.remove(elem);
        }
    }

    /**
     * Releases from the last element to the first, then empties the list so the same elements
     * cannot be released through it again.
     */
    private synchronized void releaseAll(List<T> list) {
        for(int i = list.size() - 1; i >= 0; i--) {
            T elem = list.get(i);
            release(elem);
        }
        // single-use
        list.clear();
    }

    /**
     * A null array is ignored; the array keeps its elements after release.
     */
    private synchronized void releaseArray(T[] ref) {
        if(ref != null) {
            for(T elem : ref) {
                release(elem);
            }
        }
        // do not clean up it's value `ref=null` (just like direct release())
    }

    public final Class<T> getType() {
        return type;
    }

    private synchronized void clearAvailable() {
        available.clear();
    }

    private int availableCount() {
        return available.size();
    }

    private int inUseCount() {
        return inUse.size();
    }

    private synchronized boolean isTracked(T ref) {
        return available.contains(ref) || inUse.contains(ref);
    }

    private static String defaultName() {
        return null;
    }

    private boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    private void setTrackingEnabled(boolean flag) {
        trackingEnabled = flag;
    }

    private StackInfo getTracker(Object ref) {
        return trackers == null ? null : trackers.get(ref);
    }

    private synchronized T inUseAt(int index) {
        return inUse.get(index);
    }

    private synchronized T availableAt(int index) {
        return available.get(index);
    }

    /**
     * Drops both lists, the trackers, the factory and the type, so the pool cannot hand out or
     * take back objects afterwards.
     */
    private synchronized void destroy() {
        inUse.clear();
        inUse = null;
        available.clear();
        available = null;
        if(trackers != null) {
            trackers.clear();
            trackers = null;
        }
        factory = null;
        type = null;
        name = null;
    }

    private boolean containsAny(Object ref) {
        return inUse.indexOf(ref) >= 0 || available.indexOf(ref) >= 0;
    }

    /**
     * Creates an object ahead of demand so a later acquire can reuse it.
     */
    private synchronized void addNewAvailable() {
        T ref = createInstance();
        available.add(ref);
    }


    @Override
    public void call(T elem) {
        release(elem);
    }

    @Override
    public T call() {
        return acquire();
    }
}
