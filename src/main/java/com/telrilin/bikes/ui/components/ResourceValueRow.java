/*
 * Shows one resource as a row: a count label and a button over a background cell that resizes on
 * each refresh.
 */
package com.telrilin.bikes.ui.components;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.model.ResourceValue;
import cm.common.gdx.builder.ActorFactory;

public class ResourceValueRow extends LinkModelGroup {
    /**
     * Fields initialize in declaration order, so background exists before button aligns to it, and
     * button exists before the label aligns to its left.
     */
    protected CCell background = ActorFactory.create(this, new CCell()).sizeInt(100, 40).color(-16777168).untouchable().fill().get();
    protected MenuButton button = ActorFactory.create(this, new MenuButton()).align(background, CreateHelper.Align.CENTER_RIGHT).get();
    protected ResourceCountLabel valueLabel = ActorFactory.create(this, new ResourceCountLabel()).align(button, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -13, 0).get();

    @Override
    public void link(Object model) {
        ResourceValue.ResourceType type = (ResourceValue.ResourceType) model;
        linkResource(type);
    }

    public final void linkResource(ResourceValue.ResourceType type) {
        super.link(type);
        valueLabel.link(type);
        button.bindType(type.buttonActionType);
    }

    @Override
    public void refresh() {
        super.refresh();
        valueLabel.refresh();
        // set width from value label and button
        background.setWidth(CreateHelper.totalWidth(valueLabel, button) + 18.0F);
        CreateHelper.sizeToMatch(this, background);
    }

}
