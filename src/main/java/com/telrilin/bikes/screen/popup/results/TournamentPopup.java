/*
 * Tournament entry popup that shows the race distance and level, a carousel of the player's bikes
 * for that level, and seven tournament stages with the current one selected. Each onHide reads
 * distance, level and stage from popup data and relinks the bike list. The race button spends one
 * ticket and, only if that succeeds, loads a tournament race on the stored distance with the
 * carousel's current bike. The ticket panel refreshes on a half-second timer in act.
 */
package com.telrilin.bikes.screen.popup.results;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.Selectable.Selectables;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.AdWatchButton;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.BikeCarousel;
import com.telrilin.bikes.ui.components.bikes.BikeNameGroup;
import com.telrilin.bikes.ui.components.tournament.TicketResourceView;
import com.telrilin.bikes.ui.components.tournament.TournamentStageItem;
import com.telrilin.bikes.ui.components.raceselection.DistanceItem;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;

import java.util.List;

public final class TournamentPopup extends FramedPopup {
	public static final String KEY_TOURNAMENT_STAGE = "TOURNAMENT_STAGE";
    public static final String KEY_RACE_LEVEL = "RACE_LEVEL";
    public static final String KEY_RACE_DISTANCE = "RACE_DISTANCE";
	/**
	 * Distance, bike and level persist between shows; selectedBike is kept when the new bike list
	 * still contains it.
	 */
	private Distance distance;
    private BikeSetup selectedBike;
    private int level;

    /**
     * The top strip holds the distance tile on its left and the ticket panel on its right; the
     * bottom strip holds the ticket price and the race button.
     */
    private CCell topCell = ActorFactory.create(this, new CCell()).sizeInt(918, 60).color(127).align(background2, CreateHelper.Align.CENTER_TOP, 0, -82).build();
    private TicketResourceView statsPanel = ActorFactory.create(this, new TicketResourceView()).align(topCell, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();

    private BikeCarousel modelList = ActorFactory.create(this, new BikeCarousel()).align(background2, CreateHelper.Align.BOTTOM_LEFT, 20, 173).build();
	private BikeNameGroup bikeInfo = ActorFactory.create(this, new BikeNameGroup()).align(modelList, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 50).build();

	private CCell buttonCell = ActorFactory.create(this, new CCell()).sizeInt(918, 100).color(127).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 30).build();
	private MenuButton raceButton = ActorFactory.create(this, new MenuButton()).align(buttonCell, CreateHelper.Align.CENTER_RIGHT, -10, 0).buildWithType(MenuButtonType.RACE);
	private AdWatchButton ticketPrice = ActorFactory.create(this, new AdWatchButton()).align(buttonCell, CreateHelper.Align.CENTER_LEFT, 20, 0).buildWithResource(new ResourceValue(ResourceValue.ResourceType.TICKET, 1));

	private CCell listCell = ActorFactory.create(this, new CCell()).sizeInt(260, 380).color(127).align(background2, CreateHelper.Align.CENTER_RIGHT, -20, -8).build();
	/**
	 * Stages are listed from SEVEN down to ONE; setStage selects one of them and ticks those below
	 * it.
	 */
	private ViewItemsMenu<TournamentStage, TournamentStageItem> stageMenu = ActorFactory.create(this, new ViewItemsMenu(TournamentStageItem.class)).align(listCell, CreateHelper.Align.CENTER)
            .buildWithItems(new TournamentStage[]{TournamentStage.SEVEN, TournamentStage.SIX, TournamentStage.FIVE,
            TournamentStage.FOUR, TournamentStage.THREE, TournamentStage.TWO, TournamentStage.ONE});
	private DistanceItem distanceView = ActorFactory.create(this, new DistanceItem()).align(topCell, CreateHelper.Align.CENTER_LEFT, 20, 0).build();

    public TournamentPopup() {
		super("", 950, 700);

		stageMenu.setItemsOffset(5);
		// Moving through the carousel updates the name panel to the chosen bike.
		modelList.setOnSelect(new Callbacks.Callback<BikeSetup>() {
			@Override public void call(BikeSetup model) {
				bikeInfo.showBike(model);
			}
		});

        // setup button
        raceButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                PlayerApi playerService = GameApp.getService(PlayerApi.class);
                // Nothing happens when the ticket cannot be spent. The bike is taken from the
                // carousel's current detail, not the cached field, and is stored back for the next
                // show.
                if (playerService.spendResource(raceButton.getResource())) {
                    RacingApi.RaceOptions raceOptions = new RacingApi.RaceOptions();
                    selectedBike = (BikeSetup) modelList.getDetail().getModel();
                    raceOptions.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, selectedBike);
                    GameApp.getService(RaceLoaderApi.class).loadRace(distance, GameMode.TOURNAMENT, raceOptions);
                }
            }
        });
        // The race costs one ticket, the same amount the ticketPrice button displays.
        raceButton.setResource(new ResourceValue(ResourceValue.ResourceType.TICKET, 1));
	}

	@Override
	protected void onHide() {
		super.onHide();
        // Entries under KEY_RACE_DISTANCE, KEY_RACE_LEVEL and KEY_TOURNAMENT_STAGE must be set
        // before this runs; a missing level throws NullPointerException when unboxed.
        distance = (Distance) getData(KEY_RACE_DISTANCE);
        distanceView.setDistance(distance);
        distanceView.setSelected(true);
        distanceView.setTouchable(Touchable.disabled);
		level = (Integer) getData(KEY_RACE_LEVEL);

		// handle UI
		setMessage(String.format("%s %d", LocalizationManager.translate((short) 236), level));

		PlayerApi playerService = GameApp.getService(PlayerApi.class);
		// The list must hold at least one bike, since bikes.get(0) is the fallback when the cached
		// bike is null or not in this level's list.
		List<BikeSetup> bikes = playerService.getBikesByLevel(level);
        modelList.link(bikes);
        if (selectedBike == null || !bikes.contains(selectedBike)) {
            selectedBike = bikes.get(0);
        }
        bikeInfo.showBike(selectedBike);
        modelList.setBike(selectedBike);

		// select stage
		setStage((TournamentStage) getData(KEY_TOURNAMENT_STAGE));
	}
	public void setStage(TournamentStage tournamentStage) {
		// Selects only the item whose model equals the given stage and deselects the rest.
		Selectables.selectByModelExclusive(tournamentStage, stageMenu.getViewItems());
		for (TournamentStageItem item : stageMenu.getViewItems()) {
			// Ticks mark stages below the current one. For example, with a current value of 4,
			// items with values 1 to 3 are ticked and the current item is not.
			item.setTickVisible(item.getModel().getValue() < tournamentStage.getValue());
		}
	}

	public int getLevel() {
		return level;
	}
	private float elapsed;
	@Override
	public void act(float delta) {
		super.act(delta);
		// Refreshes the ticket panel once accumulated time passes 0.5, then resets to 0 and drops
		// the excess. For example, deltas of 0.3 and 0.3 reach 0.6 and trigger one refresh.
		elapsed += delta;
		if (elapsed > 0.5f) {
			statsPanel.refresh();
			elapsed = 0;
		}
	}
}
