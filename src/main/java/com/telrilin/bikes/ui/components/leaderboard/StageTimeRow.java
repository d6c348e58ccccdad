/*
 * Builds a player row with stage and time columns; each column is placed at the x offset its
 * CellDataType defines and is linked to that type.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import cm.common.gdx.builder.ActorFactory;
import com.telrilin.bikes.model.c.LeaderboardRating;

public class StageTimeRow extends PlayerRow {
    private CellDataComponent stageView = ActorFactory.add(this, new CellDataComponent()).align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.STAGE.xOff, 0).link(CellDataComponent.CellDataType.STAGE);
    private CellDataComponent timeView = ActorFactory.add(this, new CellDataComponent()).align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.TIME.xOff, 0).link(CellDataComponent.CellDataType.TIME);

    @Override
    public void refresh() {
        super.refresh();
        // After the base row refresh, the stage column shows the model's score and the time column
        // shows its placeText.
        stageView.setText(model.score);
        timeView.setText(model.placeText);
    }

}
