/*
 * Reuses the rewards panel layout to show a signed points change in the slot of the race bonus
 * row, with a distance rank row in the header. showRace first lets the base fill its rows, then
 * hides the bonus row again. It then writes the delta in a color chosen by its sign and links the
 * rank row to the current distance and the player bike's level from RacingApi.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.ui.components.raceselection.DistanceRankRow;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

/**
 * Show amount of penalty or bonus points
 */
@SuppressWarnings("unchecked")
public final class RacePointsDeltaPanel extends RaceRewardsPanel {

    /**
     * The points row sits at the same offset below launchRow as the inherited bonusRow, so both
     * occupy one slot. The bonus actors and the title are passed with false in the initializer
     * below, and the bonus actors again after each base showRace.
     */
    private CCell pointsRow = ActorFactory.create(this, new CCell())
            .sizeInt((int) background.getWidth(), 40).color(0xff0020).align(launchRow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5).autoRegister().build();
    /**
     * Caption text is localization entry 227 followed by a colon.
     */
    private CLabel pointsCaption = ActorFactory.create(this, Fonts.nulshock_24)
            .text(LocalizationManager.translate((short) 227) + ":").align(pointsRow, CreateHelper.Align.CENTER_LEFT, 10, 0).build();
    private CLabel pointsDeltaLabel = ActorFactory.create(this, Fonts.nulshock_24).color(0xff8a00ff)
            .align(pointsRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();
    private CImage pointsIcon = ActorFactory.create(this, Region.controls.icon_points)
            .align(pointsDeltaLabel, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -3, 0).build();

    // rank panel
    private DistanceRankRow ratingPanel = ActorFactory.create(this, new DistanceRankRow())
            .align(headerRow, CreateHelper.Align.CENTER).build();

    @Override
    public final void link(Object data) {
        // Routing through the overridden showRace keeps the bonus row hidden on this path as well.
        final Object model = data;
        final RaceRewards rewards = (RaceRewards) model;
        showRace(rewards);
    }

    {
        // Base showRace never touches titleLabel, so hiding it once here keeps it hidden and
        // leaves the header to the rank row.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, bonusValue, bonusLabel, titleLabel);
    }


    @Override
    public final void showRace(RaceRewards rewards) {
        super.showRace(rewards);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, bonusValue, bonusLabel);
        int color;
        // Zero is shown as a plain "0" in white; otherwise "%+d" always prints a sign, e.g. 12
        // gives "+12" and -5 gives "-5".
        if (rewards.rewardCount == 0) {
            pointsDeltaLabel.setText("0");
            color = 0xffffffff;
        } else {
            pointsDeltaLabel.setText(String.format("%+d", rewards.rewardCount));
            // positive is good
            color = rewards.rewardCount < 0 ? 0xef040fff : 0xff00ff;
        }
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setColor(color, new CActor[]{pointsDeltaLabel});

        RacingApi racingApi = GameApp.getService(RacingApi.class);
        // The rank row reflects the distance and bike level at the moment showRace runs; nothing
        // here is read from rewards.
        ratingPanel.linkModels(racingApi.getDistance(), racingApi.getPlayerBike().computeLevel());
    }
}
