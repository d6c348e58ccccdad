/*
 * Shows a selectable list of races under a column header and reports the chosen race. setRaces,
 * also reached through link, fills the row menu, numbers the rows from 0, makes rows select on
 * click and forwards each clicked row's model to the callback, then preselects the first row and
 * reports it at once. The callback is invoked unguarded, so setCallback must run before setRaces
 * whenever the list is non-empty.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;
import cm.common.util.Selectable.Selectables;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer.IndexConsumers;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;

import java.util.List;

public final class BestRacesList extends LinkModelGroup<List<RaceInfo>> {

    /**
     * Untouchable, so it only paints the 500-unit-high backdrop and never takes touches itself.
     */
    private CCell topCell = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 500)
            .color(-16777184)
            .untouchable()
            .copyDimension()
            .put();

    private BestRacesHeader header = ActorFactory.create(this, new BestRacesHeader())
            .align(topCell, Align.CENTER_TOP)
            .put();

    private ViewItemsMenu<RaceInfo, BestRaceRow> rowsMenu = ActorFactory.create(this,
            new ViewItemsMenu(BestRaceRow.class))
            .align(header, Align.OUTSIDE_CENTER_BOTTOM)
            .put();

    private Callback<RaceInfo> callback;

    public void setRaces(List<RaceInfo> races) {
        // super.link stores the list without recursing back into the overriding link below.
        super.link(races);
        rowsMenu.link(ArrayUtils.toArray2(RaceInfo.class, races));
        IndexConsumers.acceptFrom(0, rowsMenu.getViewItems());
        SimpleClickListener.selectOnClick(rowsMenu.getViewItems());
        // The anonymous callback reads the field on each click, so a later setCallback still
        // applies to existing rows.
        SimpleClickListener.passModelOnClick(new Callback<RaceInfo>() {
            @Override
            public void call(RaceInfo value) {
                callback.call(value);
            }
        }, rowsMenu.getViewItems());

        BestRaceRow[] viewItems = rowsMenu.getViewItems();
        if (viewItems != null && viewItems.length > 0) {
            Selectables.setAllSelected(true, new Selectable[]{viewItems[0]});
            callback.call(viewItems[0].getModel());
        }
    }

    public RaceInfo getSelectedRace() {
        BestRaceRow row = Selectables.getFirstSelected(rowsMenu.getViewItems());
        // Returns null when no row is selected.
        return row == null ? null : row.getModel();
    }

    public void setCallback(Callback<RaceInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void link(List<RaceInfo> model) {
        setRaces(model);
    }
}
