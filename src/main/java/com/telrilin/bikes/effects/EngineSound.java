/*
 * Drives looping engine and tire sounds from race physics. setup loads four sounds and starts each
 * one looping silently; update crossfades three engine layers and sets their pitch from the
 * physics position each frame; release stops them. setup must run before update, which reads the
 * physics, sounds and loop ids that setup stores. Thresholds are built on the first update after
 * setup and reused after that. When sounds are disabled in settings at setup, update and release
 * do nothing to the loops.
 */
package com.telrilin.bikes.effects;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.BiAcceptor;

import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.gen.Audio;
import com.telrilin.dragracingtrucks.game.RaceFrame;
import com.telrilin.dragracingtrucks.game.RacingPhysics;

public final class EngineSound implements BiAcceptor {
	private static final float SOUND_MIN_VOLUME_IDLE_MENU = 1f;
	private static final float SOUND_MIN_VOLUME_1 = 0.5f;
	private static final float SOUND_MAX_VOLUME = 1.8f;

	private static final float ENGINE_ACCELERATION = 0.8f;
	private static final float ENGINE_ACCELERATION_RANGE = 0.4f;
	private static final float ENGINE_VOLUME_GEAR_CHANGE_FACTOR = 0.7f;

	private static final int SOUND_COUNT = 3;
	private Audio2 audio = GameApp.getService(Audio2.class);

	/**
	 * Indexes 0 to 2 are the idle, mid and high engine loops, and 3 is the tire loop. soundIds
	 * holds the loop id returned for the same index.
	 */
	private long[] soundIds = new long[SOUND_COUNT + 1];
	private float[] thresholds;
	private com.badlogic.gdx.audio.Sound[] sounds = new com.badlogic.gdx.audio.Sound[SOUND_COUNT + 1];
	/**
	 * These values are used as pitch for the three engine loops. A slot not written in the current
	 * band keeps its value from an earlier frame.
	 */
	private float[] volumes = new float[SOUND_COUNT];
	private boolean soundsEnabled;
	private boolean skidActive;
	private RacingPhysics physics;
	private byte nitroState;

	@Override
	public void link(Object a, Object b) {setup((RacingPhysics) b);}

	public void setup(RacingPhysics physics) {
		soundsEnabled = SettingsApi.GameSettings.SOUNDS.isEnabled();
		skidActive = false;
		nitroState = 0;
		this.physics = physics;
		thresholds = null;
		if (soundsEnabled) {
			AssetApi assetApi = GameApp.getService(AssetApi.class);
			// sounds
			sounds[0] = assetApi.getAsset(Audio.Sound.bike_1_idle.get(), com.badlogic.gdx.audio.Sound.class);
			sounds[1] = assetApi.getAsset(Audio.Sound.bike_1_mid.get(), com.badlogic.gdx.audio.Sound.class);
			sounds[2] = assetApi.getAsset(Audio.Sound.bike_1_high.get(), com.badlogic.gdx.audio.Sound.class);
			sounds[3] = assetApi.getAsset(Audio.Sound.tires_1.get(), com.badlogic.gdx.audio.Sound.class);
			// sound ids
			soundIds[0] = sounds[0].loop(0f);
			soundIds[1] = sounds[1].loop(0f);
			soundIds[2] = sounds[2].loop(0f);
			soundIds[3] = sounds[3].loop(0f);

		}
	}

	public void update() {
		if (soundsEnabled) {
			// Example: weight 2000 gives maxRpm 3000, threshold 2000, and thresholds of 1000, 2000
			// and 3000. Position is capped at 3000.
			final float maxRpm = physics.getWeight() + 1000;
			final float threshold = physics.getWeight();
			final float position = Math.min(physics.getPosition(), maxRpm);

			if (thresholds == null) {thresholds = new float[] { (maxRpm) * 0.3333333333f, (maxRpm) * 0.6666667f, maxRpm};}
			// The power of 1 leaves the ratio unchanged. At weight 2000 and position 900,
			// baseVolume = 0.8 + 100 / 1200 * 0.4 = 0.833, which is then clamped to the range 0 to
			// 1.
			float baseVolume = (float) (ENGINE_ACCELERATION +
					Math.pow((position - 800) / (threshold - 800), 1) * ENGINE_ACCELERATION_RANGE);
			baseVolume = MathUtils.clampFloatRange(baseVolume, 0f, 1f);
			RaceFrame raceFrame = physics.getPhysicsState();
			if (raceFrame.waitingGear) {
				baseVolume *= ENGINE_VOLUME_GEAR_CHANGE_FACTOR;
			}
			// A drive force strictly between 0 and 20 forces full volume, overriding the
			// gear-change cut above.
			if (physics.computeDriveForce() > 0 && physics.computeDriveForce() < 20) {
				baseVolume = 1;
			}

			// The lowest band crossfades idle into mid. At position 900 with weight 2000, idle and
			// mid each get 0.833 * 100 / 200 = 0.417, and idle pitch is 1 + 100 / 200 = 1.5.
			if (position <= thresholds[0]) {
				volumes[0] = SOUND_MIN_VOLUME_IDLE_MENU + (position - 800) / (thresholds[0] - 800);
				volumes[1] = SOUND_MIN_VOLUME_1 + (position - 800) / (thresholds[1] - 800) * (SOUND_MAX_VOLUME - SOUND_MIN_VOLUME_1);

				sounds[0].setVolume(soundIds[0], baseVolume * (thresholds[0] - position) / (thresholds[0] - 800 - 0));
				sounds[1].setVolume(soundIds[1], baseVolume * (position - 800) / (thresholds[0] - 800 - 0));
				sounds[2].setVolume(soundIds[2], 0);
			} else if (position <= thresholds[1]) {
				volumes[1] = SOUND_MIN_VOLUME_1 + (position - 800) / (thresholds[1] - 800) * (SOUND_MAX_VOLUME - SOUND_MIN_VOLUME_1);
				volumes[2] = SOUND_MIN_VOLUME_1 + (position - 800) / (thresholds[2] - 800) * 1.2f;

				sounds[0].setVolume(soundIds[0], 0);
				sounds[1].setVolume(soundIds[1], baseVolume * (thresholds[1] - position) / (thresholds[1] - thresholds[0] - 200));
				sounds[2].setVolume(soundIds[2], baseVolume * (position - thresholds[0]) / (threshold - thresholds[0]));
			} else {
				volumes[2] = SOUND_MIN_VOLUME_1 + (position - 800) / (thresholds[2] - 800) * 1.2f;

				sounds[0].setVolume(soundIds[0], 0);
				sounds[1].setVolume(soundIds[1], 0);
				sounds[2].setVolume(soundIds[2], baseVolume * (position - thresholds[0]) / (threshold - thresholds[0]));
			}
			sounds[0].setPitch(soundIds[0], volumes[0]);
			sounds[1].setPitch(soundIds[1], volumes[1]);
			sounds[2].setPitch(soundIds[2], volumes[2]);

			// The tire loop is muted unless the wheels spin or the bike is in a burnout. While
			// skidActive is set, update leaves the tire volume alone.
			if (!raceFrame.wheelSpin && physics.getVehicleState() != RacingPhysics.VehicleState.BURNOUT) {
				if (!skidActive) {
					sounds[3].setVolume(soundIds[3], 0);
				}
			} else {
				// Pitch goes from 0.6 at position 0 to 1.0 when position equals weight. Volume
				// goes from 0.75 to 1.25 as efficiency falls from 1 to 0.
				sounds[3].setPitch(soundIds[3], 0.6f + physics.getPosition() * 0.4f / physics.getWeight());
				if (!skidActive) {
					sounds[3].setVolume(soundIds[3], .75f + MathUtils.clampFloatRange(1f - physics.getPhysicsState().efficiency, 0f, 1f) * 0.5f);
				}
			}
			// nitro
			if (nitroState == 0 && physics.getPhysicsState().nitroActive) {
				nitroState = 1;
				audio.playSoundAgain(Audio.Sound.nitro_start.get());
				audio.restartLoopingSound(Audio.Sound.nitro_loop.get());
			} else if (nitroState == 1 && (!physics.getPhysicsState().nitroActive ||
					physics.getVehicleState() == RacingPhysics.VehicleState.STOPPING)) { // nitro off
				nitroState = 2;
				audio.playSoundAgain(Audio.Sound.nitro_stop.get());
				audio.stopSound(Audio.Sound.nitro_loop.get());
			}
		}
	}

	private void lockSkid() {
		skidActive = true;
	}

	/**
	 * Stops each loop only if sounds were enabled at setup, then clears the sounds array; setup
	 * fills it again.
	 */
	public void release() {
		if (soundsEnabled) {
			sounds[0].setVolume(soundIds[0], 0);
			for (int i = 0; i < sounds.length; i++) {
				sounds[i].stop(soundIds[i]);
			}
		}
		ArrayUtils.clearArray(sounds);
	}
}
