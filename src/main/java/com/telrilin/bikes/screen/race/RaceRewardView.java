package com.telrilin.bikes.screen.race;

/**
 * view for drawing current race reward.
 * Empty RaceRewardsPanel subclass that RaceRewardPopup places beside resultBar.
 */
public final class RaceRewardView extends RaceRewardsPanel {
}
