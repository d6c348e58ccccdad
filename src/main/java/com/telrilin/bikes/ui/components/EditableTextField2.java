/*
 * Wraps a CTextField in a grey border with an inner cell and a grey placeholder label that shows
 * only while the input is empty. Clicking anywhere on the group focuses the input. Every text
 * update reported by the input refreshes placeholder visibility and is forwarded to changeListener
 * when one is set. sizeChanged sizes all layers from the group's size, so the widget should be
 * sized after construction.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextSource;
import cm.common.gdx.builder.TextTarget;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Callbacks.CharMapper;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.CAlign;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;

/** A text field widget with background. */
public final class EditableTextField2 extends CGroup implements TextSource, TextTarget {
    /**
     * Receives each new input value. It is null until assigned, and null means updates are not
     * forwarded.
     */
    public Callback<String> changeListener;
    public CCell borderCell = ActorFactory.create(this, new CCell()).rgb(135, 135, 135).fillY().build();
    /**
     * The inner cell is smaller than the border cell, so the border shows around its edge.
     */
    public CCell innerCell = ActorFactory.create(this, new CCell()).align(borderCell, Align.CENTER).fillY().build();
    public CTextField input = ActorFactory.createInput(this, Fonts.leaguespartan_24).align(borderCell, Align.CENTER).rgb(0, 0, 0).build();
    /**
     * Shares the input's bounds so the hint text sits where typed text will appear.
     */
    public CLabel placeholderLabel = ActorFactory.create(this, Fonts.leaguespartan_24).contentAlign(CAlign.LEFT).align(borderCell, Align.CENTER).fillY().rgb(0x54, 0x54, 0x54).build();

    //==================================================================================================================
    public EditableTextField2() {
        addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                input.setFocus(true);
            }
        });
        // The input calls this with its new text; the placeholder hides as soon as the value is
        // non-empty.
        input.setUpdateTextCall(new Callback<String>() {
            @Override public void call(String value) {
                updateHint(value);
            }
            private void updateHint(String value) {
                placeholderLabel.setVisible(StringUtils.isEmpty(value));
                if (changeListener != null) changeListener.call(value);
            }
        });
    }

    //==================================================================================================================
    private void setInputFilter(TextField.TextFieldFilter filter) {
        input.setTextFieldFilter(filter);
    }

    public final void setMaxLength(int amount) {
        // Delegates to the input, so the limit applies to typed text as the input enforces it.
        input.setMaxLength(amount);
    }

    public final void focus() {
        input.setFocus(true);
    }

    /** Filter all entered symbols by custom rules */
    public final void setCharFilter(CharMapper charFilter) {
        input.setCharFilter(charFilter);
    }

    /** @see CTextField#setEnterKeyRunnable(Runnable) */
    public final void setEnterKeyListener(Runnable runnable) {
        input.setEnterKeyRunnable(runnable);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Colours both the group and the input, so tinting the widget also tints the typed text.
        super.setColor(r, g, b, a);
        input.setColor(r, g, b, a);
    }

    //==================================================================================================================
    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Insets step inward by layer. Example: a 200x50 group gives an inner cell of 196x46 and
        // an input of 190x40, and the placeholder copies the input size.
        ActorHelper.setSize(borderCell, getWidth(), getHeight());
        ActorHelper.setSize(innerCell, getWidth() - 4, getHeight() - 4);
        ActorHelper.setSize(input, getWidth() - 10, getHeight() - 10);
        ActorHelper.setSizeAs(placeholderLabel, input);
    }

    /**
     * Sets the hint text, but its visibility is still decided by the input's current text, not by
     * the hint.
     */
    private void updateHint(CharSequence text) {
        placeholderLabel.setText(text);
        placeholderLabel.setVisible(StringUtils.isEmpty(input.getText()));
    }

    /** Invoked when input has new value from the user */
    private void setChangeListener(Callback<String> runnable) {
        // Holds a single listener, so setting a new one replaces the previous one.
        this.changeListener = runnable;
    }

    // ================================================================================================================= implements TextSource, TextTarget
    @Override public CharSequence getText() {
        return input.getText();
    }

    @Override public void setText(CharSequence text) {
        input.setText(text);
        // Reads the text back from the input, so the placeholder follows what the input actually
        // holds after setText.
        placeholderLabel.setVisible(StringUtils.isEmpty(input.getText()));
    }
}
