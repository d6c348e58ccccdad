/*
 * Response state the server fills in: protocol, status code (200 unless changed) and headers. The
 * body writer comes through a callback.
 */
package lorvario.util.net.http.impl;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.Functions;
import lorvario.util.net.http.HttpResponse2;

public class HttpResponseImpl extends AbstractEntity implements HttpResponse2 {
	private static final long serialVersionUID = -35315753582908075L;

	String protocol;

	int code = HttpResponse2.STATUS_OK;

	Map<String, String> headers = new HashMap<String, String>();

	/**
	 * getWriter delegates here, so this must be set before a handler asks for the writer.
	 */
	public Functions.Supplier<Writer> writerCallback;

	@Override
	public final Writer getWriter() {
		return writerCallback.get();
	}

	@Override
	public final Map<String, String> getHeaders() {
		return headers;
	}

}
