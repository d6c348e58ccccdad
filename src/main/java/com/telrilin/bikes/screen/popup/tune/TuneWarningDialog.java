/*
 * Warning popup with confirm and cancel buttons. Both close it, and confirm also unloads
 * GarageScreen through ScreenApi. The constructor hides the frame's close button, sets
 * hideDuration to 0, and sets, sizes and offsets the message label.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

public class TuneWarningDialog extends FramedPopup {
	private MenuButton confirmButton = ActorFactory.add(this, new MenuButton()).translated((short) 180).align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();
	private MenuButton cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 181).align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();
	public TuneWarningDialog() {
		super(LocalizationManager.translate((short) 32));
		hideDuration = 0;
		// With the frame's close button hidden, the two bottom buttons are the visible choices.
		ActorHelper.setVisible(false, closeButton);
		messageLabel.setText(LocalizationManager.translate((short) 381));
		ActorHelper.setSizeScaled(messageLabel, 600, 100);
		CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, 25.0F);
		cancelButton.addListener(closeListener);
		// Confirm gets two listeners, added in this order: closeListener, then the one that
		// unloads the garage screen. A single click triggers both.
		confirmButton.addListener(closeListener);
		confirmButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				//Unload the Garage Screen
				GameApp.getService(ScreenApi.class).unloadScreen(GarageScreen.class);
			}
		});
	}
}
