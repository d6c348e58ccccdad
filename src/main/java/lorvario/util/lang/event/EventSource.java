/*
 * Declares an event producer that holds an observable, editable list of listeners.
 */
package lorvario.util.lang.event;

import lorvario.util.lang.registry.EditableObservableList;

public interface EventSource {

	void prepareClipSet(EventListener processor);

	EditableObservableList<EventListener> getListeners();

	void removeListener(EventListener clip);

}
