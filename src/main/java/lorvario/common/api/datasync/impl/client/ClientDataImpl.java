/*
 * Client-side data entry that holds the root class, a map from reference id to decoded object, and
 * the index of the last applied change.
 */
package lorvario.common.api.datasync.impl.client;

import java.util.HashMap;
import java.util.Map;

import lorvario.common.api.datasync.impl.DataImpl;
import lorvario.common.api.datasync.store.DataEntry;

class ClientDataImpl<T> extends DataImpl<T> implements DataEntry<T> {

    private static final long serialVersionUID = -7369197896904305802L;

    Class<?> type;
    /** id -> object */
    final Map<Integer, Object> refTargetMap = new HashMap<>();
    int lastReadChangeIndex = -1;


}
