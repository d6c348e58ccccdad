/*
 * Makes EditableListImpl usable from several threads by overriding its public operations as
 * synchronized methods that only call the superclass, which keeps locking apart from the list
 * logic. Each lock is held for one call only. Sequences such as size then get, or contains then
 * add, are separate critical sections unless the caller wraps them in synchronized on the list.
 */
package lorvario.util.lang.registry.impl;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import lorvario.util.lang.Functions;
import lorvario.util.lang.registry.ObservableListener;

/**
 * Every public operation declared here, including listener registration, locks this instance, so
 * these calls from different threads on one list never interleave. The final ones inherited from
 * EditableListImpl take no lock.
 */
public final class SynchronizedSortedList<E> extends EditableListImpl<E> {
	
	@Override
	public final synchronized void addListener(ObservableListener<E> listener) {
		super.addListener(listener);
	}
	
	@Override
	public final synchronized void removeListener(ObservableListener<E> listener) {
		super.removeListener(listener);
	}
	
	/**
	 * Takes no lock itself; if this hook runs inside one of the synchronized mutators, the same
	 * thread already holds the monitor, since Java monitors are reentrant.
	 */
	@Override
	protected final void afterRemove(E item, int index) {
		super.afterRemove(item, index);
	}
	
	@Override
	protected final void afterAdd(E item, int index) {
		super.afterAdd(item, index);
	}
	
	@Override
	public final synchronized void insert(E item, int index) {
		super.insert(item, index);
	}
	
	@Override
	public final synchronized void add(E item) {
		super.add(item);
	}
	
	@Override
	public final synchronized void addSorted(E item, Comparator<E> comparator) {
		super.addSorted(item, comparator);
	}
	
	@Override
	public final synchronized void addFirst(E value) {
		super.addFirst(value);
	}
	
	@Override
	public final synchronized void addAll(Collection<E> items) {
		super.addAll(items);
	}
	
	@Override
	public final synchronized void addEach(Collection<E> items) {
		super.addEach(items);
	}
	
	@Override
	public final synchronized boolean remove(E item) {
		return super.remove(item);
	}
	
	@Override
	public final synchronized E removeAt(int index) {
		return super.removeAt(index);
	}
	
	@Override
	public final synchronized void removeAll() {
		super.removeAll();
	}
	
	@Override
	public final synchronized void clear() {
		super.clear();
	}
	
	@Override
	public final synchronized boolean contains(E item) {
		return super.contains(item);
	}
	
	/**
	 * The lock covers only the creation of the iterator; traversal afterwards runs unlocked, so a
	 * caller iterating while other threads mutate the list must hold this instance's monitor
	 * itself.
	 */
	@Override
	public final synchronized Iterator<E> iterator() {
		return super.iterator();
	}
	
	@Override
	public final synchronized void releaseIterator(Iterator<E> iterator) {
		super.releaseIterator(iterator);
	}
	
	/**
	 * The lock is held for the whole super.forEach call, so the consumer runs under it and must
	 * not wait on another thread that needs this list.
	 */
	@Override
	public final synchronized void forEach(Functions.Consumer<E> consumer) {
		super.forEach(consumer);
	}

	@Override
	public final synchronized boolean hasActiveIterators() {
		return super.hasActiveIterators();
	}
	
	@Override
	public final synchronized int size() {
		return super.size();
	}
	
	@Override
	public final synchronized E get(int n) {
		return super.get(n);
	}
	
	@Override
	public final synchronized int indexOf(E item) {
		return super.indexOf(item);
	}
	
	@Override
	public final synchronized boolean isEmpty() {
		return super.isEmpty();
	}
	
	@Override
	public final synchronized E previous(E item) {
		return super.previous(item);
	}
	
	@Override
	public final synchronized E next(E item) {
		return super.next(item);
	}
	
	@Override
	public final synchronized void sort(Comparator<? super E> comparator) {
		super.sort(comparator);
	}

	@Override
	public final synchronized E[] toArray(Class<E> classRef) {
		return super.toArray(classRef);
	}
	
	@Override
	public final synchronized Comparator<E> getComparator() {
		return super.getComparator();
	}
	
	@Override
	public final synchronized void setComparator(Comparator<E> comparator) {
		super.setComparator(comparator);
	}

	/**
	 * The lock covers only obtaining the list; calls made on the returned list do not go through
	 * the synchronized overrides here.
	 */
	@Override
	public final synchronized List<E> asUnmodifiableList() {
		return super.asUnmodifiableList();
	}

	
}
