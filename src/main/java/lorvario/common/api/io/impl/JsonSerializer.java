/*
 * JSON format serializer built on Gson, with byte decoding and encoding done by TextSerializer.
 */
package lorvario.common.api.io.impl;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class JsonSerializer extends TextSerializer {

	public static final String FORMAT_NAME = "json";

	@Override
	public final String getFormat() {
		return FORMAT_NAME;
	}

	Gson gson = new Gson();

	@Override
	public final <T> T deserializeReader(Class<T> clazz, Reader in) throws IOException {
		// Gson maps the JSON text onto an instance of clazz.
		return gson.fromJson(in, clazz);
	}

	@Override
	public final <T> void serializeWriter(T src, Writer out) throws IOException {
		StringWriter sw = new StringWriter();
		gson.toJson(src, sw);
		gson.toJson(src, out);
	}

}
