/*
 * Adapts one natively loaded sound, identified by its int id, to libGDX's Sound interface by
 * forwarding to SuperpoweredAudio. Every play and loop variant returns that same id as its long
 * handle. The handle therefore names the loaded sound rather than a separate playback instance,
 * and the methods that take a handle cast it back to int.
 */
package cm.common.gdx.superpowered;

public final class SuperpoweredSound implements com.badlogic.gdx.audio.Sound {
    /**
     * The same value every play and loop variant returns as its handle.
     */
    public final int soundId;
    private final SuperpoweredAudio audio;

    public SuperpoweredSound(SuperpoweredAudio audio, int soundId) {
        this.audio = audio;
        this.soundId = soundId;
    }

    @Override
    public long play() {
        this.audio.playSound(this.soundId);
        return this.soundId;
    }

    @Override
    public long play(float volume, float pitch, float pan) {
        this.audio.playSound(this.soundId);
        // This variant sets the requested volume after starting playback.
        this.audio.setSoundVolume(this.soundId, volume);
        return this.soundId;
    }

    @Override
    public long play(float volume) {
        this.audio.playSound(this.soundId);
        this.audio.setSoundVolume(this.soundId, volume);
        SuperpoweredAudio.noOp();
        // Any variant that takes a volume also sets the tempo to 1.01; the no-argument play() leaves
        // the tempo unchanged.
        this.audio.setTempo(this.soundId, 1.01f);
        return this.soundId;
    }

    @Override
    public long loop() {
        // Sets the loop flag on the native sound; unlike play, this method does not call
        // playSound.
        this.audio.loopSound(this.soundId, true);
        return this.soundId;
    }

    @Override
    public long loop(float volume, float pitch, float pan) {
        this.audio.setSoundVolume(this.soundId, volume);
        this.audio.loopSound(this.soundId, true);
        return this.soundId;
    }

    @Override
    public long loop(float volume) {
        this.audio.setSoundVolume(this.soundId, volume);
        // Like play(float), this variant sets the tempo to 1.01 before enabling looping.
        this.audio.setTempo(this.soundId, 1.01f);
        SuperpoweredAudio.noOp();
        this.audio.loopSound(this.soundId, true);
        return this.soundId;
    }

    @Override
    public void stop() {
        this.audio.stopSound(this.soundId);
    }

    @Override
    public void pause() {
        this.audio.pauseSound(this.soundId);
    }

    @Override
    public void resume() {
        this.audio.resumeSound(this.soundId);
    }

    @Override
    public void dispose() {
        this.audio.disposeSound(this.soundId);
    }

    @Override
    public void stop(long soundId) {
        // Handles come from play or loop, which widen the int soundId to long, so casting back to
        // int loses nothing for those handles.
        this.audio.stopSound((int) soundId);
    }

    @Override
    public void pause(long soundId) {
        this.audio.pauseSound((int) soundId);
    }

    @Override
    public void resume(long soundId) {
        this.audio.resumeSound((int) soundId);
    }

    @Override
    public void setLooping(long soundId, boolean looping) {
        this.audio.loopSound((int) soundId, looping);
    }

    @Override
    public void setPitch(long soundId, float pitch) {
        // Pitch is applied as a tempo rate through setTempo.
        this.audio.setTempo((int) soundId, pitch);
    }

    @Override
    public void setVolume(long soundId, float volume) {
        this.audio.setSoundVolume((int) soundId, volume);
    }

    @Override
    public void setPan(long soundId, float pan, float volume) {
        this.audio.setSoundVolume((int) soundId, volume);
        SuperpoweredAudio.noOp();
    }

    public void setPriority(long soundId, int priority) {
    }

    /**
     * Example: start 150 and duration 50 send 1.5 and 2.0 as the start and end offsets, since the
     * end is start plus duration.
     */
    public void setOffsets(int start, int duration) {
        // offsets are given in hundredths
        this.audio.setSoundOffsets(this.soundId, start * 0.01, (start + duration) * 0.01);
    }

}
