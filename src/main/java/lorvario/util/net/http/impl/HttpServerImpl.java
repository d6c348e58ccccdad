/*
 * Minimal HTTP/1.x server on a plain ServerSocket. start3 binds the port and runs the accept loop
 * on its own thread. Each accepted socket gets a new thread, which parses the request line,
 * headers, optional body and parameters, picks a handler and writes the reply. The handler is the
 * matching route with the longest path, or else the holder's handler, which starts as an index
 * page of routes. The status line and headers go out on the first getWriter call, so handlers must
 * set code and headers before asking for the writer.
 */
package lorvario.util.net.http.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.StringUtils;
import lorvario.util.net.http.HttpHandler;
import lorvario.util.net.http.HttpRequest;
import lorvario.util.net.http.HttpResponse2;
import lorvario.util.net.http.HttpServer;

public class HttpServerImpl extends LoggingBase implements Runnable, HttpServer {
	static final String HEADER_SEPARATOR = ": ";

	/**
	 * Put on every response before the handler runs; a handler can overwrite it in the headers
	 * map.
	 */
	static final String DEFAULT_CONTENT_TYPE = "text/html; charset=utf-8";

	ServerSocket serverSocket;

	public int port;

	Map<Route, HttpHandler> routes = new HashMap<Route, HttpHandler>();

	/**
	 * Default page: an ordered HTML list linking each registered route path.
	 */
	HttpHandler indexHandler = new HttpHandler() {

		@Override
		public final void handle(final HttpRequest s, final HttpResponse2 response) throws IOException {
			Writer w = response.getWriter();
			w.append("<ol>\r\n");
			for (Map.Entry<HttpServerImpl.Route, HttpHandler> e : routes.entrySet()) {
				HttpServerImpl.Route route = e.getKey();
				w.append(String.format("<li><a href='%s'>%s</a></li>\r\n", route.path, route.path));
			}
			w.append("</ol>\r\n");
		}
	};

	/**
	 * Fallback when no route matches. If its value is null, handleConnection closes the socket
	 * without sending anything.
	 */
	MutableValue<HttpHandler> handlerHolder = new MutableValue.ValueBase<HttpHandler>(indexHandler);

	@Override
	public void run() {
		// Runs until stop3 closes the socket; accept then throws, and the isClosed check keeps
		// that expected exception out of the log.
		while (!serverSocket.isClosed()) {
			try {
				Socket c = serverSocket.accept();
				// One thread per connection, so a slow handler does not block accepting.
				new Thread(() -> {
					try {
						handleConnection(c);
					} catch (Exception ex) {
						log.errorWithThrowable("Failed to serve", ex, new Object[0]);
					}
				}).start();
			} catch (Exception ex) {
				if (!serverSocket.isClosed()) {
					log.errorWithThrowable("Failed to serve", ex, new Object[0]);
				}
			}
		}
	}

	/**
	 * Must run before run or isRunning is useful; returns the started accept thread.
	 */
	public final Thread start3() throws IOException {
		serverSocket = new ServerSocket(port);
		Thread t = new Thread(this);
		t.start();
		return t;
	}

	/**
	 * Ends the accept loop only; connections already handed to their threads carry on.
	 */
	public final void stop3() throws IOException {
		serverSocket.close();
	}

	public final boolean isRunning() {
		return serverSocket != null && !serverSocket.isClosed();
	}

	private void serve(Socket t, HttpHandler h, HttpRequestImpl q, HttpResponseImpl r) throws Exception {
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(t.getOutputStream(), "UTF-8"));
		r.writerCallback = new Functions.Supplier<Writer>() {

			// Makes the status line and header block go out once; set in finally, so even a failed
			// header write is not retried.
			boolean written = false;

			@Override
			public final Writer get() {
				if (!written)
					try {
						// Status line has no reason phrase, e.g. "HTTP/1.1 200" then CRLF.
						bw.write(r.protocol);
						bw.write(" ");
						bw.write(String.valueOf(r.code));
						bw.write("\r\n");
						for (Map.Entry<String, String> e : r.headers.entrySet()) {
							bw.write(e.getKey());
							bw.write(HEADER_SEPARATOR);
							bw.write(e.getValue());
							bw.write("\r\n");
						}
						// end of headers
						bw.write("\r\n");
					} catch (Exception e) {
						LangUtils.rethrow(e);
					} finally {
						written = true;
					}
				return bw;
			}

		};
		try {
			h.handle(q, r);
		} catch (Throwable ex) {
			log.errorWithThrowable("Handler failure: " + h, ex, new Object[0]);
			// Appended after whatever the handler already wrote to bw.
			bw.write("<pre>");
			bw.write(StringUtils.stackTraceString(ex));
			bw.write("</pre>");
		}
		// Sends the buffered output; handleConnection closes the socket afterwards.
		bw.flush();
	}

	/**
	 * Splits p on '&'; each token is name=value, or a bare name with an empty value, and both
	 * halves are URL-decoded with enc. Example: a=1&b&a=%32 gives a -> [1, 2] and b -> "". A null
	 * p adds nothing.
	 */
	private static void parseParameters(String p, HttpRequestImpl r, String enc) throws UnsupportedEncodingException {
		if (p != null) {
			StringTokenizer pt = new StringTokenizer(p, "&");
			while (pt.hasMoreTokens()) {
				String next = pt.nextToken();
				int eq = next.indexOf('=');
				String n = URLDecoder.decode(eq < 0 ? next : next.substring(0, eq), enc);
				String v = eq < 0 ? "" : URLDecoder.decode(next.substring(eq + 1), enc);
				// Same merge rule as HttpRequestImpl.addParameter: a String for one value, a List
				// once the name repeats.
				Object o1 = r.parameters.get(n);
				if (o1 == null) {
					r.parameters.put(n, v);
				} else {
					if (o1 instanceof List) {
						((List) o1).add(v);
					} else {
						List o2 = new ArrayList();
						r.parameters.put(n, o2);
						o2.add((String) o1);
						o2.add(v);
					}
				}
			}
		}
	}

	@SuppressWarnings("resource")
	private void handleConnection(Socket s) throws Exception {
		try {
			// ISO-8859-1 maps each byte to one char, so header and body bytes pass through
			// unchanged.
			BufferedReader br = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
			String t = br.readLine();
			// The peer closed before sending a request line, so there is nothing to serve.
			if (t == null) {
				return;
			}
			// Request line is METHOD URI PROTOCOL, e.g. GET /a?x=1 HTTP/1.1.
			StringTokenizer st = new StringTokenizer(t, " ");
			HttpRequestImpl req = new HttpRequestImpl();
			req.method = st.nextToken();
			req.uri = new URI(st.nextToken());
			req.protocol = st.nextToken();
			t = br.readLine();
			// Headers end at the first blank line. Names keep their exact case, so the
			// Content-Length lookup is case-sensitive, and a repeated header keeps only its last
			// value.
			while (!StringUtils.isBlank(t)) {
				String name;
				String value;
				int sep = t.indexOf(':');
				name = t.substring(0, sep);
				value = t.substring(sep + 1).trim();
				req.headers.put(name, value);
				t = br.readLine();
			}
			String s1 = req.headers.get("Content-Length");
			// Without Content-Length this is -1, so no body is read.
			int contentLength = s1 == null ? -1 : Integer.parseInt(s1);
			if (contentLength > 0) {
				// means we need read content
				ByteArrayOutputStream s2 = new ByteArrayOutputStream();
				int b;
				// read while we have data left
				while (s2.size() < contentLength && (b = br.read()) != -1) {
					s2.write(b);
				}
				req.content = s2.toByteArray();
			}
			// we've got parameters
			parseParameters(req.uri.getQuery(), req, "ISO-8859-1");
			if (HttpRequest.POST.equals(req.method) && req.content != null) {
				parseParameters(new String(req.content, "ISO-8859-1"), req, "UTF-8");
			}

			HttpResponseImpl resp = new HttpResponseImpl();
			resp.code = HttpResponse2.STATUS_OK;
			resp.protocol = req.protocol;
			resp.headers.put(HttpResponse2.CONTENT_TYPE, DEFAULT_CONTENT_TYPE);
			// default handler, replaced by the matching route with the longest path
			HttpHandler handler = handlerHolder.getValue();
			String uriPath = req.uri.getPath();
			// Longest path wins: for /abc, routes /a and /ab both match and /ab is chosen.
			int matched = -1;
			for (Map.Entry<Route, HttpHandler> e : routes.entrySet()) {
				if (e.getKey().pattern.matcher(uriPath).matches() && e.getKey().path.length() > matched) {
					handler = e.getValue();
					matched = e.getKey().path.length();
				}
			}
			if (handler != null) {
				serve(s, handler, req, resp);
			}
		} catch (Throwable th) {
			// Any failure, such as a short request line or a bad URI, is logged and reported; the
			// finally block closes the socket either way.
			log.errorWithThrowable(th, th, new Object[0]);
			LangUtils.callFailed(th, this, new Object[0]);
		} finally {
			try {
				s.close();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public final void addHandler(HttpHandler h, String p) {
		Route route = new Route();
		route.path = p;
		// p is used as a regex, and the appended .* makes it a match from the start of the path,
		// e.g. /api matches /api/users and also /apix.
		route.pattern = Pattern.compile(p + ".*");
		routes.put(route, h);
	}

	@Override
	public final MutableValue<HttpHandler> getHandler() {
		return handlerHolder;
	}

	@Override
	public final void removeHandler(HttpHandler handler) {
		// Drops every route bound to this exact handler instance, compared by reference; the
		// default holder is left alone.
		Iterator<Map.Entry<Route, HttpHandler>> i = routes.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<Route, HttpHandler> e = i.next();
			if (e.getValue() == handler) {
				i.remove();
			}
		}
	}

	/**
	 * Has no equals or hashCode, so each Route is a distinct map key and adding the same path
	 * twice keeps both entries.
	 */
	final class Route {
		String path;

		Pattern pattern;

	}
}
