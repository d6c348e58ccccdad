/*
 * Declares the mutating operations of an observable list: appending, comparator-ordered or
 * positional insertion, removal by element or index, sorting, and the null and duplicate policies.
 * In EditableListImpl each single-element add or remove goes through insert or removeAt, which
 * notify listeners around the change.
 */
package lorvario.util.lang.registry;

import java.util.Collection;
import java.util.Comparator;

public interface EditableObservableList<E> extends ObservableList<E> {

    void add(E element);

    /**
     * In EditableListImpl, checkDuplicates makes an element that is already present be skipped
     * silently, while without it a duplicate throws unless duplicates are allowed.
     */
    void add(E element, boolean checkDuplicates);

    E removeAt(int index);

    void removeAll();

    void addSorted(E element, Comparator<E> comparator);

    void addSorted(E element, Comparator<E> comparator, boolean checkDuplicates);

    void addAll(Collection<E> collection);

    void addAll(ObservableList<E> otherList);

    void addAll(E... elements);

    void insert(E element, int index);

    void insert(E element, int index, boolean checkDuplicates);

    boolean remove(E element);

    void removeAll(E... elements);

    void addFirst(E element);

    void clear();

    void setComparator(Comparator<E> comparator);

    Comparator<E> getComparator();

    void sort(Comparator<? super E> comparator);

    void setAllowNulls(boolean allowNulls);

    boolean isAllowNulls();

    /**
     * @param allowDuplicates if enabled, adding the element again to list (by add() or insert())
     *                        will NOT produce exception
     */
    void setAllowDuplicates(boolean allowDuplicates);

    boolean isAllowDuplicates();

    void addEach(Collection<E> collection);

    void notifyChanged(E element);

    int removeAll(ObservableList<E> otherList);
}
