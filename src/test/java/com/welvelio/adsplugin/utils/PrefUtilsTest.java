/*
 * Checks how the app counts enters and hot starts in default shared preferences. Each test seeds
 * the stored date and counts, runs AdAppHelper.init, and reads the result through PrefUtils. A
 * stored date equal to today's Los Angeles date keeps the counts, and an older one resets them.
 */
package com.welvelio.adsplugin.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app start counts an enter, each return from the background a hot start (full-ad
 * counter: see UnityAdTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    /**
     * Gives the Los Angeles calendar date daysBack days ago as yyyyMMdd. Calendar.add rolls across
     * month and year ends, and the month is zero-based, hence the +1.
     */
    private static String laDate(int daysBack) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"), Locale.US);
        cal.add(Calendar.DAY_OF_MONTH, -daysBack);
        return String.format(Locale.US, "%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    private void startApp(String lastEnterDate) {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds enter count 4 and hot starts 2. commit() writes synchronously, so init reads these
        // values.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("last_enter_date", lastEnterDate)
                .putInt("current_enter_count", 4).putInt("current_hot_start", 2).commit();
        AdAppHelper.getInstance(app).init(new AppWelcomeConfig());
    }

    @Test
    public void appStartAndReturnsAreCounted() {
        startApp(laDate(0));
        // Same-day start: init adds one enter, so 4 becomes 5.
        assertEquals(5, PrefUtils.getEnterCount());

        // setup() only brings the activity to resumed for the first time, which leaves the
        // hot-start count at 2.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, PrefUtils.getHotRestartCount());
        // A stop followed by restart and resume is one return from the background: hot starts go
        // from 2 to 3, and the enter count stays at 5.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(3, PrefUtils.getHotRestartCount());
        assertEquals(5, PrefUtils.getEnterCount());
    }

    @Test
    public void firstStartOfTheDayResetsCounts() {
        startApp(laDate(1));
        // Date a day old: the enter count restarts at 1 for this start, hot starts drop to 0, and
        // the stored date becomes today.
        assertEquals(1, PrefUtils.getEnterCount());
        assertEquals(0, PrefUtils.getHotRestartCount());
        assertEquals(laDate(0), PrefUtils.getString("last_enter_date", ""));
    }
}
