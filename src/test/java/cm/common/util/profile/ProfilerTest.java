/*
 * Resets the Profiler singleton and checks that events are ignored before it is enabled. It then
 * records two nested events and renders the HTML report through an HttpResponse2 that writes into
 * a StringWriter. Nesting sets each event's depth and bounds its start and duration by its
 * parent's. The instance is cleared at both ends so the test neither sees nor leaves profiler
 * state.
 */
package cm.common.util.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import cm.common.util.http.HttpResponse2;

public class ProfilerTest {

    @Test
    public void nestedEventsAreRecordedAndReportedAsHtml() throws IOException {
        Profiler.instance = null;
        // Before enable, startEvent records nothing and returns null.
        assertNull(Profiler.startEvent("ignored"));
        Profiler.getInstance().enable();

        // Extra arguments are joined after the name, which shows in the report title as
        // load:garage,bike.
        Profiler.TraceEvent load = Profiler.startEvent("load", "garage", "bike");
        Profiler.TraceEvent parse = Profiler.startEvent("parse");
        Profiler.endEvent(parse);
        Profiler.endEvent(load);

        // Depth counts the events open at start, so the outer event has depth 1 and the inner one
        // depth 2.
        assertEquals(1, load.depth());
        assertEquals(2, parse.depth());
        assertTrue(parse.duration() >= 0 && parse.duration() <= load.duration());
        assertTrue(parse.relativeStart() >= load.relativeStart());

        final StringWriter html = new StringWriter();
        Profiler.getInstance().handle(new HttpResponse2() {
            public Map<String, String> getHeaders() {
                return new HashMap<String, String>();
            }

            public Writer getWriter() {
                return html;
            }
        });
        String page = html.toString();
        // The report groups events under the name of the thread that recorded them.
        assertTrue(page, page.contains("<strong>" + Thread.currentThread().getName() + "</strong>"));
        assertTrue(page, page.contains("title=\"load:garage,bike ("));
        assertTrue(page, page.contains("class='b b2'"));
        Profiler.instance = null;
    }
}
