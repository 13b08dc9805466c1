/*
 * Requests, caches and hands out AdMob banners, banner-sized natives, unified natives,
 * interstitials, full-screen natives and one rewarded video. Each public loadNew* method without
 * arguments runs one step of a round over its pool. In order, it checks the pool, the enable flag,
 * app quit, round timing, an in-flight timeout, the cache cap and the retry cap, then passes one
 * eligible slot to a private per-slot loader. That loader attaches SDK listeners. Their callbacks
 * flip the slot's loaded and requesting flags, update the kind's AdLoadState and post the next
 * round step on the main-thread Handler. Getters and show methods read loaded slots, some
 * consuming them or scheduling reloads, while AdAppHelper supplies config, blacklist, logging and
 * first-load reporting.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.entity.AdStatusEntity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.utils.CommonUtils;
import com.welvelio.adsplugin.utils.LogCongfig;
import com.welvelio.adsplugin.views.MarqueeTextView;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the AdMob ad slots built from the config, grouped by kind, plus the load state for each
 * kind. Each id in a config position becomes one entry tagged with that position and its order
 * inside it.
 * Loading walks each slot list round-robin, limited by the timeouts, cache caps and retry caps in
 * AdConfig.ad_ctrl. Lookups go by position and, where given, index; the first entry in list order
 * that is loaded and whose id is not blacklisted wins.
 * AdMob广告加载逻辑 / Admob 广告管理封装类 / 管理广告 AdMob
 */
public class AdMobAd {

    /**全屏的位置数量**/
    public int mFullAdPositionCount;
    /**
     * All three position counts hold the number of position entries in the config lists, not the
     * number of ids. They are written at the end of the constructor's config block and by resetId,
     * and stay 0 if the constructor's config read throws before reaching them.
     */
    public int mNativeFullAdPositionCount;
    public int mVideoAdPositionCount;

    /**
     * Stays -1 until loadNewInterstitial issues its first request, which stamps the request time
     * here. No code in this class sets it back.
     */
    public long firstFullAdTime = -1;
    /**
     * mFullAdName is written by showInterstitial just before show() and read back in the
     * interstitial open and click logging, so it names the most recent show. mVideoAdName plays
     * the same role for the rewarded video.
     */
    public String mFullAdName = "";
    public String mVideoAdName = "";

    //广告入口开关
    public boolean enableBanner;
    /**
     * All seven enable flags start false, so every argument-free loadNew* method returns at once
     * until the matching setter runs. setNativeEnabled drives enableBannerNative and
     * setNativeANEnabled drives enableNativeAN. Getters and show methods do not consult these
     * flags.
     */
    public boolean enableBannerNative;
    public boolean enableNativeBanner;
    public boolean enableInterstitial;
    public boolean enableNativeFull;
    public boolean enableNativeAN;
    public boolean enableVideo;

    /**
     * Holds the error name from getAdLoadError after an interstitial load failure and is set back
     * to an empty string by the next successful interstitial load. Normal and overflow requests
     * both write it.
     */
    public String mLastFullAdLoadError = "";

    /**
     * Used to build ad views and loaders and to start activities. Those starts add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity.
     */
    public Context mContext;

    public static final String ADMOB_BANNER = "ADMOB_BANNER";
    public static final String ADMOB_FULL = "ADMOB_FULL";
    public static final String ADMOB_NATIVE = "ADMOB_NATIVE";
    public static final String ADMOB_VIDEO = "ADMOB_VIDEO";

    public static final int RETRY_LOAD_BANNER = 10000;
    public static final int RETRY_LOAD_NATIVE = 10001;
    public static final int RETRY_LOAD_FULL = 10002;
    public static final int RETRY_LOAD_VIDEO = 10003;
    public static final int RETRY_LOAD_NATIVE_FULL = 10004;
    public static final int RETRY_LOAD_NATIVE_BANNER = 10005;
    public static final int RETRY_LOAD_BANNER_NATIVE = 10006;

    /**
     * A pool is null only if the constructor's config block threw before reaching its assignment.
     * resetId may later swap in a new list object for some pools, so a caller holding an old
     * reference sees the old list. Entry order follows config order and decides which slot the
     * first-match getters return.
     */
    public ArrayList<BannerClassAd> mBannerAds;
    public ArrayList<BannerClassAd> mBannerNativeAds;
    public ArrayList<NativeANClassAd> mNativeBannerAds;
    //保存所有全屏广告数据的池子
    public ArrayList<AdMobInterstitialAd> mFullAds;
    //保存原生广告
    public ArrayList<NativeANClassAd> mNativeAds;
    //原生全屏广告数据
    public ArrayList<NativeFullClassAd> mFullNativeANAds;
    /**
     * One holder serves every configured rewarded-video id. It owns a single RewardedVideoAd and a
     * single pair of loaded and requested flags, so at most one video is ready at a time, whatever
     * the id count.
     */
    public AdMobVideoAd mVideoAd;

    /**
     * Bound to the main looper. Reload steps from SDK callbacks and delayed banner refreshes are
     * posted here, so the next load runs after the current callback has returned.
     */
    public Handler mHandler;

    /**
     * Either listener may be null, and every call site checks before calling it.
     */
    public AdStateListener mAdListener;
    public RewardedListener mRewardedListener;


    /**
     * Each AdLoadState is shared by a round driver and its loader callbacks. currentRequestIndex
     * is where the next scan starts, and requesting with lastRequestTime detects a request that is
     * open too long. currentCachedCount rises on load and falls in the close or first-impression
     * callbacks of kinds that have them. retryCount counts rounds that reached the end of the pool
     * without success, and lastLoopTime marks when a request went to the last slot.
     */
    public AdLoadState fullAdState;
    public AdLoadState nativeAdState;
    public AdLoadState videoState;
    public AdLoadState bannerState;
    // One state object for all native banner slots: a single requesting flag, request index,
    // cached count and retry count.
    public AdLoadState nativeBannerState;
    public AdLoadState bannerNativeState;
    public AdLoadState nativeFullState;
    /**
     * The overflow states only use their requesting flag. An overflow request raises it, and while
     * it is set the matching overflow method returns without requesting.
     */
    public AdLoadState fullAdOverFlowState;
    public AdLoadState nativeAdOverFlowState;


    /**
     * All nine AdLoadState objects are created before the config is touched, so they exist even
     * when the config read fails and pools are left null.
     */
    public AdMobAd(Context context) {
        mContext = context;

        fullAdState = new AdLoadState();
        nativeAdState = new AdLoadState();
        videoState = new AdLoadState();
        bannerState = new AdLoadState();
        nativeBannerState = new AdLoadState();
        bannerNativeState = new AdLoadState();
        nativeFullState = new AdLoadState();
        fullAdOverFlowState = new AdLoadState();
        nativeAdOverFlowState = new AdLoadState();
        {
            LogCongfig.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-开始");
            try {
                // Any exception from here on, such as a null config or id list, is logged and
                // stops pool building. Pools assigned before the throw keep their lists; later
                // pools stay null.
                AdConfig adsConfig = AdAppHelper.getInstance(context).getConfig();
                {
                    ArrayList<BannerClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-开始");
                    // Flattens positions into one list. Example: position 0 with ids [a, b] and
                    // position 1 with [c] gives entries (position 0, index 0, a), (0, 1, b), (1,
                    // 0, c) in that order, with index restarting at 0 for each position.
                    for (int i = 0; i < adsConfig.admob_position_banner_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_banner_ids.get(i).ids) {
                            BannerClassAd ad = new BannerClassAd();
                            // Each id is registered with AdAppHelper's first-load tracking before
                            // any request. The load callbacks later report that id's first outcome
                            // through uploadFirstLoadAdStates.
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            BannerClassAd.setBannerId(ad, id);
                            BannerClassAd.setPosition(ad, i);
                            BannerClassAd.setIndex(ad, k);
                            ads.add(ad);
                            k++;
                        }
                    }
                    mBannerAds = ads;
                    LogCongfig.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-结束");
                }
                {
                    ArrayList<BannerClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-开始");
                    for (int i = 0; i < adsConfig.admob_position_banner_native_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_banner_native_ids.get(i).ids) {
                            BannerClassAd ad = new BannerClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            BannerClassAd.setBannerId(ad, id);
                            BannerClassAd.setPosition(ad, i);
                            // The size is picked by the id's index within its position, not by
                            // position. Example: banner_native_size holds two sizes and position 1
                            // lists three ids. Ids 0 and 1 take those sizes; id 2 keeps width and
                            // height 0 and never matches a positive height in the
                            // isBannerNativeLoaded lookups.
                            if (k < adsConfig.banner_native_size.size()) {
                                BannerClassAd.setWidth(ad, adsConfig.banner_native_size.get(k).width);
                                BannerClassAd.setHeight(ad, adsConfig.banner_native_size.get(k).height);
                            }
                            BannerClassAd.setIndex(ad, k);
                            ads.add(ad);
                            k++;
                        }
                    }
                    mBannerNativeAds = ads;
                    LogCongfig.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-结束");
                }
                {
                    ArrayList<NativeANClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-开始");
                    for (int i = 0; i < adsConfig.admob_position_native_banner_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_native_banner_ids.get(i).ids) {
                            NativeANClassAd ad = new NativeANClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            NativeANClassAd.setNativeANId(ad, id);
                            ad.position = i;
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mNativeBannerAds = ads;
                    LogCongfig.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-结束");
                }
                {
                    ArrayList<AdMobInterstitialAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-开始");
                    for (int i = 0; i < adsConfig.admob_position_full_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_full_ids.get(i).ids) {
                            AdMobInterstitialAd ad = new AdMobInterstitialAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            ad.id = id;
                            ad.position = i;
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mFullAds = ads;
                    LogCongfig.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-结束");
                }
                {
                    ArrayList<NativeANClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-开始");
                    for (int i = 0; i < adsConfig.admob_position_native_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_native_ids.get(i).ids) {
                            NativeANClassAd ad = new NativeANClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            NativeANClassAd.setNativeANId(ad, id);
                            ad.position = i;
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mNativeAds = ads;
                    LogCongfig.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-结束");
                }
                {
                    ArrayList<NativeFullClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-开始");
                    for (int i = 0; i < adsConfig.admob_position_an_full_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_an_full_ids.get(i).ids) {
                            NativeFullClassAd ad = new NativeFullClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            NativeFullClassAd.setNativeANId(ad, id);
                            NativeFullClassAd.setPosition(ad, i);
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mFullNativeANAds = ads;
                    LogCongfig.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-结束");
                }
                {
                    // Video ids are flattened across all positions into one list, with no position
                    // or index kept per id. The video driver walks this list by
                    // videoState.currentRequestIndex.
                    mVideoAd = new AdMobVideoAd();
                    mVideoAd.videoIds = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-开始");
                    for (int i = 0; i < adsConfig.admob_position_video_ids.size(); i++) {
                        for (String id : adsConfig.admob_position_video_ids.get(i).ids) {
                            mVideoAd.videoIds.add(id);
                        }
                    }
                    // Counts come from the config list sizes and are computed only here, so a
                    // throw anywhere earlier in the block leaves all three at 0.
                    mFullAdPositionCount = adsConfig.admob_position_full_ids.size();
                    mNativeFullAdPositionCount = adsConfig.admob_position_an_full_ids.size();
                    mVideoAdPositionCount = adsConfig.admob_position_video_ids.size();
                    LogCongfig.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-结束");
                }
            } catch (Exception e) {
                LogCongfig.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-失败原因(" + e.getMessage() + ")");
            }
            // Created outside the try, so the post and postDelayed calls elsewhere have a Handler
            // even after a failed config read.
            mHandler = new Handler(Looper.getMainLooper());
            LogCongfig.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-结束");
        }
    }

    /**
     * These static accessors let the anonymous SDK listeners reach fields through AdMobAd.this.
     * They return the live field values, so changes made through them affect this object.
     */
    public static AdMobAd.AdMobVideoAd getVideoAd(AdMobAd mAdMobAd) {
        return mAdMobAd.mVideoAd;
    }

    public static AdLoadState getBannerState(AdMobAd mAdMobAd) {
        return mAdMobAd.bannerState;
    }

    public static AdLoadState getBannerNativeState(AdMobAd mAdMobAd) {
        return mAdMobAd.bannerNativeState;
    }

    public static AdLoadState getNativeBannerState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeBannerState;
    }

    public static AdLoadState getFullAdState(AdMobAd mAdMobAd) {
        return mAdMobAd.fullAdState;
    }

    public static AdLoadState getFullAdOverFlowState(AdMobAd mAdMobAd) {
        return mAdMobAd.fullAdOverFlowState;
    }

    public static AdLoadState getNativeFullState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeFullState;
    }

    public static AdLoadState getNativeAdState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeAdState;
    }

    public static AdLoadState getNativeAdOverFlowState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeAdOverFlowState;
    }

    /**
     * Inner, non-static class with a private constructor, so only AdMobAd creates entries and each
     * keeps a reference to its owner. Once a load or failure callback has run, loaded and
     * requested are never both true: a load sets loaded and clears requested, and a failure clears
     * both.
     */
    public class AdMobInterstitialAd {

        private AdMobInterstitialAd() {
        }

        //全屏广告位置
        public int position;
        //广告id索引
        public int index;
        //广告id
        public String id;

        //广告实例
        public InterstitialAd ad;
        //请求时间
        public long lastRequestTime;
        //出错计数
        public int errorCount;

        //是否已经请求到广告
        public boolean loaded;
        //是否正在请求
        public boolean requested;
        //广告加载完成时间
        public long loadedTime;
        //是否已经点击
        public boolean clicked;
    }

    /**
     * id is overwritten by each request, so blacklist checks and logs refer to the unit requested
     * last. rewarded is cleared on load and set by onRewarded, and at close it decides whether
     * onRewardCancel fires.
     */
    public class AdMobVideoAd {

        private AdMobVideoAd() {
        }

        //全屏广告位置
        public int position;
        //广告id索引
        public int index;
        //广告id
        public String id;

        public ArrayList<String> videoIds; //adunitIds
        public RewardedVideoAd videoAd;
        //请求时间
        public long lastRequestTime;
        //出错计数
        public int errorCount;

        //是否已经请求到广告
        public boolean loaded;
        //是否正在请求
        public boolean requested;

        public boolean rewarded; //是否获得了奖励
    }

    /**
     * Builds a fresh UnifiedNativeAdView for the slot's ad and stores it on the slot. Returns
     * false if the slot holds no UnifiedNativeAd or if population throws. In the second case it
     * also marks the slot not loaded, so getters skip it and the native driver may request it
     * again. Callers record height and style only after a true result.
     */
    private boolean inflateNativeView(NativeANClassAd nativeAdClassAd, int adHeight, NativeStyle nativeStyle) {
        if (NativeANClassAd.getNativeAd(nativeAdClassAd) == null) {
            return false;
        }
        int layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
        // With StyleNull the height picks the layout: exactly 50, 80, 150, 180, 250 or 300 select
        // a sized layout, and anything else, WRAP_CONTENT included, selects the match-parent one.
        // Example: height 100 uses the match-parent layout.
        if (nativeStyle == NativeStyle.StyleNull) {
            // pick the layout that fits the requested height
            switch (adHeight) {
                case 50:
                    layoutId = R.layout.adsplugin_native_50_ad_layout_admob;
                    break;
                case 80:
                    layoutId = R.layout.adsplugin_native_80_ad_layout_admob;
                    break;
                case 150:
                    layoutId = R.layout.adsplugin_native_150_ad_layout_admob;
                    break;
                case 180:
                    layoutId = R.layout.adsplugin_native_180_ad_layout_admob;
                    break;
                case 250:
                    layoutId = R.layout.adsplugin_native_250_ad_layout_admob;
                    break;
                case 300:
                    layoutId = R.layout.adsplugin_native_300_ad_layout_admob;
                    break;
                default:
                    layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
                    break;
            }
        } else {
            // Any style not listed keeps the match-parent layout chosen above. For the styled
            // layouts the height does not affect the choice, though populateUnifiedAdView still
            // uses it for the container height.
            switch (nativeStyle) {
                case Style1:
                    layoutId = R.layout.adsplugin_native_for_game_1_admob_layout;
                    break;
                case Style2:
                    layoutId = R.layout.adsplugin_native_for_game_2_admob_layout;
                    break;
                case Style3:
                    layoutId = R.layout.adsplugin_native_for_game_3_admob_layout;
                    break;
                case Style4:
                    layoutId = R.layout.adsplugin_native_for_game_4_admob_layout;
                    break;
                case StyleForTranslate:
                    layoutId = R.layout.adsplugin_native_80_ad_layout_admob_for_translate;
                    break;
                default:
                    break;
            }
        }
        // Inflated without a parent. The cast requires each listed layout's root to be a
        // UnifiedNativeAdView, and a failed cast is not caught because it happens before the try.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(layoutId, null);
        try {
            populateUnifiedAdView(nativeAdClassAd, adView, nativeAdClassAd.position, adHeight, nativeStyle);
        } catch (Exception e) {
            // A failure is written to the debug log one stack frame per call and then swallowed,
            // so the caller only sees false.
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement element : stackTrace) {
                    AdAppHelper.getInstance(mContext).debugLog(element.toString());
                }
            }
            NativeANClassAd.setNativeANLoaded(nativeAdClassAd, false);
            return false;
        }
        // Stored only after population succeeded. Callers receive the slot's NativeAdContainer,
        // which populateUnifiedAdView has just refilled with this view.
        NativeANClassAd.setUnifiedNativeAdView(nativeAdClassAd, adView);
        return true;
    }

    /**
     * Available means not clicked and loaded, plus any one of these: used fewer times than the
     * reuse count, not yet shown, or first shown less than switchTime ms ago. Example: reuse count 3,
     * used 3 times, shown 10 s ago, switchTime 30000 gives true.
     */
    private boolean isNativeAvailable(NativeANClassAd nativeAdClassAd, boolean full, boolean overFlow) {
        AdAppHelper.getInstance(mContext).getConfig();
        // Reuse count and switch time are looked up by ad unit id, so two slots with the same id
        // share the same limits.
        int reusedCount = AdAppHelper.getInstance(mContext).getNativeReusedCount(NativeANClassAd.getNativeANId(nativeAdClassAd));
        int switchTime = AdAppHelper.getInstance(mContext).getNativeIdSwitchTime(NativeANClassAd.getNativeANId(nativeAdClassAd));
        return !NativeANClassAd.isNativeClicked(nativeAdClassAd) && NativeANClassAd.isNativeANLoaded(nativeAdClassAd)
                && (nativeAdClassAd.usedCount < reusedCount
                || !NativeANClassAd.isNativeImpression(nativeAdClassAd)
                || System.currentTimeMillis() - NativeANClassAd.getNativeShowTime(nativeAdClassAd) < switchTime);
    }

    /**
     * Fills the inflated view from the slot's UnifiedNativeAd and swaps it into the slot's
     * NativeAdContainer. It throws when an ad without video has an image view but no images, or
     * when the inflated view is not VISIBLE; inflateNativeView turns either into false. Views
     * missing from a layout are skipped. The layout must contain the ad unit view whenever
     * NATIVE_BG_COLOR_LIST has an entry for the position.
     */
    private void populateUnifiedAdView(NativeANClassAd nativeAdClassAd, UnifiedNativeAdView adView, int position, int adHeight, NativeStyle nativeStyle) throws Exception {
        AdConfig mAdsConfig = AdAppHelper.getInstance(mContext).getConfig();
        TextView headlineView = (TextView) adView.findViewById(R.id.ads_plugin_native_ad_title);
        TextView bodyView = (TextView) adView.findViewById(R.id.ads_plugin_native_ad_body);
        com.google.android.gms.ads.formats.MediaView mediaContent = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ads_plugin_native_ad_media);
        ImageView iv = (ImageView) adView.findViewById(R.id.ads_plugin_native_main_image);
        TextView callToAction = (TextView) adView.findViewById(R.id.ads_plugin_native_ad_call_to_action);
        ImageView imageView = (ImageView) adView.findViewById(R.id.ads_plugin_native_ad_icon);
        View adUnit = adView.findViewById(R.id.ads_plugin_native_ad_unit);
        // The VideoController's hasVideoContent decides below whether the media view or the static
        // image carries the creative.
        VideoController mediaController = NativeANClassAd.getNativeAd(nativeAdClassAd).getVideoController();
        {
            Random random = new Random();
            // Decides at random whether the headline, body, call to action, media or image, and
            // icon views are registered as asset views. Example: native_click_admob 30 means r in
            // 0..29 qualifies, about 30 percent of inflations; 0 registers none and 100 or more
            // registers them every time. The branches below may still register the media view
            // either way.
            int r = random.nextInt(100);
            if (r < mAdsConfig.ad_ctrl.native_click_admob) {
                adView.setCallToActionView(callToAction);
                if (mediaContent != null)
                    adView.setMediaView(mediaContent);
                else if (iv != null)
                    adView.setImageView(iv);
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                if (imageView != null)
                    adView.setIconView(imageView);
            }
        }
        // Without video, the first image goes into the image view, and an empty image list aborts
        // population. A video ad enters the second branch only if the layout has a media view, and
        // an image is added there only if one exists. Any other combination sets neither media nor
        // image.
        if (!mediaController.hasVideoContent() && iv != null) {
            if (mediaContent != null)
                adView.setMediaView(mediaContent);
            List<NativeAd.Image> images = NativeANClassAd.getNativeAd(nativeAdClassAd).getImages();
            if (images.size() > 0) {
                iv.setImageDrawable(images.get(0).getDrawable());
            } else {
                throw new Exception("Native Ad No Images");
            }
        } else if (mediaController.hasVideoContent() && mediaContent != null) {
            adView.setMediaView(mediaContent);
            if (iv != null) {
                List<NativeAd.Image> images = NativeANClassAd.getNativeAd(nativeAdClassAd).getImages();
                if (images.size() > 0) {
                    iv.setImageDrawable(images.get(0).getDrawable());
                }
            }
        }
        // Text and icon are set only for views the layout contains. A MarqueeTextView body starts
        // scrolling once its text is in place.
        if (headlineView != null)
            headlineView.setText(NativeANClassAd.getNativeAd(nativeAdClassAd).getHeadline());
        if (bodyView != null) {
            bodyView.setText(NativeANClassAd.getNativeAd(nativeAdClassAd).getBody());
            if (bodyView instanceof MarqueeTextView) {
                ((MarqueeTextView) bodyView).startScroll();
            }
        }
        if (callToAction != null)
            callToAction.setText(NativeANClassAd.getNativeAd(nativeAdClassAd).getCallToAction());
        if (imageView != null && NativeANClassAd.getNativeAd(nativeAdClassAd).getIcon() != null)
            imageView.setImageDrawable(NativeANClassAd.getNativeAd(nativeAdClassAd).getIcon().getDrawable());
        {
            boolean ok = false;
            int nativeColor = Color.parseColor("#000000");
            // Colors are looked up by the slot's position in AdAppHelper's static arrays. A
            // position past an array's end leaves that color as the layout has it, and text color
            // is applied only when the text array covers the position. Example: a text array of
            // length 2 and position 2 keeps the layout's own text colors.
            if (AdAppHelper.NATIVE_BG_COLOR_LIST != null && position < AdAppHelper.NATIVE_BG_COLOR_LIST.length) {
                adUnit.setBackgroundColor(AdAppHelper.NATIVE_BG_COLOR_LIST[position]);
            }
            if (AdAppHelper.NATIVE_TEXT_COLOR_LIST != null && position < AdAppHelper.NATIVE_TEXT_COLOR_LIST.length) {
                nativeColor = AdAppHelper.NATIVE_TEXT_COLOR_LIST[position];
                ok = true;
            }
            if (ok) {
                if (headlineView != null)
                    headlineView.setTextColor(nativeColor);
                if (bodyView != null)
                    bodyView.setTextColor(nativeColor);
            }
        }
        // Binding happens after every asset view above has been registered and filled.
        adView.setNativeAd(NativeANClassAd.getNativeAd(nativeAdClassAd));
        // The container is created once per slot and reused. Each successful population empties it
        // and adds the new adView, so a container already on screen shows the new creative in
        // place.
        if (NativeANClassAd.getNativeAdView(nativeAdClassAd) == null)
            NativeANClassAd.setNativeAdView(nativeAdClassAd, new NativeAdContainer(mContext));
        NativeANClassAd.getNativeAdView(nativeAdClassAd).removeAllViews();
        // A non-null style makes the height adHeight converted from dp. StyleNull with
        // WRAP_CONTENT fills the parent, and StyleNull with any other height keeps WRAP_CONTENT.
        // Example: Style2 with adHeight 120 gives dp2px(120).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (nativeStyle != NativeStyle.StyleNull)
            params.height = CommonUtils.dp2px(adHeight);
        else if (adHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Log.d("AdAppHelper", "adView is visible " + adView.getVisibility());
        // A layout root that is not VISIBLE is rejected before it is added, which leaves the
        // container empty after the removeAllViews above.
        if (adView.getVisibility() != View.VISIBLE) {
            throw new Exception("AdView is GONE");
        }
        NativeANClassAd.getNativeAdView(nativeAdClassAd).addView(adView, params);
        // Style is recorded here and again by the callers; height is left to the callers.
        nativeAdClassAd.style = nativeStyle;
    }

    /**
     * Starts LoadingActivity in a new task from the stored context. The two show paths call it
     * only when loading control asks for an overlay and LoadingActivity.addOverlayLoading returned
     * false.
     */
    private void showLoadingActivity()  {
        Intent intent = new Intent(mContext, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Counts raw loaded flags at one position, without the InterstitialAd and blacklist checks
     * that isInterstitialLoaded applies.
     */
    public int getAvailableFullAdCount(int position) {
        int count = 0;
        if(mFullAds != null)
            for(int i=0; i<mFullAds.size(); i++) {
                if(mFullAds.get(i).position == position && mFullAds.get(i).loaded)
                    count++;
            }
        return count;
    }

    /**
     * Hands out the first loaded, non-blacklisted banner and consumes it by clearing its loaded
     * flag, so the next call returns another slot or null. It records that id as AdAppHelper's
     * current banner and schedules loadNewBanner after admob_banner_reload_time seconds. Example:
     * a reload time of 30 posts the refresh 30000 ms later.
     */
    public View getBanner() {
        if(mBannerAds == null)
            return null;

        for(int i=0; i<mBannerAds.size(); i++) {
            BannerClassAd bannerObj = mBannerAds.get(i);
            if(!BannerClassAd.isBannerLoaded(bannerObj))
                continue;
            if (AdAppHelper.getInstance(mContext).inBlackList(BannerClassAd.getBannerId(bannerObj)))
                continue;
            BannerClassAd.setBannerLoaded(bannerObj, false);
            String newBannerId = BannerClassAd.getBannerId(bannerObj);
            // The previous current id is read before it is replaced, so the swap event logs it as
            // old=>new.
            String currentId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
            AdAppHelper.getInstance(mContext).setCurrentBannerId(newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + newBannerId);
            AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNewBanner();
                }
            }, config.ad_ctrl.admob_banner_reload_time * 1000);
            return BannerClassAd.getBannerView(bannerObj);
        }
        return null;
    }

    /**
     * 获取Banner（原生）
     */
    public NativeAdContainer getBannerNative() {
        // Returns the first slot that passes the blacklist and loaded checks. Unlike getBanner,
        // the private getBannerNative leaves the loaded flag set, so repeated calls can return the
        // same container, and each call schedules another loadNewBannerNative.
        if(mBannerNativeAds == null)
            return null;

        for(int i=0; i<mBannerNativeAds.size(); i++) {
            BannerClassAd bannerObj = mBannerNativeAds.get(i);
            if(!isBannerNativeLoaded(bannerObj))
                continue;
            return getBannerNative(bannerObj);
        }
        return null;
    }

    /**
     * One entry per interstitial slot, in pool order. isReady is the raw loaded flag, so a
     * blacklisted slot can still report ready.
     */
    public List<AdStatusEntity> getFullAdStatus() {
        List<AdStatusEntity> statusList = new ArrayList<>();
        if(mFullAds != null)
            for(int i=0; i<mFullAds.size(); i++) {
                AdMobInterstitialAd adObj = mFullAds.get(i);
                AdStatusEntity statusEntity = new AdStatusEntity();
                statusEntity.adId = adObj.id;
                statusEntity.isReady = adObj.loaded;
                statusList.add(statusEntity);
            }
        return statusList;
    }

    public String getLastFullAdLoadError() {
        return mLastFullAdLoadError;
    }

    /**
     * A native counts as ready only while it is loaded and not yet impressed. Reuse count, switch
     * time and clicks are not considered here.
     */
    public List<AdStatusEntity> getNativeAdStatus() {
        List<AdStatusEntity> statusList = new ArrayList<>();
        if(mNativeAds == null)
            return statusList;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            AdStatusEntity statusEntity = new AdStatusEntity();
            statusEntity.adId = NativeANClassAd.getNativeANId(adObj);
            statusEntity.isReady = NativeANClassAd.isNativeANLoaded(adObj) && !NativeANClassAd.isNativeImpression(adObj);
            statusList.add(statusEntity);
        }
        return statusList;
    }

    /**
     * Serves a native ad as a 50-high banner. The first loaded, available native-banner slot is
     * re-inflated at height 50 with StyleNull unless it already has that height. An inflation
     * failure returns null at once instead of trying later slots.
     */
    public View getNativeBanner() {
        if(mNativeBannerAds == null)
            return null;

        for(int i=0; i<mNativeBannerAds.size(); i++) {
            NativeANClassAd adObj = mNativeBannerAds.get(i);
            if (!isNativeANLoaded(adObj) || !isNativeAvailable(adObj, false, false))
                continue;
            if(adObj.height != 50) {
                if(!inflateNativeView(adObj, 50, NativeStyle.StyleNull))
                    return null;
                adObj.height = 50;
                adObj.style = NativeStyle.StyleNull;
            }
            String newBannerId = NativeANClassAd.getNativeANId(adObj);
            String currentId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
            AdAppHelper.getInstance(mContext).setCurrentBannerId(newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + newBannerId);
            return NativeANClassAd.getNativeAdView(adObj);
        }
        return null;
    }

    /**
     * Considers only the slot with this exact position and index and requires it to be loaded, not
     * blacklisted and not clicked. Impressions and the reuse count are ignored, and usedCount is
     * not raised, so hand-outs here do not count toward the reuse limit.
     */
    public NativeAdContainer getNativeNotClicked(int position, int index, int height, NativeStyle style, String positionName) {
        if(mNativeAds == null)
            return null;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            if (adObj.position != position || adObj.index != index || !isNativeANLoaded(adObj))
                continue;
            if(NativeANClassAd.isNativeClicked(adObj))
                continue;

            adObj.mPositionName = positionName;
            // Re-inflation happens only when the requested height or style differs from the last
            // one used, so repeated calls with the same shape return the same container and view.
            if(adObj.height != height || adObj.style != style) {
                if(!inflateNativeView(adObj, height, style))
                    return null;
                adObj.height = height;
                adObj.style = style;
            }
            NativeANClassAd.getNativeAdView(adObj).setNativeId(NativeANClassAd.getNativeANId(adObj));
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "重用最高位_" + adObj.usedCount, NativeANClassAd.getNativeANId(adObj));
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, position = ["+position+"], index = ["+index+"], height = ["+height+"], style = ["+style+"]");
            return NativeANClassAd.getNativeAdView(adObj);
        }
        return null;
    }

    /**
     * Returns the first native in pool order, across all positions, that is available and loaded,
     * re-inflating it if its shape changed. Each call raises usedCount, which isNativeAvailable
     * compares with the per-id reuse count. Example: with reuse count 2, an ad not yet impressed
     * stays available; once impressed and used twice, a third call gets it only within the switch
     * time.
     */
    public NativeAdContainer getUnifiedNative(int height, NativeStyle style, String positionName) {
        if(mNativeAds == null)
            return null;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            if (!isNativeAvailable(adObj, false, true) || !isNativeANLoaded(adObj))
                continue;
            adObj.mPositionName = positionName;
            if(adObj.height != height || adObj.style != style) {
                if(!inflateNativeView(adObj, height, style))
                    return null;
                adObj.height = height;
                adObj.style = style;
            }
            adObj.usedCount++;
            NativeANClassAd.getNativeAdView(adObj).setNativeId(NativeANClassAd.getNativeANId(adObj));
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "使用次数_" + adObj.usedCount, NativeANClassAd.getNativeANId(adObj));
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, height = ["+height+"], style = ["+style+"]");
            return NativeANClassAd.getNativeAdView(adObj);
        }
        return null;
    }

    /**
     * True when any banner slot is loaded and not blacklisted.
     */
    public boolean isBannerLoaded() {
        if(mBannerAds == null)
            return false;

        for(int i=0; i<mBannerAds.size(); i++) {
            if(isBannerLoaded(mBannerAds.get(i)))
                return true;
        }
        return false;
    }

    public boolean isBannerNativeLoaded() {
        if(mBannerNativeAds == null)
            return false;

        for(int i=0; i<mBannerNativeAds.size(); i++) {
            if(isBannerNativeLoaded(mBannerNativeAds.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Checks only the first slot found at index 0 of this position, using its raw loaded flag. The
     * loop returns on that slot even when it is not loaded, so other indexes at the same position
     * never count.
     */
    public boolean isHighFullAdLoaded(int position) {
        if(mFullAds == null)
            return false;

        for(int i=0; i<mFullAds.size(); i++) {
            if(mFullAds.get(i).position != position)
                continue;
            if(mFullAds.get(i).index != 0)
                continue;
            return mFullAds.get(i).loaded;
        }
        return false;
    }

    public boolean isInterstitialLoaded() {
        for(int i=0; mFullAds != null && i<mFullAds.size(); i++) {
            if(isInterstitialLoaded(mFullAds.get(i)))
                return true;
        }
        return false;
    }

    /**
     * True when any native slot passes the blacklist-aware loaded check and isNativeAvailable; an
     * empty pool gives false at once.
     */
    public boolean isNativeANLoaded(boolean includeClicked) {
        if(mNativeAds == null || mNativeAds.size() == 0)
            return false;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);

            if (!isNativeANLoaded(adObj) || !isNativeAvailable(adObj, includeClicked, true))
                continue;
            return true;
        }
        return false;
    }

    /**
     * The same test over the native-banner pool; the first qualifying slot decides the result.
     */
    public boolean isNativeBannerLoaded() {
        if(mNativeBannerAds == null)
            return false;

        for(int i=0; i<mNativeBannerAds.size(); i++) {
            NativeANClassAd adObj = mNativeBannerAds.get(i);

            if (!isNativeANLoaded(adObj) || !isNativeAvailable(adObj, false, false))
                continue;
            return true;
        }
        return false;
    }

    /**
     * 全屏原生
     */
    public boolean isNativeFullLoaded() {
        for(int i=0; mFullNativeANAds != null && i<mFullNativeANAds.size(); i++) {
            if(isNativeFullLoaded(mFullNativeANAds.get(i)))
                return true;
        }
        return false;
    }

    /**
     * 指定某个位置的广告是否可以使用
     */
    public boolean isNativeLoadedNotClicked(int position, int index) {
        // Needs exact position and index, a loaded and non-blacklisted ad, and no click.
        // Impressions and the reuse count do not matter, matching getNativeNotClicked.
        if(mNativeAds == null)
            return false;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            if (adObj.position != position || adObj.index != index || !isNativeANLoaded(adObj))
                continue;
            if(NativeANClassAd.isNativeClicked(adObj))
                continue;
            return true;
        }
        return false;
    }

    /**
     * False until the first video request has created the RewardedVideoAd instance. After that,
     * the shared loaded flag and the blacklist status of the last requested id decide.
     */
    public boolean isVideoLoaded() {
        if(mVideoAd == null || mVideoAd.videoAd == null)
            return false;

        return isVideoLoaded(mVideoAd);
    }

    /**
     * Runs one step of the banner round and starts at most one request per call. After the guards,
     * it scans from currentRequestIndex for the first slot that is not loaded, not requesting and
     * has a non-empty id. It requests that slot and remembers its index. If no slot from the index
     * to the end qualifies, nothing is requested and the index stays where it is.
     */
    public void loadNewBanner() {
        if(mBannerAds == null || mBannerAds.size() == 0)
            return;

        if(!enableBanner)
            return;

        if(AdAppHelper.getInstance(mContext).isAppQuit())
            return;

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        // An index at or past the end means a round has finished, and a new round from 0 starts
        // only ad_loop_interval_time seconds after lastLoopTime. Example: with an interval of 60,
        // a lastLoopTime 20 s ago returns, while 61 s ago restarts at 0.
        if(bannerState.currentRequestIndex >= mBannerAds.size()) {
            if(System.currentTimeMillis() - bannerState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMobBanner一轮结束，重新请求");
            bannerState.currentRequestIndex = 0;
        }
        // An open request blocks new ones for ad_request_time_out seconds. After that the round
        // moves to the next index, wrapping to 0. Example: with 3 slots, a timed-out index 2
        // becomes 0. The requesting flag itself stays set until a callback or the next request
        // rewrites it.
        if(bannerState.requesting) {
            if(System.currentTimeMillis() - bannerState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMobBanner请求超时，请求下一个");
            // The pre-increment stores index+1 and the assignment then stores (index+1) % size,
            // the same result as the plain expression used by the native drivers.
            bannerState.currentRequestIndex = (++ bannerState.currentRequestIndex) % mBannerAds.size();
        }
        // A full cache or a retry count at admob_retry_count stops requests. In this class the
        // retry count only drops through resetRetryCount.
        if(bannerState.currentCachedCount >= config.ad_ctrl.admob_banner_max_cache_count)
            return;
        if(bannerState.retryCount >= config.ad_ctrl.admob_retry_count)
            return;

        for(int i=bannerState.currentRequestIndex; i<mBannerAds.size(); i++) {
            BannerClassAd adObj = mBannerAds.get(i);
            if (BannerClassAd.isBannerLoaded(adObj) || BannerClassAd.isBannerRequest(adObj) || TextUtils.isEmpty(BannerClassAd.getBannerId(adObj)))
                continue;
            loadNewBanner(adObj, 0);
            bannerState.currentRequestIndex = i;
            // lastLoopTime is stamped when the request goes to the last slot. The loop-interval
            // wait starts from it once a later step finds the index past the end.
            if(i >= mBannerAds.size()-1)
                bannerState.lastLoopTime =  System.currentTimeMillis();
            break;
        }
    }

    /**
     * 预加载Banner（原生）
     */
    public void loadNewBannerNative() {
        // Same round logic as loadNewBanner over the banner-native pool, but capped by
        // admob_native_max_cache_count, the cap the unified native driver also uses.
        if(mBannerNativeAds == null || mBannerNativeAds.size() == 0)
            return;

        if(!enableBannerNative)
            return;

        if(AdAppHelper.getInstance(mContext).isAppQuit())
            return;

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        if(bannerNativeState.currentRequestIndex >= mBannerNativeAds.size()) {
            if(System.currentTimeMillis() - bannerNativeState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMobBannerNative一轮结束，重新请求");
            bannerNativeState.currentRequestIndex = 0;
        }
        if(bannerNativeState.requesting) {
            if(System.currentTimeMillis() - bannerNativeState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMobBannerNative请求超时，请求下一个");
            bannerNativeState.currentRequestIndex = (++ bannerNativeState.currentRequestIndex) % mBannerNativeAds.size();
        }
        if(bannerNativeState.currentCachedCount >= config.ad_ctrl.admob_native_max_cache_count)
            return;
        if(bannerNativeState.retryCount >= config.ad_ctrl.admob_retry_count)
            return;

        for(int i=bannerNativeState.currentRequestIndex; i<mBannerNativeAds.size(); i++) {
            BannerClassAd adObj = mBannerNativeAds.get(i);
            if (BannerClassAd.isBannerLoaded(adObj) || BannerClassAd.isBannerRequest(adObj) || TextUtils.isEmpty(BannerClassAd.getBannerId(adObj)))
                continue;
            loadNewBannerNative(adObj, 0);
            bannerNativeState.currentRequestIndex = i;
            if(i >= mBannerNativeAds.size()-1)
                bannerNativeState.lastLoopTime =  System.currentTimeMillis();
            break;
        }
    }

    /**
     * 预加载插页广告
     */
    public void loadNewInterstitial() {
        // Interstitial round with the same logic, capped by admob_full_max_cache_count. Requests
        // go through loadNewInterstitial with overflow off.
        if(mFullAds == null || mFullAds.size() == 0)
            return;

        if(!enableInterstitial)
            return;

        if(AdAppHelper.getInstance(mContext).isAppQuit())
            return;

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        if(fullAdState.currentRequestIndex >= mFullAds.size()) {
            if(System.currentTimeMillis() - fullAdState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMob全屏一轮结束，重新请求");
            fullAdState.currentRequestIndex = 0;
        }
        if(fullAdState.requesting) {
            if(System.currentTimeMillis() - fullAdState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMob全屏请求超时，请求下一个");
            fullAdState.currentRequestIndex = (++ fullAdState.currentRequestIndex) % mFullAds.size();
        }
        if(fullAdState.currentCachedCount >= config.ad_ctrl.admob_full_max_cache_count)
            return;
        if(fullAdState.retryCount >= config.ad_ctrl.admob_retry_count)
            return;

        for(int i=fullAdState.currentRequestIndex; i<mFullAds.size(); i++) {
            AdMobInterstitialAd adObj = mFullAds.get(i);
            if (adObj.loaded || adObj.requested || TextUtils.isEmpty(adObj.id))
                continue;
            loadNewInterstitial(adObj, false);
            fullAdState.currentRequestIndex = i;
            if(i >= mFullAds.size()-1)
                fullAdState.lastLoopTime =  System.currentTimeMillis();
            break;
        }
    }

    /**
     * 预加载大次数插页广告
     */
    public void loadNewInterstitialOverFlow(String adId) {
        // Requests the first interstitial slot whose id equals adId and that is neither loaded nor
        // requesting. It skips the enable flag, the app-quit check, the round index and the cache
        // and retry caps. Nothing happens while a normal or overflow interstitial request is open,
        // and the round index is never moved. mFullAds and adId must not be null.
        if(fullAdOverFlowState.requesting || fullAdState.requesting)
            return;
        for(int i=0; i<mFullAds.size(); i++) {
            AdMobInterstitialAd adObj = mFullAds.get(i);
            if (adObj.loaded || adObj.requested || TextUtils.isEmpty(adObj.id))
                continue;
            if(adId.equals(adObj.id)) {
                loadNewInterstitial(adObj, true);
                break;
            }
        }
    }

    /**
     * Rebuilds the interstitial, native and native-full pools from the current config, keeping
     * already-loaded entries, then rebuilds the video id list and the position counts. Banner,
     * banner-native and native-banner pools and all AdLoadState objects are left as they are. A
     * round index past a new pool's size makes the next driver step wait for, or start, a new
     * round.
     */
    public void resetId() {

        // An exception is logged. Pools replaced before the throw stay replaced, and later pools
        // and the position counts keep their old values.
        try {

            AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

            // A null pool, left by a constructor whose config read failed, has nothing to reuse.
            ArrayList<AdMobInterstitialAd> oldFullAds = mFullAds != null ? mFullAds : new ArrayList<AdMobInterstitialAd>();
            ArrayList<AdMobInterstitialAd> fullAds = new ArrayList<>();

            //把所有成功的广告放入新列表，重用
            for (AdMobInterstitialAd oldAd : oldFullAds) {
                if (oldAd.loaded) {
                    AdAppHelper.getInstance(mContext).debugLog("Reuse Full Ad, position=" + oldAd.position + ", index=" + oldAd.index + ", id=" + oldAd.id);
                    fullAds.add(oldAd);
                }
            }

            for (int i = 0; i < config.admob_position_full_ids.size(); i++) {
                int index = 0;
                for (String id : config.admob_position_full_ids.get(i).ids) {

                    AdMobInterstitialAd adInfo = new AdMobInterstitialAd();
                    AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);

                    adInfo.id = id;
                    adInfo.position = i;
                    adInfo.index = index++;
                    // A new entry is skipped only when a kept one matches id, position and index
                    // together. Example: kept (0, 1, x) and config position 0 = [y, x] gives a new
                    // (0, 0, y) and reuses (0, 1, x). If the config lists [x, y] instead, the kept
                    // (0, 1, x) stays and fresh (0, 0, x) and (0, 1, y) are added beside it.
                    boolean newItem = true;
                    //已经存在的广告，不重新添加
                    for (AdMobInterstitialAd oldAd : fullAds) {
                        if (oldAd.id.equals(adInfo.id) && oldAd.position == adInfo.position && oldAd.index == adInfo.index) {
                            newItem = false;
                            break;
                        }
                    }
                    if (newItem) {
                        fullAds.add(adInfo);
                    }
                }
            }
            mFullAds = fullAds;

            //add nativeAds
            ArrayList<NativeANClassAd> oldNativeAds = mNativeAds != null ? mNativeAds : new ArrayList<NativeANClassAd>();
            ArrayList<NativeANClassAd> nativeAds = new ArrayList<>();

            //把所有成功的广告放入新列表，重用
            for (NativeANClassAd oldNativeAd : oldNativeAds) {
                if (NativeANClassAd.isNativeANLoaded(oldNativeAd)) {
                    AdAppHelper.getInstance(mContext).debugLog("Reuse Native Ad, position=" + oldNativeAd.position + ", index=" + oldNativeAd.index + ", id=" + NativeANClassAd.getNativeANId(oldNativeAd));
                    nativeAds.add(oldNativeAd);
                }
            }

            for (int i = 0; i < config.admob_position_native_ids.size(); i++) {
                int index = 0;
                for (String id : config.admob_position_native_ids.get(i).ids) {

                    NativeANClassAd adInfo = new NativeANClassAd();
                    AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);

                    NativeANClassAd.setNativeANId(adInfo, id);
                    adInfo.position = i;
                    adInfo.index = index++;
                    boolean newItem = true;
                    //已经存在的广告，不重新添加
                    for (NativeANClassAd oldAd : nativeAds) {
                        if (NativeANClassAd.getNativeANId(oldAd).equals(NativeANClassAd.getNativeANId(adInfo)) && oldAd.position == adInfo.position && oldAd.index == adInfo.index) {
                            newItem = false;
                            break;
                        }
                    }

                    if (newItem) {
                        nativeAds.add(adInfo);
                    }
                }
            }
            mNativeAds = nativeAds;

            ArrayList<NativeFullClassAd> oldNativeFullAds = mFullNativeANAds != null ? mFullNativeANAds : new ArrayList<NativeFullClassAd>();
            ArrayList<NativeFullClassAd> nativeFullAds = new ArrayList<>();

            // Unlike the other two pools, at most one loaded native-full entry is carried over,
            // because the loop stops at the first loaded one.
            for (NativeFullClassAd oldNativeFullAd : oldNativeFullAds) {
                if (NativeFullClassAd.isNativeANLoaded(oldNativeFullAd)) {
                    nativeFullAds.add(oldNativeFullAd);
                    break;
                }
            }

            for (int i = 0; i < config.admob_position_an_full_ids.size(); i++) {
                int index = 0;
                for (String id : config.admob_position_an_full_ids.get(i).ids) {

                    NativeFullClassAd adInfo = new NativeFullClassAd();
                    AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);

                    NativeFullClassAd.setNativeANId(adInfo, id);
                    NativeFullClassAd.setPosition(adInfo, i);
                    adInfo.index = index++;
                    boolean newItem = true;
                    //已经存在的广告，不重新添加
                    for (NativeFullClassAd oldAd : nativeFullAds) {
                        if (NativeFullClassAd.getNativeANId(oldAd).equals(NativeFullClassAd.getNativeANId(adInfo)) && NativeFullClassAd.getPosition(oldAd) == NativeFullClassAd.getPosition(adInfo) && oldAd.index == adInfo.index) {
                            newItem = false;
                            break;
                        }
                    }

                    if (newItem) {
                        nativeFullAds.add(adInfo);
                    }
                }
            }
            mFullNativeANAds = nativeFullAds;

            //add video
            // A null mVideoAd, left the same way, is created here as the constructor does.
            if (mVideoAd == null) {
                mVideoAd = new AdMobVideoAd();
            }
            // The id list is replaced but the RewardedVideoAd instance and its flags are kept, so
            // a video already loaded under an old id can still be shown.
            mVideoAd.videoIds = new ArrayList<>();
            for (int i = 0; i < config.admob_position_video_ids.size(); i++) {
                for (String id : config.admob_position_video_ids.get(i).ids) {
                    mVideoAd.videoIds.add(id);
                }
            }

            // Counts are refreshed only when every step above completed without an exception.
            mFullAdPositionCount = config.admob_position_full_ids.size();
            mNativeFullAdPositionCount = config.admob_position_an_full_ids.size();
            mVideoAdPositionCount = config.admob_position_video_ids.size();

        } catch (Exception e) {
            Log.e("AdMobAd", "resetId failed", e);
        }

    }

    /**
     * Native round with the same guards and round logic as the banner driver, capped by
     * admob_native_max_cache_count. A slot qualifies when it is not requesting, has an id and is
     * not available. A loaded slot within its reuse allowance is skipped, while a clicked slot, or
     * an impressed one past both reuse count and switch time, gets a fresh request.
     */
    public void loadNewNativeANAd() {

        //if list empty
        if (mNativeAds == null || mNativeAds.size() == 0) {
            return;
        }

        //check if disable native
        if (!enableNativeAN) {
            return;
        }

        if (AdAppHelper.getInstance(mContext).isAppQuit()) {
            return;
        }

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

        //超过一轮请求，清零
        if (nativeAdState.currentRequestIndex >= mNativeAds.size()) {
            if (System.currentTimeMillis() - nativeAdState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMob原生一轮结束，重新请求");
            nativeAdState.currentRequestIndex = 0;
        }

        //check if requesting
        if (nativeAdState.requesting) {
            //判断请求是否超时
            if (System.currentTimeMillis() - nativeAdState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMob原生请求超时，请求下一个");
            //如果超时，直接请求下一个位置
            nativeAdState.currentRequestIndex = (nativeAdState.currentRequestIndex + 1) % mNativeAds.size();
        }

        final int loadedCount = nativeAdState.currentCachedCount;
        if (loadedCount >= config.ad_ctrl.admob_native_max_cache_count) {
            return;
        }

        //请求失败次数超过了
        if (nativeAdState.retryCount >= config.ad_ctrl.admob_retry_count) {
            return;
        }

        for (int i = nativeAdState.currentRequestIndex; i < mNativeAds.size(); i++) {
            NativeANClassAd adInfo = mNativeAds.get(i);

            if (NativeANClassAd.isNativeANRequest(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeANClassAd.getNativeANId(adInfo))) {
                continue;
            }

            if (isNativeAvailable(adInfo, false, false)) {
                continue;
            }

            loadNewNativeANAd(adInfo, false);

            //记住请求的位置索引
            nativeAdState.currentRequestIndex = i;
            if (i >= mNativeAds.size() - 1) {
                nativeAdState.lastLoopTime = System.currentTimeMillis();
            }
            break;
        }

    }

    /**
     * Overflow counterpart for natives. It requests the first slot with this id that is not
     * requesting and not available, with no enable, quit, round or cap checks. It does so only
     * while no native or native overflow request is open; mNativeAds and id must not be null.
     */
    public void loadNewNativeANAdOverFlow(String id) {

        if (nativeAdOverFlowState.requesting || nativeAdState.requesting) {
            return;
        }

        for (int i = 0; i < mNativeAds.size(); i++) {
            NativeANClassAd adInfo = mNativeAds.get(i);

            if (NativeANClassAd.isNativeANRequest(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeANClassAd.getNativeANId(adInfo))) {
                continue;
            }

            if (isNativeAvailable(adInfo, false, false)) {
                continue;
            }

            if (!id.equals(NativeANClassAd.getNativeANId(adInfo))) {
                continue;
            }

            loadNewNativeANAd(adInfo, true);
            break;
        }

    }

    /**
     * Native-banner round with the same guards and round logic as the native driver, capped by
     * admob_banner_max_cache_count, the cap the banner driver also uses. Only slots that are not
     * loaded are requested.
     */
    public void loadNewNativeBannerAd() {

        //if list empty
        if (mNativeBannerAds == null || mNativeBannerAds.size() == 0) {
            return;
        }

        //check if disable native
        if (!enableNativeBanner) {
            return;
        }

        if (AdAppHelper.getInstance(mContext).isAppQuit()) {
            return;
        }

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

        //超过一轮请求，清零
        if (nativeBannerState.currentRequestIndex >= mNativeBannerAds.size()) {
            if (System.currentTimeMillis() - nativeBannerState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMob原生Banner一轮结束，重新请求");
            nativeBannerState.currentRequestIndex = 0;
        }

        //check if requesting
        if (nativeBannerState.requesting) {
            //判断请求是否超时
            if (System.currentTimeMillis() - nativeBannerState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMob原生Banner请求超时，请求下一个");
            //如果超时，直接请求下一个位置
            nativeBannerState.currentRequestIndex = (nativeBannerState.currentRequestIndex + 1) % mNativeBannerAds.size();
        }

        final int loadedCount = nativeBannerState.currentCachedCount;
        if (loadedCount >= config.ad_ctrl.admob_banner_max_cache_count) {
            return;
        }

        //请求失败次数超过了
        if (nativeBannerState.retryCount >= config.ad_ctrl.admob_retry_count) {
            return;
        }

        for (int i = nativeBannerState.currentRequestIndex; i < mNativeBannerAds.size(); i++) {
            NativeANClassAd adInfo = mNativeBannerAds.get(i);

            if (NativeANClassAd.isNativeANLoaded(adInfo)) {
                continue;
            }


            if (NativeANClassAd.isNativeANRequest(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeANClassAd.getNativeANId(adInfo))) {
                continue;
            }

            if (isNativeAvailable(adInfo, false, false)) {
                continue;
            }

            loadNewNativeBannerAd(adInfo, 0L);


            //记住请求的位置索引
            nativeBannerState.currentRequestIndex = i;
            if (i >= mNativeBannerAds.size() - 1) {
                nativeBannerState.lastLoopTime = System.currentTimeMillis();
            }
            break;
        }

    }

    /**
     * Native-full round capped by admob_full_max_cache_count, the cap the interstitial driver
     * uses. It requests the next slot from the index that is neither loaded nor requesting and has
     * an id.
     */
    public void loadNewNativeFullAd() {
        //if list empty
        if (mFullNativeANAds == null || mFullNativeANAds.size() == 0) {
            return;
        }

        //check if disable native
        if (!enableNativeFull) {
            return;
        }

        if (AdAppHelper.getInstance(mContext).isAppQuit()) {
            return;
        }

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

        //超过一轮请求，清零
        if (nativeFullState.currentRequestIndex >= mFullNativeANAds.size()) {
            if (System.currentTimeMillis() - nativeFullState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMobNativeFull一轮结束，重新请求");
            nativeFullState.currentRequestIndex = 0;
        }

        //check if requesting
        if (nativeFullState.requesting) {
            //判断请求是否超时
            if (System.currentTimeMillis() - nativeFullState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMobNativeFull原生请求超时，请求下一个");
            //如果超时，直接请求下一个位置
            nativeFullState.currentRequestIndex = (nativeFullState.currentRequestIndex + 1) % mFullNativeANAds.size();
        }

        final int loadedCount = nativeFullState.currentCachedCount;
        if (loadedCount >= config.ad_ctrl.admob_full_max_cache_count) {
            return;
        }

        //请求失败次数超过了
        if (nativeFullState.retryCount >= config.ad_ctrl.admob_retry_count) {
            return;
        }

        for (int i = nativeFullState.currentRequestIndex; i < mFullNativeANAds.size(); i++) {
            NativeFullClassAd adInfo = mFullNativeANAds.get(i);

            if (NativeFullClassAd.isNativeANLoaded(adInfo)) {
                continue;
            }

            if (NativeFullClassAd.isNativeANRequest(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeFullClassAd.getNativeANId(adInfo))) {
                continue;
            }

            loadNewNativeFullAd(adInfo, 0L);


            //记住请求的位置索引
            nativeFullState.currentRequestIndex = i;
            if (i >= mFullNativeANAds.size() - 1) {
                nativeFullState.lastLoopTime = System.currentTimeMillis();
            }
            break;
        }

    }

    /**
     * Video round over the flattened id list. loaded and requested belong to the single mVideoAd,
     * so the scan requests nothing while a video is loaded or a request is open; otherwise it
     * requests the id at the current index. Example: ids [v1, v2] with v1 failed leaves index 1,
     * and the next step requests v2 on the same RewardedVideoAd.
     */
    public void loadNewVideo() {
        //if list empty
        if (mVideoAd == null || mVideoAd.videoIds == null || mVideoAd.videoIds.size() == 0) {
            return;
        }

        //check if disable video
        if (!enableVideo) {
            return;
        }

        if (AdAppHelper.getInstance(mContext).isAppQuit()) {
            return;
        }

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

        //超过一轮请求，清零
        if (videoState.currentRequestIndex >= mVideoAd.videoIds.size()) {
            if (System.currentTimeMillis() - videoState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMob视频一轮结束，重新请求");
            videoState.currentRequestIndex = 0;
        }

        //check if requesting
        if (videoState.requesting) {
            //判断请求是否超时
            if (System.currentTimeMillis() - videoState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000) {
                return;
            }

            AdAppHelper.getInstance(mContext).debugLog("AdMob视频请求超时，请求下一个");
            //如果超时，直接请求下一个位置
            videoState.currentRequestIndex = (videoState.currentRequestIndex + 1) % mVideoAd.videoIds.size();
        }

        final int loadedCount = videoState.currentCachedCount;
        if (loadedCount >= config.ad_ctrl.admob_video_max_cache_count) {
            return;
        }

        //请求失败次数超过了
        if (videoState.retryCount >= config.ad_ctrl.admob_retry_count) {
            return;
        }

        for (int i = videoState.currentRequestIndex; i < mVideoAd.videoIds.size(); i++) {
            String videoId = mVideoAd.videoIds.get(i);

            if (mVideoAd.loaded) {
                continue;
            }
            if (mVideoAd.requested) {
                continue;
            }

            if (TextUtils.isEmpty(videoId)) {
                continue;
            }

            loadNewVideo(videoId, 0L);


            //记住请求的位置索引
            videoState.currentRequestIndex = i;
            if (i >= mVideoAd.videoIds.size() - 1) {
                videoState.lastLoopTime = System.currentTimeMillis();
            }
            break;
        }

    }

    //判断该类型广告的缓存是否已满，type为AdType的类型编号
    public boolean offerIsFull(AdType type) {
        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        // Codes 1 (banner) and 19 (native banner) use the banner cap. Codes 2 (banner native) and
        // 15 (native) use the native cap, codes 4 (interstitial) and 18 (native full) use the full
        // cap, and 16 uses the video cap. Every other code reports not full.
        switch (type.getType()) {
            case 1:
                return bannerState.currentCachedCount >= config.ad_ctrl.admob_banner_max_cache_count;
            case 2:
                return bannerNativeState.currentCachedCount >= config.ad_ctrl.admob_native_max_cache_count;
            case 4:
                return fullAdState.currentCachedCount >= config.ad_ctrl.admob_full_max_cache_count;
            case 15:
                return nativeAdState.currentCachedCount >= config.ad_ctrl.admob_native_max_cache_count;
            case 16:
                return videoState.currentCachedCount >= config.ad_ctrl.admob_video_max_cache_count;
            case 18:
                return nativeFullState.currentCachedCount >= config.ad_ctrl.admob_full_max_cache_count;
            case 19:
                return nativeBannerState.currentCachedCount >= config.ad_ctrl.admob_banner_max_cache_count;
            default:
                return false;
        }
    }

    public void setAdListener(AdStateListener l) {
        mAdListener = l;
    }

    /**
     * Clears the retry counts of the seven load states so capped drivers can start new rounds. The
     * two overflow states are not touched, and no load is started here.
     */
    public void resetRetryCount() {
        fullAdState.retryCount = 0;
        nativeAdState.retryCount = 0;
        videoState.retryCount = 0;
        bannerState.retryCount = 0;
        nativeBannerState.retryCount = 0;
        bannerNativeState.retryCount = 0;
        nativeFullState.retryCount = 0;
    }

    public void setInterstitialEnabled(boolean enableInterstitial) {
        this.enableInterstitial = enableInterstitial;
    }

    public void setVideoEnabled(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public void setBannerEnabled(boolean enable) {
        this.enableBanner = enable;
    }

    /**
     * Toggles enableBannerNative, the flag loadNewBannerNative checks. The unified native pool is
     * controlled by setNativeANEnabled.
     */
    public void setNativeEnabled(boolean enable) {
        this.enableBannerNative = enable;
    }

    public void setNativeANEnabled(boolean enable) {
        this.enableNativeAN = enable;
    }

    public void setNativeBannerEnabled(boolean enable) {
        this.enableNativeBanner = enable;
    }

    public void setNativeFullEnabled(boolean enable) {
        this.enableNativeFull = enable;
    }

    public void setRewardedListener(RewardedListener l) {
        mRewardedListener = l;
    }

    /**
     * Shows the first native-full slot in pool order that is loaded and not blacklisted; nothing
     * happens when none is.
     */
    public void showNativeFullAd(String adPositionName){
        if (mFullNativeANAds == null) {
            return;
        }

        for (int i = 0; i < mFullNativeANAds.size(); i++) {
            final NativeFullClassAd ad = mFullNativeANAds.get(i);
            if (isNativeFullLoaded(ad)) {
                showNativeFullAd(ad, adPositionName);
                break;
            }
        }
    }

    /**
     * Opens the first native pool ad that passes isNativeANLoaded for its own position and index.
     * The slot is marked not loaded before launch, and the ad, id, position and index are handed
     * over by setting AdmobAdActivity's static fields before the intent starts.
     */
    public void showNative2FullAd() {
        if (mNativeAds == null) {
            return;
        }

        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd nativeANAd = mNativeAds.get(i);
            if (isNativeANLoaded(nativeANAd.position, nativeANAd.index, false)) {
                NativeANClassAd.setNativeANLoaded(nativeANAd, false);
                AdmobAdActivity.nativeAd = NativeANClassAd.getNativeAd(nativeANAd);
                AdmobAdActivity.AdId = NativeANClassAd.getNativeANId(nativeANAd);
                AdmobAdActivity.AdPosition = nativeANAd.position;
                AdmobAdActivity.AdIndex = nativeANAd.index;

                Intent intent = new Intent(mContext, AdmobAdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Shows the first interstitial in pool order that has an InterstitialAd, is loaded and is not
     * blacklisted.
     */
    public void showInterstitial(String adPositionName){
        if (mFullAds == null) {
            return;
        }

        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            final AdMobInterstitialAd ad = mFullAds.get(i);
            if (isInterstitialLoaded(ad)) {
                showInterstitial(ad, adPositionName);
                break;
            }
        }
    }

    /**
     * Same selection, limited to one position, with that position's slots tried in pool order.
     */
    public void showInterstitial(int position, String adPositionName){
        if (mFullAds == null) {
            return;
        }

        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            final AdMobInterstitialAd ad = mFullAds.get(i);
            if (ad.position == position) {
                if (isInterstitialLoaded(ad)) {
                    showInterstitial(ad, adPositionName);
                    break;
                }
            }
        }
    }

    public void showInterstitial(int position, int index, String adPositionName){
        if (mFullAds == null) {
            return;
        }

        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            final AdMobInterstitialAd ad = mFullAds.get(i);
            if (ad.position == position && ad.index == index) {
                if (isInterstitialLoaded(ad)) {
                    showInterstitial(ad, adPositionName);
                    break;
                }
            }
        }
    }

    public void showNativeFullAd(int position, String adPositionName){
        if (mFullNativeANAds == null) {
            return;
        }

        for (int i = 0; mFullNativeANAds != null && i < mFullNativeANAds.size(); i++) {
            final NativeFullClassAd ad = mFullNativeANAds.get(i);
            if (NativeFullClassAd.getPosition(ad) == position) {
                if (isNativeFullLoaded(ad)) {
                    showNativeFullAd(ad, adPositionName);
                    break;
                }
            }
        }
    }

    public void showNativeFullAd(int position, int index, String adPositionName) {
        if (mFullNativeANAds == null) {
            return;
        }

        for (int i = 0; mFullNativeANAds != null && i < mFullNativeANAds.size(); i++) {
            final NativeFullClassAd ad = mFullNativeANAds.get(i);
            if (NativeFullClassAd.getPosition(ad) == position && ad.index == index) {
                if (isNativeFullLoaded(ad)) {
                    showNativeFullAd(ad, adPositionName);
                    break;
                }
            }
        }
    }

    public void showRewardVideo(String adPositionName) {
        if (mVideoAd == null) {
            return;
        }

        if (isVideoLoaded(mVideoAd)) {
            showRewardVideo(mVideoAd, adPositionName);
        }
    }

    public void showRewardVideo(int position, String adPositionName) {
        if (mVideoAd == null) {
            return;
        }

        if (isVideoLoaded(mVideoAd)) {
            showRewardVideo(mVideoAd, adPositionName);
        }
    }

    public void showRewardVideo(int position, int index, String adPositionName) {
        if (mVideoAd == null) {
            return;
        }

        if (isVideoLoaded(mVideoAd)) {
            showRewardVideo(mVideoAd, adPositionName);
        }
    }

    /**
     * Exact position and index banner check; a matching slot must be loaded and not blacklisted.
     */
    public boolean isBannerLoaded(int position, int index) {
        if (mBannerAds == null) return false;

        for (int i = 0; i < mBannerAds.size(); i++) {
            final BannerClassAd ad = mBannerAds.get(i);
            if (BannerClassAd.getPosition(ad) == position && BannerClassAd.getIndex(ad) == index) {
                if (isBannerLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Height is matched as well, so slots configured without a size, with height 0, never match a
     * positive height.
     */
    public boolean isBannerNativeLoaded(int position, int index, int height) {
        if (mBannerNativeAds == null) return false;

        for (int i = 0; i < mBannerNativeAds.size(); i++) {
            final BannerClassAd ad = mBannerNativeAds.get(i);
            // A WRAP_CONTENT request is matched against entries of height 250.
            // After the first pass height stays 250, so repeating the check in later passes
            // changes nothing.
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = 250;
            }
            if (BannerClassAd.getHeight(ad) == height && BannerClassAd.getPosition(ad) == position
                    && BannerClassAd.getIndex(ad) == index) {
                if (isBannerNativeLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isBannerLoaded(int position) {
        if (mBannerAds == null) return false;

        for (int i = 0; i < mBannerAds.size(); i++) {
            final BannerClassAd ad = mBannerAds.get(i);
            if (BannerClassAd.getPosition(ad) == position) {
                if (isBannerLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isBannerNativeLoaded(int position, int height) {
        if (mBannerNativeAds == null) return false;

        for (int i = 0; i < mBannerNativeAds.size(); i++) {
            final BannerClassAd ad = mBannerNativeAds.get(i);
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = 250;
            }
            if (BannerClassAd.getHeight(ad) == height && BannerClassAd.getPosition(ad) == position) {
                if (isBannerNativeLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isInterstitialLoaded(int position, int index) {
        if (mFullAds == null) return false;

        for (int i = 0; i < mFullAds.size(); i++) {
            final AdMobInterstitialAd ad = mFullAds.get(i);
            if (ad.position == position && ad.index == index) {
                if (isInterstitialLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isInterstitialLoaded(int position) {
        if (mFullAds == null) return false;

        for (int i = 0; i < mFullAds.size(); i++) {
            final AdMobInterstitialAd ad = mFullAds.get(i);
            if (ad.position == position) {
                if (isInterstitialLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isNativeFullLoaded(int position, int index) {
        if (mFullNativeANAds == null) return false;

        for (int i = 0; i < mFullNativeANAds.size(); i++) {
            final NativeFullClassAd ad = mFullNativeANAds.get(i);
            if (NativeFullClassAd.getPosition(ad) == position && ad.index == index) {
                if (isNativeFullLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isNativeFullLoaded(int position) {
        if (mFullNativeANAds == null) return false;

        for (int i = 0; i < mFullNativeANAds.size(); i++) {
            final NativeFullClassAd ad = mFullNativeANAds.get(i);
            if (NativeFullClassAd.getPosition(ad) == position) {
                if (isNativeFullLoaded(ad)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isVideoLoaded(int position) {
        return isVideoLoaded();
    }

    public boolean isVideoLoaded(int position, int index) {
        return isVideoLoaded() &&
                videoState.currentRequestIndex == index;
    }

    /**
     * Position-and-index form of getBanner. It consumes the matching loaded slot, swaps the
     * current banner id and schedules loadNewBanner after the reload time. It returns null when
     * that slot is missing, not loaded or blacklisted.
     */
    public View getBanner(int position, int index) {
        if (mBannerAds == null) return null;

        for (int i = 0; i < mBannerAds.size(); i++) {
            final BannerClassAd ad = mBannerAds.get(i);
            if (BannerClassAd.getPosition(ad) == position && BannerClassAd.getIndex(ad) == index) {
                if (isBannerLoaded(ad)) {
                    BannerClassAd.setBannerLoaded(ad, false);
                    final String adId = BannerClassAd.getBannerId(ad);
                    String lastAdId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
                    AdAppHelper.getInstance(mContext).setCurrentBannerId(adId);

                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", adId);
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", lastAdId + "=>" + adId);

                    final AdConfig adConfig = AdAppHelper.getInstance(mContext).getConfig();

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNewBanner();
                        }
                    }, adConfig.ad_ctrl.admob_banner_reload_time * 1000);
                    return BannerClassAd.getBannerView(ad);
                }
            }
        }

        return null;
    }

    /**
     * Returns the matching slot's container and leaves its loaded flag set, as the argument-free
     * getBannerNative does.
     */
    public NativeAdContainer getBannerNative(int position, int index) {
        if (mBannerNativeAds == null) return null;

        for (int i = 0; i < mBannerNativeAds.size(); i++) {
            final BannerClassAd ad = mBannerNativeAds.get(i);
            if (BannerClassAd.getPosition(ad) == position && BannerClassAd.getIndex(ad) == index) {
                if (isBannerNativeLoaded(ad)) {
                    return getBannerNative(ad);
                }
            }
        }

        return null;
    }

    /**
     * Takes the first native-banner slot at this position that is loaded and available,
     * re-inflating it at height 50 when needed. An inflation failure returns null without trying
     * other indexes.
     */
    public View getNativeBanner(int position) {
        if (mNativeBannerAds == null) return null;

        for (int i = 0; i < mNativeBannerAds.size(); i++) {
            final NativeANClassAd ad = mNativeBannerAds.get(i);
            if (ad.position == position) {
                if (isNativeANLoaded(ad) && isNativeAvailable(ad, false, false)) {
                    final int adHeight = 50;
                    if (ad.height == adHeight) {
                        //not change
                    } else {
                        if (!inflateNativeView(ad, adHeight, NativeStyle.StyleNull)) {
                            return null;
                        }
                        ad.height = adHeight;
                        ad.style = NativeStyle.StyleNull;
                    }
                    final String adId = NativeANClassAd.getNativeANId(ad);
                    String lastAdId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
                    AdAppHelper.getInstance(mContext).setCurrentBannerId(adId);

                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", adId);
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", lastAdId + "=>" + adId);
                    return NativeANClassAd.getNativeAdView(ad);
                }
            }
        }

        return null;
    }

    public boolean isNativeBannerLoaded(int position, int index) {
        if (mNativeBannerAds == null) return false;

        for (int i = 0; i < mNativeBannerAds.size(); i++) {
            final NativeANClassAd ad = mNativeBannerAds.get(i);
            if (ad.position == position && ad.index == index) {
                if (isNativeANLoaded(ad) && isNativeAvailable(ad, false, false)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isNativeBannerLoaded(int position) {
        if (mNativeBannerAds == null) return false;

        for (int i = 0; i < mNativeBannerAds.size(); i++) {
            final NativeANClassAd ad = mNativeBannerAds.get(i);
            if (ad.position == position) {
                if (isNativeANLoaded(ad) && isNativeAvailable(ad, false, false)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Position-limited getUnifiedNative. It walks the position's slots in pool order, takes the
     * first that is available and loaded, and counts the use in usedCount.
     */
    public NativeAdContainer getUnifiedNative(int position, int height, NativeStyle style, String mPositionName) {
        if (mNativeAds == null) return null;

        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd ad = mNativeAds.get(i);
            if (ad.position == position) {
                if (isNativeAvailable(ad, false, true) && isNativeANLoaded(ad)) {
                    ad.mPositionName = mPositionName;
                    final int adHeight = height;
                    if (ad.height == adHeight && ad.style == style) {
                        //not change
                    } else {
                        if (!inflateNativeView(ad, adHeight, style)) {
                            return null;
                        }
                        ad.height = adHeight;
                        ad.style = style;
                    }

                    ad.usedCount += 1;
                    NativeANClassAd.getNativeAdView(ad).setNativeId(NativeANClassAd.getNativeANId(ad));

                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "使用次数_" + ad.usedCount,
                            NativeANClassAd.getNativeANId(ad));

                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "getNative",
                            "获取AdMob原生广告, position = [" + position
                                    + "], height = [" + height + "], style = [" + style + "]");
                    return NativeANClassAd.getNativeAdView(ad);
                }
            }
        }

        return null;
    }

    public boolean isNativeANLoaded() {
        if (mNativeAds == null) return false;

        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd nativeANAd = mNativeAds.get(i);
            if (isNativeANLoaded(nativeANAd)) {
                if (isNativeAvailable(nativeANAd, false, true)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isNativeANLoaded(int position) {
        if (mNativeAds == null) return false;

        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd nativeANAd = mNativeAds.get(i);
            if (nativeANAd.position == position) {
                if (isNativeANLoaded(nativeANAd)) {
                    if (isNativeAvailable(nativeANAd, false, true)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isNativeANLoaded(int position, int index, boolean tips) {
        if (mNativeAds == null) return false;

        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd nativeANAd = mNativeAds.get(i);
            if (nativeANAd.position == position && nativeANAd.index == index) {
                if (isNativeANLoaded(nativeANAd)) {
                    if (isNativeAvailable(nativeANAd, tips, true)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The blacklist check uses mVideoAd.id, the id of the most recent request.
     */
    private boolean isVideoLoaded(AdMobVideoAd ad) {
        if (ad == null) {
            return false;
        }
        if (AdAppHelper.getInstance(mContext).inBlackList(ad.id)) {
            return false;
        }
        if (ad.loaded) {
            return true;
        }
        return false;
    }

    /**
     * Wraps the slot's AdView in its NativeAdContainer. removeAllViews first detaches the AdView
     * from this container, which lets addView re-add it on repeated calls, so the AdView must not
     * sit in any other parent. Each call also schedules loadNewBannerNative after
     * admob_banner_reload_time seconds.
     */
    private NativeAdContainer getBannerNative(BannerClassAd ad) {
        if (BannerClassAd.isBannerLoaded(ad)) {
            if (BannerClassAd.getNativeAdView(ad) == null) {
                BannerClassAd.setNativeAdView(ad, new NativeAdContainer(mContext));
            }
            BannerClassAd.getNativeAdView(ad).removeAllViews();
            BannerClassAd.getNativeAdView(ad).addView(BannerClassAd.getBannerView(ad),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "getNative",
                    "获取AdMob Banner Native, position = [" + BannerClassAd.getPosition(ad) + "], index = ["
                            + BannerClassAd.getIndex(ad) + "], height = [" + BannerClassAd.getHeight(ad) + "]");
            final AdConfig adConfig = AdAppHelper.getInstance(mContext).getConfig();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNewBannerNative();
                }
            }, adConfig.ad_ctrl.admob_banner_reload_time * 1000);
            return BannerClassAd.getNativeAdView(ad);
        }
        return null;
    }

    /**
     * Clearing loaded first makes isVideoLoaded false from here on, even if show() throws; such an
     * exception is swallowed with no listener call.
     */
    private void showRewardVideo(AdMobVideoAd ad, String mVideoAdName) {
        try {
            this.mVideoAdName = mVideoAdName;
            ad.loaded = false;
            ad.videoAd.show();
        } catch (Exception e) {}
    }

    private boolean isBannerLoaded(BannerClassAd ad) {
        if (ad == null) {
            return false;
        }
        if (AdAppHelper.getInstance(mContext).inBlackList(BannerClassAd.getBannerId(ad))) {
            return false;
        }
        if (BannerClassAd.isBannerLoaded(ad)) {
            return true;
        }
        return false;
    }

    /**
     * A slot that has never been requested has no InterstitialAd and reports false. A blacklisted
     * id also reports false even when loaded.
     */
    public boolean isInterstitialLoaded(AdMobInterstitialAd ad) {
        if (ad != null && ad.ad != null) {
            if (AdAppHelper.getInstance(mContext).inBlackList(ad.id)) {
                return false;
            }
            if (ad.loaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * A blacklisted id reports not loaded even while an ad is held.
     */
    public boolean isNativeFullLoaded(NativeFullClassAd ad) {
        if (ad == null) {
            return false;
        }
        if (AdAppHelper.getInstance(mContext).inBlackList(NativeFullClassAd.getNativeANId(ad))) {
            return false;
        }
        if (NativeFullClassAd.isNativeANLoaded(ad)) {
            return true;
        }
        return false;
    }

    private boolean isBannerNativeLoaded(BannerClassAd ad) {
        if (ad == null) {
            return false;
        }
        if (AdAppHelper.getInstance(mContext).inBlackList(BannerClassAd.getBannerId(ad))) {
            return false;
        }
        if (BannerClassAd.isBannerLoaded(ad)) {
            return true;
        }
        return false;
    }

    // Static accessors used by the nested ad classes.

    public static AdStateListener getAdListener(AdMobAd ad) {
        return ad.mAdListener;
    }

    public static ArrayList getBannerNativeAds(AdMobAd ad) {
        return ad.mBannerNativeAds;
    }

    public static ArrayList getNativeBannerAds(AdMobAd ad) {
        return ad.mNativeBannerAds;
    }

    public static ArrayList getFullAds(AdMobAd ad) {
        return ad.mFullAds;
    }

    public static ArrayList getFullNativeANAds(AdMobAd ad) {
        return ad.mFullNativeANAds;
    }

    public static ArrayList getNativeAds(AdMobAd ad) {
        return ad.mNativeAds;
    }

    public static Context getContext(AdMobAd ad) {
        return ad.mContext;
    }

    public static String getFullAdName(AdMobAd ad) {
        return ad.mFullAdName;
    }

    public static AdLoadState getVideoState(AdMobAd ad) {
        return ad.videoState;
    }

    public static String getVideoAdName(AdMobAd ad) {
        return ad.mVideoAdName;
    }

    public static RewardedListener getRewardedListener(AdMobAd ad) {
        return ad.mRewardedListener;
    }

    public static Handler getHandler(AdMobAd ad) {
        return ad.mHandler;
    }

    public static String getAdLoadErrorOf(AdMobAd ad, int code) {
        return ad.getAdLoadError(code);
    }

    public static ArrayList getBannerAds(AdMobAd ad) {
        return ad.mBannerAds;
    }

    /**
     * Returns the value it stored. The message is kept once per AdMobAd, not per slot, so the
     * latest interstitial outcome overwrites it.
     */
    public static String setLastFullAdLoadError(AdMobAd ad, String mLastFullAdLoadError) {
        ad.mLastFullAdLoadError = mLastFullAdLoadError;
        return mLastFullAdLoadError;
    }

    public static void requestNativeFullAd(AdMobAd ad, NativeFullClassAd nativeFullAd, long delay) {
        ad.loadNewNativeFullAd(nativeFullAd, delay);
    }

    /**
     * Starts the loading overlay when loading_ctrl.exe is 1 and this position name is in
     * loading_ctrl.admob. LoadingActivity is launched only if addOverlayLoading returned false.
     * The name is stored before show() so onAdOpened can log it. If show() throws, the listener
     * gets onAdClosed for the slot's position, while the slot keeps its loaded flag and cached
     * count.
     */
    private void showInterstitial(AdMobInterstitialAd ad, String fullAdName) {
        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        boolean showOverlay = false;
        boolean addOverlay = false;
        if (config.loading_ctrl.exe == 1 && config.loading_ctrl.admob.contains(fullAdName)) {
            showOverlay = true;
            addOverlay = !LoadingActivity.addOverlayLoading(mContext);
        }
        try {
            if (showOverlay && addOverlay) {
                showLoadingActivity();
            }
            mFullAdName = fullAdName;
            ad.ad.show();
        } catch (Exception e) {
            if (mAdListener != null) mAdListener.onAdClosed(AdType.AdMobFull, ad.position);
        }
    }

    /**
     * Applies the same overlay rule as showInterstitial, then sets AdmobAdActivity's static fields
     * and starts it in a new task. The slot stays loaded until its impression callback clears it.
     * Any exception is ignored with no listener call.
     */
    public void showNativeFullAd(NativeFullClassAd ad, String fullAdName) {
        try {
            AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
            boolean showOverlay = false;
            boolean addOverlay = false;
            if (config.loading_ctrl.exe == 1 && config.loading_ctrl.admob.contains(fullAdName)) {
                showOverlay = true;
                addOverlay = !LoadingActivity.addOverlayLoading(mContext);
            }
            if (showOverlay && addOverlay) {
                showLoadingActivity();
            }
            NativeFullClassAd.setFullAdName(ad, fullAdName);
            AdmobAdActivity.nativeAd = NativeFullClassAd.getNativeAd(ad);
            AdmobAdActivity.AdId = NativeFullClassAd.getNativeANId(ad);
            AdmobAdActivity.AdPosition = NativeFullClassAd.getPosition(ad);
            AdmobAdActivity.AdIndex = ad.index;
            Intent adIntent = new Intent(mContext, AdmobAdActivity.class);
            adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(adIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks the slot and the interstitial state as requesting, then loads. The InterstitialAd and
     * its listener are created only on the slot's first request and are reused for every later
     * load of that slot.
     */
    private void loadNewInterstitial(final AdMobInterstitialAd ad, final boolean overFlow) {
        if (ad == null) return;

        long currentTime = System.currentTimeMillis();
        ad.requested = true;
        ad.lastRequestTime = currentTime;
        if (firstFullAdTime == -1) {
            firstFullAdTime = currentTime;
        }
        fullAdState.requesting = true;
        fullAdState.lastRequestTime = currentTime;
        if (overFlow) {
            AdAppHelper.getInstance(mContext).debugLog("Admob全屏溢出请求");
            fullAdOverFlowState.requesting = true;
        }

        if (ad.ad == null) {
            ad.ad = new InterstitialAd(mContext);
            ad.ad.setAdUnitId(ad.id);
            ad.ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing frees a cache place, restarts the round at index 0, clears the
                    // slot's flags and posts a driver step to refill the cache.
                    fullAdState.currentCachedCount--;
                    fullAdState.currentRequestIndex = 0;
                    AdAppHelper.getInstance(mContext).debugLog("AdMob全屏关闭，重新请求");
                    ad.loaded = false;
                    ad.requested = false;
                    ad.clicked = false;
                    if (mAdListener != null) mAdListener.onAdClosed(AdType.AdMobFull, ad.position);
                    getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNewInterstitial();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdAppHelper.getInstance(mContext).uploadFirstLoadAdStates(ad.id, false);
                    setLastFullAdLoadError(AdMobAd.this, getAdLoadErrorOf(AdMobAd.this, errorCode));
                    ad.loaded = false;
                    ad.requested = false;
                    if (mAdListener != null) {
                        mAdListener.onAdLoadFailed(AdType.AdMobFull, ad.position, getAdLoadErrorOf(AdMobAd.this, errorCode));
                        mAdListener.onAdLoadFailed(AdType.AdMobFull, ad.id, getAdLoadErrorOf(AdMobAd.this, errorCode));
                    }
                    // An overflow failure only releases the overflow lock. A normal failure
                    // advances the round and either posts the next attempt or, after the last
                    // slot, ends the round with retryCount + 1. Example: with 3 slots, a failure
                    // at index 2 gives index 3, so the round ends and the next driver step waits
                    // for the loop interval.
                    fullAdState.requesting = false;
                    if (overFlow) {
                        fullAdOverFlowState.requesting = false;
                    } else {
                        fullAdState.currentRequestIndex++;
                        if (fullAdState.currentRequestIndex < getFullAds(AdMobAd.this).size()) {
                            AdAppHelper.getInstance(mContext).debugLog("AdMob全屏请求失败，请求下一个");
                            getHandler(AdMobAd.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadNewInterstitial();
                                }
                            });
                        } else {
                            fullAdState.retryCount++;
                            AdAppHelper.getInstance(mContext).debugLog("AdMob全屏请求一轮结束");
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    if (mAdListener != null)
                        mAdListener.onAdOpen(AdType.AdMobFull, ad.position, getFullAdName(AdMobAd.this));
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", ad.id);
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", ad.id, "显示_FULL");
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_FULL", "显示_" + getFullAdName(AdMobAd.this), ad.id);
                }

                @Override
                public void onAdLoaded() {
                    // resetId may have replaced the pool while this request was open. Re-adding
                    // keeps the newly loaded slot reachable, and the indexOf check avoids a
                    // duplicate when it is still listed.
                    if (getFullAds(AdMobAd.this).indexOf(ad) == -1) {
                        getFullAds(AdMobAd.this).add(ad);
                    }
                    AdAppHelper.getInstance(mContext).uploadFirstLoadAdStates(ad.id, true);
                    setLastFullAdLoadError(AdMobAd.this, "");
                    ad.loaded = true;
                    ad.requested = false;
                    ad.clicked = false;
                    ad.errorCount = 0;
                    ad.loadedTime = System.currentTimeMillis();
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded(AdType.AdMobFull, ad.position);
                    }
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", ad.id);
                    // Success raises the cached count and restarts the round at 0, so the next
                    // driver step scans from the top of the pool again.
                    fullAdState.currentCachedCount++;
                    fullAdState.requesting = false;
                    fullAdState.currentRequestIndex = 0;
                    if (overFlow) {
                        fullAdOverFlowState.requesting = false;
                    }
                    AdAppHelper.getInstance(mContext).debugLog("AdMob全屏请求成功，重置");
                }

                @Override
                public void onAdLeftApplication() {
                    // onAdClick fires on every leave-application event, but the click events are
                    // logged once per loaded ad, because clicked is cleared on load and on close.
                    if (mAdListener != null) mAdListener.onAdClick(AdType.AdMobFull, ad.position);
                    if (!ad.clicked) {
                        ad.clicked = true;
                        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", ad.id);
                        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_FULL", "点击_" + getFullAdName(AdMobAd.this), ad.id);
                    }
                    // Adds a click overlay at random. Example: admob_overlay_rate 25 with
                    // admob_overlay_click 1 passes nextInt(100) < 25 about one time in four. A
                    // rate of 0, or an overlay_click other than 1, never adds it.
                    Random rand = new Random();
                    AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
                    if (config.ad_ctrl.admob_overlay_rate > 0 &&
                            rand.nextInt(100) < config.ad_ctrl.admob_overlay_rate &&
                            config.ad_ctrl.admob_overlay_click == 1) {
                        LoadingActivity.addClickOverlayLoading(mContext);
                    }
                }
            });
        }
        // Every request carries the test device ids AdAppHelper lists for AdMob; an empty list
        // gives a plain request.
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {
            builder.addTestDevice(deviceId);
        }

        ad.ad.loadAd(builder.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求", "ADMOB_FULL", ad.id);
        if (mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobFull, ad.id);
        }
    }

    /**
     * Banner-native loader. It works like loadNewBanner, but the AdView's size is the slot's
     * configured width and height, which are 0 when no size entry covered the slot's index. The
     * AdView and its listener are created on the first request only.
     */
    private void loadNewBannerNative(final BannerClassAd ad, long time) {
        if (ad == null) return;
        long currentTime = System.currentTimeMillis();
        BannerClassAd.setBannerRequest(ad,true);
        BannerClassAd.setLastBannerRequestTime(ad,currentTime);
        bannerNativeState.requesting = true;
        bannerNativeState.lastRequestTime = currentTime;

        if (BannerClassAd.getBannerView(ad) == null) {
            BannerClassAd.setBannerView(ad, new AdView(mContext));
            BannerClassAd.getBannerView(ad).setAdUnitId(BannerClassAd.getBannerId(ad));
            BannerClassAd.getBannerView(ad).setAdSize(new AdSize(BannerClassAd.getWidth(ad), BannerClassAd.getHeight(ad)));
            BannerClassAd.getBannerView(ad).setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdAppHelper.getInstance(mContext).uploadFirstLoadAdStates(BannerClassAd.getBannerId(ad), false);
                    BannerClassAd.setBannerRequest(ad, false);
                    BannerClassAd.setBannerLoaded(ad, false);
                    if (mAdListener != null) {
                        mAdListener.onAdLoadFailed(AdType.AdMobBannerNative, 0, getAdLoadErrorOf(AdMobAd.this, errorCode));
                        mAdListener.onAdLoadFailed(AdType.AdMobBannerNative, BannerClassAd.getBannerId(ad), getAdLoadErrorOf(AdMobAd.this, errorCode));
                    }
                    // Failure handling mirrors the banner loader: clear the requesting flag,
                    // advance the index, then post the next attempt or end the round with a retry.
                    bannerNativeState.requesting = false;
                    bannerNativeState.currentRequestIndex++;
                    if (bannerNativeState.currentRequestIndex < getBannerNativeAds(AdMobAd.this).size()) {
                        AdAppHelper.getInstance(mContext).debugLog("AdMobBannerNative请求失败，请求下一个");
                        getHandler(AdMobAd.this).post(new Runnable() {
                            @Override
                            public void run() {
                                loadNewBannerNative();
                            }
                        });
                    } else {
                        bannerNativeState.retryCount++;
                        AdAppHelper.getInstance(mContext).debugLog("AdMobBannerNative请求一轮结束");
                    }
                }

                @Override
                public void onAdOpened() {
                    if (mAdListener != null) mAdListener.onAdOpen(AdType.AdMobBannerNative, 0);
                }

                @Override
                public void onAdLoaded() {
                    AdAppHelper.getInstance(mContext).uploadFirstLoadAdStates(BannerClassAd.getBannerId(ad), true);
                    BannerClassAd.setBannerLoaded(ad,true);
                    BannerClassAd.setBannerRequest(ad, false);
                    BannerClassAd.setErrorCount(ad, 0);
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded(AdType.AdMobBannerNative, 0);
                        mAdListener.onAdLoaded(AdType.AdMobBannerNative, BannerClassAd.getBannerId(ad));
                    }
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", BannerClassAd.getBannerId(ad));
                    bannerNativeState.currentCachedCount++;
                    bannerNativeState.requesting = false;
                    bannerNativeState.currentRequestIndex = 0;
                    AdAppHelper.getInstance(mContext).debugLog("AdMobBannerNative请求成功，重置");
                }

                @Override
                public void onAdLeftApplication() {
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", BannerClassAd.getBannerId(ad));
                    if (mAdListener != null) mAdListener.onAdClick(AdType.AdMobBannerNative, 0);
                }
            });
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {
            builder.addTestDevice(deviceId);
        }

        BannerClassAd.getBannerView(ad).loadAd(builder.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", BannerClassAd.getBannerId(ad));
        if (mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobBannerNative, BannerClassAd.getBannerId(ad));
        }
    }

    /**
     * Native-full loader. A new AdLoader and listener are built on every call, bound to the slot
     * passed in. Videos start muted and the AdChoices corner comes from AdAppHelper.
     */
    private void loadNewNativeFullAd(final NativeFullClassAd nativeFullClassAd, long delay) {
        if (nativeFullClassAd == null) {
            return;
        }
        long now = System.currentTimeMillis();
        NativeFullClassAd.setNativeANRequest(nativeFullClassAd,true);
        NativeFullClassAd.setLastRequestNativeANTime(nativeFullClassAd, now);
        nativeFullState.requesting = true;
        nativeFullState.lastRequestTime = now;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, NativeFullClassAd.getNativeANId(nativeFullClassAd));
        //加载成功的listener
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Re-added if resetId dropped this slot while the request was open.
                if(AdMobAd.getFullNativeANAds(AdMobAd.this).indexOf(nativeFullClassAd) == -1){
                    AdMobAd.getFullNativeANAds(AdMobAd.this).add(nativeFullClassAd);
                }
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).uploadFirstLoadAdStates(NativeFullClassAd.getNativeANId(nativeFullClassAd), true);
                NativeFullClassAd.setNativeANLoaded(nativeFullClassAd, true);
                NativeFullClassAd.setNativeANRequest(nativeFullClassAd,false);
                nativeFullClassAd.errorCount = 0;
                NativeFullClassAd.setNativeAd(nativeFullClassAd, unifiedNativeAd);
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_加载成功","ADMOB_FULL",NativeFullClassAd.getNativeANId(nativeFullClassAd));
                if (AdMobAd.getAdListener(AdMobAd.this) != null) {
                    AdMobAd.getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd));
                    AdMobAd.getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeFull, NativeFullClassAd.getNativeANId(nativeFullClassAd));
                }
                AdMobAd.getNativeFullState(AdMobAd.this).currentCachedCount += 1;
                AdMobAd.getNativeFullState(AdMobAd.this).requesting = false;
                AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex = 0;
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMobNativeFull请求成功，重置");
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(AdAppHelper.mAdMobAdChoicesPosition)
                .build();
        builder.withNativeAdOptions(adOptions);
        //加载失败的listener
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Random rand = new Random();
                AdConfig config = AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).getConfig();
                if(config.ad_ctrl.admob_overlay_rate > 0 && rand.nextInt(100) < config.ad_ctrl.admob_overlay_rate
                        && config.ad_ctrl.admob_overlay_click == 1){
                    LoadingActivity.addClickOverlayLoading(AdMobAd.getContext(AdMobAd.this));
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).uploadFirstLoadAdStates(NativeFullClassAd.getNativeANId(nativeFullClassAd), false);
                NativeFullClassAd.setNativeANLoaded(nativeFullClassAd, false);
                NativeFullClassAd.setNativeANRequest(nativeFullClassAd,false);
                if (AdMobAd.getAdListener(AdMobAd.this) != null) {
                    AdMobAd.getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd), AdMobAd.getAdLoadErrorOf(AdMobAd.this, errorCode));
                    AdMobAd.getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobNativeFull, NativeFullClassAd.getNativeANId(nativeFullClassAd), AdMobAd.getAdLoadErrorOf(AdMobAd.this, errorCode));
                }
                AdMobAd.getNativeFullState(AdMobAd.this).requesting = false;
                // Failures advance the shared round index. Within the pool the next attempt is
                // posted; past the end the round ends with retryCount + 1.
                AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex += 1;
                if(AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex < AdMobAd.getFullNativeANAds(AdMobAd.this).size()){
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMobNativeFull请求失败，请求下一个");
                    AdMobAd.getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNewNativeFullAd();
                        }
                    });
                }else{
                    AdMobAd.getNativeFullState(AdMobAd.this).retryCount++;
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMobNativeFull请求一轮结束");
                }
            }
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // The first impression ends the slot's cached life. The slot is marked impressed
                // and not loaded, the round restarts at 0 with one fewer cached, and a driver step
                // is posted.
                if(!NativeFullClassAd.isNativeImpression(nativeFullClassAd)) {
                    if (AdMobAd.getAdListener(AdMobAd.this) != null){
                        AdMobAd.getAdListener(AdMobAd.this).onAdOpen(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd), NativeFullClassAd.getFullAdName(nativeFullClassAd));
                    }
                    NativeFullClassAd.setNativeImpression(nativeFullClassAd, true);
                    NativeFullClassAd.setNativeANLoaded(nativeFullClassAd, false);
                    // requestNativeFullAd calls the private loader directly for this slot,
                    // skipping the driver's guards and caps. The posted driver step then finds a
                    // request open and returns until the timeout passes.
                    AdMobAd.requestNativeFullAd(AdMobAd.this, nativeFullClassAd, 0L);
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_显示","ADMOB_FULL", NativeFullClassAd.getNativeANId(nativeFullClassAd));
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位", NativeFullClassAd.getNativeANId(nativeFullClassAd), "显示_FULL");
                    AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex = 0;
                    AdMobAd.getNativeFullState(AdMobAd.this).currentCachedCount--;
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMobNativeFull展示，重新请求");
                    AdMobAd.getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNewNativeFullAd();
                        }
                    });
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // onAdOpened marks the slot clicked and reports the click, while onAdClicked above
                // only decides the overlay.
                NativeFullClassAd.setNativeClicked(nativeFullClassAd, true);
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_点击","ADMOB_FULL",NativeFullClassAd.getNativeANId(nativeFullClassAd));
                if (AdMobAd.getAdListener(AdMobAd.this) != null) {
                    AdMobAd.getAdListener(AdMobAd.this).onAdClick(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd));
                }
            }
        }).build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        ArrayList<String> testdeviceIDs = AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob);
        for(String testDeviceId : testdeviceIDs){
            adRequestBuilder.addTestDevice(testDeviceId);
        }
        adLoader.loadAd(adRequestBuilder.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求","ADMOB_FULL", NativeFullClassAd.getNativeANId(nativeFullClassAd));
        if(mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobNativeFull, NativeFullClassAd.getNativeANId(nativeFullClassAd));
        }
    }

    /**
     * Rewarded video loader. The one RewardedVideoAd comes from MobileAds on the first call, and
     * its listener is set once. Each call points mVideoAd.id at the requested unit, which later
     * callbacks, logs and the blacklist check read.
     */
    private void loadNewVideo(final String id, long delay) {
        if (mVideoAd == null) {
            return;
        }
        long now = System.currentTimeMillis();
        mVideoAd.requested = true;
        mVideoAd.lastRequestTime = now;
        videoState.requesting = true;
        videoState.lastRequestTime = now;
        mVideoAd.id = id;
        if(mVideoAd.videoAd == null){
            mVideoAd.videoAd = MobileAds.getRewardedVideoAdInstance(mContext);
            mVideoAd.videoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    // On load, loaded is set and rewarded is reset for the coming show. The video
                    // round restarts at 0 with one more cached.
                    AdMobAd.getVideoAd(AdMobAd.this).loaded = true;
                    AdMobAd.getVideoAd(AdMobAd.this).rewarded = false;
                    AdMobAd.getVideoAd(AdMobAd.this).errorCount = 0;
                    AdMobAd.getVideoAd(AdMobAd.this).requested = false;
                    if(AdMobAd.getAdListener(AdMobAd.this) != null) {
                        // Load callbacks report twice, once with a position and once with the unit
                        // id; the video and banner kinds pass 0 as the position.
                        AdMobAd.getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobVideo, 0);
                        AdMobAd.getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobVideo, AdMobAd.getVideoAd(AdMobAd.this).id);
                    }
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_加载成功","ADMOB_VIDEO", AdMobAd.getVideoAd(AdMobAd.this).id);
                    //load成功之后，回复视频状态
                    AdMobAd.getVideoState(AdMobAd.this).currentCachedCount += 1;
                    AdMobAd.getVideoState(AdMobAd.this).requesting = false;
                    AdMobAd.getVideoState(AdMobAd.this).currentRequestIndex = 0;
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMob视频请求成功，重置");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    if(AdMobAd.getAdListener(AdMobAd.this) != null){
                        AdMobAd.getAdListener(AdMobAd.this).onAdOpen(AdType.AdMobVideo, 0, AdMobAd.getVideoAdName(AdMobAd.this));
                    }
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_显示","ADMOB_VIDEO", AdMobAd.getVideoAd(AdMobAd.this).id);
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位", AdMobAd.getVideoAd(AdMobAd.this).id,"显示_VIDEO");
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_VIDEO", "显示_" + AdMobAd.getVideoAdName(AdMobAd.this), AdMobAd.getVideoAd(AdMobAd.this).id);
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing frees the cache place and restarts the round. onRewardCancel fires
                    // only if onRewarded has not run since the last load, and then a driver step
                    // is posted to fetch the next video.
                    AdMobAd.getVideoState(AdMobAd.this).currentCachedCount--;
                    AdMobAd.getVideoState(AdMobAd.this).currentRequestIndex = 0;
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMob视频关闭，重新请求");
                    AdMobAd.getVideoAd(AdMobAd.this).requested = false;
                    AdMobAd.getVideoAd(AdMobAd.this).loaded = false;
                    if(AdMobAd.getAdListener(AdMobAd.this) != null) {
                        AdMobAd.getAdListener(AdMobAd.this).onAdClosed(AdType.AdMobVideo, 0);
                    }
                    if(!AdMobAd.getVideoAd(AdMobAd.this).rewarded && AdMobAd.getRewardedListener(AdMobAd.this) != null) {
                        AdMobAd.getRewardedListener(AdMobAd.this).onRewardCancel();
                    }
                    //reload视频
                    AdMobAd.getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNewVideo();
                        }
                    });
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_点击","ADMOB_VIDEO", AdMobAd.getVideoAd(AdMobAd.this).id);
                    if(AdMobAd.getAdListener(AdMobAd.this) != null) {
                        AdMobAd.getAdListener(AdMobAd.this).onAdClick(AdType.AdMobVideo, 0);
                    }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    AdMobAd.getVideoAd(AdMobAd.this).loaded = false;
                    AdMobAd.getVideoAd(AdMobAd.this).requested = false;
                    if(AdMobAd.getAdListener(AdMobAd.this) != null) {
                        AdMobAd.getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobVideo, 0, AdMobAd.getAdLoadErrorOf(AdMobAd.this, errorCode));
                        AdMobAd.getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobVideo, AdMobAd.getVideoAd(AdMobAd.this).id, AdMobAd.getAdLoadErrorOf(AdMobAd.this, errorCode));
                    }
                    // Failures step through videoIds. Past the last id the round ends with
                    // retryCount + 1 and nothing more is posted.
                    AdMobAd.getVideoState(AdMobAd.this).requesting = false;
                    AdMobAd.getVideoState(AdMobAd.this).currentRequestIndex += 1;
                    if(AdMobAd.getVideoState(AdMobAd.this).currentRequestIndex < AdMobAd.getVideoAd(AdMobAd.this).videoIds.size()){
                        AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMob视频请求失败，请求下一个");
                        AdMobAd.getHandler(AdMobAd.this).post(new Runnable() {
                            @Override
                            public void run() {
                                loadNewVideo();
                            }
                        });
                    }else{
                        AdMobAd.getVideoState(AdMobAd.this).retryCount++;
                        AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMob视频请求一轮结束");
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    AdMobAd.getVideoAd(AdMobAd.this).rewarded = true;
                    if(AdMobAd.getRewardedListener(AdMobAd.this) != null) {
                        AdMobAd.getRewardedListener(AdMobAd.this).onReward();
                    }
                }
            });
        }
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        ArrayList<String> testdeviceIDs = AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob);
        for(String testDeviceId : testdeviceIDs){
            adRequestBuilder.addTestDevice(testDeviceId);
        }
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求","ADMOB_VIDEO", mVideoAd.id);
        mVideoAd.videoAd.loadAd(mVideoAd.id, adRequestBuilder.build());
        if(mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobVideo, mVideoAd.id);
        }
    }

    /**
     * Banner loader. It creates the AdView with full width and height 50 on the slot's first
     * request and reuses it afterwards, so later calls load a new request into the same view.
     */
    public void loadNewBanner(final BannerClassAd bannerAd, long requestDelay) {
        if (bannerAd == null) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        BannerClassAd.setBannerRequest(bannerAd, true);
        BannerClassAd.setLastBannerRequestTime(bannerAd, currentTime);
        bannerState.requesting = true;
        bannerState.lastRequestTime = currentTime;
        if (BannerClassAd.getBannerView(bannerAd) == null) {
            BannerClassAd.setBannerView(bannerAd, new AdView(mContext));
            BannerClassAd.getBannerView(bannerAd).setAdUnitId(BannerClassAd.getBannerId(bannerAd));
            BannerClassAd.getBannerView(bannerAd).setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
            BannerClassAd.getBannerView(bannerAd).setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).
                            uploadFirstLoadAdStates(BannerClassAd.getBannerId(bannerAd), true);
                    BannerClassAd.setBannerLoaded(bannerAd, true);
                    BannerClassAd.setBannerRequest(bannerAd, false);
                    BannerClassAd.setErrorCount(bannerAd, 0);
                    if (getAdListener(AdMobAd.this) != null) {
                        // 分别按广告位和广告 ID 回调
                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobBanner, 0);
                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobBanner, BannerClassAd.getBannerId(bannerAd));
                    }

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_加载成功",
                            "ADMOB_BANNER", BannerClassAd.getBannerId(bannerAd));

                    getBannerState(AdMobAd.this).currentCachedCount += 1;
                    getBannerState(AdMobAd.this).requesting = false;
                    getBannerState(AdMobAd.this).currentRequestIndex = 0;
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMobBanner请求成功，重置");
                }

                @Override
                public void onAdOpened() {
                    if (getAdListener(AdMobAd.this) != null) {
                        getAdListener(AdMobAd.this).onAdOpen(AdType.AdMobBanner, 0);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_点击",
                            "ADMOB_BANNER", BannerClassAd.getBannerId(bannerAd));
                    if (getAdListener(AdMobAd.this) != null) {
                        getAdListener(AdMobAd.this).onAdClick(AdType.AdMobBanner, 0);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).
                            uploadFirstLoadAdStates(BannerClassAd.getBannerId(bannerAd), false);
                    BannerClassAd.setBannerRequest(bannerAd, false);
                    BannerClassAd.setBannerLoaded(bannerAd, false);
                    getBannerState(AdMobAd.this).requesting = false;
                    getBannerState(AdMobAd.this).currentRequestIndex += 1;
                    // Same round logic as native. The index only resets to 0 on a successful load
                    // (onAdLoaded above). Once it reaches the banner list size, the round ends with
                    // retryCount + 1 and no new request is posted.
                    if (getBannerState(AdMobAd.this).currentRequestIndex < getBannerAds(AdMobAd.this).size()) {
                        AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMobBanner请求失败，请求下一个");
                        getHandler(AdMobAd.this).post(new Runnable() {
                            @Override
                            public void run() {
                                loadNewBanner();
                            }
                        });
                    } else {
                        getBannerState(AdMobAd.this).retryCount += 1;
                        AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMobBanner请求一轮结束");
                    }
                }
            });
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String device : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {
            builder.addTestDevice(device);
        }
        BannerClassAd.getBannerView(bannerAd).loadAd(builder.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求",
                "ADMOB_BANNER", BannerClassAd.getBannerId(bannerAd));
        if (mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobBanner, BannerClassAd.getBannerId(bannerAd));
        }
    }

    /**
     * Unified native loader. Before loading it clears the impression flag and the use count, and
     * marks the slot and the native state as requesting. For overflow it also takes the overflow
     * lock. Each call builds a new AdLoader whose callbacks are bound to this slot and to this
     * request's tempNativeAd.
     */
    private void loadNewNativeANAd(final NativeANClassAd nativeANAd, final boolean isOverFlow) {
        if (nativeANAd == null) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        NativeANClassAd.setNativeANRequest(nativeANAd, true);
        NativeANClassAd.setNativeImpression(nativeANAd, false);
        // A new request starts the use count from zero. A successful load resets it again in
        // onUnifiedNativeAdLoaded.
        nativeANAd.usedCount = 0;
        NativeANClassAd.setLastRequestNativeANTime(nativeANAd, currentTime);
        nativeAdState.requesting = true;
        nativeAdState.lastRequestTime = currentTime;
        if (isOverFlow) {
            nativeAdOverFlowState.requesting = true;
            AdAppHelper.getInstance(mContext).debugLog("Admob原生溢出请求");
        }
        // Holds the ad this request delivers, null until it loads. onAdOpened only marks a click
        // while the slot still holds this exact instance.
        final UnifiedNativeAd[] tempNativeAd = {null};
        AdLoader.Builder builder = new AdLoader.Builder(mContext, NativeANClassAd.
                getNativeANId(nativeANAd));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Re-added if resetId dropped the slot while it was loading.
                if (getNativeAds(AdMobAd.this).indexOf(nativeANAd) == -1) {
                    getNativeAds(AdMobAd.this).add(nativeANAd);
                }
                // Destroy the previous UnifiedNativeAd before setNativeAd replaces the reference.
                // Once it is overwritten, this holder can no longer release the old ad.
                if (NativeANClassAd.getNativeAd(nativeANAd) != null) {
                    NativeANClassAd.getNativeAd(nativeANAd).destroy();
                }

                AdAppHelper.getInstance(getContext(AdMobAd.this)).
                        uploadFirstLoadAdStates(NativeANClassAd.getNativeANId(nativeANAd), true);

                NativeANClassAd.setNativeANLoaded(nativeANAd, true);
                NativeANClassAd.setNativeANRequest(nativeANAd, false);
                NativeANClassAd.setNativeAd(nativeANAd, unifiedNativeAd);
                tempNativeAd[0] = unifiedNativeAd;
                NativeANClassAd.setNativeClicked(nativeANAd, false);
                NativeANClassAd.setNativeImpression(nativeANAd, false);
                nativeANAd.errorCount = 0;
                // Resetting height to 0 makes the next getter with a non-zero height re-inflate,
                // so the new ad is bound to a freshly inflated view.
                nativeANAd.height = 0;
                nativeANAd.usedCount = 0;// 加载成功，重置使用次数
                // Exceptions from the logging and listener calls are swallowed. The flags set
                // above are already in place, but a throw skips the cached count, the round reset
                // and the release of the requesting flags.
                try {
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_加载成功",
                            "ADMOB_NATIVE", NativeANClassAd.getNativeANId(nativeANAd));
                    NativeANClassAd.setNativeANLoaded(nativeANAd, true);
                    NativeANClassAd.setNativeANRequest(nativeANAd, false);
                    if (getAdListener(AdMobAd.this) != null) {
                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeAN, nativeANAd.position);
                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeAN, NativeANClassAd.getNativeANId(nativeANAd));
                    }
                    getNativeAdState(AdMobAd.this).currentCachedCount += 1;
                    getNativeAdState(AdMobAd.this).requesting = false;
                    getNativeAdState(AdMobAd.this).currentRequestIndex = 0;
                    if (isOverFlow) {
                        getNativeAdOverFlowState(AdMobAd.this).requesting = false;
                    }
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob原生请求成功，重置");

                } catch (Exception e) {
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();
        // Native requests ask for landscape images, start videos muted and place AdChoices where
        // AdAppHelper says.
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .setAdChoicesPlacement(AdAppHelper.mAdMobAdChoicesPosition)
                .setVideoOptions(videoOptions)
                .build());
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                // Only the first impression per loaded ad counts. The flag is cleared at request
                // time and again on each successful load.
                if (!NativeANClassAd.isNativeImpression(nativeANAd)) {// 只处理首次展示
                    if (getAdListener(AdMobAd.this) != null) {
                        getAdListener(AdMobAd.this).onAdOpen(AdType.AdMobNativeAN, nativeANAd.position);
                    }
                    NativeANClassAd.setNativeShowTime(nativeANAd, System.currentTimeMillis());
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).setLastNativeActiveTime();
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_显示",
                            "ADMOB_NATIVE", NativeANClassAd.getNativeANId(nativeANAd));
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位",
                            NativeANClassAd.getNativeANId(nativeANAd), "显示_NATIVE");
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_NATIVE",
                            "显示_" + nativeANAd.mPositionName,
                            NativeANClassAd.getNativeANId(nativeANAd));
                    NativeANClassAd.setNativeImpression(nativeANAd, true);
                    getNativeAdState(AdMobAd.this).currentRequestIndex = 0;
                    // Pairs with the increment on load: each ad adds one to the cache
                    // when it loads and removes one on its first impression.
                    getNativeAdState(AdMobAd.this).currentCachedCount -= 1;
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob原生展示，重新请求");
                    getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNewNativeANAd();
                        }
                    });
                }
            }

            @Override
            public void onAdOpened() {
                // Reference comparison, not equals. After a later request stores a newer ad in the
                // slot, this no longer matches.
                if (NativeANClassAd.getNativeAd(nativeANAd) == tempNativeAd[0]) {// 当前广告仍是发起请求时的那个
                    NativeANClassAd.setNativeClicked(nativeANAd, true);
                }
                AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_点击",
                        "ADMOB_NATIVE", NativeANClassAd.getNativeANId(nativeANAd));
                AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_广告位_NATIVE",
                        "点击_" + nativeANAd.mPositionName,
                        NativeANClassAd.getNativeANId(nativeANAd));
                if (getAdListener(AdMobAd.this) != null) {
                    getAdListener(AdMobAd.this).onAdClick(AdType.AdMobNativeAN, nativeANAd.position);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure clears only the requesting flag, so a slot that still holds an earlier
                // ad keeps that ad and its loaded state.
                AdAppHelper.getInstance(getContext(AdMobAd.this)).
                        uploadFirstLoadAdStates(NativeANClassAd.getNativeANId(nativeANAd), false);

                NativeANClassAd.setNativeANRequest(nativeANAd, false);
                if (getAdListener(AdMobAd.this) != null) {
                    getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobNativeAN, nativeANAd.position,
                            getAdLoadErrorOf(AdMobAd.this, errorCode));

                    getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobNativeAN, NativeANClassAd.getNativeANId(nativeANAd),
                            getAdLoadErrorOf(AdMobAd.this, errorCode));
                }
                getNativeAdState(AdMobAd.this).requesting = false;
                // A failed overflow request releases both requesting flags and stops: it neither
                // advances the round nor counts a retry.
                if (isOverFlow) {
                    getNativeAdOverFlowState(AdMobAd.this).requesting = false;
                    return;
                }
                getNativeAdState(AdMobAd.this).currentRequestIndex += 1;
                if (getNativeAdState(AdMobAd.this).currentRequestIndex < getNativeAds(AdMobAd.this).size()) {
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob原生请求失败，请求下一个");
                    getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNewNativeANAd();
                        }
                    });

                } else {
                    getNativeAdState(AdMobAd.this).retryCount += 1;
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob原生请求一轮结束");
                }
            }

            @Override
            public void onAdClicked() {
            }

        }).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String device : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {
            requestBuilder.addTestDevice(device);
        }
        adLoader.loadAd(requestBuilder.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求",
                "ADMOB_NATIVE", NativeANClassAd.getNativeANId(nativeANAd));
        if (mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobNativeAN, NativeANClassAd.getNativeANId(nativeANAd));
        }
    }

    /**
     * Returns false for null or blacklisted IDs even when an ad is loaded. Otherwise the result
     * comes from NativeANClassAd.isNativeANLoaded.
     */
    public boolean isNativeANLoaded(NativeANClassAd nativeANAd) {
        if (nativeANAd == null) return false;
        if (AdAppHelper.getInstance(mContext).inBlackList(NativeANClassAd.getNativeANId(nativeANAd))) {
            return false;
        }
        if (NativeANClassAd.isNativeANLoaded(nativeANAd)) {
            return true;
        }
        return false;
    }

    /**
     * Holder for one native or native-banner slot. Its static accessors read or write one public
     * field each. style starts as StyleNull and height as 0, so a getter's first call inflates
     * unless it asks for exactly that shape.
     */
    public class NativeANClassAd {

        public int position;
        public int index;
        public int height;
        public NativeStyle style;
        public NativeAdContainer nativeAdView;
        public UnifiedNativeAdView unifiedNativeAdView;
        public String mPositionName;

        public UnifiedNativeAd nativeAd;
        public boolean nativeANLoaded;
        public boolean nativeImpression;
        public boolean nativeClicked;

        public boolean nativeANRequest;
        public String mNativeANId;
        public int errorCount;
        public boolean pendingRefreshAN;
        public long lastRequestNativeANTime;
        public long nativeShowTime;

        /**
         * Counts getUnifiedNative hand-outs since the last request or load; isNativeAvailable
         * compares it with the per-id reuse count.
         */
        public int usedCount;

        private NativeANClassAd() {

            style = NativeStyle.StyleNull;

        }

        public static boolean isNativeANLoaded(NativeANClassAd ad) {
            return ad.nativeANLoaded;
        }

        public static boolean isNativeClicked(NativeANClassAd ad) {
            return ad.nativeClicked;
        }

        public static boolean isNativeImpression(NativeANClassAd ad) {
            return ad.nativeImpression;
        }

        public static boolean isNativeANRequest(NativeANClassAd ad) {
            return ad.nativeANRequest;
        }

        /**
         * Setters return the value they stored.
         */
        public static boolean setNativeANLoaded(NativeANClassAd ad, boolean nativeANLoaded) {
            ad.nativeANLoaded = nativeANLoaded;
            return nativeANLoaded;
        }

        public static boolean setNativeClicked(NativeANClassAd ad, boolean nativeClicked) {
            ad.nativeClicked = nativeClicked;
            return nativeClicked;
        }

        public static boolean setNativeImpression(NativeANClassAd ad, boolean nativeImpression) {
            ad.nativeImpression = nativeImpression;
            return nativeImpression;
        }

        public static boolean setNativeANRequest(NativeANClassAd ad, boolean nativeANRequest) {
            ad.nativeANRequest = nativeANRequest;
            return nativeANRequest;
        }

        public static long getNativeShowTime(NativeANClassAd ad) {
            return ad.nativeShowTime;
        }

        public static long setLastRequestNativeANTime(NativeANClassAd ad, long lastRequestNativeANTime) {
            ad.lastRequestNativeANTime = lastRequestNativeANTime;
            return lastRequestNativeANTime;
        }

        public static long setNativeShowTime(NativeANClassAd ad, long nativeShowTime) {
            ad.nativeShowTime = nativeShowTime;
            return nativeShowTime;
        }

        public static NativeAdContainer getNativeAdView(NativeANClassAd ad) {
            return ad.nativeAdView;
        }

        public static NativeAdContainer setNativeAdView(NativeANClassAd ad, NativeAdContainer nativeAdView) {
            ad.nativeAdView = nativeAdView;
            return nativeAdView;
        }

        public static UnifiedNativeAd getNativeAd(NativeANClassAd ad) {
            return ad.nativeAd;
        }

        public static UnifiedNativeAd setNativeAd(NativeANClassAd ad, UnifiedNativeAd nativeAd) {
            ad.nativeAd = nativeAd;
            return nativeAd;
        }

        public static UnifiedNativeAdView setUnifiedNativeAdView(NativeANClassAd ad, UnifiedNativeAdView unifiedNativeAdView) {
            ad.unifiedNativeAdView = unifiedNativeAdView;
            return unifiedNativeAdView;
        }

        public static String getNativeANId(NativeANClassAd ad) {
            return ad.mNativeANId;
        }

        public static String setNativeANId(NativeANClassAd ad, String mNativeANId) {
            ad.mNativeANId = mNativeANId;
            return mNativeANId;
        }

    }

    /**
     * Holder for one full-screen native slot. Its loaded, requesting, impression and clicked flags
     * are driven by loadNewNativeFullAd's callbacks, and mFullAdName by showNativeFullAd.
     */
    public class NativeFullClassAd {

        public int position;
        public int index;
        public UnifiedNativeAd nativeAd;
        public boolean nativeANLoaded;
        public boolean nativeImpression;
        public boolean nativeANRequest;
        public long lastRequestNativeANTime;

        public boolean nativeClicked;

        public String mNativeANId;
        public String mFullAdName = "";

        public int errorCount;

        private NativeFullClassAd() {
        }

        public static String getNativeANId(NativeFullClassAd ad) {
            return ad.mNativeANId;
        }

        public static String getFullAdName(NativeFullClassAd ad) {
            return ad.mFullAdName;
        }

        public static boolean isNativeImpression(NativeFullClassAd ad) {
            return ad.nativeImpression;
        }

        public static boolean setNativeClicked(NativeFullClassAd ad, boolean nativeClicked) {
            ad.nativeClicked = nativeClicked;
            return nativeClicked;
        }

        public static String setNativeANId(NativeFullClassAd ad, String mNativeANId) {
            ad.mNativeANId = mNativeANId;
            return mNativeANId;
        }

        public static String setFullAdName(NativeFullClassAd ad, String mFullAdName) {
            ad.mFullAdName = mFullAdName;
            return mFullAdName;
        }

        public static boolean setNativeImpression(NativeFullClassAd ad, boolean nativeImpression) {
            ad.nativeImpression = nativeImpression;
            return nativeImpression;
        }

        public static int getPosition(NativeFullClassAd ad) {
            return ad.position;
        }

        public static boolean isNativeANRequest(NativeFullClassAd ad) {
            return ad.nativeANRequest;
        }

        public static int setPosition(NativeFullClassAd ad, int position) {
            ad.position = position;
            return position;
        }

        public static boolean setNativeANRequest(NativeFullClassAd ad, boolean nativeANRequest) {
            ad.nativeANRequest = nativeANRequest;
            return nativeANRequest;
        }

        public static boolean isNativeANLoaded(NativeFullClassAd ad) {
            return ad.nativeANLoaded;
        }

        public static boolean setNativeANLoaded(NativeFullClassAd ad, boolean nativeANLoaded) {
            ad.nativeANLoaded = nativeANLoaded;
            return nativeANLoaded;
        }

        public static UnifiedNativeAd getNativeAd(NativeFullClassAd ad) {
            return ad.nativeAd;
        }

        public static UnifiedNativeAd setNativeAd(NativeFullClassAd ad, UnifiedNativeAd nativeAd) {
            ad.nativeAd = nativeAd;
            return nativeAd;
        }

        public static long setLastRequestNativeANTime(NativeFullClassAd ad, long lastRequestNativeANTime) {
            ad.lastRequestNativeANTime = lastRequestNativeANTime;
            return lastRequestNativeANTime;
        }

    }

    /**
     * Holder for one banner or banner-native slot. width and height are set only for banner-native
     * slots. The AdView is created by the loaders on first request, and nativeAdView by
     * getBannerNative on first hand-out.
     */
    public class BannerClassAd {

        public int position;
        public int index;

        public NativeAdContainer nativeAdView;

        public AdView mBannerView;
        public int width;
        public int height;
        public boolean bannerLoaded;
        public boolean bannerRequest;

        public boolean pendingRefresh;

        public long lastBannerRequestTime;

        public String mBannerId;

        public int errorCount;

        private BannerClassAd() {
        }

        public static String getBannerId(BannerClassAd ad) {
            return ad.mBannerId;
        }

        public static int getIndex(BannerClassAd ad) {
            return ad.index;
        }

        public static int setErrorCount(BannerClassAd ad, int errorCount) {
            ad.errorCount = errorCount;
            return errorCount;
        }

        public static int setWidth(BannerClassAd ad, int width) {
            ad.width = width;
            return width;
        }

        public static int setHeight(BannerClassAd ad, int height) {
            ad.height = height;
            return height;
        }

        public static String setBannerId(BannerClassAd ad, String mBannerId) {
            ad.mBannerId = mBannerId;
            return mBannerId;
        }

        public static int setIndex(BannerClassAd ad, int index) {
            ad.index = index;
            return index;
        }

        public static int getWidth(BannerClassAd ad) {
            return ad.width;
        }

        public static int getHeight(BannerClassAd ad) {
            return ad.height;
        }

        public static boolean isBannerLoaded(BannerClassAd ad) {
            return ad.bannerLoaded;
        }

        public static boolean isBannerRequest(BannerClassAd ad) {
            return ad.bannerRequest;
        }

        public static boolean setBannerLoaded(BannerClassAd ad, boolean bannerLoaded) {
            ad.bannerLoaded = bannerLoaded;
            return bannerLoaded;
        }

        public static boolean setBannerRequest(BannerClassAd ad, boolean bannerRequest) {
            ad.bannerRequest = bannerRequest;
            return bannerRequest;
        }

        public static AdView getBannerView(BannerClassAd ad) {
            return ad.mBannerView;
        }

        public static AdView setBannerView(BannerClassAd ad, AdView mBannerView) {
            ad.mBannerView = mBannerView;
            return mBannerView;
        }

        public static int getPosition(BannerClassAd ad) {
            return ad.position;
        }

        public static int setPosition(BannerClassAd ad, int position) {
            ad.position = position;
            return position;
        }

        public static NativeAdContainer getNativeAdView(BannerClassAd ad) {
            return ad.nativeAdView;
        }

        public static NativeAdContainer setNativeAdView(BannerClassAd ad, NativeAdContainer nativeAdView) {
            ad.nativeAdView = nativeAdView;
            return nativeAdView;
        }

        public static long setLastBannerRequestTime(BannerClassAd ad, long lastBannerRequestTime) {
            ad.lastBannerRequestTime = lastBannerRequestTime;
            return lastBannerRequestTime;
        }

    }

    /**
     * Native-banner loader with the same shape as the unified native loader, but with its own load
     * state and AdType and no overflow path. A new AdLoader is built per call, and its callbacks
     * are bound to natAd.
     */
    public void loadNewNativeBannerAd(NativeANClassAd natAd, long time ) {


        if (null == natAd) return;

        long tick = System.currentTimeMillis();

        NativeANClassAd.setNativeANRequest(natAd, true);

        NativeANClassAd.setLastRequestNativeANTime(natAd, tick);

        nativeBannerState.requesting = true;

        nativeBannerState.lastRequestTime = tick;

        AdLoader.Builder builder = new AdLoader.Builder(

                mContext,

                NativeANClassAd.getNativeANId(natAd)

        );
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                AdAppHelper.getInstance(getContext(AdMobAd.this)).uploadFirstLoadAdStates(NativeANClassAd.getNativeANId(natAd), true);

                NativeANClassAd.setNativeANLoaded(natAd, true);

                NativeANClassAd.setNativeANRequest(natAd, false);

                NativeANClassAd.setNativeAd(natAd, unifiedNativeAd);

                NativeANClassAd.setNativeImpression(natAd, false);

                NativeANClassAd.setNativeClicked(natAd, false);

                natAd.errorCount = 0;

                // Resetting height makes the next native-banner getter, which always asks for
                // height 50, inflate a fresh view for the new ad.
                natAd.height = 0;

                // The try covers logging, listener calls and state updates. An exception there is
                // swallowed after the slot flags above were already set.
                try {

                    AdAppHelper.getInstance(getContext(AdMobAd.this))

                            .logEvent("ADSDK_\u5e7f\u544a\u4f4d_\u52a0\u8f7d\u6210\u529f", "ADMOB_BANNER", NativeANClassAd.getNativeANId(natAd));

                    NativeANClassAd.setNativeANLoaded(natAd, true);

                    NativeANClassAd.setNativeANRequest(natAd, false);

                    if (null != getAdListener(AdMobAd.this)) {

                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeBanner, natAd.position);

                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeBanner, NativeANClassAd.getNativeANId(natAd));
                    }

                    getNativeBannerState(AdMobAd.this).currentCachedCount++;

                    getNativeBannerState(AdMobAd.this).requesting = false;

                    getNativeBannerState(AdMobAd.this).currentRequestIndex = 0;

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob\u539f\u751fBanner\u8bf7\u6c42\u6210\u529f\uff0c\u91cd\u7f6e");
                } catch (Exception e) {

                }

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()

                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)

                .setAdChoicesPlacement(AdAppHelper.mAdMobAdChoicesPosition)

                .setVideoOptions(videoOptions)

                .build();

        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                AdAppHelper.getInstance(getContext(AdMobAd.this)).uploadFirstLoadAdStates(NativeANClassAd.getNativeANId(natAd), false);

                NativeANClassAd.setNativeANLoaded(natAd, false);
                NativeANClassAd.setNativeANRequest(natAd, false);


                if (null != getAdListener(AdMobAd.this)) {

                    getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobNativeBanner, natAd.position, getAdLoadErrorOf(AdMobAd.this, errorCode));

                    getAdListener(AdMobAd.this).onAdLoadFailed(AdType.AdMobNativeBanner, NativeANClassAd.getNativeANId(natAd), getAdLoadErrorOf(AdMobAd.this, errorCode));

                }

                getNativeBannerState(AdMobAd.this).requesting = false;

                getNativeBannerState(AdMobAd.this).currentRequestIndex++;

                // try the next id, or end this round and count a retry
                if (getNativeBannerState(AdMobAd.this).currentRequestIndex < getNativeBannerAds(AdMobAd.this).size()) {

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob\u539f\u751fBanner\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u6c42\u4e0b\u4e00\u4e2a");

                    getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {

                            loadNewNativeBannerAd();

                        }
                    });

                } else {

                    getNativeBannerState(AdMobAd.this).retryCount++;

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob\u539f\u751fBanner\u8bf7\u6c42\u4e00\u8f6e\u7ed3\u675f");

                }

            }

            @Override
            public void onAdImpression() {

                super.onAdImpression();

                // only the first impression is counted; it triggers a replacement request
                if (!NativeANClassAd.isNativeImpression(natAd)) {

                    if (null != getAdListener(AdMobAd.this)) {

                        getAdListener(AdMobAd.this).onAdOpen(AdType.AdMobNativeBanner, natAd.position);

                    }

                    AdAppHelper.getInstance(getContext(AdMobAd.this))
                            .logEvent("ADSDK_\u5e7f\u544a\u4f4d_\u663e\u793a", "ADMOB_BANNER", NativeANClassAd.getNativeANId(natAd));

                    AdAppHelper.getInstance(getContext(AdMobAd.this))
                            .logEvent("ADSDK_\u5e7f\u544a\u4f4d", NativeANClassAd.getNativeANId(natAd), "\u663e\u793a_BANNER");

                    // Marking the slot not loaded removes it from every native-banner getter and
                    // makes it eligible for the next driver scan.
                    NativeANClassAd.setNativeImpression(natAd, true);

                    NativeANClassAd.setNativeANLoaded(natAd, false);

                    getNativeBannerState(AdMobAd.this).currentRequestIndex = 0;

                    getNativeBannerState(AdMobAd.this).currentCachedCount--;

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob\u539f\u751fBanner\u5c55\u793a\uff0c\u91cd\u65b0\u8bf7\u6c42");

                    getHandler(AdMobAd.this).post(new Runnable() {
                        @Override
                        public void run() {

                            loadNewNativeBannerAd();

                        }
                    });
                }

            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();

                // Any open of this loader's ad marks the slot clicked. That keeps
                // isNativeAvailable false until the next successful load clears the flag.
                NativeANClassAd.setNativeClicked(natAd, true);

                AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_\u5e7f\u544a\u4f4d_\u70b9\u51fb", "ADMOB_BANNER", NativeANClassAd.getNativeANId(natAd));

                if (null != getAdListener(AdMobAd.this)) {

                    getAdListener(AdMobAd.this).onAdClick(AdType.AdMobNativeBanner, natAd.position);

                }


            }


        };

        AdLoader loader = builder.withAdListener(adListener).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        for (String tdi : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {

            requestBuilder.addTestDevice(tdi);

        }

        loader.loadAd(requestBuilder.build());

        AdAppHelper.getInstance(mContext)

                .logEvent("ADSDK_\u5e7f\u544a\u4f4d_\u8bf7\u6c42", "ADMOB_BANNER", NativeANClassAd.getNativeANId(natAd));

        if (null != mAdListener)
            mAdListener.onAdRequest(AdType.AdMobNativeBanner, NativeANClassAd.getNativeANId(natAd));

    }

    /**
     * Needs exact position and index. A slot that is loaded but no longer available is skipped
     * rather than returned, and an inflation failure returns null.
     */
    public View getNativeBanner(int position, int idx) {

        if (null == mNativeBannerAds) return null;


        for (int i = 0; i < mNativeBannerAds.size(); i++) {

            NativeANClassAd natAd = mNativeBannerAds.get(i);

            if (natAd.position == position && natAd.index == idx) {
                if (isNativeANLoaded(natAd)) {

                    if (!isNativeAvailable(natAd, false, false)) {

                        continue;
                    }

                    if (natAd.height != 50) {

                        if (inflateNativeView(natAd, 50, NativeStyle.StyleNull)) {

                            natAd.height = 50;

                            natAd.style = NativeStyle.StyleNull;

                        } else {
                            return null;
                        }

                    }

                    String next = NativeANClassAd.getNativeANId(natAd);

                    String cur = AdAppHelper.getInstance(mContext).getCurrentBannerId();

                    AdAppHelper.getInstance(mContext).setCurrentBannerId(next);

                    AdAppHelper.getInstance(mContext)
                            .logEvent("ADSDK_\u5e7f\u544a\u4f4d", "\u83b7\u53d6Banner", next);

                    AdAppHelper.getInstance(mContext)
                            .logEvent("ADSDK_\u5e7f\u544a\u4f4d", "\u66ff\u6362Banner", cur + "=>" + next);

                    return NativeANClassAd.getNativeAdView(natAd);

                }
            }
        }

        return null;
    }

    /**
     * Exact-slot form with a reuse flag passed on to isNativeAvailable. Like the other
     * getUnifiedNative forms, it raises usedCount on each hand-out and re-inflates only when
     * height or style changes.
     */
    public NativeAdContainer getUnifiedNative(int position, int idx, int height, NativeStyle style, boolean reuse, String positionName) {

        if (null == mNativeAds) return null;

        for (int i = 0; i < mNativeAds.size(); i++) {

            NativeANClassAd natAd = mNativeAds.get(i);

            if (natAd.position == position && natAd.index == idx) {

                if (isNativeAvailable(natAd, reuse, true)) {

                    if (isNativeANLoaded(natAd)) {

                        natAd.mPositionName = positionName;

                        if (natAd.height != height || natAd.style != style) {

                            if (inflateNativeView(natAd, height, style)) {

                                natAd.height = height;

                                natAd.style = style;

                            } else {
                                return null;
                            }

                        }

                        natAd.usedCount++;

                        NativeANClassAd.getNativeAdView(natAd).setNativeId(NativeANClassAd.getNativeANId(natAd));

                        AdAppHelper.getInstance(mContext)

                                .logEvent("ADSDK_\u5e7f\u544a\u4f4d"

                                        , "\u4f7f\u7528\u6b21\u6570_" + natAd.usedCount

                                        , NativeANClassAd.getNativeANId(natAd));

                        AdAppHelper.getInstance(mContext)

                                .logEvent("ADSDK_\u5e7f\u544a\u4f4d"

                                        , "getNative"

                                        , "\u83b7\u53d6AdMob\u539f\u751f\u5e7f\u544a, position = [" + position + "], index = [" + idx + "], height = [" + height + "], style = [" + style + "]");

                        return NativeANClassAd.getNativeAdView(natAd);


                    } else {

                        continue;
                    }
                } else {
                    continue;
                }
            }

        }


        return null;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Maps the four AdRequest error constants to their names; any other code also yields the
     * internal-error name.
     */
    private String getAdLoadError(int errcode) {
        String error = "ERROR_CODE_INTERNAL_ERROR";
        switch (errcode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                error = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                error = "ERROR_CODE_INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                error = "ERROR_CODE_NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                error = "ERROR_CODE_NO_FILL";
                break;
        }
        return error;
    }

}
