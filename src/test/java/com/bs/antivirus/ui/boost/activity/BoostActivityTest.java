/*
 * Drives the memory-boost flow under Robolectric. In the first test, the main screen's RAM entry
 * opens the boost list, and the boost button hands the checked processes to the animation screen,
 * which ends on a memory result. In the second test, an app ticked in the ignore list comes up
 * unchecked in the next boost and is left out of the kills that ShadowBoostActivityManager.killed
 * records. setUp installs two user apps and sends RxJava io work onto the calling thread, so the
 * work finishes inside the call that starts it. tearDown undoes that hook.
 */
package com.bs.antivirus.ui.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.util.boost.BoostTestSupport;
import com.bs.antivirus.util.boost.BoostTestSupport.ShadowBoostActivityManager;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The shadow named here is the one whose static killed list the tests read after a boost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBoostActivityManager.class)
public class BoostActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before the installs below, so each test starts from the support class's reset state
        // plus exactly these two apps.
        BoostTestSupport.reset();
        // Trampoline runs each io task at once on the calling thread, so process loading finishes
        // inside setup() and click calls.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        BoostTestSupport.installUserApp(app, "com.example.game", "Game");
        BoostTestSupport.installUserApp(app, "com.example.chat", "Chat");
    }

    @After
    public void tearDown() {
        // The scheduler hook is global, so it is reset here to keep it from reaching other test
        // classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void boostKillsCheckedAppsThenShowsMemoryResult() throws Exception {
        SuperCleanActivity main = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();
        // Drops the intents queued while the main screen was set up, so getNextStartedActivity
        // returns the one started by the RAM click.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.rl_super_ram).performClick();
        // Runs the main-looper tasks queued by the click, in case the screen is started from a
        // posted task.
        shadowOf(Looper.getMainLooper()).idle();
        Intent boostIntent = shadowOf(app).getNextStartedActivity();
        assertDeclared(boostIntent.getComponent());
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class, boostIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two installed apps give two rows, and the header reads "Monitoring apps(2)".
        assertEquals(2, boost.lvAbProcess.getAdapter().getCount());
        assertEquals("Monitoring apps(2)", boost.tvAbAllsize.getText().toString());
        assertTrue(boost.btAbBoost.isEnabled());
        assertTrue(boost.btAbBoost.getText().toString().startsWith("Boost "));

        boost.btAbBoost.performClick();
        // The boost click is expected to start the animation screen with both checked processes
        // under "boost_data" and to finish the boost screen.
        Intent animIntent = shadowOf(app).getNextStartedActivity();
        assertDeclared(animIntent.getComponent());
        assertEquals(2, animIntent.<ProcessInfo>getParcelableArrayListExtra("boost_data").size());
        assertTrue(boost.isFinishing());

        BoostAnimActivity anim = Robolectric.buildActivity(BoostAnimActivity.class, animIntent).setup().get();
        BoostTestSupport.awaitIoTasks();
        ArrayList<String> killed = new ArrayList<>(ShadowBoostActivityManager.killed);
        // Sorting makes the check independent of the order in which the kills happen.
        Collections.sort(killed);
        assertEquals(Arrays.asList("com.example.chat", "com.example.game"), killed);

        // Fifteen seconds of looper time lets the animation run out; the result line must be
        // "Memory used: " followed by two non-blank values split by a slash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, anim.rlAbafa.getVisibility());
        assertTrue(anim.tvAnafaAvaliableMemory.getText().toString().matches("Memory used: \\S+/\\S+"));
    }

    @Test
    public void appAddedToIgnoreListIsUncheckedInNextBoostAndNotKilled() throws Exception {
        AddIgnoreListActivity ignore = Robolectric.buildActivity(AddIgnoreListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = ignore.findViewById(R.id.lv_ignore_list);
        // The row is found by package name rather than a fixed position; a null convertView makes
        // the adapter inflate a fresh row bound to that item.
        View row = listView.getAdapter().getView(indexOf(ignore.mProcessInfos, "com.example.chat"), null, listView);
        row.findViewById(R.id.cb_process).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_iail_add).getVisibility());
        assertDeclared(ignore.getComponentName());

        // Built without an intent, so the screen loads its own process list; it must now read the
        // ignore choice made above.
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(boost.mProcessInfos.get(indexOf(boost.mProcessInfos, "com.example.chat")).isChecked());
        assertTrue(boost.mProcessInfos.get(indexOf(boost.mProcessInfos, "com.example.game")).isChecked());

        boost.btAbBoost.performClick();
        Robolectric.buildActivity(BoostAnimActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        BoostTestSupport.awaitIoTasks();
        // With chat ignored, game is the only package left to kill.
        assertEquals(Collections.singletonList("com.example.game"), ShadowBoostActivityManager.killed);
    }

    /**
     * A linear scan by package name; throwing AssertionError fails the test with the missing name
     * instead of returning -1 and causing a later index error.
     */
    static int indexOf(java.util.List<ProcessInfo> list, String pkg) {
        for (int i = 0; i < list.size(); i++) {
            if (pkg.equals(list.get(i).getPackName())) {
                return i;
            }
        }
        throw new AssertionError(pkg + " not listed");
    }

    static void assertDeclared(ComponentName component) throws Exception {
        // getActivityInfo throws NameNotFoundException for a component the manifest does not
        // declare, so an undeclared screen fails the test here.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0));
    }
}
