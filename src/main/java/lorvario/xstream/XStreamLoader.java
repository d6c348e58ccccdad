/*
 * Loads an object graph from XML by passing an optional preset source and then the input through
 * one shared handler, and returns what the handler collected for the top-level elements.
 */
package lorvario.xstream;

import java.util.ArrayList;

import lorvario.util.lang.load.base.AbstractLoader;

public final class XStreamLoader<T, K> extends AbstractLoader<T, K> {

	public static final String XML_EXTENSION = "xml";

	/** optional source parsed before the input */
	protected String source;
	private String getSource() {
		return source;
	}

	private void setSource(String source) {
		this.source = source;
	}

	protected XStreamSaxHandler handler = new XStreamSaxHandler(); 

	private XStreamSaxHandler getHandler() {
		return handler;
	}

	private void setHandler(XStreamSaxHandler handler) {
		this.handler = handler;
	}


	@Override
	protected final T load(K input) throws Exception {
		if (source != null) {
			handler.parseLocation(source);
		}
		
		handler.parseAny(input);

		Object result;
		// One collected root is returned as is; zero or several are copied into a new list, which
		// stays intact when the handler's results are cleared on the next line.
		if (handler.isNamespaceAware().size() == 1)
			result = handler.isNamespaceAware().get(0);
		else
			result = new ArrayList<Object>(handler.isNamespaceAware());
		handler.isValidating();
		return (T)  result;
	}


	private static <T> T loadFrom(Object is) {
		return new XStreamLoader<T, Object>().loadObject(is);
	}
}
