/*
 * A 60-high bar across the landscape width, with a distance selector at the left and ticket and
 * shield counters at the right. getDistance and setDistanceCallback pass straight through to the
 * selector, and refreshRows re-reads both resource counters.
 */
package com.telrilin.bikes.ui.components.tournament;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.creation.Create;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.ResourceValueRow;
import com.telrilin.bikes.ui.components.raceselection.DistanceSelector;

public final class DistanceRow extends CGroup {

    private CCell cell = Create.actor(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 60).color(127).copyDimension().build();
    private DistanceSelector distanceItem = Create.actor(this, new DistanceSelector()).align(cell, CreateHelper.Align.CENTER_LEFT).build();

    /**
     * The ticket counter is pinned 20 units in from the cell's right edge.
     */
    private ResourceValueRow ticketRow = Create.actor(this, new ResourceValueRow())
            .align(cell, CreateHelper.Align.CENTER_RIGHT, -20, 0).build(ResourceValue.ResourceType.TICKET);

    /**
     * The shield counter is aligned against ticketRow, which works because field initializers run
     * in textual order, so ticketRow is already built.
     */
    private ResourceValueRow shieldRow = Create.actor(this, new ResourceValueRow())
            .align(ticketRow, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -30, 0).build(ResourceValue.ResourceType.SHIELD);

    public DistanceRow() {

    }

    public Distance getDistance() {
        return distanceItem.getSelectedDistance();
    }

    public void refreshRows() {
        ticketRow.refresh();
        shieldRow.refresh();
    }
    
    /**
     * The callback is handed to the selector, which calls it when the player picks a distance.
     */
    public void setDistanceCallback(Callbacks.Callback<Distance> callback) {
    	distanceItem.setSelectionListener(callback);
    }
}
