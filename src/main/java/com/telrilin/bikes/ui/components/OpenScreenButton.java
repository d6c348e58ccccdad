/*
 * Builds a button that opens a screen. Linking an OpenScreenButtonType sets the button and icon
 * images and adds the press capture listeners plus a ShowScreenClickListener for the type's
 * screen. The listeners are added on every bind, so binding again adds a second set.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ShowScreenClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;

public final class OpenScreenButton extends LinkModelGroup {
	/**
	 * A 100x80 backdrop that gives the group its size and does not take touches.
	 */
	private CCell backgroundCell = ActorFactory.add(this, new CCell()).color(0xff000050).sizeInt(100, 80).copyDimension().untouchable().build();
	private CImage buttonImage = ActorFactory.image(this, Region.controls.small_button).align(backgroundCell, Align.CENTER).build();
	/**
	 * The icon sits 2 px left of and 2 px above the button centre, and bindType replaces it with
	 * type.img.
	 */
	private CImage iconImage = ActorFactory.image(this, Region.controls.icon_facebook).align(buttonImage, Align.CENTER, -2, 2).build();

	@Override
	public final void link(Object model) {
		// Any model that is not an OpenScreenButtonType fails the cast.
		bindType((OpenScreenButtonType) model);
	}

	private void bindType(OpenScreenButtonType type) {
		super.link(type);
		buttonImage.setImage(type.btn);
		iconImage.setImage(type.img);
		addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
		addCaptureListener(ButtonClickListener.CLICK);
		addListener(new ShowScreenClickListener(type.screen));
	}
}
