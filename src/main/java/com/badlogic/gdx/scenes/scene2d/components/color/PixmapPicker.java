package com.badlogic.gdx.scenes.scene2d.components.color;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.k;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class PixmapPicker extends Table {
	public final Image image=new Image();
	/**
	 * Shared with the texture data, which draws into it. Null until the first act.
	 */
	protected Pixmap p;
	int w, h;
	private Texture texture;

	public PixmapPicker() {
		addActor(image);
	}

	/** Forces the texture to be rebuilt on the next act. */
	protected final void invalidatePixmap() {
		// -1 differs from any non-negative width, so the next act rebuilds.
		w=-1;
	}

	private void releaseImage() {
		disposePixmap();
		disposeTexture();
		k.a(image, (TextureRegionDrawable)null);
	}

	/**
	 * Fills the pixmap with the picker's content; called when the texture data is consumed.
	 */
	abstract void drawPixmap(Pixmap pixmap, int width, int height);

	private void setSideLength(int r) {
		setSize(r, r);
	}

	/**
	 * Rebuilds only when the integer size changes. The pixmap gets power-of-two sides and is kept
	 * unless the p2w/p2h check disposes it. The region shows only its top-left w by h.
	 */
	@Override
	public void act(float delta) {
		if(w!=(int)getWidth()||h!=(int)getHeight()){
			w=(int)getWidth();
			h=(int)getHeight();

			int p2w=nextPowerOfTwo(w);
			int p2h=nextPowerOfTwo(h);

			if(p!=null&&(p.getWidth()<p2w||p.getHeight()<p2h))disposePixmap();

			if(p==null)p=new Pixmap(p2w, p2h, Pixmap.Format.RGBA8888);
			PixmapPickerTextureData textureData=new PixmapPickerTextureData(this, p);

			// The old texture is disposed before it is replaced; the pixmap itself is kept.
			disposeTexture();
			texture=new Texture(textureData);

			k.a(image, new TextureRegionDrawable(new TextureRegion(texture, 0, 0, w, h)));
			image.pack();
		}
		super.act(delta);
	}


	private void updatePixmap() {
		int p2w, p2h;
		w=(int)getWidth();
		h=(int)getHeight();

		p2w=nextPowerOfTwo(w);
		p2h=nextPowerOfTwo(h);

		if(p!=null&&(p.getWidth()<p2w||p.getHeight()<p2h))disposePixmap();

		if(p==null)p=new Pixmap(p2w, p2h, Pixmap.Format.RGBA8888);
		PixmapPickerTextureData textureData=new PixmapPickerTextureData(this, p);

		disposeTexture();
		texture=new Texture(textureData);

		k.a(image, new TextureRegionDrawable(new TextureRegion(texture, 0, 0, w, h)));
		image.pack();
	}

	private void disposePixmap() {
		if(p!=null){
			p.dispose();
			p=null;
		}
	}

	private void disposeTexture() {
		if(texture!=null){
			texture.dispose();
			texture=null;
		}
	}

	private static int nextPowerOfTwo(int value) {
		return cm.common.util.MathUtils.nextPowerOfTwo(value);
	}
}
