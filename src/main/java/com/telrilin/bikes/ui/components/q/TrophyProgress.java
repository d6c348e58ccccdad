/*
 * Shows a progress bar with a value/total label below its centre. setTotal sets the total and the
 * bar's range, and setProgress sets the current value.
 */
package com.telrilin.bikes.ui.components.q;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.components.bikes.ValueProgressBar;
import cm.common.gdx.builder.ActorFactory;

public final class TrophyProgress extends CGroup {
	private ValueProgressBar bar = ActorFactory.create(this, new ValueProgressBar()).get();
	private CLabel label = ActorFactory.create(this, Fonts.nulshock_21).align(bar, CreateHelper.Align.CENTER_BOTTOM, 0, 1).get();

	/**
	 * count is 0 until setTotal runs, so the label set by the constructor reads 0/0.
	 */
	private int count;

	public TrophyProgress() {
		bar.setValueFormatter(ValueProgressBar.EMPTY_FORMATTER);

		setProgress(0);
	}

	public final void setProgress(int value) {
		bar.setValue(value);

		label.setText(value, "/", count);
	}

	/**
	 * Only the range and count change here, and the label keeps the old total until setProgress is
	 * called again, so call setTotal first.
	 */
	public final void setTotal(int total) {
		count = total;

		bar.setRange(0, total);
	}

	/**
	 * The bar is resized to match the group before realign runs, so the label's alignment is
	 * worked out against the bar's new size.
	 */
	@Override
	protected final void sizeChanged() {
		super.sizeChanged();

		ActorHelper.setSizeAs(bar, this);
		realign();
	}
}
