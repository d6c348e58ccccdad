/*
 * Drop-down over every bike that the BikeApi service returns, drawn with the skin from the
 * StyleFactory service. Each change of selection passes the newly selected BikeModel to onChange,
 * if one is set.
 */
package com.telrilin.bikes.ui.components.editor.bike;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.logic.bikedata.BikeModel;

import java.util.List;

public final class BikeSelectBox extends SelectBox<BikeModel> {

    private Callback<BikeModel> onChange;

    public BikeSelectBox() {
        super(GameApp.getService(StyleFactory.class).getSkin());

        List<BikeModel> list = GameApp.getService(BikeApi.class).getBikeInfos();
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).name;
        }
        // setItems takes the BikeModel array itself, so each entry is shown by its toString text.
        setItems(ArrayUtils.toArray(BikeModel.class, list));

        // The width is fixed at 100 units whatever the item text.
        setWidth(100);

        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (onChange != null) {
                    onChange.call(getSelected());
                }
            }
        });
    }

    private void setOnChange(Callback<BikeModel> onChange) {
        this.onChange = onChange;
    }

}
