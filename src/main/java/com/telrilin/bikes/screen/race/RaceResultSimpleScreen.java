/*
 * After the base show, passes the race reward param to a simple rewards panel, which keeps the
 * race bonus row hidden.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.model.race.RaceRewards;
import cm.common.gdx.builder.ActorFactory;

/**
 * Show only amount of reward and text.
 */
public class RaceResultSimpleScreen extends RaceResultScreen {

    private RaceRewardsSimplePanel detailsPanel = ActorFactory.create(this, new RaceRewardsSimplePanel())
            .align(resultBar, CreateHelper.Align.TOP_RIGHT).build();

    @Override
    public final void show() {
        super.show();
        RaceRewards raceReward = (RaceRewards) params.getParamA(RACE_REWARD_KEY);
        detailsPanel.showRace(raceReward);
    }

}
