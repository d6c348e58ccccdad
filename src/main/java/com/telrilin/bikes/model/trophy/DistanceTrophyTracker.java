/*
 * Tracks, among race frames short of a target distance, when the finish-side frame overtakes the
 * advance-side frame, and whether it stayed ahead. finishListener stores its latest frame as
 * leader, and it sets finished when a frame at or past the target has nitroActive. advanceListener
 * then pairs that leader with its own previous frame before becoming the new follower. Both
 * listeners act only at CALCULATION_END. reset must run before any frame arrives, since the
 * listeners read targetDistance and the constructor leaves it null.
 */
package com.telrilin.bikes.model.trophy;

import com.telrilin.bikes.model.Distance;
import com.telrilin.dragracingtrucks.game.FrameListener;
import com.telrilin.dragracingtrucks.game.MoveCaluclationStage;
import com.telrilin.dragracingtrucks.game.RaceFrame;
import com.telrilin.dragracingtrucks.game.RaceStats;
import com.telrilin.dragracingtrucks.game.RaceVariables;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

public final class DistanceTrophyTracker {

    @Getter
    private int            crossingIndex;
    @Getter
    private boolean        finished;

    private RaceFrame      leader;
    private RaceFrame      follower;

    private float          lastDelta;

    @Getter(value = AccessLevel.PRIVATE)
    @Setter(value = AccessLevel.PRIVATE)
    private Distance       targetDistance;

    @Getter
    private boolean monotonic;

    @Getter(value = AccessLevel.PRIVATE)
    public FrameListener advanceListener;
    @Getter(value = AccessLevel.PRIVATE)
    public FrameListener finishListener;

    public DistanceTrophyTracker() {
        leader = null;
        follower = null;
        crossingIndex = -1;
        lastDelta = 0.0f;
        monotonic = true;

        advanceListener = new FrameListener() {

            @Override
            public void onFrame(final RaceFrame frame, final RaceVariables steering, final RaceStats stats, final MoveCaluclationStage stage) {
                if (MoveCaluclationStage.CALCULATION_END != stage) {
                    return;
                }
                // A pair is resolved only if finishListener has set a leader since the last one.
                if (frame.distance < targetDistance.value) {
                    if (leader != null) {
                        resolvePair();
                    }
                    follower = frame;
                }
            }
        };

        finishListener = new FrameListener() {

            @Override
            public void onFrame(final RaceFrame frame, final RaceVariables steering, final RaceStats stats, final MoveCaluclationStage stage) {
                if (MoveCaluclationStage.CALCULATION_END != stage) {
                    return;
                }
                if (frame.distance < targetDistance.value) {
                    leader = frame;
                    return;
                } else if (frame.nitroActive) {
                    finished = true;
                    return;
                }
            }
        };
    }

    public final void reset(final Distance target) {
        targetDistance = target;
        crossingIndex = -1;
        lastDelta = 0.0f;
        finished = false;
        monotonic = true;
        leader = null;
        follower = null;
    }

    /**
     * A positive delta after a negative lastDelta stores leader.raceTime as crossingIndex: -3,
     * then +2 at raceTime 40, gives 40. Because lastDelta starts at 0, a first positive delta
     * counts as no crossing. Deltas of 0, or those at raceTime 32 or less, are not stored, and a
     * stored negative delta leaves monotonic false until reset.
     */
    private void resolvePair() {
        if (follower == null || leader == null) {
            return;
        }

        float currentDelta = leader.distance - follower.distance;
        if (currentDelta > 0.0f) {
            if (lastDelta < 0.0f) {
                crossingIndex = leader.raceTime;
            }
        }
        if (currentDelta != 0.0f && leader.raceTime > 32) {
            lastDelta = currentDelta;
            monotonic = monotonic && lastDelta > 0.0f;
        }

        leader = null;
        follower = null;
    }
}
