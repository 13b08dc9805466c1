/*
 * Checks that the notification entry screens finish at once and start the main screen together
 * with one feature screen. That feature intent carries FROM_NOTIFI=true, and every screen involved
 * must be declared in the manifest. Two entries are reached by posting a notification and
 * following its content intent. That notification (ids 1800 and 1300) must be gone afterwards. The
 * other two entries are started directly.
 */
package com.bs.antivirus.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.bs.antivirus.ui.applock.activity.AppManagerActivity;
import com.bs.antivirus.ui.boost.activity.BoostActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.util.SpUtils;
import com.bs.antivirus.widget.clean.JunkNotificationView;
import com.bs.antivirus.widget.cpu.CpuNotificationView;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationEntryTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static SpUtils.sp before each test so no value held from an earlier test is
        // reused.
        SpUtils.sp = null;
        notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    @Test
    public void notificationTapOpensMainScreenWithTheFeatureOnTop() throws Exception {
        JunkNotificationView.createAppUnistallNotification(app, 120.5f);
        tap(1800, NotificityGotoCleanActivity.class, JunkCleanActivity.class);

        // The CPU notification's entry must lead to BoostActivity, not to a cooling screen of its
        // own.
        CpuNotificationView.createNotification(app, "45°C");
        tap(1300, NotificityGotoCoolActivity.class, BoostActivity.class);

        open(new Intent(app, NotificityGotoBoostActivity.class), BoostActivity.class);
        open(new Intent(app, NotifiGotoAppManagerActivity.class), AppManagerActivity.class);
    }

    private void tap(int id, Class<? extends Activity> entry, Class<? extends Activity> feature) throws Exception {
        Notification notification = notifications.getNotification(id);
        assertNotNull(notification);
        // The saved intent is the one the notification's PendingIntent would launch when tapped.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(entry.getName(), tap.getComponent().getClassName());
        open(tap, feature);
        // Opening the entry must have cancelled the notification that led to it.
        assertNull(notifications.getNotification(id));
    }

    private void open(Intent entryIntent, Class<? extends Activity> feature) throws Exception {
        assertNotNull(app.getPackageManager().getActivityInfo(entryIntent.getComponent(), 0));
        // The entry class is loaded from the intent's component name, so one helper serves all
        // four entries.
        Class<? extends Activity> entryClass = Class.forName(entryIntent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity entry = Robolectric.buildActivity(entryClass, entryIntent).setup().get();
        assertTrue(entry.isFinishing());
        // startActivities([main, feature]): the feature on top comes back first
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(feature.getName(), target.getComponent().getClassName());
        assertEquals(SuperCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(target.getBooleanExtra("FROM_NOTIFI", false));
        assertNotNull(app.getPackageManager().getActivityInfo(target.getComponent(), 0));
    }
}
