/*
 * Adds lookup of elements by their Identifiable key to an observable list.
 */
package lorvario.util.lang.registry;

import lorvario.util.lang.Identifiable;

public interface KeyedLookup<T extends Identifiable<K>, K> extends ObservableList<T> {

    boolean containsEntity(T entity);

    boolean containsKey(K key);

    T find(K key);

    T get(K key);
}
