package com.telrilin.bikes.ui.components.editor.bike;

import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.ui.components.editor.CheckBoxField;
import cm.common.util.Callbacks.Callback;

/**
 * Check box that carries its BikeModel. The listener's onClick() passes this item to the callback, and
 * does nothing while no callback is set.
 */
public final class BikeListItem extends CheckBoxField {
    private BikeModel bike;

    private Callback<BikeListItem> callback;

    public BikeListItem(String text, BikeModel bike) {
        super(text);
        this.bike = bike;

        addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.call(BikeListItem.this);
                }
            }
        });
    }

    public BikeModel getBike() {
        return bike;
    }

    public void setCallback(Callback<BikeListItem> callback) {
        this.callback = callback;
    }

}
