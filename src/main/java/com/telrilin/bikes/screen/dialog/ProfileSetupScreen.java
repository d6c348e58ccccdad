/*
 * Offers two routes from one framed popup with a translated message. The confirm button opens the
 * transfer screen by class through the popup manager, while the cancel button builds a code entry
 * dialog and shows that instance through the screen API. Each button hides this popup after
 * requesting the next one.
 */
package com.telrilin.bikes.screen.dialog;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

public final class ProfileSetupScreen extends FramedPopup {
	// controls
	private final CLabel headerLabel = ActorFactory.label(this, Fonts.nulshock_24).translated((short)411).get();
	protected final CLabel messageLabel2 = ActorFactory.label(this, Fonts.nulshock_21).contentAlign(CreateHelper.CAlign.TOP).sizeInt(900, 100).get();
	/**
	 * Field initializers run after the FramedPopup constructor, so background2 already exists for
	 * alignTo. The two buttons sit 190 to either side of the bottom centre.
	 */
	private final MenuButton confirmButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)412).align(background2, CreateHelper.Align.CENTER_BOTTOM, -190, 40).sizeInt(350, 0).autoRegister().listener(ButtonClickListener.CLICK).get();
	private final MenuButton cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)413).align(background2, CreateHelper.Align.CENTER_BOTTOM, 190, 40).sizeInt(350, 0).autoRegister().listener(ButtonClickListener.CLICK).get();

	public ProfileSetupScreen() {
		super(LocalizationManager.translate((short)409), 1000, 400);

		messageLabel2.setText(LocalizationManager.translate((short)410));
		// The message sits 40 above the background centre and the header 40 below it, mirrored
		// about the middle.
		CreateHelper.alignToOffset(messageLabel2, background2, CreateHelper.Align.CENTER, 0.0F, 40.0F);
		CreateHelper.alignToOffset(headerLabel, background2, CreateHelper.Align.CENTER, 0.0F, -40.0F);

		confirmButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				// TransferScreen is requested by class, so the popup manager supplies the
				// instance, unlike the cancel path below, which constructs its own.
				GameApp.getService(PopupManager.class).showPopup(TransferScreen.class);
				hide();
			}
		});

		cancelButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				// open code entry dialog
				CodeEntryScreen codeEntryPopup = new CodeEntryScreen();
				GameApp.getService(ScreenApi.class).showPopup(codeEntryPopup);
				hide();
			}
		});
	}
}
