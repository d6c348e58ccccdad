package cm.common.gdx.superpowered;

import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Holds one native sound id, and every call forwards that id to the shared SuperpoweredAudio. Two
 * wrappers with the same id control the same native sound.
 */
public final class SuperpoweredMusic implements com.badlogic.gdx.b.c {
    private final SuperpoweredAudio audio;
    private final int soundId;

    public SuperpoweredMusic(SuperpoweredAudio audio, int soundId) {
        this.audio = audio;
        this.soundId = soundId;
    }

    @Override
    public void a() {
        this.audio.playSound(this.soundId);
    }

    @Override
    public void b() {
        this.audio.pauseSound(this.soundId);
    }

    @Override
    public void c() {
        this.audio.stopSound(this.soundId);
    }

    @Override
    public boolean d() {
        return this.audio.isSoundPlaying(this.soundId);
    }

    @Override
    public void a(boolean isLooping) {
        this.audio.loopSound(this.soundId, isLooping);
    }

    @Override
    public boolean e() {
        return this.audio.isSoundLooping(this.soundId);
    }

    @Override
    public void a(float volume) {
        this.audio.setSoundVolume(this.soundId, volume);
    }

    @Override
    public float f() {
        return this.audio.getSoundVolume(this.soundId);
    }

    /**
     * Only the volume is applied; the pan argument has no effect.
     */
    @Override
    public void a(float pan, float volume) {
        this.audio.setSoundVolume(this.soundId, volume);
        SuperpoweredAudio.noOp();
    }

    /**
     * Position and completion-listener calls always throw, so callers must not rely on them with
     * this class.
     */
    @Override
    public void b(float position) {
        throw new GdxRuntimeException("setPosition is not implemented.");
    }

    @Override
    public float g() {
        throw new GdxRuntimeException("getPosition is not implemented.");
    }

    @Override
    public void dispose() {
        this.audio.disposeSound(this.soundId);
    }

    @Override
    public void a(com.badlogic.gdx.b.c.a_2 listener) {
        throw new GdxRuntimeException("setOnCompletionListener not implemented.");
    }

}
