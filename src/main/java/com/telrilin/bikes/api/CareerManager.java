/*
 * Tracks career progress: whether each race stage in each map location is locked, unlocked or
 * done, plus the rewards and opponents tied to stages. start registers a persistent store, then
 * either posts a task that asks the server for a newer career data file or runs CareerSyncCallback
 * directly, which builds the career file store and fills locationStages. setStageState keeps each
 * stage's state in step in two places: the state field on loaded CareerStage objects and a store
 * entry keyed by stage id. A race goes through startRace, then onStageWon, which marks the stage
 * done, unlocks what follows and fires the notices declared below.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeProducer;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.storage.Serializers;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocation;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocationState;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.model.career.CareerStage.CareerStageState;
import com.telrilin.bikes.model.race.GameMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CareerManager extends NoticeProducer implements Startable {
    public static final String NOTICE_PREFIX = getNoticePrefix(CareerManager.class);

    public static final String STAGE_STATE_CHANGED = NOTICE_PREFIX + "CAREER_STAGE_STATE_CHANGED"; // CareerStage, CareerStageState
    public static final String STAGES_CHANGED = NOTICE_PREFIX + "CAREER_STAGES_CHANGED"; // no params
    public static final String STAGE_DONE = NOTICE_PREFIX + "CAREER_STAGE_DONE"; // CareerStage
    public static final String STAGE_WON = NOTICE_PREFIX + "CAREER_STAGE_WON"; // CareerStage

    public static final String CAREER_FILE_NAME = "career.bin";
    private static final String VERSION_KEY = "ver";
    private static final String CURRENT_LOCATION_KEY = "current_location";

    /**
     * Holds stage states keyed by stage id, the career data version and the saved current
     * location; it is null until start assigns it.
     */
    public StringKeyStorable store;

    final StorageManager fileSystem = GameApp.getService(StorageManager.class);

    /**
     * Built over career.bin by createCareerFileStore; loadLocationStages and saveLocationStage
     * need it to exist first.
     */
    StringKeyStorable careerFile;
    /**
     * Set by CareerSyncCallback once stages are loaded; countStages returns 0 while it is false.
     */
    boolean loaded;
    /**
     * Indexed by MapLocation ordinal, so at most ten locations fit; entries stay null until
     * loadLocationStages fills them.
     */
    CareerLocationStage[] locationStages = new CareerLocationStage[10];
    /**
     * Set by startRace and read by onStageWon.
     */
    private CareerStage currentStage;

    @Override
    public final void start() {
        // The store must be registered before getVersion reads from it below.
        store = fileSystem.register(new StringKeyStorable("f15.save", "SAVE_FILE_KEY_PLACEHOLDER_F15"));

        // ask the server for a newer career file when registered, otherwise load the local one
        BikesServerApi serverApi = GameApp.getService(BikesServerApi.class);
        String version = getVersion();
        Callbacks.Callback callback = new CareerSyncCallback(this);
        // Without registration the callback runs at once with null, so no download happens and
        // career.bin is read from local storage as it is.
        if (!serverApi.ensureRegistered()) {
            callback.call(null);
        } else {
            // The task receives the stored version and the callback, whose call expects a
            // TBinFileResponse or null.
            GameApp.postToMainThread(new CareerBinFileTask(serverApi, version, callback));
        }
    }

    /**
     * Repeats the sync step of start without registering the store again, so start must have run
     * first.
     */
    private void reload() {
        BikesServerApi serverApi = GameApp.getService(BikesServerApi.class);
        String version = getVersion();
        Callbacks.Callback callback = new CareerSyncCallback(this);
        if (!serverApi.ensureRegistered()) {
            callback.call(null);
        } else {
            GameApp.postToMainThread(new CareerBinFileTask(serverApi, version, callback));
        }
    }

    private String getVersion() {
        // Falls back to a fixed default when no version has been saved yet, such as on a first
        // launch.
        return store.getString(VERSION_KEY, "k_3__HTH0LdRJu1asMA7V7BBVrmcWDjC");
    }

    void saveVersion(String version) {
        store.put(VERSION_KEY, version);
    }

    /**
     * Any old career.bin is deleted, then the stream is written from the start (append false) and
     * closed.
     */
    static void writeCareerFile(InputStream data) {
        FileHandle handler = Gdx.files.local(CAREER_FILE_NAME);
        if (handler.exists()) {
            handler.delete();
        }
        handler.write(data, false);
        IoUtils.closeQuietly(data);
        Log2.info("career info file updated");
    }

    /**
     * The codecs cover the types read from the career file; this must run before
     * loadLocationStages.
     */
    void createCareerFileStore() {
        careerFile = fileSystem.register(new CareerFileStore(this, CAREER_FILE_NAME, "CAREER_FILE_KEY_PLACEHOLDER",
                Serializers.garageItemSerializer, Serializers.careerLocationStageSerializer, Serializers.careerStageSerializer,
                Serializers.resourceValueSerializer, Serializers.colorSerializer, Serializers.upgradeSerializer));
    }

    /**
     * Fills locationStages from the career file, then copies each stage's persisted state, LOCKED
     * when none is saved, onto the stage and onto each non-null branch stage in nextStages.
     */
    void loadLocationStages() {
        for (MapLocation mapLocation : MapLocation.values()) {
            // New York is read under a literal key; other locations use their name field.
            if (mapLocation == MapLocation.NEW_YORK) {
                locationStages[mapLocation.ordinal()] = careerFile.getAs("New York", CareerLocationStage.class);
            } else {
                locationStages[mapLocation.ordinal()] = careerFile.getAs(mapLocation.name, CareerLocationStage.class);
            }
            assert locationStages[mapLocation.ordinal()] != null;
            for (CareerStage stage : locationStages[mapLocation.ordinal()].stages) {
                stage.state = getStageState(stage);
                for (CareerStage pStage : stage.nextStages) {
                    if (pStage != null) pStage.state = getStageState(pStage);
                }
            }
        }
    }

    /**
     * FURLONG at ordinal 2 gives 2*50+400 = 500 credits; QUARTER at ordinal 1 with id 235 gives
     * 25+200+((235/10)%10)*5 = 240 credits; HALF at ordinal 3 gives 3+4 = 7 nitro; any other
     * distance gives NONE 0.
     */
    private static ResourceValue rewardFor(MapLocation mapLocation, CareerStage careerStage) {
        ResourceValue val;
        switch (careerStage.distance) {
            case FURLONG:
                val = new ResourceValue(ResourceValue.ResourceType.CREDITS, mapLocation.ordinal() * 50 + 400);
                break;
            case QUARTER:
                val = new ResourceValue(ResourceValue.ResourceType.CREDITS, mapLocation.ordinal() * 25 + 200 + (careerStage.id / 10) % 10 * 5);
                break;
            case HALF:
                val = new ResourceValue(ResourceValue.ResourceType.NITRO, mapLocation.ordinal() + 4);
                break;
            default:
                val = new ResourceValue(ResourceValue.ResourceType.NONE, 0);
        }
        return val;
    }

    /**
     * Setting the first stage UNLOCKED is what stops getLocationState reporting the location as
     * LOCKED; it also persists the state and fires STAGE_STATE_CHANGED.
     */
    void unlockLocation(MapLocation mapLocation) {
        // unlock the first stage of the location
        setStageState(getLocationStage(mapLocation).stages[0], CareerStageState.UNLOCKED);
        Log2.debug("career location unlocked: " + mapLocation);
    }

    /**
     * The key is the stage id as a decimal string, so a stage with nothing saved reads as LOCKED.
     */
    private CareerStageState getStageState(CareerStage careerStage) {
        return store.getOrDefault(String.valueOf(careerStage.id), CareerStageState.LOCKED);
    }

    /**
     * Keys are the id plus a bonus suffix, so stage 120 reads 120bonus; a missing entry gives NONE
     * 0.
     */
    private ResourceValue getStageBonus(CareerStage careerStage) {
        return store.getOrDefault(String.valueOf(careerStage.id) + "bonus", new ResourceValue(ResourceValue.ResourceType.NONE, 0));
    }

    /**
     * A stage id may appear both as a top-level stage and inside another stage's nextStages, so
     * every in-memory copy in its location is updated before the state is persisted and the notice
     * fired; locationStages must already be loaded.
     */
    private void setStageState(CareerStage careerStage, CareerStageState careerStageState) {
        MapLocation mapLocation = MapLocation.getByStageId(careerStage.id);
        for (CareerStage stage : getLocationStage(mapLocation).stages) {
            if (stage.id == careerStage.id) {
                stage.state = careerStageState;
            }
            for (CareerStage pStage : stage.nextStages) {
                if (pStage != null && pStage.id == careerStage.id) {
                    pStage.state = careerStageState;
                }
            }
        }
        store.put(String.valueOf(careerStage.id), careerStageState);
        Log2.debug("Career stage state changed: %s -> %s", careerStage, careerStageState);
        fireNotice(STAGE_STATE_CHANGED, careerStage, careerStageState);
    }

    public final CareerLocationStage getLocationStage(MapLocation mapLocation) {
        return locationStages[mapLocation.ordinal()];
    }

    /**
     * The opponent is a SHIVER_GT setup, picked from the bike list by BikeNameId ordinal, with all
     * upgrades deactivated.
     */
    public static CareerStage createStage(int id) {
        CareerStage careerStage = new CareerStage(id);

        List<BikeModel> list = GameApp.getService(BikeApi.class).getBikeInfos();
        BikeSetup lightSetup = new BikeSetup(list.get(BikeApi.BikeNameId.SHIVER_GT.ordinal()));
        careerStage.stageLogic = lightSetup;

        UpgradeManager2.getInstance().deactivateAll(careerStage.stageLogic);
        return careerStage;
    }

    /**
     * Across all locations, marks each non-boss stage and its branch stages DONE and each boss
     * stage UNLOCKED, persisting each one and firing one STAGE_STATE_CHANGED per call.
     */
    public final void updateStates() {
        for (MapLocation mapLocation : MapLocation.values()) {
            CareerLocationStage stage = getLocationStage(mapLocation);
            for (CareerStage careerStage : stage.stages) {
                if (!careerStage.isBossStage()) {
                    setStageState(careerStage, CareerStageState.DONE);
                    for (CareerStage pStage : careerStage.nextStages) {
                        if (pStage != null) setStageState(pStage, CareerStageState.DONE);
                    }
                } else {
                    setStageState(careerStage, CareerStageState.UNLOCKED);
                }
            }
        }
    }

    /**
     * Rewards are set before the location is written so the saved copy carries them; boss stages
     * get ordinal*150+1200 credits, so 1500 at ordinal 2, and all other stages use rewardFor.
     */
    public final void saveLocationStage(CareerLocationStage locationStage) {
        // assign rewards
        for (CareerStage stage : locationStage.stages) {
            if (stage.isBossStage()) {
                stage.reward = new ResourceValue(ResourceValue.ResourceType.CREDITS, locationStage.location.ordinal() * 150 + 1200);
            } else {
                stage.reward = rewardFor(locationStage.location, stage);
                for (CareerStage pStage : stage.nextStages) {
                    if (pStage != null) pStage.reward = rewardFor(locationStage.location, pStage);
                }
            }
        }
        careerFile.put(locationStage.location.name, locationStage);
        careerFile.markUpdated();
        fireNotice(STAGES_CHANGED);
    }

    /**
     * Only a first win, checked against the persisted state, marks the stage DONE, unlocks its
     * locked branch stages, then unlocks the stage with an id ten higher or, for a boss, the
     * location at index getLevel() unless this is the last location, and fires STAGE_DONE;
     * STAGE_WON fires on every win.
     */
    public final void onStageWon() {
        Log2.debug("career startedCareerStage won: %s", currentStage);
        CareerStage stage = currentStage;
        if (getStageState(stage) != CareerStageState.DONE) {
            setStageState(stage, CareerStageState.DONE);
            for (CareerStage pStage : stage.nextStages) {
                if (pStage != null) unlockStage(pStage);
            }
            if (!stage.isBossStage()) {
                unlockNextStage(stage);
            }
            if (stage.isBossStage()) {
                // unlock next location
                MapLocation mapLocation = MapLocation.getByStageId(stage.id);
                if (mapLocation != MapLocation.values()[MapLocation.values().length - 1]) {
                    MapLocation nextLocation = MapLocation.values()[mapLocation.getLevel()];
                    unlockLocation(nextLocation);
                }
            }
            fireNotice(STAGE_DONE, stage);
        }
        fireNotice(STAGE_WON, stage);
    }

    /**
     * Finishing stage 120 looks for stage 130 in the same location and unlocks it only if it is
     * LOCKED; with no match nothing changes.
     */
    private void unlockNextStage(CareerStage finished) {
        if (!finished.isBossStage()) {
            CareerLocationStage locationStage = getLocationStage(MapLocation.getByStageId(finished.id));
            for (CareerStage careerStage : locationStage.stages) {
                if (careerStage.id == finished.id + 10) {
                    if (careerStage.state == CareerStageState.LOCKED) {
                        setStageState(careerStage, CareerStageState.UNLOCKED);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only a LOCKED stage changes, so an UNLOCKED or DONE one keeps its state.
     */
    private void unlockStage(CareerStage next) {
        CareerStage stage = next;
        if (stage.state == CareerStageState.LOCKED) {
            setStageState(stage, CareerStageState.UNLOCKED);
        }
    }

    /**
     * A null state counts every top-level stage; branch stages in nextStages are not counted.
     */
    public final int countStages(CareerStageState careerStageState) {
        int count = 0;
        for (MapLocation mapLocation : MapLocation.values()) {
            count += countStages(mapLocation, careerStageState);
        }
        return count;
    }

    public final int countStages(MapLocation mapLocation, CareerStageState careerStageState) {
        int count = 0;
        if (loaded) {
            for (CareerStage stage : locationStages[mapLocation.ordinal()].stages) {
                if (careerStageState == null || careerStageState == stage.state) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sets the stage that onStageWon will act on, then fills race options with the player's bike
     * and the stage's opponent setup, mods, time, colour and name.
     */
    public final void startRace(MapLocation mapLocation, CareerStage career) {
        currentStage = career;

        RacingApi.RaceOptions options = new RacingApi.RaceOptions();

        BikeSetup bikeSetup = GameApp.getService(PlayerApi.class).getPlayerBike();
        options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, bikeSetup);

        options.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, career.stageLogic);

        List<ModAdjustment> bikeMods = new ArrayList<ModAdjustment>();
        UpgradeManager2.getInstance().collectActiveMods(career.stageLogic, bikeMods);

        RaceTimeCalculator calculator = new RaceTimeCalculator();
        // The opponent time depends on the collected mods, so they must be gathered first.
        int time = RaceTimeCalculator.calculateTime(career.stageLogic.model, career.distance.value, bikeMods);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME, time);

        int ccolor = ColorHelper.randomColor();
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_COSTUME_COLOR, ccolor);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, bikeMods);
        options.put(RacingApi.RaceOptionsKeys.OPPONENT_NAME, career.isBossStage() ? mapLocation.bossName : "Opponent");

        GameApp.getService(RaceLoaderApi.class).loadRace(
                career.distance,
                GameMode.CAREER,
                options
        );
    }

    public final CareerStage getCurrentStage() {
        return currentStage;
    }

    public final void saveCurrentLocation() {
        store.put(CURRENT_LOCATION_KEY, getCurrentLocation().ordinal());
    }

    /**
     * Returns the last location before the first LOCKED one: New York unlocked and the next locked
     * gives NEW_YORK, a locked first location also gives NEW_YORK, and with none locked the result
     * is JOHANNESBURG.
     */
    public final MapLocation getCurrentLocation() {
        MapLocation returnVal = MapLocation.NEW_YORK;
        for (MapLocation mapLocation : MapLocation.values()) {
            // the current location is the one before the first locked location
            if (getLocationState(mapLocation) == MapLocationState.LOCKED) {
                return returnVal;
            }
            returnVal = mapLocation;
        }

        return MapLocation.JOHANNESBURG; // All done
    }

    /**
     * Reads persisted states, not stage fields: a DONE last stage gives DONE even if the first is
     * still locked, then a LOCKED first stage gives LOCKED, otherwise UNLOCKED.
     */
    public final MapLocationState getLocationState(MapLocation mapLocation) {
        CareerLocationStage locationStage = getLocationStage(mapLocation);
        return getStageState(locationStage.stages[locationStage.stages.length - 1]) == CareerStageState.DONE
                ? MapLocationState.DONE
                : getStageState(locationStage.stages[0]) == CareerStageState.LOCKED
                ? MapLocationState.LOCKED
                : MapLocationState.UNLOCKED;
    }

    /**
     * The location is stored as an ordinal, with 0 when nothing was saved.
     */
    public final MapLocation loadCurrentLocation() {
        return MapLocation.get(store.getInt(CURRENT_LOCATION_KEY, 0));
    }

    private boolean isLoaded() {
        return loaded;
    }
}
