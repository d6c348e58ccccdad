/*
 * Shows one bet as a row with a radio button and the bet's resource value beside it. When a Bet is
 * linked, the value row is filled from it, and selection changes are mirrored onto the radio
 * button. A click on the radio button is passed to the registered callback, and the owner decides
 * what selection means.
 */
package com.telrilin.bikes.ui.components.bets;

import cm.common.gdx.builder.ActorBuilder;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BetAndRaceApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.ResourceTextRow;

public class BetItem extends SelectionLinkModelGroup {
    /**
     * The cell is 175 by 50 and serves as the anchor: the radio button sits at its left centre and
     * the value row is placed 7 units to the right of the button.
     */
    private CCell cell = ActorBuilder.add(this, new CCell()).sizeInt(175, 50).color(0xFF00FF20).fill().autoRegister().build();

    private Button radioButton = ActorBuilder.add(this, Region.controls.radio_off, Region.controls.radio_on)
            .align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private ResourceTextRow valueView = ActorBuilder.add(this, new ResourceTextRow())
            .align(radioButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 7, 0).build();

    private Callbacks.Callback<BetItem> callback;

    @Override
    public void link(Object o) {
        // The model must be a BetAndRaceApi.Bet, otherwise the cast throws ClassCastException.
        bindBet((BetAndRaceApi.Bet) o);
    }

    {
        // Field initializers run before this block, so the radio button already exists here; with
        // no callback set, clicks are ignored.
        radioButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                if (callback != null) {
                    callback.call(BetItem.this);
                }
            }
        });
    }

    private void bindBet(final BetAndRaceApi.Bet model) {
        super.link(model);
        valueView.setResource(model.resourceValue);
    }

    public void setCallback(Callbacks.Callback<BetItem> callback) {
        this.callback = callback;
    }

    @Override
    public void setSelected(boolean checked) {
        super.setSelected(checked);
        // Keeps the radio button's checked state matching the group's selection, so selecting from
        // code also updates the button.
        radioButton.setChecked(checked);
    }
}
