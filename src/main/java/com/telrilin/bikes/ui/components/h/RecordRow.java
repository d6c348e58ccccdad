/*
 * Row showing a friend's record for one level: the level, the time and the bike name. The time is
 * tinted by comparing it with the player's own best for that level and distance. link does all the
 * filling, and setSelected toggles the selection outline.
 */
package com.telrilin.bikes.ui.components.h;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;

import cm.common.gdx.lifecycle.GameApp;

import java.util.List;

public class RecordRow extends SelectionLinkModelGroup {

    private CCell rowCell = ActorFactory.create(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE / 2 - 40, 40).fill().color(-16777184).autoRegister().build();
    private CImage selectionImage = ActorFactory.create(this, Region.controls.row_selection_PATCH).sizeInt((int) rowCell.getWidth() + 30,(int) rowCell.getHeight() + 20)
            .align(rowCell, CreateHelper.Align.CENTER, 0, 0).autoRegister().build();

    private CLabel levelLabel = ActorFactory.create(this, Fonts.nulshock_21).align(rowCell, CreateHelper.Align.CENTER_LEFT).build();
    private CLabel timeLabel = ActorFactory.create(this, Fonts.nulshock_21).align(rowCell, CreateHelper.Align.CENTER_LEFT, 200, 0).text("--").build();
    private CLabel nameLabel = ActorFactory.create(this, Fonts.nulshock_21).align(rowCell, CreateHelper.Align.CENTER_RIGHT).text("--").build();

    @Override
    public void link(Object model) {
        RecordEntry recordEntry = (RecordEntry) model;
        super.link(recordEntry);

        // The time is divided by 1000 and shown with three decimals, so 12345 becomes "12.345 s".
        // A time of 0 means no record, and the label keeps its "--".
        if (recordEntry.time != 0) timeLabel.setText(String.format("%.3f%s", recordEntry.time / 1000f, " s"));

        // get best time for current bike level and distance
        PlayerApi playerApi = GameApp.getService(PlayerApi.class);
        // The player's own bikes of this level feed the comparison. With none, the time keeps its
        // default colour.
        List<BikeSetup> bikes = playerApi.getBikesByLevel(recordEntry.level);
        if (!ArrayUtils.isEmpty(bikes)) {
            // Stays at this value when no bike contributes a best time for the entry's distance,
            // and each bike's best time lowers it.
            int bestTime = Integer.MAX_VALUE;
            for (BikeSetup bikeSetup : bikes) {
                switch (recordEntry.distance) {
                    case QUARTER:
                        bestTime = MathUtils.minOf(bestTime, StatisticsApi.BikesStatsItem.BEST_TIME_1_4_MILE.getValue(bikeSetup.timestamp));
                        break;
                    case HALF:
                        bestTime = MathUtils.minOf(bestTime, StatisticsApi.BikesStatsItem.BEST_TIME_1_2_MILE.getValue(bikeSetup.timestamp));
                        break;
                    case FURLONG:
                        bestTime = MathUtils.minOf(bestTime, StatisticsApi.BikesStatsItem.BEST_TIME_1_8_MILE.getValue(bikeSetup.timestamp));
                        break;
                }
            }
            // paint it
            if (bestTime != Integer.MAX_VALUE && recordEntry.time != 0) {
                int color = bestTime == recordEntry.time ? -522133249 : bestTime < recordEntry.time ? 16711935 : -284946433;
                ActorHelper.setColor(color, new CActor[]{timeLabel});
            }
        }

        // An entry without a bike name keeps "--".
        if (!StringUtils.isEmpty(recordEntry.name)) nameLabel.setText(recordEntry.name);

        levelLabel.setText("Lvl [#ff8a00ff]", recordEntry.level);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ActorHelper.setVisible(selected, selectionImage);
        // Raises the row whether it is selected or not, so the enlarged outline of a just-selected
        // row is drawn over neighbouring rows.
        toFront();
    }
}
