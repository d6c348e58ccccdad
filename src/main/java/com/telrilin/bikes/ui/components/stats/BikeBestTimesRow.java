/*
 * Fills a stats panel for one BikeSetup. Its labels are stacked down a background cell every
 * ROW_STEP pixels. setStats reads each statistic keyed by the setup's timestamp and writes best
 * times for three distances, the 0–60 time, the top speed in the chosen units, and the online win
 * percentage. Times equal to Integer.MAX_VALUE and a top speed of 0 are shown as red "N/A".
 */
package com.telrilin.bikes.ui.components.stats;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.Create;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.UnitConverter;

public final class BikeBestTimesRow extends LinkModelGroup {
  /**
   * Every row below aligns to this cell's top-left corner.
   */
  private CCell background = Create.add(this, new CCell()).sizeScaled(400, 350).color(-16777184).untouchable().pack().done();
  private CLabel furlongLabel = Create.add(this, Fonts.nulshock_24)
          .align(background, CreateHelper.Align.TOP_LEFT).done();
  private CLabel quarterLabel = Create.add(this, Fonts.nulshock_24)
          .align(background, CreateHelper.Align.TOP_LEFT, 0, ROW_STEP).done();
  private CLabel halfLabel = Create.add(this, Fonts.nulshock_24)
          .align(background, CreateHelper.Align.TOP_LEFT, 0, 2 * ROW_STEP).done();
  private CLabel zeroToSixtyLabel = Create.add(this, Fonts.nulshock_24)
          .align(background, CreateHelper.Align.TOP_LEFT, 0, 3 * ROW_STEP).done();
  /**
   * Shares the fifth row: the arrow sits at its left and the top-speed label sits just right of
   * the arrow.
   */
  private CCell profileButtonCell = Create.add(this, new CCell()).sizeInt(200, 40)
          .align(background, CreateHelper.Align.TOP_LEFT, 0, 4 * ROW_STEP).untouchable().color(-16777184).done();
  private CImage profileArrow = Create.add(this, Region.controls.profile_arrow)
          .align(profileButtonCell, CreateHelper.Align.CENTER_LEFT).done();
  /**
   * The translated text is only an initial value; setStats replaces it.
   */
  private CLabel topSpeedLabel = Create.add(this, Fonts.nulshock_24).translated((short) 341).color(-7732993)
          .align(profileArrow, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).done();
  private CLabel onlineWinsLabel = Create.add(this, Fonts.nulshock_24).translated((short) 335).color(-7732993)
          .align(background, CreateHelper.Align.TOP_LEFT, 0, 5 * ROW_STEP).done();

  /**
   * Offsets grow downward: rows sit at 0, -50, -100, -150, -200 and -250. As a compile-time
   * constant it can be used in the field initializers above its declaration.
   */
  private static final int ROW_STEP = -50;

  @Override public void link(Object o) {
    // Any object other than a BikeSetup fails this cast.
    setStats((BikeSetup) o);
  }

  public void setStats(BikeSetup bikeSetup) {
    super.link(bikeSetup);
    // furlong
    int furlongTime = StatisticsApi.BikesStatsItem.BEST_TIME_1_8_MILE.getValue(bikeSetup.timestamp);
    // Integer.MAX_VALUE marks a distance with no recorded time. A real time such as 9876 ms is
    // shown as "9.876 s".
    if (furlongTime < Integer.MAX_VALUE) {
      String furlong = String.format("%.3f%s", furlongTime / 1000.0F, " s");
      furlongLabel.setText("[#ff8a00]", Distance.FURLONG.text, "[#FFFFFF] - ", furlong);
    } else {
      furlongLabel.setText("[#ff8a00]", Distance.FURLONG.text, "[#FFFFFF] - ", "[#ef040f]N/A");
    }
    // QUARTER
    int quarterTime = StatisticsApi.BikesStatsItem.BEST_TIME_1_4_MILE.getValue(bikeSetup.timestamp);
    if (quarterTime < Integer.MAX_VALUE) {
      String quarter = String.format("%.3f%s", quarterTime / 1000.0F, " s");
      quarterLabel.setText("[#ff8a00]", Distance.QUARTER.text, "[#FFFFFF] - ", quarter);
    } else {
      quarterLabel.setText("[#ff8a00]", Distance.QUARTER.text, "[#FFFFFF] - ", "[#ef040f]N/A");
    }
    // HALF
    int halfTime = StatisticsApi.BikesStatsItem.BEST_TIME_1_2_MILE.getValue(bikeSetup.timestamp);
    if (halfTime < Integer.MAX_VALUE) {
      String half = String.format("%.3f%s", halfTime / 1000.0F, " s");
      halfLabel.setText("[#ff8a00]", Distance.HALF.text, "[#FFFFFF] - ", half);
    } else {
      halfLabel.setText("[#ff8a00]", Distance.HALF.text, "[#FFFFFF] - ", "[#ef040f]N/A");
    }
    // 0 - 60
    String zeroSixtyTextPattern = "%.3f";
    // Formatted before the check, so when the stat is MAX_VALUE this string is built and then left
    // unused. The stat is read a second time for the check.
    String zeroSexty = String.format(zeroSixtyTextPattern,
            StatisticsApi.BikesStatsItem.BEST_TIME_0_60_MPH.getValue(bikeSetup.timestamp) / 1000.0F);
    if (StatisticsApi.BikesStatsItem.BEST_TIME_0_60_MPH.getValue(bikeSetup.timestamp) < Integer.MAX_VALUE) {
      zeroToSixtyLabel.setText("[#ff8a00]", LocalizationManager.translate((short) 251), "[#FFFFFF] ", zeroSexty, " s");
    } else {
      zeroToSixtyLabel.setText("[#ff8a00]", LocalizationManager.translate((short) 251), "[#FFFFFF] ", "[#ef040f]N/A");
    }

    // TOP SPEED
    int topSpeed = StatisticsApi.BikesStatsItem.BEST_MAXIMUM_SPEED.getValue(bikeSetup.timestamp);

    // Without metric units the speed is scaled by 0.6213712 and rounded, so 200 becomes 124.
    if (!SettingsApi.GameSettings.METRIC_UNITS.isEnabled()) {
      topSpeed = Math.round(topSpeed * 0.6213712F);
    }
    // Zero counts as no data. After conversion this also covers any stored speed small enough to
    // round to 0.
    if (topSpeed == 0) {
      topSpeedLabel.setText("[#ff8a00]", LocalizationManager.translate((short) 341), "[#FFFFFF] ", "[#ef040f]N/A");
    } else {

      // The unit text comes from UnitConverter, not from the metric check above.
      topSpeedLabel.setText("[#ff8a00]", LocalizationManager.translate((short) 341), "[#FFFFFF] ", topSpeed, " ",
              UnitConverter.getDistanceUnit());
    }
    // ONLINE WINS
    int onlineRaceWinsCount = StatisticsApi.BikesStatsItem.ONLINE_RACES_WON.getValue(bikeSetup.timestamp);
    int onlineRaceCount = StatisticsApi.BikesStatsItem.ONLINE_RACE_COUNT.getValue(bikeSetup.timestamp);
    // With no races played the divisor becomes 1, so 0 wins shows as 0%.
    if (onlineRaceCount == 0) { // prevent division by zero
      onlineRaceCount = 1;
    }
    float onlineWinPercentage = (float) onlineRaceWinsCount * 100 / onlineRaceCount;
    // round to #.# value
    onlineWinPercentage = Math.round(onlineWinPercentage * 10) / 10.f;
    // Percentages below 50 get the red tag and the rest get the green tag.
    onlineWinsLabel.setText(LocalizationManager.translate((short) 335), ": ",
            onlineWinPercentage < 50 ? "[#ef040f]" : "[#00ff00]", onlineWinPercentage, "%");
  }
}
