/*
 * Declares a named event carrying positional arguments and the source that produced it.
 */
package lorvario.util.lang.event;

public interface Event {

	<T> T getArg(int index);

	String getName();

	boolean isNamed(String name);

	boolean isNamedAny(String... names);

	<T> T getTypedArg(int index);

	EventSource getProducer();

	Object[] getArgs();
}
