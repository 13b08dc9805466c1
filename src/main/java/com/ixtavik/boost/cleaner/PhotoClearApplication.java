/*
 * Sets up process-wide state when the app starts. onCreate records the first launch time,
 * publishes the instance through a static field and opens the named SharedPreferences stores. It
 * then starts crash reporting, configures the ad helper's welcome screen, starts Facebook event
 * logging and schedules an hourly background junk check. Other code reaches this shared state
 * through static accessors: getApplication for the instance, getAppComponent for a lazily built
 * dependency graph and getExecutorService for a shared thread pool. The public lists and
 * preference fields are mutable and live as long as the application object.
 */
package com.ixtavik.boost.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;
import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quavilio.minicleaner.Firebase;
import com.ixtavik.boost.cleaner.clean.activity.SuperCleanActivity;
import com.ixtavik.boost.cleaner.clean.activity.ignoreentity.AppItem;
import com.ixtavik.boost.cleaner.clean.entity.Appli;
import com.ixtavik.boost.cleaner.cleanphoto.entry.ChildPhoto;
import com.ixtavik.boost.cleaner.whatsappclean.entity.GroupEnity;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;
import com.bs.antivirus.dagger.component.AppComponent;
import com.bs.antivirus.dagger.component.DaggerAppComponent;
import com.bs.antivirus.dagger.module.AppModule;
import com.bs.common.utils.PeriodJunkCheckWorker;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PhotoClearApplication extends MultiDexApplication {
    public static final String BATTERY_APPID = "com.quavilio.minibattery";
    public static final String WIFI_APPID = "com.quavilio.miniwifi";
    /**
     * Reset to zero in every onCreate, so these counts start over each time the process starts.
     */
    public static int unInstallCount;
    public static int unInstall;
    /**
     * Null until onCreate assigns it, so static accessors that read it depend on onCreate having
     * run.
     */
    public static PhotoClearApplication application;
    public List<Appli> applis;
    public GroupEnity groupEnity;
    public List<ChildPhoto> childPhotos;
    public static AppComponent appComponent;
    public SharedPreferences preferences;

    public  static boolean isMyApp=false;
    /**
     * Key in the "save" preferences under which getIgnoreApp reads the stored ignore list.
     */
    public final String APP_IGNORE_LIST = "APP_IGNORE_LIST";
    public SharedPreferences spUnNotification;
    public SharedPreferences spLockScreen;
    public SharedPreferences cpuSp;
    public SharedPreferences spWhasapp;
    public SharedPreferences spSaveGameList;
    public SharedPreferences spDumpPhoto;
    public SharedPreferences spSvaeExitTime;
    public SharedPreferences spSaveJunkFileSize;
    public SharedPreferences mShowNotiSwitchSp;


    public static List<AppItem> appList = new ArrayList<>();

    public static List<AppItem> ingoreList = new ArrayList<>();

    public static long countAppSize;



    /**
     * Declared volatile so a thread that reads a non-null value also sees the pool fully
     * constructed by getExecutorService.
     */
    public static volatile ExecutorService mExecutorService = null;

    public static ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            // Locks on the String class object; the second null check inside stops two threads
            // that both passed the outer check from each creating a pool.
            synchronized (String.class) {
                //只在第一次创建的时候进行同步
                if (mExecutorService == null) {
                    // One thread per available processor, for example 8 threads on an 8-core
                    // device.
                    mExecutorService
                            = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                }
            }
        }
        return mExecutorService;
    }

    public static AppComponent getAppComponent() {
        // Built on first call from the static application field, so a call made before onCreate
        // assigns it would give AppModule a null context.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(PhotoClearApplication.application))
                    .build();
        }
        return appComponent;
    }

    public static PhotoClearApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing key yields the 0L default, which marks the first launch; the current time is
        // stored then and later launches leave it unchanged.
        long firstInstallTime = (long) SPUtil.get(this, "fist_install_application", 0L);
        // 判断第一次安装软件
        if (firstInstallTime == 0) {
            SPUtil.putAndApply(this, "fist_install_application", System.currentTimeMillis());
        }
        // Must come before the getApplication() calls below, which read this static field to open
        // the "exittime" and "shownoti" stores.
        this.application = this;
        unInstallCount = 0;
        unInstall = 0;
        applis = new ArrayList<>();
        childPhotos = new ArrayList<>();
        this.preferences = getApplicationContext().getSharedPreferences("save", Context.MODE_PRIVATE);
        this.spUnNotification = getApplicationContext().getSharedPreferences("noti", Context.MODE_PRIVATE);
        this.spLockScreen = getApplicationContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
        this.cpuSp = getApplicationContext().getSharedPreferences("cpu", Context.MODE_PRIVATE);
        this.spWhasapp = getApplicationContext().getSharedPreferences("whats", Context.MODE_PRIVATE);
        spDumpPhoto = getApplicationContext().getSharedPreferences("deletedump_photo", Context.MODE_PRIVATE);
        spSvaeExitTime = getApplication().getSharedPreferences("exittime", Context.MODE_PRIVATE);
        this.spSaveJunkFileSize = getApplicationContext().getSharedPreferences("junksize", Context.MODE_PRIVATE);
        mShowNotiSwitchSp = getApplication().getSharedPreferences("shownoti", Context.MODE_PRIVATE);

        Fabric.with(this, new Crashlytics());

        AdAppHelper.FIREBASE = Firebase.getInstance(getApplicationContext());
        //欢迎页配置
        AppWelcomeConfig appWelcomeConfig = new AppWelcomeConfig();
        appWelcomeConfig.appIcon = R.drawable.splash_miniclean;
        String appName = getString(R.string.app_name);
        appWelcomeConfig.appName = appName;
        // Activity handed to the ad helper as the welcome config's mainIntent.
        Intent intent = new Intent(this, SuperCleanActivity.class);
        appWelcomeConfig.privacyLink = getResources().getText(R.string.welcome_privacy);
        appWelcomeConfig.termLink = getResources().getText(R.string.welcome_terms);
        appWelcomeConfig.termText = getResources().getText(R.string.welcome_statement);
        appWelcomeConfig.startBtnBg = R.drawable.mini_bottom_btn;
        appWelcomeConfig.mainIntent = intent;
        AdAppHelper.getInstance(getApplicationContext()).init(appWelcomeConfig);

        AdAppHelper.getInstance(getApplicationContext()).setTestMode(false);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        initWorkerManager();

    }

    public String getIgnoreApp() {
        // Returns an empty string when no ignore list has been saved.
        return this.preferences.getString(APP_IGNORE_LIST, "");
    }

    public boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; any
            // exception here is reported as not installed.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isWhatsappInstalled() {
        return isAppInstalled("com.whatsapp");
    }

    private void initWorkerManager() {
        PeriodicWorkRequest.Builder builder =
                new PeriodicWorkRequest.Builder(PeriodJunkCheckWorker.class, 1, TimeUnit.HOURS)
                        .setConstraints(Constraints.NONE).addTag("check_junk_data");
        PeriodicWorkRequest periodicWorkRequest = builder.build();
        // Cancelling the tagged work first means each app start replaces the earlier periodic
        // request instead of adding another hourly request alongside it.
        WorkManager.getInstance().cancelAllWorkByTag("check_junk_data");
        WorkManager.getInstance().enqueue(periodicWorkRequest);
    }

}
