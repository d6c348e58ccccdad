/*
 * Read side of an ordered list that reports its changes to ObservableListener instances, with
 * copying, mapping, filtering and neighbour helpers. In EditableListImpl an iterator stays
 * registered, and is shifted by inserts and removals, until hasNext returns false or
 * releaseIterator is called, so a loop that stops early must release it.
 */
package lorvario.util.lang.registry;

import java.util.Iterator;
import java.util.List;

import lorvario.util.lang.Filter;
import lorvario.util.lang.Functions;

public interface ObservableList<E> extends Iterable<E> {

    boolean isEmpty();

    void releaseIterator(Iterator<E> iterator);

    void forEach(Functions.Consumer<E> consumer);

    void addListener(ObservableListener<E> listener);

    /**
     * With applyCurrentRegistryState, EditableListImpl replays every current element to the new
     * listener as onBeforeAdd then onAdded.
     */
    void addListener(ObservableListener<E> listener, boolean applyCurrentRegistryState);

    void removeListener(ObservableListener<E> listener);

    E[] toArray(Class<E> elementType);

    <T> T[] toArray(Class<T> elementType, Functions.Function<T, E> mapper);

    List<E> toList();

    <T> List<T> map(Functions.Function<T, E> mapper);

    List<E> filter(Filter<E> filter);

    int size();

    E get(int i);

    boolean contains(E element);

    boolean containsAll(E... element);

    boolean containsAny(E... element);

    int indexOf(E element);

    boolean hasActiveIterators();

    E previous(E element);

    E next(E element);

    /**
     * Return a platform-specific, unmodifiable view of the registry
     */
    List<E> asUnmodifiableList();

    /**
     * Returns last element in registry
     */
    E last();

    /**
     * Returns random element from registry
     */
    E random();
}
