/*
 * Round-trips values through the file-backed storages: a second instance over the same path and
 * key must read back what the first one flushed. StringKeyStorable keys values by string and
 * EnumArrayStorage by the Slot enum. IntCounterStorage wraps an EnumArrayStorage and hands ints
 * back both as Integer and as ProtectedInt. Further tests cover a missing or damaged file, a wrong
 * key, SerializeHelper rejecting unknown entry and type indices, the codec table shared by writer
 * and reader, and ArrayMap's Map contract.
 */
package cm.common.serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cm.common.util.impl.ArrayMap;

public class SaveFileTest {

    enum Slot { COINS, NAME, FLAGS }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every file goes into the rule's folder, which is removed after each test.
     */
    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void stringKeyStorableRoundTripsThroughItsFile() {
        StringKeyStorable saved = new StringKeyStorable(path("prefs.save"), "k3y");
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        saved.put("coins", 1500);
        saved.put("name", "rider");
        saved.put("levels", new int[]{3, 1, 4});
        saved.put("list", list);
        // put marks the store as updated; flush writes the file and clears the mark.
        assertTrue(saved.isUpdated());
        saved.flush();
        assertFalse(saved.isUpdated());
        assertTrue(((FileStorage) saved.getStorage()).findFreeSlot());
        assertTrue(((FileStorage) saved.getStorage()).findFreeSlot());

        StringKeyStorable loaded = new StringKeyStorable(path("prefs.save"), "k3y");
        loaded.load();
        assertTrue(((FileStorage) loaded.getStorage()).findFreeSlot());
        assertEquals(1500, loaded.getInt("coins", 0));
        assertEquals("rider", loaded.getString("name", null));
        assertArrayEquals(new int[]{3, 1, 4}, loaded.getAs("levels", int[].class));
        assertEquals(list, loaded.getList("list", null));
        // Exactly the four keys that were put come back, with nothing extra.
        assertEquals(4, loaded.getBackingMap().size);
    }

    @Test
    public void enumArrayStorageRoundTripsThroughItsFile() {
        EnumArrayStorage<Slot> saved = new EnumArrayStorage<Slot>(path("slots.save"), "key");
        saved.put(Slot.COINS, 7);
        saved.put(Slot.FLAGS, new boolean[]{true, false});
        saved.flush();

        EnumArrayStorage<Slot> loaded = new EnumArrayStorage<Slot>(path("slots.save"), "key");
        loaded.load();
        assertEquals(7, loaded.getInt(Slot.COINS, 0));
        // NAME was never put, so getAs gives null.
        assertNull(loaded.getAs(Slot.NAME, String.class));
        assertTrue(Arrays.equals(new boolean[]{true, false}, loaded.getAs(Slot.FLAGS, boolean[].class)));
    }

    @Test
    public void counterStorageKeepsProtectedCountsThroughItsFile() {
        IntCounterStorage<Slot> saved = new IntCounterStorage<Slot>(new EnumArrayStorage<Slot>(path("count.save"), "key"));
        // On an empty store both getters return the default.
        assertEquals(9, saved.getIntOrDefault(Slot.COINS, 9));
        assertEquals(9, saved.getInt(Slot.COINS, 9));
        saved.putInt(Slot.COINS, 3);
        // FLAGS is set with a plain put. After reloading, getAs returns it both as Integer 4 and
        // as a ProtectedInt equal to new ProtectedInt(4).
        saved.put(Slot.FLAGS, 4);
        assertEquals(3, saved.getInt(Slot.COINS, 0));
        saved.flushIfNeeded();

        IntCounterStorage<Slot> loaded = new IntCounterStorage<Slot>(new EnumArrayStorage<Slot>(path("count.save"), "key"));
        loaded.load();
        assertEquals(3, loaded.getIntOrDefault(Slot.COINS, 0));
        assertEquals(Integer.valueOf(4), loaded.getAs(Slot.FLAGS, Integer.class));
        assertEquals(new cm.common.util.impl.ProtectedInt(4), loaded.getAs(Slot.FLAGS, cm.common.util.impl.ProtectedInt.class));
    }

    /**
     * The timeout fails the test if the wrapper's flush does not return within 10 seconds.
     */
    @Test(timeout = 10000)
    public void flushOfAWrapperSavesTheWrappedStorage() {
        IntCounterStorage<Slot> saved = new IntCounterStorage<Slot>(new EnumArrayStorage<Slot>(path("wrapped.save"), "key"));
        saved.putInt(Slot.COINS, 3);
        // Flushing the wrapper must write the wrapped storage's file and clear the updated mark.
        saved.flush();
        assertFalse(saved.isUpdated());

        IntCounterStorage<Slot> loaded = new IntCounterStorage<Slot>(new EnumArrayStorage<Slot>(path("wrapped.save"), "key"));
        loaded.load();
        assertEquals(3, loaded.getInt(Slot.COINS, 0));
    }

    @Test
    public void missingOrDamagedFileLeavesDefaults() throws IOException {
        StringKeyStorable missing = new StringKeyStorable(path("none.save"), "k3y");
        // With no file on disk, load keeps the defaults.
        missing.load();
        assertEquals(5, missing.getInt("coins", 5));

        File damaged = new File(path("bad.save"));
        // A three-byte file: load must leave the map empty and isCompressed false.
        Files.write(damaged.toPath(), new byte[]{1, 2, 3});
        StringKeyStorable store = new StringKeyStorable(damaged.getPath(), "k3y");
        store.load();
        assertEquals(0, store.getBackingMap().size);
        assertFalse(((FileStorage) store.getStorage()).isCompressed());
    }

    @Test
    public void wrongKeyDoesNotReadTheSavedValues() {
        StringKeyStorable saved = new StringKeyStorable(path("keyed.save"), "right");
        saved.put("coins", 1500);
        saved.flush();

        // Same file, different key: coins reads as the default 0.
        StringKeyStorable other = new StringKeyStorable(path("keyed.save"), "wrong");
        other.load();
        assertEquals(0, other.getInt("coins", 0));
    }

    @Test
    public void serializeHelperRejectsUnknownEntryAndTypeIndex() throws IOException {
        MapStorable<String, Object> map = new MapStorable<String, Object>(String.class, Object.class);
        SerializeHelper helper = new SerializeHelper();
        helper.addEntry(map);
        try {
            // As the failure message states, this stream names entry 5 while only one entry was
            // added, so readFrom throws an IOException that mentions entry.
            helper.readFrom(new ByteArrayInputStream(new byte[]{0, 0, 0, 5, 0, 0, 0, 1}));
            throw new AssertionError("entry 5 accepted");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("entry"));
        }
        try {
            // A single byte 120 read as a type index lies outside the codec table, which raises an
            // IOException that mentions type index.
            SerializeHelper.readObject(new SerialReader(new ByteArrayInputStream(new byte[]{(byte) 120})));
            throw new AssertionError("type 120 accepted");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("type index"));
        }
    }

    @Test
    public void codecTableKeepsNullEnumsArraysAndCustomCodecs() throws IOException {
        final SerializeHelper.TypeCodec<StringBuilder> codec = new SerializeHelper.TypeCodec<StringBuilder>(StringBuilder.class) {
            @Override
            public StringBuilder read(SerialReader stream) throws IOException {
                return new StringBuilder(stream.readUTF());
            }

            @Override
            public void write(StringBuilder obj, SerialWriter stream) throws IOException {
                stream.writeUTF(obj.toString());
            }
        };
        // The same table is passed to both writeMap and readMap, so the type indices written match
        // the ones read back.
        SerializeHelper.TypeCodec[] types = SerializeHelper.withType(codec);
        ArrayMap<String, Object> map = new ArrayMap<String, Object>(String.class, Object.class, (byte) 0);
        map.put("null", null);
        map.put("enum", Slot.FLAGS);
        map.put("strings", new String[]{"x", null, "z"});
        map.put("custom", new StringBuilder("sb"));
        map.put("bytes", new byte[]{-1, 0, 1});

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new SerialWriter(bytes).writeMap(map, types);
        ArrayMap<String, Object> back = new ArrayMap<String, Object>(String.class, Object.class, (byte) 0);
        new SerialReader(new ByteArrayInputStream(bytes.toByteArray())).readMap(back, types);

        // All five values come back: a null, an enum, a string array holding a null, the custom
        // type and a byte array.
        assertEquals(5, back.size);
        assertNull(back.get("null"));
        assertEquals(Slot.FLAGS, back.get("enum"));
        assertArrayEquals(new String[]{"x", null, "z"}, (String[]) back.get("strings"));
        assertEquals("sb", back.get("custom").toString());
        assertArrayEquals(new byte[]{-1, 0, 1}, (byte[]) back.get("bytes"));

        // setValue through the entry view writes back into the map, so bytes then maps to its own
        // key.
        for (Map.Entry<String, Object> entry : back.entrySet()) {
            entry.setValue(entry.getKey());
        }
        assertEquals("bytes", back.get("bytes"));
        // values().contains compares with equals, as the freshly built String shows.
        assertTrue(back.values().contains(new String("bytes")));
        assertFalse(back.containsKey(null));
        // containsKey(null) was false before; null is then accepted as a key.
        back.put(null, 1);
        assertTrue(back.keySet().contains(null));
    }

    @Test
    public void arrayMapKeepsTheMapContract() {
        ArrayMap<String, Integer> map = new ArrayMap<String, Integer>(String.class, Integer.class);
        map.put("a", 1);
        ArrayMap<String, Integer> other = new ArrayMap<String, Integer>(String.class, Integer.class);
        other.put("a", 2);
        other.put("b", 3);
        map.putAll(other);
        // putAll overwrote a and added b, so map equals other, and its hashCode matches a HashMap
        // holding the same entries.
        assertEquals(other, map);
        // values keeps insertion order: a's value, then b's.
        assertArrayEquals(new Integer[]{2, 3}, map.values().toArray(new Integer[0]));
        assertEquals(new HashMap<String, Integer>(other).hashCode(), map.hashCode());

        map.put("n", null);
        // entrySet().remove needs both key and value to match, so (b, 9) leaves b in place and (n,
        // null) removes n.
        assertFalse(map.entrySet().remove(new AbstractMap.SimpleEntry<String, Integer>("b", 9)));
        assertTrue(map.entrySet().remove(new AbstractMap.SimpleEntry<String, Integer>("n", null)));
        map.put("n", null);
        assertTrue(map.keySet().remove("n"));
        map.put(null, 7);
        // values().remove drops the entry whose value is 7, which is the one with the null key,
        // leaving map equal to other again.
        assertTrue(map.values().remove(7));
        assertEquals(other, map);
    }
}
