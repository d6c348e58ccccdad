/*
 * Fades a playing music track up by 0.1 per second, ten seconds from silence to full. Once the
 * volume would pass 1, it sets exactly 1 and returns false.
 */
package com.telrilin.bikes.effects;

import cm.common.gdx.api.audio.Audio2;

public final class VolumeIncrease implements Audio2.LoopListener {

	@Override
	public boolean update(String soundName, float delta, Audio2 audio) {
		if (audio.isMusicPlaying(soundName)) {
			float volume = audio.getMusicVolume(soundName) + 0.1f * delta;
			if (volume > 1) {
				audio.setMusicVolume(soundName, 1);
			} else {
				audio.setMusicVolume(soundName, volume);
				return true;
			}
		}
		return false;
	}
}
