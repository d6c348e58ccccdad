package com.badlogic.gdx.scenes.scene2d.components.color;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.p;

final class PixmapPickerTextureData extends p {
	final PixmapPicker owner;

	PixmapPickerTextureData(PixmapPicker owner, Pixmap p2)
	{
		super(p2, null, false, false);
		this.owner=owner;
	}

	@Override
	public final boolean f(){return true;}

	/**
	 * Draws into the owner's pixmap at the owner's current size, then returns that same pixmap.
	 */
	@Override
	public final Pixmap h() {
		owner.drawPixmap(owner.p, owner.w, owner.h);
		return owner.p;
	}
}
