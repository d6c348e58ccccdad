/*
 * Builds a fixed 550 by 45 row with a caption on the left and an editable text field on the right,
 * both aligned against a colored background cell. Callers reach the field through public setters
 * that forward its listener, filter and text, or directly through the public label and textField
 * fields.
 */
package com.telrilin.bikes.ui.components.editor;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class LabeledTextField extends Group {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    public CLabel label;
    public TextField textField;

    public LabeledTextField(String labelText, String fieldText) {
        // The background cell is added first, so it sits beneath the label and field, and both are
        // placed from its edges rather than from the group.
        CCell back = ActorFactory.add(this, new CCell()).sizeInt(550, 45).color(0xFF000011).copyDimension().get();
        label = ActorFactory.add(this, skin.get(Label.LabelStyle.class), labelText).align(back, CreateHelper.Align.CENTER_LEFT).get();
        // input
        textField = new TextField(fieldText, skin);
        ActorFactory.add(this, textField).align(back, CreateHelper.Align.CENTER_RIGHT).get();
    }

    public final void setTextFieldListener(TextField.TextFieldListener listener) {
        textField.setTextFieldListener(listener);
    }

    public final void setTextFieldFilter(TextField.TextFieldFilter filter) {
        textField.setTextFieldFilter(filter);
    }

    private String getText() {
        return textField.getText();
    }

    public final void setText(String text) {
        textField.setText(text);
    }

    private void setFieldDisabled(boolean disabled) {
        textField.setDisabled(disabled);
    }
}
