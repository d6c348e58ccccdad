/*
 * Holds the encoding state kept for one client of a server data object. It records whether the
 * full state has been sent and which objects were already written, so repeats are sent as
 * references. It also keeps the changes queued since the last drain and a count that serves as the
 * client's version.
 */
package lorvario.common.api.datasync.impl.server;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import lorvario.common.api.datasync.encoding.EncodedHolder;
import lorvario.common.api.datasync.encoding.TypedData;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;

class ClientStateImpl<T> extends AbstractEntity implements EncodedHolder<T> {

    private static final long serialVersionUID = -5708531468344048244L;

    ServerDataImpl<T> server;

    boolean stateWritten;

    final WeakHashMap<Object, Object> writtenObjects = new WeakHashMap<>();

    /**
     * Holds -1 until writeTo sends the first change. After that it is the index of the last change
     * sent, used to check that indexes are consecutive.
     */
    int lastWrittenChangeIndex = -1;

    final List<Change> changes = new ArrayList<>();

    /**
     * Counts the changes published since the last full write or drain. It rises even while
     * stateWritten is false and no change is queued.
     */
    final MutableValue<Integer> changeCount = new MutableValue.ValueBase<Integer>(0);

    @Override
    public final TypedData<T> getData() {
        return server;
    }

    @Override
    public final ObservableValue<Integer> getVersion() {
        return changeCount;
    }
}
