/*
 * Serves HTTP requests as HTML pages. For each call, handle packs the request, the response, the
 * response writer and an HtmlWriter wrapping that writer into a fresh RequestContext. It then
 * passes the context to render, which subclasses override to write the page. The default render
 * writes nothing.
 */
package lorvario.util.html;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.LoggingBase;
import lorvario.util.net.http.HttpHandler;
import lorvario.util.net.http.HttpRequest;
import lorvario.util.net.http.HttpResponse2;

@ContextBean(autoRegister = false)
public class HtmlPageHandler extends LoggingBase implements HttpHandler {

    public HtmlPageHandler() {
    }

    /**
     * Final, so subclasses change output only by overriding render.
     */
    @Override
    public final void handle(HttpRequest request, HttpResponse2 response) throws IOException {
        // A new context per call keeps concurrent requests from sharing these fields.
        RequestContext ctx = new RequestContext();

        ctx.request = request;
        ctx.response = response;
        ctx.writer = response.getWriter();
        ctx.html = new HtmlWriter(ctx.writer);

        render(ctx);
    }

    protected void render(RequestContext req) throws IOException {
    }

    /**
     * Locale.ENGLISH fixes number formatting, e.g. "%.1f" with 1.5 gives "1.5" whatever the
     * default locale.
     */
    private static String format(String s, Object... args) {
        return String.format(Locale.ENGLISH, s, args).toString();
    }

    public static final class RequestContext {

        public HttpRequest request;
        public HttpResponse2 response;
        public Writer writer;
        public HtmlWriter html;
    }

}
