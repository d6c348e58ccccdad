package lorvario.common.serial;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import cm.common.util.impl.ArrayMap;

/**
 * DataOutputStream extension which support write map with types mappings.
 */
public final class SerialOutputStream extends DataOutputStream {

    /**
     * Constructor
     *
     * @param s a base output stream
     */
    public SerialOutputStream(OutputStream s) {
        super(s);
    }

    private void writeMap(Map map) throws IOException {
        writeMap(map, SerializeHelper.MAPPINGS);
    }

    /**
     * Write a map to use next directly or/and read with readMap method.
     *
     * @param map      entries map may be ArrayMap
     * @param mappings mappings
     * @throws IOException if an I/O error occur
     */
    public final void writeMap(Map map, SerializeHelper.TypeMapping[] mappings) throws IOException {
        int size = map.size();
        // The count comes from map.size(). For an ArrayMap the loop runs to its size field, so the
        // two must agree or readMap loses sync.
        writeInt(size);

        // An ArrayMap is walked through its parallel keys and values arrays. Other maps go through
        // entrySet, in that map's own iteration order.
        if (map instanceof ArrayMap) {
            ArrayMap amap = (ArrayMap) map;
            for (int i = 0, len = amap.size; i < len; i++) {
                // Key before value for each pair, which is the order readMap reads them back.
                SerializeHelper.writeObject(amap.keys[i], this, mappings);
                SerializeHelper.writeObject(amap.values[i], this, mappings);
            }
        } else {
            for (Map.Entry o : ((Map<Object, Object>) map).entrySet()) {
                SerializeHelper.writeObject(o.getKey(), this, mappings);
                SerializeHelper.writeObject(o.getValue(), this, mappings);
            }
        }
    }

    private void writeObject(Object obj, SerializeHelper.TypeMapping[] map) throws IOException {
        SerializeHelper.writeObject(obj, this, map);
    }

    private void writeObject(Object obj) throws IOException {
        // Writes without explicit type mappings, unlike the overload above.
        SerializeHelper.writeObject(obj, this);
    }
}
