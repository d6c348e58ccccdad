/*
 * Shows a fixed confirmation message, a translated title and description, in a framed popup with
 * one OK button. The button reuses the parent's closeListener, so pressing it dismisses the popup
 * without firing any notice or opening another screen.
 */
package com.telrilin.bikes.screen.dialog;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

public final class ConfirmScreen extends FramedPopup {
	private final CLabel titleLabel3 = ActorFactory.label(this, Fonts.nulshock_24)
			.contentAlign(CreateHelper.CAlign.TOP).sizeInt(900, 100).translated((short)429).get();
	private final CLabel descriptionLabel = ActorFactory.label(this, Fonts.nulshock_21)
			.contentAlign(CreateHelper.CAlign.TOP).sizeInt(900, 100).translated((short)430).get();
	private final MenuButton okButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)34).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(340, 0).autoRegister().listener(ButtonClickListener.CLICK).get();

	public ConfirmScreen() {
		super(LocalizationManager.translate((short)420), 1000, 400);

		CreateHelper.alignToOffset(titleLabel3, background2, CreateHelper.Align.CENTER, 0.0F, 30.0F);
		// The title sits 30 above the background centre and the description a scaled 40 below it,
		// so the two labels stack around the middle.
		CreateHelper.alignToOffset(descriptionLabel, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(-40.0F));
		okButton.addListener(closeListener);
	}
}
