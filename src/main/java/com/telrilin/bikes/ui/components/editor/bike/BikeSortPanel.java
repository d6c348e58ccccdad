/*
 * Stacks a SortColumnBar over a BikeRowList on a background cell and passes the bar's comparator
 * choices outward. It sorts nothing itself: setBikes hands the list to the row list unchanged.
 * Each comparator chosen on the bar goes to sortCallback, and getComparator returns the bar's
 * current comparator.
 */
package com.telrilin.bikes.ui.components.editor.bike;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.callback.Acceptor;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.model.race.RaceResult;
import com.telrilin.bikes.ui.components.editor.SortColumnBar;

import java.util.Comparator;
import java.util.List;

public final class BikeSortPanel extends Group implements Acceptor {

    private CCell headerCell;

    private SortColumnBar sortBox;

    private BikeRowList rowList;

    private Callback<Comparator<? super RaceResult>> sortCallback;

    public BikeSortPanel() {
        headerCell = ActorFactory.add(this, new CCell()).color(0)
                .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT)
                .fill()
                .build();
        sortBox = ActorFactory.add(this, new SortColumnBar())
                .align(headerCell, CreateHelper.Align.TOP_LEFT).build();
        // The row list sits directly under the sort bar.
        rowList = ActorFactory.add(this, new BikeRowList())
                .align(sortBox, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).build();

        sortBox.setSortListener(new Callback<Comparator<? super RaceResult>>() {
            @Override
            public void call(Comparator<? super RaceResult> comparator) {
                // There is no null check here, so setSortCallback must be called before the bar
                // reports a comparator.
                sortCallback.call(comparator);
            }
        });
    }

    @Override
    public void link(Object linkModel) {
        setBikes((List<RaceResult>) linkModel);
    }

    public void setBikes(List<RaceResult> results) {
        // The rows appear in the order given; sorting by getComparator is left to the caller.
        rowList.setRows(results);
    }

    public void setSortCallback(Callback<Comparator<? super RaceResult>> sortCallback) {
        this.sortCallback = sortCallback;
    }

    public Comparator<? super RaceResult> getComparator() {
        return sortBox.getComparator();
    }

}
