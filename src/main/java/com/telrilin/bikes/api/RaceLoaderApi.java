package com.telrilin.bikes.api;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.array.ArrayUtils;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.UpgradeMapper;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocation;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.race.RaceLoadingScreen;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.util.ArrayList;

/**
 * Prepares a race for a game mode and shows RaceLoadingScreen, which polls getLoadState. Modes
 * raced against another player's record fetch that record from the server first; the others are
 * set up at once.
 */
public class RaceLoaderApi extends NoticeConsumerBase {
    private final LoadState loadState = new LoadState();

    public final LoadState getLoadState() {
        return loadState;
    }

    public final void loadRace(Distance distance, GameMode gameMode, RacingApi.RaceOptions options) {
        loadRace(distance, gameMode, options, null);
    }

    /**
     * @param onSuccess runs once the race is set up, before the loading screen moves on
     */
    public final void loadRace(Distance distance, GameMode gameMode, RacingApi.RaceOptions options, Runnable onSuccess) {
        loadState.begin(distance, gameMode, options, onSuccess);
        MapLocation location = gameMode == GameMode.CAREER ? GameApp.getService(CareerManager.class).getCurrentLocation()
                : ArrayUtils.pickRandom(MapLocation.values());
        GameApp.getService(ScreenApi.class).showScreen(RaceLoadingScreen.class, "LOCATION_BG", location);
    }

    /**
     * A bike as the server describes it: the model, its level reached by upgrades, the paint and
     * the rider's costume.
     */
    public static BikeSetup createBikeSetup(TRaceData data) {
        TBike bike = data.getBike();
        BikeSetup setup = new BikeSetup(GameApp.getService(BikeApi.class).findBikeById(bike.getBikeId()));
        TBikeLevel level = (TBikeLevel) bike.getFieldValue(TBike._Fields.BIKE_LEVEL);
        if (level != null && setup.computeLevel() != level.getValue()) {
            UpgradeManager2.getInstance().activateRandom(setup, level.getValue());
        }
        setup.setBaseLevel(bike.getColor());
        setup.setPendingLevel(data.getBikerColour());
        return setup;
    }

    /**
     * The opponent of a server race: bike, mods, recorded actions and start rpm, time and name.
     */
    static void fillOpponent(RacingApi.RaceOptions options, TGetRaceResponseData race) {
        TRaceData data = race.getRace();
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, createBikeSetup(data));
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, UpgradeMapper.fromModInfos(data.getBike().getMods()));
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_ACTIONS, new ArrayList<TRaceAction>(data.getActions()));
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_START_RPM, data.getStartRPM());
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_COSTUME_COLOR, data.getBikerColour());
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, race.getOpponentTime());
        if (race.getOpponent() != null) {
            options.put(RacingApi.RaceOptionsKeys.OPPONENT_NAME, race.getOpponent().getName());
        }
    }

    public enum State {
        IDLE, PREPARE_RACE_DATA, LOADING_RACE_DATA, DONE, FAILED
    }

    /**
     * The race being loaded. prepare runs once, when the loading screen first sees
     * PREPARE_RACE_DATA; the state ends in DONE once the race is set up or FAILED when the server
     * has no race.
     */
    public final class LoadState {
        public State state = State.IDLE;
        private Distance distance;
        private GameMode gameMode;
        private RacingApi.RaceOptions options;
        private Runnable onSuccess;

        final void begin(Distance distance, GameMode gameMode, RacingApi.RaceOptions options, Runnable onSuccess) {
            this.distance = distance;
            this.gameMode = gameMode;
            this.options = options;
            this.onSuccess = onSuccess;
            state = State.PREPARE_RACE_DATA;
        }

        public final void prepare() {
            state = State.LOADING_RACE_DATA;
            Runnable done = new Runnable() {
                @Override
                public void run() {
                    GameApp.getService(RacingApi.class).setupRace(distance, gameMode, options);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                    state = State.DONE;
                }
            };
            Runnable failed = new Runnable() {
                @Override
                public void run() {
                    state = State.FAILED;
                }
            };
            BikesServerApi server = GameApp.getService(BikesServerApi.class);
            BikeSetup bike = options.getOrDefault(RacingApi.RaceOptionsKeys.PLAYER_BIKE, GameApp.getService(PlayerApi.class).getPlayerBike());
            int level = bike.computeLevel();
            switch (gameMode) {
                case FRIENDS:
                    server.getFriendsRace(distance, options.getInt(RacingApi.RaceOptionsKeys.OPPONENT_BIKE_LEVEL, level),
                            options.getOrDefault(RacingApi.RaceOptionsKeys.OPPONENT_ID, (String) null),
                            new RaceLoaderApi$2(RaceLoaderApi.this, options, done, failed));
                    break;
                case BET_AND_RACE:
                    server.getBetAndRaceRace(distance, level, GameApp.getService(BetAndRaceApi.class).getBet(),
                            new RaceLoaderApi$3(RaceLoaderApi.this, options, done, failed));
                    break;
                case TOURNAMENT:
                    server.getTournamentRace(distance, level, new RaceLoaderApi$4(RaceLoaderApi.this, options, done, failed));
                    break;
                case FACE_TO_FACE:
                    server.getFaceToFaceRace(distance, level, new RaceLoaderApi$5(RaceLoaderApi.this, options, done, failed));
                    break;
                case RIDERS_BATTLE:
                    server.getRidersBattleRace(distance, level, new RaceLoaderApi$6(RaceLoaderApi.this, options, done, failed));
                    break;
                case BEST_RACES:
                    server.getBestRacesOverallRace(distance, options.getInt(RacingApi.RaceOptionsKeys.BEST_RACES_LEVEL, level),
                            new BestRaceCallback(options, done, failed));
                    break;
                default:
                    done.run();
                    break;
            }
        }
    }

    /**
     * Handles a best-races record like the other server races; a null response fails.
     */
    static final class BestRaceCallback implements cm.common.util.Callbacks.Callback<TBestRacesGetRaceResponse> {
        private final RacingApi.RaceOptions options;
        private final Runnable onSuccess;
        private final Runnable onFailure;

        BestRaceCallback(RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
            this.options = options;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void call(TBestRacesGetRaceResponse response) {
            if (response != null) {
                fillOpponent(options, response.getResponseData());
                onSuccess.run();
            } else {
                onFailure.run();
            }
        }
    }
}
