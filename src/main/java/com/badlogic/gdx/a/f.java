package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

/**
 * AssetManager that tells a listener when an asset is about to be disposed, and unloads the
 * assets of one type or an asset with all its references.
 */
public class f extends AssetManager {

	/**
	 * Told before an asset is disposed, while it is still loaded. The flag is true while a(true)
	 * marks unloads as replacements, as when textures are reloaded after the GL context is lost.
	 */
	public interface a_2 {
		void a(String fileName, Class<?> type, boolean replaced);
	}

	private a_2 listener;
	private boolean replacing;

	public f(FileHandleResolver resolver) {
		super(resolver);
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public void a(boolean replacing) {
		this.replacing = replacing;
	}

	/**
	 * Unloads one reference of the asset, or with removeFromSystem every reference, so that it is
	 * disposed.
	 */
	public synchronized void a(String fileName, boolean removeFromSystem) {
		if (!removeFromSystem)
			unload(fileName);
		else
			while (isLoaded(fileName))
				unload(fileName);
	}

	/**
	 * Disposes every loaded asset of the type.
	 */
	public synchronized void a(Class<?> type) {
		for (String name : getAssetNames())
			if (getAssetType(name) == type)
				a(name, true);
	}

	@Override
	public synchronized void unload(String fileName) {
		// Only the last reference disposes the asset.
		if (listener != null && isLoaded(fileName) && getReferenceCount(fileName) == 1)
			listener.a(fileName, getAssetType(fileName), replacing);
		super.unload(fileName);
	}
}
