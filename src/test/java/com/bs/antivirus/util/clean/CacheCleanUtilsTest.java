/*
 * Robolectric test of a full CacheCleanUtils scan. It builds a tree under external storage with
 * files for each junk kind, plus one installed package that has cache stats. It then runs
 * getAllRubbishFile until it emits SCAN_FINISH and drains the main looper. Finally it compares
 * each category by sorted absolute paths, along with the per-kind and total sizes.
 */
package com.bs.antivirus.util.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;

import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.boost.BoostTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanUtilsTest {

    private File root;

    @Before
    public void setUp() {
        BoostTestSupport.reset();
        // Every path written below is resolved against this directory.
        root = Environment.getExternalStorageDirectory();
    }

    /** Writes a file of the given length under external storage, creating its folders. */
    public static File write(File root, String path, int length) throws IOException {
        File file = new File(root, path);
        // mkdirs creates any missing parent folders and does nothing if they already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes zero bytes of the given count. A length of 0 leaves an empty file, which is
            // how blank.txt is made.
            out.write(new byte[length]);
        }
        return file;
    }

    @Test
    public void scanSortsStorageIntoJunkKinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo installed = new ApplicationInfo();
        installed.packageName = "com.installed";
        // Marks the package as installed, so its folder under Android/data is not treated as left
        // over.
        installed.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.installed";
        pi.applicationInfo = installed;
        PackageStats stats = new PackageStats("com.installed");
        stats.cacheSize = 4096;
        // The registered stats give a cacheSize of 4096, which the test expects as the system
        // cache size.
        shadowOf(app.getPackageManager()).addPackage(pi, stats);
        AppsManager.getInstance().getAllAppInfo().put("com.installed", installed);

        write(root, "a/.thumbnails/t.jpg", 10);
        write(root, "a/logs/x.txt", 20);
        write(root, "a/crash_log", 30);
        write(root, "b/tmp.temp", 40);
        // photo.jpg is not junk: it appears in no list and its 50 bytes are not counted in the
        // total.
        write(root, "b/photo.jpg", 50);
        write(root, "b/blank.txt", 0);
        new File(root, "c/nothing").mkdirs();
        write(root, "d/old.apk", 60);
        write(root, "Android/data/com.gone/cache/c.bin", 70);
        write(root, "Android/data/com.installed/cache/c.bin", 80);
        // org.other is not a com.* folder, so it is not counted as residual even though no such
        // app is installed.
        write(root, "Android/data/org.other/f.bin", 90);
        write(root, "Tencent/ams/ad.bin", 100);

        CacheCleanUtils utils = new CacheCleanUtils(app);
        // blockingFirst holds the test thread until the scan emits SCAN_FINISH. If the stream ends
        // without emitting it, the call throws.
        assertEquals(CacheCleanUtils.SCAN_FINISH,
                (int) utils.getAllRubbishFile().filter(state -> state == CacheCleanUtils.SCAN_FINISH).blockingFirst());
        // Runs tasks posted to the main looper, so any results posted there are in place before
        // the lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(paths("a/.thumbnails"), paths(utils.getAllThumbnailFile()));
        assertEquals(paths("a/crash_log", "a/logs"), paths(utils.getAllLogFile()));
        assertEquals(paths("b/tmp.temp"), paths(utils.getAllCacheFile()));
        assertEquals(paths("b/blank.txt", "c/nothing"), paths(utils.mEmptyFileList));
        assertEquals(1, utils.getAllUnusedApk().size());
        assertEquals(new File(root, "d/old.apk").getAbsolutePath(), utils.getAllUnusedApk().get(0).apkPath);
        // only a com.* folder of an app that is not installed is left over, and Android/data is
        // not walked again for caches
        assertEquals(paths("Android/data/com.gone"), paths(utils.getAllUnusedDir()));
        // Only com.gone's 70-byte file counts as residual.
        assertEquals(70, utils.getResidualSize());
        assertEquals(1, utils.getAdJunkList().size());
        assertEquals("Tencent ads", utils.getAdJunkList().get(0).name);
        assertEquals(100, utils.getADJunkSize());
        assertEquals(1, utils.getSystemCacheList().size());
        assertEquals(4096, utils.getSysCacheSize());
        // 10+20+30+40+60+70+100+4096 = 4426. The count leaves out photo.jpg (50), the empty file,
        // com.installed's cache (80) and org.other (90).
        assertEquals(10 + 20 + 30 + 40 + 60 + 70 + 100 + 4096, utils.getCurrentCacheSize());
    }

    /**
     * Both paths helpers sort their output, so the scan's order does not affect the comparisons.
     */
    private List<String> paths(String... relative) {
        List<String> paths = new ArrayList<>();
        for (String path : relative) {
            paths.add(new File(root, path).getAbsolutePath());
        }
        Collections.sort(paths);
        return paths;
    }

    private List<String> paths(List<File> files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        Collections.sort(paths);
        return paths;
    }
}
