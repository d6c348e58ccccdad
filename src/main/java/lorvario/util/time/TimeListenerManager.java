/*
 * Declares a tick listener holding TimeListeners, added as instances or by class, and clearable.
 */
package lorvario.util.time;

import lorvario.util.lang.registry.ObservableList;

public interface TimeListenerManager extends TimeSource.TimeSourceListener {
    ObservableList<TimeListener> getListeners();

    void addListenerType(Class<? extends TimeListener> listenerType);

    void addListener(TimeListener listener);

    void clearListeners();
}
