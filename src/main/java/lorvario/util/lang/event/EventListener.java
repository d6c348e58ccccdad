/*
 * Declares the callback through which a listener receives each dispatched event.
 */
package lorvario.util.lang.event;

public interface EventListener {

	void onEvent(Event event);
}
