/*
 * Popup listing promos: each onHide call reads the raw List stored under KEY_OFFERS_LIST and hands
 * it to a PromoList centred in the frame.
 */
package com.telrilin.bikes.screen.popup;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.ui.components.promo.PromoList;

import java.util.List;

public class OffersScreen extends FramedPopup {
	public static final String KEY_OFFERS_LIST = "OFFERS_LIST";

    private PromoList offersList = ActorFactory.bind(this, new PromoList()).align(background2, CreateHelper.Align.CENTER, 0, -25).build();

	public OffersScreen() {
        super(LocalizationManager.translate((short) 330), 1140, 650);
    }

	@Override
	protected void onHide() {
		super.onHide();
		// Raw List type, so no element type is checked here.
		List promos = getData(KEY_OFFERS_LIST);
		offersList.setPromos(promos);
	}
}
