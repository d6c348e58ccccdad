package com.telrilin.bikes.screen.race;

/**
 * Empty RaceRewardsPanel subclass that RaceRewardPopup places beside resultBar.
 */
public final class RaceRewardView extends RaceRewardsPanel {
}
