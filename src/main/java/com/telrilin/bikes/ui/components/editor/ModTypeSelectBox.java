/*
 * Skinned drop-down listing every ModType constant in declaration order at width 250, with no
 * change reporting of its own.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.telrilin.bikes.logic.upgrade.ModType;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class ModTypeSelectBox extends SelectBox<ModType> {

    public ModTypeSelectBox() {
        super(GameApp.getService(StyleFactory.class).getSkin());
        setWidth(250);
        setItems(ModType.values());
    }

}
