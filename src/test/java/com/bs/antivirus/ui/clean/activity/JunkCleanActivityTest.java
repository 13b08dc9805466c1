/*
 * Tests the junk-clean screen against real files written to external storage. setUp pauses the
 * choreographer, turns ButterKnife's click gate back on, grants storage permissions, installs one
 * app and writes seven files of known sizes. The tests cover several paths. A full scan yields six
 * fully checked groups, and Stop ends a scan with only the groups found so far. A clean deletes
 * the checked files, kills processes, counts down and opens the finish screen, while a forced
 * short clean still reaches that screen. They also cover German size formatting, the APK version
 * advice, a race between icon loads, and the finish screen reached after a recent clean. The run,
 * record, groups and row helpers measure time, text changes, groups and list rows.
 */
package com.bs.antivirus.ui.clean.activity;

import static com.bs.antivirus.util.clean.CacheCleanUtilsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.bs.antivirus.model.bean.clean.CheckState;
import com.bs.antivirus.model.bean.clean.CleanGroupItem;
import com.bs.antivirus.model.bean.clean.CleanSubItem;
import com.bs.antivirus.model.bean.clean.DataTree;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.FileFormatUtil;
import com.bs.antivirus.util.SpUtils;
import com.bs.antivirus.util.StringUtils;
import com.bs.antivirus.util.boost.BoostTestSupport;
import com.bs.antivirus.util.boost.BoostTestSupport.ShadowBoostActivityManager;
import com.bs.antivirus.util.clean.CacheCleanUtils;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.ixtavik.boost.cleaner.depthcleanup.activity.DepthcleanupActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBoostActivityManager.class)
public class JunkCleanActivityTest {

    private Application app;
    private File root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the cleaning fan and the twinkling stars animate forever: frames come only as time passes
        ShadowChoreographer.setPaused(true);
        // ButterKnife ignores clicks until a task it posted runs, which an earlier test may have dropped
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        BoostTestSupport.reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoostTestSupport.installUserApp(app, "com.example.game", "Game");
        root = Environment.getExternalStorageDirectory();
        // Each file size is distinct, so the expected group totals are cache 100, ad junk 400,
        // leftover folder 300, APK 200 and "Clean more" 50, for 1050 bytes in all.
        write(root, "app1/cache/data.bin", 100);
        write(root, "app1/run.log", 50);
        // A zero-byte file adds nothing to any total, but the clean test still expects it to be
        // deleted.
        write(root, "empty.txt", 0);
        write(root, "Download/old.apk", 200);
        write(root, "Android/data/com.x/files/a.bin", 300);
        write(root, "applovin/ad.bin", 400);
        // The music file must land in no group and must survive a clean.
        write(root, "Music/song.mp3", 500);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void junkToolScansAndShowsGroupsWithSizes() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SuperCleanActivity main = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.ll_super_junk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), intent.getComponent().getClassName());

        // Only create() runs here, so the text watchers are attached before start and resume
        // trigger the scan and catch its short-lived "Scanning:" texts.
        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class, intent).create();
        JunkCleanActivity activity = controller.get();
        List<String> scanned = record(activity.mTvScan);
        List<String> sizes = record(activity.mTvJunkSize);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(scanned.isEmpty());
        assertTrue(scanned.get(0).matches("Scanning: .+"));
        // 100+50+200+300+400 = 1050 bytes; the empty file and the song are not counted.
        String[] total = FileFormatUtil.splitToNumberAndUnit(app, 100 + 50 + 200 + 300 + 400);
        assertTrue(sizes.contains(total[0]));
        assertEquals(View.VISIBLE, activity.mBtnClean.getVisibility());
        assertEquals(View.GONE, activity.mBtnStop.getVisibility());
        assertEquals(total[0] + total[1], activity.mTvJunkSize.getText().toString() + activity.mTvJunkUnit.getText());

        // The groups helper also asserts that every group is fully checked.
        assertEquals(Arrays.asList("Cache files 100", "AD junk 400", "Residual Junk 300", "APK files 200", "Memory 0", "Clean more 50"),
                groups(activity.mDataTrees));
        RecyclerView list = activity.mRvScanResult;
        assertEquals(View.VISIBLE, list.getVisibility());
        // Six rows means the six group headers, all collapsed.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Cache files", ((TextView) first.findViewById(R.id.tv_group_title)).getText().toString());
        assertEquals(FileFormatUtil.fileFormatString(100), ((TextView) first.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals(R.mipmap.check_on, shadowOf(((android.widget.ImageView) first.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stopEndsTheScanWithWhatWasFound() throws Exception {
        // "reached" tells the test that the scan thread is blocked; "release" lets it go on.
        CountDownLatch reached = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // the scan waits at the leftover-folder stage, after system caches and ad junk
        AppsManager.getInstance().mAllAppInfo = new HashMap<String, ApplicationInfo>(AppsManager.getInstance().mAllAppInfo) {
            @Override
            public Set<String> keySet() {
                reached.countDown();
                try {
                    // The bounded wait keeps the io thread from hanging forever if the test fails
                    // before release.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.keySet();
            }
        };
        // A real single background thread lets the scan block while the main thread presses Stop.
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // From here on, the scan is parked inside keySet().
        assertTrue(reached.await(10, TimeUnit.SECONDS));

        activity.mBtnStop.performClick();
        // Stop is pressed before the scan resumes, so the scan must see the stop request once it
        // continues.
        release.countDown();
        io.shutdown();
        // Shutdown plus awaitTermination makes sure the scan thread has finished before idle()
        // delivers its results to the main looper.
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.mBtnClean.getVisibility());
        // Ad junk was found before the pause and is kept; the cache, leftover, APK and "Clean
        // more" groups must be absent, and the engine's lists stay empty.
        assertTrue(groups(activity.mDataTrees).contains("AD junk 400"));
        for (String group : groups(activity.mDataTrees)) {
            assertFalse(group, group.matches("(Cache files|Residual Junk|APK files|Clean more) .*"));
        }
        CacheCleanUtils engine = activity.mPresenter.mCacheCleanUtils;
        assertTrue(engine.getAllCacheFile().isEmpty());
        assertTrue(engine.getAllUnusedApk().isEmpty());
    }

    @Test
    public void cleanDeletesCheckedJunkKillsProcessesAndOpensFinishScreen() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.mRvScanResult;
        // Row 5 is the "Clean more" header; clicking it expands the group, so row 6 is its child,
        // run.log, which is then unchecked.
        row(list, 5).performClick();
        View log = row(list, 6);
        assertEquals("run.log", ((TextView) log.findViewById(R.id.tv_app_name)).getText().toString());
        log.findViewById(R.id.iv_check).performClick();

        shadowOf(app).clearNextStartedActivities();
        // With run.log unchecked, 1050 - 50 = 1000 bytes are cleaned.
        activity.mBtnClean.performClick();
        assertEquals(View.VISIBLE, activity.mCleanFinishRL.getVisibility());
        assertNotNull(activity.mIvScanFan.getAnimation());
        // the white fan and count-down sit on the window's red once the screen's own background is cleared
        assertEquals(app.getColor(R.color.color_red),
                ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // After one second of frames, the count-down text must parse as a number strictly between
        // 0 and 1.
        run(1000);
        float countDown = Float.parseFloat(activity.mTvCleanSize.getText().toString());
        assertTrue(countDown > 0 && countDown < 1);
        // Three more seconds let the clean finish and start the finish screen.
        run(3000);

        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkCleanFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The 1000 cleaned bytes are passed as upper-cased formatted text.
        assertEquals(StringUtils.upperCase(FileFormatUtil.fileFormatString(1000)), finish.getStringExtra(JunkCleanActivity.CLEAN_DATA_SIZE));
        assertTrue(activity.isFinishing());
        for (String gone : new String[]{"app1/cache", "empty.txt", "Download/old.apk", "Android/data/com.x", "applovin"}) {
            assertFalse(gone, new File(root, gone).exists());
        }
        assertTrue(new File(root, "app1/run.log").exists());
        assertTrue(new File(root, "Music/song.mp3").exists());
        // Waits for the background kills before reading the recorded list.
        BoostTestSupport.awaitIoTasks();
        assertEquals(Arrays.asList("com.example.game"), ShadowBoostActivityManager.killed);
        // a partial clean does not count as a full clean
        assertEquals(0L, (long) SpUtils.getLong(app, "sp_clean_is_over", 0L));
    }

    @Test
    public void cleaningLongerThanThreeSecondsWithASmallSizeStillFinishes() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        // Backdating the start by 5 seconds and setting 150 bytes simulates a long clean of a
        // small amount.
        activity.mStartCleanTime = System.currentTimeMillis() - 5000;
        activity.mCacheSize = 150;
        activity.cleanFinish();
        run(1000);

        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals("150 B", finish.getStringExtra(JunkCleanActivity.CLEAN_DATA_SIZE));
        // This path must store a positive "sp_clean_is_over" time, unlike the partial clean above.
        assertTrue(SpUtils.getLong(app, "sp_clean_is_over", 0L) > 0);
    }

    @Test
    @Config(qualifiers = "de")
    public void commaLocaleShowsTheWholeSize() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The German locale writes 1050 bytes as "1,05 kB"; the whole value, comma included, must
        // reach the size field.
        assertEquals("1,05 kB", activity.mTvJunkSize.getText() + " " + activity.mTvJunkUnit.getText());
        // without the 400 B of ad junk, this locale writes "650\u00a0B"
        row(activity.mRvScanResult, 1).findViewById(R.id.iv_check).performClick();
        assertEquals("650 B", activity.mTvJunkSize.getText() + " " + activity.mTvJunkUnit.getText());
    }

    @Test
    public void apkOlderThanTheInstalledAppShowsInstalled() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Installed version code 3 against archive version code 2 makes the archive older than the
        // app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.game").versionCode = 3;
        PackageInfo apk = new PackageInfo();
        apk.packageName = "com.example.game";
        apk.versionCode = 2;
        apk.versionName = "2.0";
        apk.applicationInfo = new ApplicationInfo();
        apk.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(root, "Download/old.apk").getPath(), apk);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 3 is the APK header; expanding it puts the APK itself at row 4.
        row(activity.mRvScanResult, 3).performClick();
        assertEquals("[Installed]2.0", ((TextView) row(activity.mRvScanResult, 4).findViewById(R.id.tv_advice)).getText().toString());
    }

    @Test
    public void reusedIconViewKeepsTheIconOfItsNewPackage() {
        List<Runnable> loads = new ArrayList<>();
        // Work on the single scheduler is queued into this list instead of running, so the test
        // can run the loads in the order it chooses.
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.from(loads::add));
        BoostTestSupport.installUserApp(app, "com.example.chat", "Chat");
        ColorDrawable chat = new ColorDrawable(Color.BLUE);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.game", new ColorDrawable(Color.RED));
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chat", chat);
        ImageView icon = new ImageView(app);
        AppsManager.getInstance().loadLogoIntoImageView("com.example.game", icon);
        // the list reuses the row for another app before the first load ends
        AppsManager.getInstance().loadLogoIntoImageView("com.example.chat", icon);
        // The newer chat load runs first and the older game load last; the stale game result must
        // not replace the chat icon.
        loads.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(chat, icon.getDrawable());
    }

    @Test
    public void recentCleanOpensFinishScreenWhichShowsSizeThenRecommendation() {
        // A clean timestamp of now counts as a recent clean, so the junk entry must open the
        // finish screen directly.
        SpUtils.putLong(app, "sp_clean_is_over", System.currentTimeMillis());
        SuperCleanActivity main = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.ll_super_junk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkCleanFinishActivity.class.getName(), intent.getComponent().getClassName());

        // The test adds the size extra itself before building the finish screen.
        intent.putExtra(JunkCleanActivity.CLEAN_DATA_SIZE, "1.0 KB");
        JunkCleanFinishActivity finish = Robolectric.buildActivity(JunkCleanFinishActivity.class, intent).setup().get();
        assertEquals("1.0 KB cleaned", finish.mTvNoTrash.getText().toString());
        assertEquals(View.GONE, finish.mFlRecommend.getVisibility());
        // Four seconds of frames must finish the check animation, scale the stars view to
        // mLogoTranslationPercent and reveal the recommendation card.
        run(4000);

        assertEquals(1f, finish.mCvCheck.mProgress, 0f);
        assertEquals(finish.mLogoTranslationPercent, finish.mStarsTwinkleView.getScaleX(), 0.001f);
        assertEquals(View.VISIBLE, finish.mFlRecommend.getVisibility());
        View card = row(finish.mFlRecommend.mRvRecommend, 0);
        assertEquals("Advanced Clean", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        card.performClick();
        Intent advanced = shadowOf(app).getNextStartedActivity();
        assertEquals(DepthcleanupActivityNew.class.getName(), advanced.getComponent().getClassName());
        assertTrue(finish.isFinishing());
    }

    /** Lets the clock run in frame steps, so the paused choreographer draws frames on the way. */
    private static void run(long millis) {
        // Steps of 16 ms, about one 60 Hz frame, let the paused choreographer draw on the way; a
        // span that is not a multiple rounds up, so 1000 ms runs 63 steps, or 1008 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static List<String> record(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps each text the view holds after a change, in order, including values later
                // overwritten.
                texts.add(s.toString());
            }
        });
        return texts;
    }

    private static List<String> groups(List<DataTree<CleanGroupItem, CleanSubItem>> trees) {
        List<String> groups = new ArrayList<>();
        for (DataTree<CleanGroupItem, CleanSubItem> tree : trees) {
            // Every group must be fully checked as its name and size are collected.
            assertEquals(CheckState.AllCheck, tree.getGroupItem().checkState);
            groups.add(tree.getGroupItem().name + " " + tree.getGroupItem().cacheSize);
        }
        return groups;
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 1080 by 5000 pixels so enough rows are bound;
        // findViewHolderForAdapterPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
