/*
 * Displays one race result as a row of five text cells over a background cell, and reports clicks
 * through onSelect. The labels turn blue when the row is selected and gray otherwise. bind fills
 * the labels from a RaceResult, and link routes to bind. Rows compare equal when their name labels
 * hold the same text. BikeRowList relies on this to restore a selection after it rebuilds its
 * rows.
 */
package com.telrilin.bikes.ui.components.editor.bike;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.model.race.RaceResult;
import com.telrilin.bikes.ui.components.editor.TextCell;

public final class BikeRow extends SelectionLinkModelGroup {

    /**
     * The background cell is half the landscape viewport width and 20 units high, matching the
     * label height. The name label aligns to its center left.
     */
    private CCell cell;

    private TextCell nameLabel;

    private TextCell levelLabel;

    private TextCell creditsLabel;

    private TextCell goldLabel;

    private TextCell hiddenLabel;

    private Callback<BikeRow> onSelect;

    public BikeRow() {
        this.cell = ActorFactory.add(this, new CCell())
                .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2, 20)
                .color(0)
                .fill()
                .build();

        nameLabel = ActorFactory.add(this, new TextCell())
                .align(cell, CreateHelper.Align.CENTER_LEFT).build();
        // Each following label sits 2 units to the right of the previous one and is centered
        // vertically on it.
        levelLabel = ActorFactory.add(this, new TextCell())
                .align(nameLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 2, 0).build();
        creditsLabel = ActorFactory.add(this, new TextCell())
                .align(levelLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 2, 0).build();
        goldLabel = ActorFactory.add(this, new TextCell())
                .align(creditsLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 2, 0).build();
        hiddenLabel = ActorFactory.add(this, new TextCell())
                .align(goldLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 2, 0).build();

        // Total width is 156 + 4 × 80 + 4 gaps × 2 = 484 units. The labels were aligned before
        // they had a size, so they are aligned again once sized.
        ActorHelper.setSizeScaled(nameLabel, 156, 20);
        ActorHelper.setSizeScaled(levelLabel, 80, 20);
        ActorHelper.setSizeScaled(creditsLabel, 80, 20);
        ActorHelper.setSizeScaled(goldLabel, 80, 20);
        ActorHelper.setSizeScaled(hiddenLabel, 80, 20);
        ActorFactory.applyAll(nameLabel, levelLabel, creditsLabel, goldLabel, hiddenLabel);

        // onClick() passes this row to onSelect, and does nothing while no callback is set.
        addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (onSelect != null) {
                    onSelect.call(BikeRow.this);
                }
            }
        });
    }

    @Override
    public void link(Object linkModel) {
        bind((RaceResult) linkModel);
    }

    public void bind(RaceResult raceResult) {
        // bind calls super.link rather than link, because link here calls bind and would loop back
        // without end.
        super.link(raceResult);
        nameLabel.setText(raceResult.getName());
        // The level, credits, gold and hidden labels show, in that order, the furlong time,
        // quarter time, half time and position of the result.
        levelLabel.setText(String.valueOf(raceResult.getFurlongTime()));
        creditsLabel.setText(String.valueOf(raceResult.getQuarterTime()));
        goldLabel.setText(String.valueOf(raceResult.getHalfTime()));
        hiddenLabel.setText(String.valueOf(raceResult.getPosition()));
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The superclass records the state first. All five labels then get the same color, so the
        // whole row changes together.
        super.setSelected(isSelected);
        nameLabel.setColor(isSelected ? Color.BLUE : Color.GRAY);
        levelLabel.setColor(isSelected ? Color.BLUE : Color.GRAY);
        creditsLabel.setColor(isSelected ? Color.BLUE : Color.GRAY);
        goldLabel.setColor(isSelected ? Color.BLUE : Color.GRAY);
        hiddenLabel.setColor(isSelected ? Color.BLUE : Color.GRAY);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof BikeRow)) {
            return false;
        }
        BikeRow row = (BikeRow) obj;
        // Only the name text is compared, so two rows for different results with the same name
        // count as equal.
        return nameLabel.getText().equals(row.nameLabel.getText());
    }

    /**
     * This replaces any earlier callback, and null turns click reporting off.
     */
    public void setOnSelect(Callback<BikeRow> onSelect) {
        this.onSelect = onSelect;
    }

}
