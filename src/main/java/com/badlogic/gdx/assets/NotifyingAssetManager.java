package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

/**
 * AssetManager that tells a listener when an asset is about to be disposed, and unloads the
 * assets of one type or an asset with all its references.
 */
public class NotifyingAssetManager extends AssetManager {

	/**
	 * Told before an asset is disposed, while it is still loaded. The flag is true while setReplacing(true)
	 * marks unloads as replacements, as when textures are reloaded after the GL context is lost.
	 */
	public interface UnloadListener {
		void onUnload(String fileName, Class<?> type, boolean replaced);
	}

	private UnloadListener unloadListener;
	private boolean replacing;

	public NotifyingAssetManager(FileHandleResolver resolver) {
		super(resolver);
	}

	public void setUnloadListener(UnloadListener listener) {
		this.unloadListener = listener;
	}

	public void setReplacing(boolean replacing) {
		this.replacing = replacing;
	}

	/**
	 * Unloads one reference of the asset, or with removeFromSystem every reference, so that it is
	 * disposed.
	 */
	public synchronized void unload(String fileName, boolean removeFromSystem) {
		if (!removeFromSystem)
			unload(fileName);
		else
			while (isLoaded(fileName))
				unload(fileName);
	}

	/**
	 * Disposes every loaded asset of the type.
	 */
	public synchronized void unloadAll(Class<?> type) {
		for (String name : getAssetNames())
			if (getAssetType(name) == type)
				unload(name, true);
	}

	@Override
	public synchronized void unload(String fileName) {
		// Only the last reference disposes the asset.
		if (unloadListener != null && isLoaded(fileName) && getReferenceCount(fileName) == 1)
			unloadListener.onUnload(fileName, getAssetType(fileName), replacing);
		super.unload(fileName);
	}
}
