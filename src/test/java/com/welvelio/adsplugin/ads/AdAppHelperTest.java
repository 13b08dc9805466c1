/*
 * Checks how AdAppHelper builds its AdConfig from JSON stored in the ourdefault_game_config
 * preferences under the package name. Stored values override single fields while unset ones keep
 * their defaults, and missing or unparsable JSON leaves the default config. In test mode the
 * helper reads the JSON saved by LocalTestConfig instead, and leaving test mode returns to the
 * stored online config.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.quavilio.minicleaner.Firebase;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad config is read from the stored JSON under the package name, with defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdAppHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * commit writes synchronously, so a helper started right after already sees the JSON.
     */
    private void storeOnlineConfig(String json) {
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), json).commit();
    }

    /**
     * FIREBASE is set before getInstance and init, and test mode is switched off so the online
     * JSON is the one in use.
     */
    private AdAppHelper startHelper() {
        // as PhotoClearApplication.onCreate does
        AdAppHelper.FIREBASE = Firebase.getInstance(app);
        AdAppHelper helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        helper.setTestMode(false);
        return helper;
    }

    @Test
    public void storedConfigIsReadUnderPackageNameAndKeepsDefaults() {
        storeOnlineConfig("{\"ad_ctrl\":{\"admob_retry_count\":5},"
                + "\"admob_position_full_ids\":[{\"ids\":[\"full-a\",\"full-b\"]}],"
                + "\"custom_ctrl\":{\"log_app_ram_threshold\":\"25\"}}");

        AdAppHelper helper = startHelper();

        AdConfig config = helper.getConfig();
        // Only admob_retry_count is set in ad_ctrl; the time-out of 30 and the cache count of 2
        // are defaults kept beside it.
        assertEquals(5, config.ad_ctrl.admob_retry_count);
        assertEquals(30, config.ad_ctrl.ad_request_time_out);
        assertEquals(2, config.ad_ctrl.admob_full_max_cache_count);
        assertEquals("full-b", config.admob_position_full_ids.get(0).ids.get(1));
        assertEquals(0, config.unity_ctrl.exe);
        // custom_ctrl values come back as their stored strings, and a key absent from the JSON
        // gives the caller's default.
        assertEquals("25", helper.getCustomCtrlValue("log_app_ram_threshold", "10"));
        assertEquals("x", helper.getCustomCtrlValue("not_set", "x"));
    }

    @Test
    public void missingOrBrokenConfigGivesDefaults() {
        AdAppHelper helper = startHelper();
        assertEquals(3, helper.getConfig().ad_ctrl.admob_retry_count);
        assertEquals("10", helper.getCustomCtrlValue("log_app_ram_threshold", "10"));

        // Broken JSON after reloadConfig gives the default retry count of 3 and an empty list of
        // full ids.
        storeOnlineConfig("{not json");
        helper.reloadConfig();
        assertEquals(3, helper.getConfig().ad_ctrl.admob_retry_count);
        assertEquals(0, helper.getConfig().admob_position_full_ids.size());
    }

    @Test
    public void testModeUsesLocalTestConfigUntilSwitchedOff() {
        storeOnlineConfig("{\"custom_ctrl\":{\"k\":\"online\"}}");
        AdAppHelper helper = startHelper();
        LocalTestConfig.setLocalTestKey(app, app.getPackageName(), "{\"custom_ctrl\":{\"k\":\"test\"}}");

        // Switching test mode on makes the helper read the local test key, here k = test.
        helper.setTestMode(true);
        assertEquals("test", helper.getCustomCtrlValue("k", "none"));

        helper.setTestMode(false);
        assertEquals("online", helper.getCustomCtrlValue("k", "none"));
    }

    @Test
    public void anotherTestConfigInTestModeKeepsTheOnlineOriginal() {
        storeOnlineConfig("{\"custom_ctrl\":{\"k\":\"online\"}}");
        AdAppHelper helper = startHelper();
        LocalTestConfig.setLocalTestKey(app, app.getPackageName(), "{\"custom_ctrl\":{\"k\":\"test\"}}");
        helper.setTestMode(true);

        // A second test config applied while still in test mode replaces the first, yet switching
        // off still brings back the online value.
        LocalTestConfig.setLocalTestKey(app, app.getPackageName(), "{\"custom_ctrl\":{\"k\":\"test2\"}}");
        helper.setTestMode(true);
        assertEquals("test2", helper.getCustomCtrlValue("k", "none"));

        helper.setTestMode(false);
        assertEquals("online", helper.getCustomCtrlValue("k", "none"));
    }
}
