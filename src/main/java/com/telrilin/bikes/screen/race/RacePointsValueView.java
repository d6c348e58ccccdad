/*
 * Shows a points value as a right-aligned label inside a fixed 150 by 30 row, with the points icon
 * placed just left of the label. link expects an Integer and goes through setPoints, which stores
 * the value as the linked model and writes its int value to the label.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;

/**
 * Elo value view panel
 */
@SuppressWarnings("unchecked")
public final class RacePointsValueView extends LinkModelGroup {

    private CCell pointsRow = ActorFactory.create(this, new CCell()).sizeInt(150, 30).fill().color(0xff00ff20).autoRegister().build();
    private CLabel pointsLabel = ActorFactory.create(this, Fonts.nulshock_21).align(pointsRow, CreateHelper.Align.CENTER_RIGHT, -5, 0).build();
    private CImage pointsIcon = ActorFactory.create(this, Region.controls.icon_points).align(pointsLabel, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -3, 0).build();

    @Override
    public final void link(Object data) {
        // Non-Integer data throws ClassCastException; null passes the cast and then fails in
        // setPoints.
        setPoints((Integer) data);
    }

    /**
     * @param points value of points
     */
    public final void setPoints(Integer points) {
        // The model is stored before the text is set, so a null points value is stored and then
        // intValue throws.
        super.link(points);
        pointsLabel.setText(points.intValue());
    }

}
