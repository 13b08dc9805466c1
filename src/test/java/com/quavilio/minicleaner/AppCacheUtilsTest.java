/*
 * Checks AppCacheUtils.getAllCacheAsync, which reports installed apps with their cache sizes
 * through OnDataListener and an optional Handler. On the test run's default SDK the listener gets
 * one empty end list and the handler gets the given message. With SDK_INT forced below Android P,
 * the scan runs on mThread, and an app whose size query fails is left out of the result.
 */
package com.quavilio.minicleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixtavik.boost.cleaner.clean.entity.Appli;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app list with sizes that the uninstall list and the advanced clean app card ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCacheUtilsTest {
    /**
     * Each onUpdateEnd call adds a copy of its list, so the number of entries counts how many
     * times a scan ended.
     */
    private final List<List<Appli>> ends = new ArrayList<>();
    private final AppCacheUtils.OnDataListener listener = new AppCacheUtils.OnDataListener() {
        @Override
        public void onUpdate(List<Appli> pkg) {
        }

        @Override
        public void onUpdateEnd(List<Appli> pkg) {
            ends.add(new ArrayList<>(pkg));
        }
    };

    @Test
    public void fromAndroidPTheCallerGetsAnEmptyListAtOnce() {
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));

        // ReflectionHelpers.callConstructor builds the instance whatever the constructor's access;
        // the 7 must come back to the handler as msg.what.
        ReflectionHelpers.callConstructor(AppCacheUtils.class).getAllCacheAsync(handler, 7, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ends.size());
        assertTrue(ends.get(0).isEmpty());
        assertEquals(7, (int) messages.get(0));
    }

    @Test
    public void belowAndroidPAFailedSizeQueryStillEndsTheScan() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PackageStats stats = new PackageStats("com.example.sized");
        stats.cacheSize = 4096;
        shadowOf(app.getPackageManager()).addPackage(userApp("com.example.sized"), stats);
        shadowOf(app.getPackageManager()).installPackage(userApp("com.example.unsized"));
        // without stats its size query fails
        ReflectionHelpers.<Map<String, PackageStats>>getStaticField(ShadowPackageManager.class, "packageStatsMap").remove("com.example.unsized");
        // SDK_INT is set to O_MR1 so the code takes its pre-P path, and the finally block restores
        // it for the tests that follow.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            AppCacheUtils utils = ReflectionHelpers.callConstructor(AppCacheUtils.class);
            utils.getAllCacheAsync(null, 0, listener);
            // Waits up to 10 s for the scan thread, then drains the main looper so callbacks
            // posted there run; mThread is cleared once the scan ends.
            utils.mThread.join(10000);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, ends.size());
            assertEquals(1, ends.get(0).size());
            // Only the app with stats is listed, with the 4096-byte cache from its PackageStats.
            assertEquals("com.example.sized", ends.get(0).get(0).packName);
            assertEquals(4096, ends.get(0).get(0).cachesize);
            assertNull(utils.mThread);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Flags hold only FLAG_INSTALLED, so FLAG_SYSTEM is not set on these packages.
     */
    private static PackageInfo userApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        return info;
    }
}
