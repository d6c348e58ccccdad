/*
 * Runs an HttpServer on a free loopback port with two handlers, one writing a header and a body
 * and one throwing. It then talks to the server over raw HTTP/1.0 sockets. Handlers are registered
 * before start. Each request goes through get, which reads until the server closes the connection.
 * The tests check the status line, headers, the UTF-8 body, the generated index of registered
 * paths, and that a handler failure is written into the reply while the server goes on serving.
 */
package cm.common.util.http;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpServerTest {

    private HttpServer server;

    @Before
    public void start() throws IOException {
        server = new HttpServer();
        // Port 0 lets the system choose a free port; get reads the bound port back from the server
        // socket.
        server.port = 0;
        server.addHandler(new HttpHandler() {
            @Override
            public void handle(HttpResponse2 response) throws IOException {
                response.getHeaders().put("X-Test", "yes");
                // The non-ASCII character checks that the body is encoded as UTF-8, matching the
                // charset header.
                response.getWriter().write("hello \u00e9");
            }
        }, "/hello");
        server.addHandler(new HttpHandler() {
            @Override
            public void handle(HttpResponse2 response) throws IOException {
                throw new IOException("broken handler");
            }
        }, "/broken");
        // The assertion ensures the server is running before any test connects.
        server.start();
        assertTrue(server.isRunning());
    }

    @After
    public void stop() throws IOException {
        server.stop();
    }

    /**
     * Sends a minimal GET and returns the whole reply, with status line and headers, decoded as
     * UTF-8.
     */
    private String get(String path) throws IOException {
        Socket socket = new Socket(InetAddress.getByName("127.0.0.1"), server.serverSocket.getLocalPort());
        try {
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + path + " HTTP/1.0\r\nHost: test\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads until end of stream, so each reply must end with the server closing the
            // connection.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            socket.close();
        }
    }

    @Test
    public void servesRegisteredHandlerAndIndexOnLoopback() throws IOException {
        // Extra path segments and a repeated query key must still reach the /hello handler with a
        // 200 reply.
        String reply = get("/hello/there?a=1&a=2");
        assertTrue(reply, reply.startsWith("HTTP/1.0 200\r\n"));
        assertTrue(reply, reply.contains("X-Test: yes\r\n"));
        assertTrue(reply, reply.contains("Content-Type: text/html; charset=utf-8\r\n"));
        // The body follows the blank line that ends the headers.
        assertTrue(reply, reply.endsWith("\r\n\r\nhello \u00e9"));

        // The root path lists each registered path as a link.
        String index = get("/");
        assertTrue(index, index.contains("<li><a href='/hello'>/hello</a></li>"));
        assertTrue(index, index.contains("<li><a href='/broken'>/broken</a></li>"));
    }

    @Test
    public void failingHandlerSendsItsTraceAndServerKeepsServing() throws IOException {
        String reply = get("/broken");
        // The reply begins with the trace itself and has no status line before it.
        assertTrue(reply, reply.startsWith("<pre>java.io.IOException: broken handler"));
        assertTrue(reply, reply.endsWith("</pre>"));

        // A query key without a value must parse, and requests after the failing one still
        // succeed.
        assertTrue(get("/hello?novalue").endsWith("hello \u00e9"));
        assertTrue(get("/hello").endsWith("hello \u00e9"));
    }
}
