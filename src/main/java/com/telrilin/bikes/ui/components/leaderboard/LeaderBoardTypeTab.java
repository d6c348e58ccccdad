/*
 * One tab of LeaderBoardTypeSelector: a radio button with the type's text 5 units to its right,
 * inside a hidden 180x40 box that sets the tab's size. Linking a LeaderBoardType sets the text,
 * and setSelected mirrors the selection onto the radio button.
 */
package com.telrilin.bikes.ui.components.leaderboard;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.LeaderBoardApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public class LeaderBoardTypeTab extends SelectionLinkModelGroup {
    private static final int WIDTH = 180;
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(WIDTH, 40).color(16776992).visible(false).copyDimension().done();

    private Button radioButton = ActorFactory.button(this, Region.controls.radio_off, Region.controls.radio_on).
            align(cell, CreateHelper.Align.CENTER_LEFT).done();

    private CLabel label = ActorFactory.label(this, Fonts.nulshock_24).align(radioButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT,
            5, 0).done();

    @Override
    public void link(Object o) {
        // Any model other than a LeaderBoardType fails this cast with a ClassCastException.
        LeaderBoardApi.LeaderBoardType type = (LeaderBoardApi.LeaderBoardType) o;
        super.link(type);
        label.setText(type.text);
    }

    private void setType(LeaderBoardApi.LeaderBoardType type) {
        super.link(type);
        label.setText(type.text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the radio button's checked look in step with the tab's selection.
        radioButton.setChecked(selected);
    }
}
