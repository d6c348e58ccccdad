/*
 * Builds a static column header: a full-width divider sets the reference line, a thin strip marks
 * its top, and five labels for level, name, bike, time and country sit along the divider's left
 * edge at the x offset each CellDataType carries. Nothing here changes after construction.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent.CellDataType;
import com.telrilin.bikes.ui.components.leaderboard.CellDataLabel;

public final class BestRacesHeader extends CGroup {

    /**
     * Created first because every later field aligns against it; Java runs field initializers in
     * source order, so moving this below them would leave them aligning to null. Its height is 0,
     * so the labels centred on it share one vertical centre.
     */
    protected Image divider = (Image) ActorFactory.create(this, Region.controls.divider_PATCH)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 0)
            .copyDimension()
            .put();

    /**
     * Same width as the divider, 3 units tall, pinned to its top centre.
     */
    private CCell separatorCell2 = ActorFactory.create(this, new CCell())
            .align(divider, Align.CENTER_TOP)
            .dimension(divider.getWidth(), 3.0F)
            .color(-7732993)
            .put();

    private CellDataLabel levelLabel = ActorFactory.create(this, new CellDataLabel())
            .align(divider, Align.CENTER_LEFT, CellDataType.LEVEL.xOff, 0)
            .link(CellDataType.LEVEL);

    private CellDataLabel nameLabel = ActorFactory.create(this, new CellDataLabel())
            .align(divider, Align.CENTER_LEFT, CellDataType.NAME.xOff, 0)
            .link(CellDataType.NAME);

    private CellDataLabel bikeLabel = ActorFactory.create(this, new CellDataLabel())
            .align(divider, Align.CENTER_LEFT, CellDataType.BIKE.xOff, 0)
            .link(CellDataType.BIKE);

    private CellDataLabel timeLabel = ActorFactory.create(this, new CellDataLabel())
            .align(divider, Align.CENTER_LEFT, CellDataType.TIME.xOff, 0)
            .link(CellDataType.TIME);

    private CellDataLabel countryLabel = ActorFactory.create(this, new CellDataLabel())
            .align(divider, Align.CENTER_LEFT, CellDataType.COUNTRY.xOff, 0)
            .link(CellDataType.COUNTRY);
}
