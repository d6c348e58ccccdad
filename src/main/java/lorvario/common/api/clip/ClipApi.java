package lorvario.common.api.clip;

import lorvario.common.api.Api;
import lorvario.util.lang.Functions.Function;
import lorvario.util.lang.MutableValue;

public interface ClipApi extends Api {

    Clip.ClipSet getList(String id);

    Clip.ClipSet createClipSet(String id, Clip... clips);

    /**
     * Assigns backward links, stores clips in {@link Clip.ClipSet#clipIndex} register, verifies clip data integrity.
     */
    void prepareClipSet(Clip.ClipSet clipSet);

    /**
     * Assigns internal needed indicies, recalculates frames intervals.
     */
    void prepareClip(Clip clip);

    /**
     * Factory that maps a set name to a loaded ClipSet. It is used by getList when the set is not
     * cached.
     */
    MutableValue<Function<Clip.ClipSet, String>> getClipSetFactory();
}
