/*
 * A clickable list row made of a green 200x50 button cell, a yellow 198x48 frame centered on it
 * and a black-text label centered on it, all built by field initializers before the constructor
 * body runs. Linking a ListItem copies its text into the label and realigns. A click on the button
 * first passes the linked item to the callback, if one is set, then runs the item's action, if it
 * has one.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;

public class ItemButtonGroup extends LinkModelGroup {

    /**
     * Declared first because the frame and label initializers align to button, and Java runs field
     * initializers in declaration order.
     */
    private CCell button = ActorFactory.create(this, CCell.class).sizeInt(200, 50).rgb(10, 110, 10).autoRegister().build();
    private CCell frame = ActorFactory.create(this, CCell.class).sizeInt(198, 48).rgb(255, 255, 0).align(button, CreateHelper.Align.CENTER).fill().build();
    private CLabel label = ActorFactory.createLabel(this, GameApp.getService(StyleFactory.class).getSkin().get(Label.LabelStyle.class)).text("test1")
            .fill().position(0f, 0f).align(button, CreateHelper.Align.CENTER)
            .rgb(0, 0, 0).build();

    /**
     * Package-visible so ItemListGroup can assign itself here; while null, a click only runs the
     * item's action.
     */
    Callback<ListItem> callback;

    @Override
    public void link(Object model) {
        linkItem((ListItem) model);
    }

    public ItemButtonGroup() {
        button.setClickListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // The callback gets the item even when no model is linked, in which case it
                // receives null; the action check below guards null on its own.
                if (callback != null) callback.call((ListItem) model);
                if (model != null && ((ListItem) model).action != null) {
                    ((ListItem) model).action.run();
                }
            }
        });
    }

    private void setCallback(Callback<ListItem> callback) {
        this.callback = callback;
    }

    private void linkItem(ListItem model) {
        super.link(model);
        label.setText(model.text);
        realign();
    }

    /**
     * Swaps the label style for the one StyleFactory returns for this skin, then realigns so the
     * centering rules are reapplied after the change.
     */
    public final void setSkin(AssetDescriptor skin) {
        label.setStyle(GameApp.getService(StyleFactory.class).getLabelStyle(skin));
        realign();
    }
}
