/*
 * Result screen that adds a reward view pinned to the top-right of the result bar and fills it on
 * each show from the screen parameters.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.model.race.RaceRewards;
import cm.common.gdx.builder.ActorFactory;

/** Common screen that shows player reward. */
public class RaceRewardScreen extends RaceResultScreen {

	private RaceRewardView rewardView;
	
	{
		rewardView = ActorFactory.addActor(this, new RaceRewardView()).align(resultBar, CreateHelper.Align.TOP_RIGHT).build();
		
		// we don't have upgrade button here
		ActorHelper.setVisible(false, upgradeButton);
	}
	
	@Override
	public void show() {
		super.show();
		
		// Whoever opens this screen must put a RaceRewards object under this key, or the cast
		// fails.
		RaceRewards reward = (RaceRewards) params.getParamA("KEY_RACE_REWARD");
		
		rewardView.showRace(reward);
	}
}
