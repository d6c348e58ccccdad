/*
 * Shows a framed popup with a settings panel on the left and a main-menu panel on the right, both
 * aligned against background2. The constructor wires two actions. The right panel's transfer
 * button opens a profile setup popup through the screen service and then hides this one. The right
 * panel's callback removes this popup whatever value it reports.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.screen.ScreenApi;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.screen.dialog.ProfileSetupScreen;
import com.telrilin.bikes.ui.components.panels.MainMenu;
import com.telrilin.bikes.ui.components.panels.SettingsMenu;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.util.Callbacks.Callback;

/** Select from the various player info/interaction buttons */
public class ActionSelectPopup extends FramedPopup {
	private SettingsMenu leftPanel = ActorFactory.create(this, new SettingsMenu()).align(background2, CreateHelper.Align.CENTER_LEFT, 15, -30).build();
	private MainMenu rightPanel = ActorFactory.create(this, new MainMenu()).align(background2, CreateHelper.Align.CENTER_RIGHT, -15, -30).build();

	public ActionSelectPopup() {
		super(LocalizationManager.translate((short) 54), 900, 600);
		rightPanel.transferButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			@Override
			public void onClick() {
        final ProfileSetupScreen popup = new ProfileSetupScreen();
        
        final ScreenApi screenApi = GameApp.getService(ScreenApi.class);
        screenApi.showPopup(popup);
        
        ActionSelectPopup.this.hide();
			}
		});
		rightPanel.setCallback(new Callback<Boolean>() {
			@Override
			public void call(Boolean arg) {
				// remove() takes the popup straight off its parent instead of going through
				// hide(), and the Boolean argument is ignored.
				remove();
			}
		});
	}
}
