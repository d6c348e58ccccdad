package cm.common.gdx.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.serial.SerializeHelper;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks.BiCallback;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StorageManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void install() {
		GdxTestSupport.install(tmp.getRoot());
		// The manager treats the calling thread as the libGDX thread, so its work runs inline.
		PlatformUtils.gdxThread = Thread.currentThread();
	}

	@After
	public void clearFactory() {
		new StorageManager().dispose();
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void registeredStorageRoundTripsThroughItsFile() {
		StorageManager first = new StorageManager();
		first.create();
		// register returns the storable filled from its file when one exists.
		StringKeyStorable garage = first.register(new StringKeyStorable("garage.save", "key"));
		garage.put("coins", 1500);
		garage.put("bike", "busa");
		// The update tick writes the changed values to the file.
		first.update(0.016f);
		first.dispose();

		StorageManager second = new StorageManager();
		second.create();
		StringKeyStorable loaded = second.register(new StringKeyStorable("garage.save", "key"));

		assertEquals(1500, loaded.getInt("coins", 0));
		assertEquals("busa", loaded.getAs("bike", String.class));
	}

	@Test
	public void lostSaveFileComesBackFromItsBackup() {
		saveCoinsTwice();

		// Only the main file is removed; the backup written by the earlier save remains.
		assertTrue(new File(tmp.getRoot(), "garage.save").delete());
		StorageManager second = new StorageManager();
		second.create();

		// The backup holds the previous save, so coins read 1, not 2.
		assertEquals(1, second.register(new StringKeyStorable("garage.save", "key")).getInt("coins", 0));
	}

	@Test
	public void damagedSaveAndBackupLoadAsEmpty() throws Exception {
		saveCoinsTwice();

		// Three bytes of garbage in both files cannot be read, so the storable starts empty and
		// getInt falls back to its default 0.
		Files.write(new File(tmp.getRoot(), "garage.save").toPath(), new byte[] {1, 2, 3});
		Files.write(new File(tmp.getRoot(), "garage.save.backup").toPath(), new byte[] {1, 2, 3});
		StorageManager second = new StorageManager();
		second.create();

		assertEquals(0, second.register(new StringKeyStorable("garage.save", "key")).getInt("coins", 0));
	}

	@Test
	public void firstLaunchIsReadyOnlyUntilAStorageHasBeenSaved() {
		StorageManager first = new StorageManager();
		first.create();
		assertTrue(first.isReady());
		first.register(new StringKeyStorable("garage.save", "key")).put("coins", 1);
		first.update(0.016f);
		first.dispose();

		StorageManager second = new StorageManager();
		second.create();
		// Once a save exists on disk, a new manager is not ready straight after create.
		assertFalse(second.isReady());
	}

	@Test
	public void listenerCanBeAddedBeforeCreate() {
		StorageManager manager = new StorageManager();
		// The test passes if adding a listener before create and then registering throws nothing.
		manager.addListener(new BiCallback<SerializeHelper, Integer>() {
			@Override
			public void call(SerializeHelper data, Integer version) {
			}
		});
		manager.create();
		manager.register(new StringKeyStorable("garage.save", "key"));
	}

	/** Saves coins 1, then 2, so garage.save holds 2 and its backup 1. */
	private static void saveCoinsTwice() {
		StorageManager first = new StorageManager();
		first.create();
		StringKeyStorable garage = first.register(new StringKeyStorable("garage.save", "key"));
		garage.put("coins", 1);
		first.update(0.016f);
		garage.put("coins", 2);
		first.update(0.016f);
		first.dispose();
	}
}
