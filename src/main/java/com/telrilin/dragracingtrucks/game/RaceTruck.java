/*
 * Simulates a truck's drag race in fixed millisecond ticks, keeping all per-race values in one
 * shared RaceFrame and reading configuration from RaceVariables. startRace must run first: it
 * resets the frame, seeds the rpm and optionally installs an AI shift policy. Each stepSimulation
 * call (looped by runToDistance) then advances time and distance, moves any pending upshift along,
 * turns the power curve into acceleration, and derives wheel speed, rpm, slip and truck speed.
 * Listeners are called at fixed stages within each step. Driver actions arrive through
 * isActionAllowed and change the frame that the next tick reads; braking and coasting are separate
 * per-call updates.
 */
package com.telrilin.dragracingtrucks.game;

import com.telrilin.dragracingtrucks.api.components.RaceAction;
import lorvario.util.math.MathUtils;
import lorvario.util.math.Point2I;

/**
 * Truck race physics: engine power, gears, nitro, traction and distance simulation.
 */
public class RaceTruck implements RaceStats {

    /**
     * Tick length in milliseconds used by runToDistance, runRace and updateCoasting; every dt in
     * this class is in milliseconds and is divided by 1000 to scale per-second rates.
     */
    public static final int TICK_MILLIS = 4;
    /**
     * Divides maxRPM when the rpm falls during a pending upshift (see the waitingGear branch of
     * stepSimulation).
     */
    protected static final float ENGINE_LOAD_RATIO = 1.2f;
    /**
     * Static, so switching it changes grip and pitch handling for every truck at once; when false,
     * getRpm returns the raw gripValue and the pitch update is skipped.
     */
    public static boolean wheelSlipEnabled = true;
    /**
     * Result cache for getPeakPowerRpm; 0 means not yet computed, and resetState clears it so each
     * race recomputes it.
     */
    private int cachedPeakRpm;
    /**
     * Upper bound of the clamp on state.pitch; stays 0 until resetSteerLimit sets it to 90.
     */
    private float maxSteerAngle;
    /**
     * Lower bound of the same pitch clamp.
     */
    private float steerAngle;

    /**
     * Holds every value that changes during a race; the listeners receive this same instance, so
     * their edits feed the next computation.
     */
    protected final RaceFrame state = new RaceFrame();
    /**
     * The setters swap null for NOOP, so onFrame can be called without null checks; transient
     * keeps listeners out of Java serialization.
     */
    private transient FrameListener aiListener = FrameListener.NOOP;
    private transient FrameListener moveListener = FrameListener.NOOP;
    /**
     * Counts successful useNitro calls within a race; zeroed by resetState.
     */
    private int nitroElapsed = 0;

    /**
     * onStart fires when an upshift begins waiting; onFinish fires when nitro is activated.
     */
    public RaceCallback shiftListener = RaceCallback.EMPTY;

    public RaceVariables raceVariables;

    /**
     * Leaves raceVariables null; a subclass must assign it before any physics method runs.
     */
    protected RaceTruck() {
    }

    public RaceTruck(RaceVariables raceVariables) {
        this.raceVariables = raceVariables;
    }

    public void setMoveListener(FrameListener moveListener) {
        this.moveListener = moveListener == null ? FrameListener.NOOP : moveListener;
    }

    public final void setAiListener(FrameListener aiListener) {
        this.aiListener = aiListener == null ? FrameListener.NOOP : aiListener;
    }

    public final void setGearRatios(float[] gearRatios) {
        raceVariables.setTransmissionNumbers(gearRatios);
    }

    public final float[] getGearRatios() {
        return raceVariables.transmissionNumbers;
    }

    protected final void syncWheelLoad() {
        // Needed after resetState, which zeroes these two frame values.
        state.clutchEngagement = raceVariables.wheelbaseRear;
        state.targetRpm = raceVariables.wheelbaseFront;
    }

    /**
     * Must be invoked right before start the Race
     * 
     * @param enemyDriving
     */
    public void startRace(boolean enemyDriving)
    {
        // Order matters: resetState sets the rpm to 800, removes the AI listener and clears the
        // peak-rpm cache, so the listener and the starting rpm must be applied afterwards.
        resetState();
        syncWheelLoad();
        setAiListener(enemyDriving ? AutoShiftPolicy.INSTANCE : null);
        // The AI starts at the curve point with the highest computed torque, the player at the
        // first curve point's rpm; both are clamped by setSpeed.
        setSpeed(enemyDriving ? getPeakPowerRpm() : raceVariables.getPowerCurve()[0].x);
    }

    public final void resetSteerLimit() {
        maxSteerAngle = 90f;
    }

    private void setSteerAngle(float steerAngle) {
        this.steerAngle = steerAngle;
    }

    protected final void resetState() {
        state.throttle = 0.5f;
        state.brakeForce = 0f;
        state.braking = false;
        state.pitch = 0f;
        state.raceTime = 0;
        state.truckSpeed = 0f;
        state.distance = 0f;
        state.wheelSpeed = 0f;
        state.rpm = 0f;
        state.sectionIndex = 0;
        state.waitingGear = false;
        state.gearSwitchDelay = 0;
        state.wheelSpin = false;
        state.acceleration = 0f;
        state.rotationConts = 0f;
        state.nitroActive = false;
        state.nitroUsedTime = 0;
        state.efficiency = 0f;
        state.maxWheelSpeed = 0f;

        state.clutchEngagement = 0f;
        state.targetRpm = 0f;
        state.gripLoss = 0f;
        state.slipRatio = 0f;
        state.heat = 0f;
        state.finished = false;

        cachedPeakRpm = 0;
        setSpeed(0f);
        setAiListener(null);
        nitroElapsed = 0;
    }

    @Override
    public boolean isActionAllowed(RaceAction.RaceActionsTypes actionType) {
        // Only the nitro action can report false; shifts, neutral and start always return true, as
        // do action types not listed.
        boolean allowed = true;

        switch (actionType) {

            case ACTION_TYPE_SHIFT_DOWN:
                shiftDown();
                break;
            case ACTION_TYPE_SHIFT_UP:
                shiftUp();
                break;

            case ACTION_TYPE_NITRO:
                allowed = useNitro();
                break;
            case ACTION_NEUTRAL_GEAR:
                setNeutral(true);
                break;

            case ACTION_START:
                setNeutral(false);
                break;
        }

        return allowed;
    }

    @Deprecated
    public final boolean useNitro() {
        boolean allowed = true;
        // On success the nitro timer restarts from 0, so a repeat activation extends the boost
        // rather than adding to it.
        if (raceVariables.isNitroAvailable()) {
            state.nitroActive = true;
            state.nitroUsedTime = 0;

            nitroElapsed++;

            shiftListener.onFinish();
        } else {
            allowed = false;
        }
        return allowed;
    }

    @Override
    public final float getGearRatio(float rpm) {
        float power = 0;
        // While an upshift is pending or the truck is held in neutral (finished), no power is
        // produced and 0 is returned.
        if (!state.waitingGear && !state.finished) {
            Point2I[] powerCurve = raceVariables.getPowerCurve();
            // Finds the first curve point whose rpm is above the requested rpm; if none is found,
            // power stays 0 and the result is 0.
            for (int i = 0, powerCurveLength = powerCurve.length; i < powerCurveLength; i++) {
                Point2I cur = powerCurve[i];
                if (cur.x <= rpm) {
                    continue;
                }
                if (i == 0) {
                    power = calcPowerAtRpm(rpm, powerCurve[0].y);
                } else {
                    Point2I prev = powerCurve[i - 1];
                    float prevPower = calcPowerAtRpm(rpm, prev.y);
                    float diff = calcPowerAtRpm(rpm, cur.y) - prevPower;
                    int diffLen = cur.x - prev.x;
                    // Because calcPowerAtRpm is linear in its curve value, this equals
                    // interpolating the curve values first; e.g. points (1000, a) and (2000, b) at
                    // rpm 1500 give the midpoint of the two converted powers.
                    power = ((rpm - prev.x) * diff) / diffLen + prevPower; //e = e1 + (e2 - e1) * (rpm - rpm1) / (rpm2 - rpm1) line equation
                }
                break;
            }
            // Scales by transmissionCoef via the overridable getEngineEfficiency, on top of the
            // raceVariables engine efficiency already applied in calcPowerAtRpm.
            return power * getEngineEfficiency();
        }
        return power;
    }

    protected float getEngineEfficiency() {
        return raceVariables.transmissionCoef;
    }

    // power from the curve value at the given rpm, nitro boost applied while nitro is on
    float calcPowerAtRpm(float rpm, float e) {
        assert raceVariables.getEngineEfficiency() > 0 : "engine efficienncy value is invalid :" + raceVariables.getEngineEfficiency();
        // Curve value times rpm * 6.28 / 60; e.g. value 100 at 3000 rpm with efficiency 1 and no
        // nitro gives 100 * 3000 / 60 * 6.28 = 31400. With nitro the value becomes (value +
        // summand) * multiplier.
        return ((state.nitroActive ? ((e + raceVariables.getNitroBoostSummand()) * raceVariables.getNitroBoostMultiplier()) : e) * rpm / 60000f * 1000f * 6.28f) * raceVariables.getEngineEfficiency();
    }

    @Override
    public final float getTorque(float rpm, float power) {
        // 9.55414 equals 60 / 6.28, so this undoes the rpm * 6.28 / 60 factor of calcPowerAtRpm
        // and returns the curve-scale value.
        return 9.55414f * power / rpm;
    }

    public final int getPeakPowerRpm() {
        // A computed result of 0 is not cached, so it is recomputed on the next call.
        if (cachedPeakRpm != 0) {
            return cachedPeakRpm;
        }
        int result = 0;
        int maxTorque = 0;
        Point2I[] powerCurve = raceVariables.getPowerCurve();
        for (int i = 0; i < powerCurve.length; i++) {
            float power = calcPowerAtRpm(powerCurve[i].x, powerCurve[i].y);
            // Wheel-side torque at the current frame rpm times gear and final drive, doubled; it
            // depends on state.rpm and state.sectionIndex at call time.
            float kW = ((raceVariables.finalDrive * raceVariables.transmissionNumbers[state.sectionIndex] * (9.55414f * power / state.rpm)) * 2);
            assert power != 0 : "power is zero " + power;

            // getTorqueAt returns the expected acceleration in first gear, truncated to int; when
            // the grip-to-drive ratio th is below 1, it is scaled down by th.
            int torque = (int) getTorqueAt(powerCurve[i].x, power, 0); // integer approximation
            // getRpm returns the grip force and, as a side effect, rewrites state.slipRatio and
            // state.gripLoss.
            float th = kW / getRpm();
            if (th < 1.0f) {
                torque = (int) (torque * th);
            }
            // Strict comparison: on a tie the earlier curve point keeps the win.
            if (maxTorque < torque) {
                result = powerCurve[i].x;
                maxTorque = torque;
            }
        }
        cachedPeakRpm = result;
        return result;
    }

    private void advanceDistance(float dt) {
        // Speed is per second and dt is in milliseconds; e.g. speed 20 over 4 ms adds 0.08.
        state.distance += state.truckSpeed * dt / 1000;
    }

    private float normalizeByWeight(float totalForce) {
        return totalForce / (raceVariables.getWeight() * 5f);
    }

    public final void updateCoasting() {
        float prevWheelSpeed = state.wheelSpeed;
        // Fixed negative force divided by weight * 5; e.g. weight 2000 gives -20, removing 0.08
        // wheel speed per 4 ms tick.
        float collisionImpulse = -200000;
        float fin = normalizeByWeight(collisionImpulse);
        state.wheelSpeed += fin * TICK_MILLIS / 1000;
        // Rpm from wheel speed through diameter, final drive and current gear; computed before the
        // wheel speed is floored at 0, but setSpeed still clamps it to at least 800.
        setSpeed(state.wheelSpeed / raceVariables.wheelDiameter / (float) Math.PI * 60 * raceVariables.finalDrive * raceVariables.transmissionNumbers[state.sectionIndex]);
        if (state.wheelSpeed < 0) {
            state.wheelSpeed = 0;
        }
        // Integer two thirds of maxRPM, e.g. 6000 gives 4000; at most one gear is dropped per
        // call.
        if (state.sectionIndex > 0 && state.rpm < ((raceVariables.maxRPM << 1) / 3)) {
            shiftDown();
        }
        advanceDistance(TICK_MILLIS);
        // Truck speed follows the wheel-speed change, and anything below 1 snaps to 0, so the
        // truck comes to rest.
        state.truckSpeed += state.wheelSpeed - prevWheelSpeed;
        if (state.truckSpeed < 1f) {
            state.truckSpeed = 0f;
        }
        moveListener.onFrame(state, raceVariables, this, MoveCaluclationStage.STOP);
    }

    public final void applyBraking(float dt, int duration) {
        float prevWheelSpeed = state.wheelSpeed;
        // Removes dt/duration of the current wheel speed each call, e.g. speed 30, duration 1000,
        // dt 4 gives 29.88, so speed decays geometrically; Math.max keeps a duration of 0 or below
        // from dividing by zero.
        float deceleration = -state.wheelSpeed / (Math.max(1, duration) * 0.001f);

        // At zero wheel speed the computed value is -0.0, which counts as >= 0, so a fixed -10 is
        // applied and the result is floored at 0.
        float fb = deceleration >= 0 ? -10f : deceleration;
        state.wheelSpeed = fb * dt * 0.001f + state.wheelSpeed;
        if (state.wheelSpeed < 0) {
            state.wheelSpeed = 0;
        }
        // Efficiency above 0.9 means no wheelspin; the same threshold is used in stepSimulation.
        state.efficiency = 1f - getTractionFactor();
        state.wheelSpin = state.efficiency > 0.9f ? false : true;
        setSpeed(state.wheelSpeed / raceVariables.wheelDiameter / (float) Math.PI * 60 * raceVariables.finalDrive * raceVariables.transmissionNumbers[state.sectionIndex]);
        if (state.sectionIndex > 0 && state.rpm < ((raceVariables.maxRPM << 1) / 3)) {
            shiftDown();
        }

        advanceDistance(dt);

        state.truckSpeed += state.wheelSpeed - prevWheelSpeed;
        if (state.truckSpeed < 1f) {
            state.truckSpeed = 0f;
        }
        moveListener.onFrame(state, raceVariables, this, MoveCaluclationStage.STOP);
    }

    // dt - delta time millis
    public void stepSimulation(int dt, final int distanceToRun) {
        assert raceVariables.isUpgradesUpdated() : "raceVariables.isUpgradesUpdated()";
        state.raceTime += dt;
        float prevRunDistance = state.distance;
        advanceDistance(dt);
        if (state.distance > distanceToRun) {// interpolate the time at which distanceToRun was reached
            // Backs the time up to the moment the line was crossed, e.g. distance 398 to 402 with
            // target 400 and dt 4 subtracts 2 ms; the int cast truncates.
            state.raceTime = (int) ((distanceToRun - prevRunDistance) / (state.distance - prevRunDistance) * dt - dt + state.raceTime);
        }
        // The delay grows by dt per tick until it reaches the threshold; the tick after that,
        // shiftUp completes the shift.
        if (state.waitingGear) {
            if (state.gearSwitchDelay >= getShiftThreshold()) {
                shiftUp();
            } else {
                state.gearSwitchDelay += dt;
            }
        }
        moveListener.onFrame(state, raceVariables, this, MoveCaluclationStage.WAITING_GEAR_UPDATE);

        // Rolling resistance (0.014 * weight * 9.8 * speed) plus air drag (0.6 * drag * speed
        // cubed), both scaled by speed so they can be subtracted from power.
        float traction = 0.014f * (raceVariables.getWeight() - getGradient()) * 9.8f * (state.wheelSpeed) + 0.6f * raceVariables.dragCoefficient * (state.wheelSpeed * state.wheelSpeed * state.wheelSpeed);

        // Net power after resistance becomes acceleration through getTorqueAt, which divides it by
        // wheel speed and weight.
        float fin = getTorqueAt(state.rpm, getGearRatio(state.rpm) - traction, state.sectionIndex);
        state.acceleration = fin;
        state.rotationConts = traction;

        // Wheel speed is rebuilt from the truck speed each tick, not from last tick's wheel speed.
        state.wheelSpeed = fin * dt / 1000 + state.truckSpeed;
        state.efficiency = 1f - getTractionFactor();
        float efficiency = state.efficiency;

        float rpm;
        if (state.waitingGear) {
            // During a pending upshift the rpm falls at a fixed rate, e.g. maxRPM 6000 and dt 4
            // gives 6000 / 1.2 * 4 / 8000 = 2.5 per tick.
            rpm = state.rpm - raceVariables.maxRPM / ENGINE_LOAD_RATIO * dt / 8000;
        } else {
            rpm = state.wheelSpeed * raceVariables.transmissionNumbers[state.sectionIndex] * raceVariables.finalDrive * 60 / raceVariables.wheelLength;
            if (rpm < state.rpm) {
                // A drop in rpm is applied only partly, as dt/1000 * efficiency of the gap, so the
                // rpm lags downward but rises at once.
                rpm = state.rpm - (state.rpm - rpm) * dt / 1000 * efficiency;
            }
        }
        setSpeed(rpm);
        // Top wheel speed for the current gear; applied after the AI listener runs.
        state.maxWheelSpeed = raceVariables.mMaxWheelSpeed / raceVariables.transmissionNumbers[state.sectionIndex] / raceVariables.finalDrive;
        if (state.nitroActive) {
            state.nitroUsedTime += dt;
            if (state.nitroUsedTime >= raceVariables.getNitroDuration()) {
                state.nitroActive = false;
            }
        }

        // The AI sees this tick's rpm and gear before the wheel-speed cap, and a shift it makes
        // here affects the next tick.
        aiListener.onFrame(state, raceVariables, this, MoveCaluclationStage.AI);

        if (state.wheelSpeed > state.maxWheelSpeed) {
            state.wheelSpeed = state.maxWheelSpeed;
        }
        boolean noSlipping = state.efficiency > 0.9f;
        float prevTruckSpeed = state.truckSpeed;

        if (noSlipping) {
            // Without slip the truck speed takes the wheel speed exactly; with slip it moves only
            // the efficiency fraction of the gap.
            state.truckSpeed += state.wheelSpeed - state.truckSpeed;
        } else {
            state.truckSpeed += (state.wheelSpeed - state.truckSpeed) * state.efficiency;
        }
        // Truck acceleration per second, e.g. a gain of 0.02 over 4 ms gives 5; getRpm uses it
        // next tick to move load between axles.
        state.heat = (state.truckSpeed - prevTruckSpeed) * (1000f / dt);
        state.wheelSpin = noSlipping == true ? false : true;

        if (wheelSlipEnabled) {
            // Pitch changes only once it is non-zero or slipRatio has gone negative, i.e. load
            // transfer x exceeds the lr share of weight; the result is clamped to [steerAngle,
            // maxSteerAngle].
            if (state.pitch != 0 || state.slipRatio < 0) {
                float custIncome = (float) (raceVariables.axleLoad * Math.cos(Math.toRadians(state.pitch))) * (-state.slipRatio);
                float custOutcome = (raceVariables.getWeight() - getGradient()) * raceVariables.axleLoad * raceVariables.axleLoad;
                state.brakeForce = custIncome / custOutcome;
                state.pitch = dt * state.brakeForce * 0.001f * 180 / (float) Math.PI + state.pitch;
                state.pitch = MathUtils.clampFloat(state.pitch, steerAngle, maxSteerAngle);
            }
        }

        moveListener.onFrame(state, raceVariables, this, MoveCaluclationStage.CALCULATION_END);
    }

    private void updateSteering(float dt) {
        // Same pitch update as the wheelSlipEnabled block in stepSimulation, without the
        // wheelSlipEnabled check.
        if (state.pitch != 0 || state.slipRatio < 0) {
            float custIncome = (float) (raceVariables.axleLoad * Math.cos(Math.toRadians(state.pitch))) * (-state.slipRatio);
            float custOutcome = (raceVariables.getWeight() - getGradient()) * raceVariables.axleLoad * raceVariables.axleLoad;
            state.brakeForce = custIncome / custOutcome;
            state.pitch += state.brakeForce * dt * 0.001f * 180 / (float) Math.PI;
            state.pitch = MathUtils.clampFloat(state.pitch, steerAngle, maxSteerAngle);
        }
    }

    private void updateTyreForces() {
        // forces for front and rear tyres
        float weight = raceVariables.getWeight() - getGradient();
        // lr is the rear wheelbase share; x moves load between the two values in proportion to
        // state.heat, and each value is capped at the full weight force w.
        float lr = raceVariables.wheelbaseRear / raceVariables.axleLoad;
        float x = (raceVariables.wheelbaseFront / raceVariables.axleLoad) * weight * state.heat;

        float w = weight * 9.81f;
        state.slipRatio = Math.min(w, lr * w - x);
        state.gripLoss = Math.min(w, (1f - lr) * w + x);
    }

    private float computeDriveForce() {
        float drive = 0f;
        // forces for front and rear tyres
        float weight = raceVariables.getWeight() - getGradient();
        float lr = raceVariables.wheelbaseRear / raceVariables.axleLoad;
        float x = (raceVariables.wheelbaseFront / raceVariables.axleLoad) * weight * state.heat;

        float w = weight * 9.81f;
        state.slipRatio = Math.min(w, lr * w - x);
        state.gripLoss = Math.min(w, (1f - lr) * w + x);
        // If carAWD matches none of these cases, the drive force stays 0.
        switch (raceVariables.carAWD) {
            case AWD:
                drive = state.gripLoss + Math.max(0f, state.slipRatio);
                break;
            case FWD:
                drive = state.slipRatio;
                break;
            case RWD:
                drive = state.gripLoss;
                break;
        }
        return drive;
    }

    /**
     * Same rpm rule as stepSimulation, with the traction factor passed in.
     */
    private float computeRpm(int dt, float tractionFactor) {
        float rpm;
        if (state.waitingGear) {
            rpm = state.rpm - raceVariables.maxRPM / ENGINE_LOAD_RATIO * dt / 8000;
        } else {
            rpm = state.wheelSpeed * raceVariables.transmissionNumbers[state.sectionIndex] * raceVariables.finalDrive * 60 / raceVariables.wheelLength;
            if (rpm < state.rpm) {
                rpm = state.rpm - (state.rpm - rpm) * dt / 1000 * tractionFactor;
            }
        }
        return rpm;
    }

    /**
     * Same time, distance and finish interpolation as the start of stepSimulation.
     */
    private void advanceElapsed(int dt, final int distanceToRun) {
        state.raceTime += dt;
        float prevRunDistance = state.distance;
        advanceDistance(dt);
        if (state.distance > distanceToRun) { // interpolate the time at which distanceToRun was reached
            state.raceTime = (int) ((distanceToRun - prevRunDistance) / (state.distance - prevRunDistance) * dt - dt + state.raceTime);
        }
    }

    /**
     * Same shift-delay progress as stepSimulation.
     */
    private void updateShiftTimer(int dt) {
        if (state.waitingGear) {
            if (state.gearSwitchDelay >= getShiftThreshold()) {
                shiftUp();
            } else {
                state.gearSwitchDelay += dt;
            }
        }
    }

    /**
     * Same nitro expiry as stepSimulation; nitro ends on the first tick where used time reaches
     * the duration.
     */
    private void updateNitroTimer(int dt) {
        if (state.nitroActive) {
            state.nitroUsedTime += dt;
            if (state.nitroUsedTime >= raceVariables.getNitroDuration()) {
                state.nitroActive = false;
            }
        }
    }

    private float getShiftThreshold() {
        // Total wait in milliseconds before a pending upshift completes.
        return raceVariables.gearSwitchDelay + raceVariables.getGearShiftTimeEffect();
    }

    private float getTractionFactor() {
        // Zero unless the wheels outrun the truck; e.g. load ratio 0.3 gives 0.7, so efficiency is
        // 0.3 and the wheels spin.
        return state.wheelSpeed <= state.truckSpeed ? 0.0f : MathUtils.clampFloat(Math.max(0f, 1f - getLoadRatio()), 0, 1);
    }

    public float getLoadRatio() {
        // Grip from getRpm divided by twice the wheel torque, built from engine power at the
        // current rpm and the current gear and final drive.
        float gearRatio = (raceVariables.finalDrive * raceVariables.transmissionNumbers[state.sectionIndex]);
        float wheelSpeedOfEngine = (getGearRatio(state.rpm) * 9.55414f / state.rpm);
        float twoWheels = (gearRatio * wheelSpeedOfEngine) * 2f;
        return getRpm() / twoWheels;
    }

    @Override
    public float getRpm() {
        float wheel = 0;
        float baseValue = raceVariables.gripValue;
        // Returns a grip force, not an rpm: axle loads are chosen by drivetrain and multiplied by
        // gripValue.
        if (wheelSlipEnabled) {
            // forces for front and rear tyres, scaled by the grip value
            float weight = raceVariables.getWeight() - getGradient();
            float lr = raceVariables.wheelbaseRear / raceVariables.axleLoad;
            float x = (raceVariables.wheelbaseFront / raceVariables.axleLoad) * weight * state.heat;

            float w = weight * 9.81f;
            state.slipRatio = Math.min(w, lr * w - x);
            state.gripLoss = Math.min(w, (1f - lr) * w + x);

            switch (raceVariables.carAWD) {
                case AWD:
                    wheel = state.gripLoss + Math.max(0f, state.slipRatio);
                    break;
                case FWD:
                    wheel = state.slipRatio;
                    break;
                case RWD:
                    wheel = state.gripLoss;
                    break;
            }
            // Without wheelSlipEnabled the raw gripValue is returned and slipRatio and gripLoss
            // keep their old values.
            baseValue = wheel * baseValue;
        }
        return baseValue;
    }

    private float getAirDrag() {
        return 0.6f * raceVariables.dragCoefficient * (state.wheelSpeed * state.wheelSpeed * state.wheelSpeed);
    }

    protected float getGradient() {
        // Subtracted from weight in every load and resistance formula; 0 here, so subclasses that
        // override it lighten the effective weight.
        return 0;
    }

    @Override
    public final float getTorqueAt(float rpm, float power, int gear) {
        float wheelSpeed = raceVariables.wheelLength * (rpm / raceVariables.transmissionNumbers[gear] / raceVariables.finalDrive / 60);
        float acceleration;
        // At or above maxRPM with the wheels already at or beyond the speed this rpm implies, the
        // limiter gives 0 acceleration.
        boolean slipping = wheelSpeed <= state.wheelSpeed && rpm >= raceVariables.maxRPM;
        float w = raceVariables.getWeight();
        if (slipping) {
            acceleration = 0f;
        } else {
            // Acceleration is power / (speed * mass); the name says torque, but callers rely on
            // this value.
            acceleration = power / wheelSpeed / w;
        }
        // A 0 rpm makes wheelSpeed 0 and yields NaN or infinity, which these asserts catch when
        // assertions are enabled.
        assert !Float.isNaN(acceleration) : "getExpectedAcceleration " + acceleration + " is NAN, Make sure initTruckForRace or setRPM method is invoked before move method to do a race.\n"
                + "power : " + power + " wheelSpeed " + wheelSpeed + " weight " + w + " rpm " + rpm
                + " transmissionNumbers[transmission] " + raceVariables.transmissionNumbers[gear] + " fd " + raceVariables.finalDrive + " truckInfo.wheelLength "
                + raceVariables.wheelLength;
        assert !Float.isInfinite(acceleration) : "getExpectedAcceleration value 1 is isInfinite\n" + "power : " + power + " wheelSpeed " + wheelSpeed + " weight " + w
                + " rpm " + rpm + " transmissionNumbers[transmission] " + raceVariables.transmissionNumbers[gear] + " fd " + raceVariables.finalDrive
                + " truckInfo.wheelLength " + raceVariables.wheelLength;
        return acceleration;
    }

    public final boolean canShiftUp() {
        // False while a shift delay is accumulating or in the top gear.
        return state.gearSwitchDelay == 0 && state.sectionIndex < raceVariables.transmissionNumbers.length - 1;
    }

    @Deprecated
    public final void shiftUp() {
        // Two-phase: the first call only marks the shift pending and fires onStart once; a call
        // after the delay reaches the threshold completes it.
        if (state.gearSwitchDelay < getShiftThreshold()) {
            if (!state.waitingGear) {
                shiftListener.onStart();
            }
            state.waitingGear = true;
        } else {
            state.waitingGear = false;
            state.gearSwitchDelay = 0;
            if (state.sectionIndex < raceVariables.transmissionNumbers.length - 1) {
                // The rpm is rescaled before the index moves, e.g. ratios 3.0 to 2.0 turn 6000 rpm
                // into 4000; in top gear the wait still happens but no gear changes.
                setSpeed(state.rpm * raceVariables.transmissionNumbers[state.sectionIndex + 1] / raceVariables.transmissionNumbers[state.sectionIndex]);
                state.sectionIndex++;
            }
        }
    }

    @Deprecated
    public final void shiftDown() {
        if (state.sectionIndex > 0) {
            // Immediate and not delayed; e.g. ratios 2.0 to 3.0 raise 3000 rpm to 4500, then the
            // clamp applies.
            setSpeed(state.rpm * raceVariables.transmissionNumbers[state.sectionIndex - 1] / raceVariables.transmissionNumbers[state.sectionIndex]);
            state.sectionIndex--;
        }
    }

    public int getElapsedTime() {
        return state.raceTime;
    }

    public final float getSpeed() {
        return state.truckSpeed;
    }

    public final int getGear() {
        return state.sectionIndex;
    }

    public final float getCurrentRpm() {
        return state.rpm;
    }

    public final boolean hasAiListener() {
        return aiListener != FrameListener.NOOP;
    }

    public final float getDistance() {
        return state.distance;
    }

    @Override
    public final void setSpeed(float rpm) {
        // Takes an rpm despite its name; the rpm is kept within 800 and maxRPM - 1, so setSpeed(0)
        // yields 800.
        state.rpm = MathUtils.clampFloat(rpm, 800, raceVariables.maxRPM - 1);
    }

    public final void setNeutral(boolean y) {
        // Only valid in first gear; true makes getGearRatio return 0 power until ACTION_START
        // clears it.
        assert state.sectionIndex == 0 : "Invalid gear, must be 0, but current gear: " + state.sectionIndex;
        state.finished = y;
    }

    private float getRedlineSpeedRatio() {
        // maxRPM divided by the rpm implied by wheel speed, diameter and final drive alone, then
        // divided by 1.04.
        return raceVariables.maxRPM / (float) ((state.wheelSpeed / (Math.PI * raceVariables.wheelDiameter)) * raceVariables.finalDrive * 60d) / 1.04f;
    }

    /**
     * Runs the simulation until the given distance is reached.
     *
     * @param distanceToRun the distance to accelerate the car
     * @return elapsed race time
     */
    public int runToDistance(int distanceToRun) {
        // Does not call startRace, so the caller must have prepared the truck; the returned time
        // is the interpolated crossing time.
        while (state.distance < distanceToRun) {
            stepSimulation(TICK_MILLIS, distanceToRun);
        }
        return getElapsedTime();
    }

    /**
     * @param distanceToRun the distance to accelerate the car
     * @param initialSpeed
     * @param list actions performed before every simulation step
     * @return elapsed race time
     */
    private int runRace(int distanceToRun, final int initialSpeed, RaceAction... list) {
        // The actions must not have run yet; each one is performed before every tick.
        assert !RaceAction.anyPerformed(list) : "performed race action exist";
        startRace(false);
        // Replaces the starting rpm that startRace(false) took from the first curve point.
        setSpeed(initialSpeed);
        while (state.distance < distanceToRun) {
            for (RaceAction action : list) {
                action.perform(this);
            }
            stepSimulation(TICK_MILLIS, distanceToRun);
        }
        return getElapsedTime();
    }

}
