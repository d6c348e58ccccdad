package com.badlogic.gdx.scenes.scene2d.components.color;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class PixmapPicker extends Table {
	public final Image image=new Image();
	/**
	 * Shared with the texture data, which draws into it. Null until the first act.
	 */
	protected Pixmap pixmap;
	int builtWidth, builtHeight;
	private Texture texture;

	public PixmapPicker() {
		addActor(image);
	}

	/** Forces the texture to be rebuilt on the next act. */
	protected final void invalidatePixmap() {
		// -1 differs from any non-negative width, so the next act rebuilds.
		builtWidth=-1;
	}

	private void releaseImage() {
		disposePixmap();
		disposeTexture();
		ActorHelper.setDrawableAndSize(image, (TextureRegionDrawable)null);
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
	 * unless the p2w/p2h check disposes it. The region shows only its top-left builtWidth by builtHeight.
	 */
	@Override
	public void act(float delta) {
		if(builtWidth!=(int)getWidth()||builtHeight!=(int)getHeight()){
			builtWidth=(int)getWidth();
			builtHeight=(int)getHeight();

			int p2w=nextPowerOfTwo(builtWidth);
			int p2h=nextPowerOfTwo(builtHeight);

			if(pixmap!=null&&(pixmap.getWidth()<p2w||pixmap.getHeight()<p2h))disposePixmap();

			if(pixmap==null)pixmap=new Pixmap(p2w, p2h, Pixmap.Format.RGBA8888);
			PixmapPickerTextureData textureData=new PixmapPickerTextureData(this, pixmap);

			// The old texture is disposed before it is replaced; the pixmap itself is kept.
			disposeTexture();
			texture=new Texture(textureData);

			ActorHelper.setDrawableAndSize(image, new TextureRegionDrawable(new TextureRegion(texture, 0, 0, builtWidth, builtHeight)));
			image.pack();
		}
		super.act(delta);
	}


	private void updatePixmap() {
		int p2w, p2h;
		builtWidth=(int)getWidth();
		builtHeight=(int)getHeight();

		p2w=nextPowerOfTwo(builtWidth);
		p2h=nextPowerOfTwo(builtHeight);

		if(pixmap!=null&&(pixmap.getWidth()<p2w||pixmap.getHeight()<p2h))disposePixmap();

		if(pixmap==null)pixmap=new Pixmap(p2w, p2h, Pixmap.Format.RGBA8888);
		PixmapPickerTextureData textureData=new PixmapPickerTextureData(this, pixmap);

		disposeTexture();
		texture=new Texture(textureData);

		ActorHelper.setDrawableAndSize(image, new TextureRegionDrawable(new TextureRegion(texture, 0, 0, builtWidth, builtHeight)));
		image.pack();
	}

	private void disposePixmap() {
		if(pixmap!=null){
			pixmap.dispose();
			pixmap=null;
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
