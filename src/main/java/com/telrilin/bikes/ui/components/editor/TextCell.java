/*
 * Shows one line of text over a colored background cell, routing the group's color and size to
 * that cell. Starts with empty text on a gray background.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextTarget;
import cm.common.gdx.lifecycle.GameApp;

public final class TextCell extends Group implements TextTarget {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    /**
     * Initialized before the constructor body runs, so the label can be aligned to it there.
     */
    private CCell colorCell = ActorFactory.add(this, new CCell()).get();
    private CLabel label;

    public TextCell() {
        label = ActorFactory.add(this, skin.get(Label.LabelStyle.class), "")
                .align(colorCell, CreateHelper.Align.CENTER_LEFT, 5, 0).get();
        setColor(Color.GRAY);
    }

    @Override
    public final void setText(CharSequence text) {
        label.setText(text);
        // Calls ActorFactory.applyAll on the label after each text change, as setSize does after
        // each resize.
        ActorFactory.applyAll(label);
    }

    @Override
    public final void setColor(Color color) {
        // Overrides Actor.setColor, so only the background cell's tint changes and the group's own
        // color is left as it was.
        colorCell.setColor(color);
    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
        colorCell.setSize(width, height);
        ActorFactory.applyAll(label);
    }

    public final CharSequence getText() {
        return label.getText();
    }

    private void setClickAction(SimpleClickListener action) {
        colorCell.setClickListener(action);
    }

}
