/*
 * A ResourceValueRow2 variant for text headers. It uses a 24-point value font and the resource's
 * small icon, and counts an optional caption label in its width. Its refresh replaces the
 * parent's: it sets the small icon, updates the amount, and hides the value label when the type is
 * NONE.
 */
package com.telrilin.bikes.ui.components;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

public final class ResourceTextRow extends ResourceValueRow2 {

    public ResourceTextRow() {
        // Field initializers in the parent have already built valueLabel, so only the style is
        // changed here.
        valueLabel.setStyle(Fonts.nulshock_24);
    }

    public ResourceTextRow(ResourceType resourceType) {
        super(resourceType);
        valueLabel.setStyle(Fonts.nulshock_24);
    }

    private ResourceTextRow(ResourceValue resourceValue) {
        super(resourceValue);
        valueLabel.setStyle(Fonts.nulshock_24);
    }

    @Override
    public final void refresh() {
        // Does not call the parent refresh, which would set the large icon. Requires a linked
        // model.
        icon.setImage(model.type.iconSmall);
        updateAmount(model.amount.getValue());
        ActorHelper.setVisible(model.type != ResourceType.NONE, valueLabel);
    }

    public final void setCaption(String text) {
        // Resizes right away so the row width includes the new caption.
        valueLabelBase.setText(text);
        resize();
    }

    @Override
    public final void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        // The parent colours only the value label; this also tints the caption.
        valueLabelBase.setColor(r, g, b, a);
    }

    @Override
    protected final void resize() {
        // The gap is cast to int before use, so any fractional part of the scaled value is
        // dropped.
        float spacing = ActorHelper.scaleByMaxRatio(5);
        // The caption label is counted in the width, with spacing from ActorHelper.scaleByMaxRatio(5) instead of ActorHelper.scaleByMaxRatio(10).
        cell.setSize(CreateHelper.sumWidthWithGap((int) spacing, valueLabelBase, valueLabel, icon), ActorHelper.scaleByMaxRatio(24));
    }
}
