/*
 * Accepts TCP connections, parses each HTTP GET request line, headers and query string, and
 * dispatches to a handler chosen by URI path prefix. start opens the server socket and runs the
 * accept loop on a new thread, each accepted socket is served on its own thread, and stop closes
 * the socket to end the loop. The default handler lists the registered prefixes as HTML links.
 * Handlers get a response whose writer emits the status line and headers on first use.
 */
package cm.common.util.http;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Minimalist HTTP server.
 */
public final class HttpServer implements HttpRouter, Runnable {

    final static String HEADER_SEPARATOR = ": ";
    /**
     * Set as Content-Type on every response before the handler runs; a handler replaces it by
     * putting its own value in the header map before calling getWriter.
     */
    final static String HTML_CONTENT_TYPE = "text/html; charset=utf-8";

    ServerSocket serverSocket;

    public int port;

    /**
     * Route has no equals or hashCode, so adding the same prefix twice gives two entries rather
     * than replacing one.
     */
    Map<Route, HttpHandler> routes = new HashMap<>();

    HttpHandler indexHandler = new HttpHandler() {

        @Override
        public final void handle(HttpResponse2 response) throws IOException {
            Writer writer = response.getWriter();

            writer.append("<ol>\r\n");

            for (Map.Entry<Route, HttpHandler> entry : HttpServer.this.routes.entrySet()) {
                Route route = entry.getKey();

                writer.append(String.format("<li><a href='%s'>%s</a></li>\r\n", route.prefix, route.prefix));
            }

            writer.append("</ol>\r\n");
        }
    };

    HttpHandler defaultHandler = this.indexHandler;


    @Override
    public final void run() {
        while (!this.serverSocket.isClosed()) {
            try {
                Socket socket = this.serverSocket.accept();
                // Each connection is served on its own thread, so a slow client does not delay
                // the next accept.
                new Thread(() -> {
                    try {
                        handleConnection(socket);
                    } catch (Exception e) {
                        System.err.println("failed to serve");
                    }
                }).start();
            } catch (Exception e) {
                // When stop closes the socket, the blocked accept throws; this check keeps that
                // shutdown from being reported, and the loop condition then ends the loop.
                if (!this.serverSocket.isClosed()) {
                    System.err.println("failed to serve");
                }
            }
        }


    }

    /**
     * Starts the HTTP server.
     *
     * @return the thread running the server.
     * @throws IOException if the server socket cannot be created.
     */
    public final Thread start() throws IOException {
        // Must happen before run or stop, since both use this field; with port 0 the system picks
        // a free port, but this field stays 0.
        this.serverSocket = new ServerSocket(this.port);

        Thread thread = new Thread(this);

        thread.start();

        return thread;
    }

    /**
     * Stops the HTTP server.
     *
     * @throws IOException if the server socket cannot be closed.
     */
    public final void stop() throws IOException {
        this.serverSocket.close();
    }

    /**
     * @return {@code true} if the server is running, {@code false} otherwise.
     */
    public final boolean isRunning() {
        return this.serverSocket != null && !this.serverSocket.isClosed();
    }

    private void handleConnection(Socket socket) throws Exception {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String firstLine = reader.readLine();

            // Check that the socket still has data
            if (firstLine == null) {
                return;
            }

            // Splits a line like "GET /a?b=1 HTTP/1.1" into method, URI and protocol; fewer than
            // three tokens make nextToken throw, and the outer catch logs it before the socket is
            // closed.
            StringTokenizer st = new StringTokenizer(firstLine, " ");
            HttpRequestImpl request = new HttpRequestImpl();

            // Read method and URL.
            request.method = st.nextToken();
            request.uri = new URI(st.nextToken());
            request.protocol = st.nextToken();

            // Read HTTP headers
            for (String headerLine = reader.readLine(); !StringUtils.isEmpty(headerLine);
                 headerLine = reader.readLine()) {
                // For "Accept: text/html" the index is 6, giving name "Accept" and trimmed value
                // "text/html"; a repeated header name keeps only its last value.
                int separatorIndex = headerLine.indexOf(':');
                String headerName = headerLine.substring(0, separatorIndex);
                String headerValue = headerLine.substring(separatorIndex + 1).trim();

                request.headers.put(headerName, headerValue);
            }

            if (HttpRequest.METHOD_GET.equals(request.method)) {
                // Consume query string parameters
                String queryString = request.uri.getQuery();

                if (queryString != null) {
                    st = new StringTokenizer(queryString, "&");

                    while (st.hasMoreTokens()) {
                        String pair = st.nextToken();
                        // For "a=" the value is empty. A pair without '=' is taken as a name
                        // with an empty value.
                        int equalsIndex = pair.indexOf('=');
                        String name = equalsIndex < 0 ? pair : pair.substring(0, equalsIndex);
                        String value = equalsIndex < 0 ? "" : pair.substring(equalsIndex + 1);

                        // Uses the same String-then-List storage as HttpRequestImpl.addParameter:
                        // "x=1&x=2&y" stores x as ["1", "2"] and y as "".
                        Object o = request.parameters.get(name);

                        if (o == null) {
                            // First time we see this parameter.
                            request.parameters.put(name, value);
                        } else {
                            // Several values for a single parameter.
                            if (o instanceof List) {
                                // the storage is already in the form of a list
                                ((List<String>) o).add(value);
                            } else {
                                // Introduce list storage
                                List<String> values = new ArrayList<>();

                                request.parameters.put(name, values);
                                values.add((String) o);
                                values.add(value);
                            }
                        }
                    }
                }
            } else {
                // Only GET is supported.
                ErrorLog.notImplemented();
            }

            HttpResponseImpl response = new HttpResponseImpl();

            response.status = HttpResponse2.STATUS_OK;
            response.protocol = request.protocol;
            response.headers.put(HttpResponse2.CONTENT_TYPE_HEADER, HTML_CONTENT_TYPE);

            HttpHandler handler = this.defaultHandler;
            String path = request.uri.getPath();

            // The matching route with the longest prefix wins, so overlapping prefixes resolve
            // to the most specific one.
            int matchedLength = -1;
            // With routes "/a" and "/a/b", path "/a/b/c" matches both, and "/a/b" wins with length
            // 4 over 2; on equal lengths the strict comparison keeps whichever comes first in
            // HashMap order.
            for (Map.Entry<Route, HttpHandler> entry : this.routes.entrySet()) {
                Pattern pattern = entry.getKey().pattern;

                if (pattern.matcher(path).matches() && entry.getKey().prefix.length() > matchedLength) {
                    handler = entry.getValue();
                    matchedLength = entry.getKey().prefix.length();
                }
            }

            // The handler is null only if defaultHandler was set to null and no route matched;
            // then nothing is written and the socket is just closed.
            if (handler != null) {
                sendResponse(socket, handler, response);
            }
        } catch (Throwable t) {
            System.err.println(t);
            // Any failure in parsing or dispatching ends here, and the finally block still closes
            // the socket whether or not a response was written.
            ErrorLog.failCall(t, this);
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }

    private void sendResponse(Socket socket, HttpHandler handler, HttpResponseImpl response) throws Exception {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));

        // Must be set before handle so that the handler's getWriter call writes the status line
        // and headers ahead of the body.
        response.writerSupplier = new HeaderWriter(this, writer, response);

        // Let the handler write the content.
        try {
            handler.handle(response);
        } catch (Throwable t) {
            // The stack trace goes straight to the writer, after whatever the handler wrote; if
            // the handler never called getWriter, no status line or headers precede it.
            System.err.println("Handler failure: " + handler + " " + t);
            writer.write("<pre>");
            writer.write(StringUtils.stackTraceToString(t));
            writer.write("</pre>");
        }

        // Without this flush, output still held in the BufferedWriter would be lost when the
        // socket is closed.
        writer.flush();
    }

    @Override
    public final void addHandler(HttpHandler handler, String prefix) {
        Route route = new Route();

        route.prefix = prefix;
        // The prefix is used as a regular expression matched against the whole path, so "/a"
        // matches "/a", "/abc" and "/a/b", and regex characters in the prefix keep their pattern
        // meaning.
        route.pattern = Pattern.compile(prefix + ".*");

        this.routes.put(route, handler);
    }

    @Override
    public final HttpHandler getDefaultHandler() {
        return this.defaultHandler;
    }


    @Override
    public final void removeHandler(HttpHandler handler) {
        Iterator<Map.Entry<Route, HttpHandler>> iterator = this.routes.entrySet().iterator();

        while (iterator.hasNext()) {
            // Compares by identity and removes every route served by this handler, not only the
            // first.
            if (iterator.next().getValue() == handler) {
                iterator.remove();
            }
        }
    }

    /**
     * prefix gives the index link text and the length used to rank matches; pattern is the
     * compiled prefix + ".*" tested against paths.
     */
    final class Route {
        String prefix;
        Pattern pattern;
    }
}
