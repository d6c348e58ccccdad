/*
 * Checks that the analytics agent stores an event and activity windows in its local database, then
 * registers and uploads them to an in-process HTTP server. The test points the two server
 * addresses in Utils at that server and feeds the agent an install referrer. The first flush must
 * set Config's userId from the registration answer. The second flush must send the event and both
 * windows and empty the database. The server keeps every decompressed request body, and the final
 * checks search those bodies for the expected text.
 */
package android.adgyde.com.agdygetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(sdk = 35)
public class PAgentTest {
    /**
     * Created per test and stopped in stop(), so a failed test does not leave the port bound.
     */
    private HttpServer server;

    @After
    public void stop() {
        // A zero delay closes open exchanges at once instead of waiting for them to finish.
        if (server != null) server.stop(0);
    }

    @Test
    public void eventIsWrittenToTheLogAndFlushedToTheServer() throws Exception {
        // The server's handler threads add to this list while the test thread reads it, so it must
        // be a thread-safe list.
        final List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The agent gzip-compresses its request bodies, so each body is inflated before it is
            // stored as UTF-8 text.
            InputStream in = new GZIPInputStream(exchange.getRequestBody());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            bodies.add(out.toString(StandardCharsets.UTF_8));
            // Only the registration path answers with a userId ("u1"); every other path gets a
            // bare success answer.
            byte[] answer = (exchange.getRequestURI().getPath().equals("/new") ? "{\"success\":true,\"userId\":\"u1\"}" : "{\"success\":true}").getBytes(StandardCharsets.UTF_8);
            // The exact content length is sent, so the client can read the whole answer without
            // chunking.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both addresses must be set before init and flush, so that no request leaves the machine.
        Utils.REGISTER_SERVER_ADDRESS = base + "/new";
        Utils.UPLOAD_LOG_SERVER_ADDRESS = base + "/log";

        PAgent.init(RuntimeEnvironment.getApplication(), "key", "test");
        PAgent.onEvent("race_won", Collections.singletonMap("track", "city"));
        // The event is in the local database right after onEvent, before any flush.
        List<Event> logged = DBUtils.getInstance().findAllEvent();
        assertEquals(1, logged.size());
        assertEquals("race_won", logged.get(0).name);
        assertTrue(logged.get(0).params.toString().contains("city"));

        // a resumed and paused activity leaves a closed window, whether it calls the agent or the lifecycle tells it
        PAgent.onResume(RuntimeEnvironment.getApplication());
        PAgent.onPause(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().pause();
        // Two windows: one from the explicit onResume/onPause pair and one from the Robolectric
        // activity's own lifecycle.
        assertEquals(2, DBUtils.getInstance().findAllWindow().size());

        // the install referrer lets the agent register; the first flush registers, the next uploads
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER");
        referrer.putExtra("referrer", "utm_source%3Dads");
        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(), referrer);
        PAgent.flush();
        // Registration runs off the test thread, so this polls for up to 100 × 50 ms = 5 s until
        // userId appears.
        for (int i = 0; i < 100 && Config.getInstance().userId == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("u1", Config.getInstance().userId);
        PAgent.flush();
        for (int i = 0; i < 100 && !(uploaded(bodies, "race_won") && DBUtils.getInstance().findAllEvent().isEmpty()
                && DBUtils.getInstance().findAllWindow().isEmpty()); i++) {
            // Idling the main looper runs any work the agent posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(uploaded(bodies, "race_won"));
        // The window named after the application and the window named Activity must each appear as
        // a JSON object in some uploaded body.
        assertTrue(uploaded(bodies, "{\"name\":\"NazaraUnityApplication\",\"referer\""));
        assertTrue(uploaded(bodies, "{\"name\":\"Activity\",\"referer\""));
        assertTrue(DBUtils.getInstance().findAllEvent().isEmpty());
        assertTrue(DBUtils.getInstance().findAllWindow().isEmpty());
    }

    /**
     * Returns true as soon as any stored body contains the text as a substring; an empty list
     * gives false.
     */
    private static boolean uploaded(List<String> bodies, String text) {
        for (String body : bodies) {
            if (body.contains(text)) return true;
        }
        return false;
    }
}
