/*
 * Horizontal progress bar made of a track image with a fill image over its left side. The fill's
 * width is the track width times a value from 0 to 1. setValue and each size change recompute that
 * width through updateFill, which also notifies an optional change listener. The fill is created
 * in the constructor because it needs the fill region, after the track field initializer has run.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.util.Callbacks;

/**
 * generic filled progress bar
 */
public class FillingBar
    extends CGroup
{
     public CImage track=ActorBuilder.add(this).done();

     /**
      * Aligned to the track's centre-left with origin (0, 1), so width changes grow it rightward
      * from the track's left edge.
      */
     public CImage fill;

    public float baseWidth=0;

     /**
      * Receives the new fill width together with the fill image after every width update.
      */
     Callbacks.BiCallback<Float, Image> onChange;

    /**
     * Fraction of the track that is filled; it starts at 0.
     */
    public float value;

    public FillingBar(RegionDescriptor trackImage, RegionDescriptor fillImage) {
        track.setImage(trackImage);
        fill = ActorBuilder.add(this, fillImage).origin(0f, 1f).align(track, CreateHelper.Align.CENTER_LEFT).done();

        // Applies the initial value 0, giving a fill of zero width.
        setValue(value);
        realign();
    }

    private void setFillImage(RegionDescriptor image) {
        fill.setImage(image);
        realign();
    }

    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        fill.setColor(r, g, b, a);
    }

    public float toWidth(float percent) {
        // percent is a fraction, not 0–100: a track 200 wide and 0.25 give 50.
        return track.getWidth()*percent;
    }

    private void updateFill(float width) {
        fill.setWidth(width);
        if (onChange != null) {
            onChange.call(width, fill);
        }
    }

    private float snap(float width) {
        float distance = fill.getDrawable().getMinWidth();
        // Rounds to the nearest multiple of the drawable's minimum width: with a minimum of 8, a
        // width of 21 gives 21/8 = 2.625, which rounds to 3, giving 24.
        return distance*Math.round(width/distance);
    }

    private void setChangeListener(Callbacks.BiCallback<Float, Image> listener) {
        onChange = listener;
    }

    private float getValue() {
        return value;
    }

    public void setValue(float value) {
        // The assert is checked only when assertions are enabled. Otherwise an out-of-range value
        // is accepted, and 1.5, for example, makes the fill 1.5 times the track width.
        assert value >= 0 && value <= 1 : "FillingBar value must be between 0(included) and 1(included)" +
                " value is: " + value;

        this.value = value;
        float width = toWidth(value);
        // Hides the fill when it would be narrower than the drawable's minimum width. With a
        // minimum of 10 and a track 200 wide, any value below 0.05 hides it.
        fill.setVisible(width >= fill.getDrawable().getMinWidth());
        updateFill(width);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        track.setSize(width, height);
        // Refits the fill to the new track width so the same fraction stays filled.
        updateFill(toWidth(value));
        realign();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        track.setWidth(width);
        updateFill(toWidth(value));
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        // A height change only realigns, since the fill width depends on the track width alone.
        track.setHeight(height);
        realign();
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        // The track takes the group's new size, and the fill is refitted to the stored value.
        track.setSize(width, height);
        updateFill(toWidth(value));
        realign();
    }
}
