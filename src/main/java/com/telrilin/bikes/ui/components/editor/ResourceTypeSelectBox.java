/*
 * Skinned drop-down of every ResourceValue.ResourceType constant at width 100, which passes each
 * newly selected type to the stored callback when one is set.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.telrilin.bikes.model.ResourceValue;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;

public final class ResourceTypeSelectBox extends SelectBox<ResourceValue.ResourceType> {
    private Callback<ResourceValue.ResourceType> listener;

    public ResourceTypeSelectBox() {
        super(GameApp.getService(StyleFactory.class).getSkin());
        setItems(ResourceValue.ResourceType.values());
        setWidth(100);
        // Registered only after setItems, so filling the list and its initial selection are not
        // reported, and changes are ignored while no callback is set.
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (listener != null) listener.call(getSelected());

            }
        });
    }

    private void setListener(Callback<ResourceValue.ResourceType> listener) {
        this.listener = listener;
    }
}
