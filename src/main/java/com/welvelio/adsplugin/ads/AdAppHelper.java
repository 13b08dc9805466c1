/*
 * Keeps the ad configuration and drives ad loading for the app through one AdMobAd, with Unity as
 * a fallback for full-screen ads. The constructor reads the config and unit metrics from shared
 * preferences. init then creates the ad objects, starts two 30-second loops on the main-thread
 * handler and registers lifecycle callbacks; reloadConfig and updateAdCountCtrl later reset the
 * loaders. Full-screen shows pass through one pending ShowFullAdCallback, which
 * InnerAdStateListener completes when the ad closes. ActivityCallbacks counts created and started
 * activities to tell an app quit apart from a move to the background and a return from it.
 */
package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.gson.Gson;
import com.quavilio.minicleaner.Firebase;
import com.welvelio.adsplugin.ads.activity.ShowAdFilter;
import com.welvelio.adsplugin.ads.entity.AppAdUnitMetrics;
import com.welvelio.adsplugin.ads.entity.AppWelcomeConfig;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;
import com.welvelio.adsplugin.ads.logger.EventLogger;
import com.welvelio.adsplugin.ads.service.WorkerThread;
import com.welvelio.adsplugin.utils.PrefUtils;
import com.welvelio.adsplugin.views.HomeRecommendAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Hub of the ads plugin: one instance over the application context. It keeps the ad config parsed
 * from "ourdefault_game_config" (key = package name), drives AdMobAd and hands events to Firebase.
 */
public class AdAppHelper {
    /**
     * Assigned from outside this class; logEvent skips Firebase while it is null.
     */
    public static Firebase FIREBASE;
    public static int[] NATIVE_BG_COLOR_LIST;
    public static int[] NATIVE_TEXT_COLOR_LIST;
    /**
     * Corner used for the AdChoices icon on AdMob native ads; top right unless changed.
     */
    public static int mAdMobAdChoicesPosition = NativeAdOptions.ADCHOICES_TOP_RIGHT;

    //一个原生广告展示后还可以重复使用的次数和时间(毫秒)
    public static final int NATIVE_REUSED_COUNT = 1;
    /**
     * 30 s, returned by getNativeIdSwitchTime for every id.
     */
    public static final int NATIVE_ID_SWITCH_TIME = 30 * 1000;

    private static AdAppHelper sInstance;

    /**
     * Always an application context, so the singleton never holds an activity.
     */
    public Context mContext;
    /**
     * Main-looper handler, so both loops and the config resets run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public AppWelcomeConfig mWelcomeConfig;
    public AdConfig mConfig;
    public AdMobAd mAdMobAd;
    /**
     * Sorted by ascending order after each reloadAdMetrics; replaced as a whole, never edited in
     * place.
     */
    public List<AppAdUnitMetrics> mAdUnitMetrics = new ArrayList<>();
    /**
     * State per ad id: absent means never registered, false means registered but the first result
     * not yet logged, true means already logged.
     */
    public HashMap<String, Boolean> mFirstLoadAdStates = new HashMap<>();
    public String mCurrentBannerId = "";
    public long mLastNativeActiveTime;
    /**
     * At most one pending full-ad callback; finishFullAd clears it before calling it.
     */
    public ShowFullAdCallback mShowFullAdCallback;
    public Activity mCurrentActivity;
    /**
     * Incremented on create and decremented on destroy; a value of zero or below sets mAppQuit.
     */
    public int mActivityCount;
    public boolean mAppQuit;
    public AdStateListener mInnerListener = new InnerAdStateListener();
    /**
     * Created in init; full-ad checks and shows fall back to it when AdMob has nothing loaded.
     */
    public UnityAd mUnityAd;
    //缓存满时按指标多加载一个更好的广告单元，每30秒一次
    public static final int AUTO_FETCH_INTERVAL = 30 * 1000;
    public AutoFetchHighOffer mAutoFetchHighOffer;
    /**
     * Reposts itself after each run, so the single post in init keeps it going every 30 s; its
     * first run comes 30 s after init, by which time mAutoFetchHighOffer has been assigned.
     */
    public Runnable mAutoFetchLoop = new Runnable() {
        @Override
        public void run() {
            mAutoFetchHighOffer.loop();
            mHandler.postDelayed(this, AUTO_FETCH_INTERVAL);
        }
    };
    //定时补充广告缓存：加载器自己按ad_loop_interval_time、缓存和重试上限决定是否请求
    public static final int AD_LOAD_INTERVAL = 30 * 1000;
    /**
     * Like mAutoFetchLoop, it reposts itself, so loading is retried every 30 s after init.
     */
    public Runnable mAdLoadLoop = new Runnable() {
        @Override
        public void run() {
            loadAdMobAds();
            mHandler.postDelayed(this, AD_LOAD_INTERVAL);
        }
    };
    /**
     * At most one cross-promotion overlay; it is replaced by showHomeRecommendAd and cleared when
     * its activity is destroyed.
     */
    public HomeRecommendAdView mHomeRecommendAdView;
    /**
     * Count of started activities not yet stopped; going from 0 to 1 after a move to the
     * background marks a hot restart.
     */
    public int mStartedCount;
    /**
     * Set when the started count drops to zero outside a configuration change; cleared on the next
     * start.
     */
    public boolean mInBackground;

    /**
     * Config and metrics are read here, so getConfig and getCustomCtrlValue work before init; the
     * ad objects stay null until init runs.
     */
    private AdAppHelper(Context context) {
        mContext = context;
        mConfig = loadConfig();
        reloadAdMetrics();
    }

    /**
     * A null context returns the existing instance. A new application context (a new process, or
     * a new test) gets a new instance.
     */
    public static synchronized AdAppHelper getInstance(Context context) {
        // For example, the first call from an activity stores its application context, and later
        // calls from other activities find the same context and reuse the instance.
        if (context != null && (sInstance == null || sInstance.mContext != context.getApplicationContext())) {
            sInstance = new AdAppHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Null until getInstance has been called with a context.
     */
    public static Context getContext() {
        return sInstance == null ? null : sInstance.mContext;
    }

    /**
     * No test devices: every network gets a new empty list.
     */
    public static ArrayList<String> getTestDeviceIdList(AdNetwork network) {
        return new ArrayList<>();
    }

    /**
     * Creates AdMobAd from the config read in the constructor and starts preloading.
     */
    public void init(AppWelcomeConfig welcomeConfig) {
        // Order matters: AdMobAd must exist before setAdMobEnabled and loadAdMobAds, and
        // mAutoFetchHighOffer must exist before its loop first runs 30 s later.
        mWelcomeConfig = welcomeConfig;
        mAdMobAd = new AdMobAd(mContext);
        mAdMobAd.setAdListener(mInnerListener);
        setAdMobEnabled();
        loadAdMobAds();
        // Each init call posts its own copy of both loops and registers another receiver, so one
        // call per process keeps a single 30 s cycle.
        mHandler.postDelayed(mAdLoadLoop, AD_LOAD_INTERVAL);
        mUnityAd = new UnityAd();
        mAutoFetchHighOffer = new AutoFetchHighOffer(new FacebookAd(), mAdMobAd);
        mHandler.postDelayed(mAutoFetchLoop, AUTO_FETCH_INTERVAL);
        SelfUpdateConfig.updateConfig(mContext, mConfig.update_ctrl);
        PrefUtils.increaseEnterCount();
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        // For each newly installed package, the overlay, if one exists, gets the package name
        // taken from the intent data; for example, package:a.b gives a.b.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mHomeRecommendAdView != null) {
                    mHomeRecommendAdView.packageChanged(intent.getData().getSchemeSpecificPart(), true);
                }
            }
        }, packageFilter);
        WorkerThread.start(mContext);
        // Lifecycle callbacks are registered only when the stored context is an Application.
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new ActivityCallbacks());
        }
    }

    public void setTestMode(boolean testMode) {
        LocalTestConfig.setTestMode(mContext, testMode);
        LocalTestConfig.reloadConfig(mContext);
    }

    public AdConfig getConfig() {
        return mConfig;
    }

    /**
     * Never returns null: a missing, empty or unparsable entry, or JSON that parses to null, gives
     * a default AdConfig.
     */
    private AdConfig loadConfig() {
        String json = mContext.getSharedPreferences(LocalTestConfig.OURGAME_DEFAULT_CONFG, Context.MODE_PRIVATE)
                .getString(mContext.getPackageName(), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                AdConfig config = new Gson().fromJson(json, AdConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (Exception e) {
                debugLog("ad config parse failed: " + e.getMessage());
            }
        }
        return new AdConfig();
    }

    /**
     * May run on the update thread: the config is swapped at once, AdMobAd is updated on the main
     * thread.
     */
    public void reloadConfig() {
        // mConfig is replaced on the calling thread; the AdMobAd resets are posted to the main
        // thread and skipped when init has not run yet.
        mConfig = loadConfig();
        SelfUpdateConfig.updateConfig(mContext, mConfig.update_ctrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdMobAd == null) {
                    return;
                }
                // Ids and retry counts are reset before the enabled flags and a fresh load, so
                // loading starts from the new id lists.
                mAdMobAd.resetId();
                mAdMobAd.resetRetryCount();
                setAdMobEnabled();
                loadAdMobAds();
            }
        });
    }

    /**
     * Called when the config fetch brought nothing new: the retry counts start again.
     */
    public void updateAdCountCtrl() {
        // Does the same as reloadConfig without re-reading the config or resetting ids.
        SelfUpdateConfig.updateConfig(mContext, mConfig.update_ctrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdMobAd == null) {
                    return;
                }
                mAdMobAd.resetRetryCount();
                loadAdMobAds();
            }
        });
    }

    /**
     * Each format is on only when its id list is non-empty; note that native uses the
     * banner_native list, native AN the native list, and native full the an_full list.
     */
    private void setAdMobEnabled() {
        mAdMobAd.setBannerEnabled(!mConfig.admob_position_banner_ids.isEmpty());
        mAdMobAd.setNativeEnabled(!mConfig.admob_position_banner_native_ids.isEmpty());
        mAdMobAd.setNativeBannerEnabled(!mConfig.admob_position_native_banner_ids.isEmpty());
        mAdMobAd.setInterstitialEnabled(!mConfig.admob_position_full_ids.isEmpty());
        mAdMobAd.setNativeANEnabled(!mConfig.admob_position_native_ids.isEmpty());
        mAdMobAd.setNativeFullEnabled(!mConfig.admob_position_an_full_ids.isEmpty());
        mAdMobAd.setVideoEnabled(!mConfig.admob_position_video_ids.isEmpty());
    }

    /**
     * Asks all seven loaders in one pass; called by init, by both config resets and by
     * mAdLoadLoop.
     */
    private void loadAdMobAds() {
        mAdMobAd.loadNewBanner();
        mAdMobAd.loadNewBannerNative();
        mAdMobAd.loadNewNativeBannerAd();
        mAdMobAd.loadNewInterstitial();
        mAdMobAd.loadNewNativeANAd();
        mAdMobAd.loadNewNativeFullAd();
        mAdMobAd.loadNewVideo();
    }

    /**
     * Reads {"ret":1,"data":[{"ad_id":"...","order":1},...]} from ad_app_helper/ad_unit_metrics,
     * sorted by order (lower is better).
     */
    public void reloadAdMetrics() {
        // A missing key reads as an empty string; an empty or bad string leaves the list empty,
        // through either the null check or the catch.
        String json = mContext.getSharedPreferences("ad_app_helper", Context.MODE_PRIVATE).getString("ad_unit_metrics", "");
        List<AppAdUnitMetrics> metrics = new ArrayList<>();
        try {
            AdUnitMetricsReply reply = new Gson().fromJson(json, AdUnitMetricsReply.class);
            if (reply != null && reply.data != null) {
                metrics.addAll(reply.data);
            }
        } catch (Exception e) {
            debugLog("ad metrics parse failed: " + e.getMessage());
        }
        // For example, orders 3, 1, 2 sort to 1, 2, 3; equal orders keep their stored sequence
        // because Collections.sort is stable.
        Collections.sort(metrics, new Comparator<AppAdUnitMetrics>() {
            @Override
            public int compare(AppAdUnitMetrics a, AppAdUnitMetrics b) {
                return Integer.compare(a.order, b.order);
            }
        });
        // The new list replaces the old one in a single assignment, so readers see either the old
        // list or the complete new one.
        mAdUnitMetrics = metrics;
    }

    /**
     * Gson target that matches the stored reply's shape.
     */
    private static class AdUnitMetricsReply {
        int ret;
        List<AppAdUnitMetrics> data;
    }

    public List<AppAdUnitMetrics> getAppAdUnitMetricSort() {
        return mAdUnitMetrics;
    }

    /**
     * Linear scan that returns the first entry whose ad_id equals adId, with a null-tolerant
     * comparison; returns null when nothing matches.
     */
    public AppAdUnitMetrics getAdUnitMetrics(String adId) {
        for (AppAdUnitMetrics metrics : mAdUnitMetrics) {
            if (TextUtils.equals(metrics.ad_id, adId)) {
                return metrics;
            }
        }
        return null;
    }

    /**
     * Firebase receives the category as the event name, the action as the parameter name and the
     * label as its value, through the three-string overload.
     */
    public void logEvent(String category, String action, String label) {
        EventLogger.instance.logEvent(category, action, label);
        if (FIREBASE != null) {
            FIREBASE.logEvent(category, action, label);
        }
    }

    public void debugLog(String log) {
        Log.d("AdAppHelper", log);
    }

    public Firebase getFireBase() {
        return FIREBASE;
    }

    public AdStateListener getInnerListener() {
        return mInnerListener;
    }

    public boolean isAppQuit() {
        return mAppQuit;
    }

    //没有配置黑名单
    public boolean inBlackList(String adId) {
        return false;
    }

    public String getCurrentBannerId() {
        return mCurrentBannerId;
    }

    public void setCurrentBannerId(String adId) {
        mCurrentBannerId = adId;
    }

    /**
     * Registers an id only once; calling again keeps its current state, so an id that was already
     * logged is not reset.
     */
    public void setFirstLoadAdStates(String adId) {
        if (!mFirstLoadAdStates.containsKey(adId)) {
            mFirstLoadAdStates.put(adId, false);
        }
    }

    /**
     * Logs the first load result of each configured id once.
     */
    public void uploadFirstLoadAdStates(String adId, boolean loaded) {
        // Logs only from the false state: for example, register id X, and when its load succeeds
        // one success event is logged and X becomes true; later results, and ids never registered,
        // log nothing.
        if (Boolean.FALSE.equals(mFirstLoadAdStates.get(adId))) {
            mFirstLoadAdStates.put(adId, true);
            logEvent("ADSDK_广告位", loaded ? "首次加载成功" : "首次加载失败", adId);
        }
    }

    public void setLastNativeActiveTime() {
        mLastNativeActiveTime = System.currentTimeMillis();
    }

    public int getNativeReusedCount(String adId) {
        return NATIVE_REUSED_COUNT;
    }

    public int getNativeIdSwitchTime(String adId) {
        return NATIVE_ID_SWITCH_TIME;
    }

    /**
     * Looks the key up in the config's custom_ctrl map; a missing map or key gives defaultValue.
     * AdUtil's switches and AdCustomControl values are read through here.
     */
    public String getCustomCtrlValue(String key, String defaultValue) {
        String value = mConfig.custom_ctrl == null ? null : mConfig.custom_ctrl.get(key);
        return value == null ? defaultValue : value;
    }

    public void loadNewInterstitial() {
        loadNewInterstitial(AdNetwork.All);
    }

    /**
     * network.value is a bit mask; only the AdMob bit triggers loading, and then both the
     * interstitial and native full loaders run.
     */
    public void loadNewInterstitial(AdNetwork network) {
        if ((network.value & AdNetwork.ADMOB) != 0 && mAdMobAd != null) {
            mAdMobAd.loadNewInterstitial();
            mAdMobAd.loadNewNativeFullAd();
        }
    }

    /**
     * True when any network selected by the mask has a full ad ready, checking AdMob interstitial
     * or native full first, then Unity.
     */
    public boolean isFullAdLoaded(AdNetwork network) {
        if ((network.value & AdNetwork.ADMOB) != 0 && mAdMobAd != null
                && (mAdMobAd.isInterstitialLoaded() || mAdMobAd.isNativeFullLoaded())) {
            return true;
        }
        if ((network.value & AdNetwork.UNITY) != 0 && mUnityAd != null && mUnityAd.isInterstitialLoaded()) {
            return true;
        }
        return false;
    }

    /**
     * Shows at most one ad, taking the first ready in this order: AdMob interstitial, AdMob native
     * full, Unity interstitial; if none is loaded, nothing happens.
     */
    public void showFullAd(AdNetwork network, String placementName) {
        if ((network.value & AdNetwork.ADMOB) != 0 && mAdMobAd != null) {
            if (mAdMobAd.isInterstitialLoaded()) {
                mAdMobAd.showInterstitial(placementName);
                return;
            }
            if (mAdMobAd.isNativeFullLoaded()) {
                mAdMobAd.showNativeFullAd(placementName);
                return;
            }
        }
        if ((network.value & AdNetwork.UNITY) != 0 && mUnityAd != null && mUnityAd.isInterstitialLoaded()) {
            mUnityAd.showInterstitial(placementName);
        }
    }

    /**
     * Cross-promotion overlay over the activity with the first configured app that is not
     * installed; with showBanner it flies into bannerLayout when closed.
     */
    public void showHomeRecommendAd(Activity activity, FrameLayout bannerLayout, boolean showBanner) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so an
        // item is chosen in the catch branch; installed apps are skipped, and if all are installed
        // nothing is shown.
        for (AdConfig.HomeRecommendAdItem item : mConfig.home_recommend_ads) {
            try {
                mContext.getPackageManager().getPackageInfo(item.app_id, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Any earlier overlay is torn down before the new one replaces it.
                if (mHomeRecommendAdView != null) {
                    mHomeRecommendAdView.unInit();
                }
                // The hot-restart path calls this with a null bannerLayout and showBanner false.
                mHomeRecommendAdView = new HomeRecommendAdView(activity, bannerLayout, item, showBanner);
                mHomeRecommendAdView.init();
                return;
            }
        }
    }

    /**
     * The callback gets finish(false) at once when no full ad is loaded, else finish(true) when
     * the shown ad closes.
     */
    public void showFullAd(String placementName, ShowFullAdCallback callback) {
        if (!isFullAdLoaded(AdNetwork.All)) {
            // With no ad ready, the caller continues at once with false and no callback is stored.
            callback.finish(false);
            return;
        }
        // A callback still pending from an earlier show is finished with false before this one
        // takes its place.
        finishFullAd(false);
        mShowFullAdCallback = callback;
        showFullAd(AdNetwork.All, placementName);
    }

    private void finishFullAd(boolean isAdOpen) {
        ShowFullAdCallback callback = mShowFullAdCallback;
        // The field is cleared before the call, so a callback that starts another full ad keeps
        // the new callback it stores.
        mShowFullAdCallback = null;
        if (callback != null) {
            callback.finish(isAdOpen);
        }
    }

    /**
     * Native ads for the app's native placements (AdNativeControl).
     */
    public boolean isNativeLoaded() {
        // Only the AdMob native AN cache counts; returns false before init.
        return mAdMobAd != null && mAdMobAd.isNativeANLoaded();
    }

    public View getNative(int height, NativeStyle style, String positionName) {
        return mAdMobAd == null ? null : mAdMobAd.getUnifiedNative(height, style, positionName);
    }

    public void loadNewNative() {
        if (mAdMobAd != null) {
            mAdMobAd.loadNewNativeANAd();
        }
    }

    /**
     * Receives load and show events from AdMobAd, set in init; it only logs loads and acts on
     * opens and closes of full-screen ads.
     */
    public class InnerAdStateListener implements AdStateListener {
        @Override
        public void onAdRequest(AdType type, String adId) {
        }

        @Override
        public void onAdLoaded(AdType type, int position) {
            debugLog("onAdLoaded type=" + type.getType() + ", position=" + position);
        }

        @Override
        public void onAdLoaded(AdType type, String adId) {
        }

        @Override
        public void onAdLoadFailed(AdType type, int position, String error) {
            debugLog("onAdLoadFailed type=" + type.getType() + ", position=" + position + ", " + error);
        }

        @Override
        public void onAdLoadFailed(AdType type, String adId, String error) {
        }

        @Override
        public void onAdOpen(AdType type, int position) {
            // Unity full-ad opens arrive through this two-argument form and AdMob ones through the
            // named form below; both add to the same total.
            if (type == AdType.UnityFull) {
                PrefUtils.increaseTotalFullAdCount();
            }
        }

        @Override
        public void onAdOpen(AdType type, int position, String name) {
            debugLog("onAdOpen type=" + type.getType() + ", name=" + name);
            if (type == AdType.AdMobFull || type == AdType.AdMobNativeFull) {
                PrefUtils.increaseTotalFullAdCount();
            }
        }

        @Override
        public void onAdClick(AdType type, int position) {
        }

        @Override
        public void onAdClosed(AdType type, int position) {
            // Closing any full-screen type completes the pending showFullAd callback with true.
            if (type == AdType.AdMobFull || type == AdType.AdMobNativeFull || type == AdType.UnityFull) {
                finishFullAd(true);
            }
        }
    }

    /**
     * Tracks the resumed activity (for the loading overlay) and whether every activity is gone.
     */
    public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityCount++;
            mAppQuit = false;
            // Unity is initialized with the first created activity; once it reports being
            // initialized, later activities skip this.
            if (!mUnityAd.isInited()) {
                mUnityAd.init(activity);
            }
        }

        /**
         * The post-increment makes the test true only on the 0-to-1 start. For example, the app
         * goes to the background (count 1 to 0, flag set), and the next start sees 0 with the flag
         * set and counts a hot restart. The first launch has the flag false, so it is not counted.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            //从后台回到应用：热启动
            if (mStartedCount++ == 0 && mInBackground) {
                mInBackground = false;
                PrefUtils.increaseHotRestart();
                // An activity that implements ShowAdFilter can block the overlay by returning
                // false from allowShowAd.
                if (!(activity instanceof ShowAdFilter) || ((ShowAdFilter) activity).allowShowAd()) {
                    showHomeRecommendAd(activity, null, false);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Last resumed activity; cleared in onActivityDestroyed if it is the one destroyed.
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A rotation stops the activity while isChangingConfigurations is true, so it is not
            // taken for a move to the background.
            if (--mStartedCount == 0 && !activity.isChangingConfigurations()) {
                mInBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityCount--;
            // References to the destroyed activity are dropped so that neither the
            // current-activity field nor the overlay outlives it.
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
            if (mHomeRecommendAdView != null && mHomeRecommendAdView.mParentActivity == activity) {
                mHomeRecommendAdView.unInit();
                mHomeRecommendAdView = null;
            }
            // mAppQuit becomes true once the last activity is destroyed; the next create sets it
            // false again.
            mAppQuit = mActivityCount <= 0;
        }
    }
}
