/*
 * Loads clip sets by name, caches them and prepares them for playback. getList checks the cache
 * first; on a miss it calls the current factory (by default one that reads resourceBase + name +
 * ".clip" through IOApi), prepares the result and caches it. Preparation links the frames of each
 * layer into a timeline with begin and end times, sets the clip duration to the latest layer end
 * and snaps every layer to that duration, which ClipPlayerImpl needs to walk frames without
 * running off either end.
 */
package lorvario.common.api.clip.impl;

import java.util.HashMap;
import java.util.Map;

import lorvario.common.api.BaseApi;
import lorvario.common.api.clip.Clip;
import lorvario.common.api.clip.Clip.ClipSet;
import lorvario.common.api.clip.Clip.Frame;
import lorvario.common.api.clip.Clip.Layer;
import lorvario.common.api.clip.ClipApi;
import lorvario.common.api.clip.Transform;
import lorvario.common.api.io.IOApi;
import lorvario.context.impl.annotations.Autowired;
import lorvario.context.impl.annotations.InjectSettings;
import lorvario.util.lang.Functions.Function;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.system.GenericSettings;

public class ClipApiImpl extends BaseApi implements ClipApi {

    /**
     * Used as the file extension: with the default settings, the name "hero" reads
     * "classpath:clips/hero.clip".
     */
    public static final String CLIP_NAME = "clip";
    @InjectSettings
    Settings settings;

    @Autowired
    public IOApi resourceLoader;

    /**
     * Keyed by the name passed to getList; it holds only prepared sets, because preparation runs
     * before put.
     */
    Map<String, ClipSet> clipSetCache = new HashMap<String, ClipSet>();

    public static class Settings extends GenericSettings {

        private static final long serialVersionUID = -4388883234160514102L;
        public String format = "xml";
        public String resourceBase = "classpath:clips/";
    }

    Function<Clip.ClipSet, String> clipSetFactory = new Function<Clip.ClipSet, String>() {

        @Override
        public ClipSet apply(String name) {
            // settings is read on every call, so it must be injected before the first cache miss.
            String resourceName = settings.resourceBase + name + "." + CLIP_NAME;
            return resourceLoader.read(ClipSet.class, resourceName);
        }
    };

    /**
     * Callers replace the loader through getClipSetFactory; getList reads it on every miss, so a
     * new loader affects only names that are not yet cached.
     */
    final MutableValue<Function<ClipSet, String>> clipSetFactoryRef = new MutableValue.ValueBase<>(clipSetFactory);

    @Override
    public final Clip.ClipSet getList(String prefix) {
        ClipSet clipSet = clipSetCache.get(prefix);
        if (clipSet == null) {
            // A null factory and a null result both throw NullPointerException, and nothing is
            // cached in either case.
            Function<ClipSet, String> clipLoader = clipSetFactoryRef.getValue();
            if (clipLoader == null) {
                throw new NullPointerException("ClipSet factory not set");
            }
            clipSet = clipLoader.apply(prefix);
            if (clipSet == null) {
                throw new NullPointerException("ClipSet not found: " + prefix);
            }
            prepareClipSet(clipSet);
            clipSetCache.put(prefix, clipSet);
        }
        return clipSet;
    }

    @Override
    public final Clip.ClipSet createClipSet(String id, Clip... clips) {
        // The new set is prepared but not cached, so getList with the same id still goes to the
        // factory.
        ClipSet clipSet = new ClipSet();
        clipSet.id = id;
        clipSet.clips = clips;
        prepareClipSet(clipSet);
        return clipSet;
    }

    @Override
    public final void prepareClipSet(Clip.ClipSet clipSet) {
        // For each clip: back link to the set, layer and frame indexes, previous and next frame
        // links, then cumulative times. Example: frame durations 0.5, 0.25 and 0.25 give begins 0,
        // 0.5, 0.75 and ends 0.5, 0.75, 1.0.
        for (Clip clip : clipSet.clips) {
            clip.set = clipSet;
            for (int i = 0, lsize = clip.layers.length; i < lsize; i++) {
                Layer layer = clip.layers[i];
                layer.index = i;
                for (int j = 0, fsize = layer.frames.length; j < fsize; j++) {
                    Frame frame = layer.frames[j];
                    frame.index = j;
                    // frames follow each other: each begins where the previous one ends
                    frame.previous = j == 0 ? null : layer.frames[j - 1];
                    frame.begin = frame.previous == null ? 0 : frame.previous.end;
                    frame.end = frame.begin + frame.duration;
                    if (frame.previous != null) {
                        frame.previous.next = frame;
                    }
                }
                // Keeps the largest layer end, so the duration is only raised here, never lowered;
                // a layer with no frames throws ArrayIndexOutOfBoundsException at index -1.
                if (clip.duration < layer.frames[layer.frames.length - 1].end) {
                    clip.duration = layer.frames[layer.frames.length - 1].end;
                }
            }
            int lsize = clip.layers.length;
            for (int i = 0; i < lsize; i++) {
                Layer layer = clip.layers[i];
                // A second pass snaps every shorter layer to the clip duration: with ends 1.0 and
                // 0.99995, the second layer's last frame is set to end at 1.0 and its duration
                // grows by the gap. Only the assertion limits that gap to EPSILON; with assertions
                // off, the last frame absorbs a gap of any size.
                if (layer.frames[layer.frames.length - 1].end != clip.duration) {
                    assert Math.abs(layer.frames[layer.frames.length - 1].end - clip.duration) < Clip.EPSILON;
                    layer.frames[layer.frames.length - 1].end = clip.duration;
                    layer.frames[layer.frames.length - 1].duration = layer.frames[layer.frames.length - 1].end - layer.frames[layer.frames.length - 1].begin;
                }
            }
            // The clip is indexed before verifyClip runs, because verifyClip checks that the clip
            // is a member of clipIndex.
            clipSet.clipIndex.add(clip);
            // verifyClip runs only when assertions are enabled.
            assert verifyClip(clip);
        }
    }

    @Override
    public final void prepareClip(Clip clip) {
        // Same timing pass as prepareClipSet, for one clip, but it does not set the set link, add
        // the clip to an index or verify it.
        for (int i = 0, lsize = clip.layers.length; i < lsize; i++) {
            Layer layer = clip.layers[i];
            layer.index = i;
            for (int j = 0, fsize = layer.frames.length; j < fsize; j++) {
                Frame frame = layer.frames[j];
                frame.index = j;
                // frames follow each other: each begins where the previous one ends
                frame.previous = j == 0 ? null : layer.frames[j - 1];
                frame.begin = frame.previous == null ? 0 : frame.previous.end;
                frame.end = frame.begin + frame.duration;
                if (frame.previous != null) {
                    frame.previous.next = frame;
                }
            }
            if (clip.duration < layer.frames[layer.frames.length - 1].end) {
                clip.duration = layer.frames[layer.frames.length - 1].end;
            }
        }
        int lsize = clip.layers.length;
        for (int i = 0; i < lsize; i++) {
            Layer layer = clip.layers[i];
            if (layer.frames[layer.frames.length - 1].end != clip.duration) {
                assert Math.abs(layer.frames[layer.frames.length - 1].end - clip.duration) < Clip.EPSILON;
                layer.frames[layer.frames.length - 1].end = clip.duration;
                layer.frames[layer.frames.length - 1].duration = layer.frames[layer.frames.length - 1].end - layer.frames[layer.frames.length - 1].begin;
            }
        }
    }

    /**
     * Zeroes every delta, tint slots included, so the player copies each base value unchanged.
     */
    private static void resetFrame(Frame frame) {
        for (int i = 0; i < Transform.SIZE; i++) {
            // tint is not animated
            if (i != Transform.INDEX_TINT_ALPHA && i != Transform.INDEX_TINT) {
                frame.deltas[i] = 0;
            } else {
                frame.deltas[i] = 0;
            }
        }
    }

    /**
     * Returns true so the call can sit inside an assert; each check is an assertion of its own.
     */
    private static boolean verifyClip(Clip clip) {
        assert clip.set != null;
        assert clip.set.clipIndex.contains(clip);
        int lsize = clip.layers.length;
        for (int i = 0; i < lsize; i++) {
            Layer layer = clip.layers[i];
            assert layer.index == LangUtils.indexOf(clip.layers, layer, true);
            assert layer.frames.length > 0;
            int fsize = layer.frames.length;
            for (int j = 0; j < fsize; j++) {
                Frame frame = layer.frames[j];
                assert frame.index == LangUtils.indexOf(layer.frames, frame, true);
                // Duration must be positive because the player divides by it to get the elapsed
                // fraction of a frame.
                assert frame.duration > 0;
            }
            // Exact equality holds after the snapping pass in preparation.
            assert layer.frames[layer.frames.length - 1].end == clip.duration;
        }
        return true;
    }

    @Override
    public final MutableValue<Function<ClipSet, String>> getClipSetFactory() {
        return clipSetFactoryRef;
    }
}
