/*
 * Holds the three difficulty tiers and the fixed rewards, gold packs and gold amounts tied to
 * each. Challenge constants read reload and add from their tier when they are built, so each
 * challenge carries its tier's packs.
 */
package com.telrilin.bikes.model.challenges;

import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

/**
 * Rewards rise by tier: credits go 1000, 2500, 5000 and nitro 5, 15, 30.
 */
public enum ChallengeDifficulty {
    EASY(610338047, new ResourceValue(ResourceValue.ResourceType.CREDITS, 1000), new ResourceValue(ResourceValue.ResourceType.NITRO, 5), GoldPack.BUY_CHALLENGE_EASY_RELOAD, GoldPack.BUY_CHALLENGE_EASY_ADD, new ResourceValue(ResourceValue.ResourceType.GOLD, 20), new ResourceValue(ResourceValue.ResourceType.GOLD, 5)), //
    NORMAL(257653759, new ResourceValue(ResourceValue.ResourceType.CREDITS, 2500), new ResourceValue(ResourceValue.ResourceType.NITRO, 15), GoldPack.BUY_CHALLENGE_MEDIUM_RELOAD, GoldPack.BUY_CHALLENGE_MEDIUM_ADD, new ResourceValue(ResourceValue.ResourceType.GOLD, 40), new ResourceValue(ResourceValue.ResourceType.GOLD, 10)), //
    HARD(-2129324545, new ResourceValue(ResourceValue.ResourceType.CREDITS, 5000), new ResourceValue(ResourceValue.ResourceType.NITRO, 30), GoldPack.BUY_CHALLENGE_HARD_RELOAD, GoldPack.BUY_CHALLENGE_HARD_ADD, new ResourceValue(ResourceValue.ResourceType.GOLD, 60), new ResourceValue(ResourceValue.ResourceType.GOLD, 15)),//
    ;
    /**
     * Stored as given; this enum does nothing else with it.
     */
    public final int bgColor;
    public final ResourceValue creditsReward, nitroReward;
    public final GoldPack reload, add;
    /**
     * The constructor takes addChallenge before reloadChallenge, so EASY's gold 20 then gold 5
     * make addChallenge 20 and reloadChallenge 5.
     */
    public final ResourceValue addChallenge, reloadChallenge;

    ChallengeDifficulty(int bgColor, ResourceValue credits, ResourceValue nitro, GoldPack reload, GoldPack add, ResourceValue addChallenge, ResourceValue reloadChallenge) {
        this.bgColor = bgColor;
        this.creditsReward = credits;
        this.nitroReward = nitro;
        this.reload = reload;
        this.add = add;
        this.addChallenge = addChallenge;
        this.reloadChallenge = reloadChallenge;
    }

}
