package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.loaders.MusicLoader;

/**
 * Loader parameter for a sound or music stored inside a larger file: a is the start and b the
 * length, both in hundredths of a second. It is a MusicParameter so that the plain MusicLoader
 * takes it too.
 */
public class s extends MusicLoader.MusicParameter {
	public int a;
	public int b;

	/**
	 * Starts at 0 and lasts length.
	 */
	public s(int length) {
		b = length;
	}
}
