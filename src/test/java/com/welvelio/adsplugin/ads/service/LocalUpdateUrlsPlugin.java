package com.welvelio.adsplugin.ads.service;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before every Robolectric test: the update thread that AdAppHelper.init starts talks only to
 * 127.0.0.1 (nothing listens on port 9). Tests of the sync point the URLs at their own server.
 * Registered in META-INF/services.
 */
public class LocalUpdateUrlsPlugin implements TestEnvironmentLifecyclePlugin {
    /**
     * Runs before each test's application state is set up, so the URLs are local before any init
     * starts the update thread.
     */
    @Override
    public void onSetupApplicationState() {
        UpdateThread.COUNTRY_URL = "http://127.0.0.1:9/";
        UpdateThread.DOMAIN_URL = "http://127.0.0.1:9/";
        UpdateThread.METRICS_URL = "http://127.0.0.1:9/";
    }
}
