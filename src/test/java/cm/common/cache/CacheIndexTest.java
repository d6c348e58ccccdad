/*
 * Checks the object caches behind serialization. A codec built with its cache on writes a repeated
 * equal value as a 4-byte reference, and reading the stream back hands out the same instance for
 * that reference. A second test covers the two index types. HashIndex gives each new value the
 * next position and keeps it. ComparatorIndex returns -1 the first time a value is seen and keeps
 * its position for later lookups.
 */
package cm.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Comparator;

import org.junit.Test;

import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.util.impl.Countable;

public class CacheIndexTest {

    /** A codec with a cache writes a repeated value as a 4-byte reference. */
    @Test
    public void codecCacheWritesRepeatsAsReferences() throws IOException {
        // The true argument turns on the cache that the size and identity checks below depend on.
        SerializeHelper.TypeCodec<String> names = new SerializeHelper.TypeCodec<String>(String.class, true) {
            @Override
            public String read(SerialReader stream) throws IOException {
                return stream.readUTF();
            }

            @Override
            public void write(String obj, SerialWriter stream) throws IOException {
                stream.writeUTF(obj);
            }
        };
        SerializeHelper.TypeCodec[] types = SerializeHelper.withType(names);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SerialWriter out = new SerialWriter(bytes, types);
        String rider = "long rider name";
        out.writeObject(rider, types);
        int first = bytes.size();
        // A new String with equal content still hits the cache, so the cache matches by equality,
        // not identity.
        out.writeObject(new String(rider), types);
        out.writeObject("other", types);
        out.flush();
        // Worked size: the repeat adds 4 bytes. "other" adds 8: one byte, plus writeUTF's 2-byte
        // length, plus its 5 ASCII bytes.
        assertEquals(first + 4 + (1 + 2 + 5), bytes.size());

        // The cache is cleared so the reader rebuilds it from the stream alone rather than reusing
        // the writer's entries.
        names.cache.clear();
        SerialReader in = new SerialReader(new ByteArrayInputStream(bytes.toByteArray()));
        Object a = in.readObject(types);
        assertEquals(rider, a);
        // The reference in the stream resolves to the instance read first, not to a fresh copy.
        assertSame(a, in.readObject(types));
        assertEquals("other", in.readObject(types));
        assertNull(names.cache.get(5));
    }

    @Test
    public void hashAndComparatorIndexesKeepFirstPositions() throws Exception {
        // The constructors are not public, so reflection with setAccessible builds the indexes.
        Constructor<HashIndex> hc = HashIndex.class.getDeclaredConstructor(Comparator.class, Countable.class);
        hc.setAccessible(true);
        HashIndex<String> hash = hc.newInstance(null, null);
        assertEquals(0, hash.indexOf("a"));
        assertEquals(1, hash.indexOf("b"));
        // An equal but distinct string gets the first position, so HashIndex matches by equals and
        // hashCode.
        assertEquals(0, hash.indexOf(new String("a")));
        assertEquals("b", hash.get(1));
        hash.clear();
        // After clear, numbering starts again at 0 for whichever value comes first.
        assertEquals(0, hash.indexOf("b"));

        Constructor<ComparatorIndex> cc = ComparatorIndex.class.getDeclaredConstructor(Comparator.class);
        cc.setAccessible(true);
        ComparatorIndex<String> byCase = cc.newInstance(String.CASE_INSENSITIVE_ORDER);
        // First sighting: "Bike" is added at position 0 and -1 is returned.
        assertEquals(-1, byCase.indexOf("Bike"));
        // "BIKE" equals "Bike" under the case-insensitive order, so its stored position 0 is
        // returned.
        assertEquals(0, byCase.indexOf("BIKE"));
        assertEquals(-1, byCase.indexOf("car"));
        // "car" went in as a new value after "Bike", so it sits at position 1.
        assertEquals("car", byCase.get(1));
    }
}
