/*
 * After the base show, fills the points delta panel from the reward param and puts the player's
 * and opponent's point totals into the two result panels; both totals are unboxed to int, so a
 * missing param throws NullPointerException.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.model.race.RaceRewards;
import cm.common.gdx.builder.ActorFactory;

/**
 * Event ELO
 */
public class RaceResultEloScreen extends RaceResultScreen {
    private RacePointsDeltaPanel pointsPanel = ActorFactory.create(this, new RacePointsDeltaPanel())
            .align(resultBar, CreateHelper.Align.TOP_RIGHT).build();

    @Override
    public final void show() {
        super.show();
        RaceRewards raceReward = (RaceRewards) params.getParamA(RACE_REWARD_KEY);
        pointsPanel.showRace(raceReward);
        int playerPoints = (Integer) params.getParamA(PLAYER_ELO_POINTS_KEY);
        eloView.showValue(playerPoints);
        int opponentPoints = (Integer) params.getParamA(OPPONENT_ELO_POINTS_KEY);
        statsView.showValue(opponentPoints);
    }

}
