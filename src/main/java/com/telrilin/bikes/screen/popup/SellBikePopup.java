/*
 * Asks the player to confirm selling a bike, showing its name and sell price in a "Sell ... ?"
 * row. onHide loads the bike from the data key, computes its price, and makes the popup invisible
 * when the player owns only one bike. The sell button then removes that bike, hides the popup and
 * credits the price shown.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import com.telrilin.bikes.ui.components.bikes.BikeNameGroup;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

/** Shows a confirmation prompt for selling a bike */
public final class SellBikePopup extends FramedPopup {
  public static final String BIKE_TO_SELL_KEY = "BIKE_TO_SELL";
  
  private BikeSetup bikeToSell;
  // sell action
  private MenuButton sellButton = ActorFactory.create(this, new MenuButton()).translated((short) 34)
      .align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).sizeInt(250, 0).fill().listener(ButtonClickListener.CLICK).build();
  // cancel button
  private MenuButton cancelButton = ActorFactory.create(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35)
      .align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0).fill().listener(ButtonClickListener.CLICK).build();
  // bike name
	private BikeNameGroup bikeView = ActorFactory.create(this, new BikeNameGroup(false)).align(background2, CreateHelper.Align.CENTER_TOP, 0, -85).build();
  // amount
	private ResourceTextRow priceView = ActorFactory.create(this, new ResourceTextRow()).align(background2, CreateHelper.Align.CENTER, 0, -40).build();
  // "Sell" text
  private CLabel sellLabel = ActorFactory.create(this, Fonts.nulshock_24).translated((short) 182).contentAlign(CreateHelper.CAlign.BOTTOM).build();
  // "?" text
  private CLabel questionLabel = ActorFactory.create(this, Fonts.nulshock_24, "?").contentAlign(CreateHelper.CAlign.BOTTOM).build();
  /**
   * Looked up once when the popup is built, so the player service must already be registered at
   * that point.
   */
  private PlayerApi bikeApi = GameApp.getService(PlayerApi.class);
  
	public SellBikePopup() {
		super(LocalizationManager.translate((short) 46), 650, 400);

    // hide x button
    com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, this.closeButton);

		messageLabel.setText(LocalizationManager.translate((short) 47));
		CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, 25.0F);
    this.cancelButton.addListener(closeListener);

		sellButton.addListener(
				new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
			// sell bike, hide dialog and add the bike's price to player account
			
			@Override
			public void onClick() {
				// The credited amount is read back from priceView's model, which onHide filled
				// from getSellPrice for this same bike.
				bikeApi.removeBike(bikeToSell);
        SellBikePopup.this.hide();
        bikeApi.addResource(priceView.getModel());
			}
		});
	}

	@Override
	protected void onHide() {
		super.onHide();

    // With a single bike the popup turns itself invisible, so the only bike is not offered for
    // sale. The rest of the method still runs and fills in the bike and price.
    final boolean isOnly = bikeApi.hasSingleBike();

    // the popup is not shown when the player has a single bike
    this.setVisible(!isOnly);
		
    // Shared with the sell click, which removes this exact instance.
    bikeToSell = getData(BIKE_TO_SELL_KEY);
    bikeView.showBike(bikeToSell);
		priceView.setResource(PlayerApi.getSellPrice(bikeToSell));
		
    // align the sell, price, ? row in the middle
    CreateHelper.layoutRowCentered(0.0F, 180.0F, 15.0F, this.getWidth(), new com.badlogic.gdx.scenes.scene2d.Actor[]{sellLabel, priceView, questionLabel});
	}
}
