/*
 * Robolectric tests for MyCpuLoadActivity that reach into its package-visible fields: the progress
 * indicator, its Handler, the refresh Runnable, the process list and adapter, and the LOAD_OVER
 * message code. The first test waits for the real load to finish and schedule a refresh, then
 * injects a process row and checks its text and Stop button. The second tears the screen down
 * first and then delivers a late load-finished message by hand.
 */
package com.ixtavik.boost.cleaner.cpuload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.boost.cleaner.cpuload.entity.RealTimeProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyCpuLoadActivityTest {

    /**
     * Declared and startable; shows total CPU % from /proc/stat and refreshes; a process row
     * shows CPU and memory and its Stop opens the app's details screen. (The host's `top` gives
     * no toolbox-style rows, so the row is put into the list the screen shows.)
     */
    @Test
    public void showsTotalCpuAndStopOpensAppDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the activity is not declared, so the
        // test fails here before building anything.
        app.getPackageManager().getActivityInfo(new ComponentName(app, MyCpuLoadActivity.class), 0);

        MyCpuLoadActivity activity = Robolectric.buildActivity(MyCpuLoadActivity.class).setup().get();
        // Polls up to 250 rounds of 20 ms, about 5 s, idling the main looper so messages from the
        // load are handled; it stops once the indicator is gone and a refresh is pending.
        for (int i = 0; i < 250 && !(activity.mPbi.getVisibility() == View.GONE
                && activity.handler.hasCallbacks(activity.refreshRunnable)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.mPbi.getVisibility());
        assertTrue(activity.handler.hasCallbacks(activity.refreshRunnable));
        // The whole text must be one or more digits then a percent sign, such as "37%".
        assertTrue(activity.mTvLrtpitPersent.getText().toString().matches("\\d+%"));

        RealTimeProcessInfo info = new RealTimeProcessInfo();
        info.appName = "Busy App";
        info.packageName = "com.example.busy";
        info.cpuPercent = "12%";
        info.cpuPercents = 12;
        info.memorySize = "45.0M";
        activity.processInfos.add(info);
        activity.adapter.notifyDataSetChanged();
        RecyclerView list = activity.mRlvCpul;
        // RecyclerView binds view holders only during layout, which Robolectric does not run by
        // itself, so the list is measured and laid out at 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The position comes from indexOf because the list may already hold rows from the real
        // load ahead of the injected one.
        MyCpuLoadActivity.MyAdapter.MyViewHolder row =
                (MyCpuLoadActivity.MyAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(activity.processInfos.indexOf(info));
        assertEquals("Busy App", row.mTvNmae.getText().toString());
        assertEquals("CPU: 12%   Memory:45.0M", row.mShowPresentAndMemory.getText().toString());

        row.mTvStop.performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.busy", details.getDataString());
    }

    /** A load that ends after back and destroy posts no further refresh. */
    @Test
    public void loadEndingAfterTheScreenIsGonePostsNoRefresh() {
        ActivityController<MyCpuLoadActivity> controller = Robolectric.buildActivity(MyCpuLoadActivity.class).setup();
        MyCpuLoadActivity activity = controller.get();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Simulates a load that ends late by handing the handler a LOAD_OVER message with a CPU
        // figure as payload; idling then delivers it after destroy.
        activity.handler.sendMessage(activity.handler.obtainMessage(activity.LOAD_OVER, "12%"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.handler.hasCallbacks(activity.refreshRunnable));
    }
}
