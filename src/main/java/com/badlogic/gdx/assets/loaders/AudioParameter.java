package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Loader parameter for a sound or music stored inside a larger file: start and length, both in
 * hundredths of a second.
 */
@SuppressWarnings("rawtypes")
public class AudioParameter extends AssetLoaderParameters {
	public int start;
	public int length;

	/**
	 * Starts at 0 and lasts length.
	 */
	public AudioParameter(int length) {
		this.length = length;
	}
}
