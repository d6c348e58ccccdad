/*
 * Builds a header row with two column labels, placed from the divider using the POINTS and RANK
 * column offsets; each label shows the title of the data type passed to link.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import cm.common.gdx.builder.ActorFactory;

public final class PointsRankRow2  extends HeaderRow {
    private CellDataLabel pointsView = ActorFactory.add(this, new CellDataLabel()).align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.POINTS.xOff, 0).link(CellDataComponent.CellDataType.STAGE);
    private CellDataLabel rankView = ActorFactory.add(this, new CellDataLabel()).align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.RANK.xOff, 0).link(CellDataComponent.CellDataType.TIME);
}
