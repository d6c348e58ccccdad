/*
 * After the base show, passes the race reward param to a full rewards panel placed at the top
 * right of the result bar.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.model.race.RaceRewards;
import cm.common.gdx.builder.ActorFactory;

/**
 * Result race screen with reward
 */
@SuppressWarnings("unchecked")
public final class RaceResultRewardScreen extends RaceResultScreen {
    private RaceRewardsFullPanel rewardPanel = ActorFactory.create(this, new RaceRewardsFullPanel())
            .align(resultBar, CreateHelper.Align.TOP_RIGHT).build();

    @Override
    public final void show() {
        super.show();
        RaceRewards raceReward = (RaceRewards) params.getParamA(RACE_REWARD_KEY);
        // The same reward object was already read by super.show() to bind the video ad button.
        rewardPanel.showRace(raceReward);
    }
}
