/*
 * Robolectric tests for the persisted request queue: VolleyHelper.networkCall stores each
 * persistent CommonRequest through MySQLiteHelper and starts SyncService, which sends queued
 * requests to a local JDK HttpServer that records every path and body. runService starts the
 * service and polls until the queue reaches the expected size. The tests check the send order by
 * priority and then timestamp, removal from the queue on success, and that a failed request stays
 * queued with its retry count, session flag and headers.
 */
package in.co.cc.nsdk.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.co.cc.nsdk.db.MySQLiteHelper;
import in.co.cc.nsdk.network.CommonRequest;
import in.co.cc.nsdk.network.VolleyHelper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SyncServiceTest {
    private HttpServer server;

    @After
    public void stop() {
        // Stopping with no delay frees the port before the next test creates a new server.
        if (server != null) server.stop(0);
    }

    private String serve(final int status, final List<String> paths) throws Exception {
        // Port 0 lets the operating system pick a free port; the returned base URL reads the
        // chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's thread while the test thread reads the list, which
            // is why callers pass a CopyOnWriteArrayList.
            paths.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Every request gets the same status, so a test chooses success (200) or failure (500)
            // for all of them.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private CommonRequest request(String url, int priority, long time) throws Exception {
        CommonRequest request = new CommonRequest();
        request.setUrl(url);
        request.setRequestType(1);
        request.setApiIndex("14");
        request.setHeaders(Collections.singletonMap("x-test", "1"));
        // The body's event is the last path segment, so /first sends {"event":"first"}, letting
        // the assertions tie each body to its path.
        request.setJsonData(new JSONObject().put("event", url.substring(url.lastIndexOf('/') + 1)));
        request.setPriority(priority);
        request.setTimeStamp(time);
        // Persisted requests are the ones the tests expect to find in the database queue.
        request.setIsPersist(true);
        return request;
    }

    private void runService(MySQLiteHelper queue, int expectedLeft) throws Exception {
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        // Up to 200 rounds of 25 ms, about 5 seconds; a null from getAllRequest counts as zero,
        // and when a request should remain the loop also waits until getTopRequest returns null.
        // On timeout it returns silently and the assertions that follow report the failure.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<CommonRequest> all = queue.getAllRequest();
            if ((all == null ? 0 : all.size()) == expectedLeft && (expectedLeft == 0 || queue.getTopRequest() == null)) return;
            Thread.sleep(25);
        }
    }

    @Test
    public void queuedRequestsAreSentInPriorityThenAgeOrderAndLeaveTheQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new CopyOnWriteArrayList<>();
        String base = serve(200, received);
        MySQLiteHelper.getInstance(app).deleteRequestTable();
        VolleyHelper volley = VolleyHelper.getInstance(app);
        // late has priority 1 and time 1000, second priority 0 and time 2000, first priority 0 and
        // time 1000; the expected order first, second, late means a lower priority number goes
        // first and an older timestamp breaks ties.
        volley.networkCall(request(base + "/late", 1, 1000));
        volley.networkCall(request(base + "/second", 0, 2000));
        volley.networkCall(request(base + "/first", 0, 1000));
        // Queuing a request must also start SyncService.
        assertEquals(SyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        MySQLiteHelper queue = MySQLiteHelper.getInstance(app);
        assertEquals(3, queue.getAllRequest().size());
        runService(queue, 0);
        // An empty queue reads back as null, not as an empty list.
        assertNull(queue.getAllRequest());
        assertEquals(3, received.size());
        assertEquals("/first {\"event\":\"first\"}", received.get(0));
        assertEquals("/second {\"event\":\"second\"}", received.get(1));
        assertEquals("/late {\"event\":\"late\"}", received.get(2));
    }

    @Test
    public void aFailedRequestStaysQueuedWithOneMoreTry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new CopyOnWriteArrayList<>();
        String base = serve(500, received);
        MySQLiteHelper.getInstance(app).deleteRequestTable();
        VolleyHelper.getInstance(app).networkCall(request(base + "/event", 0, 1000));

        MySQLiteHelper queue = MySQLiteHelper.getInstance(app);
        runService(queue, 1);
        ArrayList<CommonRequest> left = queue.getAllRequest();
        assertEquals(1, left.size());
        // After one failed send the request has one retry, is marked as failed in this session,
        // and its headers survive storage.
        assertEquals(1, left.get(0).getRetries());
        assertTrue(left.get(0).isFailedThisSession());
        assertEquals("1", left.get(0).getHeaders().get("x-test"));
    }
}
