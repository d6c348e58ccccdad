/*
 * Asks the user to type a confirmation word before starting a data transfer. Each change to the
 * input is lower-cased and compared with "transfer", and only a match enables the button. The
 * button fires the start notice with no payload and hides the popup, and hiding clears the field
 * so a later showing needs the word typed again.
 */
package com.telrilin.bikes.screen.dialog;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.DataTransferApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.TextInputPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

public class TransferScreen extends TextInputPopup {
	// controls
	private final CLabel hintLabel = ActorFactory.label(this, Fonts.nulshock_21).color(-284946433).translated((short)426).sizeInt(950, 100).contentAlign(CreateHelper.CAlign.TOP).get();
	private final CLabel infoLabel = ActorFactory.label(this, Fonts.nulshock_21).contentAlign(CreateHelper.CAlign.TOP).sizeInt(900, 100).get();
	private final MenuButton transferButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)34).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(250, 0).autoRegister().listener(ButtonClickListener.CLICK).get();

	public TransferScreen() {
		super(LocalizationManager.translate((short)424), 1050, 400);

		infoLabel.setText(LocalizationManager.translate((short)425));
		CreateHelper.alignToOffset(infoLabel, background2, CreateHelper.Align.CENTER, 0.0F, 60.0F);
		CreateHelper.alignToOffset(hintLabel, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(-65.0F));
		input.changeListener = new Callbacks.Callback<String>() {
			@Override public void call(String text) {
				validate(text);
			}
			
			// the button stays disabled until the confirmation word is typed
			private void validate(String text) {
				// Lower-casing first lets "TRANSFER" and "Transfer" both pass. The negation fits
				// setSubmitEnabled's disabled parameter, so a match passes false.
				setSubmitEnabled(!StringUtils.isEqual(text.toLowerCase(), "transfer"));
			}
			
		};
		// An empty field never equals the word, so the button starts in the state the validator
		// would report.
		transferButton.setDisabled(true);
		transferButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				// Unlike the restore notice in the code entry dialog, this notice is fired without
				// the typed text, which serves only as confirmation.
				GameApp.getService(DataTransferApi.class).fireNotice(DataTransferApi.startDataTransferNotice);
				hide();
			}
		});
	}
	
	@Override protected void onHide() {
		super.onHide();
		// A reopened dialog starts with an empty field, so the word has to be typed again.
		input.setText("");
	}

	@Override public void setSubmitEnabled(boolean disabled) {
		transferButton.setDisabled(disabled);
	}
}
