/*
 * Shows a list of race distances inside a fixed 600×340 frame and tracks which one is picked. A
 * model passed to link or setDistances becomes an array for the menu, and each generated view gets
 * its index and click-to-select behaviour. The quarter distance is then preselected, with the
 * first item as fallback. getSelectedDistance reads the choice back from the menu's current views,
 * so it expects setDistances to have run with at least one distance.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.util.Selectable;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer.IndexConsumers;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.model.Distance;
import cm.common.gdx.builder.ActorFactory;

import java.util.List;

public final class DistanceSelector extends LinkModelGroup {
    private CCell frame = ActorFactory.create(this, new CCell()).sizeInt(600, 340).color(-65488).autoRegister().fill().build();
    private ViewItemsMenu<RaceInfo, DistanceItem> distanceMenu = ActorFactory.create(this, new ViewItemsMenu(DistanceItem.class))
            .align(frame, CreateHelper.Align.TOP_LEFT).build();

    @Override
    public final void link(Object model) {
        setDistances((List<RaceInfo>) model);
    }

    public final void setDistances(List<RaceInfo> raceInfos) {
        super.link(raceInfos);
        distanceMenu.link(ArrayUtils.toArray2(RaceInfo.class, raceInfos));
        DistanceItem[] items = distanceMenu.getViewItems();
        IndexConsumers.acceptFrom(0, items);
        com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener.selectOnClick(items);
        for (DistanceItem item : items) {
            // Every view's state is set explicitly, which clears any earlier choice and leaves
            // only the views whose distance is QUARTER selected.
            item.setSelected(item.getModel().distance == Distance.QUARTER);
        }

        DistanceItem selectedDistanceMode = Selectable.Selectables.getFirstSelected(items);
        // When the list has no QUARTER distance, the first item is selected instead; an empty list
        // leaves nothing selected.
        if (selectedDistanceMode == null && items.length > 0) Selectable.Selectables.selectOnly(items[0], items);
    }

    public final RaceInfo getSelectedDistance() {
        return Selectable.Selectables.getFirstSelected(distanceMenu.getViewItems()).getModel();
    }
}
