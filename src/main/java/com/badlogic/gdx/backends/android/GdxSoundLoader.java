/*
 * Loads a libGDX Sound in two steps: loadAsync creates it from the file and keeps it in a field,
 * and loadSync hands that same sound to the asset manager. The parameter is ignored, and the sound
 * has no dependencies.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Sound loader for the plain libGDX audio. It takes any parameter, since the sound descriptors
 * pass offsets that only the native audio uses.
 */
public class GdxSoundLoader extends AsynchronousAssetLoader<Sound, AssetLoaderParameters<Sound>> {
	private Sound sound;

	public GdxSoundLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
		sound = Gdx.audio.newSound(file);
	}

	@Override
	public Sound loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
		// Clearing the field drops the loader's reference, so the next asset's load starts again
		// from null.
		Sound loaded = sound;
		sound = null;
		return loaded;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
		return null;
	}
}
