/*
 * Horizontal row of DistanceItem entries, one per Distance value, where the selected entry is the
 * current distance. The menu callback first selects the tapped distance and then notifies the
 * optional listener. QUARTER is selected at construction.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.Distance;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DistanceSelector extends com.badlogic.gdx.scenes.scene2d.CGroup {
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(400, 60).color(0xFF00FF20).visible(false).fill().build();
    // The menu builds a DistanceItem view for every Distance value.
    private ViewItemsMenu<Distance, ? extends Selectable> menu = ActorFactory.add(this, new ViewItemsMenu(DistanceItem.class)).
            align(cell, CreateHelper.Align.CENTER).items(Distance.values());

    private Callbacks.Callback<Distance> listener;

    public DistanceSelector() {
        // QUARTER is selected before any listener can be set, so this default is never reported to
        // a listener.
        setSelectedDistance(Distance.QUARTER);
        menu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        // A spacing of 30 is scaled by ActorHelper.scaleByMaxRatio and then truncated to an int.
        menu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(30));
        menu.setCallback(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance value) {
                // The selection is updated before the listener is called, so a listener that reads
                // getSelectedDistance sees the new value.
                setSelectedDistance(value);
                if (listener != null) {
                    listener.call(value);
                }
            }

            private void selectAndNotify(Distance value) {
                setSelectedDistance(value);
                if (listener != null) {
                    listener.call(value);
                }
            }
        });
    }

    public Distance getSelectedDistance() {
        // The selection is held in the menu's view items rather than in a field of this class.
        return Selectable.Selectables.getFirstSelected(menu.getViewItems()).getModel();
    }

    public void setSelectedDistance(Distance distance) {
        Selectable.Selectables.selectByModel(distance, menu.getViewItems());
    }

    public void setSelectionListener(Callbacks.Callback<Distance> listener) {
        this.listener = listener;
    }
}
