/*
 * Robolectric tests for SuperStartActivity, the launch screen: on first open it shows a start
 * panel with a Start button and Terms and Privacy links, on later opens it forwards to
 * SuperCleanActivity by itself after 1 s, and it loads the installed-app list in the background.
 * First-open state is the IS_FIRST_OPEN flag in the default SharedPreferences; the app lists are
 * static lists on PhotoClearApplication, which the test application clears at each creation so one
 * test's results do not carry into the next.
 */
package com.ixtavik.boost.cleaner.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.ixtavik.boost.cleaner.clean.activity.ignoreentity.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperStartActivityTest {

    // The first open shows the start panel; Start opens the main screen and marks the app opened.
    @Test
    public void firstOpen_startPanel_startOpensMainScreen() {
        SuperStartActivity activity = Robolectric.buildActivity(SuperStartActivity.class).setup().get();
        ViewGroup startPanel = activity.findViewById(R.id.start_ll);
        assertEquals(View.VISIBLE, startPanel.getVisibility());

        // Child 0 of the panel is taken as the Start button, so reordering the panel's children
        // changes what this click hits.
        startPanel.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperCleanActivity.class.getName(), next.getComponent().getClassName());
        // The extra key and value are compared as literal strings and must match exactly what the
        // activity puts.
        assertEquals("冷启动", next.getStringExtra("来源"));
        assertTrue(activity.isFinishing());
        // The flag is read with a default of true, so false proves the Start click wrote false
        // rather than the key being absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.IS_FIRST_OPEN), true));
    }

    // A later open shows no panel and goes to the main screen after 1 s by itself.
    @Test
    public void laterOpen_goesToMainScreenAfterOneSecond() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.IS_FIRST_OPEN), false).commit();
        // Not made visible: the splash animations would run the clock past the 1 s.
        SuperStartActivity activity = Robolectric.buildActivity(SuperStartActivity.class)
                .create().start().postCreate(null).resume().get();
        assertEquals(View.GONE, activity.findViewById(R.id.start_ll).getVisibility());
        // Nothing is started yet: the forward waits on the paused main looper, which runs it only
        // when the test moves the clock on.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // idleFor advances the main looper clock by exactly 1 s and runs every task due by then,
        // including the forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(SuperCleanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // The installed-app list loads in the background and the saved ignore list is split off it.
    @Test
    public void appListLoadsInBackground_andIgnoredAppsGoToIgnoreList() throws Exception {
        PhotoClearApplication app = PhotoClearApplication.getApplication();
        installUserApp(app, "com.example.kept");
        installUserApp(app, "com.example.ignored");
        // The ignore list is stored under the application's APP_IGNORE_LIST key in its
        // preferences, here holding one package name.
        app.preferences.edit().putString(app.APP_IGNORE_LIST, "com.example.ignored").commit();

        // setup() runs the activity to visible, which starts the background load; the activity
        // itself is not kept.
        Robolectric.buildActivity(SuperStartActivity.class).setup();
        // Polls up to 200 rounds of 10 ms, about 2 s of real time, idling the main looper each
        // round so results handed back to the main thread are applied; it stops as soon as the
        // ignore list has an entry, and if it never fills the assertions below fail.
        for (int i = 0; i < 200 && PhotoClearApplication.ingoreList.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exact list equality checks order and count, so any other installed package the loader
        // kept in either list fails the test.
        assertEquals(List.of("com.example.kept"), names(PhotoClearApplication.appList));
        assertEquals(List.of("com.example.ignored"), names(PhotoClearApplication.ingoreList));
    }

    // Terms and Privacy open the browser on the URL strings.
    @Test
    public void termsAndPrivacy_openTheBrowserOnTheUrls() {
        SuperStartActivity activity = Robolectric.buildActivity(SuperStartActivity.class).setup().get();
        // Child 2 of the start panel is a group whose first two children are the Terms and Privacy
        // links, in that order.
        ViewGroup links = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.start_ll)).getChildAt(2);

        links.getChildAt(0).performClick();
        // Each intent is taken right after its click, since getNextStartedActivity removes it from
        // the queue; that keeps link and intent paired.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        links.getChildAt(1).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(activity.getString(R.string.terms_of_service_url), terms.getDataString());
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());
    }

    /**
     * The ApplicationInfo's flags stay 0, so FLAG_SYSTEM is unset and the package looks
     * user-installed.
     */
    private static void installUserApp(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Maps items to package names in list order, so the comparisons above are order-sensitive.
     */
    private static List<String> names(List<AppItem> items) {
        List<String> names = new ArrayList<>();
        for (AppItem item : items) {
            names.add(item.getPackageName());
        }
        return names;
    }
}
