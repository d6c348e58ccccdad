/*
 * Base card for one bank item: a 263x440 panel with a title, description, amount row, bonus price
 * row, pack image and an action button. Subclasses fill the parts they use in link. refresh
 * reloads the pack image and hides the bonus row and its label when the bonus amount is zero.
 * Clicking the button either starts a video through AdManager for the item's offer or delivers the
 * item, depending on the pack's button text.
 */
package com.telrilin.bikes.ui.components.shop.items;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import com.telrilin.bikes.ui.components.ResourceValueRow2;
import com.telrilin.bikes.ui.components.shop.ResourceButton;

public class BankItemView extends LinkModelGroup<BankItem> {
	/**
	 * Background panel; the other parts are aligned against it.
	 */
	protected Image image = ActorFactory.create(this, Region.bank.shop_item_PATCH).sizeInt(263, 440).copyDimension().done();
	protected Label titleLabel = ActorFactory.create(this, Fonts.nulshock_32).contentAlign(CreateHelper.CAlign.TOP)
			.sizeInt(250, 40).align(image, Align.CENTER_TOP, 0, -16).done();

	protected Label descriptionLabel = ActorFactory.create(this, Fonts.nulshock_24)
			.color(-7732993).contentAlign(CreateHelper.CAlign.CENTER).align(image, Align.CENTER, 0, 80).done();
	protected ResourceValueRow2 valueView = ActorFactory.create(this, new ResourceValueRow2())
			.align(image, Align.CENTER_TOP, 0, -16).done();
	protected ResourceTextRow priceView = ActorFactory.create(this, new ResourceTextRow()).color(-7732993)
			.align(image, Align.CENTER_TOP, 0, -70).done();

	/**
	 * Pack image, set in refresh and also in OfferItemView's link.
	 */
	protected CImage itemImage = ActorFactory.create(this).align(image, Align.CENTER_BOTTOM, 0, 105).done();

	protected Label bonusLabel = ActorFactory.create(this, Fonts.nulshock_24)
			.align(priceView, Align.CENTER_TOP, 0, -25).done();

	protected ResourceButton actionButton = ActorFactory.create(this, new ResourceButton())
			.align(image, Align.CENTER_BOTTOM, 0, 16)
			.listener(ButtonClickListener.CLICK)
			.autoRegister().done();

	public BankItemView() {
		// The handler reads model when the click happens, so it always acts on the most recently
		// linked item.
		actionButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// When the pack's button text equals the translation of id 60, AdManager shows a
				// video for model.offer. Any other pack is delivered directly.
				if(LocalizationManager.translate((short) 60).equals(model.getPack().getButtonText())) {
                    GameApp.getService(AdManager.class).showVideo(model.offer);
                } else {
                    model.deliver();
                }
			}
		});
	}

	@Override
	public void refresh() {
		// The model must already be linked, because its pack and bonus are read below.
		super.refresh();
		itemImage.setImage(model.getPack().getImage());
		// For example, a bonus amount of 0 hides both priceView and bonusLabel, and any other
		// amount shows them.
		ActorHelper.setVisible(model.offerBonus.amount.getValue() != 0, priceView, bonusLabel);
		// result is not used
        LocalizationManager.translate((short) 60).equals(model.getPack().getButtonText());
	}
}
