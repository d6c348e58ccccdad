/*
 * A game mode item for ticket-based modes. It adds progress ticks with a ticket count and ticket
 * button on either side, and a detail group tied to the weekly tournament timer with a button to
 * the tournament leaderboard. After the base refresh, refresh updates all of these from the
 * player's ticket amount and the tournament service.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Refreshable.Refreshables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.ResourceCountLabel;
import com.telrilin.bikes.ui.components.tournament.ModelDetailGroup;
import com.telrilin.bikes.ui.components.tournament.ProgressTicks;

public final class TicketGameModeItem extends BaseGameModeItem {
    /**
     * Progress sits 80 below the inherited distances, and the ticket count and ticket button hang
     * off its left and right sides, so moving progress moves all three.
     */
    private ProgressTicks progress = ActorFactory.add(this, new ProgressTicks()).align(distances, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM,
            0, -80).done();

    private ResourceCountLabel ticketCount = ActorFactory.add(this, new ResourceCountLabel()).align(progress,
            CreateHelper.Align.OUTSIDE_CENTER_LEFT, -10, 0).link(ResourceValue.ResourceType.TICKET);

    private MenuButton ticketButton = ActorFactory.add(this, new MenuButton())
            .align(progress, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 6, 0).link(ResourceValue.ResourceType.TICKET.buttonActionType);

    private ModelDetailGroup detail = ActorFactory.add(this, new ModelDetailGroup()).align(
            distances, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, -40, -170).done();

    private MenuButton tournamentButton = ActorFactory.add(this, new MenuButton()).align(detail,
            CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0).link(MenuButtonType.TOURNAMENT_LEADER_BOARD_SCREEN_SMALL);

    @Override
    public final void refresh() {
        super.refresh();
        Refreshables.refreshAll(ticketCount, ticketButton);
        PlayerApi playerHolder = GameApp.getService(PlayerApi.class);
        // The tick level is the player's current TICKET amount, read again on each refresh.
        progress.setLevel(playerHolder.getResourceValue(ResourceValue.ResourceType.TICKET).amount.getValue());
        detail.linkModel(GameApp.getService(TournamentApi.class).getWeeklyTimer());
    }

}
