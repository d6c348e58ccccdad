/*
 * Plays one prepared clip at a time. start takes a pooled LayerState for each layer the frame
 * filter accepts and places it on that layer's first frame. advance moves the position by speed
 * times elapsed time, wrapping around when looping and otherwise clamping and finishing, and
 * updateLayers then moves each state to the frame that contains the position and interpolates its
 * transform. The state holder goes from STOPPED to PLAYING to FINISHED, and stop sets it back to
 * STOPPED and releases the pooled states.
 */
package lorvario.common.api.clip.impl;

import java.util.ArrayList;
import java.util.List;

import lorvario.common.api.clip.Clip;
import lorvario.common.api.clip.Clip.Frame;
import lorvario.common.api.clip.Clip.Layer;
import lorvario.common.api.clip.ClipPlayer;
import lorvario.common.api.clip.Transform;
import lorvario.util.lang.Functions.Function;
import lorvario.util.lang.Functions.Supplier;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.pool.Pool;
import lorvario.util.lang.pool.impl.ObjectPool;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;

public class ClipPlayerImpl implements ClipPlayer {

    /**
     * Null whenever the player is stopped.
     */
    Clip clip;
    float position;

    boolean looping;
    EditableObservableList<ClipPlayer.PlaybackListener> listeners = new EditableListImpl<>();

    /**
     * Layer states are recycled across plays; stop hands them back to the pool, so a state seen
     * during one play may be reused by the next.
     */
    Pool<LayerState> layerPool = new ObjectPool<LayerState>(new Supplier<LayerState>() {

        @Override
        public LayerState get() {
            return new LayerState();
        }
    });
    /**
     * One entry for each accepted layer, in the clip's layer order.
     */
    List<LayerState> layers = new ArrayList<LayerState>();
    MutableValue<Float> speed = new MutableValue.ValueBase<Float>(1f);
    MutableValue<Function<Boolean, Layer>> frameFilter = new MutableValue.ValueBase<Function<Boolean, Layer>>();
    MutableValue<ClipPlayer.State> state = new MutableValue.ValueBase<ClipPlayer.State>(ClipPlayer.State.STOPPED);

    private void setState(State state) {
        // Every call must change the state; the assertion enforces this when assertions are
        // enabled.
        assert state != this.state.getValue();
        this.state.update(state);
        for (ClipPlayer.PlaybackListener listener : listeners) {
        }
    }

    @Override
    public final EditableObservableList<ClipPlayer.PlaybackListener> getListeners() {
        return listeners;
    }

    @Override
    public final Clip getClip() {
        return clip;
    }

    @Override
    public final void play(Clip clip) {
        start(clip, false);
    }

    @Override
    public final void playLooped(Clip clip) {
        start(clip, true);
    }

    private void start(Clip clip, boolean loop) {
        // Replaces any current clip, finished ones included, because clip stays set until stop.
        if (this.clip != null) {
            stop();
        }
        assert state.getValue() == ClipPlayer.State.STOPPED;
        this.clip = clip;
        this.looping = loop;
        this.position = 0;
        Function<Boolean, Layer> frameFilter = this.frameFilter.getValue();
        for (int i = 0, lsize = clip.layers.length; i < lsize; i++) {
            if (frameFilter == null || frameFilter.apply(clip.layers[i])) {
                LayerState layerState = layerPool.acquire();
                layerState.layer = clip.layers[i];
                // Each layer needs at least one frame and prepared links, because updateLayers
                // follows next and previous from this frame.
                layerState.frame = layerState.layer.frames[0];
                layers.add(layerState);
            }
        }
        // Computes the transforms for position 0 before the state becomes PLAYING.
        updateLayers();
        setState(ClipPlayer.State.PLAYING);
    }

    @Override
    public final void stop() {
        // Does nothing when already stopped; looping, speed and the filter are left unchanged.
        if (!(isStopped())) {
            assert clip != null;
            clip = null;
            position = 0;
            layerPool.releaseAll(layers);
            setState(ClipPlayer.State.STOPPED);
        }
    }

    @Override
    public final void advance(float delta) {
        assert delta >= 0;
        // Zero elapsed time, or a player that is stopped or finished, leaves everything unchanged.
        if (delta == 0 || state.getValue() == ClipPlayer.State.FINISHED || state.getValue() == ClipPlayer.State.STOPPED) {
            return;
        }
        float oldPosition = position;
        // Example: duration 2, position 1.5, speed 1 and delta 1 give 2.5; without looping the
        // position clamps to 2 and the clip finishes, and with looping 2.5 % 2 = 0.5. A jump past
        // several lengths still lands inside the clip, e.g. 6.5 % 2 = 0.5.
        position = oldPosition + (speed.getDerivedValue()) * delta;
        if (position >= clip.duration) {
            if (!(looping)) {
                position = clip.duration;
                updateLayers();
                setState(ClipPlayer.State.FINISHED);
                return;
            } else {
                // A position exactly equal to the duration wraps to 0 here.
                position %= clip.duration;
            }
        }
        updateLayers();
    }

    private void updateLayers() {
        // Each layer is updated independently, so the order of the walk does not matter.
        for (int i = (layers.size()) - 1; i >= 0; i--) {
            LayerState layerState = layers.get(i);
            // The strict comparisons keep a position on a boundary in the current frame: 0.5, with
            // frames [0, 0.5] and [0.5, 0.75], stays in the first frame. The forward walk stops at
            // the last frame only because preparation makes its end equal to the clip duration.
            while (position > (layerState.frame.end)) {
                layerState.frame = layerState.frame.next;
            }
            while (position < (layerState.frame.begin)) {
                layerState.frame = layerState.frame.previous;
            }
            assert layerState.frame != null;
            assert (layerState.frame.begin <= position) && (position <= layerState.frame.end);
            Frame frame = layerState.frame;
            // A hidden frame leaves the transform at its previous values.
            if (frame.hidden) {
                continue;
            }
            // Elapsed fraction of the frame: position 0.6 in [0.5, 0.75] gives k = (0.6 − 0.5) /
            // 0.25 = 0.4.
            float k = (position - (frame.begin)) / (frame.duration);
            for (int j = 0; j < Transform.SIZE; j++) {
                // tint is not animated
                if (j != Transform.INDEX_TINT_ALPHA && j != Transform.INDEX_TINT) {
                    if (frame.deltas[j] != 0) {
                        layerState.transform.values[j] = frame.transform.values[j] + frame.deltas[j] * k;
                        continue;
                    }
                } else if (j >= frame.transform.values.length) {
                    continue;
                }
                layerState.transform.values[j] = frame.transform.values[j];
            }
        }
    }

    /**
     * Same per-layer step as the loop body of updateLayers, for a single state.
     */
    private void updateLayer(LayerState layerState) {
        while (position > (layerState.frame.end)) {
            layerState.frame = layerState.frame.next;
        }
        while (position < (layerState.frame.begin)) {
            layerState.frame = layerState.frame.previous;
        }
        assert layerState.frame != null;
        assert (layerState.frame.begin <= position) && (position <= layerState.frame.end);
        Frame frame = layerState.frame;
        if (frame.hidden) {
            return;
        }
        float k = (position - (frame.begin)) / (frame.duration);
        for (int j = 0; j < Transform.SIZE; j++) {
            // tint is not animated
            if (j != Transform.INDEX_TINT_ALPHA && j != Transform.INDEX_TINT) {
                if (frame.deltas[j] != 0) {
                    layerState.transform.values[j] = frame.transform.values[j] + frame.deltas[j] * k;
                    continue;
                }
            } else if (j >= frame.transform.values.length) {
                continue;
            }
            layerState.transform.values[j] = frame.transform.values[j];
        }
    }

    @Override
    public final void seek(float pos) {
        assert this.clip != null;
        assert pos >= 0;
        assert pos <= (this.clip.duration);
        // Moves the position without changing the state, so seeking a finished player does not
        // resume it.
        this.position = pos;
        updateLayers();
    }

    @Override
    public final float getPosition() {
        return position;
    }

    @Override
    public final List<ClipPlayer.LayerState> getLayerStates() {
        // Returns the live internal list, not a copy.
        return this.layers;
    }

    @Override
    public final ClipPlayer.State getState() {
        return state.getValue();
    }

    @Override
    public final boolean isInState(ClipPlayer.State state) {
        return this.state.getValue() == state;
    }

    @Override
    public final boolean isLooping() {
        return looping;
    }

    @Override
    public String toString() {
        return "clip=" + clip + ", state=" + state + ", pos=" + position + ", loop=" + looping;
    }

    @Override
    public final boolean isStopped() {
        return state.getValue() == ClipPlayer.State.STOPPED;
    }

    @Override
    public final boolean isPlaying() {
        return state.getValue() == ClipPlayer.State.PLAYING;
    }

    @Override
    public final boolean isFinished() {
        return state.getValue() == ClipPlayer.State.FINISHED;
    }

    @Override
    public final MutableValue<Float> getSpeed() {
        return speed;
    }

    @Override
    public final void clear() {
        // Resets the player to its defaults except the frame filter, which is kept.
        if (!isStopped()) {
            stop();
        }
        listeners.removeAll();
        looping = false;
        speed.setValue(1f);
    }

    @Override
    public final MutableValue<Function<Boolean, Layer>> getFrameFilter() {
        return frameFilter;
    }

    @Override
    public final MutableValue<ClipPlayer.State> getStateHolder() {
        return state;
    }
}
