package lorvario.common.api.datasync.store;

import java.io.InputStream;

import lorvario.common.api.Api;
import lorvario.util.lang.Functions.Function;

/**
 * Creates data entries and fills them from streams, bytes and strings
 */
public interface DataStore extends Api {

	<T> DataEntry<T> create(Class<T> type);

	<T> DataEntry<T> read(Class<T> type, InputStream in);

	<T> DataEntry<T> fromBytes(Class<T> type, byte[] bytes);

	<T> void readInto(DataEntry<T> entry, InputStream in);

	<T> void decodeWith(DataEntry<?> entry, Class<T> type, Function<T, InputStream> decoderFunc);

	<T> void parse(DataEntry<T> entry, String string);

	<T> void setBytes(DataEntry<T> entry, byte[] bytes);

	<T> void load(DataEntry<T> entry, InputStream in);
}
