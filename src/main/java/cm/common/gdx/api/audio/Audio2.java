/*
 * Declares sound and music playback keyed by asset name, with a separate VolumeControl for global
 * levels and per-name loop listeners.
 */
package cm.common.gdx.api.audio;

public interface Audio2 {
	
	interface VolumeControl {
		float getSoundVolume();
		void setSoundVolume(float volume);
		void setPaused(boolean paused);
		float getMusicVolume();
		void setMusicVolume(float volume);
		boolean isMusicMuted();
		boolean isSoundMuted();
		boolean isPaused();
	}
	
	/**
	 * Ticked each frame with its name and delta by AudioManager2, which drops it once update
	 * returns false.
	 */
	interface LoopListener {
		/**returns true if it needs more updates*/
		public boolean update(String name, float delta, Audio2 audio);
	}
	
	/**
	 * Bounds that AudioManager2's Volume asserts every new sound or music level against.
	 */
	public static final float MIN_VOLUME = 0f;
	public static final float MAX_VOLUME = 1f;
	
	VolumeControl getVolumeControl();
	
	void playSound(String soundName);
	void playSoundVolume(String soundName, float volume);
	
	void addLoopListener(String soundName, LoopListener loopListener);
	
	void setPaused(boolean pause);
	void playSoundAgain(String soundName);
	/**Set the playback volume.
	 * <p>
	 * Should be called only for sounds that are looped.
	 * 
	 * @param volume A value between 0.0 (silent) and 1.0 (full volume).
	 */
	void setLoopVolume(String name, float volume);
	/**
	 * Returns the looping stream id; AudioManager2 returns -1 and starts nothing while sound is
	 * muted.
	 */
	long startLoopingSound(String soundName);
	long restartLoopingSound(String soundName);
	void stopSound(String soundName);
	void stopAllSounds();
	void pauseSounds();
	void resumeSounds();
	
	void playMusic(String musicName);
	void playMusicLooped(String musicName);
	void playMusicVolume(String musicName, float volume);
	/**
	 * AudioManager2 does this by playing the track looped at zero relative volume.
	 */
	void fadeOutMusic(String musicName);
	void setMusicVolume(String musicName, float volume);
	void stopMusic(String musicName);
	void stopAllMusic();
	float getMusicVolume(String musicName);
	boolean isMusicPlaying(String musicName);
	boolean isSoundLooping(String soundName);
	
	void unloadSound(String audioType);
	void unloadMusicAsset(String audioType);
	void unloadSounds();
	void unloadMusic();
	
}
