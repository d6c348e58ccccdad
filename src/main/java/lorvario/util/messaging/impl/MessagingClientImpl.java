/*
 * Client side of the messaging layer: it opens a single socket connection through a
 * MessagingServiceImpl and builds remote service proxies on it with RmiProxyFactory. It also keeps
 * a data-sync cache that two message handlers fill. connect and reconnect first drop any current
 * connection, then open a new one that ConnectionInitializer sets up. They then apply the client's
 * executor and bind the connection's connected state to the client's own. State messages
 * deserialize a full entry and cache it both by class-name hash and by id. Change messages later
 * overwrite that entry's contents by hash, so the state message for a class must arrive before any
 * change for it.
 */
package lorvario.util.messaging.impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import lorvario.common.api.datasync.impl.client.ClientDataReader;
import lorvario.common.api.datasync.messages.DataSyncChangeMessage;
import lorvario.common.api.datasync.messages.DataSyncStateMessage;
import lorvario.common.api.datasync.store.DataEntry;
import lorvario.common.api.datasync.store.DataStore;
import lorvario.context.impl.annotations.Lazy;
import lorvario.util.lang.EnumException;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.KeyedLookup;
import lorvario.util.lang.registry.KeyedRegistry;
import lorvario.util.lang.registry.impl.KeyedRegistryImpl;
import lorvario.util.messaging.Connection;
import lorvario.util.messaging.ConnectionFactory;
import lorvario.util.messaging.MessageHandler;
import lorvario.util.messaging.MessagingClient;
import lorvario.util.messaging.impl.debug.MessagingStatistics;
import lorvario.util.messaging.rmi.RmiProxyFactory;
import lorvario.util.reflect.ReflectionUtils;

public final class MessagingClientImpl extends LoggingBase implements MessagingClient {

	/**
	 * Connection factory; connect and reconnect use only its callback variant.
	 */
	ConnectionFactory connector = new MessagingServiceImpl();

	RmiProxyFactory rmiClient = new RmiProxyFactory();

	DataStore dataSyncClient = new ClientDataReader();

	/**
	 * The current connection: null before connect, after disconnect or start, and after a failed
	 * connect.
	 */
	Connection connection;

	/**
	 * Caches one proxy per service class for getService; getRemote skips this map and builds a new
	 * proxy on each call.
	 */
	final transient Map<Class<?>, Object> instances;
	private Executor executor;

	/**
	 * Saved by a successful connect so that reconnect can open the same endpoint again.
	 */
	String host;
	int port;

	public MessagingClientImpl() {
		instances = new HashMap<Class<?>, Object>();
	}

	@Override
	public void start() {
		// The connection's start runs the service-side disconnect; the field is then cleared
		// before the base start runs.
		if (connection != null) {
			connection.start();
			this.connection = null;
		}
		super.start();
	}

	private RmiProxyFactory getRmiClient() {
		return rmiClient;
	}

	@Override
	public void connect(String host, int port) {

		Functions.Consumer<Connection> callback = new ConnectionInitializer(this);
		// An existing connection is dropped first, so the client never holds more than one.
		if (this.connection != null) {
			disconnect();
		}
		try {
			Connection connection = connector.connectSocketWithCallback(host, port, callback);
			// Puts the client's executor on the new connection; this is null if setExecutor was
			// never called.
			connection.getExecutorState().setValue(executor);
			this.connection = connection;
			this.host = host;
			this.port = port;

			// Links the connection's connected state to connectedState, which getConnectedState
			// returns.
			MutableValue.ValueBase.bindTo(connection.getConnectedState(), connectedState);

		} catch (IOException e) {
			// On failure the old connection is already gone and the new one was never assigned, so
			// connection stays null while host and port keep their previous values.
			handleException(e);
		}
	}

	@Override
	public void disconnect() {
		try {
			// The connection's start performs the disconnect; the finally clears the field even
			// when that call throws.
			connection.start();
		} finally {
			connection = null;
		}
	}

	@Override
	public <T> T getService(Class<T> serviceClass) {
		// Returns the cached proxy when one exists; otherwise it builds one on the current
		// connection and caches it, and later calls reuse that proxy.
		T proxy = LangUtils.cast(instances.get(serviceClass));
		if (proxy == null) {
			proxy = getRmiClient().createProxy(serviceClass, connection);
			instances.put(serviceClass, proxy);
		}
		return proxy;
	}

	@Override
	public void setExceptionMapper(Functions.Function<? extends RuntimeException, Object> exceptionMapper) {
		getRmiClient().setExceptionTranslator(exceptionMapper);
	}

	@Override
	public <T> T getRemote(Class<T> serviceClass) {
		RmiProxyFactory rmiClient = getRmiClient();
		return rmiClient.createProxy(serviceClass, connection);
	}

	Functions.Consumer<Connection> connectionCallback;

	@Override
	public void reconnect() {
		// Reuses the endpoint of the last successful connect; before any connect, host is null and
		// port is 0.
		String host = this.host;
		int port = this.port;
		Functions.Consumer<Connection> callback = new ConnectionInitializer(this);
		if (this.connection != null) {
			disconnect();
		}
		try {
			Connection connection = connector.connectSocketWithCallback(host, port, callback);
			connection.getExecutorState().setValue(executor);
			this.connection = connection;
			this.host = host;
			this.port = port;

			MutableValue.ValueBase.bindTo(connection.getConnectedState(), connectedState);

		} catch (IOException e) {
			handleException(e);
		}
	}

	/**
	 * Data entries keyed by String.hashCode of their class name; change messages find their target
	 * here through message.classHash.
	 */
	final Map<Integer, DataEntry<?>> classHashCache = new ConcurrentHashMap<Integer, DataEntry<?>>();

	/**
	 * Entries keyed by id, returned by getDataSyncCache.
	 */
	KeyedRegistry<DataEntry<Object>, Class<Object>> dataSyncCache = new KeyedRegistryImpl<DataEntry<Object>, Class<Object>>();

	final MessageHandler<DataSyncStateMessage> stateHandler = new MessageHandler<DataSyncStateMessage>() {

		@Override
		public final void handle(Connection connection, DataSyncStateMessage message) {
			handleState(message);
		}

		@Override
		public Class<DataSyncStateMessage> getMessageClass() {
			return DataSyncStateMessage.class;
		}

		// Synchronized on this handler object, so state messages are applied one at a time; the
		// change handler locks a different object.
		private synchronized void handleState(DataSyncStateMessage message) {
			// Loads the class named in the message and has the data store build an entry of that
			// class from the message bytes.
			Class<?> tokenClass = ReflectionUtils.loadClass(message.className);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			DataEntry<Object> entry = dataSyncClient.fromBytes((Class) tokenClass, message.data);

			// A later state message for the same class replaces the entry stored under this hash.
			Integer hash = tokenClass.getName().hashCode();
			classHashCache.put(hash, entry);

			// replace any entry already cached under the same key
			DataEntry<Object> cast = LangUtils.cast(entry);
			// Removing the old entry first keeps one entry per id in the registry.
			if (dataSyncCache.containsKey(cast.getId())) {
				dataSyncCache.removeByKey(cast.getId());
			}
			dataSyncCache.add(cast);
		}
	};

	MessageHandler<DataSyncChangeMessage> changeHandler = new MessageHandler<DataSyncChangeMessage>() {

		@Override
		public final void handle(Connection connection, DataSyncChangeMessage message) {
			handleChange(message);
		}

		@Override
		public Class<DataSyncChangeMessage> getMessageClass() {
			return DataSyncChangeMessage.class;
		}

		// Overwrites, in place, the entry cached by an earlier state message, using the bytes in
		// the change message.
		private synchronized void handleChange(DataSyncChangeMessage message) {
			@SuppressWarnings("unchecked")
			DataEntry<Object> entry = (DataEntry<Object>) classHashCache.get(message.classHash);
			// A change that arrives before its state message fails here with a
			// NullPointerException whose message includes the hash.
			if (entry == null) {
				failWithNullPointer("Client data not found for hash %d", message.classHash);
			}

			dataSyncClient.setBytes(entry, message.data);
		}
	};

	@Override
	public KeyedLookup<DataEntry<Object>, Class<Object>> getDataSyncCache() {
		return dataSyncCache;
	}

	@Override
	public ObservableValue<Boolean> getConnectedState() {
		return connectedState;
	}

	/**
	 * set thread executor, also applied to the current connection.
	 */
	@Override
	public void setExecutor(Executor executor) {
		// Kept for future connections as well, since connect and reconnect apply it to each new
		// one.
		this.executor = executor;
		if (connection != null) {
			connection.getExecutorState().setValue(executor);
		}
	}

	private static void failWithNullPointer(String pattern, Object... args) {
		throw new NullPointerException(String.format(pattern, args));
	}

	@Override
	public <T extends EnumException> void registerEnumException(final Class<T> clazz) {
		// Creates a new instance of the given class and sets the received value as its enum
		// reason; this replaces any translator set earlier, including one from setExceptionMapper.
		Functions.Function<T, Object> toExceptionMapper = new Functions.Function<T, Object>() {
			@Override
			public T apply(Object value) {
				T ee = ReflectionUtils.newInstance(clazz);
				ee.setReason(LangUtils.<Enum<?>> cast(value));
				return ee;
			}
		};
		getRmiClient().setExceptionTranslator(toExceptionMapper);
	}

	/**
	 * Starts as false; connect and reconnect bind it to the connection's state.
	 */
	final MutableValue<Boolean> connectedState = new MutableValue.ValueBase<Boolean>(false);

	/**
	 * Picks the EnumException constructor according to the value: an enum constant, a Throwable,
	 * or any other object.
	 */
	Functions.Function<EnumException, Object> enumExceptionMapper = new Functions.Function<EnumException, Object>() {
		@Override
		public EnumException apply(Object value) {
			return toEnumException(value);
		}

		private EnumException toEnumException(Object value) {
			EnumException enumException;
			// A null value throws NullPointerException here at getClass.
			if (value.getClass().isEnum()) {
				enumException = new EnumException(LangUtils.<Enum<?>> cast(value));
			} else {
				if (value instanceof Throwable) {
					enumException = new EnumException((Throwable) value);
				} else {
					enumException = new EnumException(value);
				}
			}
			return enumException;
		}
	};

	@Lazy
	public MessagingStatistics statistics;

}
