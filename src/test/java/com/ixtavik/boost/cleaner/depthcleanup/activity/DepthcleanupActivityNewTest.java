/*
 * Robolectric tests for DepthcleanupActivityNew, the advanced clean overview. Each test grants
 * storage permissions, gives StatFs stats for "/", registers FakeMediaStore and turns native ad
 * placements on before the screen is built; the overview then fills in asynchronously, and the
 * tests wait until the cards they need are enabled and the storage bar reaches 75 before
 * asserting. switchOnNativeAds writes an ad config into preferences, reloads the ad helper and
 * requires one native ad to be loaded, so the page card's child count shows how many ad views the
 * screen attached.
 */
package com.ixtavik.boost.cleaner.depthcleanup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.ixtavik.boost.cleaner.depthcleanup.FakeMediaStore;
import com.welvelio.adsplugin.ads.AdAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DepthcleanupActivityNewTest {

    /**
     * Main screen → overview with storage, totals, previews; cards open lists or say "No files".
     * Both native placements are on: the one loaded ad moves from the bottom sheet to the page card.
     */
    @Test
    public void overviewShowsStorageTotalsAndPreviewsAndOpensLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the shadow application before any screen is
        // created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // 1000 blocks with 250 free and 250 available leaves 750 used, so the bar reads 75 and the
        // used and total strings below are these block counts times ShadowStatFs.BLOCK_SIZE.
        ShadowStatFs.registerStats("/", 1000, 250, 250);
        FakeMediaStore.install();
        ContentResolver resolver = app.getContentResolver();
        // Images total 3000 + 5000 = 8000, audio 7000, no video so 0; r.pdf goes in through the
        // Files uri with media_type 0 and is the only row counted in the 9000 document total.
        FakeMediaStore.add(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/a.jpg", 3000, 1);
        FakeMediaStore.add(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/b.jpg", 5000, 2);
        FakeMediaStore.add(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/s.mp3", 7000, 3);
        FakeMediaStore.add(resolver, MediaStore.Files.getContentUri("external"), "Download/r.pdf", 9000, 4);
        // Both placements' switches are set in one config before any screen exists.
        switchOnNativeAds(app, "AdvancedCleanCenterNativeSwitch", "AdvancedCleanNativeSwitch");

        SuperCleanActivity main = Robolectric.buildActivity(SuperCleanActivity.class).setup().get();
        main.findViewById(R.id.ll_super_advanced).performClick();
        // The intent the main screen started is passed to buildActivity, so the overview gets the
        // same component and extras as after a real tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DepthcleanupActivityNew.class.getName(), intent.getComponent().getClassName());

        DepthcleanupActivityNew activity = Robolectric.buildActivity(DepthcleanupActivityNew.class, intent).setup().get();
        // The overview fills in asynchronously, so nothing is read until every card is enabled and
        // the bar shows the StatFs figure.
        DepthImageActivityTest.waitFor(() -> activity.mCdDepthImages.isEnabled() && activity.mCdDepthVideo.isEnabled()
                && activity.mCdDepthAudio.isEnabled() && activity.mCdDepthDoc.isEnabled()
                && activity.spProgress.getProgress() == 75);

        String used = Formatter.formatFileSize(app, 750L * ShadowStatFs.BLOCK_SIZE);
        String total = Formatter.formatFileSize(app, 1000L * ShadowStatFs.BLOCK_SIZE);
        assertEquals(used + " / " + total, text(activity, R.id.tv_size_format_depth_new));
        assertEquals(Formatter.formatFileSize(app, 8000), text(activity, R.id.tv_depth_new_image_size));
        assertEquals(Formatter.formatFileSize(app, 7000), text(activity, R.id.tv_depth_new_audio_size));
        assertEquals(Formatter.formatFileSize(app, 9000), text(activity, R.id.tv_depth_new_docuement_size));
        assertEquals(Formatter.formatFileSize(app, 0), text(activity, R.id.tv_depth_new_video_size));
        assertEquals(View.VISIBLE, activity.mCdAdvGroup.getVisibility());
        // Exactly one child in the page card's frame means the loaded ad was attached there once.
        assertEquals(1, activity.mFlAdv.getChildCount());
        GridView photos = activity.findViewById(R.id.mgv_depth_new_show_photo);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Two preview entries, one for each seeded image.
        assertEquals(2, photos.getAdapter().getCount());

        activity.findViewById(R.id.cd_depth_new_video).performClick();
        // The video card has no rows behind it, so it only toasts and starts nothing.
        assertEquals("No files", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.cd_depth_new_image).performClick();
        assertEquals(DepthImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.cd_depth_new_audio).performClick();
        assertEquals(DepthAudioActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.cd_depth_new_document).performClick();
        assertEquals(DepthDocActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Every overview and list activity must resolve in the package manager; getActivityInfo
        // throws NameNotFoundException for an undeclared one.
        for (Class<?> c : new Class<?>[]{DepthcleanupActivityNew.class, DepthImageActivity.class,
                DepthVideoActivity.class, DepthAudioActivity.class, DepthDocActivity.class}) {
            assertTrue(c.getName(), app.getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(app, c), 0) != null);
        }
    }

    /** Coming back from a list screen keeps one page ad. */
    @Test
    public void resumingAgainKeepsOnePageAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 1000, 250, 250);
        FakeMediaStore.install();
        switchOnNativeAds(app, "AdvancedCleanNativeSwitch");

        // Built to visible, then paused and resumed once more, as when returning from a list
        // screen.
        ActivityController<DepthcleanupActivityNew> controller = Robolectric.buildActivity(DepthcleanupActivityNew.class).setup();
        DepthcleanupActivityNew activity = controller.pause().resume().get();
        // Only the document card and the bar are awaited, since this test seeds no media rows.
        DepthImageActivityTest.waitFor(() -> activity.mCdDepthDoc.isEnabled() && activity.spProgress.getProgress() == 75);
        // Still one child after the second resume: resuming does not stack a second ad view.
        assertEquals(1, activity.mFlAdv.getChildCount());
    }

    /** The stored ad config names a native unit and turns the given switches on; the ad loads. */
    public static void switchOnNativeAds(Context context, String... switches) {
        // Builds one ,"name":"1" fragment per switch; substring(1) below drops the first comma, so
        // switches A and B give "A":"1","B":"1". At least one switch name is needed for that
        // substring.
        String ctrl = "";
        for (String name : switches) {
            ctrl += ",\"" + name + "\":\"1\"";
        }
        // The config is a JSON string in the "ourdefault_game_config" preferences, keyed by the
        // package name: one native ids entry holding "native-1" and a custom_ctrl object with the
        // switches.
        context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit().putString(
                context.getPackageName(), "{\"admob_position_native_ids\":[{\"ids\":[\"native-1\"]}],"
                        + "\"custom_ctrl\":{" + ctrl.substring(1) + "}}").commit();
        // reloadConfig makes the helper read the new config; idling the main looper lets the ad
        // load finish, and the assertion requires a loaded native ad before any screen asks for
        // one.
        AdAppHelper.getInstance(context).reloadConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdAppHelper.getInstance(context).isNativeLoaded());
    }

    /**
     * Casts to TextView, so the id must name a TextView.
     */
    private static String text(DepthcleanupActivityNew activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
