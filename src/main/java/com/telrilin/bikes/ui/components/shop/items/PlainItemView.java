/*
 * Plain card that shows the pack's title and description and puts the item's price on the action
 * button, with no animation or ribbon.
 */
package com.telrilin.bikes.ui.components.shop.items;

import com.telrilin.bikes.model.bank.BankItem;

public final class PlainItemView extends BankItemView {
    @Override
    public void link(BankItem model) {
        BankItem item = model;
        super.link(item);
        // Only the resource is set here; the button caption is left as it is.
        actionButton.setResource(item.price);
        titleLabel.setText(item.getPack().getTitle());
        descriptionLabel.setText(item.getPack().getDescription());
    }

    private void linkItem(BankItem item) {
        super.link(item);
        actionButton.setResource(item.price);
        titleLabel.setText(item.getPack().getTitle());
        descriptionLabel.setText(item.getPack().getDescription());
    }
}
