/*
 * Loads a race in two steps. loadRace stores the request in the single LoadState and opens the
 * loading screen over a location background. The screen then calls LoadState.prepare, which
 * chooses a server request by game mode. The matching callback copies the server's recorded race
 * into the options as the opponent and runs one shared completion. That completion sets the race
 * up through RacingApi, runs the caller's onSuccess and ends in DONE; a null response ends in
 * FAILED instead. Face-to-face and riders-battle callbacks also change the player's rating or bike
 * before the completion runs.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;

import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.UpgradeMapper;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocation;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.race.FaceToFaceRaceWrapper;
import com.telrilin.bikes.race.TournamentRaceWrapper;
import com.telrilin.bikes.screen.race.RaceLoadingScreen;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.race.TGetRaceResponseData;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares a race for a game mode and shows RaceLoadingScreen, which polls getLoadState. Modes
 * raced against another player's record fetch that record from the server first; the others are
 * set up at once.
 */
public class RaceLoaderApi extends NoticeConsumerBase {
    /**
     * One LoadState serves every loadRace call. Each new call overwrites the distance, mode,
     * options and onSuccess of the one before.
     */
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
        // The state is set to PREPARE_RACE_DATA before the loading screen is shown, so the screen
        // finds a fresh request when it appears.
        loadState.begin(distance, gameMode, options, onSuccess);
        // Career races use the player's current career location. Every other mode picks any
        // MapLocation value at random. The location only chooses the screen's background.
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
        // BIKE_LEVEL is read through getFieldValue and is null when the server sent none. In that
        // case the bike keeps the upgrades its model starts with.
        TBikeLevel level = (TBikeLevel) bike.getFieldValue(TBike._Fields.BIKE_LEVEL);
        // Upgrades are only rolled when the levels differ. For example, a bike that computes level
        // 3 against a server level of 5 gets activateRandom(setup, 5); a bike already at 5 is left
        // alone.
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
        // The actions are copied into a new ArrayList, so the options hold their own list rather
        // than the response's collection.
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_ACTIONS, new ArrayList<TRaceAction>(data.getActions()));
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_START_RPM, data.getStartRPM());
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_COSTUME_COLOR, data.getBikerColour());
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, race.getOpponentTime());
        // With no opponent in the response, OPPONENT_NAME is not written and whatever the options
        // already held under that key stays.
        if (race.getOpponent() != null) {
            options.put(RacingApi.RaceOptionsKeys.OPPONENT_NAME, race.getOpponent().getName());
        }
    }

    /**
     * IDLE holds only until the first begin. DONE and FAILED stay until the next loadRace calls
     * begin again.
     */
    public enum State {
        IDLE, PREPARE_RACE_DATA, LOADING_RACE_DATA, DONE, FAILED
    }

    /**
     * The race being loaded. prepare runs once, when the loading screen first sees
     * PREPARE_RACE_DATA; the state ends in DONE once the race is set up or FAILED when the server
     * has no race.
     */
    public final class LoadState {
        /**
         * Public so the loading screen can poll it. It is written by begin, prepare and the two
         * runnables prepare creates.
         */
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
            // The state leaves PREPARE_RACE_DATA before any request is made. It stays
            // LOADING_RACE_DATA until a callback moves it on.
            state = State.LOADING_RACE_DATA;
            // The runnable reads distance, gameMode and options when it runs, not when prepare
            // ran. A callback that arrives after a later begin therefore sets up the later race.
            // DONE is set last, so the screen only moves on after setupRace and onSuccess have
            // both finished.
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
            // The level sent with each request comes from the PLAYER_BIKE option, falling back to
            // the player's current bike when the option is absent.
            BikeSetup bike = options.getOrDefault(RacingApi.RaceOptionsKeys.PLAYER_BIKE, GameApp.getService(PlayerApi.class).getPlayerBike());
            int level = bike.computeLevel();
            switch (gameMode) {
                case FRIENDS:
                    // For friends races, OPPONENT_BIKE_LEVEL overrides the player's level when
                    // set. The opponent id is null when no OPPONENT_ID is given.
                    server.getFriendsRace(distance, options.getInt(RacingApi.RaceOptionsKeys.OPPONENT_BIKE_LEVEL, level),
                            options.getOrDefault(RacingApi.RaceOptionsKeys.OPPONENT_ID, (String) null),
                            new FriendsRaceCallback(RaceLoaderApi.this, options, done, failed));
                    break;
                case BET_AND_RACE:
                    // The request carries the bet currently held by BetAndRaceApi.
                    server.getBetAndRaceRace(distance, level, GameApp.getService(BetAndRaceApi.class).getBet(),
                            new BetAndRaceCallback(RaceLoaderApi.this, options, done, failed));
                    break;
                case TOURNAMENT:
                    server.getTournamentRace(distance, level, new TournamentRaceCallback(RaceLoaderApi.this, options, done, failed));
                    break;
                case FACE_TO_FACE:
                    server.getFaceToFaceRace(distance, level, new FaceToFaceRaceCallback(RaceLoaderApi.this, options, done, failed));
                    break;
                case RIDERS_BATTLE:
                    server.getRidersBattleRace(distance, level, new RidersBattleRaceCallback(RaceLoaderApi.this, options, done, failed));
                    break;
                case BEST_RACES:
                    // BEST_RACES_LEVEL overrides the player's level when set. This callback is the
                    // only one built without the api.
                    server.getBestRacesOverallRace(distance, options.getInt(RacingApi.RaceOptionsKeys.BEST_RACES_LEVEL, level),
                            new BestRaceCallback(options, done, failed));
                    break;
                // Modes without a server race run the completion inside prepare. The state is
                // already DONE when prepare returns.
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
            // A null response leaves the options untouched and sets FAILED through onFailure.
            if (response != null) {
                fillOpponent(options, response.getResponseData());
                onSuccess.run();
            } else {
                onFailure.run();
            }
        }
    }

    static final class FriendsRaceCallback implements Callbacks.Callback<TFriendsGetRaceResponse> {
        final RaceLoaderApi api;
        final RacingApi.RaceOptions options;
        final Runnable onSuccess;
        final Runnable onFailure;

        FriendsRaceCallback(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
            this.api = api;
            this.options = options;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void call(TFriendsGetRaceResponse object) {
            handleResponse(object);
        }

        private void handleResponse(TFriendsGetRaceResponse response) {

            if (response != null) {
                RaceLoaderApi.fillOpponent(options, response.getRaceResponse());
                onSuccess.run();
            } else {
                onFailure.run();
            }

        }
    }

    static final class BetAndRaceCallback implements Callbacks.Callback<TBetAndRaceGetRaceResponse> {
        final RaceLoaderApi api;
        final RacingApi.RaceOptions options;
        final Runnable onSuccess;
        final Runnable onFailure;

        BetAndRaceCallback(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
            this.api = api;
            this.options = options;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void call(TBetAndRaceGetRaceResponse object) {
            handleResponse(object);
        }

        private void handleResponse(TBetAndRaceGetRaceResponse response) {

            if (response != null) {
                RaceLoaderApi.fillOpponent(options, response.getResponseData());
                // Resources are synced after the opponent is filled and before the race is set up.
                GameApp.getService(BikesServerApi.class).syncResources();
                onSuccess.run();
            } else {
                onFailure.run();
            }

        }
    }

    static final class TournamentRaceCallback implements Callbacks.Callback<TournamentRaceWrapper> {
        final RaceLoaderApi api;
        final RacingApi.RaceOptions options;
        final Runnable onSuccess;
        final Runnable onFailure;

        TournamentRaceCallback(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
            this.api = api;
            this.options = options;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void call(TournamentRaceWrapper object) {
            handleResponse(object);
        }

        private void handleResponse(TournamentRaceWrapper wrapper) {

            if (wrapper != null) {
                RaceLoaderApi.fillOpponent(options, wrapper.getRaceData());
                onSuccess.run();
            } else {
                onFailure.run();
            }

        }
    }

    static final class FaceToFaceRaceCallback implements Callbacks.Callback<FaceToFaceRaceWrapper> {
        final RaceLoaderApi api;
        final RacingApi.RaceOptions options;
        final Runnable onSuccess;
        final Runnable onFailure;

        FaceToFaceRaceCallback(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
            this.api = api;
            this.options = options;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void call(FaceToFaceRaceWrapper object) {
            handleResponse(object);
        }

        private void handleResponse(FaceToFaceRaceWrapper wrapper) {

            if (wrapper != null) {
                RaceLoaderApi.fillOpponent(options, wrapper.getRaceData());
                // PLAYER_BIKE is read after fillOpponent has run. Without a bike, the rating is left as
                // it is, but onSuccess still runs.
                BikeSetup bike = ((BikeSetup)options.getAs(RacingApi.RaceOptionsKeys.PLAYER_BIKE, null));
                if(bike != null) {
                    int level = bike.computeLevel();
                    // The distance comes from the server's race data, not from the distance the
                    // load was started with.
                    Distance distance = Distance.findByTDistance(wrapper.getRaceData().getRace().getDistance());
                    int raceNumber = wrapper.getRaceNumber();
                    // The old rating is read here, before the next line overwrites it. For
                    // example, a rating of 1200 with race number 1150 gives setStage(50). The race
                    // number is then stored as the new rating for that distance and level.
                    GameApp.getService(PlayerApi.class).setStage(GameApp.getService(PlayerApi.class).getEloRating(distance, level) - raceNumber);
                    GameApp.getService(PlayerApi.class).setEloRating(distance, level, raceNumber);
                }

                onSuccess.run();
            } else {
                onFailure.run();
            }

        }
    }

    static final class RidersBattleRaceCallback implements Callbacks.Callback<TRidersBattleGetRaceResponse> {
        final RaceLoaderApi api;
        final RacingApi.RaceOptions options;
        final Runnable onSuccess;
        final Runnable onFailure;

        RidersBattleRaceCallback(RaceLoaderApi api, RacingApi.RaceOptions options, Runnable onSuccess, Runnable onFailure) {
            this.api = api;
            this.options = options;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void call(TRidersBattleGetRaceResponse object) {
            handleResponse(object);
        }

        private void handleResponse(TRidersBattleGetRaceResponse response) {

            if (response != null) {
                RaceLoaderApi.fillOpponent(options, response.getResponseData());
                UpgradeMapper.getInstance();
                // The player's mods and bike are built from the same server race as the
                // opponent's. Each createBikeSetup call makes a new BikeSetup, so the player's
                // bike and the opponent's are separate objects.
                List<ModAdjustment> mods = UpgradeMapper.fromModInfos(response.getResponseData().getRace().getBike().getMods());
                BikeSetup bike = RaceLoaderApi.createBikeSetup(response.getResponseData().getRace());
                // Only the pending level comes from the player's own bike, not from the
                // PLAYER_BIKE option.
                bike.setPendingLevel(GameApp.getService(PlayerApi.class).getPlayerBike().getPendingLevel());
                // These replace the player's entries before onSuccess runs the completion, so
                // setupRace races the server bike. The level sent in the request still came from
                // the player's earlier bike.
                options.put(RacingApi.RaceOptionsKeys.PLAYER_MODS, mods);
                options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, bike);
                onSuccess.run();
            } else {
                onFailure.run();
            }

        }
    }
}
