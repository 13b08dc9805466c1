/*
 * Checks the Unity network path through AdAppHelper. startApp writes a config into preferences,
 * inits the helper, builds and sets up an Activity, since Unity is initialised in the first
 * activity, and idles the main looper. The tests then show an interstitial and a rewarded video
 * and read their callbacks. UnityAds.placements is a static list that setUp fills with both
 * placement ids and tearDown empties, so each test starts with the same placements and none carry
 * over. A third case shows that a missing app key keeps Unity off.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AdAppHelper initialises UnityAd in the first activity when the config enables
 * it; the Unity interstitial serves showFullAd, the Unity video rewards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnityAdTest {
    /**
     * Enables unity_ctrl with an app key, routes ngs_ctrl interstitials and video_ctrl rewarded
     * video to Unity, and gives one Unity placement id for each.
     */
    private static final String UNITY_CONFIG = "{\"unity_ctrl\":{\"exe\":1,\"app_key\":\"1234567\"},"
            + "\"ngs_ctrl\":{\"exe\":1,\"unity\":1},\"video_ctrl\":{\"exe\":1,\"unity\":1},"
            + "\"unity_position_full_ids\":[{\"ids\":[\"unity-full\"]}],"
            + "\"unity_position_video_ids\":[{\"ids\":[\"unity-video\"]}]}";
    private Application app;
    /**
     * Collects each boolean that the showFullAd callback receives.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UnityAds.placements.add("unity-full");
        UnityAds.placements.add("unity-video");
    }

    @After
    public void tearDown() {
        UnityAds.placements.clear();
    }

    private AdAppHelper startApp(String config) {
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), config).commit();
        AdAppHelper helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        // Without a created activity Unity is never initialised, and the loaded checks below would
        // fail.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void unityInterstitialShowsForFullAdAndCallsBack() {
        AdAppHelper helper = startApp(UNITY_CONFIG);
        // Only Unity ids are configured, so AdMob reports no loaded interstitial.
        assertTrue(helper.isFullAdLoaded(AdNetwork.Unity));
        assertFalse(helper.isFullAdLoaded(AdNetwork.AdMob));

        // The ad name passed here is expected back in mUnityAd.mFullAdName, and the callback
        // should fire once with true.
        helper.showFullAd("主界面存储", results::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertEquals("主界面存储", helper.mUnityAd.mFullAdName);
        // One successful show raises the total full ad count stored by PrefUtils to 1.
        assertEquals(1, PrefUtils.getTotalFullAdCount());
    }

    @Test
    public void unityVideoRewardsWhenFinished() {
        AdAppHelper helper = startApp(UNITY_CONFIG);
        final List<String> rewards = new ArrayList<>();
        helper.mUnityAd.setRewardedListener(new RewardedListener() {
            @Override
            public void onReward() {
                rewards.add("reward");
            }

            @Override
            public void onRewardCancel() {
                rewards.add("cancel");
            }
        });
        assertTrue(helper.mUnityAd.isVideoLoaded());

        // The rewarded listener should receive onReward, not onRewardCancel, once the video
        // finishes.
        helper.mUnityAd.showRewardVideo("奖励");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rewards.size());
        assertEquals("reward", rewards.get(0));
        // The shown video is used up, and nothing reloads it within this idle, so isVideoLoaded
        // turns false.
        assertFalse(helper.mUnityAd.isVideoLoaded());
    }

    @Test
    public void unityStaysOffWithoutAppKey() {
        // unity_ctrl is enabled here but has no app_key.
        AdAppHelper helper = startApp("{\"unity_ctrl\":{\"exe\":1},\"ngs_ctrl\":{\"exe\":1,\"unity\":1},"
                + "\"unity_position_full_ids\":[{\"ids\":[\"unity-full\"]}]}");
        assertFalse(helper.mUnityAd.isInited());
        // Although the placements exist, no network reports a loaded interstitial when Unity is
        // not initialised.
        assertFalse(helper.isFullAdLoaded(AdNetwork.All));
    }
}
