/*
 * Checks the receiver for the INSTALL_REFERRER broadcast. sendReferrer broadcasts the intent,
 * adding the referrer extra only when one is given. It idles the main looper so the receiver runs,
 * then reads install_source_campaign from the ad_app_helper preferences, or "" if that key is
 * absent. setUp assigns AdAppHelper.FIREBASE before any broadcast is sent.
 */
package com.welvelio.adsplugin.ads.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavilio.minicleaner.Firebase;
import com.welvelio.adsplugin.ads.AdAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Play Store's install referrer broadcast stores the install source and reloads the
 * config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallMyMultipleReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdAppHelper.FIREBASE = Firebase.getInstance(app);
    }

    private String sendReferrer(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        if (referrer != null) {
            intent.putExtra("referrer", referrer);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).getString("install_source_campaign", "");
    }

    @Test
    public void referrerBroadcastStoresCampaignAndReloadsConfig() {
        AdAppHelper helper = AdAppHelper.getInstance(app);
        app.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).edit()
                .putString(app.getPackageName(), "{\"custom_ctrl\":{\"k\":\"new\"}}").commit();
        // The config was written after the helper was created, so the helper still returns the
        // default until something reloads it.
        assertEquals("none", helper.getCustomCtrlValue("k", "none"));

        // A referrer with a campaignid stores that id, here 1234.
        assertEquals("1234", sendReferrer("utm_source=google&campaigntype=s&campaignid=1234"));

        // The new custom_ctrl value is now visible, which shows that handling the broadcast
        // reloaded the config.
        assertEquals("new", helper.getCustomCtrlValue("k", "none"));
    }

    @Test
    public void referrerSourcesAreClassified() {
        // Sources without a campaignid are stored as labels: the "(not set)" utm pair gives
        // "Facebook", a URL gives "recommend", and no referrer gives "organic".
        assertEquals("Facebook", sendReferrer("utm_source=(not%20set)&utm_medium=(not%20set)"));
        assertEquals("recommend", sendReferrer("http://a.com/?id=1"));
        assertEquals("organic", sendReferrer(null));
        // without a campaignid nothing is stored
        assertEquals("organic", sendReferrer("utm_source=google&utm_medium=cpc"));
    }
}
