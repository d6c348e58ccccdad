/*
 * Game mode card that adds a bet picker under the distance selector, with one BetItem per
 * BetAndRaceApi.Bet value around a 350x100 cell and a translated heading above it. Buttons select
 * on click. The first button is preselected and the bet service gets BET_1 at construction. Each
 * later click passes that button's Bet to the service.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.BetAndRaceApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.components.bets.BetItem;

public final class BetGameModeItem extends BaseGameModeItem {
    /**
     * Placed directly under the inherited distanceSelector, which the base constructor has already
     * built.
     */
    private CCell betCell = ActorFactory.add(this, new CCell()).color(0x00FF0020).sizeInt(350, 100).align(distanceSelector, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).autoRegister().build();
    private CLabel betLabel = ActorFactory.add(this, Fonts.nulshock_24).translated((short) 266).color(0xFF8A00FF).align(betCell, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 10).build();
    /**
     * The layout below uses indexes 0 to 3, so Bet must have at least four values or construction
     * throws ArrayIndexOutOfBoundsException.
     */
    private BetItem[] betButtons = ActorFactory.add(this, BetItem.class, BetAndRaceApi.Bet.values()).actors();

    public BetGameModeItem() {
        // 2x2 grid of bet buttons
        CreateHelper.alignRelative(betButtons[0], betCell, CreateHelper.Align.TOP_LEFT);
        CreateHelper.alignRelative(betButtons[1], betButtons[0], CreateHelper.Align.OUTSIDE_CENTER_RIGHT);
        CreateHelper.alignRelative(betButtons[2], betButtons[0], CreateHelper.Align.OUTSIDE_BOTTOM_LEFT);
        CreateHelper.alignRelative(betButtons[3], betButtons[1], CreateHelper.Align.OUTSIDE_BOTTOM_LEFT);
        com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener.selectOnClick(betButtons);
        // The first button is marked selected and the service is given BET_1 together, so the
        // start state is set without a click.
        Selectable.Selectables.selectIndex(0, betButtons);
        GameApp.getService(BetAndRaceApi.class).setBet(BetAndRaceApi.Bet.BET_1);

        com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener.passModelOnClick(new Callbacks.Callback<BetAndRaceApi.Bet>() {
            @Override
            public void call(BetAndRaceApi.Bet value) {
                GameApp.getService(BetAndRaceApi.class).setBet(value);
            }

            private void applyBet(BetAndRaceApi.Bet value) {
                GameApp.getService(BetAndRaceApi.class).setBet(value);
            }
        }, betButtons);
    }
}
