/*
 * A one-line item showing a fixed "Next:" label followed by the points value of a linked EloRank.
 * refresh hides the whole item when no rank is linked. Otherwise it fills in the points and
 * centers the label and points again within the 400x40 cell.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;

public final class EloNextItem extends LinkModelGroup<EloRank> {
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(400, 40).color(65312).untouchable().copyDimension().done();

    private CLabel label = ActorFactory.label(this, Fonts.nulshock_21).text("Next:").color(-7732993)
            .align(cell, CreateHelper.Align.CENTER_LEFT).done();

    /**
     * This placement is only the starting position; refresh lays out the label and points again.
     */
    private PointsItem points = ActorFactory.add(this, new PointsItem()).align(label, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).done();

    public final void link(EloRank eloRank) {
        super.link(eloRank);
    }

    @Override
    public final void refresh() {
        super.refresh();
        // A null rank hides the item instead of showing empty points.
        if (model == null) {
            ActorHelper.setVisible(false, this);
        } else {
            ActorHelper.setVisible(true, this);
            points.setPoints(model.getValue());
            // lays out the label and the points in a row, vertically centered in the cell
            CreateHelper.layoutRowCentered(0.0F, cell.getHeight() / 2f, 15.0F, cell.getWidth(), new Actor[]{label, points});
        }
    }
}
