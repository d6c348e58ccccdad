/*
 * Writes a response's status line and header map to a buffered writer the first time it is called,
 * then returns that same writer for the body. The response uses it as its writer supplier, so each
 * getWriter call goes through here, and headers added after the first call never reach the client.
 * Output stays in the buffer until the server flushes after the handler returns.
 */
package cm.common.util.http;

import cm.common.util.Callbacks;
import cm.common.util.debug.ErrorLog;

import java.io.BufferedWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Writes the status line and headers once, before handing out the writer for the content.
 */
final class HeaderWriter implements Callbacks.Producer {
    final HttpServer server;
    final BufferedWriter writer;
    final HttpResponseImpl response;
    boolean headersWritten;


    HeaderWriter(HttpServer server, BufferedWriter writer, HttpResponseImpl response) {
        this.server = server;
        this.writer = writer;
        this.response = response;
        this.headersWritten = false;
    }

    @Override
    public final Object call() {
        return this.writeHeaders();
    }

    private Writer writeHeaders() {
        if (!this.headersWritten) {
            try {
                // The status line is the protocol and the numeric code only, e.g. "HTTP/1.1 200",
                // with no reason phrase.
                this.writer.write(this.response.protocol);
                this.writer.write(" ");
                this.writer.write(String.valueOf(this.response.status));
                this.writer.write("\r\n");

                for (Map.Entry<String, String> entry : this.response.headers.entrySet()) {
                    this.writer.write(entry.getKey());
                    this.writer.write(": ");
                    this.writer.write(entry.getValue());
                    this.writer.write("\r\n");
                }

                this.writer.write("\r\n");
            } catch (Exception e) {
                ErrorLog.rethrowException(e);
            } finally {
                // Set in finally so that after a failed write later calls return the writer
                // without writing the headers again.
                this.headersWritten = true;
            }
        }

        return this.writer;
    }

}
