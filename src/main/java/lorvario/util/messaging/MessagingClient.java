package lorvario.util.messaging;

import java.util.concurrent.Executor;

import lorvario.common.api.datasync.store.DataEntry;
import lorvario.util.lang.EnumException;
import lorvario.util.lang.Functions;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.KeyedLookup;

public interface MessagingClient {

	ObservableValue<Boolean> getConnectedState();

	<T> T getRemote(Class<T> serviceClass);

	void connect(String host, int port);

	void reconnect();

	void disconnect();

	void setExecutor(Executor executor);

	<T extends EnumException> void registerEnumException(Class<T> clazz);

	<T> T getService(Class<T> clazz);

	/**
	 * set function to convert remote exceptions into client side ones. May be used
	 * to convert {@link EnumException}s from/to unchecked exceptions.
	 * 
	 * @param exceptionMapper
	 */
	void setExceptionMapper(Functions.Function<? extends RuntimeException, Object> exceptionMapper);

	/**
	 * data sync components local storage.
	 */
	KeyedLookup<DataEntry<Object>, Class<Object>> getDataSyncCache();

}
