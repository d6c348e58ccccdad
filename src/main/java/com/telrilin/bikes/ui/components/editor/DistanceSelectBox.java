/*
 * Skinned drop-down of every Distance constant, 100 wide, that passes each newly selected Distance
 * to one optional callback.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.telrilin.bikes.model.Distance;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

public final class DistanceSelectBox extends SelectBox<Distance> {
    private Callback<Distance> changeListener;

    public DistanceSelectBox() {
        super(GameApp.getService(StyleFactory.class).getSkin());
        setItems(Distance.values());
        setWidth(100);
        // Added after setItems, so the initial selection made while the items are filled in
        // reaches no callback.
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (changeListener != null) changeListener.call(getSelected());

            }
        });
    }

    /**
     * Replaces any earlier callback, and null stops notification.
     */
    public final void setChangeListener(Callback<Distance> changeListener) {
        this.changeListener = changeListener;
    }

}
