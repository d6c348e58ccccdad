/*
 * Runs the ad cycle of WEService against a local HTTP server under Robolectric. That server
 * answers a VAST request with one inline ad and sends 4096 zero bytes for every other path. The
 * first test waits for the ad to load, then checks its id, the loader's state and the size of the
 * downloaded video. The second test checks that UtilsDownloader replaces a short local file with
 * the full body the server sends.
 */
package com.garlalin.watchandengagesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garlalin.fetch.AdLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WEServiceTest {
    private HttpServer server;

    @After
    public void stop() {
        // Port 0 lets the OS pick a free port, and stop(0) closes the server without waiting for
        // open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void adCycleFetchesTheVastAdAndDownloadsItsVideo() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            byte[] body;
            if (exchange.getRequestURI().getPath().equals("/vast")) {
                // The Ad id 7 and the single mp4 media file are what the assertions below look
                // for.
                body = ("<VAST version=\"2.0\"><Ad id=\"7\"><InLine><Impression>" + base + "/imp</Impression>"
                        + "<Creatives><Creative><Linear><MediaFiles>"
                        + "<MediaFile type=\"video/mp4\" bitrate=\"500\">" + base + "/video.mp4</MediaFile>"
                        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>").getBytes(StandardCharsets.UTF_8);
            } else {
                // Impression and video requests both get 4096 zero bytes, the length the video
                // file must reach.
                body = new byte[4096];
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // tagURL is static state that the ad manager builds its request from, so it must be set
        // before the service starts.
        DefaultManager.tagURL = base + "/vast?z=";

        Context context = RuntimeEnvironment.getApplication();
        WEService service = Robolectric.buildService(WEService.class).create().get();
        // The "CycleRequestor" action starts one fetch cycle.
        service.onStartCommand(new Intent("CycleRequestor"), 0, 1);
        // Polls for up to 200 rounds of 25 ms, about 5 seconds, idling the main looper each round
        // so that work posted to it can run.
        for (int i = 0; i < 200 && !DefaultManager.isAdLoaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(DefaultManager.isAdLoaded);
        assertEquals(7, DefaultManager.AdId);
        assertTrue(AdLoader.getInstance(DefaultManager.tagURL, context, false, null).isAdAvailable());
        // The downloaded video's local path is stored under "mediaFileUrl" in the
        // "com.garlalin.fetch" preferences.
        File video = new File(context.getSharedPreferences("com.garlalin.fetch", Context.MODE_PRIVATE).getString("mediaFileUrl", ""));
        assertEquals(4096, video.length());
    }

    @Test
    public void aPartlyDownloadedVideoIsReplacedWhenTheServerSendsItWhole() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[4096];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getFilesDir(), "clip.mp4");
        // A 1000-byte file stands for a partial download that the server's 4096-byte answer must
        // replace.
        Files.write(video.toPath(), new byte[1000]);

        assertTrue(UtilsDownloader.downloadFile(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4", "clip"));
        assertEquals(4096, video.length());
    }
}
