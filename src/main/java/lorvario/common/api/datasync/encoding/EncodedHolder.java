/*
 * Pairs typed data with an observable integer version.
 */
package lorvario.common.api.datasync.encoding;

import lorvario.util.lang.ObservableValue;

public interface EncodedHolder<T> {
	TypedData<T> getData();

	ObservableValue<Integer> getVersion();
}
