/*
 * Checks the background sync that AdAppHelper.init starts. setUp serves /ip, /config and /metrics
 * from a local HttpServer and records every request URI. It points UpdateThread's static URLs at
 * that server, appending QUERY to the config and metrics URLs, and clears WorkerThread.mThread.
 * Each test calls init, then polls with waitForMetrics until two metrics arrive, and checks the
 * saved and applied config, the metric order and the update time. tearDown interrupts and clears
 * the sync thread and stops the server.
 */
package com.welvelio.adsplugin.ads.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AdAppHelper.init starts the update thread, which fetches the config and the ad unit metrics
 * from a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateThreadTest {
    /**
     * A format string that the update thread fills in. The tests check app_id, new_user=0 and the
     * country code taken from the /ip reply.
     */
    private static final String QUERY = "?app_id=%s&new_user=%d&version_code=%d&version_name=%s&country_code=%s&lang_code=%s";
    /**
     * Handlers run on server threads while the test thread reads, hence a copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ip", "{\"countryCode\":\"DE\"}");
        reply("/config", "{\"" + app.getPackageName() + "\":{\"ad_ctrl\":{\"admob_retry_count\":7},"
                + "\"custom_ctrl\":{\"log_app_ram_threshold\":\"42\"}}}");
        reply("/metrics", "{\"ret\":1,\"data\":[{\"ad_id\":\"unit-a\",\"order\":2},{\"ad_id\":\"unit-b\",\"order\":1}]}");
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UpdateThread.COUNTRY_URL = base + "/ip";
        UpdateThread.DOMAIN_URL = base + "/config" + QUERY;
        UpdateThread.METRICS_URL = base + "/metrics" + QUERY;
        // Clears the static thread left by an earlier test. The name check and tearDown then read
        // the thread that this test's init sets.
        WorkerThread.mThread = null;
    }

    private void reply(String path, String body) {
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Sending the exact byte count gives a fixed-length reply.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        // Interrupting the sync thread keeps it from running on into the next test.
        WorkerThread.mThread.interrupt();
        WorkerThread.mThread = null;
        server.stop(0);
    }

    @Test
    public void initStartsSyncOfConfigAndMetrics() throws InterruptedException {
        AdAppHelper helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        assertEquals("UpdateThread", WorkerThread.mThread.getName());
        waitForMetrics(helper);

        assertTrue(app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE)
                .getString(app.getPackageName(), "").contains("\"admob_retry_count\":7"));
        // Config written to preferences is also applied in memory, as admob_retry_count 7 from the
        // server's /config reply shows.
        assertEquals(7, helper.getConfig().ad_ctrl.admob_retry_count);
        assertEquals("42", helper.getCustomCtrlValue("log_app_ram_threshold", "10"));
        // The metrics are sorted by ascending order: unit-b (order 1) comes before unit-a (order
        // 2), the reverse of the reply.
        assertEquals("unit-b", helper.getAppAdUnitMetricSort().get(0).ad_id);
        assertEquals("unit-a", helper.getAppAdUnitMetricSort().get(1).ad_id);
        assertTrue(app.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).getLong("last_update_time", 0) > 0);
        // Index 1 is the config request because the /ip request comes first. That ordering is how
        // country_code=DE reaches the config query.
        String configRequest = requests.get(1);
        assertTrue(configRequest, configRequest.startsWith("/config?app_id=" + app.getPackageName() + "&new_user=0"));
        assertTrue(configRequest, configRequest.contains("&country_code=DE&"));
    }

    @Test
    public void metricsAreFetchedFromTheConfiguredHourOfTheDay() throws InterruptedException {
        // the hour of the day now in Los Angeles; 0 in the day's last minute
        int hour = Math.min(hourInLosAngeles(0), hourInLosAngeles(60000));
        // ad_metrics_hour is set to the current Los Angeles hour, and with it the test expects
        // both metrics to be fetched.
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), "{\"ad_ctrl\":{\"ad_metrics_hour\":" + hour + "}}").commit();
        AdAppHelper helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        waitForMetrics(helper);

        assertEquals(2, helper.getAppAdUnitMetricSort().size());
    }

    /**
     * Returns the hour of day in America/Los_Angeles at now plus laterMillis; 60000 looks one
     * minute ahead.
     */
    private static int hourInLosAngeles(long laterMillis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
        calendar.setTimeInMillis(System.currentTimeMillis() + laterMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so results posted there are
     * delivered, and sleeps 20 ms between rounds. On timeout it returns quietly, and the asserts
     * that follow fail.
     */
    private void waitForMetrics(AdAppHelper helper) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (helper.getAppAdUnitMetricSort().size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
