/*
 * Shows one check box item per bike and keeps exactly one selected. Clicking an item selects it
 * alone, and getSelectedBike returns the bike of the first selected item.
 */
package com.telrilin.bikes.ui.components.editor.bike;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable.Selectables;
import cm.common.util.callback.Acceptor;

import java.util.List;

public final class BikeItemList extends Group implements Acceptor {

    private BikeListItem[] items;

    @Override
    public void link(Object linkModel) {
        setBikes((List<BikeModel>) linkModel);
    }


    public void setBikes(List<BikeModel> bikes) {
        clear();
        items = new BikeListItem[bikes.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new BikeListItem(bikes.get(i).name, bikes.get(i));
            // Items are placed 17 units apart from the group's origin; for example, the fourth
            // item sits at y 51.
            items[i].setY(i * 17);
            addActor(items[i]);
            items[i].setCallback(new Callback<BikeListItem>() {
                @Override
                public void call(BikeListItem item) {
                    Selectables.selectOnly(item, items);
                }
            });
        }
        // The first item is selected on every setBikes, so the list must hold at least one bike or
        // items[0] throws.
        Selectables.selectOnly(items[0], items);
    }


    public BikeModel getSelectedBike() {
        return Selectables.getFirstSelected(items).getBike();
    }

}
