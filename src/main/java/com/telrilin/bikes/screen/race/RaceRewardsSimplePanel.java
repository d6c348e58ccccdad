package com.telrilin.bikes.screen.race;

import com.telrilin.bikes.model.race.RaceRewards;

/**
 * Includes reward amount and text. Hides the race bonus row.
 */
public final class RaceRewardsSimplePanel extends RaceRewardsPanel {

    {
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, bonusValue, bonusLabel);
    }

    /**
     * This goes through the override below, which hides the race bonus row again after the base
     * showRace has set it by the bonus amount, so both paths fill the panel the same way.
     */
    @Override
    public final void link(Object data) {
        final Object model = data;
        final RaceRewards rewards = (RaceRewards) model;
        showRace(rewards);
    }

    @Override
    public final void showRace(RaceRewards rewards) {
        super.showRace(rewards);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, bonusValue, bonusLabel);
    }

}
