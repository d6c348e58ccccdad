/*
 * Holds the state of one messaging connection and hands its I/O to the owning
 * MessagingServiceImpl. Sending, receiving, requests and the complete-message check are all
 * delegated with this connection as the argument. Handlers and registered types are stored by
 * message class and by type hash, so data identified only by a hash can be mapped back to a class.
 * A receiver thread, started at most once at a time, loops over receiveMessage until a failure.
 * The failure is then recorded in the error value and the connected flag is cleared. The socket,
 * stream and query fields are package-private and are not set in this class.
 */
package lorvario.util.messaging.impl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import lorvario.util.dataio.OutputBuffer;
import lorvario.util.dataio.GrowableByteStream;
import lorvario.util.lang.Functions;
import lorvario.util.lang.ListenerList;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.attributes.Attributes2;
import lorvario.util.lang.attributes.impl.DefaultAttributes;
import lorvario.util.messaging.Connection;
import lorvario.util.messaging.Message;
import lorvario.util.messaging.MessageBus;
import lorvario.util.messaging.MessageHandler;
import lorvario.util.messaging.Request;
import lorvario.util.messaging.RequestTimeoutException;
import lorvario.util.messaging.Response;

/**
 * network connection
 * 
 */
public final class ConnectionImpl extends LoggingBase implements Runnable, Connection {

	/**
	 * Serves as the id, the label and the toString result; ConnectionInitializer builds its
	 * receiver thread name from it through getId.
	 */
	String name;

	MessagingServiceImpl messagingClient;

	Socket socket;

	DataInputStream input;
	GrowableByteStream reader;

	DataInputStream receiveStream;
	DataOutputStream sendStream;
	OutputBuffer writer;
	DataOutputStream outputStream;

	Thread receiverThread;

	MutableValue<Boolean> connectedFlag = new MutableValue.ValueBase<Boolean>();

	final DefaultAttributes attributes = new DefaultAttributes();

	/**
	 * Queries keyed by string; a Hashtable, so each single get or put is synchronized.
	 */
	final Map<String, QueryImpl> queries = new Hashtable<String, QueryImpl>();

	/**
	 * Maps a type hash from MessagingServiceImpl.getTypeHash to the class registered for it;
	 * registering a class whose hash is already present replaces the earlier class.
	 */
	final Map<Integer, Class<? extends Message>> classByHash = new HashMap<Integer, Class<? extends Message>>();

	/**
	 * Holds one handler per message class; adding a second handler for the same class replaces the
	 * first.
	 */
	final Map<Class<?>, MessageHandler<?>> handlers = new HashMap<Class<?>, MessageHandler<?>>();

	/**
	 * Source of nextId values: 0 on the first call, then 1, 2 and so on.
	 */
	AtomicInteger idCounter = new AtomicInteger();

	public final ListenerList<MessageBus> getListeners() {
		return listeners;
	}

	private String getLabel() {
		return name;
	}

	@Override
	public final String toString() {
		return getLabel();
	}

	final ListenerList<MessageBus> listeners = new ListenerList<MessageBus>();

	final MutableValue<Executor> executorHolder = new MutableValue.ValueBase<Executor>();

	/**
	 * timeout for request processing nodes
	 */
	long timeout = 1000 * 30;

	/**
	 * Holds the last failure caught by the receiver loop; getErrors exposes it as an observable
	 * value.
	 */
	final MutableValue<Throwable> errorHolder = new MutableValue.ValueBase<Throwable>();

	@Override
	public String getId() {
		return name;
	}

	@Override
	public long getTimeout() {
		return timeout;
	}

	@Override
	public final void setTimeout(long ms) {
		timeout = ms;
	}

	@Override
	public <T extends Message> void send(T message) throws IOException {
		messagingClient.sendMessage(this, message);
	}

	@Override
	public <T extends Message> T receive() throws IOException {
		return messagingClient.receiveMessage(this);
	}

	@Override
	public <RQ extends Request, RS extends Response> RS requestWithTimeout(RQ requestObject, long timeout)
			throws IOException, RequestTimeoutException {
		// Same path as request, but with the caller's timeout in place of the connection default;
		// the null handler separates it from requestAsync.
		return messagingClient.sendRequest(this, requestObject, timeout, null);
	}

	/**
	 * send synchronous request
	 */
	@Override
	public <RQ extends Request, RS extends Response> RS request(RQ requestObject)
			throws IOException, RequestTimeoutException {
		// Uses the connection-wide timeout, which is 30,000 ms (1000 * 30) unless setTimeout has
		// changed it.
		return messagingClient.sendRequest(this, requestObject, timeout, null);
	}

	@Override
	public <RQ extends Request, RS extends Response> void requestAsync(RQ requestObject,
			Functions.Consumer<RS> responseHandler) throws IOException {
		// Passes timeout 0 together with the handler; the method itself returns nothing, so the
		// response is only available to the handler.
		messagingClient.sendRequest(this, requestObject, 0, responseHandler);
	}

	@Override
	public boolean receiveOnce() throws IOException {
		// Result comes straight from the service's hasCompleteMessage check for this connection.
		return messagingClient.hasCompleteMessage(this);
	}

	@Override
	public void startReceiver() {
		startReceiver(null);
	}

	@Override
	public void startReceiver(String name) {
		// Throws while a receiver is recorded; run clears the field after a failure, after which a
		// new receiver can be started.
		if (receiverThread != null) {
			throw new IllegalStateException("startReceiver() already called");
		}
		this.receiverThread = new Thread(this);

		// Without a name the thread is called "receiver-" followed by this object's hashCode().
		if (name == null) {
			name = "receiver-" + this.hashCode();
		}
		receiverThread.setName(name);
		receiverThread.start();
	}

	/**
	 * receiver loop retrieves message objects and evaluates them.
	 */
	@Override
	public void run() {
		// Each pass reads one message through the service; the loop ends once receiverThread has
		// been cleared.
		while (receiverThread != null) {
			try {
				messagingClient.receiveMessage(this);
			} catch (final IOException e) {
				// When receiverThread is already null, nothing is logged or stored; in both cases
				// the flag goes false and the loop stops.
				if (receiverThread != null) {
					log.error("Message receive failed", e);
					receiverThread = null;
					errorHolder.setValue(e);
					receiverThread = null;
				}
				connectedFlag.setValue(false);
			} catch (Throwable e) {
				connectedFlag.setValue(false);
				receiverThread = null;
				log.error("Failed to receive message", e);
				errorHolder.setValue(e);
			}
		}
	}

	@Override
	public ObservableValue<Boolean> getConnectedState() {
		return connectedFlag;
	}

	public final boolean isConnected() {
		return connectedFlag.getValue();
	}

	@Override
	public void start() {
		// Starting is delegated to the service's disconnect for this connection;
		// MessagingClientImpl calls this method to drop a connection.
		messagingClient.disconnect(this);
	}

	@Override
	public Attributes2 getAttributes() {
		return attributes;
	}

	@Override
	public int nextId() {
		return idCounter.getAndIncrement();
	}

	@Override
	public <T extends Message> void addHandler(MessageHandler<T> handler) {
		// Also registers the handler's class by type hash, so a single call fills both lookups.
		Class<T> messageClass = handler.getMessageClass();
		registerType(messageClass);
		handlers.put(messageClass, handler);
	}

	@Override
	public void registerType(Class<? extends Message> type) {
		Integer hash = MessagingServiceImpl.getTypeHash(type);
		classByHash.put(hash, type);
	}

	@Override
	public MutableValue<Executor> getExecutorState() {
		return executorHolder;
	}

	@Override
	public ObservableValue<Throwable> getErrors() {
		return errorHolder;
	}
}
