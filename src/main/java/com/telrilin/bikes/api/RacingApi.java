/*
 * Runs one drag race between the player's bike and an optional opponent bike, and reports its
 * progress to listeners as notices. setupRace resets the state, builds upgraded race variables for
 * each bike and prepares both physics objects. startRace, beginStaging, holdThrottle and beginRace
 * then move through the start, and update advances both physics objects in whole fixed ticks while
 * the race is active. A finished bike switches to STOPPING, brakes against a remaining-time
 * budget, then becomes STOPPED, and the player's stop marks the race ENDED. Shifts and nitro are
 * applied to the physics and recorded, so buildRaceData can send them with the bike and start RPM.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.lifecycle.Updatable;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.EnumArrayStorage;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.UpgradeMapper;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.race.RaceProgress;
import com.telrilin.bikes.model.race.RaceStateHolder;
import com.telrilin.bikes.model.race.RaceStateHolder.RaceState;
import com.telrilin.bikes.model.race.RaceTimingWindows;
import com.telrilin.dragracingtrucks.api.components.RaceAction;
import com.telrilin.dragracingtrucks.game.RaceActionRules;
import com.telrilin.dragracingtrucks.game.RaceFrame;
import com.telrilin.dragracingtrucks.game.RaceTruck;
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import com.telrilin.dragracingtrucks.game.UpgradedRaceVariables;
import com.telrilin.drbikes.server.protocol.bike.TBike;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.bike.TModInfo;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;
import com.telrilin.drbikes.server.protocol.race.TRaceData;

import java.util.ArrayList;
import java.util.List;

public class RacingApi extends NoticeConsumerBase implements Updatable, Startable {
    /**
     * Notice names are assigned in the static block at the end of the class, each one being this
     * class's notice prefix followed by a fixed event name.
     */
    public static final String noticePrefix;
    public static final String RACE_PREPARED_NOTICE;
    public static final String SETUP_MOVE_LISTENER_NOTICE;
    public static final String RACE_START_NOTICE;
    public static final String RACE_LEAVE_NOTICE;
    public static final String RACE_FINISH_NOTICE;
    public static final String RACE_ENDED_NOTICE;
    public static final String RACE_STARTED_NOTICE;
    public static final String NITRO_USED_NOTICE;
    public static final String START_BONUS_NOTICE;
    public static final String SHIFT_BONUS_NOTICE;
    /**
     * Braking budget in milliseconds for each bike once it enters STOPPING; reset restores it
     * before every race.
     */
    public static final int INITIAL_TIME_LIMIT = 3000;
    /**
     * update does nothing until setActive(true), so the race can be prepared without time passing.
     */
    private boolean active;
    /**
     * Player actions in the order they were performed, each stamped with the physics elapsed time;
     * cleared by reset and sent by buildRaceData.
     */
    private ArrayList<TRaceAction> raceActions;
    private Distance distance;
    private GameMode gameMode;
    private BikeSetup playerBike;
    private UpgradedRaceVariables playerSetup;
    private BikeSetup opponentBike;
    private UpgradedRaceVariables opponentSetup;
    private RacingPhysics playerPhysics;
    private RacingPhysics opponentPhysics;
    /**
     * Set true when the race begins and cleared by update once the opponent's distance passes the
     * player's; update never sets it back to true.
     */
    private boolean playerLeading;
    /**
     * Braking time left for each bike, decremented by the scaled frame time on every STOPPING
     * update.
     */
    private int playerRemainingTime;
    private int opponentRemainingTime;
    /**
     * Multiplies the real frame time before it is converted to milliseconds; finishing sets it
     * back to 1.
     */
    private float timeScale;
    private RaceStateHolder raceState;
    /**
     * Holds the player's RPM at launch, cast to int, and buildRaceData sends it as the start RPM.
     */
    private int raceStartTime;
    private boolean useOpponentBike;
    /**
     * Expected opponent time taken from the options; here it is only logged when the opponent
     * finishes.
     */
    private int opponentTime;
    private String opponentName;
    /**
     * Chooses between setSteerAngle and advanceDistance while the player is in ON_START or
     * BURNOUT.
     */
    private boolean throttleHeld;
    private final RaceProgress playerResult;
    private final RaceProgress opponentResult;
    private final RaceTimingWindows playerRaceStats;
    private final RaceTimingWindows opponentRaceStats;
    private int opponentCostumeColor;
    /**
     * Milliseconds left over after the last whole tick, added to the next frame's time so that no
     * simulated time is lost.
     */
    private float playerStepCarry;
    private float opponentStepCarry;

    public RacingApi() {
        super();
        playerRaceStats = new RaceTimingWindows();
        opponentRaceStats = new RaceTimingWindows();
        playerPhysics = new RacingPhysics();
        opponentPhysics = new RacingPhysics();
        raceActions = new ArrayList<TRaceAction>();
        raceState = new RaceStateHolder();
        playerResult = new RaceProgress();
        opponentResult = new RaceProgress();
        // A scale of 1 runs the race at real time.
        timeScale = 1.f;
    }

    @Override
    public final void start() {
        // Both physics objects start with their steer limit reset when the lifecycle starts.
        this.playerPhysics.resetSteerLimit();
        this.opponentPhysics.resetSteerLimit();
    }

    @Override
    public final void update(float dt) {
        if(!this.active) return;

        // dt is in seconds, and this converts it to scaled milliseconds. For example, dt 0.016 at
        // scale 1 gives 16 ms.
        float deltaMs = this.timeScale * (dt * 1000f);

        // The opponent is advanced before the player, so the lead check at the end compares the
        // distances after both bikes have moved in this frame.
        if (this.opponentPhysics != null && this.opponentPhysics.getVehicleState() != null) {

            switch(this.opponentPhysics.getVehicleState()) {

                case RACING:

                    // Time not covered by whole 4 ms steps is carried over to the next frame. For
                    // example, 17 ms gives 4 steps and keeps 1 ms for the next update.
                    float opponentMs = this.opponentStepCarry + deltaMs;
                    // The int cast drops the fraction of a millisecond before dividing, but the
                    // carry below subtracts only the whole ticks, so that fraction is kept.
                    int steps = ((int) opponentMs) / RaceTruck.TICK_MILLIS;
                    this.opponentStepCarry = opponentMs - steps * RaceTruck.TICK_MILLIS;

                    int i;
                    for(i = 0; i < steps; ++i) {

                        this.opponentPhysics.stepSimulation(RaceTruck.TICK_MILLIS, this.distance.value);
                        RacingApi.updateResult(this.opponentResult, this.opponentPhysics.getPhysicsState());

                        // Stepping stops at the first tick that passes the distance, so the
                        // opponent's result reflects the crossing tick and no later tick.
                        if(this.opponentPhysics.getDistance() > this.distance.value) {
                            Log2.debug("opponent expected time: " + this.opponentTime);
                            Log2.debug("opponent actually time: " + this.opponentPhysics.getElapsedTime());
                            this.opponentPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPING);
                            break;
                        }

                    }

                    break;

                case STOPPING:

                    // Braking continues until speed is no longer positive, and only then does the
                    // opponent become STOPPED. The opponent's stop does not change the race state.
                    if(!(this.opponentPhysics.getPhysicsState().truckSpeed > 0)) {
                        this.opponentPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPED);
                    }
                    else {
                        // The budget is reduced first and the reduced value is passed to
                        // applyBraking. For example, 3000 ms with a 16 ms frame passes 2984.
                        this.opponentPhysics.applyBraking(deltaMs, this.opponentRemainingTime = ((int) (((float)this.opponentRemainingTime) - deltaMs)));
                    }

                    break;

            }

        }

        this.updatePlayerRace(dt, deltaMs);

        // The lead can be lost here but is never regained, so the flag records whether the player
        // was ahead for the whole race so far.
        if(this.playerLeading && this.playerPhysics.getDistance() < this.opponentPhysics.getDistance()) {
            this.playerLeading = false;
        }

    }

    private boolean isPlayerLeading() {
        return this.playerLeading;
    }

    private void updatePlayerRace(float dt, float deltaMs) {

        // The frame is fetched once and then read after every tick and in the STOPPING check.
        RaceFrame frame = this.playerPhysics.getPhysicsState();

        switch(this.playerPhysics.getVehicleState()) {

            case RACING:

                // Uses the same carried-tick scheme as the opponent, but with its own carry field,
                // so the two bikes never share leftover time.
                float playerMs = this.playerStepCarry + deltaMs;
                int steps = ((int) playerMs) / RaceTruck.TICK_MILLIS;
                this.playerStepCarry = playerMs - steps * RaceTruck.TICK_MILLIS;

                for(int i = 0; i < steps; ++i) {

                    this.playerPhysics.stepSimulation(RaceTruck.TICK_MILLIS, this.distance.value);

                    RacingApi.updateResult(this.playerResult, frame);

                    // The player counts as finished on reaching the distance exactly, while the
                    // opponent must pass it.
                    if(!(frame.distance >= this.distance.value)) continue;

                    this.playerPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPING);
                    // Finishing moves the race to ON_FINISH and sends the player's result. The
                    // later stop then moves it to ENDED.
                    this.raceState.state = RaceStateHolder.RaceState.ON_FINISH;
                    this.fireNotice(RACE_FINISH_NOTICE, this.playerResult);
                    this.timeScale = 1.f;

                    break;
                }

                break;


            case STOPPING:

                if(!(frame.truckSpeed > 0)) {
                    this.playerPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPED);

                    if(this.playerPhysics != null) {
                        this.playerPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPED);
                    }

                    // The player's stop, not the opponent's, ends the race and fires the ended
                    // notice with the mode and distance.
                    this.raceState.state = RaceStateHolder.RaceState.ENDED;
                    this.fireNotice(RACE_ENDED_NOTICE, this.gameMode, this.distance);

                }
                else {
                    this.playerPhysics.applyBraking(deltaMs, this.playerRemainingTime = ((int) (((float)this.playerRemainingTime) - deltaMs)));
                }

                break;

            // BURNOUT and ON_START share one branch. Here the raw dt in seconds is passed, not the
            // scaled milliseconds.
            case BURNOUT:

            case ON_START:

                if(this.throttleHeld) {
                    this.playerPhysics.setSteerAngle(dt);
                }
                else {
                    this.playerPhysics.advanceDistance(dt);
                }

                // After each pre-start update the state is chosen again from the redline check, so
                // the player can switch between BURNOUT and ON_START from frame to frame.
                this.playerPhysics.setVehicleState(this.playerPhysics.getRedlineSpeedRatio() ? RacingPhysics.VehicleState.BURNOUT : RacingPhysics.VehicleState.ON_START);
                break;

        }
    }

    private void resetTimeScale() {
        this.timeScale = 1.f;
    }

    /**
     * Same opponent stepping as in update, except that dt is used directly as milliseconds, with
     * no time scale and no carry, so any remainder shorter than a tick is dropped.
     */
    private void updateOpponent(float dt) {

        if(this.opponentPhysics == null || this.opponentPhysics.getVehicleState() == null) {
            return;
        }
        switch(this.opponentPhysics.getVehicleState()) {

            case RACING:

                int steps = ((int) dt) / RaceTruck.TICK_MILLIS;

                int i;

                for(i = 0; i < steps; ++i) {
                    this.opponentPhysics.stepSimulation(RaceTruck.TICK_MILLIS, this.distance.value);
                    RacingApi.updateResult(this.opponentResult, this.opponentPhysics.getPhysicsState());
                    if(this.opponentPhysics.getDistance() > this.distance.value) {
                        Log2.debug("opponent expected time: " + this.opponentTime);
                        Log2.debug("opponent actually time: " + this.opponentPhysics.getElapsedTime());
                        this.opponentPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPING);
                        break;
                    }
                }

                break;

            case STOPPING:

                if(!(this.opponentPhysics.getPhysicsState().truckSpeed > 0)) {
                    this.opponentPhysics.setVehicleState(RacingPhysics.VehicleState.STOPPED);

                }
                else {
                    this.opponentPhysics.applyBraking(dt, this.opponentRemainingTime = ((int) (((float)this.opponentRemainingTime) - dt)));
                }
                break;

        }

    }

    public final BikeSetup getPlayerBike() {
        return this.playerBike;
    }

    public final RacingPhysics getPlayerPhysics() {
        return this.playerPhysics;
    }

    public final boolean isPlayerReady() {
        // Ready only after initPhysics has given the player's physics its race variables, which
        // setupRace does.
        return this.playerPhysics != null && this.playerPhysics.raceVariables != null;
    }

    public final BikeSetup getOpponentBike() {
        return this.opponentBike;
    }

    public final RacingPhysics getOpponentPhysics() {
        return this.opponentPhysics;
    }

    /**
     * Both bikes enter ON_START. The opponent's physics is moved only when an opponent bike exists
     * and the options allow it to race.
     */
    public final void startRace() {
        this.raceState.state = RaceState.ON_START;
        this.playerPhysics.setVehicleState(RacingPhysics.VehicleState.ON_START);
        if(this.opponentBike != null && this.useOpponentBike) {
            this.opponentPhysics.setVehicleState(RacingPhysics.VehicleState.ON_START);
        }

        this.fireNotice(RACE_START_NOTICE, this.gameMode);
    }

    public final Distance getDistance() {
        return this.distance;
    }

    /**
     * Releases the throttle and returns to ON_START, unless the race has already STARTED or the
     * player is already RACING.
     */
    public final void beginStaging() {
        this.throttleHeld = false;
        if(this.raceState.state != RaceState.STARTED) {
            this.raceState.state = RaceState.ON_START;
        }

        if(this.playerPhysics.getVehicleState() != RacingPhysics.VehicleState.RACING) {
            this.playerPhysics.setVehicleState(RacingPhysics.VehicleState.ON_START);
        }

    }

    public final void holdThrottle() {
        this.throttleHeld = true;
    }

    public final void beginRace() {
        // The assert runs only with assertions enabled. Without them, beginRace proceeds from any
        // state.
        assert this.raceState.state == RaceState.ON_START: "Wrong race state!";
        this.playerLeading = true;
        this.raceState.state = RaceState.STARTED;
        // The start bonus is judged before the player switches to RACING, using the physics values
        // at the moment of launch.
        RacingPhysics.Bonus bonus = this.computeBonus();
        this.fireNotice(START_BONUS_NOTICE, bonus);
        this.playerPhysics.setVehicleState(RacingPhysics.VehicleState.RACING);
        this.raceStartTime = (int)this.playerPhysics.getRpm();

        if(this.opponentBike != null && this.useOpponentBike) {
            this.opponentPhysics.setVehicleState(RacingPhysics.VehicleState.RACING);
        }

        this.fireNotice(RACE_STARTED_NOTICE);
    }

    /**
     * Rates the current timing against the player's precomputed windows. When the physics reports
     * that it is stopped, the drag input is 0.
     */
    private RacingPhysics.Bonus computeBonus() {
        int position = this.playerPhysics.getPosition();
        int airDrag = this.playerPhysics.isStopped() ? 0 : this.playerPhysics.getAirDrag();

        return RaceTimingWindows.classifyHit(this.playerRaceStats, position, airDrag);
    }

    /**
     * Applies the action to the physics and records it with the same elapsed time, so the recorded
     * list can be replayed against the physics.
     */
    private void addRaceAction(RaceAction.RaceActionsTypes type) {
        int time = this.playerPhysics.getElapsedTime();
        this.playerPhysics.performAction(type, time);
        TRaceAction action = new TRaceAction();
        action.setType(RaceActionRules.toTRaceActionType(type));
        action.setTime(time);
        this.raceActions.add(action);
    }

    public final void setupRace(Distance distance, GameMode gameMode, RacingApi.RaceOptions options) {

        // Each call starts from a clean state: recorded actions, results, remaining times, carries
        // and flags are reset before the new bikes are read.
        this.reset();
        this.distance = distance;
        this.gameMode = gameMode;

        this.playerBike = options.getAs(RacingApi.RaceOptionsKeys.PLAYER_BIKE, null);

        if(this.playerBike == null) {
            // Without a PLAYER_BIKE option, the player's own bike is taken from the PlayerApi
            // service.
            this.playerBike = GameApp.getService(PlayerApi.class).getPlayerBike();
        }

        this.opponentBike = options.getAs(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, null);
        List<ModAdjustment> mods = options.getAs(RacingApi.RaceOptionsKeys.PLAYER_MODS, null);

        // Without explicit PLAYER_MODS, the list is built from the active mods and then the bike
        // mods, in that order.
        if(mods == null) {
            mods = new ArrayList();
            UpgradeManager2.getInstance().collectActiveMods(this.playerBike, mods);
            UpgradeManager2.getInstance();
            UpgradeManager2.collectBikeMods(this.playerBike, mods);
        }

        this.playerSetup = new UpgradedRaceVariables(this.playerBike.model, mods);
        RacingApi.initPhysics(this.playerPhysics, this.playerBike, this.playerSetup, this.playerRaceStats, false);
        // Defaults to true, so the opponent races unless the options turn it off.
        this.useOpponentBike = options.getBoolean(RacingApi.RaceOptionsKeys.USE_OPPONENT_BIKE_IN_RACE, true);

        if(this.opponentBike != null) {

            ArrayList<TRaceAction> opponentActions = options.getAs(RacingApi.RaceOptionsKeys.OPPONENT_ACTIONS, null);
            this.opponentCostumeColor = options.getInt(RacingApi.RaceOptionsKeys.OPPONENT_COSTUME_COLOR, -1);
            List<ModAdjustment> opponentMods = options.getOrDefault(RacingApi.RaceOptionsKeys.OPPONENT_MODS, new ArrayList());
            this.opponentSetup = new UpgradedRaceVariables(this.opponentBike.model, opponentMods);
            // Without recorded opponent actions, the opponent ignores the start phase and launches
            // at its peak-power RPM. Otherwise it uses OPPONENT_START_RPM, which defaults to 0.
            boolean ignoreStart = opponentActions == null;
            RacingApi.initPhysics(this.opponentPhysics, this.opponentBike, this.opponentSetup, this.opponentRaceStats, ignoreStart);
            this.opponentPhysics.setServerActions(opponentActions);
            int startRPM = options.getInt(RacingApi.RaceOptionsKeys.OPPONENT_START_RPM, 0);
            float rpm = (float)(ignoreStart ? this.opponentPhysics.getPeakPowerRpm() : startRPM);
            this.opponentPhysics.setSpeed(rpm);
            this.opponentTime = options.getInt(RacingApi.RaceOptionsKeys.OPPONENT_TIME, 0);
            this.opponentName = options.getOrDefault(RacingApi.RaceOptionsKeys.OPPONENT_NAME, "opponent");

        }

        this.fireNotice(RACE_PREPARED_NOTICE, gameMode, distance, options);

    }

    /**
     * The order is required: race variables must be set before calculateWindows reads the physics,
     * and the state is set to PREPARING last, after startRace and after the move listener is
     * cleared.
     */
    private static void initPhysics(RacingPhysics physics, BikeSetup bike, UpgradedRaceVariables raceVariables, RaceTimingWindows raceTimingWindows, boolean ignoreStart) {
        assert bike != null: "bike is null";
        physics.setRaceVariables(raceVariables);
        raceTimingWindows.calculateWindows(physics);
        physics.startRace(ignoreStart);
        physics.setMoveListener(null);
        physics.setVehicleState(RacingPhysics.VehicleState.PREPARING);
    }

    public final void setActive(boolean isactive) {
        this.active = isactive;
    }

    /**
     * Needs a prior setupRace, because it reads the player's setup, bike and distance. The actions
     * list is passed as the live field.
     */
    public final TRaceData buildRaceData() {

        TRaceData data = new TRaceData();

        BikeSetup setup = this.playerBike;
        List<ModAdjustment> maxrpm = this.playerSetup.getUpgrades();
        UpgradeMapper.getInstance();
        List<TModInfo> modinfo = UpgradeMapper.toModInfos(maxrpm);
        // The bike is sent with its model id as a short, its upgrades converted to mod infos, and
        // the level that matches the bike's computed level.
        TBike tbike = new TBike((short)setup.model.id, modinfo, TBikeLevel.findByValue(setup.computeLevel()));

        tbike.setColor(setup.getBaseLevel());
        data.setBike(tbike);
        data.setStartRPM(this.raceStartTime);
        data.setDistance(this.distance.tDistance);
        data.setActions(this.raceActions);
        data.setBikerColour(setup.getPendingLevel());


        return data;
    }

    public final void shiftUp() {
        // Shifting is ignored before the race clock has started or when the physics refuses the
        // shift. The bonus is judged after the shift is applied.
        if(this.playerPhysics.canShiftUp() && this.playerPhysics.getElapsedTime() > 0) {
            this.addRaceAction(RaceAction.RaceActionsTypes.ACTION_TYPE_SHIFT_UP);
            RacingPhysics.Bonus bonus = this.computeBonus();
            this.fireNotice(SHIFT_BONUS_NOTICE, bonus);
        }
    }

    /**
     * Nitro has no guard here, so every call is recorded and announced, and any limit is left to
     * the physics.
     */
    public final void useNitro() {
        this.addRaceAction(RaceAction.RaceActionsTypes.ACTION_TYPE_NITRO);
        this.fireNotice(NITRO_USED_NOTICE);
    }

    /**
     * maxSpeed keeps the highest truckSpeed seen. time and penalty store raceTime the first
     * time speed reaches their thresholds, with 0 meaning not yet recorded.
     */
    private static void updateResult(RaceProgress result, RaceFrame physicsState) {
        if(result.maxSpeed < physicsState.truckSpeed) {
            result.maxSpeed = physicsState.truckSpeed;
        }

        // Each threshold time is written only once. If speed crosses the threshold on the tick at
        // raceTime 1200, later ticks leave 1200 in place.
        if(result.time == 0 && physicsState.truckSpeed >= RaceProgress.SHIFT_DISTANCE) {
            result.time = physicsState.raceTime;
        }

        if(result.penalty == 0 && physicsState.truckSpeed >= RaceProgress.BOOST_DISTANCE) {
            result.penalty = physicsState.raceTime;
        }
    }

    public final void reset() {
        this.raceActions.clear();
        this.playerResult.reset();
        this.opponentResult.reset();
        this.raceState.state = RaceState.NONE;
        // The state ends at PREPARE, and the earlier NONE assignment is overwritten. Distance,
        // mode, time scale and the lead flag are not reset here.
        this.raceState.state = RaceState.PREPARE;
        this.opponentRemainingTime = INITIAL_TIME_LIMIT;
        this.playerRemainingTime = INITIAL_TIME_LIMIT;
        this.throttleHeld = false;
        this.playerStepCarry = 0f;
        this.opponentStepCarry = 0f;
        this.useOpponentBike = true;
        this.opponentTime = 0;
    }

    public final int getOpponentTime() {
        return this.opponentTime;
    }

    public final String getOpponentName() {
        return this.opponentName;
    }

    public final GameMode getGameMode() {
        return this.gameMode;
    }

    public final boolean isUseOpponentBike() {
        return this.useOpponentBike;
    }

    public final RaceTimingWindows getPlayerRaceStats() {
        return this.playerRaceStats;
    }

    private RaceTimingWindows getOpponentRaceStats() {
        return this.opponentRaceStats;
    }

    public final int getOpponentCostumeColor() {
        return this.opponentCostumeColor;
    }

    public final RaceProgress getOpponentResult() {
        return this.opponentResult;
    }

    public final RaceProgress getPlayerResult() {
        return this.playerResult;
    }

    public final void endRace() {
        this.raceState.state = RaceState.ENDED;
        // Leaving fires the notice with the mode, both results, the player's physics and the
        // distance, whether or not the bikes have stopped.
        this.fireNotice(RACE_LEAVE_NOTICE, new Object[] {this.gameMode, this.playerResult, this.playerPhysics, this.distance, this.opponentResult});
    }

    static {

        // The names are built from the class's prefix, which keeps them distinct from other
        // consumers' notices.
        noticePrefix = getNoticePrefix(RacingApi.class);
        RACE_PREPARED_NOTICE = RacingApi.noticePrefix + "EVENT_RACE_PREPARED";
        SETUP_MOVE_LISTENER_NOTICE = RacingApi.noticePrefix + "EVENT_SETUP_MOVE_LISTENER";
        RACE_START_NOTICE = RacingApi.noticePrefix + "EVENT_RACE_START";
        RACE_LEAVE_NOTICE = RacingApi.noticePrefix + "EVENT_RACE_LEAVE";
        RACE_FINISH_NOTICE = RacingApi.noticePrefix + "EVENT_RACE_FINISH";
        RACE_ENDED_NOTICE = RacingApi.noticePrefix + "EVENT_RACE_ENDED";
        RACE_STARTED_NOTICE = RacingApi.noticePrefix + "EVENT_RACE_STARTED";
        NITRO_USED_NOTICE = RacingApi.noticePrefix + "EVENT_NITRO_USED";
        START_BONUS_NOTICE = RacingApi.noticePrefix + "ON_START_BONUS";
        SHIFT_BONUS_NOTICE = RacingApi.noticePrefix + "ON_SHIFT_BONUS";

    }

    /**
     * Maps each timing bonus to the race image shown for it. An early timing has no image.
     */
    public static enum BonusImage {

        NO(null, RacingPhysics.Bonus.EARLY),
        GOOD(Region.race.GOOD_SHIFT, RacingPhysics.Bonus.GOOD),
        PERFECT(Region.race.PERFECT_SHIFT, RacingPhysics.Bonus.PERFECT),
        LATE(Region.race.OVER_REV, RacingPhysics.Bonus.LATE);

        RegionDescriptor image;
        RacingPhysics.Bonus bonus;

        BonusImage(RegionDescriptor image, RacingPhysics.Bonus bonus) {
            this.image = image;
            this.bonus = bonus;
        }

        /**
         * Does a linear search of the values and returns the first entry whose bonus matches, or
         * null when none does.
         */
        public static RacingApi.BonusImage find(RacingPhysics.Bonus bonus) {

            BonusImage[] images = BonusImage.values();

            int i = 0;
            for(; i < images.length; ++i) {
                if(images [i].bonus != bonus) continue;
                return images [i];
            }

            return null;
        }

        public final RegionDescriptor getImage() {
            return this.image;
        }

    }

    /**
     * Typed option bag for setupRace, keyed by RaceOptionsKeys.
     */
    public static final class RaceOptions extends EnumArrayStorage<RaceOptionsKeys> {
    }

    /**
     * setupRace reads the player bike and mods and the opponent's bike, actions, name, start RPM,
     * costume colour, mods and time, plus the opponent-racing flag.
     */
    public static enum RaceOptionsKeys {
        PLAYER_BIKE,
        PLAYER_MODS,
        OPPONENT_BIKE,
        OPPONENT_ACTIONS,
        OPPONENT_NAME,
        OPPONENT_START_RPM,
        OPPONENT_COSTUME_COLOR,
        OPPONENT_MODS,
        OPPONENT_TIME,
        USE_OPPONENT_BIKE_IN_RACE,
        BEST_RACES_LEVEL,
        OPPONENT_ID,
        OPPONENT_BIKE_LEVEL
    }
}
