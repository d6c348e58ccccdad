/*
 * One numbered tab of PositionSelector, drawn as an inactive or active tab image behind a number
 * label. Linking a position shows the number and widens both images to fit it. setSelected swaps
 * which image shows, passes the state to the label and moves the tab to the front or back, so a
 * selected tab draws over overlapping neighbors.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.bikes.WideModeNameItem;

public class PositionTab extends SelectionLinkModelGroup {
    /**
     * Its size becomes the tab's size via copyDimension, and the number label is centered on it,
     * 10 below center.
     */
    private CImage inactiveImage = ActorFactory.image(this, Region.controls.tab_inactive_tPATCH).copyDimension().done();
    private CImage activeImage = ActorFactory.image(this, Region.controls.tab_active_tPATCH).visible(false).done();

    private WideModeNameItem numberLabel = ActorFactory.add(this, new WideModeNameItem()).
            align(inactiveImage, CreateHelper.Align.CENTER, 0, -10).done();

    @Override
    public void link(Object model) {
        // Any model other than an Integer fails this cast.
        Integer position = (Integer) model;
        super.link(position);
        numberLabel.showNumber(position);
        // Tab width follows the label, padded by 65 design units scaled to the screen (40.6 at
        // 800x480). Both images get the same width so selecting a tab does not change its size.
        float width = numberLabel.getWidth() + ActorHelper.scaleByMaxRatio(65);
        inactiveImage.setWidth(width);
        activeImage.setWidth(width);
    }

    private void setPosition(Integer pos) {
        super.link(pos);
        numberLabel.showNumber(pos);
        float width = numberLabel.getWidth() + ActorHelper.scaleByMaxRatio(65);
        inactiveImage.setWidth(width);
        activeImage.setWidth(width);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        inactiveImage.setVisible(!selection);
        activeImage.setVisible(selection);
        numberLabel.setSelected(selected);
        // Ordering matters because tabs overlap: a deselected tab goes behind its siblings so the
        // selected one is not covered.
        if (selection) {
            toFront();
        } else {
            toBack();
        }
    }
}
