/*
 * One leaderboard row for a LeaderboardRating, showing position, name and country flag in columns
 * placed by CellDataType offsets. refresh fills the cells from the linked model and marks the row
 * selected when its name equals the local player's name. accept, called with the row's index, then
 * colors the row's box from that selection and the index's parity. PointsRankRow extends it with
 * two more columns through the protected cell.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.c.LeaderboardRating;

public class PlayerRow extends SelectionLinkModelGroup<LeaderboardRating> implements IndexConsumer {
    protected CCell cell = ActorFactory.add(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 41)
            .color(127).copyDimension().done();
    /**
     * Drawn 50 wider than the cell and 55 tall against its 41, and shifted 2 down, so it reaches
     * past the row's edges.
     */
    private CImage background = ActorFactory.image(this, Region.controls.row_selection_PATCH).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE + 50, 55)
            .align(cell, CreateHelper.Align.CENTER, 0, -2).untouchable().done();

    private CellDataComponent positionCell = ActorFactory.add(this, new CellDataComponent()).
            align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.POSITION.xOff, 0).link(CellDataComponent.CellDataType.POSITION);
    private CellDataComponent nameCell = ActorFactory.add(this, new CellDataComponent()).
            align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.NAME.xOff, 0).link(CellDataComponent.CellDataType.NAME);
    private CellDataComponent countryCell = ActorFactory.add(this, new CellDataComponent()).
            align(cell, CreateHelper.Align.CENTER_LEFT, CellDataComponent.CellDataType.COUNTRY.xOff, 0).link(CellDataComponent.CellDataType.COUNTRY);

    @Override
    public void refresh() {
        super.refresh();
        LeaderboardRating model = this.model;
        positionCell.setText(String.valueOf(model.position));

        nameCell.setText(model.name);

        // shows the flag whose region matches the rating's country
        for (RegionDescriptor descriptor : Region.flags.values()) {
            // The search stops at the first match; if no flag matches, setImage is not called and
            // the country cell keeps whatever image it already had.
            if (descriptor.region().equals(model.country)) {
                countryCell.setImage(descriptor);
                break;
            }
        }
        // A match on name alone selects the row, so any row whose name equals the player's is
        // highlighted.
        boolean player = GameApp.getService(PlayerApi.class).getPlayerName().equals(model.name);
        setSelected(player);
    }

    /**
     * Reads isSelected, so refresh must already have run for the current model. For example, an
     * unselected row gets 127 for id 3 and -2004383745 for id 4. Only the cell is recolored, not
     * the background image.
     */
    @Override
    public final void accept(int id) {
        // the player's row is highlighted, other rows alternate their background
        ActorHelper.setColor(isSelected() ? -7733121 : id % 2 != 0 ? 127 : -2004383745, new CActor[]{cell});
    }
}
