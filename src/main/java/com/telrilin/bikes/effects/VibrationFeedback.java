/*
 * Turns race physics into phone vibration. bind attaches the physics and the player race stats and
 * registers a listener for shift bonus notices. update, called with the frame delta, pulses the
 * motor at intervals that depend on the race state. Every pulse goes through vibrate, which checks
 * the vibration setting again at that moment.
 */
package com.telrilin.bikes.effects;

import cm.common.gdx.notice.NoticeProducer;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.util.callback.BiAcceptor;

import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.model.race.RaceTimingWindows;
import com.telrilin.dragracingtrucks.game.RaceFrame;
import com.telrilin.dragracingtrucks.game.RacingPhysics;

public final class VibrationFeedback implements BiAcceptor {
	protected static final float REV_INTERVAL = 0.02f;
	protected static final float STOP_INTERVAL = 0.05f;
	protected static final float START_INTERVAL = 0.02f;
	protected static final float NITRO_INTERVAL = 0.04f;
	private RacingPhysics physics;
	private boolean enabled = false;
	private RaceTimingWindows raceData;
	private NoticeConsumer notice = null;
	private float timer = 0f;
	private float maxRpm = 0f;

	@Override
	public void link(Object o, Object physics) {bind((RacingPhysics) physics);}

	public void bind(RacingPhysics physics) {
		this.physics = physics;
		enabled = SettingsApi.GameSettings.VIBRATION.isEnabled();
		raceData = GameApp.getService(RacingApi.class).getPlayerRaceStats();
		// The consumer is created and subscribed only on the first bind. Later binds reuse it, so
		// the 70 ms shift-bonus pulse is not registered twice.
		if (notice == null) {
			notice = new NoticeConsumer() {
				@Override
				public void consumeNotice(Notice notice) {
					if (notice.matchesId(RacingApi.SHIFT_BONUS_NOTICE)) {
						VibrationFeedback.this.vibrate(70);
					}
				}
			};
			NoticeProducer.consumeEventsFor(notice, RacingApi.class);
		}
	}

	public void update(float delta) {
		if (enabled) {
			timer -= delta;
			RaceFrame raceFrame = physics.getPhysicsState();
			// maxRpm keeps the highest truckSpeed seen and is never reset by bind, so it carries
			// over across races.
			if (maxRpm < raceFrame.truckSpeed) {
				maxRpm = raceFrame.truckSpeed;
			}
			// Checks run only after timer drops below zero, in priority order: wheel spin,
			// stopping, on start, then inside the good window. Example: wheel spin with position
			// equal to weight gives a 10 + 5 = 15 ms pulse every 0.02 s.
			if (timer < 0) {
				if (raceFrame.wheelSpin) {
					vibrate((int) (10 * physics.getPosition() / physics.getWeight() + 5f));
					timer = REV_INTERVAL;
				} else if (RacingPhysics.VehicleState.STOPPING == physics.getVehicleState()) {
					vibrate((int) (10 * physics.getSpeed() / maxRpm + 3f));
					timer = STOP_INTERVAL;
				} else if (RacingPhysics.VehicleState.ON_START == physics.getVehicleState()) {
					// Weight 2000 and position 2000 give rp = 1500 / 2000 * 12 + 3 = 12: a 12 ms
					// pulse, with the next one after 0.02 + 0.03 = 0.05 s. At position 3500, rp is
					// 3, which is below 5, so there is no pulse and timer stays negative, so it
					// tries again next frame.
					float rp = (physics.getWeight() - physics.getPosition() + 1500) / physics.getWeight() * 12 + 3f;
					if (rp >= 5) {
						vibrate((int) rp);
						timer = START_INTERVAL + rp * 2.5f / 1000f;
					}
				} else if (physics.getPosition() >= raceData.getGoodWindow(physics.getAirDrag()).min) {
					vibrate(15);
					timer = NITRO_INTERVAL;
				}
			}
		}
	}

	private void vibrate(int millis) {
		// Does nothing while vibration is off in the settings.
		if (SettingsApi.GameSettings.VIBRATION.isEnabled()) {
			Gdx.input.vibrate(millis);
		}
	}

	private void vibrateLong() {
		vibrate(250);
	}
}
