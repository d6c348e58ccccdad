/*
 * After RaceResultScreen.show(), reads the RaceRewards stored in params under KEY_RACE_REWARD and
 * passes them to a BonusRewardView aligned to the top right of resultBar.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.model.race.RaceRewards;
import cm.common.gdx.builder.ActorFactory;

public final class BonusRewardPopup extends RaceResultScreen {

	private BonusRewardView rewardPanel = ActorFactory.create(this, new BonusRewardView()).align(resultBar, CreateHelper.Align.TOP_RIGHT)
		.build();

	@Override
    public final void show() {
        super.show();
        RaceRewards rewards = (RaceRewards) params.getParamA("KEY_RACE_REWARD");
        rewardPanel.showRace(rewards);
    }

}
