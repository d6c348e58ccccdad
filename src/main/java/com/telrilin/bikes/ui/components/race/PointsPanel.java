/*
 * Lays out a points display: a 100x40 tinted cell with two labels right-aligned inside it, and a
 * points icon aligned to the group's left center. Both labels share the same spot, and nothing
 * here sets their text.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.gdx.builder.ActorFactory;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class PointsPanel extends com.badlogic.gdx.scenes.scene2d.CGroup {
    /**
     * The cell is the anchor both labels align to, so resizing it moves them too.
     */
    private CCell pointsCell = ActorFactory.actor(this, new CCell()).sizeInt(100, 40).color(0xff000020).build();
    private CLabel pointsLabel = ActorFactory.label(this, Fonts.nulshock_24)
            .align(pointsCell, CreateHelper.Align.CENTER_RIGHT)
            .build();
    private CLabel bonusLabel = ActorFactory.label(this, Fonts.nulshock_24)
            .align(pointsCell, CreateHelper.Align.CENTER_RIGHT)
            .build();
    private CImage pointsIcon = ActorFactory.image(this, Region.controls.icon_points)
            .align(CreateHelper.Align.CENTER_LEFT)
            .build();
}
