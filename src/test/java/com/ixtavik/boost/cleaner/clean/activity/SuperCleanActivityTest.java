/*
 * Robolectric tests for SuperCleanActivity, the screen that shows RAM and storage use, a row of
 * tool tiles, a navigation drawer and a junk-clean red spot. Each test first sets device state
 * through shadows (memory info, StatFs stats, installed packages, stored clean time, the clock),
 * then builds the activity with setup() and reads views by id. Tests that change state after the
 * screen exists drive pause().resume() and assert on the same view objects, so they rely on the
 * screen reading that state again on resume. Three helpers check a started intent, register a
 * package and read a TextView's text.
 */
package com.ixtavik.boost.cleaner.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bs.antivirus.ui.applock.activity.AppManagerActivity;
import com.bs.antivirus.ui.boost.activity.BoostActivity;
import com.bs.antivirus.ui.clean.activity.JunkCleanActivity;
import com.bs.antivirus.util.SpUtils;
import com.google.android.material.navigation.NavigationView;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.activity.DepthcleanupActivityNew;
import com.ixtavik.boost.cleaner.deviceinfo.DeviceInfoActivity;
import com.ixtavik.boost.cleaner.whatsappclean.WhatsAppActivity;
import com.quavilio.minicleaner.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuperCleanActivityTest {

    // The header shows RAM and storage use computed from the device.
    @Test
    public void header_showsRamAndStoragePercent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long totalKb;
        // The expected RAM figure is built from this JVM's own /proc/meminfo, so the test needs
        // that file with the total on its first line; stripping every non-digit turns a line such
        // as "MemTotal:  8000000 kB" into 8000000.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            totalKb = Long.parseLong(reader.readLine().replaceAll("\\D+", ""));
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Available memory is a quarter of the total, in kB here and converted to bytes on the
        // next line, so used memory is three quarters: with 8000000 kB total, 2000000 kB is
        // available.
        long availKb = totalKb / 4;
        memoryInfo.availMem = availKb * 1024;
        // The ActivityManager shadow hands this MemoryInfo to any getMemoryInfo call made while
        // the screen is built.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // The data directory reports 100 blocks with 40 free and 40 available, so 60 of 100 are
        // used and the storage figure is exactly "60".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);

        SuperCleanActivity activity = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();

        // The expected text uses float division then truncation toward zero: 6000000 / 8000000 *
        // 100 = 75.0 gives "75", and any fraction is dropped, not rounded.
        assertEquals("" + (int) ((totalKb - availKb) / (float) totalKb * 100), text(activity, R.id.tv_show_super_ram));
        assertEquals("60", text(activity, R.id.tv_show_super_storage));
        assertTrue(text(activity, R.id.tv_show_storage_msg).contains("Used"));
    }

    // The bottom tools, the RAM tile and the drawer open their screens (all declared in the manifest).
    @Test
    public void toolsRamTileAndDrawer_openTheirScreens() throws Exception {
        // The package is registered before setup, because the screen built without it hides the
        // tile and drawer entry for it, as the third test checks.
        installWhatsApp();
        SuperCleanActivity activity = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();

        // Each assertOpens call consumes the intent it checks, so every click is matched only with
        // the start it caused.
        assertOpens(activity, JunkCleanActivity.class, () -> activity.findViewById(R.id.ll_super_junk).performClick());
        assertOpens(activity, AppManagerActivity.class, () -> activity.findViewById(R.id.ll_super_appmanager).performClick());
        assertOpens(activity, DepthcleanupActivityNew.class, () -> activity.findViewById(R.id.ll_super_advanced).performClick());
        assertOpens(activity, WhatsAppActivity.class, () -> activity.findViewById(R.id.ll_super_whats).performClick());
        assertOpens(activity, BoostActivity.class, () -> activity.findViewById(R.id.rl_super_ram).performClick());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's action as a tap would, reaching the drawer's
        // item-selected listener; 0 passes no flags.
        assertOpens(activity, DeviceInfoActivity.class, () -> nav.getMenu().performIdentifierAction(R.id.nav_device, 0));
        assertOpens(activity, AboutActivity.class, () -> nav.getMenu().performIdentifierAction(R.id.nav_about, 0));
        assertOpens(activity, DepthcleanupActivityNew.class, () -> nav.getMenu().performIdentifierAction(R.id.nav_advanced, 0));
        assertOpens(activity, AppManagerActivity.class, () -> nav.getMenu().performIdentifierAction(R.id.nav_appmanager, 0));
        assertOpens(activity, WhatsAppActivity.class, () -> nav.getMenu().performIdentifierAction(R.id.nav_whats, 0));
    }

    // The WhatsApp entries show only while WhatsApp is installed; battery and network stay hidden.
    @Test
    public void whatsAppEntries_followWhetherWhatsAppIsInstalled() {
        ActivityController<SuperCleanActivity> controller = Robolectric.buildActivity(SuperCleanActivity.class).setup();
        SuperCleanActivity activity = controller.get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_whats).isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_super_whats).getVisibility());
        assertTrue(nav.getMenu().findItem(R.id.nav_device).isVisible());
        // Before install, device info shows and battery saver is hidden; only the package's tile
        // and drawer entry are checked again after install.
        assertFalse(nav.getMenu().findItem(R.id.nav_battery_saver).isVisible());

        installWhatsApp();
        // Pausing and resuming after install lets the screen check the package again; the
        // assertions then read the same nav and tile views found before.
        controller.pause().resume();

        assertTrue(nav.getMenu().findItem(R.id.nav_whats).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_super_whats).getVisibility());
    }

    // The red spot on Junk Clean shows until a clean is recorded today.
    @Test
    public void redSpot_showsUntilACleanToday() {
        // Robolectric's clock starts in 1970: bring it to today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ActivityController<SuperCleanActivity> controller = Robolectric.buildActivity(SuperCleanActivity.class).setup();
        View redSpot = controller.get().findViewById(R.id.junk_clean_red_spot);
        assertEquals(View.VISIBLE, redSpot.getVisibility());

        // The key must match the one the screen reads; a timestamp of now lies within today
        // because the clock was moved to real time above.
        SpUtils.putLong("sp_clean_time", System.currentTimeMillis());
        controller.pause().resume();

        assertEquals(View.GONE, redSpot.getVisibility());
    }

    // Back twice within 2 s exits; a second back after 2 s only warns again.
    @Test
    public void backTwiceWithinTwoSeconds_exits() {
        SuperCleanActivity activity = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_again_back), ShadowToast.getTextOfLatestToast());
        // Advancing the paused main looper by 2100 ms also moves the shadowed clock, so the next
        // press falls just past the 2 s window and starts a new one instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // No clock advance since the previous press, so this one is inside the new 2 s window and
        // finishes the activity.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the click, takes the next recorded started intent, names the target in the message if
     * none was started, compares its component class, and asks the package manager for the
     * target's ActivityInfo, which throws NameNotFoundException for an undeclared activity and
     * fails the test.
     */
    private static void assertOpens(SuperCleanActivity activity, Class<?> target, Runnable click) throws Exception {
        click.run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(target.getSimpleName(), intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().getActivityInfo(new ComponentName(activity, target), 0));
    }

    /**
     * Registers a PackageInfo with only its package name set, enough for PackageInfo lookups by
     * that name to find it; no application info is attached.
     */
    private static void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Casts to TextView, so an id of any other view type throws ClassCastException.
     */
    private static String text(SuperCleanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
