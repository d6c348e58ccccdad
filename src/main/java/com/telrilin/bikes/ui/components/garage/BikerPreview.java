/*
 * Garage preview card: a tinted 217x584 cell, the biker skeleton aligned to its right side, and a
 * corner frame shown only while the card is selected. When the group's colour is set through the
 * float overload, it is also packed into an int and sent to the biker's paint slots, so the card
 * tint and the bike paint change together.
 */
package com.telrilin.bikes.ui.components.garage;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Region;

public final class BikerPreview extends SelectionLinkModelGroup<Integer> {

    /**
     * Field initializers run in order, and the biker and corner frame are placed relative to this
     * cell, so the cell must be declared first.
     */
    private CCell cell = ActorFactory.add(this, new CCell()).color(0xFF000022).sizeInt(217, 584).autoRegister().fill().build();
    private BikerAnimation biker = ActorFactory.add(this, new BikerAnimation("biker_garage.json")).align(cell, CreateHelper.Align.CENTER_RIGHT, 108, 0).build();
    /**
     * The frame takes the cell's current size and sits 40 below its centre.
     */
    private CImage corners = ActorFactory.add(this, Region.controls.corners_PATCH).size(cell.getWidth(), cell.getHeight()).align(cell, CreateHelper.Align.CENTER, 0, -40).autoRegister().build();

    public BikerPreview() {
        // With transform enabled, scale or rotation applied to the group also reaches its
        // children.
        setTransform(true);
    }

    public void playIdle() {
        // Slows the idle loop to 0.9 of normal speed before starting it.
        biker.setTimeScale(0.9f);
        biker.setAnimation("idle", true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ActorHelper.setVisible(selected, corners);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        // The same RGBA floats are packed into one int for the skeleton's slot tint.
        biker.setPaintColor(ColorHelper.packArgbFloats(r, g, b, a));
    }

    @Override
    public void setColor(Color tint) {
        super.setColor(tint);
    }

    private int getColorValue() {
        return ColorHelper.toArgb(getColor());
    }
}
