/*
 * Shows a progress bar with a "value/max" counter label centred under it. The bar's own number
 * text is blanked by the empty formatter, so the label carries the count. setMax sets the bar
 * range, and setValue updates both the bar and the label.
 */
package com.telrilin.bikes.ui.components.panels;

import cm.common.gdx.builder.Create;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.components.bikes.ValueProgressBar;

public final class BikeCounter extends CGroup implements TextTarget {
  /**
   * Declared before counterLabel because field initializers run in order and the label aligns to
   * this bar.
   */
  private ValueProgressBar bike = Create.add(this, new ValueProgressBar()).done();
  private int maxValue;
  private CLabel counterLabel = Create.add(this, Fonts.nulshock_21)
          .align(bike, CreateHelper.Align.CENTER_BOTTOM, 0, 1).done();

  public BikeCounter() {
    bike.setValueFormatter(ValueProgressBar.EMPTY_FORMATTER);
    // Shows "0/0" until setMax and setValue are called.
    setValue(0);
  }

  public final void setValue(int value) {
    bike.setValue(value);
    // The label reads maxValue only here, so call setMax before setValue, or the label keeps the
    // old maximum.
    counterLabel.setText(value + "/" + maxValue);
  }

  public final void setMax(int max) {
    this.maxValue = max;
    bike.setRange(0, max);
  }

  @Override protected final void sizeChanged() {
    super.sizeChanged();
    // The bar is stretched to fill the group first, so realign can place the label against the
    // bar's new bounds.
    ActorHelper.setSizeAs(bike, this);
    realign();
  }

  @Override public final void setText(CharSequence text) {
    bike.setText(text);
  }
}
