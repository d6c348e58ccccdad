/*
 * Edits one PartNode: its partId and slot in two digit-only labeled fields inside a frame, and its
 * mods array through UpgradeModEditor children placed to the frame's right. bindModel stores the
 * node, fills the fields and installs key listeners. Those listeners write parsed numbers straight
 * into the node and then call the change listener. bindModel then rebuilds the mod editors. The
 * add and del buttons change current.mods and rebuild the same way. The buttons read current, so
 * they expect bindModel or link to have run first.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.bikedata.ModSlot;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.ui.components.editor.LabeledTextField;

public final class UpgradeEntryEditor extends LinkModelGroup {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    private CCell frame;
    private LabeledTextField idField;
    private LabeledTextField levelField;
    private TextButton addButton;
    private TextButton deleteButton;
    /**
     * Has one slot per mod, but only indices 0 and 1 are filled with an editor; any later slots
     * stay null.
     */
    private UpgradeModEditor[] subItems;

    public UpgradeEntryEditor() {
        // The frame is the anchor that the fields and buttons align to, so it has to be created
        // first.
        frame = ActorFactory.add(this, new CCell()).color(1084899583).sizeInt(600, 300).pack().done();
        idField = ActorFactory.add(this, new LabeledTextField("id", "1")).align(frame, CreateHelper.Align.CENTER_TOP).done();
        levelField = ActorFactory.add(this, new LabeledTextField("level", "1")).align(idField, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -5).done();

        addButton = ActorFactory.add(this, new TextButton("add", skin)).align(frame, CreateHelper.Align.CENTER_BOTTOM).done();
        deleteButton = ActorFactory.add(this, new TextButton("del", skin)).align(frame, CreateHelper.Align.BOTTOM_RIGHT).done();

        idField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        levelField.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());

        // Appends a new ModSlot, starting from an empty array when mods is null, then redraws the
        // editors. For example, with two mods a click makes three, but still only two editors are
        // shown.
        addButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (current.mods == null) {
                    current.mods = new ModSlot[]{};
                }
                ModSlot mod = ModSlot.create();
                current.mods = ArrayUtils.append(current.mods, mod);
                rebuildSubItems(current);
            }
        });
        deleteButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Replaces mods with an empty array rather than null, so the rebuild makes a
                // zero-length subItems.
                current.mods = new ModSlot[]{};
                rebuildSubItems(current);
            }
        });
    }

    /**
     * Set by bindModel; both button handlers change this node in place rather than a copy.
     */
    private PartNode current;
    private Callbacks.Callback<PartNode> changeListener;

    public final void bindModel(final PartNode node) {
        // The base class gets the node first; the key listeners report getModel() to the change
        // listener rather than the captured node.
        super.link(node);
        this.current = node;
        idField.setText(String.valueOf(node.partId));
        levelField.setText(String.valueOf(node.slot));

        // The listener captures node, so it writes into the node passed to the bindModel call that
        // installed it.
        idField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                // Empty text is ignored, so clearing the field keeps the last value in the node.
                // The text is digits only; values past int range are ignored and keep the last value.
                if (!StringUtils.isEmpty((CharSequence) textField.getText())) {
                    try {
                        // Leading zeros are dropped: typing "007" stores 7 while the field still
                        // shows "007".
                        node.partId = Integer.valueOf(textField.getText());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (changeListener != null) {
                        changeListener.call((PartNode) getModel());
                    }
                }
            }
        });
        // Same rules as the id field, but the parsed number goes into slot.
        levelField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (!StringUtils.isEmpty((CharSequence) textField.getText())) {
                    try {
                        node.slot = Integer.valueOf(textField.getText());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (changeListener != null) {
                        changeListener.call((PartNode) getModel());
                    }
                }
            }
        });
        rebuildSubItems(node);
    }

    /**
     * Removes every editor added by the previous rebuild, then builds new ones from
     * upgradeEntry.mods. A null mods array leaves subItems null. Each shown editor is shifted 150
     * down per index, so mod 0 sits level with the frame's top and mod 1 sits 150 below it.
     */
    private void rebuildSubItems(final PartNode upgradeEntry) {
        if (subItems != null) {
            for (UpgradeModEditor subItem : subItems) {
                removeActor(subItem);
            }
            subItems = null;
        }
        if (upgradeEntry.mods != null) {
            subItems = new UpgradeModEditor[upgradeEntry.mods.length];
            for (int i = 0; i < upgradeEntry.mods.length; i++) {
                if (i < 2) {
                    UpgradeModEditor modEditor = new UpgradeModEditor();
                    modEditor.bindModel(upgradeEntry.mods[i]);
                    subItems[i] = ActorFactory.add(this, modEditor).align(frame, CreateHelper.Align.OUTSIDE_RIGHT_TOP, 0, -150 * i).done();
                    final int finalI = i;
                    subItems[i].addListener(new SimpleClickListener() {
                        @Override
                        public void onClick() {
                            UpgradeModEditor editor = new UpgradeModEditor();
                            editor.bindModel(upgradeEntry.mods[finalI]);
                        }
                    });
                }
            }
        }
    }

    public final void setChangeListener(Callbacks.Callback<PartNode> changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public final void link(Object value) {
        // Any value that is not a PartNode fails here with a ClassCastException.
        bindModel((PartNode) value);
    }
}
