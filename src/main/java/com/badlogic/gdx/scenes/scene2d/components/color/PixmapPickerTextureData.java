/*
 * Texture data that redraws its owner's pixmap each time libGDX consumes it, using the owner's
 * current pixmap and built size rather than the constructor's. Reporting itself as managed makes
 * libGDX reload it after a context loss, which redraws again.
 */
package com.badlogic.gdx.scenes.scene2d.components.color;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

final class PixmapPickerTextureData extends PixmapTextureData {
	final PixmapPicker owner;

	PixmapPickerTextureData(PixmapPicker owner, Pixmap pixmap)
	{
		super(pixmap, null, false, false);
		this.owner=owner;
	}

	@Override
	public final boolean isManaged(){return true;}

	@Override
	public final Pixmap consumePixmap() {
		owner.drawPixmap(owner.pixmap, owner.builtWidth, owner.builtHeight);
		return owner.pixmap;
	}
}
