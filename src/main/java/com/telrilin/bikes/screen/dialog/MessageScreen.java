/*
 * Displays caller-supplied text alongside fixed translated labels and a countdown that starts at
 * one day. The inherited close button is hidden, leaving the confirm button, which opens the exit
 * confirmation popup through the popup manager. Labels hang off the background centre, with the
 * time label chained under the custom message and the countdown to its right.
 */
package com.telrilin.bikes.screen.dialog;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Countdown;
import com.telrilin.bikes.screen.popup.ExitConfirmPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.CountdownTimer;
import com.telrilin.bikes.ui.components.controls.MenuButton;

public final class MessageScreen extends FramedPopup {
	// controls
	private final MenuButton confirmButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)427).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(340, 0).autoRegister().listener(ButtonClickListener.CLICK).get();
	private final CLabel titleLabel2 = ActorFactory.label(this, Fonts.nulshock_21).translated((short)416).get();
	private final CLabel messageLabel3 = ActorFactory.label(this, Fonts.consola_35).color(-7732993).get();
	private final CLabel timeLabel = ActorFactory.label(this, Fonts.nulshock_21).translated((short)428).get();
	private final CountdownTimer countdown = ActorFactory.add(this, new CountdownTimer())
			.align(timeLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).get();
	private final CLabel subtitleLabel = ActorFactory.label(this, Fonts.nulshock_24).color(-284946433).translated((short)417).sizeInt(800, 100).contentAlign(CreateHelper.CAlign.TOP).get();

	public MessageScreen(String custom) {
		super(LocalizationManager.translate((short)414), 900, 600);
		ActorHelper.setVisible(false, closeButton);

		// The caller's text goes into the consola-font label; the inherited messageLabel below
		// holds the fixed translated heading.
		messageLabel3.setText(custom);

		messageLabel.setSize(ActorHelper.scaleByMaxRatio(800.0F), ActorHelper.scaleByMaxRatio(100.0F));
		messageLabel.setText(LocalizationManager.translate((short)415));
		CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(150.0F));
		CreateHelper.alignToOffset(titleLabel2, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(70.0F));
		CreateHelper.alignToOffset(messageLabel3, background2, CreateHelper.Align.CENTER, 0.0F, 20.0F);
		// This is placed against messageLabel3 as already positioned, so it has to come after that
		// label's alignment on the line above.
		CreateHelper.alignToOffset(timeLabel, messageLabel3, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, -60.0F, -15.0F);
		// countdown of one day
		countdown.setTimeLeft(Countdown.createAfter(1000L * 60 * 60 * 24));
		// timeLabel has just been moved, so the countdown is aligned again to sit to its right at
		// the new spot.
		CreateHelper.alignRelative(countdown, timeLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT);
		CreateHelper.alignToOffset(subtitleLabel, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(-120.0F));

		confirmButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				// This listener does not call hide(); it only asks the popup manager for the exit
				// confirmation popup.
				GameApp.getService(PopupManager.class).showPopup(ExitConfirmPopup.class);
			}
		});

		closable = true;
	}
}
