package com.welvelio.adsplugin.ads;

import android.content.Context;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * 管理广告 AdMob
 */
public class AdMobAd {
    public AdStateListener mAdListener;
    public AdLoadState bannerState;
    public AdLoadState nativeAdState;
    public Context mContext;

    /**
     * Starts a banner request for the given slot and marks both the slot and bannerState as
     * requesting. A null slot does nothing.
     */
    public void loadNewBanner(final BannerClassAd bannerAd, long requestDelay) {
        if (bannerAd == null) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        // In-flight flags and request time are set before loadAd. The load callbacks clear the
        // flags, so the state shows a pending request until one of them runs.
        BannerClassAd.setBannerRequest(bannerAd, true);
        BannerClassAd.setLastBannerRequestTime(bannerAd, currentTime);
        bannerState.requesting = true;
        bannerState.lastRequestTime = currentTime;
        // The AdView and its listener are created only once per banner. Later calls reuse that
        // view and just send a new request, so the listener stays bound to this bannerAd.
        if (BannerClassAd.getBannerView(bannerAd) == null) {
            BannerClassAd.setBannerView(bannerAd, new AdView(mContext));
            BannerClassAd.getBannerView(bannerAd).setAdUnitId(BannerClassAd.getBannerId(bannerAd));
            // Full-width banner with a fixed height of 50.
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
                    // (line 56). Once it reaches the banner list size, the round ends with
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
        // Test devices are added to every request, not only the first.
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
     * Starts a native request for one slot. With isOverFlow set, a failure releases only the
     * overflow state and does not move on to the next slot.
     */
    private void loadNewNativeANAd(final NativeANClassAd nativeANAd, final boolean isOverFlow) {
        if (nativeANAd == null) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        NativeANClassAd.setNativeANRequest(nativeANAd, true);
        NativeANClassAd.setNativeImpression(nativeANAd, false);
        // A new request starts the use count from zero. A successful load resets it again at line
        // 150.
        nativeANAd.usedCount = 0;
        NativeANClassAd.setLastRequestNativeANTime(nativeANAd, currentTime);
        nativeAdState.requesting = true;
        nativeAdState.lastRequestTime = currentTime;
        if (isOverFlow) {
            nativeAdState.requesting = true;
            AdAppHelper.getInstance(mContext).debugLog("Admob原生溢出请求");
        }
        // Holds the ad that was in the slot when the request started, possibly null. onAdOpened
        // only marks a click while the slot still holds this exact instance.
        final UnifiedNativeAd tempNativeAd = NativeANClassAd.getNativeAd(nativeANAd);
        AdLoader.Builder builder = new AdLoader.Builder(mContext, NativeANClassAd.
                getNativeANId(nativeANAd));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Append the slot only if it is absent (indexOf uses equals), so repeated loads of
                // the same slot never add a duplicate entry to the native list.
                if (getNativeAds(AdMobAd.this).indexOf(nativeANAd) == -1) {
                    getNativeAds(AdMobAd.this).add(nativeANAd);
                }
                // Destroy the previous UnifiedNativeAd before line 145 replaces the reference.
                // Once it is overwritten, this holder can no longer release the old ad.
                if (NativeANClassAd.getNativeAd(nativeANAd) != null) {
                    NativeANClassAd.getNativeAd(nativeANAd).destroy();
                }

                AdAppHelper.getInstance(getContext(AdMobAd.this)).
                        uploadFirstLoadAdStates(NativeANClassAd.getNativeANId(nativeANAd), true);

                // The loaded and request flags are set before the try block. That way they hold
                // even if logging or a listener throws and the catch skips the rest.
                NativeANClassAd.setNativeANLoaded(nativeANAd, true);
                NativeANClassAd.setNativeANRequest(nativeANAd, false);
                NativeANClassAd.setNativeAd(nativeANAd, unifiedNativeAd);
                NativeANClassAd.setNativeClicked(nativeANAd, false);
                NativeANClassAd.setNativeImpression(nativeANAd, false);
                nativeANAd.errorCount = 0;
                nativeANAd.height = 0;
                nativeANAd.usedCount = 0;// 加载成功，重置使用次数
                // Any exception in this block is swallowed. The steps after the throwing call,
                // including the state counter updates, are skipped.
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
                        getOverFlowAdState(AdMobAd.this).requesting = false;
                    }
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob原生请求成功，重置");

                } catch (Exception e) {
                }
            }
        });

        // Video ads in native creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                .setAdChoicesPlacement(AdAppHelper.mAdMobAdChoicesPosition)
                .setVideoOptions(videoOptions)
                .build());
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                // Only the first impression per loaded ad counts. The flag is cleared at request
                // time (line 117) and again on each successful load (line 147).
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
                    // Pairs with the increment on load at line 160: each ad adds one to the cache
                    // when it loads and removes one on its first impression.
                    getNativeAdState(AdMobAd.this).currentCachedCount -= 1;
                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob原生展示，重新请求");
                    // Posted to the handler, so the refill runs after this callback returns
                    // instead of nesting a new request inside the loader callback.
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
                // Reference comparison, not equals. After line 145 stores a newly loaded ad, this
                // no longer matches.
                if (NativeANClassAd.getNativeAd(nativeANAd) == tempNativeAd) {// 当前广告仍是发起请求时的那个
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
                // An overflow failure only clears the overflow flag. It does not advance
                // currentRequestIndex or count a retry.
                if (isOverFlow) {
                    getOverFlowAdState(AdMobAd.this).requesting = false;
                    return;
                }
                // Failures walk through the native list one slot at a time. With 3 slots, failures
                // at index 0 and 1 post the next request. A failure at index 2 makes the index 3,
                // which ends the round and adds one to retryCount.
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

        AdRequest.Builder builder1 = new AdRequest.Builder();
        for (String device : AdAppHelper.getTestDeviceIdList(AdNetwork.AdMob)) {
            builder1.addTestDevice(device);
        }
        adLoader.loadAd(builder1.build());
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求",
                "ADMOB_NATIVE", NativeANClassAd.getNativeANId(nativeANAd));
        if (mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobNativeAN, NativeANClassAd.getNativeANId(nativeANAd));
        }
    }

    /**
     * Returns false for null or blacklisted IDs even when an ad is loaded. Otherwise the result
     * comes from isNativeANLoaded2.
     */
    public boolean isNativeANLoaded(NativeANClassAd nativeANAd) {
        if (nativeANAd == null) return false;
        if (AdAppHelper.getInstance(mContext).inBlackList(NativeANClassAd.getNativeANId(nativeANAd))) {
            return false;
        }
        if (NativeANClassAd.isNativeANLoaded2(nativeANAd)) {
            return true;
        }
        return false;
    }

}
