package com.telrilin.bikes.screen.race;

/**
 * view for drawing current race reward.
 */
public final class RaceRewardView extends RaceRewardsPanel {
}
