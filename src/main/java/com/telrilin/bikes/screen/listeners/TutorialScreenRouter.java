/*
 * Screen-route hook that drives the first tutorial stage. It does nothing once TutorialApi reports
 * enabled, and it calls enable() itself after the tutorial race result, so later routes return at
 * once. In STAGE_1, a route to the garage builds a scripted quarter-mile race: a player bike with
 * nitrous and engine upgrades against a fixed opponent whose time is computed in advance. A route
 * to the simple result screen is redirected to the garage instead, with an info popup queued
 * there.
 */
package com.telrilin.bikes.screen.listeners;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.screen.ScreenRoute;
import cm.common.gdx.ColorHelper;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.AnalyticsTracker;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PopupManager;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.TutorialApi;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.popup.InfoPopup;
import com.telrilin.bikes.screen.race.RaceResultSimpleScreen;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceActionType;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.util.ArrayList;

public class TutorialScreenRouter extends ScreenRoute {
    private TutorialApi tutorialApi = GameApp.getService(TutorialApi.class);

    @Override
    public final void onRoute(ScreenApi api, ScreenApi.ScreenContext context) {
        // Every route passes through here, so this check is what stops the tutorial logic from
        // running again once it has finished.
        if (tutorialApi.isEnabled()) {
            return;
        }

        TutorialApi.TutorialStage stage = tutorialApi.getCurrentStage();
        // Only STAGE_1 has a case; routes in any other stage fall through the switch untouched.
        switch (stage) {
            case STAGE_1:
                // Tracked before the target check, so the event is sent on every route while in
                // STAGE_1, not only when the race starts.
                GameApp.getService(AnalyticsTracker.class).trackEvent("First_Tutorial");
                if (context.nextScreenType == GarageScreen.class) {
                    // start tutorial race

                    // create bike setup
                    BikeApi bikeApi = GameApp.getService(BikeApi.class);
                    BikeModel model = bikeApi.findBikeById(BikeApi.BikeNameId.CASTIGLIONI.id);
                    BikeSetup bike = new BikeSetup(model);

                    // fill bike
                    UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
                    UpgradeManager2 upgradeManager = UpgradeManager2.getInstance();
                    // Each leaf upgrade is unlocked and then has its parents activated, first for
                    // nitrous and then for engine, so the player's bike carries both before the
                    // race.
                    Upgrade upgrade = UpgradeApi.getLeafUpgrade(bike, UpgradeType.NITROUS);
                    upgradeManager.unlock(bike, upgrade);
                    upgradeManager.activateParents(bike, upgrade);

                    upgrade = UpgradeApi.getLeafUpgrade(bike, UpgradeType.ENGINE);
                    upgradeManager.unlock(bike, upgrade);
                    upgradeManager.activateParents(bike, upgrade);

                    // race options
                    RacingApi.RaceOptions options = new RacingApi.RaceOptions();

                    // The options map collects every race input under RaceOptionsKeys and is
                    // handed whole to loadRace at the end.
                    options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, bike);

                    // create opponent
                    BikeModel opponentModel = bikeApi.findBikeById(BikeApi.BikeNameId.BUSA.id);
                    BikeSetup opponentBike = new BikeSetup(opponentModel);

                    upgradeApi = GameApp.getService(UpgradeApi.class);
                    UpgradeApi.getLeafUpgrade(opponentBike, UpgradeType.EXHAUST);

                    // Base level holds the paint colour (BikeSetup takes it from the layout's
                    // color), so the opponent gets a random colour; its level and time don't read it.
                    opponentBike.setBaseLevel(ColorHelper.randomColor());

                    // Active mods and base bike mods go into one list, which is used both in the
                    // race options and in the time calculation so the two agree.
                    ArrayList<ModAdjustment> opponentMods = new ArrayList<>();
                    upgradeManager.collectActiveMods(opponentBike, opponentMods);
                    upgradeManager = UpgradeManager2.getInstance();
                    upgradeManager.collectBikeMods(opponentBike, opponentMods);

                    ArrayList<TRaceAction> opponentActions = new ArrayList<>();
                    // Two shift-ups at 3000 and 3010; this same action list is stored in the
                    // options and fed to the calculator, so the computed time follows the scripted
                    // run.
                    int time = 3000;
                    opponentActions.add(new TRaceAction(TRaceActionType.SHIFT_UP, time));
                    time += 10;
                    opponentActions.add(new TRaceAction(TRaceActionType.SHIFT_UP, time));

                    options.put(RacingApi.RaceOptionsKeys.OPPONENT_ACTIONS, (Object) opponentActions);
                    options.put(RacingApi.RaceOptionsKeys.OPPONENT_START_RPM, 6000); // rpm on green light
                    options.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, (Object) opponentMods);
                    options.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, opponentBike);
                    options.put(RacingApi.RaceOptionsKeys.OPPONENT_COSTUME_COLOR, ColorHelper.randomColor());

                    // calculate the opponent's race time
                    TRaceData calculatorData = new TRaceData(new TBike((short) opponentBike.model.id, null, TBikeLevel.findByValue(opponentBike.computeLevel())),
                            Distance.QUARTER.tDistance, opponentActions);
                    RaceTimeCalculator timeCalculator = new RaceTimeCalculator();
                    int computedTime = timeCalculator.calculateRaceTime(opponentBike.model, calculatorData, opponentMods);
                    options.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, computedTime);
                    // The race is loaded from the route hook with TUTORIAL_RACE mode, using the
                    // prebuilt options instead of any player setup.
                    GameApp.getService(RaceLoaderApi.class).loadRace(Distance.QUARTER, GameMode.TUTORIAL_RACE, options);
                } else if (context.nextScreenType == RaceResultSimpleScreen.class) {
                    // Rewriting nextScreenType sends this route to the garage instead of the
                    // result screen.
                    context.nextScreenType = GarageScreen.class;
                    GameApp.getService(TutorialApi.class).enable();
                    // Asked to show the InfoPopup when the garage screen is on display, which is
                    // the screen this route now leads to.
                    GameApp.getService(PopupManager.class).showPopupInScreen(InfoPopup.class, GarageScreen.class);
                }
                break;
        }
    }

    private static void startTutorialRace(BikeSetup bike) {
        // race options
        RacingApi.RaceOptions options = new RacingApi.RaceOptions();

        options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, bike);

        // create opponent
        BikeModel opponentModel = GameApp.getService(BikeApi.class).findBikeById(BikeApi.BikeNameId.BUSA.id);
        BikeSetup opponentBike = new BikeSetup(opponentModel);

        UpgradeApi upgradeApi = GameApp.getService(UpgradeApi.class);
        UpgradeManager2 upgradeManager = UpgradeManager2.getInstance();
        UpgradeApi.getLeafUpgrade(opponentBike, UpgradeType.EXHAUST);

        opponentBike.setBaseLevel(ColorHelper.randomColor());

        ArrayList<ModAdjustment> opponentMods = new ArrayList<>();
        upgradeManager.collectActiveMods(opponentBike, opponentMods);
        upgradeManager = UpgradeManager2.getInstance();
        upgradeManager.collectBikeMods(opponentBike, opponentMods);

        ArrayList<TRaceAction> opponentActions = new ArrayList<>();
        int time = 3000;
        opponentActions.add(new TRaceAction(TRaceActionType.SHIFT_UP, time));
        time += 10;
        opponentActions.add(new TRaceAction(TRaceActionType.SHIFT_UP, time));

        options.put(RacingApi.RaceOptionsKeys.OPPONENT_ACTIONS, (Object) opponentActions);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_START_RPM, 6000); // rpm on green light
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, (Object) opponentMods);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, opponentBike);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_COSTUME_COLOR, ColorHelper.randomColor());

        // calculate the opponent's race time
        TRaceData calculatorData = new TRaceData(new TBike((short) opponentBike.model.id, null, TBikeLevel.findByValue(opponentBike.computeLevel())),
                Distance.QUARTER.tDistance, opponentActions);
        RaceTimeCalculator timeCalculator = new RaceTimeCalculator();
        int computedTime = timeCalculator.calculateRaceTime(opponentBike.model, calculatorData, opponentMods);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, computedTime);
        GameApp.getService(RaceLoaderApi.class).loadRace(Distance.QUARTER, GameMode.TUTORIAL_RACE, options);
    }
}
