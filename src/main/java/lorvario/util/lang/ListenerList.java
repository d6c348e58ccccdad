/*
 * Holds listeners in insertion order and exposes them by index; when assertions are enabled, add
 * rejects null or already present listeners and remove rejects null or absent ones.
 */
package lorvario.util.lang;

import java.util.ArrayList;
import java.util.List;

public class ListenerList<E> {
	final List<E> listeners = new ArrayList<E>();
	public final void add(E listener) {
		assert listener != null;
		assert !listeners.contains(listener) : "Listener already added: " + listener;
		listeners.add(listener);
	}

	public final void remove(E listener) {
		assert listener != null;
		assert listeners.contains(listener) : "Listener not added: " + listener;
		listeners.remove(listener);
	}

	public final int size() {
		return listeners.size();
	}

	public final E get(int i) {
		return listeners.get(i);
	}

	public final void clear() {
		listeners.clear();
	}

	public final boolean isEmpty() {
		return listeners.isEmpty();
	}
}
