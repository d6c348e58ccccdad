/*
 * Shows one friend's ten per-level records for the distance chosen in a selector, and reports
 * which record is selected. link or showFriend stores the friend and renders the selector's
 * current distance, and changing the selector re-renders for the stored friend. Each render
 * rebuilds the rows, selects one and passes its entry to the callback. Later taps pass the tapped
 * row's entry the same way.
 */
package com.telrilin.bikes.ui.components.h;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.raceselection.DistanceSelector;

public final class DistanceRecordsPanel extends LinkModelGroup {

    private CCell headerCell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2, 500).color(16711712).autoRegister().fill().build();
    private DistanceSelector distanceMenu = ActorFactory.create(this, new DistanceSelector()).align(headerCell, CreateHelper.Align.TOP_RIGHT, -110, -10).build();

    private RecordRow[] rows;
    private Callbacks.Callback<RecordEntry> callback;

    @Override
    public final void link(Object model) {
        showFriend((FriendRecord) model);
    }

    public DistanceRecordsPanel() {
        distanceMenu.setSelectionListener(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance distance) {
                // Ignored until a friend has been shown, since before then there are no records to
                // render.
                if (model != null) showDistance((FriendRecord) model, distance);
            }
        });
    }

    public final void showFriend(FriendRecord model) {
        super.link(model);
        showDistance(model, distanceMenu.getSelectedDistance());
    }

    private void showDistance(FriendRecord model, Distance distance) {
        // Takes the previous render's rows off the panel before building new ones, so distances
        // never stack.
        ActorHelper.remove(rows);
        switch (distance) {
            case QUARTER:
                // Builds rows from the ten entries of the array that matches the distance.
                rows = ActorFactory.create(this, RecordRow.class, model.quarterRecords).actors();
                break;
            case HALF:
                rows = ActorFactory.create(this, RecordRow.class, model.halfRecords).actors();
                break;
            case FURLONG:
                rows = ActorFactory.create(this, RecordRow.class, model.furlongRecords).actors();
                break;
        }
        // The arrays are stored in level order 1 to 10, and reversing lays the rows out from level
        // 10 down to level 1.
        ArrayUtils.reverse(rows);
        CreateHelper.layoutColumnCentered(ActorHelper.scaleByMaxRatio(320.0F), ActorHelper.scaleByMaxRatio(-30.0F), ActorHelper.scaleByMaxRatio(2.0F), ActorHelper.scaleByMaxRatio(500.0F), rows);
        SimpleClickListener.selectOnClick(rows);
        SimpleClickListener.passModelOnClick(new Callbacks.Callback<RecordEntry>() {
            @Override
            public void call(RecordEntry record) {
                if (callback != null) callback.call(record);
            }
        }, rows);
        // After the reversal the last index holds the level 1 entry, so that record starts
        // selected and is reported to the callback at once, on every friend or distance change.
        Selectable.Selectables.selectIndex(rows.length - 1, rows);
        if (callback != null) {
            callback.call((RecordEntry) Selectable.Selectables.getFirstSelected(rows).getModel());
        }
    }

    public final void setCallback(Callbacks.Callback<RecordEntry> callback) {
        this.callback = callback;
    }

    public final RecordEntry getSelectedRecord() {
        return (RecordEntry) Selectable.Selectables.getFirstSelected(rows).getModel();
    }

}
