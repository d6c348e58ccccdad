package com.badlogic.gdx.a;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * AssetManager that tells a listener when an asset is about to be disposed, and lists the loaded
 * assets of one type by name.
 */
public class f extends AssetManager {

	/**
	 * Told before an asset is disposed, while it is still loaded; the flag is false then.
	 */
	public interface a_2 {
		void a(String fileName, Class<?> type, boolean loaded);
	}

	private a_2 listener;

	public f(FileHandleResolver resolver) {
		super(resolver);
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/**
	 * A new map of the loaded assets of the type, by file name.
	 */
	public synchronized <T> ObjectMap<String, T> b(Class<T> type) {
		ObjectMap<String, T> assets = new ObjectMap<String, T>();
		for (String name : getAssetNames())
			if (getAssetType(name) == type && isLoaded(name))
				assets.put(name, get(name, type));
		return assets;
	}

	@Override
	public synchronized void unload(String fileName) {
		// Only the last reference disposes the asset.
		if (listener != null && isLoaded(fileName) && getReferenceCount(fileName) == 1)
			listener.a(fileName, getAssetType(fileName), false);
		super.unload(fileName);
	}
}
