/*
 * Shows one TotalStatsItem as a row. On refresh it shows either the bike's name and level or a
 * placeholder "N/A" in the same spot. It also looks up the distance paired with the item and
 * writes that distance with its best time, or "N/A" when the time is unset.
 */
package com.telrilin.bikes.ui.components.panels;

import cm.common.gdx.builder.Create;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.ui.components.bikes.IconLabel;

public class TotalStatsRow extends LinkModelGroup<StatisticsApi.TotalStatsItem> {

  /**
   * Resized to the row in sizeChanged; all labels align against it.
   */
  private CCell anchorCell = Create.add(this, new CCell()).untouchable().alpha(0.3F).done();
  private CLabel distanceLabel = Create.add(this, Fonts.nulshock_24)
          .align(anchorCell, CreateHelper.Align.CENTER_LEFT).done();
  /**
   * Must be declared before timeLabel and bikeName, since their initializers read it. Both sit at
   * the same offset and only one of them is shown.
   */
  private int valueOffset = 250;
  private CLabel timeLabel = Create.add(this, Fonts.nulshock_24).color(-284946433).text("N/A")
          .align(anchorCell, CreateHelper.Align.CENTER_LEFT, valueOffset, 0).untouchable().done();
  private IconLabel bikeName = Create.add(this, new IconLabel())
          .align(anchorCell, CreateHelper.Align.CENTER_LEFT, valueOffset, 0).done();

  /**
   * A flat list of item/distance pairs. refresh takes the entry after the model item, so each item
   * must be directly followed by its Distance.
   */
  private Object[] statsDistancePairs = new Object[] {
      StatisticsApi.TotalStatsItem.BEST_TIME_1_2_MILE, Distance.HALF,
      StatisticsApi.TotalStatsItem.BEST_TIME_1_4_MILE, Distance.QUARTER,
      StatisticsApi.TotalStatsItem.BEST_TIME_1_8_MILE, Distance.FURLONG
  };

  @Override protected void sizeChanged() {
    super.sizeChanged();
    ActorHelper.setSizeAs(anchorCell, this);
    realign();
  }

  @Override public void refresh() {
    super.refresh();

    // bike info
    ActorHelper.setVisible(false, bikeName, timeLabel);
    // Both are hidden just above, so exactly one becomes visible: the placeholder when there is no
    // bike name, otherwise the name with its level.
    if (model.getBikeName() == null) { // no data
      ActorHelper.setVisible(true, timeLabel);
    } else {
      ActorHelper.setVisible(true, bikeName);
      bikeName.setText(model.getBikeName());
      bikeName.accept(model.getBikeLevel());
    }

    // distance
    Distance distance = (Distance) ArrayUtils.nextAfter(model, statsDistancePairs);

    // An item missing from the pair list yields null, and the distance label then keeps its
    // previous text.
    if (distance != null) {
      if (model.isUnset()) { // no data
        distanceLabel.setText("[#ff8a00]", distance.text, "[#FFFFFF] - ", "[#ef040f]N/A");
      } else {
        // The stored value is in milliseconds, so 12345 becomes "12.345 s". String.format uses the
        // default locale, so the decimal separator may be a comma.
        String time = String.format("%.3f%s", model.getValue() / 1000.0F, " s");
        distanceLabel.setText("[#ff8a00]", distance.text, "[#FFFFFF] - ", time, " - ");
      }
    }
  }
}
