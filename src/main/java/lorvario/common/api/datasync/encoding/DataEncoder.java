/*
 * Declares the encoding operations: wrapping TypedData into version-tracked EncodedHolder objects,
 * creating TypedData from a type and value, registering per-type stream encoders, parsing strings,
 * and writing holders to streams or byte arrays.
 */
package lorvario.common.api.datasync.encoding;

import java.io.IOException;
import java.io.OutputStream;

import lorvario.common.api.Api;
import lorvario.util.lang.Functions.BiAction;

public interface DataEncoder extends Api {

	<T> EncodedHolder<T> wrap(TypedData<T> data);

	<T> TypedData<T> create(Class<T> type, T value);

	<T> void write(EncodedHolder<T> holder, OutputStream out) throws IOException;

	<T> void encodeWith(TypedData<?> data, Class<T> type, BiAction<T, OutputStream> encoder);

	<T> void parse(TypedData<T> data, String string);

	<T> byte[] toBytes(EncodedHolder<T> holder);

	<T> int writeTo(EncodedHolder<T> holder, OutputStream out) throws IOException;

	<T> byte[] encode(EncodedHolder<T> holder);

	<T> byte[] encodeRaw(EncodedHolder<T> holder);

}
