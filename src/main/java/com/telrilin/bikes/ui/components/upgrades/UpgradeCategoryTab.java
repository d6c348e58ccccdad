/*
 * Shows an upgrade category tab: a name label and an arrow icon over an inactive or active
 * background. link writes the name and sizes both backgrounds to fit the content. setSelected
 * switches which background is visible, dims or brightens the label and arrow, and moves the tab
 * in the sibling order.
 */
package com.telrilin.bikes.ui.components.upgrades;

import com.badlogic.gdx.graphics.Color;
import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.model.upgrades.UpgradeCategory;

public class UpgradeCategoryTab extends SelectionLinkModelGroup<UpgradeCategory> {
    private CImage inactiveBg = ActorFactory.create(this, Region.controls.tab_inactive_tPATCH).untouchable().build();
    private CImage activeBg = ActorFactory.create(this, Region.controls.tab_active_tPATCH).fill().build();
    private Label nameLabel = (Label) ActorFactory.create(this, Fonts.nulshock_27).align(inactiveBg, CreateHelper.Align.CENTER, 0, -10).build();
    private CImage arrowIcon = ActorFactory.create(this, Region.upgrades.upgrade_arrow_white)
            .align(nameLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).fill().scale(0.7f).build();

    @Override
    public void link(UpgradeCategory model) {
        UpgradeCategory category = model;
        super.link(model);

        nameLabel.setText(category.name);

        // The 55 units are passed through scaleByMaxRatio before being added to the width computed
        // from the label and arrow.
        int minTabWidth = (int) ActorHelper.scaleByMaxRatio(55);
        // 55 design units are added to the value computed from the label and arrow. Both backgrounds
        // get the same width, so the tab keeps its size when switching state.
        int tabWidth = (int) (minTabWidth + CreateHelper.layoutRowCentered(0, 0, 5, 0, new Actor[]{nameLabel, arrowIcon}));
        inactiveBg.setWidth(tabWidth);
        activeBg.setWidth(tabWidth);
    }

    /**
     * Does the same as link, but adds an unscaled 55 to the width.
     */
    private void bindCategory(UpgradeCategory category) {
        super.link(category);

        nameLabel.setText(category.name);

        int minTabWidth = 55;
        int tabWidth = (int) (minTabWidth + CreateHelper.layoutRowCentered(0, 0, 5, 0, new Actor[]{nameLabel, arrowIcon}));
        inactiveBg.setWidth(tabWidth);
        activeBg.setWidth(tabWidth);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Background visibility and draw order follow the inherited selection field, while label
        // colour and arrow alpha follow the parameter.
        inactiveBg.setVisible(!selection);
        activeBg.setVisible(selection);

        nameLabel.setColor(selected ? Color.WHITE : Color.GRAY);
        ActorHelper.setAlpha(selected ? 1f : 0.5f, arrowIcon);

        // The selected tab is drawn above its siblings and the others are pushed behind, so an
        // overlapping active tab covers its neighbours.
        if (selection) toFront();
        else toBack();
    }

    private void applyRarity(ModifierRarity rarity) {
        // The arrow is hidden for NONE and otherwise tinted with the colour mapped to the rarity.
        ActorHelper.setVisible(ModifierRarity.NONE != rarity, arrowIcon);
        ActorHelper.setColor(UpgradeApi.ModColor.get(rarity).color, new CActor[]{arrowIcon});
    }
}
