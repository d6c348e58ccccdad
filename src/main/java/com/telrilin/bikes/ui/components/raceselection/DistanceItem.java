/*
 * Radio-style entry for one Distance: a radio button and the distance's text, with the group sized
 * to fit. Selection is mirrored onto the radio button's checked state.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Distance;

public class DistanceItem extends SelectionLinkModelGroup {
    private static final int WIDTH = 85;
    /**
     * A hidden cell used only for sizing; it starts 85 wide and is resized to fit the content on
     * every setDistance.
     */
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(WIDTH, 40).color(0x00FFFF20).visible(false).fill().build();
    private Button radioButton = ActorFactory.add(this, Region.controls.radio_off, Region.controls.radio_on).align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private CLabel label = ActorFactory.add(this, Fonts.nulshock_24).align(radioButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).build();

    @Override
    public void link(Object model) {
        // Narrows the untyped model; a non-Distance throws ClassCastException.
        setDistance((Distance) model);
    }

    public final void setDistance(Distance distance) {
        // Uses super.link to avoid re-entering the override. The width is measured after the text
        // changes so it follows the label's length, and the group then takes the cell's size.
        super.link(distance);
        this.label.setText(distance.text);
        cell.setWidth(CreateHelper.totalWidth(radioButton, label));
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setSizeAs(this, cell);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        radioButton.setChecked(selected);
    }
}
