/*
 * Wraps a skinned check box so it can be driven through the Selectable interface, where selected
 * mirrors the checked state. It also lets one callback learn of user clicks, and that callback
 * receives the box itself.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

public class CheckBoxField extends CheckBox implements Selectable {
    private Callback<CheckBoxField> changeListener;

    public CheckBoxField(String text) {
        super(text, GameApp.getService(StyleFactory.class).getSkin());

        addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Runs only on a click, so setSelected or setChecked calls made from code reach no
                // callback.
                if (CheckBoxField.this.changeListener != null) {
                    CheckBoxField.this.changeListener.call(CheckBoxField.this);
                }
            }
        });
    }

    @Override
    public boolean isSelected() {
        return isChecked();
    }

    @Override
    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    public final void setChangeListener(Callback<CheckBoxField> changeListener) {
        this.changeListener = changeListener;
    }
}
