/*
 * Holds the data of a new Elo rank reported by the race result service. It shows that data in a
 * rank reward popup when the race screen gives way to the Elo result screen. Only rank is cleared
 * on race start; the other fields keep their last values but are used only while rank is set.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.notice.Notice;

import com.telrilin.bikes.api.RaceResultManager;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.screen.popup.RankRewardPopup;
import com.telrilin.bikes.screen.race.RaceResultEloScreen;
import com.telrilin.bikes.screen.race.RaceScreen;
import com.telrilin.drbikes.server.protocol.face2face.EloRank;

public class RaceRankListener extends ScreenRoute {
    private EloRank rank;
    /**
     * These defaults hold until the first rank notice: no resource with amount 0, STREET rarity,
     * null distance and level 0.
     */
    private ResourceValue reward = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
    private ModifierRarity rarity = ModifierRarity.STREET;
    private Distance distance;
    private int level;

    public RaceRankListener() {
        registerNotices(RaceResultManager.class, RacingApi.class);
    }

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        Class to = context.nextScreenType;
        Class from = context.currentScreenType;
        if (rank != null && to == RaceResultEloScreen.class && from == RaceScreen.class) {
            FramedPopup popup = new RankRewardPopup();
            popup.putData("rank", rank, "reward", reward, "rarity", rarity, "level", level, "dist", distance);
            screenApi.showPopupOn(popup, to);
        }
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(RaceResultManager.eventNewEloRank)) {
            rank = notice.getArg(0);
            reward = notice.getArg(1);
            rarity = notice.getArg(2);
            distance = notice.getArg(3);
            // The fifth argument is cast and unboxed, so it must be a non-null Integer or this
            // line throws.
            level = (Integer) notice.getArg(4);
        } else if (notice.matchesId(RacingApi.RACE_STARTED_NOTICE)) {
            rank = null;
        }
    }
}
