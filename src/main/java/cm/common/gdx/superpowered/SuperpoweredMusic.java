/*
 * Adapts one natively loaded audio item, identified by the int id from
 * SuperpoweredAudio.createMusic, to libGDX's Music interface. Each call forwards that id to the
 * matching native method on the shared SuperpoweredAudio instance. Position queries and completion
 * listeners are not supported and throw GdxRuntimeException.
 */
package cm.common.gdx.superpowered;

import com.badlogic.gdx.utils.GdxRuntimeException;

public final class SuperpoweredMusic implements com.badlogic.gdx.audio.Music {
    private final SuperpoweredAudio audio;
    /**
     * Id returned by native newSound and released by dispose.
     */
    private final int soundId;

    public SuperpoweredMusic(SuperpoweredAudio audio, int soundId) {
        this.audio = audio;
        this.soundId = soundId;
    }

    @Override
    public void play() {
        // Play, pause and stop act on the single native sound behind this id, so two Music objects
        // share no state unless they hold the same id.
        this.audio.playSound(this.soundId);
    }

    @Override
    public void pause() {
        this.audio.pauseSound(this.soundId);
    }

    @Override
    public void stop() {
        this.audio.stopSound(this.soundId);
    }

    @Override
    public boolean isPlaying() {
        return this.audio.isSoundPlaying(this.soundId);
    }

    @Override
    public void setLooping(boolean isLooping) {
        this.audio.loopSound(this.soundId, isLooping);
    }

    @Override
    public boolean isLooping() {
        return this.audio.isSoundLooping(this.soundId);
    }

    @Override
    public void setVolume(float volume) {
        this.audio.setSoundVolume(this.soundId, volume);
    }

    @Override
    public float getVolume() {
        return this.audio.getSoundVolume(this.soundId);
    }

    @Override
    public void setPan(float pan, float volume) {
        this.audio.setSoundVolume(this.soundId, volume);
        SuperpoweredAudio.noOp();
    }

    @Override
    public void setPosition(float position) {
        throw new GdxRuntimeException("setPosition is not implemented.");
    }

    @Override
    public float getPosition() {
        throw new GdxRuntimeException("getPosition is not implemented.");
    }

    @Override
    public void dispose() {
        // Releases the native sound through disposeSound, the same call SuperpoweredSound uses for
        // its id.
        this.audio.disposeSound(this.soundId);
    }

    @Override
    public void setOnCompletionListener(com.badlogic.gdx.audio.Music.OnCompletionListener listener) {
        throw new GdxRuntimeException("setOnCompletionListener not implemented.");
    }

}
