/*
 * Colour editor made of a 500x30 hue bar and a 240x220 square picker to its right, each drawn over
 * a padded frame. The hue bar sends its value to the square picker. The picker's callbacks write
 * each value onto the linked model through ActorHelper.setColor. Selecting the group shows it and
 * deselecting hides it.
 */
package com.telrilin.bikes.ui.components.garage;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.components.color.AbstractColorPicker;
import com.badlogic.gdx.scenes.scene2d.components.color.ColorTarget;
import com.badlogic.gdx.scenes.scene2d.components.color.RgbPicker;
import com.badlogic.gdx.scenes.scene2d.components.color.HuePicker;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Region;

public final class ColorPickerGroup extends SelectionLinkModelGroup<CActor> {

    /**
     * Invisible slot that anchors the hue bar, which is centred inside it.
     */
    private CCell hueCell = ActorFactory.add(this, new CCell()).sizeInt(500, 30).fill().build();
    private HuePicker hueBar = ActorFactory.add(this, new HuePicker()).sizeInt(500, 30).align(hueCell, CreateHelper.Align.CENTER).build();
    /**
     * The frame is 20 larger than the bar on each axis, so a 500x30 bar gets a 520x50 frame,
     * shifted 3 down and drawn behind the bar.
     */
    private CImage hueFrame = ActorFactory.add(this, Region.controls.frame_PATCH).size(hueBar.getWidth() + 20, hueBar.getHeight() + 20).align(hueBar, CreateHelper.Align.CENTER, 0, -3).placeBehind(hueBar).build();

    /**
     * The square picker sits 300 beyond the hue bar's right edge, aligned to its top.
     */
    private RgbPicker saturationPicker = ActorFactory.add(this, new RgbPicker()).sizeInt(240, 220).align(hueBar, CreateHelper.Align.OUTSIDE_RIGHT_TOP, 300, 0).build();
    /**
     * Sized the same way as the hue frame, so 240x220 becomes 260x240.
     */
    private CImage saturationFrame = ActorFactory.add(this, Region.controls.frame_PATCH).size(saturationPicker.getWidth() + 20, saturationPicker.getHeight() + 20).align(saturationPicker, CreateHelper.Align.CENTER, 0, -3).placeBehind(saturationPicker).build();

    /**
     * Set only by setColorListener and may stay null; the release callback checks for null before
     * forwarding.
     */
    private AbstractColorPicker.ColorListener colorListener;

    public ColorPickerGroup() {
        // Each picker gets its own cursor image from the controls regions.
        saturationPicker.setKnob(ActorFactory.createImage(Region.controls.saturation_cursor));
        hueBar.setKnob(ActorFactory.createImage(Region.controls.hue_cursor));
        // the hue bar drives the saturation picker
        hueBar.setTarget((ColorTarget) saturationPicker);
        // Both callbacks pass the value to ActorHelper.setColor with model, but only onColorReleased() forwards it to
        // colorListener; values arriving through onColorChanged() never reach the outside listener.
        saturationPicker.setListener(new AbstractColorPicker.ColorListener() {
            @Override
            public void onColorReleased(int value) {
                ActorHelper.setColor(value, model);
                if (colorListener != null) colorListener.onColorReleased(value);
            }

            @Override
            public void onColorChanged(int value) {
                ActorHelper.setColor(value, model);
            }
        });
    }

    public void applyColor(int color) {
        // Seeds the editor from an existing colour: the hue bar receives it through setSquareSize,
        // and the model is written here directly rather than through a picker callback.
        hueBar.setSquareSize(color);
        ActorHelper.setColor(color, model);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection doubles as visibility, so a deselected group is hidden along with both pickers
        // and frames.
        ActorHelper.setVisible(selected, this);
    }

    public void setColorListener(AbstractColorPicker.ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    public int getPickedColor() {
        // Reads the square picker's own value, not a value read back from the model.
        return saturationPicker.getPickedColor();
    }
}
