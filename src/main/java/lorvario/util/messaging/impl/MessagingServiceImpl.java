/*
 * Frames typed messages over paired input and output streams, supplied directly or taken from a
 * socket, and keeps each resulting connection in a registry. Sending encodes a message into the
 * connection's write buffer, then writes a four-byte length, a four-byte hash of the class name
 * and the payload. Receiving reads that frame, maps the hash back to a class and decodes it with a
 * per-class or default codec. Received messages go to listeners and are then dispatched to pending
 * queries and per-class handlers, on the shared pool unless the connection's executor is null.
 * Requests register a query by id before sending, then either block until dispatch fills in the
 * response or hand the response to a callback.
 */
package lorvario.util.messaging.impl;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lorvario.common.api.io.impl.JavaSerializer;
import lorvario.util.dataio.GrowableByteStream;
import lorvario.util.dataio.OutputBuffer;
import lorvario.util.lang.Filter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.registry.KeyedLookup;
import lorvario.util.lang.registry.impl.KeyedRegistryImpl;
import lorvario.util.messaging.Connection;
import lorvario.util.messaging.ConnectionFactory;
import lorvario.util.messaging.Message;
import lorvario.util.messaging.MessageHandler;
import lorvario.util.messaging.MessageReader;
import lorvario.util.messaging.MessageWriter;
import lorvario.util.messaging.Query;
import lorvario.util.messaging.Request;
import lorvario.util.messaging.RequestTimeoutException;
import lorvario.util.messaging.Response;
import lorvario.util.thread.NamedThreadFactory;

@SuppressWarnings({ "unchecked" })
public class MessagingServiceImpl extends LoggingBase implements ConnectionFactory {
	// Bytes in the length prefix; the type hash that follows is another four bytes, which
	// hasCompleteMessage counts separately.
	final static int headerLength = 4;
	// Static, so one cached pool of named threads runs dispatch for every connection of every
	// instance.
	final static ExecutorService handlerPool = Executors
		.newCachedThreadPool(new NamedThreadFactory("message-handler-"));

	final KeyedRegistryImpl<ConnectionImpl, String> messengers = new KeyedRegistryImpl<ConnectionImpl, String>();

	/** What a received message may carry besides its registered type: primitives, java.lang and java.util classes,
	 * enums, and the exceptions a response reports. */
	static final Filter<Class<?>> messageValueTypes = new Filter<Class<?>>() {
		@Override
		public boolean accept(Class<?> type) {
			// The package is the name up to the last dot, so java.util.List gives java.util; a
			// name with no dot gives an empty string, which matches neither package.
			String packageName = type.getName().substring(0, Math.max(type.getName().lastIndexOf('.'), 0));
			return type.isPrimitive() || packageName.equals("java.lang") || packageName.equals("java.util")
				|| Enum.class.isAssignableFrom(type) || Throwable.class.isAssignableFrom(type);
		}
	};

	// This one codec instance serves as both the default writer and the default reader below.
	SerializableCodec<?> codec = new SerializableCodec(new JavaSerializer(messageValueTypes));

	// default codecs
	final MutableValue<MessageWriter<?>> senderPool = new MutableValue.ValueBase<MessageWriter<?>>(codec);
	final MutableValue<MessageReader<?>> receiverPool = new MutableValue.ValueBase<MessageReader<?>>(codec);

	// codecs for each message type
	final Map<Class<?>, MessageWriter<?>> senderMap = new HashMap<Class<?>, MessageWriter<?>>();
	// Looked up by exact class first; a missing entry falls back to the pool's current value.
	final Map<Class<?>, MessageReader<?>> receiverMap = new HashMap<Class<?>, MessageReader<?>>();

	int bufferSize = 8192;
	// Checked on both send and receive, so a payload longer than 1048576 bytes is rejected.
	int maxMessageSize = 1024 * 1024;

	@Override
	public Connection connectStreamsWithCallback(InputStream in, OutputStream out, Functions.Consumer<Connection> cb)
		throws IOException {
		ConnectionImpl m = new ConnectionImpl();
		// Dispatch for this connection runs on the shared pool; setting the holder to null makes
		// receiveMessage dispatch on the calling thread.
		m.executorHolder.update(handlerPool);
		m.connectedFlag.update(true);
		// The name defaults to the hash code as a decimal string.
		m.name = String.valueOf(m.hashCode());
		m.messagingClient = this;
		// hasCompleteMessage needs mark and reset, so a stream without them is wrapped in a
		// buffered stream.
		m.input = new DataInputStream(in.markSupported() ? in : new BufferedInputStream(in));
		// Incoming payloads are copied into this growable buffer and decoded through
		// receiveStream; outgoing ones are encoded into writer through sendStream before framing.
		m.reader = new GrowableByteStream(bufferSize);
		m.receiveStream = new DataInputStream(m.reader);
		m.outputStream = new DataOutputStream(out);
		m.writer = new OutputBuffer(bufferSize);
		m.sendStream = new DataOutputStream(m.writer);
		// Registered before the callback runs, so the callback already finds the connection in
		// getConnections.
		messengers.add(m);

		if (cb != null) {
			cb.accept(m);
		}

		return m;
	}

	@Override
	public Connection connectStreams(InputStream in, OutputStream out) throws IOException {
		return connectStreamsWithCallback(in, out, null);
	}

	@Override
	public Connection connectSocketWithCallback(String host, int port, Functions.Consumer<Connection> cb)
		throws IOException {
		Socket socket = new Socket(host, port);
		// If stream setup or the callback throws, connected stays false and the socket is closed
		// before the exception propagates.
		boolean connected = false;
		try {
			ConnectionImpl m =
				(ConnectionImpl) connectStreamsWithCallback(socket.getInputStream(), socket.getOutputStream(), cb);
			m.socket = socket;
			connected = true;
			return m;
		} finally {
			if (!connected) {
				socket.close();
			}
		}
	}

	@Override
	public Connection connectSocket(String host, int port) throws IOException {
		return connectSocketWithCallback(host, port, null);
	}

	/** @param c connection
	 * @return true if connection has <b>at least one</b> <b>complete</b> message within incoming stream */
	final boolean hasCompleteMessage(ConnectionImpl c) throws IOException {
		boolean result = false;

		DataInputStream in = c.input;

		// Locks the same monitor as receiveMessage, so a frame read cannot consume the header
		// while it is being peeked.
		synchronized (in) {
			int available = in.available();
			if (available >= headerLength) {
				// Mark, read the length, reset: the stream is left where it was, except that an
				// oversized length throws before the reset.
				in.mark(headerLength);
				int messageLength = in.readInt();
				checkSize(messageLength);
				// Needs the payload plus both four-byte headers: with 20 bytes available and a
				// length of 10, 10+4+4=18 gives true, while with 17 available it gives false.
				result = available >= messageLength + headerLength + 4;
				in.reset();
			}
		}

		return result;
	}

	private void checkSize(int length) {
		if (length > maxMessageSize) {
			throw new IllegalArgumentException("Message too big (" + length + "), max=" + maxMessageSize);
		}
	}

	@SuppressWarnings({ "unchecked" })
	final <T extends Message> T receiveMessage(final ConnectionImpl c) throws IOException {
		checkConnected(c);

		if (log.isDebugEnabled()) {
			log.debug("receiveMessage (begin), messenger=%s", c);
		}

		DataInputStream in = c.input;
		Message message;
		int messageLength;
		Class messageClass;

		// only-one-message-in-a-time mode
		synchronized (c.receiveStream) {
			synchronized (in) {
				messageLength = in.readInt();
				checkSize(messageLength);

				int typeHash = in.readInt();
				// The hash is the sender's class-name hashCode, mapped back through the
				// connection's table; an unknown hash fails before the payload is read.
				messageClass = LangUtils.cast(c.classByHash.get(typeHash));
				if (messageClass == null) {
					throw new IOException("Unexpected hash of message type:" + typeHash);
				}

				// The buffer grows to fit the payload, and readFully then blocks until every byte
				// arrives or throws EOFException if the stream ends first.
				c.reader.ensureCapacity(messageLength);
				byte[] buffer = c.reader.getBuffer();
				assert buffer.length >= messageLength;
				in.readFully(buffer, 0, messageLength);
			}

			// read message here
			MessageReader<?> reader = LangUtils.cast(receiverMap.get(messageClass));
			if (reader == null) {
				reader = (MessageReader<?>) LangUtils.cast(receiverPool.getValue());
			}

			message = (Message) reader.read(c.receiveStream, messageClass);

			// Rewinds the buffer so the next frame is decoded from its start.
			c.reader.reset();

			if (log.isDebugEnabled()) {
				log.debug("receiveMessage (end), messenger=%s, message=%s, type=%s", c, message,
					messageClass.getSimpleName());
			}
		}

		// Listeners are walked from last to first and get the class, message and payload length
		// before dispatch.
		for (int i = c.listeners.size(); i-- > 0;) {
			c.listeners.get(i).sendTyped(messageClass, message, messageLength);
		}

		Executor pool = c.executorHolder.getValue();

		// With a null executor, dispatch finishes before the message is returned; otherwise it may
		// still be running after the return.
		if (pool == null) {
			dispatchMessage(c, messageClass, message);
		} else {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					dispatchMessage(c, messageClass, message);
				}
			});
		}

		return (T) message;
	}

	private static void checkConnected(ConnectionImpl c) {
		check(c.connectedFlag.getValue(), "Messenger is not connected: %s", c);
	}

	// Notifies listeners, completes any pending query whose id matches a Response, then runs the
	// handler registered for the exact message class.
	static <T extends Message> void dispatchMessage(final ConnectionImpl c, Class<T> messageClass, T message) {
		for (int i = c.listeners.size(); i-- > 0;) {
			c.listeners.get(i).send(message);
		}

		try {
			if (message instanceof Response) {
				Response response = (Response) LangUtils.cast(message);
				String id = response.getId();
				synchronized (c.queries) {
					QueryImpl query = c.queries.get(id);
					// A response whose id has no pending query, for example one that arrives after
					// a timeout removed it, still goes on to the class handler.
					if (query != null) {
						query.response = response;
						query.responseTime = System.currentTimeMillis();

						// With a callback, the query is removed here and the callback runs while
						// the queries lock is held; without one, sendRequest removes the query
						// after it wakes.
						if (query.responseHandler != null) {
							c.queries.remove(id);
							query.responseHandler.accept(response);
						} else {
							// nobody listens to answer => wake up waiting thread
							synchronized (query) {
								// sendRequest holds this monitor from before sending until wait
								// releases it, so this notify cannot fire before the waiter is
								// waiting.
								query.notify();
							}
						}
					}
				}
			}

			// custom handler
			MessageHandler handler = LangUtils.cast(c.handlers.get(messageClass));
			if (handler != null) {
				handler.handle(c, message);
			}
		}

		catch (Throwable e) {
			// Errors from a callback or handler are logged and not propagated, and listeners still
			// get their sendAsync notice before the return.
			c.messagingClient.log.errorWithThrowable("Failed to dispatch message", e);
			for (int i = c.listeners.size(); i-- > 0;) {
				c.listeners.get(i).sendAsync(message);
			}

			return;
		}

		for (int i = c.listeners.size(); i-- > 0;) {
			c.listeners.get(i).sendAsync(message);
		}
	}

	// Uses the same framing as sendMessage, but the type hash comes from the class passed in
	// rather than from the message's runtime class.
	private <T extends Message> void writeMessage(final ConnectionImpl c, T m, Class<T> messageClass)
		throws IOException {
		if (log.isDebugEnabled()) {
			log.debug("sendMessage, messenger=%s, message=%s, type=%s", c, m, messageClass.getSimpleName());
		}

		checkConnected(c);

		// get proper codec
		MessageWriter sender = LangUtils.cast(senderMap.get(messageClass));
		if (sender == null) {
			sender = LangUtils.cast(senderPool.getValue());
		}

		// Encoding and framing happen under the send-stream lock, so concurrent senders cannot mix
		// their bytes in the shared write buffer.
		synchronized (c.sendStream) {
			sender.write(c.sendStream, m);

			DataOutputStream out = c.outputStream;
			synchronized (out) {
				int messageLength = c.writer.size();
				int typeHash = messageClass.getName().hashCode();
				byte[] buffer = c.writer.getBuffer();

				checkSize(messageLength);
				out.writeInt(messageLength);
				out.writeInt(typeHash);
				out.write(buffer, 0, messageLength);
				// Reset after writing so the next encode starts at offset zero.
				c.writer.reset();
				c.outputStream.flush();

				for (int i = c.listeners.size(); i-- > 0;) {
					c.listeners.get(i).sendTypedAsync(messageClass, m, messageLength);
				}
			}
		}
	}

	final <T extends Message> void sendMessage(final ConnectionImpl c, T m) throws IOException {
		// The frame type is the message's runtime class, so a subclass is sent under its own name
		// hash.
		Class<T> messageClass = (Class<T>) LangUtils.cast(m.getClass());
		if (log.isDebugEnabled()) {
			log.debug("sendMessage, messenger=%s, message=%s, type=%s", c, m, messageClass.getSimpleName());
		}

		checkConnected(c);

		// get proper codec
		MessageWriter sender = LangUtils.cast(senderMap.get(messageClass));
		if (sender == null) {
			sender = LangUtils.cast(senderPool.getValue());
		}

		synchronized (c.sendStream) {
			sender.write(c.sendStream, m);

			DataOutputStream out = c.outputStream;
			synchronized (out) {
				int messageLength = c.writer.size();
				int typeHash = messageClass.getName().hashCode();
				byte[] buffer = c.writer.getBuffer();

				// An oversized payload is cleared from the buffer before checkSize throws, so the
				// next message does not land behind it.
				if (messageLength > maxMessageSize) {
					c.writer.reset();
				}
				checkSize(messageLength);
				out.writeInt(messageLength);
				out.writeInt(typeHash);
				out.write(buffer, 0, messageLength);
				c.writer.reset();
				c.outputStream.flush();

				for (int i = c.listeners.size(); i-- > 0;) {
					c.listeners.get(i).sendTypedAsync(messageClass, m, messageLength);
				}
			}
		}
	}

	@Override
	public MutableValue<MessageWriter<?>> getCodecs() {
		return senderPool;
	}

	final <RQ extends Request, RS extends Response> RS sendRequest(final ConnectionImpl c, final RQ request,
		final long timeout, final Functions.Consumer<RS> responseHandler) throws RequestTimeoutException, IOException {
		// Calls from the connection's receiver thread are rejected, because this method may block
		// waiting for a response.
		if (Thread.currentThread() == c.receiverThread) {
			throw new IllegalStateException("Do not query in a receiver thread!");
		}

		final String id = request.getId();
		assert id != null;

		QueryImpl q2 = new QueryImpl();
		q2.state = Query.State.BEGIN;
		q2.request = request;
		q2.timeout = timeout;
		q2.requestTime = System.currentTimeMillis();
		q2.responseHandler = (Functions.Consumer) LangUtils.cast(responseHandler);
		final QueryImpl q = q2;
		// The query is registered before the request goes out, so a fast response already finds it
		// in dispatchMessage.
		assert !c.queries.containsKey(id);
		c.queries.put(q.getId(), q);

		for (int i = c.listeners.size(); i-- > 0;) {
			c.listeners.get(i);
		}

		RS response = null;

		// Holding q across the send and the wait is what lets dispatchMessage's notify reach this
		// thread.
		synchronized (q) {

			try {
				// send request
				sendMessage(c, request);

				// wait for reply in this Thread
				if (responseHandler == null) {
					try {
						q.wait(timeout); // dispatchMessage notifies q when the response arrives
					} catch (InterruptedException e) {
						// interruption ends the wait like a timeout
						Thread.currentThread().interrupt();
					} finally {
						// Whether the thread was woken, timed out or interrupted, the query is
						// removed, and a null response then becomes a RequestTimeoutException.
						assert c.queries.containsKey(id);
						c.queries.remove(id);

						// return answer
						if (q.response == null) {
							throw new RequestTimeoutException();
						} else {
							response = (RS) LangUtils.cast(q.response);
						}
					}
				}
			}

			catch (Exception e) {
				// Any failure, including the timeout thrown above, is recorded on the query and
				// then rethrown with its checked type kept.
				q.error = e;

				if (e instanceof RequestTimeoutException) {
					throw (RequestTimeoutException) e;
				} else if (e instanceof IOException) {
					throw (IOException) e;
				} else {
					LangUtils.rethrow(e); // rethrow nested exception
				}
			}

			finally {
				// Listeners receive the query whether it succeeded or failed.
				for (int i = c.listeners.size(); i-- > 0;) {
					c.listeners.get(i).execute(q);
				}
			}

			return response;
		}
	}

	// Must match the hash written into each frame header so that receivers can map it back to a
	// class.
	static <T extends Message> int getTypeHash(Class<T> messageClass) {
		return messageClass.getName().hashCode();
	}

	@Override
	public KeyedLookup<Connection, String> getConnections() {
		return LangUtils.cast(messengers);
	}

	final void disconnect(ConnectionImpl c) {
		assert messengers.contains(c);

		// Cleared first so that checkConnected rejects further sends and receives during teardown.
		c.connectedFlag.update(false);
		messengers.remove(c);

		// The receiver thread is interrupted and its reference dropped.
		if (c.receiverThread != null) {
			c.receiverThread.interrupt();
			c.receiverThread = null;
		}

		// Close failures go to handleException, and teardown continues with the remaining streams.
		if (c.socket != null) {
			try {
				c.socket.close();
			} catch (IOException e) {
				handleException(e);
			}
			c.socket = null;
		}

		try {
			c.input.close();
		} catch (IOException e) {
			handleException(e);
		}
		c.input = null;

		try {
			c.outputStream.close();
		} catch (IOException e) {
			handleException(e);
		}
		c.outputStream = null;
	}
}
