/*
 * Exercises AdMobAd through AdAppHelper: each test stores a JSON ad config, starts the helper with
 * init, and drains the main looper so the ad requests it made complete. The tests show an
 * interstitial, a native full-screen ad in AdmobAdActivity, inline native ads and a rewarded
 * video, and check the callbacks, the reload after display and the swap of a native ad whose reuse
 * time has passed. Further tests cover pools set to null and a click reported through the loader's
 * AdListener.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.quavilio.minicleaner.Firebase;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.utils.CommonUtils;
import com.welvelio.adsplugin.views.NativeAdContainer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * AdMob ads load through the stand-in SDK once AdAppHelper.init has joined AdMobAd.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMobAdTest {
    private Application app;
    /**
     * Each showFullAd callback appends its result here, so the list size counts the calls.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AdmobAdActivity keeps the native ad in a static field, so it is cleared before each
        // test.
        AdmobAdActivity.nativeAd = null;
    }

    private AdAppHelper startWithConfig(String json) {
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), json).commit();
        AdAppHelper.FIREBASE = Firebase.getInstance(app);
        AdAppHelper helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        // Idling runs the work init queued on the main looper, so the configured ads count as
        // loaded when a test starts asserting.
        idle();
        return helper;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsAndCallsBackAfterClose() {
        AdAppHelper helper = startWithConfig("{\"admob_position_full_ids\":[{\"ids\":[\"full-1\"]}]}");
        assertTrue(helper.isFullAdLoaded(AdNetwork.AdMob));

        // The placement name is kept in mFullAdName; the result is not delivered inside the call
        // but only after the looper runs.
        helper.showFullAd("闪屏开始按钮", results::add);
        assertTrue(results.isEmpty());
        idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertEquals("闪屏开始按钮", helper.mAdMobAd.mFullAdName);
        // the closed ad is requested again
        assertTrue(helper.isFullAdLoaded(AdNetwork.AdMob));
    }

    @Test
    public void nativeFullAdShowsInActivityAndCallsBackWhenClosed() {
        AdAppHelper helper = startWithConfig("{\"admob_position_an_full_ids\":[{\"ids\":[\"native-full-1\"]}]}");
        // With only native full-screen ids configured, AdNetwork.All still reports a full ad
        // ready, and showing it starts AdmobAdActivity instead of an interstitial.
        assertTrue(helper.isFullAdLoaded(AdNetwork.All));

        helper.showFullAd("主界面存储", results::add);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdmobAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AdmobAdActivity> controller = Robolectric.buildActivity(AdmobAdActivity.class, started).setup();
        idle();
        TextView title = controller.get().findViewById(R.id.ads_plugin_native_ad_title);
        // The title shows the ad unit id, which lets the test tell which loaded ad was bound.
        assertEquals("native-full-1", title.getText().toString());
        assertTrue(results.isEmpty());

        // The callback fires with true only after the cancel click and the activity's destroy;
        // until then results stays empty.
        controller.get().findViewById(R.id.ads_plugin_native_ad_cancel).performClick();
        controller.pause().stop().destroy();

        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void showFullAdCallsBackFalseAtOnceWhenNothingIsLoaded() {
        AdAppHelper helper = startWithConfig("{}");
        assertFalse(helper.isFullAdLoaded(AdNetwork.All));

        // With nothing loaded the callback runs inside the call with false, and no activity is
        // started.
        helper.showFullAd("主界面存储", results::add);

        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nativeAdIsInflatedIntoTheLayoutForHeightAndStyle() {
        AdAppHelper helper = startWithConfig("{\"admob_position_native_ids\":[{\"ids\":[\"native-1\"]}]}");
        assertTrue(helper.isNativeLoaded());

        // StyleNull with 80 dp binds the ad into a UnifiedNativeAdView whose unit view gets a
        // height of dp2px(80).
        NativeAdContainer container = (NativeAdContainer) helper.getNative(80, NativeStyle.StyleNull, "JunkScanning");

        assertNotNull(container);
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("native-1", ((TextView) container.findViewById(R.id.ads_plugin_native_ad_title)).getText().toString());
        assertEquals("Test ad", ((TextView) container.findViewById(R.id.ads_plugin_native_ad_body)).getText().toString());
        assertEquals("Open", ((TextView) container.findViewById(R.id.ads_plugin_native_ad_call_to_action)).getText().toString());
        View unit = container.findViewById(R.id.ads_plugin_native_ad_unit);
        assertEquals(CommonUtils.dp2px(80), unit.getLayoutParams().height);

        // a style picks the game layout at the asked height
        container = (NativeAdContainer) helper.getNative(250, NativeStyle.Style1, "JunkScanning");
        assertEquals(CommonUtils.dp2px(250), container.getChildAt(0).getLayoutParams().height);
        assertNotNull(container.findViewById(R.id.ads_plugin_native_main_image));

        // the shown ad is replaced by a fresh one once its reuse time is over
        idle();
        // After idling, the first pooled ad is marked as having had an impression.
        AdMobAd.NativeANClassAd shown = helper.mAdMobAd.mNativeAds.get(0);
        assertTrue(shown.nativeImpression);
        // Moving the show time back by NATIVE_ID_SWITCH_TIME plus one second puts the ad past its
        // reuse time; advancing the clock by AD_LOAD_INTERVAL then lets the helper swap in a
        // fresh, unshown ad.
        shown.nativeShowTime -= AdAppHelper.NATIVE_ID_SWITCH_TIME + 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdAppHelper.AD_LOAD_INTERVAL));
        assertFalse(helper.mAdMobAd.mNativeAds.get(0).nativeImpression);
        assertTrue(helper.isNativeLoaded());
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() {
        AdAppHelper helper = startWithConfig("{\"admob_position_video_ids\":[{\"ids\":[\"video-1\"]}]}");
        final List<String> rewards = new ArrayList<>();
        // The listener records reward or cancel, so a single reward entry shows the reward path
        // ran once and no cancel came.
        helper.mAdMobAd.setRewardedListener(new RewardedListener() {
            @Override
            public void onReward() {
                rewards.add("reward");
            }

            @Override
            public void onRewardCancel() {
                rewards.add("cancel");
            }
        });
        assertTrue(helper.mAdMobAd.isVideoLoaded());

        helper.mAdMobAd.showRewardVideo("奖励");
        idle();

        assertEquals(1, rewards.size());
        assertEquals("reward", rewards.get(0));
        // The watched video is requested again, so a video counts as loaded after the show.
        assertTrue(helper.mAdMobAd.isVideoLoaded());
    }

    @Test
    public void poolsLeftNullByAFailedStartAreEmptyAndReloadRebuildsThem() {
        AdAppHelper helper = startWithConfig("{}");
        // as the constructor leaves them when reading the config fails partway
        helper.mAdMobAd.mNativeAds = null;
        helper.mAdMobAd.mFullNativeANAds = null;
        helper.mAdMobAd.mVideoAd = null;
        // With the pools null, the status list is empty and showNative2FullAd starts no activity
        // rather than throwing.
        assertTrue(helper.mAdMobAd.getNativeAdStatus().isEmpty());
        helper.mAdMobAd.showNative2FullAd();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit().putString(app.getPackageName(),
                "{\"admob_position_native_ids\":[{\"ids\":[\"native-1\"]}],\"admob_position_video_ids\":[{\"ids\":[\"video-1\"]}]}").commit();
        // reloadConfig with native and video ids fills both pools again.
        helper.reloadConfig();
        idle();
        assertTrue(helper.isNativeLoaded());
        assertTrue(helper.mAdMobAd.isVideoLoaded());
    }

    @Test
    public void clickOnTheLoadedNativeAdMarksItClicked() {
        AdAppHelper helper = startWithConfig("{\"admob_position_native_ids\":[{\"ids\":[\"native-1\"]}]}");
        assertTrue(helper.mAdMobAd.isNativeLoadedNotClicked(0, 0));

        // Reads the AdListener held in the loaded ad's adListener field by reflection; calling
        // onAdOpened on it is taken as a click on that native ad.
        AdListener loaderListener = ReflectionHelpers.getField(helper.mAdMobAd.mNativeAds.get(0).nativeAd, "adListener");
        loaderListener.onAdOpened();

        assertFalse(helper.mAdMobAd.isNativeLoadedNotClicked(0, 0));
    }
}
