/*
 * Draws a resource amount next to its icon over an invisible sizing cell. Linking a ResourceValue
 * and refreshing sets the type's icon, writes the formatted amount, stores it in counter, and then
 * calls resize so the cell width follows the content. Subclasses change the look by overriding
 * refresh and resize and reusing updateAmount.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Refreshable;
import cm.common.util.debug.StringUtils;
import cm.common.util.impl.ProtectedInt;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

/**
 * Simple row with value and icon related to ResourceType.
 */
public class ResourceValueRow2 extends LinkModelGroup<ResourceValue> implements Refreshable {

    /**
     * Kept invisible; its size is the row's layout box, and the labels are aligned from it.
     */
    protected CCell cell = ActorFactory.create(this, new CCell()).fill().color(0x0ffff020).visible(false).build();

    protected Label valueLabelBase = ActorFactory.create(this, Fonts.nulshock_24).align(cell, Align.CENTER_LEFT, 0, 1).build();
    /**
     * Declaration order matters: each actor aligns to the one created just above it.
     */
    protected CImage icon = ActorFactory.create(this).align(valueLabelBase, Align.CENTER_LEFT).build();
    protected CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_32).align(icon, Align.OUTSIDE_CENTER_RIGHT, 7, 0).build();

    /**
     * Holds the last amount passed to updateAmount.
     */
    protected ProtectedInt counter = new ProtectedInt();

    public ResourceValueRow2() {
    }

    public ResourceValueRow2(ResourceType resourceType) {
        // Starts with a zero amount of the given type.
        this(new ResourceValue(resourceType, 0));
    }
    public ResourceValueRow2(ResourceValue resourceValue) {
        // Runs the no-arg constructor first, so the fields exist before the model is linked.
        this();
        super.link(resourceValue);
    }

    public final void setResource(ResourceValue resourceValue) {
        super.link(resourceValue);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Requires a linked model; model.type and model.amount are read directly.
        icon.setImage(model.type.icon);
        updateAmount(model.amount.getValue());
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Colours only the value label and skips the group's own colour.
        valueLabel.setColor(r, g, b, a);
    }

    protected final void updateAmount(int amount) {
        // Any negative amount shows "-". Zero and positive amounts go through formatNumber.
        valueLabel.setText(amount < 0 ? "-" : StringUtils.formatNumber(amount));
        counter.setValue(amount);
        // Called after the text changes so the width is measured from the new label.
        resize();
    }

    protected void resize() {
        float spacing = ActorHelper.scaleByMaxRatio(10);
        // The width is the value label and icon plus a gap; the height is a fixed scaled 40.
        cell.setSize(CreateHelper.sumWidthWithGap((int) spacing, valueLabel, icon), ActorHelper.scaleByMaxRatio(40));
    }
}
