/*
 * Holds the shared server-side state of one synced object graph. This includes the DataNode tree,
 * the maps from each observed holder and list to its node, and the two listeners subscribed to
 * them. It also keeps the registered clients and a single change buffer. Changes are encoded into
 * that buffer one at a time under the server lock and then copied to each client.
 */
package lorvario.common.api.datasync.impl.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lorvario.common.api.datasync.encoding.TypedData;
import lorvario.common.api.datasync.impl.DataImpl;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;

class ServerDataImpl<T> extends DataImpl<T> implements TypedData<T> {

    private static final long serialVersionUID = 3814650190614850625L;

    /**
     * Filled by wrap. publishChange walks this list, and changeClient is never added to it.
     */
    final List<ClientStateImpl<T>> clients = new ArrayList<>();

    /**
     * Keyed weakly by the observed value, so an entry goes away once nothing else holds that
     * value.
     */
    public final WeakHashMap<ObservableValue<?>, DataNode> holderMap = new WeakHashMap<>();

    public final WeakHashMap<ObservableList<?>, DataNode> registryMap = new WeakHashMap<>();

    DataNode rootNode;

    /**
     * value change listener
     */
    ObservableValue.ChangeListener<Object> holderListener;

    /**
     * registry listener
     */
    ObservableListener<Object> registryListener;

    /**
     * Used only to encode change payloads, so objects it has already written are sent as refs.
     */
    ClientStateImpl<T> changeClient;

    /**
     * Always empty between changes: createChange asserts this and publishChange resets it.
     */
    final ByteArrayOutputStream changeBuffer = new ByteArrayOutputStream();

    final DataOutputStream changeDos = new DataOutputStream(changeBuffer);

    /**
     * Starts at 0 and gives each change the next consecutive index.
     */
    final AtomicInteger changeIndexSeq = new AtomicInteger();
}
