/*
 * Sends messages plainly or typed with an operation id, synchronously or asynchronously; also
 * executes queries and flushes.
 */
package lorvario.util.messaging;

public interface MessageBus {

	<T extends Message> void send(T message);

	<T extends Message> void sendAsync(T message);

	<T extends Message> void sendTyped(Class<T> clazz, T message, int operationId);

	<T extends Message> void sendTypedAsync(Class<T> clazz, T message, int operationId);

	void execute(Query query);

	void flush();
}
