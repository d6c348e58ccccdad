/*
 * Shows a Point2I as two digit-only text fields, a wide one for x and a narrow one for y placed to
 * its right, and reports what the user types. setValues, or link, which casts its argument to
 * Point2I, fills both fields and installs a key listener on each. Both listeners forward their
 * field's current text to the one callback set by setTextListener. That callback can be set before
 * or after setValues, because it is read at key time. The callback gets only the text, not which
 * of the two fields changed.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.callback.Acceptor;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import lorvario.util.math.Point2I;

public final class NumberPairField extends com.badlogic.gdx.scenes.scene2d.CGroup implements Acceptor {
    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    public TextField firstField;
    public TextField secondField;
    private Callbacks.Callback<String> textListener;

    public NumberPairField() {
        TextField tmp = new TextField("", skin);
        tmp.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        tmp.setWidth(80);
        firstField = ActorFactory.add(this, tmp).done();

        tmp = new TextField("", skin);
        tmp.setTextFieldFilter(new TextField.TextFieldFilter.DigitsOnlyFilter());
        tmp.setWidth(40);
        // The second field aligns to the right edge of the first, so the first must already be
        // added and sized when this runs.
        secondField = ActorFactory.add(this, tmp).align(firstField, CreateHelper.Align.OUTSIDE_CENTER_RIGHT).done();
    }

    public final void setValues(Point2I values) {
        firstField.setText(String.valueOf(values.x));
        secondField.setText(String.valueOf(values.y));
        // TextField holds a single listener, so each setValues call replaces the listeners from
        // the previous call. A cleared field sends nothing, so the callback never receives an
        // empty string.
        secondField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (textListener != null) {
                    String txt = textField.getText();
                    if (!txt.isEmpty()) {
                        textListener.call(textField.getText());
                    }
                }
            }
        });
        firstField.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (textListener != null) {
                    String txt = textField.getText();
                    if (!txt.isEmpty()) {
                        textListener.call(textField.getText());
                    }
                }
            }
        });
    }

    @Override
    public final void link(Object value) {
        // Any value that is not a Point2I fails here with a ClassCastException.
        setValues((Point2I) value);
    }

    public final void setTextListener(Callbacks.Callback<String> changeListener) {
        this.textListener = changeListener;
    }
}
