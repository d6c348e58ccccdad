/*
 * Adds no members to DataHolder; the encoder API uses it.
 */
package lorvario.common.api.datasync.encoding;

import lorvario.common.api.datasync.DataHolder;

public interface TypedData<T> extends DataHolder<T> {
}
