/*
 * Asks for a new player name and filters typed characters. onHide prefills the input with the
 * current name. Confirming closes the popup and sends the edited text to the server service as the
 * new name. The confirm button routes through hideNow, where the change is sent, while cancel uses
 * the inherited close listener.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.util.Callbacks.CharMapper;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.PlayerApi;

/** Prompts the user for a player name */
public class FilteredTextPopup extends TextInputPopup {
  // confirm button
  private MenuButton confirmButton = ActorFactory.create(this, new MenuButton()).translated((short) 153)
      .align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0).fill().listener(ButtonClickListener.CLICK).build();
  // cancel button
  private MenuButton cancelButton = ActorFactory.create(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35)
      .align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).sizeInt(250, 0).fill().listener(ButtonClickListener.CLICK).build();
  
  public FilteredTextPopup() {
    super(LocalizationManager.translate((short) 154));
    this.input.setCharFilter(new CharMapper() {
      @Override
      public char map(char object) {
        // Any character rejected by isAllowedChar maps to '\0'. An accepted space becomes '_' and
        // every other accepted character passes unchanged, so typing 'a b' yields 'a_b' when all
        // three are allowed.
        char finalChar = '\0';
        
        // drop invalid characters, replace spaces with underscores
        if (FilteredTextPopup.isAllowedChar(object)) {
          finalChar = object == ' ' ? '_' : object;
        }

        return finalChar;
      }
    });
    
    this.cancelButton.addListener(closeListener);

		confirmButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			@Override
			public void onClick() {
				FilteredTextPopup.this.hideNow();
			}
		});
	}
	
  @Override
  protected void onHide() {
    super.onHide();
    
    // prefill our input dialog with the player name
    final PlayerApi bikeApi = GameApp.getService(PlayerApi.class);
    final String name = bikeApi.getPlayerName();
    this.setValue(name);
  }

  @Override
  public void hideNow() {
    super.hideNow();
    
    // send player name change
    final BikesServerApi bikesServerApi = GameApp.getService(BikesServerApi.class);
    // Runs after the base hideNow and sends whatever text is left in the input at that moment.
    bikesServerApi.changePlayerName(this.input.getText().toString());
  }
  
	@Override
	public void setSubmitEnabled(boolean disabled) {
		// The flag goes straight to setDisabled, so passing true disables the confirm button.
		confirmButton.setDisabled(disabled);
	}
}
