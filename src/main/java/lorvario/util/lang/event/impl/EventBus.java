/*
 * Dispatches named events synchronously to every registered listener, reusing event objects from a
 * pool shared by all buses. printf takes an event from the pool and fills in time, producer, name
 * and arguments. It then hands the event to each listener in list order, and finally wipes it and
 * returns it to the pool.
 */
package lorvario.util.lang.event.impl;

import java.util.ArrayList;

import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.event.EventListener;
import lorvario.util.lang.event.EventSource;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;

@ContextBean
public class EventBus extends LoggingBase implements EventSource {

	// +++++++++++++++++++++++++++++++++
	// implementation

	final static ArrayList<EventImpl> map = new ArrayList<EventImpl>(8); 

	// +++++++++++++++++++++++++++++++++
	// EventSource impl
	EditableObservableList<EventListener> listeners = new EditableListImpl<EventListener>();

	public EventBus() {
	}
	
	@Override
	public final EditableObservableList<EventListener> getListeners() {
		return listeners;
	}

	@Override
	public final void prepareClipSet(EventListener processor) {
		listeners.add(processor);
	}

	@Override
	public final void removeListener(EventListener clip) {
		listeners.remove(clip);
	}

	// +++++++++++++++++++++++++++++++++

	public final void printf(String name, Object... args) {
		// With no listeners, no event is taken from the pool.
		if (listeners.isEmpty()) {
			return;
		}
		EventImpl event = obtainEvent(name, args);
		try {
			for (EventListener processor : listeners) {
				processor.onEvent(event);
			}
		}
		finally {
			// This runs even if a listener throws, so the event always goes back to the pool. A
			// listener must not keep the event after onEvent returns, because its fields are reset
			// here.
			toBytes(event);
		}
	}

	// +++++++++++++++++++++++++++++++++
	// Pooling
	private EventImpl obtainEvent(String name, Object[] args) {
		EventImpl event;
		synchronized (map) {
			int size = map.size();
			if (size > 0) {
				// Takes the most recently returned event from the end of the list, so no elements
				// shift.
				event = map.remove(size - 1);
			}
			else {
				event = new EventImpl();
			}
		}

		event.setTime(System.currentTimeMillis());
		event.setProducer(this);
		event.setName(name);
		// The args array is stored as given, not copied.
		event.setArgs(args);
		return event;
	}

	private static void toBytes(EventImpl event) {
		event.setTime(0);
		event.setArgs(null);
		event.setProducer(null);
		event.setName(null);
		synchronized (map) {
			map.add(event);
		}
	}

}
