/*
 * Renders one race as a half-width row with distance, name and time columns placed at the x
 * offsets their CellDataType defines, plus a highlight image shown only while the row is selected.
 * Its background tint depends on the index passed to accept, giving alternating stripes when a
 * list numbers its rows.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.array.IndexConsumer;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent;
import com.telrilin.bikes.ui.components.leaderboard.CellDataComponent.CellDataType;

public class DistanceItem extends SelectionLinkModelGroup<RaceInfo> implements IndexConsumer {

    /**
     * Half the landscape viewport minus 5 wide, e.g. a 1280-wide viewport gives 635.
     */
    private CCell rowCell = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2 - 5, 112)
            .color(127)
            .copyDimension()
            .put();

    /**
     * 20 wider and 10 taller than the row and centred on it, so it overhangs 10 on each side and 5
     * above and below.
     */
    private CImage selectionImage = ActorFactory.create(this, Region.controls.row_selection_PATCH)
            .sizeInt((int) (rowCell.getWidth() + 20), (int) (rowCell.getHeight() + 10))
            .align(rowCell, Align.CENTER)
            .untouchable()
            .put();

    // data components
    private CellDataComponent distanceData = ActorFactory.create(this, new CellDataComponent())
            .align(rowCell, Align.CENTER_LEFT, CellDataType.BEST_RACES_DIST.xOff, 0)
            .link(CellDataType.BEST_RACES_DIST);

    private CellDataComponent nameData = ActorFactory.create(this, new CellDataComponent())
            .align(rowCell, Align.CENTER_LEFT, CellDataType.BEST_RACES_NAME.xOff, 0)
            .link(CellDataType.BEST_RACES_NAME);

    private CellDataComponent timeData = ActorFactory.create(this, new CellDataComponent())
            .align(rowCell, Align.CENTER_LEFT, CellDataType.BEST_RACES_TIME.xOff, 0)
            .link(CellDataType.BEST_RACES_TIME);

    @Override
    public void link(RaceInfo model) {
        RaceInfo data = model;
        super.link(data);
        distanceData.setText(data.distance.text);
        timeData.setText(data.seconds);
        nameData.setText(data.name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ActorHelper.setVisible(selected, selectionImage);
    }

    @Override
    public final void accept(int index) {
        // Odd indices get the tint and even ones colour 0, e.g. index 0 plain, index 1 tinted,
        // index 2 plain.
        ActorHelper.setColor(index % 2 != 0 ? -2004383745 : 0, new CActor[]{rowCell});
    }
}
