/*
 * A header line for the leaderboard: a full-width divider with a 3-tall colored strip along its
 * top and column headings for position, name and country. Each heading is offset from the
 * divider's left edge by its CellDataType xOff, the same offsets PlayerRow uses, so headings sit
 * above their columns.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telrilin.bikes.gen.Region;

public class HeaderRow extends CGroup {
    protected Image divider = (Image) ActorFactory.image(this, Region.controls.divider_PATCH).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 0)
            .copyDimension().done();
    /**
     * Declared after divider because its position and width read the divider; field initializers
     * run in declaration order.
     */
    private CCell dividerCell = ActorFactory.add(this, new CCell()).align(divider, CreateHelper.Align.CENTER_TOP)
            .size(divider.getWidth(), 3f).color(-7732993).done();

    private CellDataLabel positionHeader = ActorFactory.add(this, new CellDataLabel()).
            align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.POSITION.xOff, 0).link(CellDataComponent.CellDataType.POSITION);
    private CellDataLabel nameHeader = ActorFactory.add(this, new CellDataLabel()).
            align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.NAME.xOff, 0).link(CellDataComponent.CellDataType.NAME);
    private CellDataLabel countryHeader = ActorFactory.add(this, new CellDataLabel()).
            align(divider, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.COUNTRY.xOff, 0).link(CellDataComponent.CellDataType.COUNTRY);
}
