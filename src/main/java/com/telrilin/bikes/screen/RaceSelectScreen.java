/*
 * Lets the player pick a game mode and then starts it. Clicking a tile in RaceModeMenu passes its
 * GameMode to a callback that links it into GameModeContainer, and the container calls this
 * screen's call() with the mode to launch. call() reads the distance from that mode's view, then
 * either unloads the mode's own screen or builds RacingApi.RaceOptions and hands them to
 * RaceLoaderApi. For a quick race it picks an opponent for the player's level and activates
 * upgrades until a randomized time check passes. Tournament, race-limit and resource notices
 * refresh the container.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks.Callback;
import cm.common.util.MathUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.BetAndRaceApi;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.api.RaceLimitApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.ui.components.raceselection.GameModeContainer;
import com.telrilin.bikes.ui.components.raceselection.RaceModeMenu;

import java.util.ArrayList;

public class RaceSelectScreen extends BaseMenuScreen implements Callback {
	private RaceModeMenu modeMenu = ActorFactory.actor(this, new RaceModeMenu()).done();
	private GameModeContainer modeContainer = ActorFactory.actor(this, new GameModeContainer())
	  .align(CreateHelper.Align.BOTTOM_RIGHT, -400, 0).done();

	public RaceSelectScreen() {
		setBackgroundImage(Region.race_selection_bg.mods_bg);
		// The base screen's bottom bar is hidden on this screen.
		ActorHelper.setVisible(false, bottomBar);

		// register listener
		Callback callbackListener = new Callback() {
			@Override
			public final void call(Object modeValue) {
                GameMode mode = (GameMode) modeValue;
                modeContainer.link(mode);
            }
			
            private void selectMode(GameMode mode) {
	            modeContainer.link(mode);
            }
		};

		// link the picked mode tile to the mode container
		SimpleClickListener.passModelOnClick(callbackListener, modeMenu.getModeTiles());
		modeContainer.setCallback(this);

		// select initial game mode
		final GameMode initialMode = GameMode.CAREER;
		modeMenu.setMode(initialMode);
		modeContainer.link(initialMode);

		NoticeConsumerBase.consumeEventsFor(this, TournamentApi.class, RaceLimitApi.class);
	}

	@Override
	public void call(final Object modeValue) {
		GameMode mode = (GameMode) modeValue;
		Distance dist = modeContainer.getView(mode).getDistance();
		Log2.debug("Selected mode: %s; Dist: %s", mode, dist);
		
		switch (mode) {
			case CAREER:
			case TOURNAMENT:
			case BEST_RACES:
			case FRIENDS:
			case TUTORIAL_RACE:
				// Modes with their own screen hand off to screenApi.unloadScreen with the mode's
				// screen field instead of loading a race here.
				screenApi.unloadScreen(mode.screen);
				break;
			case QUICK_RACE: {
				RacingApi.RaceOptions ro = new RacingApi.RaceOptions();

				BikeSetup playerBike = GameApp.getService(PlayerApi.class).getPlayerBike();
				new RaceTimeCalculator();
				// The player's time over dist.value is the reference the opponent is tuned
				// against.
				int playerTime = RaceTimeCalculator.calculateBikeTime(playerBike, dist.value);

				ro.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, playerBike);
				BikeSetup opponent = GameApp.getService(BikeApi.class).pickEntryForLevel(playerBike.computeLevel());
				// The assert only checks when JVM assertions are enabled.
				assert opponent != null : "opponent null";
				// The opponent starts with all upgrades off and is then upgraded step by step.
				UpgradeManager2.getInstance().deactivateAll(opponent);
				// For each upgrade slot, higher levels are activated with their parents one at a
				// time; the inner loop stops once playerTime + 200 plus a random offset in
				// -500..500 exceeds the opponent's time. Example: player 10000, offset -300 gives
				// 9900, so an opponent time of 9800 stops that slot. Only the inner loop breaks;
				// the next slot is still processed.
				for (Upgrade upgrade : opponent.upgrades) {
					for(Upgrade upgrade2 : GameApp.getService(UpgradeApi.class).listUpgrades(upgrade.info)) {
						if(!upgrade2.isFirstLevel()) {
							UpgradeManager2.getInstance().activateParents(opponent, upgrade2);	
						}
						int opponetTime = RaceTimeCalculator.calculateBikeTime(opponent, dist.value);
						if (playerTime + 200 + MathUtils.randomInt(-500, 500) > opponetTime)	break;
					}
				}
				// Active upgrade mods and the bike's own mods go into one list sent with the race
				// options.
				ArrayList<ModAdjustment> opponentMods = new ArrayList<ModAdjustment>();
				UpgradeManager2.getInstance().collectActiveMods(opponent, opponentMods);
				UpgradeManager2.getInstance();
				UpgradeManager2.collectBikeMods(opponent, opponentMods);

				ro.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, (Object) opponentMods);
				ro.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, opponent);
				// The opponent time is computed again after the loop, so it reflects every upgrade
				// activated.
				int opponetTime = RaceTimeCalculator.calculateBikeTime(opponent, dist.value);
				ro.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, opponetTime);

				// launch
				GameApp.getService(RaceLoaderApi.class).loadRace(dist, mode, ro);
			} 
			break;
			case FACE_TO_FACE: {
				// Face-to-face sends only the player's bike; riders battle below sends empty
				// options.
				RacingApi.RaceOptions ro = new RacingApi.RaceOptions();
				ro.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, GameApp.getService(PlayerApi.class).getPlayerBike());
				// launch
				GameApp.getService(RaceLoaderApi.class).loadRace(dist, mode, ro);
			} 
			break;
			case RIDERS_BATTLE: {
				RacingApi.RaceOptions ro = new RacingApi.RaceOptions();
				// launch
				GameApp.getService(RaceLoaderApi.class).loadRace(dist, mode, ro);
			} 
			break;
			case BET_AND_RACE:
				// Bet-and-race is started by its own service with just the distance.
				GameApp.getService(BetAndRaceApi.class).startRace(dist);
				break;
			default: 
				break;
		}
	}

	@Override
	public final void show() {
		// Both views refresh on every show, so counts and tickets changed elsewhere are current.
		super.show();
		modeContainer.refresh();
		modeMenu.refresh();
	}

	@Override
	public void consumeNotice(final Notice notice) {
		super.consumeNotice(notice);
		// A bike change, a resource change, a race-count change or a restore-ticket change all
		// refresh the container only; the mode menu is left as is.
		if (notice.matchesId(PlayerApi.playerBikeChanged)) {
			modeContainer.refresh();
		} else if (notice.matchesAnyId(PlayerApi.resourcesChanged, RaceLimitApi.RACE_COUNT_CHANGED_NOTICE, TournamentApi.RESTORE_TICKET_CHANGED_NOTICE)) {
			if (modeContainer != null) {
				modeContainer.refresh();
			}
		}
	}
	
	/**
	 * Highlights the mode in the menu and links it into the container together.
	 */
	private void selectMode(GameMode mode) {
		modeMenu.setMode(mode);
		modeContainer.link(mode);
	}
	
	/**
	 * Runs the same mode dispatch as call for a mode given directly, including the quick-race
	 * opponent tuning.
	 */
	private void launchMode(GameMode mode) {
		Distance dist = modeContainer.getView(mode).getDistance();
		Log2.debug("Selected mode: %s; Dist: %s", mode, dist);
		
		switch (mode) {
			case CAREER:
			case TOURNAMENT:
			case BEST_RACES:
			case FRIENDS:
			case TUTORIAL_RACE:
				screenApi.unloadScreen(mode.screen);
				break;
			case QUICK_RACE: {
				RacingApi.RaceOptions ro = new RacingApi.RaceOptions();

				BikeSetup playerBike = GameApp.getService(PlayerApi.class).getPlayerBike();
				new RaceTimeCalculator();
				int playerTime = RaceTimeCalculator.calculateBikeTime(playerBike, dist.value);

				ro.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, playerBike);
				BikeSetup opponent = GameApp.getService(BikeApi.class).pickEntryForLevel(playerBike.computeLevel());
				assert opponent != null : "opponent null";
				UpgradeManager2.getInstance().deactivateAll(opponent);
				for (Upgrade upgrade : opponent.upgrades) {
					for(Upgrade upgrade2 : GameApp.getService(UpgradeApi.class).listUpgrades(upgrade.info)) {
						if(!upgrade2.isFirstLevel()) {
							UpgradeManager2.getInstance().activateParents(opponent, upgrade2);	
						}
						int opponetTime = RaceTimeCalculator.calculateBikeTime(opponent, dist.value);
						if (playerTime + 200 + MathUtils.randomInt(-500, 500) > opponetTime)	break;
					}
				}
				ArrayList<ModAdjustment> opponentMods = new ArrayList<ModAdjustment>();
				UpgradeManager2.getInstance().collectActiveMods(opponent, opponentMods);
				UpgradeManager2.getInstance();
				UpgradeManager2.collectBikeMods(opponent, opponentMods);

				ro.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, (Object) opponentMods);
				ro.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, opponent);
				int opponetTime = RaceTimeCalculator.calculateBikeTime(opponent, dist.value);
				ro.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, opponetTime);

				// launch
				GameApp.getService(RaceLoaderApi.class).loadRace(dist, mode, ro);
			} 
			break;
			case FACE_TO_FACE: {
				RacingApi.RaceOptions ro = new RacingApi.RaceOptions();
				ro.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, GameApp.getService(PlayerApi.class).getPlayerBike());
				// launch
				GameApp.getService(RaceLoaderApi.class).loadRace(dist, mode, ro);
			} 
			break;
			case RIDERS_BATTLE: {
				RacingApi.RaceOptions ro = new RacingApi.RaceOptions();
				// launch
				GameApp.getService(RaceLoaderApi.class).loadRace(dist, mode, ro);
			} 
			break;
			case BET_AND_RACE:
				GameApp.getService(BetAndRaceApi.class).startRace(dist);
				break;
			default: 
				break;
		}
	}
}
