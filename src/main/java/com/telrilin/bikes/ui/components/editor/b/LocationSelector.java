/*
 * Builds a horizontal strip with one LocationCheckBox for each MapLocation value, laid across a
 * tinted cell as wide as the landscape viewport. A click on any box makes it the only selected box
 * in the strip. That box's location then goes to an optional callback.
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.model.career.CareerLocationStage;

public final class LocationSelector extends com.badlogic.gdx.scenes.scene2d.CGroup {
    private final CCell cell = ActorFactory.add(this, new CCell())
            .color(-2144325377)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 40).copyDimension()
            .done();
    private final LocationCheckBox[] locationBoxes;

    public LocationSelector() {
        // Boxes are created in the order of values(), so index i holds the location whose ordinal
        // is i.
        locationBoxes = ActorFactory
                .addArray(this, LocationCheckBox.class, CareerLocationStage.MapLocation.values())
                .layoutHorizontal(0, 15, 0, cell.getWidth()).actors();
        for (final LocationCheckBox locationBox : locationBoxes) {
            locationBox.setCallback(new Callbacks.Callback<LocationCheckBox>() {
                @Override
                public void call(LocationCheckBox item) {
                    // The selection changes before the outer callback runs, and it changes even
                    // when no callback is set.
                    Selectable.Selectables.selectOnly(item, locationBoxes);
                    if (callback != null) callback.call(item.getModel());
                }
            });
        }
    }

    /**
     * Relies on the array matching values() order, so an ordinal is also the index of that
     * location's box.
     */
    private void selectLocation(CareerLocationStage.MapLocation location) {
        Selectable.Selectables.selectIndex(location.ordinal(), locationBoxes);
    }

    /**
     * This stays null until set. Clicks still update the selection without it.
     */
    private Callbacks.Callback<CareerLocationStage.MapLocation> callback;
    public void setCallback(Callbacks.Callback<CareerLocationStage.MapLocation> callback) {
        this.callback = callback;
    }
}
