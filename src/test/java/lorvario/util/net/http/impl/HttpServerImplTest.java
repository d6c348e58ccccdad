/*
 * Starts an HttpServerImpl before each test with start3 and stops it afterwards with stop3. The
 * get helper opens a socket to the server's port, sends a bare HTTP/1.0 request line and reads
 * until the server closes the connection, returning the raw response. Tests register handlers
 * under path prefixes and check the status line, the headers, escaped HTML from ObjectHtmlDumper,
 * query parameters, the index of routes, error pages, and HttpApiImpl running a server.
 */
package lorvario.util.net.http.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import lorvario.common.api.http.impl.HttpApiImpl;
import lorvario.context.impl.DefaultBeanContext;
import lorvario.context.impl.def.ContextDef;
import lorvario.util.html.ObjectHtmlDumper;
import lorvario.util.net.http.HttpHandler;
import lorvario.util.net.http.HttpRequest;
import lorvario.util.net.http.HttpResponse2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Pages served by the HTTP server, fetched over 127.0.0.1.
 */
public class HttpServerImplTest {

	public static final class Car {
		/**
		 * Holds angle brackets, so the page has to escape them.
		 */
		public String name = "truck <4x4>";
		public int wheels = 4;
	}

	private final HttpServerImpl server = new HttpServerImpl();

	@Before
	public void start() throws IOException {
		server.start3();
	}

	@After
	public void stop() throws IOException {
		server.stop3();
	}

	private String get(String requestLine) throws IOException {
		return get(server, requestLine);
	}

	private static String get(HttpServerImpl server, String requestLine) throws IOException {
		// The bound port is read straight from serverSocket.
		Socket socket = new Socket("127.0.0.1", server.serverSocket.getLocalPort());
		try {
			OutputStream out = socket.getOutputStream();
			// HTTP/1.0 with a Host header; the blank line ends the request headers.
			out.write((requestLine + " HTTP/1.0\r\nHost: 127.0.0.1\r\n\r\n").getBytes("ISO-8859-1"));
			out.flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reading until -1 works because the server closes the connection after its HTTP/1.0
			// response.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			// Decoded as UTF-8, the charset the server declares for HTML pages.
			return body.toString("UTF-8");
		} finally {
			socket.close();
		}
	}

	@Test
	public void servesBoundObjectAsHtmlTable() throws IOException {
		ObjectHtmlDumper<Car> dumper = new ObjectHtmlDumper<Car>();
		dumper.bind(new Car());
		server.addHandler(dumper, "/car");

		String response = get("GET /car");
		assertTrue(response, response.startsWith("HTTP/1.0 200\r\nContent-Type: text/html; charset=utf-8\r\n\r\n"));
		assertTrue(response, response.contains("<h3>Car</h3>"));
		// A field row shows the name indented with non-breaking spaces, its type, then two cells
		// that both hold 4.
		assertTrue(response, response.contains("&nbsp;&nbsp;&nbsp;&nbsp;wheels</td><td>int</td><td>4</td><td>4</td>"));
		// The value of name appears with its angle brackets escaped.
		assertTrue(response, response.contains("<td>truck &lt;4x4&gt;</td>"));
	}

	@Test
	public void routesByPathPrefixAndParsesQueryParameters() throws IOException {
		server.addHandler(new HttpHandler() {
			@Override
			public void handle(HttpRequest request, HttpResponse2 response) throws IOException {
				response.getWriter().write(request.getMethod() + " " + request.getParameters("a") + " "
						+ request.getParameter("b"));
			}
		}, "/echo");

		// /echo/more still reaches the /echo handler by prefix; the repeated a gives the list [1,
		// 2], and %20 in b is decoded to a space.
		String response = get("GET /echo/more?a=1&a=2&b=x%20y");
		// Matching from the blank line after the headers checks the whole body exactly.
		assertTrue(response, response.endsWith("\r\n\r\nGET [1, 2] x y"));
	}

	@Test
	public void unknownPathGetsTheIndexOfRoutes() throws IOException {
		server.addHandler(new ObjectHtmlDumper<Car>(), "/car");
		// No handler matches /, so the server answers with the registered prefixes as links.
		String response = get("GET /");
		assertTrue(response, response.endsWith("<ol>\r\n<li><a href='/car'>/car</a></li>\r\n</ol>\r\n"));
	}

	@Test
	public void handlerFailureIsReportedInThePage() throws IOException {
		server.addHandler(new HttpHandler() {
			@Override
			public void handle(HttpRequest request, HttpResponse2 response) throws IOException {
				throw new IOException("disk gone");
			}
		}, "/fail");
		String response = get("GET /fail");
		// The exception's text appears in a pre block, and no 200 status line is sent.
		assertTrue(response, response.contains("<pre>java.io.IOException: disk gone"));
		assertEquals(-1, response.indexOf("HTTP/1.0 200"));
	}

	@Test
	public void httpApiRunsAServerTakenFromTheContext() throws IOException {
		DefaultBeanContext context = new DefaultBeanContext();
		// An empty ContextDef is enough for the api to take its server from the context.
		context.setContextDef(new ContextDef());
		context.stop();
		HttpApiImpl api = new HttpApiImpl();
		api.context = context;

		api.start(0);
		HttpServerImpl running = (HttpServerImpl) api.getServer();
		assertTrue(running.isRunning());
		// With no handlers registered, the index list is empty.
		assertTrue(get(running, "GET /").endsWith("<ol>\r\n</ol>\r\n"));
		// stop2 stops the server and clears the api's reference to it.
		api.stop2();
		assertEquals(null, api.getServer());
		assertEquals(false, running.isRunning());
	}
}
