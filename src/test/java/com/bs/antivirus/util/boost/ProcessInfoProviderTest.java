/*
 * Robolectric tests for building the boost list. They cover the ignore list kept by ListSaveUtils,
 * loadCurrentData over installed user apps, and getRunningProcessInfos over running processes
 * whose memory comes from the shadow ActivityManager. Each test starts from
 * BoostTestSupport.reset, then installs packages and sets the whitelist and ignore list. It then
 * checks which entries appear, together with their name, memory size and checked flag.
 */
package com.bs.antivirus.util.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.SpannableString;

import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.boost.BoostTestSupport.ShadowBoostActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Without this shadow, getProcessMemoryInfo would not read the sizes the process helper puts in
 * privateDirtyKb.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBoostActivityManager.class)
public class ProcessInfoProviderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BoostTestSupport.reset();
    }

    @Test
    public void ignoreListIsStoredNewestFirstAndReadBack() {
        ProcessInfo game = new ProcessInfo();
        game.setPackName("com.example.game");
        game.setAppName("Game");
        ProcessInfo chat = new ProcessInfo();
        chat.setPackName("com.example.chat");
        chat.setAppName("Chat");

        // The list starts empty, so the two adds below are its only entries.
        assertTrue(ListSaveUtils.getStorageEntities(app, ListSaveUtils.ignoreList).isEmpty());
        ListSaveUtils.add2SDCardList(app, game, ListSaveUtils.ignoreList);
        ListSaveUtils.add2SDCardList(app, chat, ListSaveUtils.ignoreList);

        ArrayList<ProcessInfo> stored = ListSaveUtils.getStorageEntities(app, ListSaveUtils.ignoreList);
        assertEquals(2, stored.size());
        // Chat was added last and is read back at index 0, so new entries are stored at the front.
        assertEquals("com.example.chat", stored.get(0).getPackName());
        assertEquals("Chat", stored.get(0).getAppName());
        assertEquals("com.example.game", stored.get(1).getPackName());
    }

    @Test
    public void boostListLeavesOutOwnAppAndUnchecksIgnoredApps() {
        // The test's own app is placed in both maps like any user app, to show that it is still
        // left out.
        AppsManager.getInstance().getUserAppInfo().put(app.getPackageName(), app.getApplicationInfo());
        AppsManager.getInstance().getAllAppInfo().put(app.getPackageName(), app.getApplicationInfo());
        BoostTestSupport.installUserApp(app, "com.example.game", "Game");
        BoostTestSupport.installUserApp(app, "com.example.chat", "Chat");
        ProcessInfo ignored = new ProcessInfo();
        ignored.setPackName("com.example.chat");
        ListSaveUtils.add2SDCardList(app, ignored, ListSaveUtils.ignoreList);

        List<ProcessInfo> list = ProcessInfoProvider.loadCurrentData(app, true);

        // The two entries are game and chat. The own app is dropped, while the ignored chat stays
        // listed.
        assertEquals(2, list.size());
        for (ProcessInfo info : list) {
            assertFalse(app.getPackageName().equals(info.getPackName()));
            // Checked equals "not ignored": game gives true and chat gives false.
            assertEquals(!"com.example.chat".equals(info.getPackName()), info.isChecked());
        }
    }

    @Test
    public void subProcessesMergeWithTheirAppAndSmallOrSystemProcessesAreDropped() throws Exception {
        install("com.example.game", "Game", 0);
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.tiny", "Tiny", 0);
        // The whitelist holds only the own package, so the system app can be dropped only because
        // of FLAG_SYSTEM.
        ProcessInfoProvider.sWhitePackageList = new ArrayList<>(Arrays.asList(app.getPackageName()));
        // Each process helper call also records its pid's memory for the shadow to return.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                process("com.example.game", 10, 2048),
                process("com.example.game:push", 11, 3072),
                process("com.example.sys", 12, 4096),
                process("com.example.tiny", 13, 512)));

        List<ProcessInfo> list = ProcessInfoProvider.getRunningProcessInfos(app, true);

        // game (2048 KB) and game:push (3072 KB) merge under the package name before the colon.
        // The system app and the 512 KB process are dropped.
        assertEquals(1, list.size());
        assertEquals("com.example.game", list.get(0).getPackName());
        assertEquals("Game", list.get(0).getAppName());
        // (2048 + 3072) KB = 5120 KB, and 5120 × 1024 = 5,242,880 bytes, so the size is expected
        // in bytes.
        assertEquals(5 * 1024 * 1024L, list.get(0).getMemSize());
        assertTrue(list.get(0).isChecked());
    }

    @Test
    public void boostListKeepsAnAppWhoseLabelIsStyledText() {
        BoostTestSupport.installUserApp(app, "com.example.chat", "Chat");
        // The ApplicationInfo object is shared with the user map and the package manager, so the
        // styled label reaches every lookup.
        AppsManager.getInstance().getAllAppInfo().get("com.example.chat").nonLocalizedLabel = new SpannableString("Chat");

        List<ProcessInfo> list = ProcessInfoProvider.loadCurrentData(app, true);

        assertEquals(1, list.size());
        // The styled label is expected back as the plain string "Chat".
        assertEquals("Chat", list.get(0).getAppName());
    }

    @Test
    public void subProcessesAreFilteredAndIgnoredByTheirPackage() {
        install("com.example.game", "Game", 0);
        install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        ProcessInfoProvider.sWhitePackageList = new ArrayList<>(Arrays.asList(app.getPackageName()));
        ProcessInfo ignored = new ProcessInfo();
        ignored.setPackName("com.example.game");
        ListSaveUtils.add2SDCardList(app, ignored, ListSaveUtils.ignoreList);
        // Three sub-processes, each mapped to its package: the whitelisted own app, a system app,
        // and the game that is on the ignore list.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                process(app.getPackageName() + ":remote", 10, 2048),
                process("com.example.sys:remote", 11, 2048),
                process("com.example.game:push", 12, 2048)));

        List<ProcessInfo> list = ProcessInfoProvider.getRunningProcessInfos(app, true);

        assertEquals(1, list.size());
        assertEquals("com.example.game", list.get(0).getPackName());
        // Only game:push survives, and it is unchecked because its package is ignored.
        assertFalse(list.get(0).isChecked());
    }

    /**
     * Unlike installUserApp, this only registers with the package manager. It sets the flags and
     * leaves AppsManager's maps and the launcher query alone.
     */
    private void install(String pkg, String label, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid, int privateDirtyKb) {
        // The null pkgList leaves package names to be derived from the process name.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, null);
        // The pid doubles as the key for the memory that the shadow reports.
        ShadowBoostActivityManager.privateDirtyKb.put(pid, privateDirtyKb);
        return info;
    }
}
