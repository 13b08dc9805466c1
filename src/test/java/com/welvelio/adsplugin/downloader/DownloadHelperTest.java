/*
 * Checks DownloadHelper's pause, Range-based resume, full rewrite when Range is ignored, and
 * failure on unknown length against a local HttpServer. The first full request to /app.apk sends
 * 10000 bytes and then blocks on the resume latch, so startAndPause can pause mid-file.
 * startAndPause then releases the latch and waits for taskPaused. Recorder logs every listener
 * event and the last task info, and waitFor polls it while idling the main looper so callbacks
 * posted there run. setUp clears DownloadHelper.INSTANCE so each test builds its own helper;
 * tearDown shuts that helper's executor down.
 */
package com.welvelio.adsplugin.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvelio.adsplugin.downloader.bean.DownloadTaskInfo;
import com.welvelio.adsplugin.downloader.listener.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadHelperTest {
    /**
     * Filled with i % 251, so values cycle through 0..250. A byte written at the wrong offset
     * changes the content unless the shift is a multiple of 251.
     */
    private final byte[] data = new byte[60000];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Released once, in startAndPause, so that the stalled first reply can finish writing.
     */
    private final CountDownLatch resume = new CountDownLatch(1);
    /**
     * Written by the test thread and read by server handler threads, hence volatile.
     */
    private volatile boolean ignoreRange;
    private HttpServer server;
    private String base;
    private DownloadHelper helper;
    private File file;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the resumed request be served while the first handler is still
        // blocked on the latch.
        server.setExecutor(Executors.newCachedThreadPool());
        // Serves data from the Range offset (or all of it with ignoreRange); the first reply stops
        // after 10000 bytes until resume.
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Strips "bytes=" and the trailing "-": "bytes=10000-" gives 10000. With ignoreRange
            // the header is not parsed at all.
            int start = ignoreRange ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            // 200 for the whole body, 206 for a partial one; the length is what remains, for
            // example 60000 - 10000 = 50000.
            exchange.sendResponseHeaders(start == 0 ? 200 : 206, data.length - start);
            try (OutputStream os = exchange.getResponseBody()) {
                if (start == 0) {
                    os.write(data, 0, 10000);
                    os.flush();
                    // Waits at most 10 s. A write failing because the client has gone is swallowed
                    // by the catch below.
                    resume.await(10, TimeUnit.SECONDS);
                    os.write(data, 10000, data.length - 10000);
                } else {
                    os.write(data, start, data.length - start);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        // Length unknown (chunked).
        server.createContext("/chunked", exchange -> {
            // A length of 0 makes the reply chunked, so the client gets no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(data, 0, 100);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        DownloadHelper.INSTANCE = null;
        Application app = RuntimeEnvironment.getApplication();
        helper = DownloadHelper.getInstance(app);
        file = new File(app.getFilesDir(), "dl/app.apk");
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any download still running on the helper's executor.
        helper.mExecutor.shutdownNow();
        DownloadHelper.INSTANCE = null;
        server.stop(0);
    }

    private void startAndPause(String url) throws Exception {
        helper.addTask(url, file, recorder);
        long deadline = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the first bytes. The handler then stalls after 10000 bytes, so the
        // pause lands mid-file.
        while (file.length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        helper.pauseTask(url);
        resume.countDown();
        waitFor("taskPaused");
    }

    @Test
    public void pausedDownloadResumesWithRangeAndCompletes() throws Exception {
        String url = base + "/app.apk";
        startAndPause(url);

        DownloadTaskInfo saved = helper.getTaskInfo(url);
        long offset = saved.getDownloadLocation();
        assertEquals(DownloadStatus.PAUSE, saved.getDownloadStatus());
        // The saved location lies strictly inside the file and matches the bytes already on disk.
        assertTrue(offset > 0 && offset < data.length);
        assertEquals(offset, file.length());

        helper.addTask(url, file, recorder);
        waitFor("taskFinished");

        // The resumed request asks for the rest from the saved offset; an offset of 10000 gives
        // "bytes=10000-".
        assertEquals("bytes=" + offset + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        DownloadTaskInfo done = helper.getTaskInfo(url);
        assertEquals(DownloadStatus.COMPLETE, done.getDownloadStatus());
        assertEquals(data.length, done.getSize());
        assertTrue(recorder.events.contains("taskStarted"));
    }

    @Test
    public void resumeFromAServerIgnoringRangeWritesTheWholeFileOnce() throws Exception {
        String url = base + "/app.apk";
        startAndPause(url);
        assertTrue(file.length() > 0);

        // The server now answers 200 with the full body. The file must end up holding the data
        // exactly once, not the partial bytes plus the whole file appended.
        ignoreRange = true;
        helper.addTask(url, file, recorder);
        waitFor("taskFinished");

        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(data.length, helper.getTaskInfo(url).getSize());
    }

    @Test
    public void unknownLengthFailsAndDropsFileAndRecord() throws Exception {
        String url = base + "/chunked";
        helper.addTask(url, file, recorder);
        waitFor("taskFailed");

        // A failed download deletes the partial file and its task record, and the last listener
        // info carries FAILED.
        assertFalse(file.exists());
        assertNull(helper.getTaskInfo(url));
        assertNotNull(recorder.last);
        assertEquals(DownloadStatus.FAILED, recorder.last.getDownloadStatus());
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 10 ms per round. It then asserts,
     * listing every recorded event in the failure message.
     */
    private void waitFor(String event) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!recorder.events.contains(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " not called: " + recorder.events, recorder.events.contains(event));
    }

    /**
     * Callbacks may arrive on threads other than the test thread, hence the copy-on-write event
     * list.
     */
    private static class Recorder implements DownloadListener {
        final List<String> events = new CopyOnWriteArrayList<>();
        DownloadTaskInfo last;

        private void record(String event, DownloadTaskInfo info) {
            last = info;
            events.add(event);
        }

        @Override
        public void taskStarted(DownloadTaskInfo info) {
            record("taskStarted", info);
        }

        @Override
        public void downloadProgressChanged(DownloadTaskInfo info) {
            record("downloadProgressChanged", info);
        }

        @Override
        public void taskPaused(DownloadTaskInfo info) {
            record("taskPaused", info);
        }

        @Override
        public void taskFinished(DownloadTaskInfo info) {
            record("taskFinished", info);
        }

        @Override
        public void taskFailed(DownloadTaskInfo info) {
            record("taskFailed", info);
        }
    }
}
