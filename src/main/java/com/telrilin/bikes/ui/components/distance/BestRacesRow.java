package com.telrilin.bikes.ui.components.distance;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent;
import com.telrilin.bikes.ui.components.leaderboard.CellDataLabel;
import cm.common.gdx.builder.ActorFactory;

/** row with the best race distance, time and name cells */
public final class BestRacesRow extends com.badlogic.gdx.scenes.scene2d.CGroup {

    /**
     * The divider sits at the row's left, where the distance rows it heads begin (the panel places
     * the row right of its own divider), and all three cells are aligned to its left centre.
     */
    private Image divider = (Image) ActorFactory.create(this, Region.controls.divider_PATCH).fill().build();
    /**
     * Each cell's horizontal offset from the divider comes from its data type's xOff, so moving a
     * column means changing that type, not this row.
     */
    private CellDataLabel bestDistCell = ActorFactory.create(this, new CellDataLabel())
            .align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.BEST_RACES_DIST.xOff, 0)
            .dataType(CellDataComponent.CellDataType.BEST_RACES_DIST);
    private CellDataLabel bestTimeCell = ActorFactory.create(this, new CellDataLabel())
            .align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.BEST_RACES_TIME.xOff, 0)
            .dataType(CellDataComponent.CellDataType.BEST_RACES_TIME);
    private CellDataLabel bestNameCell = ActorFactory.create(this, new CellDataLabel())
            .align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.BEST_RACES_NAME.xOff, 0)
            .dataType(CellDataComponent.CellDataType.BEST_RACES_NAME);
}
