/*
 * Shows one map location as a labelled checkbox over a fixed-size tinted backing cell that is
 * built when the group is constructed. link() creates the checkbox from the model's name and
 * left-aligns it in that cell. Clicks on the checkbox go to an optional callback, and the
 * Selectable methods read and write the checkbox's checked state. Because of that, link() must run
 * before isSelected() or setSelected().
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.model.career.CareerLocationStage;

public class LocationCheckBox extends LinkModelGroup<CareerLocationStage.MapLocation> implements Selectable {
    private CheckBox checkBox;
    private final CCell cell = ActorFactory.add(this, new CCell())
            .color(-2130759680)
            .sizeInt(155, 40).copyDimension()
            .done();

    @Override
    public void link(CareerLocationStage.MapLocation model) {
        super.link(model);

        // Each link() call adds a further checkbox and listener to this group, and the field keeps
        // only the latest one.
        checkBox = ActorFactory
                .add(this, new CheckBox(model.name, GameApp.getService(StyleFactory.class).getSkin()))
                .align(cell, CreateHelper.Align.CENTER_LEFT)
                .done();
        // When the listener's onClick() runs, this box is handed to the callback. With no callback set,
        // nothing happens.
        checkBox.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (callback != null) callback.call(LocationCheckBox.this);
            }
        });
    }


    /**
     * The selection state lives only in the checkbox, and the checkbox is null until link() has
     * run.
     */
    @Override public boolean isSelected() {
        return checkBox.isChecked();
    }

    @Override public void setSelected(boolean selected) {
        checkBox.setChecked(selected);
    }


    /**
     * This stays null until setCallback() runs. The listener reads it when the click happens, so
     * it can be set or replaced after link().
     */
    Callbacks.Callback<LocationCheckBox> callback;
    public void setCallback(Callbacks.Callback<LocationCheckBox> callback) {
        this.callback = callback;
    }
}
