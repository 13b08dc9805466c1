/*
 * Shared Robolectric fixtures for the boost and clean tests. A shadow ActivityManager serves
 * per-pid memory from a static map and records kill requests instead of killing. reset puts the
 * static singletons and both shadow collections back to empty, so each test class calls it before
 * arranging anything. installUserApp registers one app with the shadow package manager, with
 * AppsManager's user and all-app maps, and for the launcher query. awaitIoTasks blocks until the
 * IO pool has run what was queued, so that `killed` can be read afterwards.
 */
package com.bs.antivirus.util.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.SpUtils;
import com.bs.antivirus.util.threadExecutors.DiskIOThreadExecutor;
import com.bs.antivirus.util.threadExecutors.TasksLocalManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Test helpers for the boost tests: installed user apps, process memory and recorded kills. */
public class BoostTestSupport {

    /** ActivityManager shadow that reports per-pid private dirty memory and records every kill. */
    @Implements(ActivityManager.class)
    public static class ShadowBoostActivityManager extends ShadowActivityManager {
        /**
         * Package names in call order, duplicates kept. A copy-on-write list lets the IO pool
         * thread add entries while the test thread reads them.
         */
        public static final List<String> killed = new CopyOnWriteArrayList<>();
        /**
         * Keyed by pid, with values in KB. Tests fill it through their process helper, and reset
         * clears it.
         */
        public static final Map<Integer, Integer> privateDirtyKb = new HashMap<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // One MemoryInfo per requested pid, in the same order as the pids array.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                Integer kb = privateDirtyKb.get(pids[i]);
                // A pid with no entry reads as 0. For example, pids {10, 99} with the map
                // {10=2048} give 2048 and then 0.
                infos[i].dalvikPrivateDirty = kb == null ? 0 : kb;
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Only records the package, so no process state changes and tests assert on this list
            // instead.
            killed.add(packageName);
        }
    }

    /** Clears the static state that outlives a Robolectric application. */
    public static void reset() {
        // The singletons are nulled rather than cleared, so the next getInstance call cannot
        // return state built against an earlier test's application.
        SpUtils.sp = null;
        AppsManager.sAppsManager = null;
        TasksLocalManager.INSTANCE = null;
        // A new list is assigned rather than cleared, because tests assign their own list objects
        // to this field.
        ProcessInfoProvider.sWhitePackageList = new ArrayList<>();
        ShadowBoostActivityManager.killed.clear();
        ShadowBoostActivityManager.privateDirtyKb.clear();
    }

    /** Installs a user app with a launcher activity and puts it in AppsManager's maps, as the splash screen does. */
    public static void installUserApp(Application app, String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        // The shadow package manager only answers package lookups for packages registered this
        // way.
        shadowOf(app.getPackageManager()).installPackage(pi);
        // The same ApplicationInfo object goes into both maps and the package manager, so a later
        // change to one entry is seen by all of them.
        AppsManager.getInstance().getUserAppInfo().put(pkg, ai);
        AppsManager.getInstance().getAllAppInfo().put(pkg, ai);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        ri.nonLocalizedLabel = label;
        // Makes a launcher-intent query resolve to this app's Main activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /** Waits for the kill task that BoostAnimActivity runs on the IO pool. */
    public static void awaitIoTasks() throws InterruptedException {
        DiskIOThreadExecutor io = (DiskIOThreadExecutor) TasksLocalManager.getInstance().mAppExecutors.diskIO();
        // shutdown lets the queued tasks finish but refuses new ones, so call this once per test,
        // after the kill task has been queued. awaitTermination's result is ignored, so after 10 s
        // the test goes on even if tasks are still running.
        io.mDiskIO.shutdown();
        io.mDiskIO.awaitTermination(10, TimeUnit.SECONDS);
    }
}
