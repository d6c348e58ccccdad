/*
 * Holds one response's status, protocol and headers; getWriter delegates to a supplier that the
 * server sets before the handler runs.
 */
package cm.common.util.http;

import cm.common.util.Callbacks;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public final class HttpResponseImpl implements HttpResponse2 {

    String protocol;

    public Callbacks.Producer<Writer> writerSupplier;

    int status = STATUS_OK;

    Map<String, String> headers = new HashMap<>();

    @Override
    public final Writer getWriter() {
        return this.writerSupplier.call();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }
}
