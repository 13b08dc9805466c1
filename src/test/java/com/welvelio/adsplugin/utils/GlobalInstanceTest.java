/*
 * Checks that GlobalInstance.loadImageSync with timeout 0 still returns in two cases: for an empty
 * uri, and when its load is cancelled through ImageLoader while the server holds back the reply.
 * loadInBackground runs the call on a daemon thread and counts down a latch once it returns; each
 * test waits up to 10 s on that latch.
 */
package com.welvelio.adsplugin.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The blocking image load (timeout 0: no limit) returns once the loader has answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalInstanceTest {

    private CountDownLatch loadInBackground(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        // Running the call off the test thread turns a hang into a failed await. The daemon flag
        // keeps a stuck thread from holding the JVM open.
        Thread thread = new Thread(() -> {
            GlobalInstance.loadImageSync(app, uri, 0);
            done.countDown();
        });
        thread.setDaemon(true);
        thread.start();
        return done;
    }

    @Test
    public void emptyUriAnsweredOnTheCallingThreadReturns() throws InterruptedException {
        assertTrue(loadInBackground("").await(10, TimeUnit.SECONDS));
    }

    @Test
    public void cancelledLoadReturns() throws Exception {
        // requested marks that the server received the load; answer holds the reply back until
        // after the cancel.
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            requested.countDown();
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[100]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
            CountDownLatch done = loadInBackground(url);
            assertTrue(requested.await(10, TimeUnit.SECONDS));
            // Cancels the display task for this uri while the reply is still held back, so
            // completing the image load cannot be what makes loadImageSync return.
            ImageLoader.getInstance().cancelDisplayTask(new NonViewAware(url, new ImageSize(1, 1), ViewScaleType.CROP));
            // Releases the handler so its thread finishes.
            answer.countDown();

            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            // Stopping the server in finally shuts it down even when an assert fails.
            server.stop(0);
        }
    }
}
