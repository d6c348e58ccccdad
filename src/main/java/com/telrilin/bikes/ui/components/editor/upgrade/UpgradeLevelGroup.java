/*
 * Shows one PartNode as a small framed tile with id and level labels, and add and del buttons that
 * change the node's children array. Every action calls the change listener with the bound node:
 * adding a child, clearing the children, and clicking the tile itself. This lets the owner treat
 * edits and plain selection the same way. The handlers read the node through getModel1(), so
 * bindEntry or link must run before any click.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.PartNode;

public final class UpgradeLevelGroup extends LinkModel2Group {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
    private final UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);

    private CCell frame;
    private TextButton addButton;
    private TextButton deleteButton;

    private Callbacks.Callback<PartNode> changeListener;

    public UpgradeLevelGroup() {
        // The frame is the anchor that both buttons and the labels align to.
        frame = ActorFactory.add(this, new CCell()).color(1084899583).sizeInt(140, 140).pack().done();
        addButton = ActorFactory.add(this, new TextButton("add", skin)).align(frame, CreateHelper.Align.BOTTOM_LEFT).done();
        deleteButton = ActorFactory.add(this, new TextButton("del", skin)).align(frame, CreateHelper.Align.BOTTOM_RIGHT).autoRegister().done();

        addButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Appends only while there are at most one child. With 0 or 1 children a new
                // PartNode is added and the listener fires; with 2 or more the click does nothing,
                // not even a notification. The children array must be non-null here.
                if (((PartNode) getModel1()).children.length <= 1) {
                    PartNode child = PartNode.create();
                    ((PartNode) getModel1()).children = ArrayUtils.append(((PartNode) getModel1()).children, child);
                    if (changeListener != null) {
                        changeListener.call((PartNode) getModel1());
                    }
                }
            }
        });
        deleteButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Children are emptied at every depth, but the bound node itself stays in place.
                clearNested((PartNode) getModel1());
                if (changeListener != null) {
                    changeListener.call((PartNode) getModel1());
                }
            }
        });

        // A click on the group itself also notifies, with no change to the model.
        addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (changeListener != null) {
                    changeListener.call((PartNode) getModel1());
                }
            }
        });
    }

    public final void setChangeListener(Callbacks.Callback<PartNode> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Walks the tree depth first and leaves each visited node with an empty children array; a null
     * node or null children array is skipped. The for-each keeps going over the original array
     * even after the field is replaced inside the loop, so every original child is still visited.
     */
    private void clearNested(PartNode upgradeEntry) {
        if (upgradeEntry != null) {
            if (upgradeEntry.children != null) {
                for (PartNode childEntry : upgradeEntry.children) {
                    clearNested(childEntry);
                    upgradeEntry.children = new PartNode[]{};
                }
            }
        }
    }

    public final void bindEntry(PartNode model, BikeModel config) {
        super.link(model, config);

        Label.LabelStyle style = skin.get(Label.LabelStyle.class);
        // Both labels are centred at the frame's top; the level label sits 50 below the id label.
        ActorFactory.label(this, style, "id: " + String.valueOf(model.partId)).align(frame, CreateHelper.Align.CENTER_TOP).done();
        ActorFactory.label(this, style, "lvl: " + String.valueOf(model.slot)).align(frame, CreateHelper.Align.CENTER_TOP, 0, -50).done();
    }

    @Override
    public final void link(Object m1, Object m2) {
        // The two arguments must be a PartNode and a BikeModel, in that order, or the casts fail.
        bindEntry((PartNode) m1, (BikeModel) m2);
    }
}
