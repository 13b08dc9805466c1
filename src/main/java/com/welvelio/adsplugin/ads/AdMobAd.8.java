package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.view.View;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;


public class AdMobAd {

    public Context mContext;

    /**
     * One AdMob native ad slot, found by position and index. The static accessors take the slot as
     * an argument. The style starts as StyleNull, so a first request with StyleNull and a matching
     * height skips inflation.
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

        public int usedCount;

        /**
         * Private, so slots are created only inside AdMobAd.
         */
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
     * State of one full-screen native ad slot. The name defaults to an empty string rather than
     * null.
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
     * State of one AdMob banner slot with its view, size and request flags.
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
     * State of one AdMob interstitial slot, including when it was loaded and last requested.
     */
    public class AdMobInterstitialAd {

        public int position;

        public int index;

        public String id;

        public boolean loaded;

        public long loadedTime;

        public long lastRequestTime;

        public boolean requested;

        public InterstitialAd ad;

        public boolean clicked;

        public int errorCount;

        private AdMobInterstitialAd() {
        }

    }

    /**
     * State of one AdMob rewarded video slot, with the list of ids it may use.
     */
    public class AdMobVideoAd {

        public int position;

        public int index;

        public String id;

        public boolean loaded;

        public boolean requested;

        public boolean rewarded;

        public RewardedVideoAd videoAd;

        public int errorCount;

        public long lastRequestTime;

        public ArrayList<String> videoIds;

        private AdMobVideoAd() {
        }

    }

    public AdStateListener mAdListener;

    public ArrayList<NativeANClassAd> mNativeAds;
    /**
     * The size of this list bounds the failover in onAdFailedToLoad.
     */
    public ArrayList<NativeANClassAd> mNativeBannerAds;

    /**
     * One state object for all native banner slots. It holds a single requesting flag, request
     * index, cached count and retry count.
     */
    public AdLoadState nativeBannerState;

    /**
     * Starts one AdMob native load for this slot. The slot and the shared nativeBannerState are
     * both marked requesting before the loader is built. A null slot returns without touching
     * either.
     */
    public void loadNewNativeBannerAd(NativeANClassAd natAd, long time ) {


        if (null == natAd) return;

        // One tick is stored on both the slot and the shared state, so their request times always
        // match.
        long tick = System.currentTimeMillis();

        NativeANClassAd.setNativeANRequest(natAd, true);

        NativeANClassAd.setLastRequestNativeANTime(natAd, tick);

        // This flag is shared by every banner slot. Only this slot's load or failure callback
        // clears it.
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

                // A fresh ad starts with impression and click cleared. Without this, the
                // first-impression guard in onAdImpression would skip counting the new ad.
                NativeANClassAd.setNativeImpression(natAd, false);

                NativeANClassAd.setNativeClicked(natAd, false);

                natAd.errorCount = 0;

                // Resetting height to 0 makes getNativeBanner, which wants 50, inflate a view for
                // the new ad. Any getUnifiedNative call with a nonzero height does the same.
                natAd.height = 0;

                // The slot flags are already set above, so the slot stays loaded even if this
                // block throws. The shared-state updates below may be skipped if an earlier line
                // here throws, because the exception is swallowed.
                try {

                    AdAppHelper.getInstance(getContext(AdMobAd.this))

                            .logEvent("ADSDK_\u5e7f\u544a\u4f4d_\u52a0\u8f7d\u6210\u529f", "ADMOB_BANNER", NativeANClassAd.getNativeANId(natAd));

                    NativeANClassAd.setNativeANLoaded(natAd, true);

                    NativeANClassAd.setNativeANRequest(natAd, false);

                    // The listener is told twice, once by position and once by ad id.
                    if (null != getAdListener(AdMobAd.this)) {

                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeBanner, natAd.position);

                        getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeBanner, NativeANClassAd.getNativeANId(natAd));
                    }

                    // One increment per successful load. The first impression of that ad
                    // decrements it.
                    getNativeBannerState(AdMobAd.this).currentCachedCount++;

                    getNativeBannerState(AdMobAd.this).requesting = false;

                    // A success restarts failover at the first id for the next round.
                    getNativeBannerState(AdMobAd.this).currentRequestIndex = 0;

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob\u539f\u751fBanner\u8bf7\u6c42\u6210\u529f\uff0c\u91cd\u7f6e");
                } catch (Exception e) {

                }

            }
        });

        // Video assets in the loaded ad start muted.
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

                // Failover walks mNativeBannerAds by index. With 3 slots, failures move the index
                // 0→1→2→3, and at 3 the round ends with retryCount incremented. The index is not
                // reset here, so only a success or an impression starts the next round at the
                // first id.
                getNativeBannerState(AdMobAd.this).currentRequestIndex++;

                // try the next id, or end this round and count a retry
                if (getNativeBannerState(AdMobAd.this).currentRequestIndex < getNativeBannerAds(AdMobAd.this).size()) {

                    AdAppHelper.getInstance(getContext(AdMobAd.this)).debugLog("AdMob\u539f\u751fBanner\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u6c42\u4e0b\u4e00\u4e2a");

                    // Posted through the handler rather than called directly, so the next load
                    // starts after this failure callback has returned.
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

                    // Marking the impression before anything else is posted keeps repeated
                    // impression callbacks from lowering currentCachedCount twice.
                    NativeANClassAd.setNativeImpression(natAd, true);

                    // Clearing loaded stops getNativeBanner and getUnifiedNative from handing this
                    // ad out again. A view already attached keeps showing it.
                    NativeANClassAd.setNativeANLoaded(natAd, false);

                    getNativeBannerState(AdMobAd.this).currentRequestIndex = 0;

                    // Pairs with the increment in the load callback, so each loaded ad is counted
                    // once while cached and removed once when first shown.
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

                // Opening is treated as the click. onAdClicked is empty, so clicks reach the
                // listener only through this callback.
                NativeANClassAd.setNativeClicked(natAd, true);

                AdAppHelper.getInstance(getContext(AdMobAd.this)).logEvent("ADSDK_\u5e7f\u544a\u4f4d_\u70b9\u51fb", "ADMOB_BANNER", NativeANClassAd.getNativeANId(natAd));

                if (null != getAdListener(AdMobAd.this)) {

                    getAdListener(AdMobAd.this).onAdClick(AdType.AdMobNativeBanner, natAd.position);

                }


            }


        };

        AdLoader loader = builder.withAdListener(adListener).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        // Every id in the AdMob test device list is added to each request.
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
     * Returns the view of the first slot that matches position and idx, is loaded, and passes
     * isNativeAvailable with reuse off. The view is always 50 high with StyleNull. Returns null if
     * the list is null or nothing matches. If inflation fails it returns null at once without
     * trying later matching slots.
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

                    // Inflation happens only when the stored height differs, so repeated calls for
                    // the same loaded ad reuse its view.
                    if (natAd.height != 50) {

                        if (inflateNativeView(natAd, 50, NativeStyle.StyleNull)) {

                            natAd.height = 50;

                            natAd.style = NativeStyle.StyleNull;

                        } else {
                            return null;
                        }

                    }

                    String next = NativeANClassAd.getNativeANId(natAd);

                    // The current id is read before it is replaced, so the second event records
                    // previous=>next.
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
     * Like getNativeBanner, but with caller-chosen height and style and a reuse flag passed to
     * isNativeAvailable. Availability is checked before loaded. A failed inflation returns null
     * without trying later slots.
     */
    public NativeAdContainer getUnifiedNative(int p, int idx, int height, NativeStyle style, boolean reuse, String positionName) {

        if (null == mNativeAds) return null;

        for (int i = 0; i < mNativeAds.size(); i++) {

            NativeANClassAd natAd = mNativeAds.get(i);

            if (natAd.position == p && natAd.index == idx) {

                if (isNativeAvailable(natAd, reuse, true)) {

                    if (isNativeANLoaded(natAd)) {

                        // The position name is recorded before inflation so the inflation step can
                        // see it.
                        natAd.mPositionName = positionName;

                        // A change in either height or style forces a new inflation. A matching
                        // pair reuses the existing view.
                        if (natAd.height != height || natAd.style != style) {

                            if (inflateNativeView(natAd, height, style)) {

                                natAd.height = height;

                                natAd.style = style;

                            } else {
                                return null;
                            }

                        }

                        // Counts every hand-out, reuses included. The count is appended to the
                        // event name below.
                        natAd.usedCount++;

                        // The container is tagged with the ad id on every hand-out, not only after
                        // inflation.
                        NativeANClassAd.getNativeAdView(natAd).setNativeId(NativeANClassAd.getNativeANId(natAd));

                        AdAppHelper.getInstance(mContext)

                                .logEvent("ADSDK_\u5e7f\u544a\u4f4d"

                                        , "\u4f7f\u7528\u6b21\u6570_" + natAd.usedCount

                                        , NativeANClassAd.getNativeANId(natAd));

                        AdAppHelper.getInstance(mContext)

                                .logEvent("ADSDK_\u5e7f\u544a\u4f4d"

                                        , "getNative"

                                        , "\u83b7\u53d6AdMob\u539f\u751f\u5e7f\u544a, position = [" + p + "], index = [" + idx + "], height = [" + height + "], style = [" + style + "]");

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
     * Converts an AdRequest error code to its constant name for listeners. Unknown codes fall back
     * to the internal-error name.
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
