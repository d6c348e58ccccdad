/*
 * Contract for playing one clip at a time along its timeline: play once or in a loop, stop,
 * advance by elapsed time or seek, and read each layer's current frame and interpolated transform.
 * Speed, a per-layer filter and the playback state are exposed as mutable holders.
 */
package lorvario.common.api.clip;

import java.util.List;

import lorvario.common.api.clip.Clip.Frame;
import lorvario.common.api.clip.Clip.Layer;
import lorvario.util.lang.Functions.Function;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.pool.Clearable;
import lorvario.util.lang.registry.EditableObservableList;

public interface ClipPlayer extends Clearable {

    void play(Clip clip);

    void playLooped(Clip clip);

    void stop();

    boolean isLooping();

    Clip getClip();

    EditableObservableList<PlaybackListener> getListeners();

    void advance(float delta);

    void seek(float pos);

    float getPosition();

    List<LayerState> getLayerStates();

    State getState();

    boolean isInState(State expected);

    boolean isStopped();

    boolean isPlaying();

    boolean isFinished();

    MutableValue<Float> getSpeed();

    /**
     * Decides whether a layer is played; ClipPlayerImpl treats a null filter as accepting every
     * layer.
     */
    MutableValue<Function<Boolean, Layer>> getFrameFilter();

    MutableValue<State> getStateHolder();

    enum State {
        STOPPED,
        PLAYING,
        FINISHED
    }

    public interface PlaybackListener {
        void onEvent();
    }

    /**
     * clear drops only the layer and frame references and keeps the transform object, so a pooled
     * instance still holds its last values.
     */
    final class LayerState implements Clearable {

        public Layer layer;
        public Frame frame;
        public Transform transform = new Transform();

        @Override
        public final void clear() {
            layer = null;
            frame = null;
        }

        @Override
        public final String toString() {
            return "layer=" + layer + ", frame=" + frame + ", tansform=" + transform;
        }
    }
}
