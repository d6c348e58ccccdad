/*
 * Shows one upgrade as an unlabelled checkbox, created when the group is constructed. A click
 * anywhere on the group, not just on the box, goes to an optional callback with this group.
 * Selection is read from and written to the checkbox.
 */
package com.telrilin.bikes.ui.components.editor.b;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.upgrade.Upgrade;

public class UpgradeCheckBox extends LinkModelGroup<Upgrade> implements Selectable {
    private final CheckBox checkBox = ActorFactory.add(this, new CheckBox("", GameApp.getService(StyleFactory.class).getSkin()))
            .copyDimension().done();

    public UpgradeCheckBox() {
        // The listener is on the whole group rather than the box. When its onClick() runs, this box goes
        // to the callback if one is set.
        addListener(new SimpleClickListener() {
            @Override public void onClick() {
                if (callback != null) callback.call(UpgradeCheckBox.this);
            }
        });
    }

    /**
     * This reports only the checkbox's checked state. setSelected() below changes that state
     * directly and does not run the click callback.
     */
    @Override
    public boolean isSelected() {
        return checkBox.isChecked();
    }

    @Override
    public void setSelected(boolean selected) {
        checkBox.setChecked(selected);
    }

    /**
     * This stays null until set, and while it is null a click does nothing.
     */
    Callbacks.Callback<UpgradeCheckBox> callback;
    public void setCallback(Callbacks.Callback<UpgradeCheckBox> callback) {
        this.callback = callback;
    }
}
