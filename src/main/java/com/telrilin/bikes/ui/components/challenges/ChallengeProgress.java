/*
 * Shows a progress bar that fills the whole group, with a "value/max" count label centred at its
 * bottom. setMax sets the bar's range and the stored maximum, and setProgress moves the bar and
 * rewrites the label. The label uses the maximum stored at that moment, so setMax must come first.
 */
package com.telrilin.bikes.ui.components.challenges;

import cm.common.gdx.builder.ActorBuilder;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.components.bikes.ValueProgressBar;

public final class ChallengeProgress extends CGroup {
    private ValueProgressBar progressIndicator = ActorBuilder.add(this, new ValueProgressBar()).build();
    private CLabel countLabel = ActorBuilder.add(this, Fonts.nulshock_21).align(progressIndicator, CreateHelper.Align.CENTER_BOTTOM).build();
    /**
     * Used only for the label text; the bar keeps its own range.
     */
    private int maxValue;

    public ChallengeProgress() {
        super();
        // The empty formatter hides the bar's own text, so only the count label shows numbers.
        progressIndicator.setValueFormatter(ValueProgressBar.EMPTY_FORMATTER);
        // The maximum is still 0 at this point, so a new bar shows "0/0".
        setProgress(0);
    }

    public final void setProgress(int progressValue) {
        progressIndicator.setValue(progressValue);
        countLabel.setText(progressValue, "/", maxValue);
    }

    public final void setMax(int maxValue) {
        this.maxValue = maxValue;
        progressIndicator.setRange(0.0F, maxValue);
    }

    @Override
    protected final void sizeChanged() {
        super.sizeChanged();
		// On every resize the bar is stretched to the group's size and the label is realigned to
		// its new bottom centre.
		ActorHelper.setSizeAs(progressIndicator, this);
        realign();
    }
}
