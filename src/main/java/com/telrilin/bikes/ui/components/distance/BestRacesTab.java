/*
 * Draws one category tab whose width follows its label and whose look switches between an inactive
 * and an active background when selection changes; the selected tab is also moved to the front of
 * its parent's drawing order, the others to the back.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.BestRacesApi.BestRacesCategoryType;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public class BestRacesTab extends SelectionLinkModelGroup<BestRacesCategoryType> {

    private CImage bg = ActorFactory.create(this, Region.controls.tab_inactive_tPATCH)
            .copyDimension()
            .put();

    private CImage activeBg = ActorFactory.create(this, Region.controls.tab_active_tPATCH)
            .visible(false)
            .put();

    private CLabel label = ActorFactory.create(this, Fonts.nulshock_27)
            .align(bg, Align.CENTER, 0, -8)
            .put();

    @Override
    public void link(BestRacesCategoryType model) {
        BestRacesCategoryType categoryType = model;
        super.link(categoryType);
        label.setText(categoryType.text);
        // Both backgrounds get the label width plus 80, e.g. a 120-wide label gives 200-wide
        // backgrounds.
        float width = label.getWidth() + 80;
        bg.setWidth(width);
        activeBg.setWidth(width);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        bg.setVisible(!selection);
        activeBg.setVisible(selection);
        ActorHelper.setColor(selected ? Color.WHITE : Color.GRAY, label);
        // Front or back ordering decides which tab is drawn over its neighbours where their areas
        // overlap.
        if (selection) {
            toFront();
        } else {
            toBack();
        }
    }
}
