package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.Random;

/**
 *
 * Admob 广告管理封装类
 */
public class AdMobAd {

    public Context mContext;

    public AdLoadState fullAdState;

    public long firstFullAdTime = -1;

    public AdStateListener mAdListener;

    public AdLoadState fullAdOverFlowState;

    public String mFullAdName = "";

    public class AdMobInterstitialAd {
        public String id;
        public int position;
        public boolean requested;
        public boolean loaded;
        public boolean clicked;
        public int errorCount;
        public long loadedTime;
        public long lastRequestTime;
        public InterstitialAd ad;
        public int index;

        private AdMobInterstitialAd() {}
    }

    private void showInterstitial(AdMobInterstitialAd ad, String fullAdName) {
        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        boolean showOverlay = false;
        boolean addOverlay = false;
        // The loading screen is shown only for placement names listed in loading_ctrl.admob, and
        // only while loading_ctrl.exe is 1.
        if (config.loading_ctrl.exe == 1 && config.loading_ctrl.admob.contains(fullAdName)) {
            showOverlay = true;
            // addOverlay is the negation, so showLoadingActivity runs only when addOverlayLoading
            // returns false, never together with a successful overlay call.
            addOverlay = !LoadingActivity.addOverlayLoading(mContext);
        }
        try {
            if (showOverlay && addOverlay) {
                showLoadingActivity();
            }
            mFullAdName = fullAdName;
            ad.ad.show();
        } catch (Exception e) {
            // A failed show is reported as a close, so listeners waiting on the full-screen ad
            // carry on as if it had been dismissed.
            if (mAdListener != null) mAdListener.onAdClosed(AdType.AdMobFull, ad.position);
        }
    }

    /**
     * Unlike showInterstitial, any exception here is swallowed with no close callback to the
     * listener.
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
            // The ad is handed to AdmobAdActivity through static fields, which are all set before
            // the activity is started.
            AdmobAdActivity.nativeAd = NativeFullClassAd.getNativeAd(ad);
            AdmobAdActivity.AdId = NativeFullClassAd.getNativeANId(ad);
            AdmobAdActivity.AdPosition = NativeFullClassAd.getPosition(ad);
            AdmobAdActivity.AdIndex = ad.index;
            Intent adIntent = new Intent(mContext, AdmobAdActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity.
            adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(adIntent);
        } catch (Exception ignored) {
        }
    }

    private void loadNewInterstitial(final AdMobInterstitialAd ad, final boolean overFlow) {
        if (ad == null) return;

        long currentTime = System.currentTimeMillis();
        ad.requested = true;
        ad.lastRequestTime = currentTime;
        // -1 means no full-screen request has been made yet, so this keeps the time of the very
        // first request.
        if (firstFullAdTime == -1) {
            firstFullAdTime = currentTime;
        }
        fullAdState.requesting = true;
        fullAdState.lastRequestTime = currentTime;
        if (overFlow) {
            AdAppHelper.getInstance(mContext).debugLog("Admob全屏溢出请求");
            fullAdOverFlowState.requesting = true;
        }

        // The InterstitialAd and its listener are built once per slot. Later calls reuse them and
        // only issue a new loadAd.
        if (ad.ad == null) {
            ad.ad = new InterstitialAd(mContext);
            ad.ad.setAdUnitId(ad.id);
            ad.ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing uses up one cached ad and restarts the chain at the first unit
                    // before a replacement is requested.
                    fullAdState.currentCachedCount--;
                    fullAdState.currentRequestIndex = 0;
                    AdAppHelper.getInstance(mContext).debugLog("AdMob全屏关闭，重新请求");
                    ad.loaded = false;
                    ad.requested = false;
                    ad.clicked = false;
                    if (mAdListener != null) mAdListener.onAdClosed(AdType.AdMobFull, ad.position);
                    // Posted rather than called directly, so the new request starts after this
                    // callback has returned.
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
                    fullAdState.requesting = false;
                    // Overflow requests never move the chain index, so a failed overflow request
                    // does not trigger the next unit.
                    if (overFlow) {
                        fullAdOverFlowState.requesting = false;
                    } else {
                        // Each failure moves to the next unit. With 3 units, failures at index 0
                        // and 1 request the next one. The failure at index 2 brings the index to
                        // 3, which ends the round and adds one to retryCount with no further
                        // request.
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
                    // The slot is added only if absent, so reloading the same slot does not
                    // duplicate it in the list.
                    if (getFullAds(AdMobAd.this).indexOf(ad) == -1) {
                        getFullAds(AdMobAd.this).add(ad);
                    }
                    AdAppHelper.getInstance(mContext).uploadFirstLoadAdStates(ad.id, true);
                    // A success clears the last recorded load error.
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
                    if (mAdListener != null) mAdListener.onAdClick(AdType.AdMobFull, ad.position);
                    // The click is logged once per loaded ad, since clicked is reset on load and
                    // close. onAdClick is still called on every click.
                    if (!ad.clicked) {
                        ad.clicked = true;
                        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", ad.id);
                        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_FULL", "点击_" + getFullAdName(AdMobAd.this), ad.id);
                    }
                    Random rand = new Random();
                    AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
                    // The rate is a percentage. nextInt(100) gives 0 to 99, so a rate of 30 adds
                    // the overlay on about 30% of clicks, and any value of 100 or more adds it
                    // every time. admob_overlay_click must also be 1.
                    if (config.ad_ctrl.admob_overlay_rate > 0 &&
                            rand.nextInt(100) < config.ad_ctrl.admob_overlay_rate &&
                            config.ad_ctrl.admob_overlay_click == 1) {
                        LoadingActivity.addClickOverlayLoading(mContext);
                    }
                }
            });
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        // Every request carries the configured AdMob test device ids.
        for (String deviceId : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {
            builder.addTestDevice(deviceId);
        }

        ad.ad.loadAd(builder.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求", "ADMOB_FULL", ad.id);
        if (mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobFull, ad.id);
        }
    }


    public AdLoadState bannerNativeState;
    /**
     * Same failover chain as the interstitial path, but without an overflow variant.
     */
    private void loadNewBannerNative(final BannerClassAd ad, long time) {
        if (ad == null) return;
        long currentTime = System.currentTimeMillis();
        BannerClassAd.setBannerRequest(ad,true);
        BannerClassAd.setLastBannerRequestTime(ad,currentTime);
        bannerNativeState.requesting = true;
        bannerNativeState.lastRequestTime = currentTime;

        // The AdView is created once per slot, sized from the slot's width and height.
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
                        // Both failure and success are reported twice: once with position 0 and
                        // once with the unit id.
                        mAdListener.onAdLoadFailed(AdType.AdMobBannerNative, 0, getAdLoadErrorOf(AdMobAd.this, errorCode));
                        mAdListener.onAdLoadFailed(AdType.AdMobBannerNative, BannerClassAd.getBannerId(ad), getAdLoadErrorOf(AdMobAd.this, errorCode));
                    }
                    bannerNativeState.requesting = false;
                    bannerNativeState.currentRequestIndex++;
                    // Walks to the next banner unit until the list is exhausted, then ends the
                    // round and adds one to retryCount.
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
}
