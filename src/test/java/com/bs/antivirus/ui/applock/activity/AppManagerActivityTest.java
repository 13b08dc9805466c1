/*
 * Robolectric tests that drive AppManagerActivity through its real views: apps are installed in
 * the shadowed package manager with apk files of chosen sizes, the activity is launched, the main
 * looper is idled, and assertions read the adapters' list data and the bound row views. setUp runs
 * io work inline and grants storage access, so loads finish within settle(). Rows whose Appli type
 * is 1 are the ad slot and show as "ad" in appNames(), which lets each expected list be written as
 * one string.
 */
package com.bs.antivirus.ui.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bs.antivirus.ui.applock.adapter.ApkAdapter;
import com.bs.antivirus.ui.applock.adapter.UninstallAdapter;
import com.bs.antivirus.ui.applock.fragment.UninstallFragment;
import com.bs.antivirus.util.FileFormatUtil;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.depthcleanup.FakeMediaStore;
import com.ixtavik.boost.cleaner.clean.entity.Appli;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    private Application app;
    private AppManagerActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Work scheduled on Schedulers.io runs inline on the calling thread, so background loads
        // complete before settle() returns and assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FakeMediaStore.install();
        // Granted up front so permission checks in the code under test pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // RxJavaPlugins hooks are static and global, so resetting them keeps the trampoline from
        // leaking into other test classes.
        RxJavaPlugins.reset();
    }

    /**
     * Creates missing parent directories and writes size bytes, so the file length equals size;
     * returns the file for chaining into getPath().
     */
    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private PackageInfo info(String pkg, String label, String version) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = version;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // nonLocalizedLabel lets loadLabel return the label directly without a string resource.
        pi.applicationInfo.nonLocalizedLabel = label;
        return pi;
    }

    /** An installed app whose apk file has the given size. */
    private void install(String pkg, String label, int size, long installTime, int flags) throws IOException {
        PackageInfo pi = info(pkg, label, "1.0");
        pi.firstInstallTime = installTime;
        pi.applicationInfo.flags = flags;
        // The apk length serves as the app's size: the expected totals below are sums of these
        // values.
        pi.applicationInfo.sourceDir = write(new File(app.getCacheDir(), pkg + ".apk"), size).getPath();
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible before settle()
        // lets its posted work run.
        activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class).putExtra("来源", "主界面")).setup().get();
        settle();
    }

    private void settle() {
        // Advances the paused main looper's clock by 500 ms, running every task posted or delayed
        // up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private UninstallAdapter uninstallAdapter() {
        return (UninstallAdapter) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
    }

    private List<String> appNames() {
        List<String> names = new ArrayList<>();
        for (Appli a : uninstallAdapter().getListData()) {
            names.add(a.type == 1 ? "ad" : a.appName);
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView.ViewHolder row(int id, int position) {
        RecyclerView rv = activity.findViewById(id);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind holders;
        // findViewHolderForAdapterPosition returns null for any position not laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void uninstall_selectedApp_sendsUninstallIntent() throws Exception {
        // getActivityInfo throws when the activity is not declared in the manifest, failing the
        // test before any setup.
        app.getPackageManager().getActivityInfo(new ComponentName(app, AppManagerActivity.class), 0);
        install("com.test.big", "Big", 4000, 1, 0);
        install("com.test.mid", "Mid", 3000, 2, 0);
        install("com.test.small", "Small", 2000, 3, 0);
        install("com.test.tiny", "Tiny", 1000, 4, 0);
        // The FLAG_SYSTEM app is the largest, yet it is expected in neither the list nor the
        // totals.
        install("com.test.system", "System", 5000, 5, ApplicationInfo.FLAG_SYSTEM);
        start();

        // User apps by size, largest first, with the ad row after the third; the header counts apps only.
        assertEquals("[Big, Mid, Small, ad, Tiny]", appNames().toString());
        // 10000 = 4000 + 3000 + 2000 + 1000; the system app's 5000 is left out.
        assertEquals("4 apps, " + FileFormatUtil.fileFormatString(10000), text(R.id.tv_showas));
        UninstallAdapter.AppHolder mid = (UninstallAdapter.AppHolder) row(R.id.rv, 1);
        assertEquals("Mid", mid.tvName.getText().toString());
        assertEquals(FileFormatUtil.fileFormatString(3000), mid.tvSize.getText().toString());

        mid.cb.performClick();
        Button remove = activity.findViewById(R.id.bt_remove);
        assertTrue(remove.isEnabled());
        // One checked app of 3000 bytes gives the count 1 and that size in the label.
        assertEquals("Remove 1 apps (" + FileFormatUtil.fileFormatString(3000) + ")", remove.getText().toString());

        remove.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView dialogList = dialog.findViewById(R.id.rv_dialog);
        assertEquals(1, dialogList.getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle();

        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The delete intent targets the checked package through a "package:" Uri.
        assertEquals("package:com.test.mid", uninstall.getDataString());
        // Mid is already gone from the list; the ad row now follows Small at index 2, and the
        // total drops to 10000 - 3000 = 7000.
        assertEquals("[Big, Small, ad, Tiny]", appNames().toString());
        assertEquals("3 apps, " + FileFormatUtil.fileFormatString(7000), text(R.id.tv_showas));
        // No app is checked any more, so the remove button turns off.
        assertFalse(remove.isEnabled());

        // A row tap shows the app's info dialog.
        row(R.id.rv, 0).itemView.performClick();
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("com.test.big", ((TextView) info.findViewById(R.id.tv_showpackage)).getText().toString());
    }

    @Test
    public void uninstall_nullResult_showsNoMatchImage() throws IOException {
        install("com.test.a", "A", 3000, 300, 0);
        start();
        UninstallFragment fragment = (UninstallFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A null result is handled as an empty one: the no-match image appears and the header
        // reads zero apps and zero bytes.
        fragment.loadDataCompleted(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_nomatcher).getVisibility());
        assertEquals("0 apps, " + FileFormatUtil.fileFormatString(0), text(R.id.tv_showas));
    }

    @Test
    public void sortByDateAndSize_bothWays() throws IOException {
        install("com.test.a", "A", 3000, 300, 0);
        install("com.test.b", "B", 1000, 100, 0);
        install("com.test.c", "C", 4000, 200, 0);
        install("com.test.d", "D", 2000, 400, 0);
        start();
        // Default order is size descending: C 4000, A 3000, D 2000, ad row, B 1000.
        assertEquals("[C, A, D, ad, B]", appNames().toString());

        activity.findViewById(R.id.ll_sort_date).performClick();
        settle();
        // First date tap sorts oldest first by install time: B 100, C 200, A 300, ad, D 400.
        assertEquals("[B, C, A, ad, D]", appNames().toString());
        activity.findViewById(R.id.ll_sort_date).performClick();
        settle();
        // A second tap on the same control reverses that order.
        assertEquals("[D, A, C, ad, B]", appNames().toString());

        activity.findViewById(R.id.ll_sort_size).performClick();
        settle();
        // First size tap sorts smallest first: B 1000, D 2000, A 3000, ad, C 4000; the second tap
        // restores the starting order.
        assertEquals("[B, D, A, ad, C]", appNames().toString());
        activity.findViewById(R.id.ll_sort_size).performClick();
        settle();
        assertEquals("[C, A, D, ad, B]", appNames().toString());
    }

    @Test
    public void apkFiles_listedWithState_deleteAndInstall() throws IOException {
        // Installed versions: same at 1.0 and old at 2.0; fresh has no installed package.
        shadowOf(app.getPackageManager()).installPackage(info("com.test.same", "Same", "1.0"));
        shadowOf(app.getPackageManager()).installPackage(info("com.test.old", "Old", "2.0"));
        Uri files = MediaStore.Files.getContentUri("external");
        File same = FakeMediaStore.add(app.getContentResolver(), files, "Download/same.apk", 3000, 1);
        File old = FakeMediaStore.add(app.getContentResolver(), files, "Download/old.apk", 2000, 2);
        File fresh = FakeMediaStore.add(app.getContentResolver(), files, "Download/fresh.apk", 1000, 3);
        FakeMediaStore.add(app.getContentResolver(), files, "Download/notes.txt", 500, 4);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(same.getPath(), info("com.test.same", "Same", "1.0"));
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(old.getPath(), info("com.test.old", "Old", "1.0"));
        // Archive versions are all 1.0: same matches its installed version, old differs from 2.0,
        // and fresh is not installed, giving the three states checked below.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(fresh.getPath(), info("com.test.fresh", "Fresh", "1.0"));
        start();

        // Installed files first, by size; the ad row after the third.
        ApkAdapter adapter = (ApkAdapter) ((RecyclerView) activity.findViewById(R.id.rv_apk)).getAdapter();
        // Three apk rows plus the ad row; notes.txt is not listed.
        assertEquals(4, adapter.getItemCount());
        String[] states = {"Same V1.0 Installed", "Old V1.0 Other version installed", "Fresh V1.0 Not installed"};
        for (int i = 0; i < 3; i++) {
            ApkAdapter.ApkHolder h = (ApkAdapter.ApkHolder) row(R.id.rv_apk, i);
            assertEquals(states[i], h.tvName.getText() + " " + h.tvVersion.getText() + " " + h.tvStatus.getText());
        }
        assertEquals(FileFormatUtil.fileFormatString(1000), ((ApkAdapter.ApkHolder) row(R.id.rv_apk, 2)).tvSize.getText().toString());

        ((ApkAdapter.ApkHolder) row(R.id.rv_apk, 2)).cb.performClick();
        // Cleaning deletes the checked file from disk and drops its row, leaving two apks and the
        // ad row.
        activity.findViewById(R.id.bt_apk_clean).performClick();
        settle();
        assertFalse(fresh.exists());
        assertTrue(same.exists());
        assertEquals(3, adapter.getItemCount());

        ((ApkAdapter.ApkHolder) row(R.id.rv_apk, 0)).cb.performClick();
        ((ApkAdapter.ApkHolder) row(R.id.rv_apk, 1)).cb.performClick();
        // Each checked apk gets its own install intent; the loop drains every started intent.
        activity.findViewById(R.id.bt_apk_install).performClick();
        List<String> installed = new ArrayList<>();
        Intent install;
        while ((install = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // A content Uri with a read grant lets the installer open the file, since file Uris
            // cannot be shared with other apps on newer Android releases.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            installed.add(install.getData().getLastPathSegment());
        }
        // Sorting makes the check independent of the order the two intents were started.
        installed.sort(null);
        assertEquals("[old.apk, same.apk]", installed.toString());
    }
}
