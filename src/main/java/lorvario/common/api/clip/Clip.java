/*
 * Data model of an animation: a clip holds layers, and each layer holds an ordered array of
 * frames, each with a duration, a hidden flag and a transform. The transient fields (frame begin
 * and end, indexes, neighbour links, the back link to the set) are excluded from Java
 * serialization; ClipApiImpl.prepareClipSet fills them in, and the player depends on them. A
 * ClipSet groups clips and indexes them by id.
 */
package lorvario.common.api.clip;

import java.io.Serializable;

import lorvario.util.lang.Identifiable;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.registry.KeyedRegistry;
import lorvario.util.lang.registry.impl.KeyedRegistryImpl;

public final class Clip extends Identifiable.IdentifiableBase<String> implements Cloneable {

    /**
     * Largest gap, checked only under assertions, between a layer's last frame end and the clip
     * duration before preparation snaps that end to the duration.
     */
    public static final float EPSILON = 0.0001f;
    public Layer[] layers;
    /**
     * Length of the clip's timeline; preparation raises it to the latest layer end.
     */
    public float duration;
    public transient ClipSet set;

    public static class Frame implements Serializable, Cloneable {

        private static final long serialVersionUID = -3562275522181076019L;
        public boolean hidden;
        public float duration;
        public Transform transform;
        public transient float begin;
        public transient float end;
        public transient int index;
        public transient Frame next;
        public transient Frame previous;
        /**
         * Change of each component across the frame, indexed like Transform.values; the player
         * adds deltas[i] times the elapsed fraction of the frame to the base value.
         */
        public transient float[] deltas = new float[Transform.SIZE];

        @Override
        public String toString() {
            return "Frame, begin=" + begin + ", duration=" + duration + ", hidden=" + hidden;
        }
    }

    public static final class Layer extends Identifiable.IdentifiableBase<String> {

        public String name;
        public Frame[] frames;
        public transient int index;
    }

    public static class ClipSet extends Identifiable.IdentifiableBase<String> {

        public Clip[] clips;
        /**
         * Keyed by clip id, so findClip can resolve a clip from its id string.
         */
        public final transient KeyedRegistry<Clip, String> clipIndex = new KeyedRegistryImpl<Clip, String>();
        public transient String name;

        private boolean containsClip(Clip clip) {
            return clipIndex.contains(clip);
        }

        private Clip findClip(String clipId) {
            return clipIndex.get(clipId);
        }

        private Clip getClipAt(int index) {
            return clipIndex.get(index);
        }

        private void addClip(Clip clip) {
            clipIndex.add(clip);
        }

        private int indexOfClip(Clip clip) {
            return clipIndex.indexOf(clip);
        }

        private int size() {
            return clipIndex.size();
        }
    }

    private Layer findLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.id.equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    private Layer getLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.id.equals(layerId)) {
                return layer;
            }
        }
        // The message reads set.id, so set must already have been assigned by preparation.
        LangUtils.fail("Layer %s not found for clip %s of set %s", new Object[]{layerId, id, set.id});
        return null;
    }

    @Override
    public final String toString() {
        return super.toString() + ", duration=" + duration + ", set=" + set;
    }
}
