/*
 * Checks that reloadConfig parses update_ctrl from preferences and that SelfUpdateConfig gates the
 * update dialog and notification by target version, per-day count, interval and update id. reload
 * writes a config whose dialog and notification version codes are both set to the given target,
 * reloads it and returns the parsed UpdateCtrl. The dialog and notification counters recorded
 * through updateDialogCount and updateNotificationCount persist between calls. The test expects a
 * changed update_id to reset them.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A config reload hands update_ctrl to SelfUpdateConfig, which then gates the update dialog and
 * notification (installed versionCode is 11).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfUpdateConfigTest {
    private Application app;
    private AdAppHelper helper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        helper = AdAppHelper.getInstance(app);
    }

    /**
     * dialog_day_count 1 with dialog_interval 0 allows one dialog a day. notification_day_count 3
     * with notification_interval 3600 allows up to three notifications spaced an hour apart.
     */
    private AdConfig.UpdateCtrl reload(int updateId, int versionCode) {
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), "{\"update_ctrl\":{\"exe\":1,\"start_hour\":0,"
                        + "\"dialog_day_count\":1,\"dialog_interval\":0,\"notification_day_count\":3,"
                        + "\"notification_interval\":3600,\"max_day\":30,\"dialog_version_code\":" + versionCode
                        + ",\"notification_version_code\":" + versionCode + ",\"update_id\":" + updateId + "}}").commit();
        helper.reloadConfig();
        return helper.getConfig().update_ctrl;
    }

    @Test
    public void reloadedUpdateCtrlGatesDialogAndNotification() {
        // Target 12 is above the installed 11, so both prompts are allowed while nothing has been
        // shown yet.
        AdConfig.UpdateCtrl ctrl = reload(7, 12);
        // max_day 30 (over 24 days of ms) still allows it
        assertTrue(SelfUpdateConfig.enableDialog(app, ctrl));
        assertTrue(SelfUpdateConfig.enableNotification(app, ctrl));

        // Record one shown dialog and one shown notification. This uses up the single daily dialog
        // and starts the notification's 3600-second interval.
        SelfUpdateConfig.updateDialogCount(app);
        SelfUpdateConfig.updateNotificationCount(app);
        // one dialog a day; notifications an hour apart
        assertFalse(SelfUpdateConfig.enableDialog(app, ctrl));
        assertFalse(SelfUpdateConfig.enableNotification(app, ctrl));

        // a new update id starts counting again
        ctrl = reload(8, 12);
        assertTrue(SelfUpdateConfig.enableDialog(app, ctrl));
        assertTrue(SelfUpdateConfig.enableNotification(app, ctrl));
    }

    @Test
    public void noPromptOnceInstalledVersionReachesTarget() {
        // A target of 11 equals the installed version, so equality already blocks both prompts,
        // not only an older target.
        AdConfig.UpdateCtrl ctrl = reload(7, 11);
        assertFalse(SelfUpdateConfig.enableDialog(app, ctrl));
        assertFalse(SelfUpdateConfig.enableNotification(app, ctrl));
    }
}
