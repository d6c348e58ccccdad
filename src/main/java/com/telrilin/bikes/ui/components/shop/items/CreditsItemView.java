/*
 * Credits card that adds a glitter animation over the base panel. link shows the offered amount
 * and a bonus row captioned "+" with a translated label. It then puts the pack's button text on
 * the action button and restarts the glitter.
 */
package com.telrilin.bikes.ui.components.shop.items;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.ui.components.AnimationEffectComponent;
import com.telrilin.bikes.ui.components.AnimationEffectComponent.AnimationType;

public final class CreditsItemView extends BankItemView {

    /**
     * Centred on the panel and given the panel's size.
     */
    public AnimationEffectComponent glitterEffect = ActorFactory.create(this,
            new AnimationEffectComponent(AnimationType.CREDITS_GLITTER))
            .align(image, Align.CENTER).copySize(image).done();

    @Override
    public void link(BankItem model) {
        BankItem item = model;
        // super.link runs first so the model is stored before the parts are filled from the item.
        super.link(item);
        valueView.setResource(item.offer);
        priceView.setResource(item.offerBonus);
        priceView.setCaption("+");
        bonusLabel.setText(LocalizationManager.translate((short) 25));
        actionButton.setCaption(item.getPack().getButtonText());

        // Resets completed emitters each time the view is linked, so the glitter plays again when
        // the view is reused.
        glitterEffect.resetCompleteEmitters();
    }

    private void linkItem(BankItem item) {
        super.link(item);
        valueView.setResource(item.offer);
        priceView.setResource(item.offerBonus);
        priceView.setCaption("+");
        bonusLabel.setText(LocalizationManager.translate((short) 25));
        actionButton.setCaption(item.getPack().getButtonText());

        glitterEffect.resetCompleteEmitters();
    }
}
