/*
 * A selectable tab that shows a translated category name over one of two nine-patch backgrounds.
 * link sets the text and then sizes both backgrounds from the label's measured width. setSelected
 * swaps which background is visible and recolours the label. It also moves the tab in front of or
 * behind its siblings, which decides how tabs look where they overlap in the menu.
 */
package com.telrilin.bikes.ui.components.shop;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.bank.BankCategory;

public class CategoryTab extends SelectionLinkModelGroup<BankCategory> {
    /**
     * Shown while the tab is not selected. The label is centred on it, shifted 2 units across and
     * -10 units vertically.
     */
    private CImage inactiveBackground = ActorFactory.create(this, Region.controls.tab_inactive_tPATCH).copyDimension().done();
    private CImage activeBackground = ActorFactory.create(this, Region.controls.tab_active_tPATCH).visible(false).done();
    private Label nameLabel = ActorFactory.create(this, Fonts.nulshock_27).align(inactiveBackground, Align.CENTER, 2, -10).done();

    @Override
    public void link(BankCategory model) {
        BankCategory category = model;
        super.link(category);
        // The text must be set before the width is computed below, because the width is read from
        // the label.
        nameLabel.setText(LocalizationManager.translate(category.nameId));
        // Width is the label width plus 80 design units of padding scaled to the screen, as the
        // upgrade tabs' width. Both backgrounds get the same width so switching selection never
        // resizes the tab.
        float width = nameLabel.getWidth() + ActorHelper.scaleByMaxRatio(80f);
        inactiveBackground.setWidth(width);
        activeBackground.setWidth(width);
    }

    private void linkCategory(BankCategory category) {
        super.link(category);
        nameLabel.setText(LocalizationManager.translate(category.nameId));
        float width = nameLabel.getWidth() + 80f;
        inactiveBackground.setWidth(width);
        activeBackground.setWidth(width);
    }

    @Override
    public void setSelected(boolean selected) {
        inactiveBackground.setVisible(!selected);
        activeBackground.setVisible(selected);
        nameLabel.setColor(selected ? Color.WHITE : Color.GRAY);
        // Bringing the selected tab to the front draws it over the neighbours it overlaps;
        // unselected tabs are sent to the back.
        if (selected) {
            toFront();
        } else {
            toBack();
        }
    }
}
