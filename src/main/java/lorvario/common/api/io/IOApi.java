/*
 * Reads typed data from named resources through serializers registered by format name, with a
 * changeable default format and direct access to resource streams.
 */
package lorvario.common.api.io;

import java.io.InputStream;

import lorvario.common.api.Api;
import lorvario.util.lang.MutableValue;

public interface IOApi extends Api {
	<T> T read(Class<T> dataClass, String resourceName);

	<T> T read(Class<T> dataClass, String resourceName, String formatName);

	Serializer getList(String formatName);

	MutableValue<String> getFormats();

	void toBytes(Serializer serializer);

	InputStream openResource(String resourceName);

}
