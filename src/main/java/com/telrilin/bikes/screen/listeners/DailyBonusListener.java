/*
 * Shows the daily bonus popup on the race select screen when the player leaves the race reward
 * screen after a daily bonus notice has arrived. The bonus comes with the notice and is cleared on
 * the next race start.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.notice.Notice;

import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.screen.RaceSelectScreen;
import com.telrilin.bikes.screen.popup.DailyBonusPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.screen.race.RaceRewardScreen;

public class DailyBonusListener extends ScreenRoute {
    private DailyBonusApi.RiderBattleDailyBonus bonus;

    public DailyBonusListener() {
        registerNotices(DailyBonusApi.class, RacingApi.class);
    }

    @Override
    public void onRoute(ScreenApi screenApi, ScreenApi.ScreenContext context) {
        Class to = context.nextScreenType;
        Class from = context.currentScreenType;
        if (bonus != null && from == RaceRewardScreen.class && to == RaceSelectScreen.class) {
            FramedPopup popup = new DailyBonusPopup();
            // The day is shown one higher, so bonus.day 0 reads "Day 1"; the bracketed codes set
            // the colour of each part of the text.
            String text = "[#ff8a00ff]Day " + (bonus.day + 1) + ": [#ffffffff]Today you won";
            popup.putData("SELECTED_BONUS", bonus, "GLOW_BONUS", bonus, "TEXT", text, "TEXT_REWARD", bonus.reward);
            // bonus stays set after this, so every later route from reward to race select shows
            // the popup again until a race starts.
            screenApi.showPopupOn(popup, to);
        }

    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(DailyBonusApi.dailyBonusAddedNotice)) {
            bonus = notice.getArg(0);
        } else if (notice.matchesId(RacingApi.RACE_STARTED_NOTICE)) {
            bonus = null;
        }
    }

}
