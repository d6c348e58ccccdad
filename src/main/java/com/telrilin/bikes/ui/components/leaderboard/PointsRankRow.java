/*
 * A PlayerRow with points and rank columns at the POINTS and RANK offsets, aligned against the
 * inherited cell.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.model.c.LeaderboardRating;

public class PointsRankRow extends PlayerRow {
    private CellDataComponent pointsCell = ActorFactory.add(this, new CellDataComponent()).
            align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.POINTS.xOff, 0).link(CellDataComponent.CellDataType.POINTS);
    private CellDataComponent rankCell = ActorFactory.add(this, new CellDataComponent()).
            align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.RANK.xOff, 0).link(CellDataComponent.CellDataType.RANK);

    /**
     * Super runs first so position, name, flag and selection are set before the two extra cells
     * are filled from the same model.
     */
    @Override
    public void refresh() {
        super.refresh();
        LeaderboardRating model = this.model;
        pointsCell.setText(model.points);
        rankCell.setText(model.rank);
    }
}
