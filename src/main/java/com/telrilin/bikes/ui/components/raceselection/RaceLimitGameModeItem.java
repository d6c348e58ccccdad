/*
 * A game mode item for modes with a race limit that adds three things to BaseGameModeItem: a next
 * bonus display, a race counter and a button for watching a video to get races. refresh reads the
 * remaining race count and shows either the inherited race button or the video button, never both
 * for the same count.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.api.DailyBonusApi;
import com.telrilin.bikes.api.RaceLimitApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.dailybonus.NextBonusGroup;
import com.telrilin.bikes.ui.components.dailybonus.RaceCounter;

public final class RaceLimitGameModeItem extends BaseGameModeItem {
    private NextBonusGroup nextBonus = ActorFactory.add(this, new NextBonusGroup()).align(distanceSelector,
            CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -30).done();

    private RaceCounter raceCounter = ActorFactory.add(this, new RaceCounter()).align(nextBonus, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -18)
            .done();

    private MenuButton menuButton = ActorFactory.add(this, new MenuButton()).align(cell, CreateHelper.Align.BOTTOM_RIGHT, -40, 12)
            .link(MenuButtonType.WATCH_FOR_RACE);

    @Override
    public final void link(Object o) {
        // Any model other than a GameMode fails this cast.
        setGameMode((GameMode) o);
    }

    @Override
    public final void setGameMode(GameMode gameMode) {
        super.setGameMode(gameMode);
        // The bonus shown is DAY_5 whatever game mode is linked.
        nextBonus.setBonus(DailyBonusApi.RiderBattleDailyBonus.DAY_5);
    }

    @Override
    public final void refresh() {
        super.refresh();
        // The count is read once so both visibility checks use the same value; with a count below
        // zero both buttons are hidden.
        int raceCount = GameApp.getService(RaceLimitApi.class).getRaceCount();
        this.raceCounter.setRaces(raceCount);
        // without races left only the video button is shown
        ActorHelper.setVisible(raceCount == 0, menuButton);
        ActorHelper.setVisible(raceCount > 0, raceButton);
        // When no video is available the button stays visible but disabled.
        menuButton.setDisabled(!GameApp.getService(AdManager.class).hasVideo());
    }

}
