package lorvario.common.api.datasync.store;

import lorvario.common.api.datasync.DataHolder;

/**
 * Entry created and filled by {@link DataStore}
 */
public interface DataEntry<T> extends DataHolder<T> {
}
