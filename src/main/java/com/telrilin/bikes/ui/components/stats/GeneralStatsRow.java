/*
 * A tile for one GeneralStatsItem, with the icon centred in a fixed cell, the title above it and
 * the value below it. refresh sets the icon and translated title from the model, then picks how to
 * compute the value from the model's stat. The bike count comes from the player service, online
 * wins become a coloured percentage, distance is divided by 1000, and any other stat is shown raw.
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.Create;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.stats.GeneralStatsItem;

public class GeneralStatsRow extends LinkModelGroup<GeneralStatsItem> {
  private CCell iconCell = Create.add(this, new CCell()).sizeScaled(100, 140).untouchable().pack().done();
  private CImage icon = Create.add(this, Region.stats.bikes).align(iconCell, CreateHelper.Align.CENTER).done();
  private CLabel titleLabel = Create.add(this, Fonts.nulshock_18)
          .align(iconCell, CreateHelper.Align.CENTER_TOP).done();
  private CLabel valueLabel = Create.add(this, Fonts.nulshock_18).color(-7732993)
          .align(iconCell, CreateHelper.Align.CENTER_BOTTOM).done();

  private void bindItem(GeneralStatsItem item) {
    super.link(item);
  }

  @Override public void refresh() {
    super.refresh();
    icon.setImage(model.icon);
    titleLabel.setText(LocalizationManager.translate(model.textId));
    switch (model.stat) {
      case BIKES_IN_GARAGE:
        // Counts the bikes the player service returns, not a stored statistic.
        valueLabel.setText(String.valueOf(GameApp.getService(PlayerApi.class).getBikes().size()));
        break;
      case ONLINE_RACES_WON:
        int value = model.stat.getValue();
        int count = StatisticsApi.StatItem.ONLINE_RACE_COUNT.getValue();
        // With no races played the divisor becomes 1, so the percentage falls to 0 instead of
        // dividing by zero.
        if (count == 0) {
          count = 1;
        }
        // For example, 3 wins of 8 races gives 37.5, which is shown as "37.5%" in the below-50
        // colour.
        float percent = value * 100f / count;
        // The colour is set on every refresh, so a recycled tile does not keep an earlier colour.
        ActorHelper.setColor(percent < 50.0F ? -284946433 : 16711935, new CActor[] {valueLabel});
        valueLabel.setText(String.valueOf(Math.round(percent * 10) / 10f), "%");
        break;
      case TOTAL_DISTANCE_MILES:
        // The raw value divided by 1000 is printed as a float, so 12345 becomes "12.345".
        valueLabel.setText(String.valueOf(model.stat.getValue() / 1000.0F));
        break;
      default:
        // Any other stat is shown as its raw integer value.
        valueLabel.setText(String.valueOf(model.stat.getValue()));
        break;
    }
  }
}
