/*
 * Draws one racer's bike and rider and drives their animations from a RacingPhysics instance.
 * startRace binds the bike and physics, clears leftover actions and resets the one-shot flags. act
 * then runs on each frame while the player is ready, spinning the wheels, tilting the frame and
 * toggling effects according to the vehicle state. The sound and vibration helpers are created on
 * the first tracked race and reused after that.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.effects.EngineSound;
import com.telrilin.bikes.effects.VibrationFeedback;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.ui.bike.BikeView;
import com.telrilin.dragracingtrucks.game.RacingPhysics;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public class RacerView extends CGroup
{
	public BikeView racerActor;
	private RacingPhysics racingPhysics;
	private float speed;

	/**
	 * One-shot flags that startRace resets, so that their animations play once per race.
	 */
	private boolean accelerationSoundPlayed;
	private boolean racingStarted;
	private boolean burnoutStarted;
	private boolean hairRideStarted;
	private boolean stopStarted;

	private RacingApi racingApi = GameApp.getService(RacingApi.class);
	private boolean finished;

	private boolean trackingEnabled;
	private EngineSound telemetry;
	private VibrationFeedback trail;

	{
		racerActor = ActorFactory.add(this, new BikeView()).copyDimension().done();
	}

	public RacerView()
	{
		// Transform is turned on so that the group's rotation and scale apply to its children.
		setTransform(true);
	}

	public final void startRace(BikeSetup bike, RacingPhysics physics, boolean trackingEnabled, boolean finished)
	{
		// When finished is true, the RACING state does not set racingStarted; the same flag is
		// also passed to bindModel.
		this.finished = finished;
		this.racingPhysics = physics;
		this.trackingEnabled = trackingEnabled;
		racerActor.bindModel(bike, finished);
		ActorHelper.setVisible(true, racerActor.bikeGroup.riderSkeleton);
		// Actions from a previous race are cleared on this group and on the wheel, the frame and
		// the bike view, so no old tween keeps moving their parts.
		ActorHelper.clearActions(this);
		racerActor.bikeGroup.rearWheel.clearActions();
		racerActor.bikeGroup.frame.clearActions();

		racerActor.clearActions();

		accelerationSoundPlayed = false;
		burnoutStarted = false;
		racingStarted = false;
		stopStarted = false;
		hairRideStarted = false;

		playAccelerationUp();
		playPowerUp(0);

		racerActor.bikeGroup.clearActions();
		racerActor.bikeGroup.setRotation(0);

		// The helpers are created on the first tracked race and rebound to the new physics on each
		// later one.
		if (this.trackingEnabled) {
			if (telemetry == null) {
				telemetry = new EngineSound();
			}
			if (trail == null) {
				trail = new VibrationFeedback();
			}
			telemetry.setup(physics);
			trail.bind(physics);
		}
	}

	/**
	 * Reads the bike's front wheel x from its layout, not the live physics speed. The model must
	 * be a BikeSetup.
	 */
	public final float getRacingSpeed()
	{
		return ((BikeSetup) racerActor.getModel1()).model.layout.wheelY;
	}

	/** Updates racer view from external source. */
	public final void updateAnimations(float delta) {
		// Both wheels turn by the same amount, and act passes the physics value here rather than
		// the frame time.
		racerActor.bikeGroup.rearWheel.rotate(delta);
		racerActor.bikeGroup.frontWheel.rotate(delta);
	}

	public final RacingPhysics getPhysics() {
		return racingPhysics;
	}

	private static void noOp() {}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Nothing animates until physics is bound and the racing service reports that the player
		// is ready.
		if (racingPhysics != null && racingApi.isPlayerReady()) {
			speed = racingPhysics.getShiftThreshold();
			if (speed > 0) {
				updateAnimations(speed);
			}
			if (trackingEnabled) {
				telemetry.update();
				trail.update(delta);
			}
			switch (racingPhysics.getVehicleState()) {
				case ON_START:
				{
					// Moves the rear wheel back to y 0 over 2 s and levels the frame. These
					// actions are added again on every frame while this state lasts.
					racerActor.bikeGroup.rearWheel.addAction(Actions.moveTo(
							racerActor.bikeGroup.rearWheel.getX(), 0.0f, 2.0f, null));
					racerActor.bikeGroup.frame.addAction(Actions.rotateTo(0.0f, 0.2f));
					setTireSmoke(false);
				}
				break;
				case BURNOUT: {
					// A burnout drops the rear wheel to -1.5, tilts the frame, gives the wheel an
					// extra spin of 10 and turns on the smoke.
					racerActor.bikeGroup.rearWheel.addAction(Actions.moveTo(
							racerActor.bikeGroup.rearWheel.getX(), -1.5f, 0.3f, null));
					racerActor.bikeGroup.frame.addAction(Actions.rotateTo(0.3f, 0.3f));
					racerActor.bikeGroup.rearWheel.rotate(10);
					setTireSmoke(true);
					break;
				}
				case RACING: {
					if (!finished) {
						racingStarted = true;
					}
					// The bike group tilts by a third of the physics pitch, so a pitch of 9 gives
					// a rotation of 3.
					racerActor.bikeGroup.setRotation(racingPhysics.getPhysicsState().pitch / 3.0f);

					// The flag makes acceleration_down play only on the first frame with a
					// positive tilt in each race.
					if (!accelerationSoundPlayed && racingPhysics.getPhysicsState().pitch / 3.0f > 0) {
						accelerationSoundPlayed = true;
						racerActor.bikeGroup.riderSkeleton.addAnimation("acceleration_down", false, 0.0f);
					}
					if (racingPhysics.getPhysicsState().nitroActive) {
						racerActor.startNitro();
					} else {
						racerActor.stopNitro();
					}
					if (racingPhysics.getPhysicsState().wheelSpin) {
						setTireSmoke(true);
					} else {
						setTireSmoke(false);
					}

					break;
				}
				case STOPPING: {
					// Above a value of 10, the rear wheel rises to 2.5 and the frame tilts by
					// -1.2. At 10 or below, both return to neutral.
					if (racingPhysics.getShiftThreshold() > 10) {
						racerActor.bikeGroup.rearWheel.addAction(Actions.moveTo(
								racerActor.bikeGroup.rearWheel.getX(), 2.5f, 0.3f, null));
						racerActor.bikeGroup.frame.addAction(Actions.rotateTo(-1.2f, 0.3f));
					}else {
						racerActor.bikeGroup.rearWheel.addAction(Actions.moveTo(
								racerActor.bikeGroup.rearWheel.getX(), 0.0f, 0.3f, null));
						racerActor.bikeGroup.frame.addAction(Actions.rotateTo(0, 0.3f));
					}
					// The stop animations are queued once per race: acceleration_up at once,
					// stop_up after a delay of 1 and stop_down after a delay of 2.
					if (!stopStarted) {
						stopStarted = true;
						playAccelerationUp();
						playStopUp();
						playStopDown();
					}
					setTireSmoke(false);

					RotateToAction first = Actions.rotateTo(0, 1.2f);
					racerActor.bikeGroup.addAction(Actions.sequence(first, Actions.run(new Runnable() {
						@Override
						public final void run()
						{
						}
					})));
					break;
				}
				default:
					break;
			}
		}
	}

	private void setTireSmoke(boolean enable) {
		// With the tire smoke setting off, neither start nor stop is called, so the smoke keeps
		// whatever state it had.
		if(SettingsApi.GameSettings.TIRE_SMOKE.isEnabled()) {
			if (enable) {
				racerActor.startSmoke();
			} else {
				racerActor.stopSmoke();
			}
		}
	}

	public final void playPowerDown() {
		racerActor.bikeGroup.riderSkeleton.addAnimation("power_down", false, 0);
	}

	public final void playPowerUp(float delay) {
		racerActor.bikeGroup.riderSkeleton.addAnimation("power_up", false, delay);
	}

	private void playHairUp(float delay) {
		racerActor.bikeGroup.riderSkeleton.addAnimation("hair_up", false, delay);
	}

	private void playHairRide(float delay) {
		racerActor.bikeGroup.riderSkeleton.addAnimation("hair_ride", false, delay);
	}

	private void playHairDown(float delay) {
		racerActor.bikeGroup.riderSkeleton.addAnimation("hair_down", false, delay);
	}

	private void playAccelerationUp() {
		racerActor.bikeGroup.riderSkeleton.addAnimation("acceleration_up", false, 0);
	}

	private void playAccelerationDown() {
		racerActor.bikeGroup.riderSkeleton.addAnimation("acceleration_down", false, 0);
	}

	private void playStopUp() {
		racerActor.bikeGroup.riderSkeleton.addAnimation("stop_up", false, 1);
	}

	private void playStopDown() {
		racerActor.bikeGroup.riderSkeleton.addAnimation("stop_down", false, 2);
	}

	private void playPowerCycle() {
		playPowerDown();
		playPowerUp(0.2f);
	}

	public final void stopTelemetry() {
		telemetry.release();
	}
}
