package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Sets one or more uniforms of a shader after it is bound.
 */
public interface ShaderUniformSetter {
	void setup(ShaderProgram shader);
}
