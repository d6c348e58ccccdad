/*
 * Places the player and opponent bikes every frame. Before the race, both ride in from just off
 * the left edge toward start targets; when both reach them, the gap between them is saved and
 * startRace is called once. After that, while either drive force is nonzero, the player drifts one
 * pixel at a time inside a clamped band and the opponent is placed from the speed difference. Once
 * released, or when the distance check holds, the opponent instead moves by the traction
 * difference.
 */
package com.telrilin.bikes.ui.components.race;

import cm.common.util.MathUtils;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.ui.components.UnitConverter;
import cm.common.gdx.lifecycle.GameApp;

/**
 * Moves the player and opponent bikes along the race track.
 */
public final class RaceProgressActor extends com.badlogic.gdx.scenes.scene2d.CGroup {
    /**
     * Start reference x, scaled by the larger screen ratio; each bike's target is this value minus
     * its racing speed.
     */
    private static final float BIKE_START_X = com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByMaxRatio(432.0F);
    /**
     * The player's x is clamped between this and MAX_X during the race: 0 to 500, scaled by width.
     */
    private static final float MIN_X = com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(0.0F);
    private static final float MAX_X = com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(500.0F);
    /**
     * Fixed lane heights for the player and opponent rows, scaled by height.
     */
    private static float playerY = com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByHeightRatio(280.0F);
    private static float opponentY = com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByHeightRatio(440.0F);
    /**
     * Package-private so BoostRunnable can move it.
     */
    RacerView playerBike;
    private RacerView opponentBike;
    private RoadView session;
    /**
     * Player x minus opponent x, measured when both settle; keeps their start spacing during the
     * race.
     */
    private float gapOffset;
    private final RacingApi racingApi = GameApp.getService(RacingApi.class);
    /**
     * Once set, a visible opponent is moved by traction instead of being placed relative to the
     * player.
     */
    private boolean released;
    private float playerTargetX;
    private float opponentTargetX;
    /**
     * Set once both bikes reach their targets; it stops the approach branch and guards the single
     * startRace call.
     */
    private boolean settled;
    private boolean playerArrived;
    private boolean opponentArrived;

    public RaceProgressActor(RacerView playerBike, RacerView opponentBike, RoadView session) {
        this.playerBike = playerBike;
        this.opponentBike = opponentBike;
        this.session = session;

        released = false;

        // The player stops at BIKE_START_X minus its racing speed; the opponent also multiplies
        // its speed by its x scale and sits 30 further left.
        playerTargetX = BIKE_START_X - playerBike.getRacingSpeed();
        opponentTargetX = BIKE_START_X - opponentBike.getRacingSpeed() * opponentBike.getScaleX() - 30;
        // Both bikes start a fifth of their width past the left edge, so they ride in from off
        // screen.
        playerBike.setPosition(-playerBike.getWidth() / 5, playerY);
        opponentBike.setPosition(-opponentBike.getWidth() / 5, opponentY);

        settled = false;
        playerArrived = false;
        opponentArrived = false;
    }

    /**
     * Takes effect on the next act: a visible opponent then moves by traction difference.
     */
    public void release() {
        released = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        {
            // A hidden opponent counts as zero force.
            final float playerSpeed = playerBike.getPhysics().computeDriveForce();
            final float opponentSpeed = opponentBike.isVisible() ? opponentBike.getPhysics().computeDriveForce() : 0;
            // The race branch runs unless both forces are 0; when both are 0, the start approach
            // runs until settled.
            if (playerSpeed != opponentSpeed || playerSpeed != 0) {
                boolean gameWin = racingApi.getDistance().value <= opponentSpeed;
                if (opponentBike.isVisible() && (released || gameWin)) {
                    // With traction factor 0, the opponent is set to its own position, so it stays
                    // still.
                    if (released || opponentBike.getPhysics().getTractionFactor() != 0f) {
                        if (opponentBike.getPhysics().getTractionFactor() == 0f) {
                            RoadView.getDefaultOffset();
                            opponentBike.setPosition(opponentBike.getX(), opponentBike.getY());
                        } else {
                            // Moves by the traction difference over this frame, in units and then
                            // pixels. Example: factors 12 and 10 with delta 0.5 move it
                            // unitsToPixels(1) to the right.
                            float mSpeed = (opponentBike.getPhysics().getTractionFactor() - playerBike.getPhysics().getTractionFactor()) * delta;
                            float moveX = UnitConverter.unitsToPixels(mSpeed);
                            opponentBike.setPosition(moveX + opponentBike.getX(), opponentBike.getY());
                        }
                    }
                } else {
                    float actualMoveX = UnitConverter.unitsToPixels(playerSpeed - opponentSpeed);
                    // Player step: +1 px when faster; -1 px only when slower by more than 500
                    // scaled pixels; otherwise 0.
                    int moveX = playerSpeed > opponentSpeed ? 1 : (playerSpeed < opponentSpeed && Math.abs(actualMoveX) > com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByMaxRatio(500.0F)) ? -1 : 0;
                    // No step while the player force is 0 or its shift threshold is below 10.
                    int speed = playerSpeed != 0f && playerBike.getPhysics().getShiftThreshold() >= 10 ? moveX : 0;
                    playerBike.setPosition(MathUtils.clampFloatRange(playerBike.getX() + speed, MIN_X, MAX_X), playerBike.getY());
                    // The opponent is drawn left of the player by the speed difference in pixels
                    // plus the start gap. Example: player at 300, difference 20 px, gap 30 puts it
                    // at 250.
                    opponentBike.setPosition(playerBike.getX() - actualMoveX - gapOffset, opponentBike.getY());
                }
            } else if (!settled) {
                // move the bikes to their start positions
                if (playerBike.getX() < playerTargetX) {
                    // The player approaches at 7 scaled px per frame and the opponent at 8.
                    // Math.min makes each land exactly on its target, which the equality checks
                    // below depend on.
                    float xOffset = playerBike.getX() + com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(7.0F);
                    float xPos = Math.min(xOffset, playerTargetX);
                    playerBike.setPosition(xPos, playerBike.getY());
                    playerBike.updateAnimations(5);
                }
                // Each arrival flag is set once, the first frame its bike sits on its target.
                if (!playerArrived && playerBike.getX() == playerTargetX) {
                    playerArrived = true;
                }

                if (opponentBike.getX() < opponentTargetX) {
                    float xOffset = opponentBike.getX() + com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(8.0F);
                    float xPos = Math.min(xOffset, opponentTargetX);
                    opponentBike.setPosition(xPos, opponentBike.getY());
                    opponentBike.updateAnimations(5);
                }
                if (!opponentArrived && opponentBike.getX() == opponentTargetX) {
                    opponentArrived = true;
                }

                // Fires a single time: settled then blocks this branch, so startRace runs once
                // even if both forces stay 0.
                if (playerBike.getX() == playerTargetX && opponentBike.getX() == opponentTargetX) {
                    gapOffset = playerBike.getX() - opponentBike.getX();
                    settled = true;

                    racingApi.startRace();
                }
            }
        }
    }

    /**
     * Posts a BoostRunnable that runs rouses times, using speed as its starting scale.
     */
    private void scheduleBoost(int rouses, float speed) {
        GameApp.postAsync(new BoostRunnable(this, speed, rouses));
    }

    /**
     * Holds the same steps as the body of act, using the given delta.
     */
    private void updateRace(float delta) {
        final float playerSpeed = playerBike.getPhysics().computeDriveForce();
        final float opponentSpeed = opponentBike.isVisible() ? opponentBike.getPhysics().computeDriveForce() : 0;
        if (playerSpeed != opponentSpeed || playerSpeed != 0) {
            boolean gameWin = racingApi.getDistance().value <= opponentSpeed;
            if (opponentBike.isVisible() && (released || gameWin)) {
                if (released || opponentBike.getPhysics().getTractionFactor() != 0f) {
                    if (opponentBike.getPhysics().getTractionFactor() == 0f) {
                        RoadView.getDefaultOffset();
                        opponentBike.setPosition(opponentBike.getX(), opponentBike.getY());
                    } else {
                        float mSpeed = (opponentBike.getPhysics().getTractionFactor() - playerBike.getPhysics().getTractionFactor()) * delta;
                        float moveX = UnitConverter.unitsToPixels(mSpeed);
                        opponentBike.setPosition(moveX + opponentBike.getX(), opponentBike.getY());
                    }
                }
            } else {
                float actualMoveX = UnitConverter.unitsToPixels(playerSpeed - opponentSpeed);
                int moveX = playerSpeed > opponentSpeed ? 1 : (playerSpeed < opponentSpeed && Math.abs(actualMoveX) > com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByMaxRatio(500.0F)) ? -1 : 0;
                int speed = playerSpeed != 0f && playerBike.getPhysics().getShiftThreshold() >= 10 ? moveX : 0;
                playerBike.setPosition(MathUtils.clampFloatRange(playerBike.getX() + speed, MIN_X, MAX_X), playerBike.getY());
                opponentBike.setPosition(playerBike.getX() - actualMoveX - gapOffset, opponentBike.getY());
            }
        } else if (!settled) {
            // move the bikes to their start positions
            if (playerBike.getX() < playerTargetX) {
                float xOffset = playerBike.getX() + com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(7.0F);
                float xPos = Math.min(xOffset, playerTargetX);
                playerBike.setPosition(xPos, playerBike.getY());
                playerBike.updateAnimations(5);
            }
            if (!playerArrived && playerBike.getX() == playerTargetX) {
                playerArrived = true;
            }

            if (opponentBike.getX() < opponentTargetX) {
                float xOffset = opponentBike.getX() + com.badlogic.gdx.scenes.scene2d.ActorHelper.scaleByWidthRatio(8.0F);
                float xPos = Math.min(xOffset, opponentTargetX);
                opponentBike.setPosition(xPos, opponentBike.getY());
                opponentBike.updateAnimations(5);
            }
            if (!opponentArrived && opponentBike.getX() == opponentTargetX) {
                opponentArrived = true;
            }

            if (playerBike.getX() == playerTargetX && opponentBike.getX() == opponentTargetX) {
                gapOffset = playerBike.getX() - opponentBike.getX();
                settled = true;

                racingApi.startRace();
            }
        }
    }
}
