/*
 * Career map screen with one location pin per CareerLocationStage.MapLocation value on a map
 * background, plus a distance selector, a weekly-timer panel and bottom-bar buttons. Choosing a
 * distance or showing the screen calls refreshStages, which shows infoPanel and asks TournamentApi
 * to load stages with a DistanceCallback. That callback hides the panel and posts a
 * MapRefreshTask, which reads this screen's package-private fields to set each pin's state and
 * update any open TournamentPopup. Clicking a pin opens a new TournamentPopup for the selected
 * distance and the pin's level, and show queues at most one resource toast, which pause hides.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeProducer;
import cm.common.util.Callbacks;
import cm.common.util.Refreshable.Refreshables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.screen.popup.results.TournamentPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.ResourceToast;
import com.telrilin.bikes.ui.components.VideoAdButton;
import com.telrilin.bikes.ui.components.tournament.DistanceRow;
import com.telrilin.bikes.ui.components.tournament.MapLocationPin;
import com.telrilin.bikes.ui.components.tournament.ModelDetailGroup;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

public final class CareerMapScreen2 extends BaseMenuScreen {
    public MenuButton leaderboardButton = ActorFactory.add(this, new MenuButton())
            .align(bottomBar, CreateHelper.Align.CENTER, -150, 0).type(MenuButtonType.TOURNAMENT_LEADER_BOARD_SCREEN);
    public VideoAdButton ticketPanel = ActorFactory.add(this, new VideoAdButton())
            .align(bottomBar, CreateHelper.Align.CENTER_BOTTOM, 250, 0).resource(new ResourceValue(ResourceValue.ResourceType.TICKET, 1));

    TournamentPopup raceDialog;
    private ResourceToast resourceNotice;

    /**
     * Field initializers run in textual order before this body, so stageButtons, distanceSelector
     * and tournamentApi are already set here even though they are declared further down.
     */
    public CareerMapScreen2() {
        setBackgroundImage(Region.career_map.map_bg);
        MapLocationPin[] s = stageButtons;
        SimpleClickListener.passActorOnClick(new Callbacks.Callback<MapLocationPin>() {
            @Override
            public void call(MapLocationPin mapLocationPin) {
                openTournament(mapLocationPin);
            }

            // A fresh popup is built on each click and kept in raceDialog so that MapRefreshTask
            // and consumeNotice can update or remove it; its data goes in as alternating key and
            // value arguments.
            private void openTournament(MapLocationPin mapLocationPin) {
                TournamentStage stage = tournamentApi.getStage(distanceSelector.getDistance(), mapLocationPin.getModel().getLevel());
                raceDialog = new TournamentPopup();
                raceDialog.putData("RACE_DISTANCE", distanceSelector.getDistance(), "RACE_LEVEL", mapLocationPin.getModel()
                        .getLevel(), "TOURNAMENT_STAGE", stage);
                screenApi.showPopup(raceDialog);
            }
        }, s);

        distanceSelector.setDistanceCallback(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance distance) {
                refreshStages(distance);
            }
        });
        // Registers this screen for notices from TournamentApi and UpgradeApi, which arrive in
        // consumeNotice.
        NoticeProducer.consumeEventsFor(this, TournamentApi.class, UpgradeApi.class);
    }

    @Override
    public void show() {
        super.show();
        Refreshables.refreshAll(stageButtons);
        // Every pin shows LOCKED until the asynchronous stage load finishes and MapRefreshTask
        // applies the real states.
        for (MapLocationPin mapLocationPin : stageButtons) mapLocationPin.applyState(CareerLocationStage.MapLocationState.LOCKED);
        distanceSelector.refreshRows();
        refreshStages(distanceSelector.getDistance());
        nitroPanel.linkModel(tournamentApi.getWeeklyTimer());
        // Only one toast is queued per show. Having no tickets takes priority, and the nitrous
        // toast appears only when tickets remain and held nitro is below the bike's nitrous bonus,
        // e.g. 2 held against a bonus of 3.
        if (GameApp.getService(PlayerApi.class).getResource(ResourceValue.ResourceType.TICKET) == 0) {
            resourceNotice = new ResourceToast("not enough tickets. Click here to add one.", Region.controls.icon_big_ticket);
            resourceNotice.bindResource(new ResourceValue(ResourceValue.ResourceType.TICKET, 1));
            GameApp.getService(MessagePopupQueue.class).queueMessage(resourceNotice);
        } else {
            GameApp.getService(UpgradeApi.class);
            int nitro = UpgradeApi.getNitrousBonus(GameApp.getService(PlayerApi.class).getPlayerBike());
            if (GameApp.getService(PlayerApi.class).getResource(ResourceValue.ResourceType.NITRO) < nitro) {
                resourceNotice = new ResourceToast("not enough nitrous. Click here to add 5 free nitrous.", Region.controls.icon_big_nitro);
                resourceNotice.bindResource(new ResourceValue(ResourceValue.ResourceType.NITRO, 5));
                GameApp.getService(MessagePopupQueue.class).queueMessage(resourceNotice);
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Hides the last queued toast; the field stays null only until show first queues one.
        if (resourceNotice != null) GameApp.getService(MessagePopupQueue.class).hideMessage(resourceNotice);
    }

    private void refreshStages(Distance distance) {
        infoPanel.show();
        tournamentApi.loadStages(new DistanceCallback(this, distance));
    }

    DistanceRow distanceSelector = ActorFactory.add(this, new DistanceRow())
            .align(menuPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, 10).done();
    MapLocationPin[] stageButtons = ActorFactory.addArray(this, MapLocationPin.class, CareerLocationStage.MapLocation.values()).actors();
    private ModelDetailGroup nitroPanel = ActorFactory.add(this, new ModelDetailGroup())
            .align(bottomBar, CreateHelper.Align.CENTER_LEFT, 15, 0).done();

    /**
     * This field is package-private, like stageButtons, distanceSelector and raceDialog, so the
     * same-package DistanceCallback and MapRefreshTask can reach it.
     */
    TournamentApi tournamentApi = GameApp.getService(TournamentApi.class);

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(PlayerApi.resourcesChanged)) distanceSelector.refreshRows();
        // A level change closes an open race popup instead of updating it.
        if (notice.matchesId(UpgradeApi.LEVEL_CHANGED_NOTICE)) {
            if (raceDialog != null && raceDialog.isVisible()) raceDialog.remove();
        }
    }
}
