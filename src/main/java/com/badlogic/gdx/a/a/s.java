package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Loader parameter for a sound or music stored inside a larger file: a is the start and b the
 * length, both in hundredths of a second.
 */
@SuppressWarnings("rawtypes")
public class s extends AssetLoaderParameters {
	public int a;
	public int b;

	/**
	 * Starts at 0 and lasts length.
	 */
	public s(int length) {
		b = length;
	}
}
