/*
 * Map store with String keys and Object values that registers itself in its constructor as the
 * persisted entry of its own file storage. put marks the store dirty only when the new value
 * differs from the previous one.
 */
package cm.common.serial;

public class StringKeyStorable extends MapStorable<String, Object> {

    public StringKeyStorable(String fileName) {
        this(fileName, "");
    }

    public StringKeyStorable(String fileName, String fileDescription) {
        this(fileName, fileDescription, null);
    }

    public StringKeyStorable(String fileName, String fileDescription, SerializeHelper.TypeCodec<?>... codecs) {
        super(String.class, Object.class, codecs);
        // Passes this object as the Persistable that init adds to the newly created storage.
        init(fileName, fileDescription, this);
    }

    @Override
    public final Object put(String key, Object obj) {
        boolean diff = false;

        // Changes are judged with equals: putting an Integer equal to the stored one leaves the
        // flag alone, and putting null under a missing key also counts as no change, since prev
        // and obj are both null.
        Object prev = super.put(key, obj);
        if (prev != null) {
            if (!prev.equals(obj)) {
                diff = true;
            }
        } else {
            if (obj != prev) {
                diff = true;
            }
        }
        if (diff) {
            updated = true;
        }
        return prev;
    }

    @Override
    public String toString() {
        return "StringKeyStorable " + map + ", updatedFlag=" + updated;
    }

}
