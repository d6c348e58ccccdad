/*
 * Confirmation popup for deleting a tune. onHide reads the tune and an optional delete callback
 * from the popup data, then puts the tune's name into the message through a translated format
 * string. The delete button calls the callback with that tune when one was given and then hides;
 * the cancel button only closes.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

public final class DeleteTuneDialog extends FramedPopup {
	/** Required: BikeStats */
	public static final String KEY_TUNE_DATA = "TUNE_DATA";
	/** Optional: Callback(BikeStats) */
	public static final String KEY_DELETE_CALL = "DELETE_CALL";
	private BikeStats tuneData;
	private Callback<BikeStats> deleteCall;

	//region construction
	private MenuButton deleteButton = ActorFactory.add(this, new MenuButton()).translated((short) 34).align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();
	private MenuButton cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35).align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).listener(closeListener).build();

	public DeleteTuneDialog() {
		super(LocalizationManager.translate((short) 304));

		// Moves the inherited message label 45 units on y from the centre of background2, away
		// from the bottom row of buttons.
		CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, 45.0F);

		cancelButton.addListener(closeListener);
		deleteButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// The callback runs before hide, so it gets the tune while the dialog is still
				// open. With no callback, the click only closes the dialog.
				if (deleteCall != null) deleteCall.call(tuneData);
				hide();
			}
		});
	}
	//endregion construction
	//region methods
	@SuppressWarnings("unchecked")
	@Override
	protected void onHide() {
		super.onHide();
		tuneData = (BikeStats) getData(KEY_TUNE_DATA);
		deleteCall = (Callback<BikeStats>) getData(KEY_DELETE_CALL);
		// The translated pattern takes the tune name as its single argument. A null tuneData
		// throws NullPointerException here.
		String stringAndNum = String.format(LocalizationManager.translate((short) 299), tuneData.name);
		messageLabel.setText(stringAndNum);
	}
	//endregion methods
}
