/*
 * Gold card with a glitter animation over the base panel. link shows the offered amount, a bonus
 * row captioned "+" with a translated label, and the pack's button text on the action button. The
 * glitter restarts at the end of each link.
 */
package com.telrilin.bikes.ui.components.shop.items;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.ui.components.AnimationEffectComponent;
import com.telrilin.bikes.ui.components.AnimationEffectComponent.AnimationType;

public final class GoldItemView extends BankItemView {
    /**
     * Centred on the panel and given the panel's size.
     */
    public AnimationEffectComponent glitterEffect = ActorFactory.create(this,
            new AnimationEffectComponent(AnimationType.GOLD_GLIDTTER))
            .align(image, Align.CENTER).copySize(image).done();

    @Override
    public void link(BankItem model) {
        BankItem item = model;
        // The model is stored first so the parts below are filled from the same item.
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
