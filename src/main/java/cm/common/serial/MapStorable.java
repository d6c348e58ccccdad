/*
 * Key-value store backed by an ArrayMap that also serializes itself as a Persistable. writeTo and
 * readFrom pass the whole map to the SerialWriter or SerialReader along with the codec list. That
 * list starts with SerializeHelper.TYPES, followed by any codecs given to the constructor or to
 * setUpdaters. Reads go straight to the map; put and removeEntry change it without touching the
 * dirty flag themselves.
 */
package cm.common.serial;

import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.ErrorLog;
import cm.common.util.impl.ArrayMap;

import java.io.IOException;

/**
 * Provide key &lt;-&gt; value map with persisting
 */
public class MapStorable<M, O> extends AbstractStorable<M> implements Persistable {

    protected final ArrayMap<M, O> map;

    /**
     * Every constructor ends up calling setUpdaters, so this initial value is seen only during
     * construction.
     */
    protected SerializeHelper.TypeCodec<?>[] updaters = SerializeHelper.TYPES;

    public MapStorable(ArrayMap<M, O> map) {
        this(map, (SerializeHelper.TypeCodec<?>[]) null);
    }

    public MapStorable(ArrayMap<M, O> map, SerializeHelper.TypeCodec<?>... codecs) {
        this.map = map;
        setUpdaters(codecs);
    }

    public MapStorable(Class<M> keyClazz, Class<O> valClazz, SerializeHelper.TypeCodec<?>... updaters) {
        this(new ArrayMap<M, O>(keyClazz, valClazz, (byte) 0), updaters);
    }

    private int getSize() {
        return map.size;
    }

    public final ArrayMap<M, O> getBackingMap() {
        return map;
    }

    @SuppressWarnings("unchecked")
    private boolean hasUpdaterFor(Class clazz) {
        boolean flag = false;
        for (SerializeHelper.TypeCodec<?> updater : updaters) {
            if (updater.type == clazz) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public final void setUpdaters(SerializeHelper.TypeCodec<?>... updaters) {
        // Built-in codecs come first, so writeMap and readMap see TYPES and then the extra codecs.
        this.updaters = ArrayUtils.concat(SerializeHelper.TypeCodec.class, SerializeHelper.TYPES, updaters);
    }

    @Override
    protected final void clear() {
        map.clear();
    }

    @Override
    public final void writeTo(SerialWriter out) throws IOException {
        out.writeMap(map, updaters);
    }

    @Override
    public final void readFrom(SerialReader in) throws IOException {
        in.readMap(map, updaters);
    }

    @Override
    public Object put(M key, Object obj) {
        // Unchecked cast to O; setting the dirty flag is left to subclasses such as
        // StringKeyStorable.
        return map.put(key, (O) obj);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T getOrDefault(M key, T defaultObj) {
        T result = null;
        // An index of -1 means the key is absent and yields the default; a present key returns its
        // stored value even when that value is null.
        final int index = map.indexOfKey(key);
        if (index != -1) {
            try {
                result = (T) map.values[index];
            } catch (ClassCastException e) {
                ErrorLog.failWithCause("ClassCastException; expected " + classOf(defaultObj.getClass()) + " existed " + classOf(map.values[index]), e);
            }
        } else {
            result = defaultObj;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T getAs(M key, Class<T> type) {
        Object value;
        try {
            value = map.findValue(key);
        } catch (ClassCastException e) {
            ErrorLog.failWithCause("ClassCastException; expected " + type + " existed " + classOf(map.findValue(key)), e);
            value = null;
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T> boolean isInstanceOf(M key, Class<T> type) {
        O value = map.findValue(key);
        // Requires an exact class match: a subclass instance or a null value gives false.
        return value != null && value.getClass() == type;
    }

    public final boolean containsKey(M key) {
        return map.containsKey(key);
    }

    @Override
    public final Object removeEntry(M key) {
        // The returned previous value lets AbstractStorable.remove decide whether to mark the
        // store dirty.
        return map.remove(key);
    }

}
