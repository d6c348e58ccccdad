package lorvario.common.serial;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * DataInputStream extension which support read and deserialize maps and readValue method for various Objects
 */
public final class SerialInputStream extends DataInputStream {

    public SerialInputStream(InputStream s) {
        super(s);
    }

    private void readMap(Map map) throws IOException {
        readMap(map, SerializeHelper.MAPPINGS);
    }

    /**
     * Read all map key-value pairs from the stream and put it to the map
     *
     * @param map      may be an ArrayMap (with types which the ArrayMap is specialized for or other types implicitly
     *                 specify type)
     * @param mappings types mappings
     * @throws IOException if an I/O error occur
     */
    public final void readMap(Map map, SerializeHelper.TypeMapping[] mappings) throws IOException {
        // Cleared first, so the stream replaces the map's contents rather than merging into them.
        map.clear();

        // Layout is an int count followed by key/value pairs, matching writeMap. A count of zero
        // or less reads nothing.
        int size = readInt();
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the key is read before the value.
            // Splitting this line must keep that order. A repeated key keeps its last value.
            map.put(SerializeHelper.readObjectWith(this, mappings), SerializeHelper.readObjectWith(this, mappings));
        }
    }

    private Object readObject() throws IOException {
        return SerializeHelper.readObjectWith(this, SerializeHelper.MAPPINGS);
    }

    private Object readObject(SerializeHelper.TypeMapping[] mappings) throws IOException {
        return SerializeHelper.readObjectWith(this, mappings);
    }

    /**
     * Read the next object from the stream and autocast it to the expected type
     *
     * @param <T> expected return type
     * @return result object
     * @throws IOException if an I/O error occur
     */
    @SuppressWarnings("unchecked")
    private <T> T readValue() throws IOException {
        // Unchecked cast, so a type mismatch fails at the caller's assignment.
        return (T) SerializeHelper.readObject(this);
    }

}
