/*
 * Drives the cross-promotion overlay end to end under Robolectric. Before AdAppHelper.init, setUp
 * stores a JSON config with one promoted app in the preference file the helper reads, keyed by the
 * package name. The config points at two local single-colour PNGs, so images load without network.
 * The activity is then resumed once, and each test either sends it to the background and back or
 * calls showHomeRecommendAd directly. The overlay() helper waits for the ad unit view. Tests then
 * advance the main looper's clock to step through the countdown, the close animation and the
 * install broadcast.
 */
package com.welvelio.adsplugin.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * On a return to the app the cross-promotion overlay shows the item's image, counts down and
 * closes; install opens the store link. With a banner slot it flies there and hides once the app
 * is installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRecommendAdViewTest {
    /**
     * Link expected as the data of the store intent when install is clicked.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.example.game";
    private AdAppHelper helper;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The two colours only keep the big image and the banner image apart.
        String big = image(app, "big.png", 0x1E88E5);
        String banner = image(app, "banner.png", 0xFF7043);
        // Must be committed before init, which loads this config.
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), "{\"home_recommend_ads\":[{\"app_id\":\"com.example.game\","
                        + "\"big_image_url\":\"" + big + "\",\"banner_image_url\":\"" + banner + "\","
                        + "\"link_url\":\"" + LINK + "\"}]}").commit();
        helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        // Leaves the activity resumed, so the later pause, stop, restart and resume in a test is a
        // return to the app rather than its first start.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Resets the ImageLoader singleton so the next test's init starts from scratch.
        ImageLoader.getInstance().destroy();
    }

    /**
     * Writes a 40×20 PNG of one colour into the cache directory and returns its file URI for the
     * config.
     */
    private static String image(Context context, String name, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file).toString();
    }

    /**
     * Image loading may finish off the main thread, so this loop idles the main looper and sleeps
     * 20 ms until the ad unit appears. It gives up after 10 s and then returns null.
     */
    private View overlay() throws InterruptedException {
        View decor = controller.get().getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10000;
        while (decor.findViewById(R.id.ads_plugin_native_ad_unit) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return decor.findViewById(R.id.ads_plugin_native_ad_unit);
    }

    @Test
    public void returnToAppShowsOverlayThatCountsDownAndCloses() throws InterruptedException {
        controller.pause().stop();
        controller.restart().resume();

        View unit = overlay();
        assertNotNull(unit);
        // Progress bar hidden means the big image has loaded.
        assertEquals(View.GONE, unit.findViewById(R.id.ads_plugin_pb).getVisibility());
        // After 1.5 s of looper time, the countdown may read either 4 s or 5 s depending on when
        // it started, so both are accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView countDown = controller.get().getWindow().getDecorView().findViewById(R.id.tv_count_down);
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("[45] s"));

        // Install starts an ACTION_VIEW intent carrying the store link.
        unit.findViewById(R.id.tv_install).performClick();
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LINK, store.getDataString());

        // Six more seconds runs the countdown out, and the overlay removes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(controller.get().getWindow().getDecorView().findViewById(R.id.ads_plugin_native_ad_unit));
    }

    @Test
    public void closedOverlayFliesToBannerWhichHidesOnceAppIsInstalled() throws InterruptedException {
        FrameLayout bannerLayout = new FrameLayout(controller.get());
        controller.get().setContentView(bannerLayout, new FrameLayout.LayoutParams(300, 50));
        // Passing the banner layout gives the closed overlay a target to fly into.
        helper.showHomeRecommendAd(controller.get(), bannerLayout, true);
        assertNotNull(overlay());

        controller.get().getWindow().getDecorView().findViewById(R.id.ads_plugin_btn_close).performClick();
        // One second lets the fly-to-banner animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(controller.get().getWindow().getDecorView().findViewById(R.id.ads_plugin_native_ad_unit));
        // The banner ends up as the only child and is visible.
        assertEquals(1, bannerLayout.getChildCount());
        View banner = bannerLayout.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A package-added broadcast for the promoted app id, delivered by idling the looper, hides
        // the banner.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
