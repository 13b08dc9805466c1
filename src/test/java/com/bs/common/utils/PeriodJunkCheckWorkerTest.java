/*
 * Robolectric tests of PeriodJunkCheckWorker and NotificationBroadReceiver. The worker compares
 * the last-clean time in SpUtils with the current time and may post a junk notice. The receiver
 * handles that notice's tap and delete intents. doWork is run directly with hand-built
 * WorkerParameters, and notifications are read from the shadow NotificationManager.
 */
package com.bs.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.util.SpUtils;
import com.bs.common.ui.receiver.NotificationBroadReceiver;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class PeriodJunkCheckWorkerTest {

    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drops any cached preferences handle before the test writes its own values.
        SpUtils.sp = null;
        notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    @Test
    public void hourlyCheckPostsJunkNoticeThatOpensMainWithJunkClean() throws Exception {
        // The application's startup has already queued this work. get() blocks until the
        // WorkManager query completes.
        List<WorkInfo> scheduled = WorkManager.getInstance(app).getWorkInfosByTag("check_junk_data").get();
        assertEquals(1, scheduled.size());
        // 49 hours ago puts the last clean just past the 48-hour wait.
        SpUtils.putLong("sp_clean_is_over", System.currentTimeMillis() - 49 * HOUR);

        assertEquals(ListenableWorker.Result.success(), runWorker());

        Notification notice = notifications.getNotification(113);
        assertNotNull(notice);
        assertEquals("notiChannelId13", notice.getChannelId());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(NotificationBroadReceiver.class.getName(), tap.getComponent().getClassName());
        // getReceiverInfo throws NameNotFoundException unless the receiver is declared in the
        // manifest.
        assertNotNull(app.getPackageManager().getReceiverInfo(tap.getComponent(), 0));

        // The receiver is invoked directly, just as the tap's broadcast would reach it.
        new NotificationBroadReceiver().onReceive(app, tap);

        assertNull(notifications.getNotification(113));
        // A tap starts JunkCleanActivity first and SuperCleanActivity second, read in that order.
        ComponentName junk = shadowOf(app).getNextStartedActivity().getComponent();
        assertEquals(JunkCleanActivity.class.getName(), junk.getClassName());
        assertEquals(SuperCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getActivityInfo throws NameNotFoundException unless the activity is declared in the
        // manifest.
        assertNotNull(app.getPackageManager().getActivityInfo(junk, 0));
    }

    @Test
    public void noticeWaitsFor48HoursAndThenForTheShowInterval() throws Exception {
        // 47 hours is short of 48, so no notice is posted.
        SpUtils.putLong("sp_clean_is_over", System.currentTimeMillis() - 47 * HOUR);
        runWorker();
        assertNull(notifications.getNotification(113));

        SpUtils.putLong("sp_clean_is_over", System.currentTimeMillis() - 49 * HOUR);
        runWorker();
        Notification notice = notifications.getNotification(113);
        // The delete intent stands for swiping the notice away. It removes the notice and starts
        // no activity.
        new NotificationBroadReceiver().onReceive(app, shadowOf(notice.deleteIntent).getSavedIntent());
        assertNull(notifications.getNotification(113));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A run straight after a shown notice posts nothing, because the show interval has not
        // passed.
        runWorker();
        assertNull(notifications.getNotification(113));
        // The count is 1, from the single notice posted at 49 hours.
        assertEquals(1, SpUtils.getInt("noti_clean_file_show_count", 0));
    }

    /** Runs the worker as WorkManager does for the hourly request. */
    private ListenableWorker.Result runWorker() {
        // The run attempt count is 0 and the background executor has a single thread. The
        // remaining WorkManager dependencies are null because doWork is called directly.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.singletonList("check_junk_data"), new WorkerParameters.RuntimeExtras(), 0,
                Executors.newSingleThreadExecutor(), null, null, null, null);
        return new PeriodJunkCheckWorker(app, params).doWork();
    }
}
