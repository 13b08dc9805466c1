package com.ixtavik.boost.cleaner;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.SpUtils;
import com.facebook.FacebookSdk;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's application for every test (picked up by the name Test + PhotoClearApplication).
 * Robolectric starts no manifest providers, so WorkManager is set up here as its provider would
 * do it: a fresh instance per test, the previous one's database closed. Statics that keep the
 * previous test's application are dropped.
 */
public class TestPhotoClearApplication extends PhotoClearApplication {
    public static WorkManagerImpl sWorkManager;

    @Override
    public void onCreate() {
        // The previous test's instance is replaced below, so its database is closed first or its
        // connection stays open.
        if (sWorkManager != null) {
            sWorkManager.getWorkDatabase().close();
        }
        Configuration configuration = new Configuration.Builder().build();
        sWorkManager = new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()));
        // The delegate is set before super.onCreate, so the application's own start-up already
        // gets this test's WorkManager.
        WorkManagerImpl.setDelegate(sWorkManager);

        SpUtils.sp = null;
        AppsManager.sAppsManager = null;
        appComponent = null;
        // These are cleared rather than replaced, so the same list objects the tests read start
        // empty.
        appList.clear();
        ingoreList.clear();
        // The Facebook SDK's background work (app settings fetch, install ping) talks to its
        // servers: tests drop it.
        FacebookSdk.setExecutor(command -> { });
        // sdkInitialize runs once per process and keeps its context: let it take this test's.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "sdkInitialized", false);
        super.onCreate();
    }
}
