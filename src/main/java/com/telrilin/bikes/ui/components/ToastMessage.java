/*
 * Shows one line of text over a stretchable background whose width follows the text. setText,
 * called from the constructor, updates the actor name and the label, and then widens the
 * background. The height starts at 0 and setText never changes it, so callers set it themselves.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

/**
 * Simple toast widget that includes background.
 */
public final class ToastMessage extends CGroup implements TextTarget {
    /**
     * Starts 100 wide and 0 high; setText replaces the width.
     */
    private final CImage background = ActorFactory.create(this, Region.controls.toast_tPATCH).sizeInt(100, 0).fill().build();
    private final Label label = ActorFactory.create(this, Fonts.nulshock_18).align(background, CreateHelper.Align.CENTER).build();

    public ToastMessage(final String line) {
        // Field initializers have run by this point, so the label and background exist when
        // setText uses them.
        setText(line);
    }

    /* =============================================================================
     * internal functionality
     */

    private String getLabelText() {
        return label.getText().toString();
    }

    // ====================================================================== implements TextTarget
    @Override
    public void setText(final CharSequence text) {
        // The actor's name is set to the message text. A null text fails here with
        // NullPointerException.
        setName(text.toString());
        label.setText(text);
        // Width is the label width plus ActorHelper.scaleByMaxRatio(80), truncated to a whole number; the height is left
        // unchanged.
        background.setSize((int) (label.getWidth() + ActorHelper.scaleByMaxRatio(80)), background.getHeight());
    }
}
