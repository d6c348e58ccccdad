/*
 * Image actor that binds a drawable from a region descriptor through the StyleFactory service,
 * reports size changes to its parent and to an optional callback, and can draw with its own
 * shader. setImage resolves the descriptor and resizes the actor to the drawable. draw installs
 * the shader and its uniform setters only for this actor's own draw call.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.builder.ImageBindable;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ShaderUniformSetter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CImage extends Image implements ImageBindable, AssetImageBindable, CActor {
	private RegionDescriptor data;
	private Callbacks.Callback<CActor> call;
	private ShaderProgram shader;
	private ShaderUniformSetter[] uniforms;

	public RegionDescriptor getRegionData() {
		return data;
	}

	public final void unsetImage() {
		setImage((RegionDescriptor) null);
	}

	@Override
	public void setImage(Drawable d) {
		ActorHelper.setDrawableAndSize(this, d);
	}

	@Override
	public void setImage(RegionDescriptor data) {
		if (data == null) {
			// Null clears both the drawable and the stored descriptor.
			ActorHelper.setDrawableAndSize((Image) this, (Drawable) null);
			this.data = data;
			return;
		}
		// The same descriptor reference is skipped, so repeated binds do not rebuild the drawable.
		// With no StyleFactory service, the descriptor is stored but the drawable stays as it was.
		if (this.data != data) {
			this.data = data;

			assert (data.region() != null && data.region().length() > 0) : " image must not be empty string";
			StyleFactory factory = GameApp.getService(StyleFactory.class);
			if (factory != null) {
				ActorHelper.setDrawableAndSize(this, factory.getDrawable(data));
			}
		}
	}

	@Override
	public final void setColor(int color) {
		ColorHelper.setActorColor(this, color);
	}

	public void setSizeChangeListener(Callbacks.Callback<CActor> cb) {
		call = cb;
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// On every size change the parent is told first, then the optional callback runs.
		ActorFactory.notifySizeChanged(getParent());
		if (call != null)
			call.call(this);
	}

	@Override
	public void setPosition(Actor from) {
		setPosition(from.getX(), from.getY());
	}

	public float getCenterX() {
		return getX() + getWidth() / 2f;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2f;
	}

	@Override
	public String toString() {
		return "CGroup [getName()=" + getName() + ", getX()=" + getX() + ", getY()=" + getY() + ", getWidth()=" + getWidth()
				+ ", getHeight()=" + getHeight() + "]";
	}

	public void setShader(ShaderProgram shader) {
		this.shader = shader;
	}

	public ShaderProgram getShader() {
		return shader;
	}

	public void setUniform(ShaderUniformSetter... shaderData) {
		uniforms = shaderData;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (shader != null) {
			batch.setShader(shader);
			if (uniforms != null) {
				for (ShaderUniformSetter s : uniforms)
					if (s != null)
						s.setup(shader);
			}
			super.draw(batch, parentAlpha);
			// The batch shader is reset to null after drawing so later actors use the default
			// shader. Null uniform setters are skipped.
			batch.setShader(null);
		} else {
			super.draw(batch, parentAlpha);
		}
	}

	public final TextureRegion getTextureRegion() {
		// Works only when the drawable is a TextureRegionDrawable; any other drawable fails the
		// cast.
		return ((TextureRegionDrawable) getDrawable()).getRegion();
	}
}
