package lorvario.util.messaging;

import java.io.IOException;
import java.util.concurrent.Executor;

import lorvario.util.lang.Functions;
import lorvario.util.lang.Identifiable;
import lorvario.util.lang.ListenerList;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.attributes.Attributes2;

/**
 * network connection that supports sending/receiving of messages
 * 
 * 
 */
public interface Connection extends Identifiable<String> {

	int nextId();

	<RQ extends Request, RS extends Response> RS request(RQ requestObject) throws IOException,
			RequestTimeoutException;

	<RQ extends Request, RS extends Response> RS requestWithTimeout(RQ requestObject, long timeout)
			throws IOException, RequestTimeoutException;

	boolean isConnected();

	MutableValue<Executor> getExecutorState();

	Attributes2 getAttributes();

	void setTimeout(long ms);

	long getTimeout();

	<T extends Message> void send(T message) throws IOException;

	/**
	 * receive message synchronously
	 * 
	 * @param <T>
	 * @throws IOException
	 */
	<T extends Message> T receive() throws IOException;

	boolean receiveOnce() throws IOException;

	/**
	 * register message type by its type hash
	 * 
	 * @param clazz
	 */
	void registerType(Class<? extends Message> clazz);

	<T extends Message> void addHandler(MessageHandler<T> handler);

	/**
	 * async variant of request, the response is passed to the response handler.
	 * 
	 * @param requestObject
	 * @param responseHandler
	 * @throws IOException
	 */
	<RQ extends Request, RS extends Response> void requestAsync(final RQ requestObject,
			final Functions.Consumer<RS> responseHandler) throws IOException;

	ObservableValue<Boolean> getConnectedState();

	void start();

	void startReceiver();

	/**
	 * start synchronous receiver in dedicated thread
	 * 
	 * @param name
	 *            receiver thread name
	 */
	void startReceiver(String name);
	
	ListenerList<MessageBus> getListeners();

	ObservableValue<Throwable> getErrors();

}
