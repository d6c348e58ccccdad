/*
 * Checks that key/value stores survive a write to bytes and a read back through SerializeHelper.
 * The save and load helpers build a fresh helper each time, set the crypt key, register the store
 * with putFormat, and only then call writeTo or readFrom. Because load fills a new empty store,
 * each test compares that copy against what was put in. The tests cover keyed and unkeyed
 * snapshots, an array holding null, an enum-keyed store, a map entry committed to its own file,
 * and keyed bytes read with another key.
 */
package lorvario.common.serial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cm.common.util.impl.ArrayMap;

import org.junit.Test;

/**
 * A key/value store saved and restored through SerializeHelper, as the game's truck snapshots are.
 */
public class SerializeHelperTest {

	private static ArrayMapSerializer<String> newStore() {
		return new ArrayMapSerializer<String>(new ArrayMap<String, Object>(String.class, Object.class));
	}

	/**
	 * The key and format are set before writeTo, and the whole stream comes back as a byte array
	 * so tests can compare it or reload it.
	 */
	private static byte[] save(ArrayMapSerializer<String> store, String key) throws IOException {
		SerializeHelper helper = new SerializeHelper();
		helper.setCryptKey(key);
		helper.putFormat(store);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		helper.writeTo(out);
		return out.toByteArray();
	}

	/**
	 * Registers a fresh empty store as the format before readFrom, so the result holds only what
	 * came from the bytes; the key has to match the one given to save.
	 */
	private static ArrayMapSerializer<String> load(byte[] bytes, String key) throws IOException {
		ArrayMapSerializer<String> store = newStore();
		SerializeHelper helper = new SerializeHelper();
		helper.setCryptKey(key);
		helper.putFormat(store);
		helper.readFrom(new ByteArrayInputStream(bytes));
		return store;
	}

	@Test
	public void storedValuesComeBackWithTheirTypes() throws IOException {
		ArrayMapSerializer<String> store = newStore();
		store.put("id", 42);
		store.put("coeff", 1.5f);
		store.put("name", "pickup");
		store.put("gears", new float[] { 3.1f, 2.2f });
		store.put("flag", true);
		store.put("list", new ArrayList<Object>(Arrays.asList("a", 7)));

		// Runs the same round trip under two different keys, so each value type is checked on both
		// paths.
		for (String key : new String[] { "", "secret" }) {
			ArrayMapSerializer<String> copy = load(save(store, key), key);
			assertEquals(42, copy.getInt("id"));
			assertEquals(1.5f, copy.getFloat("coeff"), 0);
			assertEquals("pickup", copy.read("name", String.class));
			assertArrayEquals(new float[] { 3.1f, 2.2f }, copy.getFloatArray("gears"), 0);
			assertEquals(true, copy.getFlag("flag"));
			assertEquals(Arrays.asList("a", 7), copy.read("list", ArrayList.class));
			// A key that was never stored gives back the supplied default instead of failing.
			assertEquals("dflt", copy.readOr("missing", "dflt"));
		}
	}

	@Test
	public void arrayWithANullElementRoundTrips() throws IOException {
		ArrayMapSerializer<String> store = newStore();
		// The null slot must come back in place; reading name afterwards shows the stream stayed
		// aligned past it.
		store.put("ids", new Integer[] { 7, null });
		store.put("name", "pickup");

		ArrayMapSerializer<String> copy = load(save(store, ""), "");
		assertArrayEquals(new Integer[] { 7, null }, copy.read("ids", Integer[].class));
		assertEquals("pickup", copy.read("name", String.class));
	}

	enum Part {
		WHEEL, GEAR
	}

	@Test
	public void enumKeyedStoreRoundTripsWithAssertionsOn() throws IOException {
		// The checker writes its file in the working directory on a new enum; cm's twin keeps a
		// file of its own format under the same name there (SaveFileTest).
		new File("EnumModificationAssertHelper.bin").delete();
		// Written with no crypt key set, then read into a second, empty enum-keyed store through a
		// new helper.
		LegacyEnumSerialMap<Part> store = new LegacyEnumSerialMap<Part>();
		store.put(Part.GEAR, new float[] { 3.1f });
		SerializeHelper helper = new SerializeHelper();
		helper.putFormat(store);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		helper.writeTo(out);

		LegacyEnumSerialMap<Part> copy = new LegacyEnumSerialMap<Part>();
		helper = new SerializeHelper();
		helper.putFormat(copy);
		helper.readFrom(new ByteArrayInputStream(out.toByteArray()));
		assertArrayEquals(new float[] { 3.1f }, copy.getFloatArray(Part.GEAR), 0);
		// A key that was never put stays unset after the read-back.
		assertEquals(false, copy.isSet(Part.WHEEL));
	}

	@Test
	public void commitSavesTheEntryToItsFile() throws IOException {
		// The file is deleted first, so the assertion can only pass on bytes this commit wrote.
		File file = new File("target/serial-test-entry.bin");
		file.delete();
		SerializableMapEntry entry = new SerializableMapEntry(file.getAbsolutePath());
		entry.setValue("name", "pickup");
		// setValue marks the entry changed, so commitIfDirty writes; the file then loads through
		// the same helper as save output, which shows the entry uses the same format.
		entry.commitIfDirty();
		assertEquals("pickup", load(Files.readAllBytes(file.toPath()), "").read("name", String.class));
	}

	@Test
	public void encryptedSnapshotIsNotPlainAndNeedsItsKey() throws IOException {
		ArrayMapSerializer<String> store = newStore();
		store.put("name", "pickup");
		byte[] plain = save(store, "");
		byte[] encrypted = save(store, "secret");
		// Different bytes for the same store show that the key changes the output.
		assertEquals(false, Arrays.equals(plain, encrypted));
		// Reading keyed bytes with another key has to end in an IOException, not in a store.
		try {
			load(encrypted, "");
			fail();
		} catch (IOException expected) {
		}
	}
}
