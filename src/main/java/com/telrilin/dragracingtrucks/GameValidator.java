/*
 * Replays a recorded drag race on a freshly loaded Truck and accepts it only when the simulation
 * finishes in exactly the reported time. The stored race names the truck, its upgrades and the
 * recorded RaceActions; it arrives either as bytes or as an already-parsed BaseGameStorable. The
 * truck is built from the matching TruckInfo and its setup is range-checked. Only then is it
 * stepped in fixed ticks to the race distance. Every failed check throws the ValidateException
 * held by an Error constant, so the reason travels in the constant; otherwise the boolean methods
 * return true. Error also maps byte codes from a server to constants.
 */
package com.telrilin.dragracingtrucks;

import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.api.components.RaceActionBuffer;
import com.telrilin.dragracingtrucks.game.DefaultUpgradeEffect;
import com.telrilin.dragracingtrucks.game.FrameListener;
import com.telrilin.dragracingtrucks.game.RaceTruck;
import com.telrilin.dragracingtrucks.game.Truck;
import com.telrilin.dragracingtrucks.game.TruckConstants;
import com.telrilin.dragracingtrucks.game.upgrade.UpgradeManager;
import lorvario.util.array.ArrayUtils2;

import java.util.ArrayList;
import java.util.List;

public final class GameValidator {
    /**
     * Shared by every replay; each run wraps it in a new RaceActionProcessor.
     */
    private static final RaceEventListener raceRules = new DefaultUpgradeEffect();

    /**
     * Delegates to validateStoredBytes with the list argument moved first. trucks must hold a
     * TruckInfo at the stored truck id, and a truckLevel of -1 skips the level check.
     */
    private static boolean validateBytes(byte[] storedBytes, int score, int truckLevel, int dist, List<TruckInfo> trucks, FrameListener frameListener) throws ValidateException {
        return validateStoredBytes(trucks, storedBytes, score, truckLevel, dist, frameListener);
    }

    /**
     * The order of steps matters. Ranges can be read only after load and applyTo, and the replay
     * runs only after every check passes, so a bad setup never reaches the simulation.
     */
    private static boolean validateStoredBytes(List<TruckInfo> trucks, byte[] storedBytes, int score, int truckLevel, int dist, FrameListener frameListener) throws ValidateException {
        BaseGameStorable gameObj = null;
        try {
            gameObj = new BaseGameStorable(storedBytes);

        } catch (Exception ioe) {//throw exception
            // Any parse failure, not just an IO one, becomes READ_DATA_EXCEPTION, and
            // throwException always throws, so nothing below runs with a null gameObj.
            ioe.printStackTrace();
            Error.READ_DATA_EXCEPTION.throwException();
            return false;
        }

        int truckId = gameObj.getTruckId();
        // Ids 25 and 26 are refused outright. The id must also index into trucks, because it is
        // passed straight to trucks.get.
        Error.TRUCK_INDEX_INVALID.assertThrow(!ArrayUtils2.contains(truckId, new int[]{25, 26}));
        Error.TRUCK_INDEX_INVALID.assertThrow(ArrayUtils2.isValidIndex(trucks, truckId));
        Truck truck = new Truck();
        // A null frameListener leaves the truck without a move listener.
        if (frameListener != null) {
            truck.setMoveListener(frameListener);
        }
        TruckInfo truckInfo = trucks.get(truckId);
        truck.load(truckInfo);
        // applyTo lays the stored state over the base values from load, so the getters read below
        // reflect the stored setup.
        gameObj.applyTo(truck);
        UpgradeManager UpgradeManager = truck.getUpgradeManager();
        int[] validUpgrades = gameObj.getActiveUpgrades();
        // Each stored upgrade id must be known to the truck's UpgradeManager; an empty array
        // passes.
        for (int upgradeId : validUpgrades) {
            Error.UPGRADE_NOT_FOUND.assertThrow(UpgradeManager.findById(upgradeId) != null);
        }
        if (truckLevel != -1) {
            // Caller levels count from 0 and the truck's count from 1, so a truck at level 3 needs
            // truckLevel 2.
            Error.INVALID_TRUCK_LEVEL.assertThrow(truckLevel == truck.getTruckLevel() - 1);// from 1 to 0
        }
        RaceActionBuffer raceData = gameObj.buildRaceData();
        // Only the three listed distances are accepted; any other value, such as 1000, fails
        // before the replay.
        Error.INVALID_DISTANCE.assertThrow(dist == 400 || dist == 800 || dist == 1600);
        Error.NO_RACE_DATA.assertThrow(raceData != null);

        float[] gearRatios = truck.getGearRatios();
        // Starting from Float.MAX_VALUE lets the first gear pass the order check, so only its
        // limits apply to it. Later ratios may repeat but never rise: 3.2, 2.0, 2.0 passes, while
        // 3.2, 3.5 fails TRANSMISSION_ORDER.
        float prevRatio = Float.MAX_VALUE;
        for (float gearRatio : gearRatios) {
            Error.TRANSMISSION_MIN.assertThrow(gearRatio >= TruckConstants.PhysicsLimit.TRANSMISSON.min);
            Error.TRANSMISSION_MAX.assertThrow(gearRatio <= TruckConstants.PhysicsLimit.TRANSMISSON.max);
            Error.TRANSMISSION_ORDER.assertThrow(prevRatio >= gearRatio);
            prevRatio = gearRatio;
        }
        float finalDriveRatio = truck.getFinalDrive();
        Error.FINAL_DRIVE_MIN.assertThrow(finalDriveRatio >= TruckConstants.PhysicsLimit.FINAL_DRIVE.min);
        Error.FINAL_DRIVE_MAX.assertThrow(finalDriveRatio <= TruckConstants.PhysicsLimit.FINAL_DRIVE.max);
        float nitroRatio = truck.getPowerScale();
        Error.NITRO_COEFF_MIN.assertThrow(nitroRatio >= TruckConstants.PhysicsLimit.NITRO_COEFF.min);
        Error.NITRO_COEFF_MAX.assertThrow(nitroRatio <= TruckConstants.PhysicsLimit.NITRO_COEFF.max);
        ArrayList<RaceAction> raceActions = raceData.getActions();
        // The recording may hold at most one nitro action; two or more fail NITRO_USED_TWISE.
        int nitroItems = ArrayUtils2.countMatches(raceActions, RaceAction.RaceActionsTypes.ACTION_TYPE_NITRO, RaceAction.TYPE_MATCHER);
        Error.NITRO_USED_TWISE.assertThrow(nitroItems == 0 || nitroItems == 1);

        //run, validate race
        truck.startRace(false);
        truck.setNeutral(false);
        truck.setSpeed(raceData.getPosition());
        // The replay works on a copy, so whatever processActions does to its list leaves the one
        // in raceData unchanged.
        ArrayList<RaceAction> buffer = new ArrayList<RaceAction>(raceActions);
        RaceActionProcessor actionProcessor = new RaceActionProcessor(raceRules);
        // Each pass hands the buffer to processActions, then advances the physics by one
        // TICK_MILLIS tick. The run ends on the first tick at which distance reaches dist.
        while (truck.getDistance() < dist) {
            actionProcessor.processActions(truck, buffer);
            truck.stepSimulation(RaceTruck.TICK_MILLIS, dist);
        }
        truck.updateCoasting();
        // The elapsed time must equal score exactly; a result off by a single unit fails with
        // TRUCK_INCORRECT_TIME.
        int endTime = truck.getElapsedTime();
        Error.TRUCK_INCORRECT_TIME.assertThrow(endTime == score);
        return true;
    }

    /**
     * Does the same replay as validateStoredBytes for an already-parsed storable, plus an optional
     * whitelist. A non-null validTruckIndexes must contain the truck id; null skips that check.
     */
    private static boolean validateStorable(List<TruckInfo> trucks, BaseGameStorable gameObj, int score, int truckLevel, int dist, int[] validTruckIndexes, FrameListener frameListener) throws ValidateException {
        int truckId = gameObj.getTruckId();
        //validate truckIndex and level
        if (validTruckIndexes != null) {
            Error.TRUCK_INDEX_INVALID.assertThrow(ArrayUtils2.contains(truckId, validTruckIndexes));
        }
        Error.TRUCK_INDEX_INVALID.assertThrow(!ArrayUtils2.contains(truckId, new int[]{25, 26}));
        Error.TRUCK_INDEX_INVALID.assertThrow(ArrayUtils2.isValidIndex(trucks, truckId));
        Truck truck = new Truck();
        if (frameListener != null) {
            truck.setMoveListener(frameListener);
        }
        TruckInfo truckInfo = trucks.get(truckId);
        truck.load(truckInfo);
        gameObj.applyTo(truck);
        UpgradeManager UpgradeManager = truck.getUpgradeManager();
        int[] validUpgrades = gameObj.getActiveUpgrades();
        for (int upgradeId : validUpgrades) {
            Error.UPGRADE_NOT_FOUND.assertThrow(UpgradeManager.findById(upgradeId) != null);
        }
        if (truckLevel != -1) {
            Error.INVALID_TRUCK_LEVEL.assertThrow(truckLevel == truck.getTruckLevel() - 1);// from 1 to 0
        }
        RaceActionBuffer raceData = gameObj.buildRaceData();
        Error.INVALID_DISTANCE.assertThrow(dist == 400 || dist == 800 || dist == 1600);
        Error.NO_RACE_DATA.assertThrow(raceData != null);

        float[] gearRatios = truck.getGearRatios();
        float prevRatio = Float.MAX_VALUE;
        for (float gearRatio : gearRatios) {
            Error.TRANSMISSION_MIN.assertThrow(gearRatio >= TruckConstants.PhysicsLimit.TRANSMISSON.min);
            Error.TRANSMISSION_MAX.assertThrow(gearRatio <= TruckConstants.PhysicsLimit.TRANSMISSON.max);
            Error.TRANSMISSION_ORDER.assertThrow(prevRatio >= gearRatio);
            prevRatio = gearRatio;
        }
        float finalDriveRatio = truck.getFinalDrive();
        Error.FINAL_DRIVE_MIN.assertThrow(finalDriveRatio >= TruckConstants.PhysicsLimit.FINAL_DRIVE.min);
        Error.FINAL_DRIVE_MAX.assertThrow(finalDriveRatio <= TruckConstants.PhysicsLimit.FINAL_DRIVE.max);
        float nitroRatio = truck.getPowerScale();
        Error.NITRO_COEFF_MIN.assertThrow(nitroRatio >= TruckConstants.PhysicsLimit.NITRO_COEFF.min);
        Error.NITRO_COEFF_MAX.assertThrow(nitroRatio <= TruckConstants.PhysicsLimit.NITRO_COEFF.max);
        ArrayList<RaceAction> raceActions = raceData.getActions();
        int nitroItems = ArrayUtils2.countMatches(raceActions, RaceAction.RaceActionsTypes.ACTION_TYPE_NITRO, RaceAction.TYPE_MATCHER);
        Error.NITRO_USED_TWISE.assertThrow(nitroItems == 0 || nitroItems == 1);

        //run, validate race
        truck.startRace(false);
        truck.setNeutral(false);
        truck.setSpeed(raceData.getPosition());
        ArrayList<RaceAction> buffer = new ArrayList<RaceAction>(raceActions);
        RaceActionProcessor actionProcessor = new RaceActionProcessor(raceRules);
        while (truck.getDistance() < dist) {
            actionProcessor.processActions(truck, buffer);
            truck.stepSimulation(RaceTruck.TICK_MILLIS, dist);
        }
        truck.updateCoasting();
        int endTime = truck.getElapsedTime();
        Error.TRUCK_INCORRECT_TIME.assertThrow(endTime == score);
        return true;
    }

    /**
     * Runs only the setup range checks and the replay, for a truck the caller has already loaded
     * and applied. Truck id and upgrades are not checked here, and the run changes the truck's
     * race state.
     */
    private static boolean validateRace(Truck truck, RaceActionBuffer raceData, int score, int dist) throws ValidateException {
        Error.INVALID_DISTANCE.assertThrow(dist == 400 || dist == 800 || dist == 1600);
        Error.NO_RACE_DATA.assertThrow(raceData != null);

        float[] gearRatios = truck.getGearRatios();
        float prevRatio = Float.MAX_VALUE;
        for (float gearRatio : gearRatios) {
            Error.TRANSMISSION_MIN.assertThrow(gearRatio >= TruckConstants.PhysicsLimit.TRANSMISSON.min);
            Error.TRANSMISSION_MAX.assertThrow(gearRatio <= TruckConstants.PhysicsLimit.TRANSMISSON.max);
            Error.TRANSMISSION_ORDER.assertThrow(prevRatio >= gearRatio);
            prevRatio = gearRatio;
        }
        float finalDriveRatio = truck.getFinalDrive();
        Error.FINAL_DRIVE_MIN.assertThrow(finalDriveRatio >= TruckConstants.PhysicsLimit.FINAL_DRIVE.min);
        Error.FINAL_DRIVE_MAX.assertThrow(finalDriveRatio <= TruckConstants.PhysicsLimit.FINAL_DRIVE.max);
        float nitroRatio = truck.getPowerScale();
        Error.NITRO_COEFF_MIN.assertThrow(nitroRatio >= TruckConstants.PhysicsLimit.NITRO_COEFF.min);
        Error.NITRO_COEFF_MAX.assertThrow(nitroRatio <= TruckConstants.PhysicsLimit.NITRO_COEFF.max);
        ArrayList<RaceAction> raceActions = raceData.getActions();
        int nitroItems = ArrayUtils2.countMatches(raceActions, RaceAction.RaceActionsTypes.ACTION_TYPE_NITRO, RaceAction.TYPE_MATCHER);
        Error.NITRO_USED_TWISE.assertThrow(nitroItems == 0 || nitroItems == 1);

        //run, validate race
        truck.startRace(false);
        truck.setNeutral(false);
        truck.setSpeed(raceData.getPosition());
        ArrayList<RaceAction> buffer = new ArrayList<RaceAction>(raceActions);
        RaceActionProcessor actionProcessor = new RaceActionProcessor(raceRules);
        while (truck.getDistance() < dist) {
            actionProcessor.processActions(truck, buffer);
            truck.stepSimulation(RaceTruck.TICK_MILLIS, dist);
        }
        truck.updateCoasting();
        int endTime = truck.getElapsedTime();
        Error.TRUCK_INCORRECT_TIME.assertThrow(endTime == score);
        return true;
    }

    /**
     * Performs the same upgrade-existence check as the replay methods, for callers that build the
     * truck themselves.
     */
    private static void validateUpgrades(BaseGameStorable objToValidate, Truck truck) throws ValidateException {
        UpgradeManager UpgradeManager = truck.getUpgradeManager();
        int[] validUpgrades = objToValidate.getActiveUpgrades();
        for (int upgradeId : validUpgrades) {
            Error.UPGRADE_NOT_FOUND.assertThrow(UpgradeManager.findById(upgradeId) != null);
        }
    }

    /**
     * Applies the same gear rules as the replay methods: each ratio lies within the TRANSMISSON
     * limits and none is higher than the one before.
     */
    private static void validateTransmission(Truck truck) throws ValidateException {
        float[] gearRatios = truck.getGearRatios();
        float prevRatio = Float.MAX_VALUE;
        for (float gearRatio : gearRatios) {
            Error.TRANSMISSION_MIN.assertThrow(gearRatio >= TruckConstants.PhysicsLimit.TRANSMISSON.min);
            Error.TRANSMISSION_MAX.assertThrow(gearRatio <= TruckConstants.PhysicsLimit.TRANSMISSON.max);
            Error.TRANSMISSION_ORDER.assertThrow(prevRatio >= gearRatio);
            prevRatio = gearRatio;
        }
    }

    /**
     * Checks that the power scale lies within the NITRO_COEFF limits, inclusive at both ends.
     */
    private static void validateNitroCoeff(Truck truck) throws ValidateException {
        float nitroRatio = truck.getPowerScale();
        Error.NITRO_COEFF_MIN.assertThrow(nitroRatio >= TruckConstants.PhysicsLimit.NITRO_COEFF.min);
        Error.NITRO_COEFF_MAX.assertThrow(nitroRatio <= TruckConstants.PhysicsLimit.NITRO_COEFF.max);
    }

    /**
     * Checks that the final drive lies within the FINAL_DRIVE limits, inclusive at both ends.
     */
    private static void validateFinalDrive(Truck truck) throws ValidateException {
        float finalDriveRatio = truck.getFinalDrive();
        Error.FINAL_DRIVE_MIN.assertThrow(finalDriveRatio >= TruckConstants.PhysicsLimit.FINAL_DRIVE.min);
        Error.FINAL_DRIVE_MAX.assertThrow(finalDriveRatio <= TruckConstants.PhysicsLimit.FINAL_DRIVE.max);
    }
    /**
     * Carries the Error that caused the failure; the enum builds one instance per constant.
     */
    public static class ValidateException extends Exception {
        private final Error error;

        public ValidateException(Error error) {
            this.error = error;
        }

        private Error getError() {
            return error;
        }
    }

    /**
     * Ordinal positions matter, because getFromServerId picks a constant by index from a negative
     * server code. Reordering or inserting constants changes how server codes are read.
     */
    public static enum Error {
        ERROR_NONE,
        TRUCK_INCORRECT_TIME,
        TRUCK_INDEX_INVALID,
        UPGRADE_NOT_FOUND,
        NO_RACE_DATA,
        READ_DATA_EXCEPTION,
        TRANSMISSION_MIN,
        TRANSMISSION_ORDER,
        TRANSMISSION_MAX,
        NITRO_COEFF_MIN,
        NITRO_COEFF_MAX,
        FINAL_DRIVE_MAX,
        FINAL_DRIVE_MIN,
        INVALID_TRUCK_LEVEL,
        INVALID_DISTANCE,
        NITRO_USED_TWISE,

        SERVER_DISQUALIFY,
        SERVER_DISTANCE_INCORRECT,
        SERVER_UNKNOWN_ERROR,
        ;

        /**
         * Created once per constant when the enum initializes; every throw for that constant
         * reuses this same instance.
         */
        ValidateException exception = new ValidateException(this);

        /**
         * Throws when condition is false, so each call site states the rule that must hold.
         */
        public final void assertThrow(boolean condition) throws ValidateException {
            if (!condition) {
                throwException();
            }
        }

        public final void throwException() throws ValidateException {
            throw exception;
        }

        /**
         * Codes 0 and 1 are fixed. A negative code selects values()[-code], so -2 gives
         * TRUCK_INDEX_INVALID and -16 gives SERVER_DISQUALIFY.
         */
        public static Error getFromServerId(byte errorId) {
            Error error;
            if (errorId == 0) {
                error = SERVER_DISQUALIFY;
            } else if (errorId == 1) {
                error = ERROR_NONE;
            } else if (errorId < 0) {
                // The byte is widened to int before Math.abs, so -128 gives 128 rather than
                // overflowing. A null from getAt falls back to SERVER_UNKNOWN_ERROR.
                error = ArrayUtils2.getAt(Math.abs(errorId), values());
                if (error == null) {
                    error = SERVER_UNKNOWN_ERROR;
                }
            } else {
                // Positive codes above 1 have no mapping.
                error = GameValidator.Error.SERVER_UNKNOWN_ERROR;
            }
            return error;
        }
    }
}
