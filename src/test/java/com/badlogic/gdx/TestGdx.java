package com.badlogic.gdx;

import java.lang.reflect.Proxy;

import com.badlogic.gdx.graphics.GL20;

/**
 * Test support: fills the Gdx fields that scene2d and textures touch, where no backend has set
 * them, with objects whose every call does nothing and answers a default value.
 */
public final class TestGdx {

	private TestGdx() {
	}

	@SuppressWarnings("unchecked")
	private static <T> T idle(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			Class<?> r = method.getReturnType();
			if (r == boolean.class)
				return false;
			if (r == int.class)
				return 1;
			if (r == long.class)
				return 0L;
			if (r == float.class)
				return 0f;
			return null;
		});
	}

	private static Application app;
	private static Files files;
	private static Graphics graphics;
	private static GL20 gl;

	public static void init() {
		if (Gdx.app == null)
			Gdx.app = app = idle(Application.class);
		if (Gdx.files == null)
			Gdx.files = files = idle(Files.class);
		if (Gdx.graphics == null)
			Gdx.graphics = graphics = idle(Graphics.class);
		if (Gdx.gl == null)
			Gdx.gl = Gdx.gl20 = gl = idle(GL20.class);
	}

	/** Clears the fields that init filled, so later tests find them as they were. */
	public static void reset() {
		if (Gdx.app == app)
			Gdx.app = app = null;
		if (Gdx.files == files)
			Gdx.files = files = null;
		if (Gdx.graphics == graphics)
			Gdx.graphics = graphics = null;
		if (Gdx.gl == gl)
			Gdx.gl = Gdx.gl20 = gl = null;
	}
}
