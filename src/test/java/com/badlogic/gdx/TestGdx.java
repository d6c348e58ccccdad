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

	public static void init() {
		if (Gdx.app == null)
			Gdx.app = idle(Application.class);
		if (Gdx.files == null)
			Gdx.files = idle(Files.class);
		if (Gdx.graphics == null)
			Gdx.graphics = idle(Graphics.class);
		if (Gdx.gl == null)
			Gdx.gl = Gdx.gl20 = idle(GL20.class);
	}
}
