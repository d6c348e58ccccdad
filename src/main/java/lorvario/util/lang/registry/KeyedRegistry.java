/*
 * An editable observable list with key lookup, plus removal by key and re-mapping of an entity's
 * key.
 */
package lorvario.util.lang.registry;

import lorvario.util.lang.Identifiable;

public interface KeyedRegistry<T extends Identifiable<K>, K> extends EditableObservableList<T>,
        KeyedLookup<T, K> {

    void rekey(T entity, K newKey, boolean keepOldMapping);

    T removeByKey(K key);
}
