/*
 * A HeaderRow that adds points and rank headings at xOff 550 and 860, between the base row's name
 * (220) and country (1050) headings, matching PointsRankRow's columns.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;

public final class PointsRankHeaderRow extends HeaderRow {
    private CellDataLabel pointsHeader= ActorFactory.add(this, new CellDataLabel()).align(divider,
            CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.POINTS.xOff, 0).link(CellDataComponent.CellDataType.POINTS);

    private CellDataLabel rankHeader = ActorFactory.add(this, new CellDataLabel()).align(divider,
            CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.RANK.xOff, 0).link(CellDataComponent.CellDataType.RANK);
}
