// Device stand-in (stubs/device) for the native library libSuperpoweredAudio: keeps each sound's state, plays no sound.
package com.telrilin.bikes.device;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SuperpoweredAudio's static initializer loads libSuperpoweredAudio; its native sound engine is
 * replaced by a table of sounds (playing, looping, volume), so the game's audio calls run.
 */
@Implements(className = "cm.common.gdx.superpowered.SuperpoweredAudio")
public class ShadowSuperpoweredAudio {

    private static final class SoundState {
        boolean playing, looping;
        float volume = 1f;
    }

    private final Map<Integer, SoundState> sounds = new HashMap<>();
    private int nextId = 1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void init(int sampleRate, int bufferSize) {
    }

    @Implementation
    protected void enableDebug() {
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void resume() {
    }

    @Implementation
    protected synchronized void dispose() {
        sounds.clear();
    }

    @Implementation
    protected synchronized int newSound(String packagePath, int packageOffset, int packageLength) {
        sounds.put(nextId, new SoundState());
        return nextId++;
    }

    @Implementation
    protected synchronized void disposeSound(int soundId) {
        sounds.remove(soundId);
    }

    @Implementation
    protected void setSoundOffsets(int soundId, double start, double end) {
    }

    @Implementation
    protected void setSoundTempo(int soundId, float pitch) {
    }

    @Implementation
    protected synchronized void playSound(int soundId) {
        state(soundId).playing = true;
    }

    @Implementation
    protected synchronized void resumeSound(int soundId) {
        state(soundId).playing = true;
    }

    @Implementation
    protected synchronized void pauseSound(int soundId) {
        state(soundId).playing = false;
    }

    @Implementation
    protected synchronized void stopSound(int soundId) {
        state(soundId).playing = false;
    }

    @Implementation
    protected synchronized boolean isSoundPlaying(int soundId) {
        return state(soundId).playing;
    }

    @Implementation
    protected synchronized void loopSound(int soundId, boolean loop) {
        state(soundId).looping = loop;
    }

    @Implementation
    protected synchronized boolean isSoundLooping(int soundId) {
        return state(soundId).looping;
    }

    @Implementation
    protected synchronized void setSoundVolume(int soundId, float volume) {
        state(soundId).volume = volume;
    }

    @Implementation
    protected synchronized float getSoundVolume(int soundId) {
        return state(soundId).volume;
    }

    private SoundState state(int soundId) {
        SoundState state = sounds.get(soundId);
        return state != null ? state : new SoundState();
    }
}
