/*
 * Drives NotifyingAssetManager with a loader that turns each name into a StringBuilder, so no file
 * is read. Names are loaded twice to build reference counts. Assets are then unloaded one
 * reference at a time, with removeFromSystem, and by type with unloadAll. A listener records each
 * notification, and the tests check when it fires, how often and which flag it passes.
 */
package com.badlogic.gdx.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class AssetManagerListenerTest {

	/** Loads every name as a StringBuilder holding the name. */
	private static final class TextLoader extends SynchronousAssetLoader<StringBuilder, AssetLoaderParameters<StringBuilder>> {
		TextLoader() {
			// The resolver maps a name straight to a FileHandle, and load never reads the file.
			super(fileName -> new FileHandle(fileName));
		}

		@Override
		public StringBuilder load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<StringBuilder> parameter) {
			// The loaded asset holds its own file name.
			return new StringBuilder(fileName);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<StringBuilder> parameter) {
			// Null dependencies let each asset load on its own.
			return null;
		}
	}

	/** The listener hears of an asset once, when its last reference goes, while it is still loaded. */
	@Test
	public void listenerIsToldBeforeTheLastReferenceIsUnloaded() {
		final NotifyingAssetManager manager = new NotifyingAssetManager(fileName -> new FileHandle(fileName));
		manager.setLoader(StringBuilder.class, new TextLoader());
		final List<String> told = new ArrayList<String>();
		manager.setUnloadListener(new NotifyingAssetManager.UnloadListener() {
			@Override
			public void onUnload(String fileName, Class<?> type, boolean loaded) {
				// Records the name, type, flag and whether the manager still reports the asset
				// loaded at the time of the call.
				told.add(fileName + " " + type.getSimpleName() + " " + loaded + " " + manager.isLoaded(fileName));
			}
		});
		manager.load("a.txt", StringBuilder.class);
		// Loading a.txt twice gives it two references.
		manager.load("a.txt", StringBuilder.class);
		manager.load("b.txt", StringBuilder.class);
		manager.finishLoading();

		manager.unload("a.txt");
		// One reference remains, so the first unload keeps the asset and sends no notification.
		assertTrue(told.isEmpty());
		manager.unload("a.txt");
		assertEquals(1, told.size());
		// The flag is false because replacing is off, and isLoaded is still true, so the listener
		// runs before the asset is removed.
		assertEquals("a.txt StringBuilder false true", told.get(0));
		assertFalse(manager.isLoaded("a.txt"));
		assertTrue(manager.isLoaded("b.txt"));
	}

	/** Unloading with removeFromSystem drops every reference; setReplacing(true) marks unloads as replacements. */
	@Test
	public void removeFromSystemDropsAllReferencesAndReplacementsAreMarked() {
		NotifyingAssetManager manager = new NotifyingAssetManager(fileName -> new FileHandle(fileName));
		manager.setLoader(StringBuilder.class, new TextLoader());
		final List<Boolean> flags = new ArrayList<Boolean>();
		manager.setUnloadListener((fileName, type, replaced) -> flags.add(replaced));
		for (String name : new String[] { "a.txt", "a.txt", "b.txt", "c.txt" })
			manager.load(name, StringBuilder.class);
		manager.finishLoading();

		// removeFromSystem drops both references at once and sends one notification with the flag
		// false.
		manager.unload("a.txt", true);
		assertFalse(manager.isLoaded("a.txt"));
		manager.setReplacing(true);
		manager.unloadAll(StringBuilder.class);
		// No assets remain after every StringBuilder is unloaded.
		assertEquals(0, manager.getLoadedAssets());
		// Three notifications: a.txt first, then b.txt and c.txt, both marked as replacements.
		assertEquals(3, flags.size());
		assertFalse(flags.get(0));
		assertTrue(flags.get(1) && flags.get(2));
	}
}
