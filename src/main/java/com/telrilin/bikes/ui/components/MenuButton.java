/*
 * Builds a menu button from a MenuButtonType. The first bind adds a click listener that reports
 * the bound type to MenuNoticeHandler. refresh applies the type's background, scaled size, icon,
 * label style and upper-cased translated text. setText and setIcon lay out icon and label again,
 * and setResource shows a resource widget beside the label. setDisabled dims the button and blocks
 * its touches.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextTarget;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.MenuNoticeHandler;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;

public class MenuButton extends LinkModelGroup implements TextTarget, Disableable {
	private final CImage background = ActorFactory.image(this, Region.controls.small_button).copyDimension().build();
	/**
	 * Starts with no region, and refresh or setIcon fills it in.
	 */
	private final CImage icon = ActorFactory.image(this, (RegionDescriptor) null).align(background, Align.CENTER).build();
	private final CLabel label = ActorFactory.label(this, Fonts.nulshock_32).align(background, Align.CENTER).build();
	/**
	 * Hidden until setResource is called.
	 */
	private final ResourceValueRow2 resourceWidget = ActorFactory.add(this, new ResourceValueRow2()).hide().build();
	private final CImage frame = ActorFactory.emptyImage(this).align(background, Align.CENTER).build();

	@Override
	public void link(Object model) {
		// Any model that is not a MenuButtonType fails the cast.
		bindType((MenuButtonType) model);
	}

	private boolean disabled;
	@Override
	public void setDisabled(boolean value) {
		// A disabled button is drawn at 70% alpha and takes no touches, and isDisabled reports the
		// stored flag.
		ActorHelper.setAlpha(value ? 0.7f : 1f, this);
		setTouchable(value ? Touchable.disabled : Touchable.enabled);
		this.disabled = value;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public MenuButton() {
		// A new button starts opaque and touchable.
		setDisabled(false);
		addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
		addCaptureListener(ButtonClickListener.CLICK);
	}

	public final void bindType(final MenuButtonType type) {
		// Checked before super.link, which replaces the model.
		boolean firstBind = model == null;
		super.link(type);
		// The listener is added on the first bind only. It reports the type bound when the click
		// comes, so a button bound again reports its new type, once.
		if (firstBind) {
			addListener(new SimpleClickListener() {
				@Override
				public void onClick() {
					GameApp.getService(MenuNoticeHandler.class).handleMenuButton((MenuButtonType) model);
				}
			});
		}
	}

	@Override
	public void refresh() {
		super.refresh();

		background.setImage(((MenuButtonType) model).bg);
		// The size comes from the type's width and height, scaled.
		ActorHelper.setSizeScaled(background, ((MenuButtonType) model).width, ((MenuButtonType) model).height);

		icon.setImage(((MenuButtonType) model).icon);

		label.setStyle(((MenuButtonType) model).style);
		// The text is translated and upper-cased, and setText then lays it out again.
		setText(LocalizationManager.translate(((MenuButtonType) model).textId).toUpperCase());
	}

	public final ResourceValue getResource() {
		return resourceWidget.getModel();
	}

	public final void setResource(ResourceValue model) {
		resourceWidget.setResource(model);
		ActorHelper.setVisible(true, resourceWidget);
		// The label and resource widget go into a row centred across the background width, 15
		// apart, at half the background height plus 3.
		CreateHelper.layoutRowCentered(0, background.getHeight() / 2 + 3, 15, background.getWidth(), label, resourceWidget);
		// The widget is then shifted 3 px to the left.
		ActorHelper.realignAndMoveX(resourceWidget, -3f);
	}

	public final void setIcon(RegionDescriptor iconRegion) {
		icon.setImage(iconRegion);
		layoutLabel();
	}

	// icon and label are laid out in a row unless the button shows text id 329
	private void layoutLabel() {
		// The model must already be bound, because setText and setIcon both call this and it casts
		// the model and reads from it. The row uses a 13 px gap.
		if (((MenuButtonType) model).icon != null && ((MenuButtonType) model).textId != 329) {
			CreateHelper.layoutRowCentered(0, label.getHeight(), 13, background.getWidth(), icon, label);
		}
	}

	@Override
	public void setText(CharSequence text) {
		label.setText(text);
		layoutLabel();
	}

	public final void resetLabelColor() {
		label.setColor(0xFF);
	}
}
