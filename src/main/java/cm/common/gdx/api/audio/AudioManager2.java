/*
 * Plays sounds and music from assets fetched through an AssetApi, whose getAsset loads a missing
 * file before returning it. Looping sound stream ids are kept per sound name so volume changes and
 * stops can reach them; looped music names are kept so the global music level can be reapplied or
 * everything stopped. Loop listeners are ticked by update(float) and dropped when they return
 * false. The inner Volume holds the global sound and music levels that every play call passes on
 * or multiplies.
 */
package cm.common.gdx.api.audio;

import cm.common.gdx.lifecycle.GdxLifecycle;
import cm.common.gdx.lifecycle.Updatable;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.util.impl.ArrayMap;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

/**
 * Registers itself with the AssetApi, whose onUnload(...) callbacks stop the named sound or music asset
 * and drop its tracking state.
 */
public class AudioManager2 extends GdxLifecycle implements Updatable, Audio2, com.badlogic.gdx.assets.NotifyingAssetManager.UnloadListener {
	
	AssetApi assets;
	/**
	 * Stream id of the current loop per sound name; filled only by the start and restart loop
	 * calls.
	 */
	ArrayMap<String, Long> loopIds;
	ArrayMap<String, LoopListener> loopListeners;
	/**
	 * Holds only music started looped through playInternal.
	 */
	Array<String> musicNames;
	Volume volume;
	boolean paused;
	boolean ready;
	
	public AudioManager2(AssetApi assets) {
		this.assets = assets;
		this.assets.addLoaderListener(this);
		loopIds = new ArrayMap<String, Long>(String.class, Long.class, false, 16);
		loopListeners = new ArrayMap<>(String.class, LoopListener.class, false, 3);
		musicNames = new Array<String>(false, 4, String.class);
		volume = new Volume();
	}
	
	@Override
	public final void playSound(String soundName) {
		// With sound muted nothing is played and the asset is not even fetched, so it is not
		// loaded here either.
		if (volume.soundVolume != 0f)
			assets.getAsset(soundName, Sound.class).play(volume.soundVolume);
	}

	@Override
	public final void playSoundAgain(String soundName) {
		if (volume.soundVolume != 0f)
			assets.getAsset(soundName, Sound.class).play(volume.soundVolume);
	}

	@Override
	public final long startLoopingSound(String soundName) {
		long id = -1;
		// When muted, -1 is returned and no id recorded. A second start for a name already looping
		// overwrites the stored id, and unlike restartLoopingSound the earlier stream is not
		// stopped.
		if (volume.soundVolume != 0f) {
			id = assets.getAsset(soundName, Sound.class).loop(volume.soundVolume);
			int index = loopIds.indexOfKey(soundName);
			if (index == -1)
				loopIds.put(soundName, id);
			else {
				assert false : "Old looping sound stream id will be overlapped with new one!";
				loopIds.values[index] = id;
			}
		}
		return id;
	}
	
	@Override
	public final long restartLoopingSound(String soundName) {
		long id = -1;
		if (volume.soundVolume != 0f) {
			id = assets.getAsset(soundName, Sound.class).loop(volume.soundVolume);
			int index = loopIds.indexOfKey(soundName);
			if (index == -1)
				loopIds.put(soundName, id);
			else {
				assets.getAsset(soundName, Sound.class).stop(loopIds.values[index]);
				loopIds.values[index] = id;
			}
		}
		return id;
	}

	@Override
	public final void playSoundVolume(String soundName, float volume) {
		assert assets.isLoaded(soundName) : "Sound with specified name must be loaded: " + soundName;
		Sound sound = assets.getAsset(soundName, Sound.class);
		Long id = loopIds.get(soundName);
		assert id != null;
		// The volume goes to the looping stream recorded for this name, not to one-shot plays;
		// with asserts off and no recorded id, id 0 is used.
		sound.setVolume(id == null ? 0 : id, volume);
	}

	@Override
	public final void setLoopVolume(String name, float volume) {
		assert assets.isLoaded(name) : "Sound with specified name must be loaded";
		Long id = loopIds.get(name);
		assert id != null;
		assets.getAsset(name, Sound.class).setVolume(id == null ? 0 : id, volume);
	}
	
	@Override
	public final void stopSound(String soundName) {
		assert assets.isLoaded(soundName) : "Sound with specified name must be loaded";
		// The loop id is dropped first; stop() with no id then halts every playing instance of the
		// sound.
		loopIds.removeByKey(soundName);
		assets.getAsset(soundName, Sound.class).stop();
	}
	
	@Override
	public final void stopAllSounds() {
		for (Sound sound : assets.getAll(Sound.class, new Array<Sound>()))
			sound.stop();
		// Every loaded Sound is stopped, so every loop id becomes stale.
		loopIds.clear();
	}
	
	@Override
	public final void playMusic(String musicName) {
		playInternal(musicName, 1f, false);
	}
	
	@Override
	public final void playMusicLooped(String musicName) {
		playInternal(musicName, 1f, true);
	}
	
	@Override
	public final void playMusicVolume(String musicName, float volume) {
		playInternal(musicName, volume, false);
	}
	
	@Override
	public final void fadeOutMusic(String musicName) {
		// Uses relative volume 0 with looping on, so the track keeps playing silently and stays in
		// musicNames.
		playInternal(musicName, 0f, true);
	}
	
	@Override
	public final void stopMusic(String musicName) {
		assert assets.isLoaded(musicName) : "Music with specified name must be loaded";
		musicNames.removeValue(musicName, false);
		assets.getAsset(musicName, Music.class).stop();
	}

	@Override
	public final void setMusicVolume(String musicName, float volume) {
		assert assets.isLoaded(musicName) : "Music with specified name must be loaded";
		// The volume is relative: the track gets the global music level times it, e.g. 0.5 × 0.8 =
		// 0.4.
		assets.getAsset(musicName, Music.class).setVolume(this.volume.musicVolume * volume);
	}
	
	@Override
	public final float getMusicVolume(String musicName) {
		assert assets.isLoaded(musicName) : "Music with specified name must be loaded";
		// Inverse of setMusicVolume: 0.4 / 0.5 gives back the relative 0.8.
		return assets.getAsset(musicName, Music.class).getVolume() / this.volume.musicVolume;
	}
	
	@Override
	public final void stopAllMusic() {
		for (int i = 0; i < musicNames.size; ++i) {
			String name = musicNames.items[i];
			assert assets.isLoaded(name) : "Music with specified name must be loaded";
			assets.getAsset(name, Music.class).stop();
		}
		musicNames.clear();
		loopListeners.clear();
	}
	
	@Override
	public final boolean isMusicPlaying(String musicName) {
		// Membership is tested by reference, so the name must be the same String instance that
		// started the track; the assert flags an equal string that is a different object.
		assert !musicNames.contains(musicName, false) || musicNames.contains(musicName, true) == true : "Instance Of violation";
		return musicNames.contains(musicName, true);
	}

	public final class Volume implements VolumeControl {
		
		float soundVolume = 1f, musicVolume = 1f;
		boolean paused = false;

		@Override
		public final void setSoundVolume(float volume) {
			assert volume >= MIN_VOLUME && volume <= MAX_VOLUME: "volume must be >= 0 && <= 1, current value: " + volume;
			// Zero stops all sounds, which also forgets every loop id; otherwise only a changed
			// value is pushed to the tracked looping streams.
			if (volume == 0)
				stopAllSounds();
			else if (volume != soundVolume)
				applySoundVolume(volume);
			soundVolume = volume;
		}

		@Override
		public final void setMusicVolume(float volume) {
			assert volume >= MIN_VOLUME && volume <= MAX_VOLUME: "volume must be >= 0 && <= 1, current value: " + volume;
			// applyMusicVolume reads the old musicVolume to recover each track's relative level,
			// so the field must be updated only after it. Zero instead stops and forgets all
			// looped music, and later plays do nothing while it stays zero.
			if (volume == 0)
				stopAllMusic();
			else if (volume != musicVolume)
				applyMusicVolume(volume);
			musicVolume = volume;
		}

		@Override
		public final float getSoundVolume() {
			return soundVolume;
		}

		@Override
		public final float getMusicVolume() {
			return musicVolume;
		}

		@Override
		public final boolean isMusicMuted() {
			return musicVolume == 0;
		}

		@Override
		public final boolean isSoundMuted() {
			return soundVolume == 0;
		}
		
		@Override
		public final void setPaused(boolean paused) {
			// Stored first so resumeSounds sees the cleared flag when unpausing.
			this.paused = paused;
			if (this.paused)
				pauseSounds();
			else
				resumeSounds();
		}
		
		@Override
		public final boolean isPaused() {
			return paused;
		}
		
	}

	/**
	 * For Sound assets this goes through stopSound. For Music it does the same steps as stopMusic.
	 */
	@Override
	public final void onUnload(String assetFilename, Class<?> type, boolean replaced) {
		if (type == Sound.class)
			stopSound(assetFilename);
		else if (type == Music.class) {
			assert assets.isLoaded(assetFilename) : "Music with specified name must be loaded";
			musicNames.removeValue(assetFilename, false);
			assets.getAsset(assetFilename, Music.class).stop();
		}
	}
	
	@Override
	public void resume() {
		// Both this class's paused flag and Volume.paused must be clear for sounds to resume.
		if (!paused)
			resumeSounds();
	}

	@Override
	public final void resumeSounds() {
		if (!volume.paused) {
			for (Sound sound : assets.getAll(Sound.class, new Array<Sound>()))
				sound.resume();
		}
	}
	
	@Override
	public final void pauseSounds() {
		for (Sound sound : assets.getAll(Sound.class, new Array<Sound>()))
			sound.pause();
	}
	
	@Override
	public void pause() {
		pauseSounds();
	}
	
	@Override
	public final void update(float delta) {
		if (loopListeners.size != 0) {
			// Walks from the end so removing a finished listener leaves the unvisited lower
			// indices in place.
			for (int i = loopListeners.size - 1; i >= 0; --i) {
				if (!loopListeners.values[i].update(loopListeners.keys[i], delta, this)) {
					loopListeners.removeAt(i);
				}
			}
		}
	}
	
	@Override
	public final void addLoopListener(String soundName, LoopListener loopListener) {
		loopListeners.put(soundName, loopListener);
	}
	
	@Override
	public final boolean isSoundLooping(String soundName) {
		return loopIds.containsKey(soundName);
	}

	@Override
	public final void unloadSound(String audioType) {
		// Unloading through the AssetApi leads back to onUnload here, which stops the asset and
		// drops its tracking state.
		assets.unload(audioType);
	}
	
	@Override
	public final void unloadMusicAsset(String audioType) {
		assets.unload(audioType);
	}

	@Override
	public final void unloadSounds() {
		assets.unloadType(Sound.class);
	}

	@Override
	public final void unloadMusic() {
		assets.unloadType(Music.class);
	}
	
	private void playInternal(String musicName, float volume, boolean looped) {
		// With global music muted the call does nothing. Example: global 0.5 and relative 1 plays
		// at 0.5; only looped tracks are then tracked, once each by equals.
		if (this.volume.musicVolume != 0f) {
			Music music = assets.getAsset(musicName, Music.class);
			music.setLooping(looped);
			music.setVolume(this.volume.musicVolume * volume);
			music.play();
			if (looped && !musicNames.contains(musicName, false))
				musicNames.add(musicName);
		}
	}
	
	private void applyMusicVolume(float newVolume) {
		for (int i = 0; i < musicNames.size; ++i) {
			String name = musicNames.items[i];
			assert assets.isLoaded(name) : "Music with specified name must be loaded";
			Music music = assets.getAsset(name, Music.class);
			// Each track keeps its relative level: at old global 0.5 a track at 0.4 is relative
			// 0.8, so a new global 1.0 sets it to 0.8.
			music.setVolume((music.getVolume() / volume.musicVolume) * newVolume);
		}
	}
	
	private void applySoundVolume(float newVolume) {
		// Sets the new absolute level on every tracked loop stream; one-shot plays keep the level
		// they started with.
		for (int i = 0; i < loopIds.size; ++i) {
			assert assets.isLoaded(loopIds.keys[i]) : "Sound with specified name must be loaded";
			assets.getAsset(loopIds.keys[i], Sound.class).setVolume(loopIds.values[i], newVolume);
		}
	}

	@Override
	public final VolumeControl getVolumeControl() {
		return volume;
	}
	
	@Override
	public final void setPaused(boolean paused) {
		// Records the flag only; sounds are not touched until resume().
		this.paused = paused;	
	}
}
