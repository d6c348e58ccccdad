/*
 * Offers every ModAction constant in a skinned drop-down of width 250, and declares alongside it a
 * ModActionListener with a single no-argument onAction method.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.telrilin.bikes.logic.upgrade.ModAction;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class ModActionSelectBox extends SelectBox<ModAction> {
    private ModActionListener listener;

    public ModActionSelectBox() {
        super(GameApp.getService(StyleFactory.class).getSkin());
        setWidth(250);
        setItems(ModAction.values());
    }

    private void setListener(ModActionListener listener) {
        this.listener = listener;
    }

    public interface ModActionListener {
        public void onAction();
    }

}
