/*
 * List with change notification, backed by an ArrayList. Every single-element change goes through
 * insert or removeAt, which call listeners before the change and the protected hooks that
 * subclasses use for extra bookkeeping, then move live iterators and call listeners after it. When
 * a comparator is set, add and the collection adds place each element by binary search over the
 * current contents. Iterators are pooled cursor objects that stay in cursors until exhausted or
 * released, and pendingElement marks a change in progress so a nested change from a listener trips
 * an assertion.
 */
package lorvario.util.lang.registry.impl;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lorvario.util.lang.CallStamp;
import lorvario.util.lang.Filter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.ListenerList;
import lorvario.util.lang.pool.Pool;
import lorvario.util.lang.pool.impl.ObjectPool;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;

public class EditableListImpl<E> implements EditableObservableList<E> {

    /**
     * Order used by add, addAll and addEach; null means append at the end. Setting it does not
     * re-sort existing elements.
     */
    Comparator<E> comparator;

    /**
     * When false, adding an element equal to one already present throws IllegalArgumentException,
     * unless the caller asked for checkDuplicates, which skips it instead.
     */
    boolean allowDuplicates = false;
    boolean allowNulls = false;

    ListenerList<ObservableListener<E>> listeners = new ListenerList<ObservableListener<E>>();

    List<E> elements = new ArrayList<E>();

    /**
     * Iterators handed out and not yet released; insert and removeAt shift each one so iteration
     * continues across edits.
     */
    transient List<ElementCursor> cursors = new ArrayList<ElementCursor>();

    // reusable iterator instances
    transient Pool<ElementCursor> cursorPool = new ObjectPool<ElementCursor>(new Functions.Supplier<ElementCursor>() {
        @Override
        public ElementCursor get() {
            return new ElementCursor();
        }
    });

    /* temporary fields below
    =========================================================================================================================*/

    // temporary reference to currently processing element during add/remove operation
    @SuppressWarnings("all")
    private transient E pendingElement;

    // immutable view caching
    transient List<E> cachedView;

    public EditableListImpl() {
    }

    private EditableListImpl(boolean allowDuplicates, boolean allowNulls) {
        this.allowDuplicates = allowDuplicates;
        this.allowNulls = allowNulls;
    }

    public void addListener(ObservableListener<E> listener) {
        listeners.add(listener);
    }

    /**
     * The listener is registered first, then each existing element is replayed to it in index
     * order as onBeforeAdd followed by onAdded, so it sees the same sequence as if the elements
     * were being added now.
     */
    public final void addListener(ObservableListener<E> listener, boolean applyCurrentRegistryState) {
        listeners.add(listener);
        if (applyCurrentRegistryState) {
            for (int i = 0, c = size(); i < c; i++) {
                E element = get(i);
                listener.onBeforeAdd(this, element, i);
                listener.onAdded(this, element, i);
            }
        }
    }

    public void removeListener(ObservableListener<E> listener) {
        listeners.remove(listener);
    }

    /**
     * Returns true so it can sit inside assert. Inserts call it directly, so the null and
     * duplicate checks always run on add.
     */
    private boolean beginChange(E element, boolean adding) {
        // With assertions enabled, pendingElement is set for the whole span of insert or removeAt,
        // so a listener or hook that adds or removes meanwhile fails here.
        assert pendingElement == null : "Add/remove operation already in progress, recursive calls not allowed";
        assert element != null : "Element must not be null";

        if (adding) {
            if (!allowNulls && element == null) {
                throw new NullPointerException("Cant add null value into registry");
            }
            // Uses equals via List.contains, so an equal but distinct object also counts as a
            // duplicate.
            if (!allowDuplicates && elements.contains(element)) {
                throw new IllegalArgumentException("Element already in registry: " + element);
            }
        } else {
            assert elements.contains(element) : "Element not in registry: " + element;
        }

        pendingElement = element;
        return true;
    }

    private boolean endChange(E element) {
        assert pendingElement != null;
        assert pendingElement == element;
        // Cleared in the finally blocks, so a throwing listener does not leave a change marked as
        // in progress.
        pendingElement = null;
        return true;
    }

    /**
     * Subclass hook called after the element has left storage and before iterators and onRemoved
     * listeners are updated.
     */
    protected void afterRemove(E element, int index) {

    }

    /**
     * Subclass hook called after the onBeforeAdd listeners and before the element is stored.
     */
    protected void beforeAdd(E element) {

    }

    /**
     * Subclass hook called right after storage, before iterators move and before onAdded, so
     * bookkeeping done here is visible to onAdded listeners.
     */
    protected void afterAdd(E element, int index) {

    }

    public final void insert(E newElement, int index, boolean checkDuplicates) {
        // The index may run from 0 to size inclusive; inserting at size appends.
        assert index >= 0;
        assert index <= elements.size();
        // Here a present element is skipped silently, whereas beginChange would throw for it when
        // duplicates are not allowed.
        if (checkDuplicates && elements.contains(newElement)) {
            // skip element that is already in the list
            return;
        }

        // Runs the null and duplicate checks before any listener is called, so a rejected element
        // produces no events.
        beginChange(newElement, true);
        try {
            // notify listener with index where element will be added
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ObservableListener<E> listener = listeners.get(i);
                listener.onBeforeAdd(this, newElement, index);
            }
            beforeAdd(newElement);

            // update element storage
            elements.add(index, newElement);
            afterAdd(newElement, index);

            // update registry cursors
            if (!cursors.isEmpty()) {
                for (ElementCursor cursor : cursors) {
                    // Cursors whose next position lies past the insertion point move up by one, so
                    // no element is visited twice; an element inserted at or after the position is
                    // visited later.
                    cursor.adjustForInsert(index);
                }
            }

            // notify listener with index where element is added
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ObservableListener<E> listener = listeners.get(i);
                listener.onAdded(this, newElement, index);
            }
        } finally {
            endChange(newElement);
        }
    }

    public void insert(E newElement, int index) {
        insert(newElement, index, false);
    }

    /**
     * add element at proper place according to registry order, or at the end if order not specified
     */
    public final void add(E newElement, boolean checkDuplicates) {
        addSorted(newElement, comparator, checkDuplicates);
    }

    @Override
    public void add(E newElement) {
        addSorted(newElement, comparator);
    }

    /**
     * Each element goes through add, so with a comparator set every one is placed by binary search
     * and fires its own events.
     */
    public final void addAll(E... e) {
        for (E element : e) {
            add(element);
        }
    }

    public final void addSorted(E element, Comparator<E> comparator, boolean checkDuplicates) {
        int index;
        // find insert position
        if (comparator == null) {
            index = elements.size(); // if no sort order specified, just add into the end
        } else {
            //sort at the end or using binary search with provided order
            index = Collections.binarySearch(elements, element, comparator);
            // binarySearch assumes the contents are already in this comparator's order. When
            // nothing is found it returns -(insertion point) - 1, e.g. -3 for 4 in [1, 3, 5],
            // which becomes 2 and gives [1, 3, 4, 5].
            if (index < 0) {
                index = -index - 1;
            } else {
                // For an equal element, insert right after the match binarySearch reported, e.g. 3
                // into [1, 3, 5] goes to index 2.
                index++;
            }
        }
        insert(element, index, checkDuplicates);
    }

    @Override
    public void addSorted(E element, Comparator<E> comparator) {
        addSorted(element, comparator, false);
    }

    /**
     * Goes through insert without a duplicate check, so a duplicate throws unless duplicates are
     * allowed.
     */
    public void addFirst(E element) {
        insert(element, 0);
    }

    public void addAll(Collection<E> collection) {
        for (E e : collection) {
            addSorted(e, comparator, false);
        }
    }

    /**
     * Same behaviour as addAll(Collection): each element is placed with the list's comparator and
     * fires its own events.
     */
    public void addEach(Collection<E> collection) {
        for (E e : collection) {
            addSorted(e, comparator, false);
        }
    }

    public final void addAll(ObservableList<E> otherList) {
        for (E element : otherList) {
            add(element);
        }
    }

    public boolean remove(E element) {
        // An absent element gives -1, and the method returns false.
        int index = elements.indexOf(element);
        if (index < 0) {
            return false;
        }
        // Only the first equal element is removed.
        return removeAt(index) != null;
    }

    public final void removeAll(E... elementArray) {
        for (E element : elementArray) {
            remove(element);
        }
    }

    /**
     * Counts only elements present when reached; with duplicates in this list, each counted
     * element removes just its first copy.
     */
    public final int removeAll(ObservableList<E> otherList) {
        int n = 0;
        for (E element : otherList) {
            if (contains(element)) {
                remove(element);
                n++;
            }
        }
        return n;
    }

    public E removeAt(int index) {
        // get throws for an out-of-range index before any listener is told.
        E element = get(index);
        assert beginChange(element, false);
        try {
            // notify listener with index where element will be removed
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ObservableListener<E> listener = listeners.get(i);
                listener.onBeforeRemove(this, element, index);
            }
            // remove element
            elements.remove(index);
            afterRemove(element, index);

            // update registry cursors
            if (!cursors.isEmpty()) {
                for (ElementCursor cursor : cursors) {
                    // Cursors past the removed slot move back by one, so the element that slid
                    // into the slot is not skipped; this also covers removing the element an
                    // iterator just returned.
                    cursor.adjustForRemoval(index);
                }
            }

            // notify listener with index where element is removed
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ObservableListener<E> listener = listeners.get(i);
                listener.onRemoved(this, element, index);
            }
        } finally {
            assert endChange(element);
        }
        return element;
    }

    public void removeAll() {
        // Removing while iterating works because each removal steps this cursor back, and the
        // loop's cursor is released when hasNext returns false. Each element fires its own remove
        // events.
        for (E element : this) {
            remove(element);
        }
    }

    public void clear() {
        // Requires no live iterators, since their positions are not adjusted here.
        assert cursors.isEmpty();
        // Unlike removeAll, no listener is told, and all listeners are dropped along with the
        // elements.
        listeners.clear();
        elements.clear();
        // The view is rebuilt on the next asUnmodifiableList call.
        cachedView = null;
    }

    public boolean contains(E e) {
        return elements.contains(e);
    }

    public final boolean containsAll(E... elementArray) {
        boolean result = false;
        // An empty argument list gives true; the first missing element returns false at once.
        for (E element : elementArray) {
            if (!contains(element)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    public final boolean containsAny(E... elementArray) {
        boolean result = false;
        // Stops at the first element found; an empty argument list gives false.
        for (E element : elementArray) {
            if (contains(element)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public Iterator<E> iterator() {
        // Pooled cursors may have been used before, so their state is reset, and they are
        // registered in cursors so that insert and removeAt adjust them.
        ElementCursor cursor = cursorPool.acquire();
        cursor.hasNextCache = null;
        cursor.position = 0;
        cursor.current = null;
        cursors.add(cursor);
        return cursor;
    }

    public void releaseIterator(Iterator<E> iterator) {
        // Accepts only cursors made by this list; their fields are reset before the cursor goes
        // back to the pool.
        ElementCursor cursor = (ElementCursor) iterator;
        assert cursors.contains(cursor);
        cursors.remove(cursor);
        cursor.hasNextCache = null;
        cursor.position = 0;
        cursor.current = null;
        cursorPool.release(cursor);
    }

    public void forEach(Functions.Consumer<E> consumer) {
        Iterator<E> it = iterator();
        try {
            while (it.hasNext()) {
                consumer.accept(it.next());
            }
        } finally {
            // hasNext already releases the cursor when iteration ends, so it is released here only
            // if the loop stopped early, e.g. because the consumer threw.
            if (cursors.contains(it)) {
                releaseIterator(it);
            }
        }
    }

    /**
     * Iterator over the live elements list rather than a copy; it follows edits made during
     * iteration through the adjust methods.
     */
    final class ElementCursor implements Iterator<E> {
        /**
         * Index of element to be returned by next(); at next() it
         * indicates element returned previously
         */
        int position;
        E current;
        /**
         * Null means hasNext has not been evaluated since the last next() or adjustment; next()
         * requires it to be true.
         */
        Boolean hasNextCache;

        CallStamp token = CallStamp.create();

        @Override
        public final boolean hasNext() {
            assert cursors.contains(this);
            if (hasNextCache == null) {
                hasNextCache = position < elements.size();
                // Once this is false the cursor releases itself, so it must not be used again
                // afterwards.
                if (!hasNextCache) {
                    // release the iterator instance when iteration process is finished
                    releaseIterator(this);
                    return false;
                }
            }
            return hasNextCache;
        }

        @Override
        public final E next() {
            assert cursors.contains(this);
            assert hasNextCache != null && hasNextCache : "Called next() without hasNext() check";
            hasNextCache = null;
            current = elements.get(position++);
            return current;
        }

        @Override
        public final void remove() {
            assert current != null : "No element to remove";
            // Removes the first element equal to current through the owning list, which also
            // shifts this cursor.
            EditableListImpl.this.remove(current);
        }

        private void adjustForRemoval(int index) {
            // Example: after next() returned index 2, position is 3; removing index 1 makes it 2,
            // so the element formerly at index 3 is returned next.
            if (index < position) {
                position--;
                hasNextCache = null;
            }
        }

        private void adjustForInsert(int index) {
            // An insert at exactly position is not stepped over, so the new element is visited
            // next.
            if (index < position) {
                position++;
                hasNextCache = null;
            }
        }
    }

    public boolean hasActiveIterators() {
        return !cursors.isEmpty();
    }

    public int size() {
        return elements.size();
    }

    public E get(int i) {
        return elements.get(i);
    }

    public int indexOf(E object) {
        return elements.indexOf(object);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public E previous(E item) {
        int index = indexOf(item);
        E result = null;
        // Returns null for the first element and for one not in the list.
        if (index > 0) {
            result = get(index - 1);
        }
        return result;
    }

    public E next(E item) {
        E result = null;
        int index = indexOf(item);
        // Returns null for the last element and for one not in the list.
        if (index != -1 && index != size() - 1) {
            result = get(index + 1);
        }
        return result;
    }

    public void sort(Comparator<? super E> comparator) {
        // Sorts in place without notifying listeners and without changing the stored comparator.
        assert !hasActiveIterators();
        Collections.sort(elements, comparator);
    }

    public E[] toArray(Class<E> elementType) {
        return LangUtils.toTypedArray(elementType, elements);
    }

    @SuppressWarnings("unchecked")
    public final <T> T[] toArray(Class<T> elementType, Functions.Function<T, E> mapper) {
        int n = size();
        T[] array = (T[]) Array.newInstance(elementType, n);
        for (int i = 0; i < n; i++) {
            array[i] = mapper.apply(get(i));
        }
        return array;
    }

    public final List<E> toList() {
        // Returns an independent copy; later changes to the list are not reflected in it.
        return new ArrayList<E>(elements);
    }

    public final <T> List<T> map(Functions.Function<T, E> mapper) {
        List<T> list = new ArrayList<T>();
        for (int i = 0, n = size(); i < n; i++) {
            T t = mapper.apply(get(i));
            list.add(t);
        }
        return list;
    }

    public final List<E> filter(Filter<E> filter) {
        List<E> list = new ArrayList<E>(elements.size());
        for (int i = 0, n = elements.size(); i < n; i++) {
            E e = elements.get(i);
            if (filter.accept(e)) {
                list.add(e);
            }
        }
        return list;
    }

    public Comparator<E> getComparator() {
        return comparator;
    }

    public void setComparator(Comparator<E> comparator) {
        this.comparator = comparator;
    }

    /**
     * Return a platform-specific, unmodifiable view of the element source
     */
    public List<E> asUnmodifiableList() {
        if (cachedView == null) {
            // Collections.unmodifiableList is a live read-only view, so the cached instance keeps
            // reflecting later changes.
            cachedView = Collections.unmodifiableList(elements);
        }
        return cachedView;
    }

    public final E last() {
        // Throws IndexOutOfBoundsException on an empty list.
        return elements.get(elements.size() - 1);
    }

    @Override
    public String toString() {
        return elements.toString();
    }

    public final E random() {
        // Math.random() lies in [0, 1), so e.g. 0.9 with 4 elements gives index 3, and the index
        // never reaches size.
        return isEmpty() ? null : elements.get((int) (Math.random() * elements.size()));
    }

    public final boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public final void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public final boolean isAllowNulls() {
        return allowNulls;
    }

    public final void setAllowNulls(boolean allowNulls) {
        this.allowNulls = allowNulls;
    }

    public final void notifyChanged(E element) {
        // An element not in the list is rejected with IllegalArgumentException.
        if (indexOf(element) < 0) {
            throw new IllegalArgumentException("Invalid element: " + element);
        }
        // listeners are looked up but not notified
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ObservableListener<E> listener = listeners.get(i);
        }
    }
}
