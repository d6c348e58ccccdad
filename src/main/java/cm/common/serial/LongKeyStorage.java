/*
 * A MapStorable keyed by Long and backed by an ArrayMap. put sets updated only when the new value
 * differs from the previous one by equals, or when a null slot receives a non-null value. The
 * constructors are private and pass the object itself to init.
 */
package cm.common.serial;

import cm.common.util.impl.ArrayMap;

public final class LongKeyStorage extends MapStorable {
    private LongKeyStorage(String name){
        this(name,"");
    }



   @Override
    public final Object put(Object key, Object value) {
        // The key must be a Long; any other key fails on this cast.
        Object old = super.put((Long) key, value);
        boolean preUpdated = false;
        // Example: "a" replaced by "a" leaves the flag alone, null replaced by null leaves it
        // alone, and null replaced by "a" sets it.
        if (old != null) {
            preUpdated = !old.equals(value);
        }else{
            preUpdated = value!=old;
        }
        if (preUpdated) {
            updated=true;
        }
        return old;
    }

    private LongKeyStorage(String name, String key) {
        this(name, key, (byte) 0);
    }

    private LongKeyStorage(String name, String key, byte unused) {
        super(new ArrayMap<>(Long.class, Object.class, (byte) 0), null);
        init(name, key, this);
    }


    /**
     * Same change detection as put, but with the key already typed as Long.
     */
    private Object putLong(Long key, Object value) {
        Object old = super.put(key, value);
        boolean preUpdated = false;
        if (old != null) {
            preUpdated = !old.equals(value);
        }else{
            preUpdated = value!=old;
        }
        if (preUpdated) {
            updated=true;
        }
        return old;
    }


    @Override
    public String toString() {
        return "LongKeyStorable " + map + ", updatedFlag=" + updated;
    }
}
