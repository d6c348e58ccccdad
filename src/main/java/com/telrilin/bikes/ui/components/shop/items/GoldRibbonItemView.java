/*
 * Gold card with a glitter animation and a ribbon image. link shows the offered amount and the
 * pack's ribbon. It uses the pack's button text as the caption, or, when that text is empty,
 * clears the caption and shows the item's price on the button. The glitter restarts after the
 * button is set.
 */
package com.telrilin.bikes.ui.components.shop.items;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.ui.components.AnimationEffectComponent;
import com.telrilin.bikes.ui.components.AnimationEffectComponent.AnimationType;

public final class GoldRibbonItemView extends BankItemView {

    /**
     * Centred on the panel and given the panel's size.
     */
    public AnimationEffectComponent glitterEffect = ActorFactory.create(this,
            new AnimationEffectComponent(AnimationType.GOLD_GLIDTTER))
            .align(image, Align.CENTER).copySize(image).done();

    private CImage ribbonImage = ActorFactory.create(this).align(image, Align.CENTER_BOTTOM, 0, 250).done();

    @Override
    public void link(BankItem model) {
        BankItem item = model;
        super.link(item);
        super.link(item);
        valueView.setResource(item.offer);
        ribbonImage.setImage(item.getPack().getRibbon());
        // Only an empty string counts as no text; a null button text throws NullPointerException
        // here.
        if (!item.getPack().getButtonText().equals("")) {
            actionButton.setCaption(item.getPack().getButtonText());
        } else {
            // The caption is cleared so that text from an earlier link does not stay on the button
            // next to the price.
            actionButton.setCaption("");
            actionButton.setResource(item.price);
        }

        // Resets completed emitters so the glitter plays again on each link.
        glitterEffect.resetCompleteEmitters();


    }

    private void linkItem(BankItem item) {
        super.link(item);
        super.link(item);
        valueView.setResource(item.offer);
        ribbonImage.setImage(item.getPack().getRibbon());
        if (!item.getPack().getButtonText().equals("")) {
            actionButton.setCaption(item.getPack().getButtonText());
        } else {
            actionButton.setResource(item.price);
        }

        glitterEffect.resetCompleteEmitters();
    }
}
