/*
 * Extends RaceTruck with race setup, replay of server-timed actions, fan-out to several frame
 * listeners, and accessors over the current RaceFrame and the linked RaceVariables. Each
 * stepSimulation first applies any due server actions and then runs the base step, and
 * runToDistance repeats that at a fixed tick. Action checks go through RaceActionRules and come
 * back via applyAction to the base class. getModel and link exchange the RaceVariables object for
 * the LinkableModel contract.
 */
package com.telrilin.dragracingtrucks.game;

import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.callback.LinkableModel;

import com.telrilin.dragracingtrucks.api.components.RaceAction.RaceActionsTypes;
import com.telrilin.drbikes.server.protocol.race.TRaceAction;

import java.util.ArrayList;
import java.util.List;

public final class RacingPhysics extends com.telrilin.dragracingtrucks.game.RaceTruck implements LinkableModel {
    public static enum VehicleState {
        PREPARING,
        ON_START,
        BURNOUT,
        RACING,
        STOPPING,
        STOPPED;
    }

    public static enum Bonus {
        EARLY,
        GOOD,
        PERFECT,
        LATE;
    }

    private VehicleState vehicleState;
    private List<TRaceAction> serverActions;
    protected final ArrayTruckMoveListener moveListeners = new ArrayTruckMoveListener();
    private Callbacks.Callback<RaceActionsTypes> pendingActions;

    /**
     * Dispatches to listeners in list order. The size is read once, so a listener added during
     * dispatch is not called until the next frame.
     */
    public static class ArrayTruckMoveListener extends ArrayList<FrameListener> implements FrameListener {
        public final void onFrame(RaceFrame state, RaceVariables variables, RaceStats stats, MoveCaluclationStage stage) {
            int i = 0;
            for (int len = size(); i < len; ++i) {
                get(i).onFrame(state, variables, stats, stage);
            }
        }
    }

    public final Object getModel() {
        return this.raceVariables;
    }

    public final void link(Object model) {
        this.raceVariables = ((RaceVariables)model);
    }

    public RacingPhysics() {
    }

    public RacingPhysics(UpgradedRaceVariables variables) {
        super(variables);
    }

    /**
     * State is reset and wheel load synced before pending actions are dropped. With skipDelays the
     * truck drives itself and starts at peak-power rpm. Otherwise it starts at the curve's first
     * rpm point, which needs a non-empty curve.
     */
    public final void startRace(boolean skipDelays) {
        resetState();
        syncWheelLoad();

        clearPendingActions();

        if (skipDelays) {
            setAiListener(AutoShiftPolicy.INSTANCE);
            setSpeed(state.truckSpeed);
            setSpeed(this.getPeakPowerRpm());
        }
        else {
            setSpeed(this.raceVariables.getPowerCurve()[0].x);
        }
    }

    public final void setRaceVariables(RaceVariables raceVariables) {
        this.raceVariables = raceVariables;
    }

    private RaceVariables getRaceVariables() {
        return this.raceVariables;
    }

    /**
     * A non-null listener is appended, duplicates included, and the shared composite is registered
     * with the base class; null drops every listener and unregisters.
     */
    public final void setMoveListener(FrameListener iFrameListener) {
        if (iFrameListener != null) {
            this.moveListeners.add(iFrameListener);
            super.setMoveListener(this.moveListeners);
        }
        else {
            this.moveListeners.clear();
            super.setMoveListener((FrameListener)null);
        }
    }

    private void clearPendingActions() {
        this.pendingActions = null;
    }

    public final void stepSimulation(int dt, int distanceToRun) {
        // A due action that applies is replaced by null rather than removed, so indices and size
        // stay stable during the loop; performServerAction returns false for those nulls, so they
        // are skipped later. Actions not yet due stay in place and are retried on the next step.
        if (this.serverActions != null && this.serverActions.size() > 0) {
            int i = 0;

            for (int len = this.serverActions.size(); i < len; ++i) {
                TRaceAction action = this.serverActions.get(i);
                if (RaceActionRules.performServerAction(this, action)) {
                    this.serverActions.set(i, null);
                }
            }

        }

        super.stepSimulation(dt, distanceToRun);
    }

    public final int runToDistance(int distance) {
        // Steps at TICK_MILLIS until the frame's distance reaches the target, so it only returns
        // if distance keeps growing; the result is the race time after the last step.
        while (this.state.distance < distance) {
            stepSimulation(TICK_MILLIS, distance);
        }
        return this.state.raceTime;
    }

    public final void setSteerAngle(float steer) {
        // 3.0F * x / 2.0F is 1.5x: with the maxRPM / ENGINE_LOAD_RATIO term at 100 and steer 1,
        // the rpm rises by 150, with no clamp.
        setSpeed(this.state.rpm + 3.0F * (this.raceVariables.maxRPM / ENGINE_LOAD_RATIO) * steer / 2.0F);
    }

    public final void advanceDistance(float steerAngle) {
        // Lowers rpm at half the rate setSteerAngle raises it, 75 in the same example, and clamps
        // between the curve's first rpm and maxRPM - 1.
        setSpeed(MathUtils.clampFloatRange(this.state.rpm - 1.5F * (this.raceVariables.maxRPM / ENGINE_LOAD_RATIO) * steerAngle / 2.0F, this.raceVariables.powerCurve[0].x, this.raceVariables.maxRPM - 1));
    }

    private void updateSteering(float coef) {
        this.raceVariables.gripValue *= coef;
    }

    private void normalizeByWeight(float baseValue) {
        this.raceVariables.gripValue = baseValue;
    }

    private void setEngineEfficiency(float value) {
        this.raceVariables.engineEfficiency = value;
    }

    public final boolean updateTyreForces() {
        return this.raceVariables.isNitroAvailable();
    }

    public final float computeDriveForce() {
        return this.state.distance;
    }

    public final int getShiftThreshold() {
        // Scales by 3.6 and rounds, e.g. a truckSpeed of 12.5 gives 45.
        return Math.round(this.state.truckSpeed * 3600.0F / 1000.0F);
    }

    public final float getTractionFactor() {
        return this.state.truckSpeed;
    }

    public final int getElapsedTime() {
        return this.state.raceTime;
    }

    public final int getAirDrag() {
        // One-based: section index 0 reads as 1.
        return this.state.sectionIndex + 1;
    }

    public final int getPosition() {
        return (int)this.state.rpm;
    }

    public final float getWeight() {
        return this.raceVariables.maxRPM;
    }

    public final boolean getRedlineSpeedRatio() {
        // True only at exactly maxRPM - 1, the upper bound advanceDistance clamps to.
        return this.state.rpm == this.raceVariables.maxRPM - 1;
    }

    public final RaceFrame getPhysicsState() {
        return this.state;
    }

    public final void setVehicleState(VehicleState state)
    {
        this.vehicleState = state;
    }

    public final VehicleState getVehicleState() {
        return this.vehicleState;
    }

    public final boolean isStopped() {
        // Exact float comparison: any distance other than 0 gives false.
        return this.state.distance == 0.0F;
    }

    public final boolean performAction(RaceActionsTypes actionsTypes, int value) {
        return RaceActionRules.performAction(this, actionsTypes, value);
    }

    public final boolean isActionAllowed(RaceActionsTypes actionsTypes) {
        // Passes 0, so checking ACTION_START this way also drops the rpm to its floor.
        return RaceActionRules.performAction(this, actionsTypes, 0);
    }

    /**
     * Calls the base class version on purpose: this class's own isActionAllowed goes back through
     * RaceActionRules, which calls applyAction, so using it here would recurse without end.
     */
    final boolean applyAction(RaceActionsTypes action) {
        return super.isActionAllowed(action);
    }

    /**
     * Copies the references into a private list created on first use, so nulls written by
     * stepSimulation never touch the caller's list; a null argument leaves the list empty.
     */
    public final void setServerActions(List<TRaceAction> actions) {
        if (this.serverActions == null) {
            this.serverActions = new ArrayList<TRaceAction>();
        }

        this.serverActions.clear();

        if (actions != null) this.serverActions.addAll(actions);
    }

    protected final float getGradient() {
        // Example: a wheelSpeed of 10 gives 100 × 0.096 / 9.81, about 0.98.
        return this.state.wheelSpeed * this.state.wheelSpeed * 0.096F / 9.81F;
    }
}
