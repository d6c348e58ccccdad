/*
 * Holds one request as parsed by the server: method, protocol, URI, headers, raw body and
 * parameters. Each parameter name maps to a String while it has one value and to a List of Strings
 * once it repeats. The getters unwrap either shape.
 */
package lorvario.util.net.http.impl;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.net.http.HttpRequest;

public class HttpRequestImpl extends AbstractEntity implements HttpRequest {

	private static final long serialVersionUID = 2067346262672742096L;

	/**
	 * Returned by getParameters for absent names, so every such caller gets this same shared
	 * instance.
	 */
	static ArrayList<String> EMPTY_LIST = new ArrayList<String>();

	byte[] content;

	String method;

	String protocol;

	URI uri;

	Map<String, String> headers = new HashMap<String, String>();

	/**
	 * Each value is a String or a List<String>, following the merge rule in addParameter.
	 */
	Map<String, Object> parameters = new HashMap<String, Object>();

	@Override
	public final String getParameter(String name) {
		Object o = parameters.get(name);
		// For a repeated name this gives the first value, e.g. a=1&a=2 yields 1.
		return o == null ? null : o instanceof List ? (String) ((List) o).get(0) : (String) o;
	}

	@Override
	public final String getMethod() {
		return method;
	}

	private void addParameter(String name, String value) {
		Object o1 = parameters.get(name);
		if (o1 == null) {
			parameters.put(name, value);
		} else {
			// The second value for a name turns the stored String into a two-element list, so
			// arrival order is kept: a=1 then a=2 gives [1, 2].
			if (o1 instanceof List) {
				((List) o1).add(value);
			} else {
				List o2 = new ArrayList();
				parameters.put(name, o2);
				o2.add((String) o1);
				o2.add(value);
			}
		}
	}

	@Override
	public final List<String> getParameters(String name) {
		Object o = parameters.get(name);
		List result;
		if (o == null) {
			result = EMPTY_LIST;
		} else if (o instanceof List) {
			// The stored list itself, so changes made by the caller show up in later lookups.
			result = (List) o;
		} else {
			// A single value is wrapped in a fresh list, so changes to it do not reach the map.
			result = new ArrayList(1);
			result.add((String) o);
		}
		return result;
	}

	@Override
	public final String getFirstParameter(String name) {
		Object value = parameters.get(name);
		String result;
		if (value instanceof String) {
			// it's a single value and we will return it
			result = (String) value;
		} else {
			if (value instanceof List) {
				// we got a collection.
				// we will return first element or null if the
				// collection is empty.
				List lv = (List) value;
				return lv.isEmpty() ? null : (String) lv.get(0);
			} else {
				result = null;
			}
		}
		return result;
	}

	@Override
	public final boolean isPost() {
		// Case-insensitive, unlike the exact POST check the server uses before it parses a body.
		return POST.equalsIgnoreCase(method);
	}
}
