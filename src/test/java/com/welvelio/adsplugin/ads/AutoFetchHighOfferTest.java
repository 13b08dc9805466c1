/*
 * Checks, under Robolectric, that AdAppHelper's periodic auto-fetch loads one extra interstitial
 * beyond a full cache only when the cache-overflow flag is on. startAndLoop writes the config and
 * the unit metrics into shared preferences before init, so the helper starts with them. It then
 * idles the main looper until the single cache slot is filled and advances the clock by one
 * AUTO_FETCH_INTERVAL. It returns the full ad status list, which the two tests inspect for which
 * units became ready.
 */
package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.welvelio.adsplugin.ads.entity.AdStatusEntity;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With a full interstitial cache, the helper's 30 s loop loads the best-ranked unready unit
 * as overflow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoFetchHighOfferTest {

    private List<AdStatusEntity> startAndLoop(int overflow) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), "{\"ad_ctrl\":{\"admob_full_max_cache_count\":1,"
                        + "\"ad_enable_cache_overflow\":" + overflow + "},"
                        + "\"admob_position_full_ids\":[{\"ids\":[\"full-a\",\"full-b\",\"full-c\"]}]}").commit();
        // The metrics give full-a order 3, full-b order 5 and full-c order 1. The first test
        // expects full-c to be loaded as overflow, so the unit with the lowest order ranks best
        // here; full-b, with order 5, is passed over.
        app.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).edit()
                .putString("ad_unit_metrics", "{\"ret\":1,\"data\":[{\"ad_id\":\"full-a\",\"order\":3},"
                        + "{\"ad_id\":\"full-b\",\"order\":5},{\"ad_id\":\"full-c\",\"order\":1}]}").commit();
        AdAppHelper helper = AdAppHelper.getInstance(app);
        helper.init(new AppWelcomeConfig());
        // Idling lets the initial load finish, so the cache of one is full before the assert and
        // before the loop tick.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.mAdMobAd.offerIsFull(AdType.AdMobFull));

        // Advancing the looper clock by exactly one interval runs the auto-fetch loop once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdAppHelper.AUTO_FETCH_INTERVAL));
        return helper.mAdMobAd.getFullAdStatus();
    }

    @Test
    public void fullCacheLoadsBestRankedUnitAsOverflow() {
        List<AdStatusEntity> status = startAndLoop(1);

        // The status list keeps the config's id order: index 0 is full-a, which filled the cache,
        // index 1 is full-b and index 2 is full-c.
        assertEquals("full-a", status.get(0).adId);
        assertTrue(status.get(0).isReady);
        assertFalse(status.get(1).isReady);
        assertEquals("full-c", status.get(2).adId);
        assertTrue(status.get(2).isReady);
    }

    @Test
    public void nothingMoreLoadsWhenOverflowIsOff() {
        List<AdStatusEntity> status = startAndLoop(0);

        // With overflow 0 the tick adds nothing, so only the unit that filled the cache is ready.
        assertTrue(status.get(0).isReady);
        assertFalse(status.get(1).isReady);
        assertFalse(status.get(2).isReady);
    }
}
