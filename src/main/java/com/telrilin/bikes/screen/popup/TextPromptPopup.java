/*
 * Asks for a new name for the player's current bike. onHide prefills the input with that bike's
 * name, and the input length is capped at MAX_LENGTH. Confirming, by button or by the enter key,
 * goes through hideNow, which closes the popup and renames the bike to the entered text.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;
import com.telrilin.bikes.api.PlayerApi;

/** Prompts the user for a bike name */
public final class TextPromptPopup extends TextInputPopup {
  // confirm button
  private MenuButton confirmButton = ActorFactory.create(this, new MenuButton()).translated((short) 153)
      .align(background2, CreateHelper.Align.CENTER_BOTTOM, 130, 30).sizeInt(250, 0).fill().listener(ButtonClickListener.CLICK).build();
  // cancel button
  private MenuButton cancelButton = ActorFactory.create(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35)
      .align(background2, CreateHelper.Align.CENTER_BOTTOM, -130, 30).sizeInt(250, 0).fill().listener(ButtonClickListener.CLICK).build();
  
  public TextPromptPopup() {
    super(LocalizationManager.translate((short) 155));
    this.input.setMaxLength(MAX_LENGTH);
    // enter key is the same as selecting the confirm button
    this.input.setEnterKeyListener(new Runnable() { @Override public void run() { hideNow(); } });

    this.cancelButton.addListener(closeListener);

		confirmButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			@Override
			public void onClick() {
				TextPromptPopup.this.hideNow();
			}
		});
	}
	
  @Override
  protected void onHide() {
    super.onHide();
    
    // get the player bike, prefill our input dialog with its name
    final PlayerApi bikeApi = GameApp.getService(PlayerApi.class);
    this.setValue(bikeApi.getPlayerBike().getName());
  }

  @Override
  public void hideNow() {
    // The base hideNow runs first, then the rename reads the input text as it stands, so both the
    // enter key and the confirm button send it.
    super.hideNow();
    
    // send player bike rename
    GameApp.getService(PlayerApi.class).renameBike(this.input.getText().toString());
  }
  
	@Override
	public void setSubmitEnabled(boolean disabled) {
		// Passes the flag straight to setDisabled, so true disables the confirm button.
		confirmButton.setDisabled(disabled);
	}
}
