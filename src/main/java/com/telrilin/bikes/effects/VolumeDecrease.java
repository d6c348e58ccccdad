/*
 * Fades a playing music track down by 0.3 per second, about 3.3 s from full volume, and unloads it
 * once the volume would drop below zero. Returns true only while the fade continues.
 */
package com.telrilin.bikes.effects;

import cm.common.gdx.api.audio.Audio2;

public final class VolumeDecrease implements Audio2.LoopListener {

	@Override
	public boolean update(String soundName, float delta, Audio2 audio) {
		if (audio.isMusicPlaying(soundName)) {
			float volume = audio.getMusicVolume(soundName) - 0.3f * delta;
			if (volume < 0) {
				audio.unloadMusicAsset(soundName);
			} else {
				audio.setMusicVolume(soundName, volume);
				return true;
			}
		}
		return false;
	}
}
