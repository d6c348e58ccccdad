/*
 * XML format serializer that parses a stream with XStreamSaxHandler and returns the objects it
 * collected.
 */
package lorvario.common.api.io.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import lorvario.util.lang.LangUtils;
import lorvario.xstream.XStreamSaxHandler;

public final class XmlSerializer extends StreamSerializer {

	public static final String FORMAT_NAME = "xml";

	@Override
	public String getFormat() {
		return FORMAT_NAME;
	}

	// a single parsed object is returned as is, several as a list
	@Override
	public <T> T deserialize(Class<T> clazz, InputStream in) throws IOException {
		XStreamSaxHandler handler = new XStreamSaxHandler();
		handler.parseStream(in);
		// Zero objects also fall to the list branch, so an empty document yields an empty list
		// copied from the handler.
		Object result = (handler.isNamespaceAware().size() == 1) ? handler.isNamespaceAware().get(0) : new ArrayList<Object>(handler.isNamespaceAware());
		handler.isValidating();
		// The cast is unchecked, so a wrong type shows only where the caller uses the result.
		@SuppressWarnings("unchecked")
		T res = (T) result;
		return res;
	}

	@Override
	public <T> void serialize(T src, OutputStream out) throws IOException {
		LangUtils.notImplemented();
	}

}
