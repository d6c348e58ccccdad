/*
 * Card for a special offer. The item must be an OfferBankItem, because the ribbon comes from its
 * offer pack. link sets the pack image, ribbon and title. For credits, nitro or gold offers it
 * builds an amount row and aligns it to the title. Finally it puts the pack's button text on the
 * action button.
 */
package com.telrilin.bikes.ui.components.shop.items;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.OfferBankItem;
import com.telrilin.bikes.ui.components.ResourceValueRow2;

public final class OfferItemView extends BankItemView {
    /**
     * Ribbon image set from the offer pack during link.
     */
    private CImage ribbonImage = ActorFactory.create(this).align(image, Align.CENTER_BOTTOM, 0, 250).done();

    @Override
    public void link(BankItem model) {
        BankItem item = model;
        super.link(item);
        // The pack image is set here as well as in refresh, so it shows before the first refresh.
        itemImage.setImage(item.getPack().getImage());
        // The cast throws ClassCastException if the item is not an OfferBankItem.
        OfferBankItem offerItem = (OfferBankItem) item;
        ribbonImage.setImage(offerItem.offerPack.getRibbon());
        titleLabel.setText(item.getPack().getTitle());

        // Only these three offer types get an amount row; any other type gets none.
        switch (item.offer.type) {

            case CREDITS:
            case NITRO:
            case GOLD:
                // Builds a new row for the offer and adds it to this view, aligned to the title
                // with a -45 vertical offset.
                ResourceValueRow2 rv2 = new ResourceValueRow2(item.offer);
                ActorFactory.create(this, rv2).align(titleLabel, Align.CENTER_TOP, 0, -45).done();
                break;
        }

        actionButton.setCaption(item.getPack().getButtonText());
    }

    private void linkItem(BankItem item) {
        super.link(item);
        itemImage.setImage(item.getPack().getImage());
        OfferBankItem offerItem = (OfferBankItem) item;
        ribbonImage.setImage(offerItem.offerPack.getRibbon());
        titleLabel.setText(item.getPack().getTitle());

        switch (item.offer.type) {

            case CREDITS:
            case NITRO:
            case GOLD:
                ResourceValueRow2 rv2 = new ResourceValueRow2(item.offer);
                ActorFactory.create(this, rv2).align(titleLabel, Align.CENTER_TOP, 0, -45).done();
                break;
        }

        actionButton.setCaption(item.getPack().getButtonText());
    }
}
