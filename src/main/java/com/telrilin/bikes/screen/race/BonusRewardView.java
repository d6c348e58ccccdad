/*
 * Adds nothing to RaceRewardsPanel; it is the panel type BonusRewardPopup places.
 */
package com.telrilin.bikes.screen.race;

public final class BonusRewardView extends RaceRewardsPanel {
}
