/*
 * Icon-and-number readout for a points value. setPoints writes the value as text, sets the cell to
 * the combined width of icon and label, and gives the group the cell's size.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

@SuppressWarnings({"unchecked"})
public final class PointsItem extends LinkModelGroup {
    private CCell cell = ActorFactory.add(this, new CCell()).color(0xFF000020).sizeInt(250, 40).autoRegister().fill().build();
    private CImage icon = ActorFactory.add(this, Region.controls.icon_points).align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private CLabel label = ActorFactory.add(this, Fonts.nulshock_21).align(icon, CreateHelper.Align.OUTSIDE_CENTER_RIGHT).build();

    @Override
    public void link(Object model) {
        // A null model passes through, and String.valueOf then shows it as the text "null".
        setPoints((Integer) model);
    }

    public final void setPoints(Integer rating) {
        super.link(rating);
        label.setText(String.valueOf(rating));
        // Resizing after the text update keeps the cell wide enough as the number gains digits.
        cell.setWidth(CreateHelper.totalWidth(icon, label));
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeAs(this, cell);
    }
}
