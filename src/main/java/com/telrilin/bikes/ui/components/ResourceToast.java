/*
 * Builds a popup toast with a message, an icon and a close button, over a dark overlay that starts
 * hidden. setText sets the actor's name and the message, then widens the background to fit. The
 * close button asks MessagePopupQueue to hide this toast. A click on the toast asks AdManager to
 * show a video for the ResourceValue bound through bindResource.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;
import cm.common.gdx.builder.TextTarget;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;

public final class ResourceToast extends LinkModelGroup<ResourceValue> implements TextTarget {
	/**
	 * An unbounded, partly transparent black layer behind the toast.
	 */
	public CCell overlay = ActorFactory.add(this, new CCell()).unbounded().rgba(0, 0, 0, 0x96).build();
	protected final CImage toastBackground = ActorFactory.image(this, Region.controls.toast_tPATCH).sizeInt(100, 100).copyDimension().build();
	protected final Label messageLabel = ActorFactory.label(this, Fonts.nulshock_18).align(toastBackground, Align.CENTER, 20, 0).build();
	private CImage nitroIcon = ActorFactory.image(this, Region.controls.icon_big_nitro).align(toastBackground, Align.CENTER_LEFT, 40, 0).build();
	private CImage deleteButton = ActorFactory.image(this, Region.controls.delete).align(toastBackground, Align.TOP_RIGHT, -8, -8).build();

	public ResourceToast(String text, RegionDescriptor icon) {
		// Field initialisers run before this, so the label and icon already exist when the width
		// is measured.
		setText(text);
		ActorHelper.setVisible(false, overlay);
		// The given icon replaces the default nitro region.
		ActorHelper.setImage(icon, new AssetImageBindable[]{nitroIcon});

		// The close button gets the same press capture listeners as other buttons.
		deleteButton.addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
		deleteButton.addCaptureListener(ButtonClickListener.CLICK);
		deleteButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				GameApp.getService(MessagePopupQueue.class).hideMessage(ResourceToast.this);
			}
		});

		addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// The model is null until bindResource is called, and it is passed on as it is.
				GameApp.getService(AdManager.class).showVideo((Object) model);
			}
		});
	}

	public final void bindResource(ResourceValue value) {
		super.link(value);
	}

	private String readMessage() {
		return messageLabel.getText().toString();
	}

	@Override
	public final void setText(CharSequence text) {
		// The actor's name becomes the message text.
		setName(text.toString());
		// For example, a 64 px icon, a 200 px label and a scaled padding of 120 make 384.
		messageLabel.setText(text);
		// Width is the icon width plus the label width plus ActorHelper.scaleByMaxRatio(120f), truncated to an int. Height
		// is unchanged.
		toastBackground.setSize((int) (nitroIcon.getWidth() + messageLabel.getWidth() + ActorHelper.scaleByMaxRatio(120f)), toastBackground.getHeight());
	}
}
