package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

/**
 * Holds every AdMob slot this plugin manages, in one list per format. Lookups go by position and,
 * where given, index; the first entry in list order that is loaded and whose id is not blacklisted
 * wins.
 */
public class AdMobAd {

    public ArrayList<BannerClassAd> mBannerAds;
    public ArrayList<BannerClassAd> mBannerNativeAds;

    public ArrayList<NativeANClassAd> mNativeBannerAds;

    public ArrayList<AdMobInterstitialAd> mFullAds;
    public ArrayList<NativeFullClassAd> mFullNativeANAds;

    public Handler mHandler;

    public Context mContext;
    public String mFullAdName = "";
    public String mVideoAdName = "";
    public String mLastFullAdLoadError = "";

    public ArrayList<NativeANClassAd> mNativeAds;

    public AdLoadState videoState;
    public AdMobVideoAd mVideoAd;
    public RewardedListener mRewardedListener;

    public AdStateListener mAdListener;

    /**
     * One interstitial slot, identified by its (position, index) pair. The constructor is private,
     * so only AdMobAd creates these.
     */
    public class AdMobInterstitialAd {
        public int position;
        public int index;
        public boolean requested;
        public boolean loaded;

        public InterstitialAd ad;
        public String id;

        public int errorCount;
        public long lastRequestTime;
        public long loadedTime;

        //使用/点击统计
        public boolean clicked;

        private AdMobInterstitialAd() {}
    }

    /**
     * The single rewarded video slot. There is one per AdMobAd, held in mVideoAd, not a list like
     * the other formats.
     */
    public class AdMobVideoAd {
        public int position;
        public int index;
        public boolean requested;
        public boolean loaded;

        public RewardedVideoAd videoAd;
        public String id;

        public ArrayList<String> videoIds;
        public int errorCount;
        public long lastRequestTime;
        public boolean rewarded;

        private AdMobVideoAd() {}
    }

    /**
     * Shows at most one native full-screen ad: the first loaded one in list order. If none is
     * loaded, nothing is shown and nothing is reported.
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

    public void showNative2FullAd() {
        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd nativeANAd = mNativeAds.get(i);
            if (isNativeANLoaded(nativeANAd.position, nativeANAd.index, false)) {
                // The loaded flag is cleared before the activity starts, so a second call cannot
                // hand the same native ad to another screen.
                NativeANClassAd.setLoaded(nativeANAd, false);
                // The ad is passed to the activity through static fields, not Intent extras. A
                // later call overwrites them before the earlier activity reads them only if both
                // run close together.
                AdmobAdActivity.nativeAd = NativeANClassAd.getNativeAd(nativeANAd);
                AdmobAdActivity.AdId = NativeANClassAd.getNativeANId(nativeANAd);
                AdmobAdActivity.AdPosition = nativeANAd.position;
                AdmobAdActivity.AdIndex = nativeANAd.index;

                Intent intent = new Intent(mContext, AdmobAdActivity.class);
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Shows the first loaded interstitial in list order, whatever its position. The break ensures
     * only one is shown per call.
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

    /**
     * Needs both position and index to match. If the matching entry is not loaded, nothing is
     * shown, even when another index at that position is loaded.
     */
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

    /**
     * With a single video slot, the position and index overloads below behave the same as this
     * one; their arguments are not used.
     */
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
     * Unlike isBannerLoaded, a native banner must also match the requested height.
     */
    public boolean isBannerNativeLoaded(int position, int index, int height) {
        if (mBannerNativeAds == null) return false;

        for (int i = 0; i < mBannerNativeAds.size(); i++) {
            final BannerClassAd ad = mBannerNativeAds.get(i);
            // A request of -2 (Android's WRAP_CONTENT) is matched against entries of height 250.
            // After the first pass height stays 250, so repeating the check in later passes
            // changes nothing.
            if (height == -2) {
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
            if (height == -2) {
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

    /**
     * True only when the entry with this exact (position, index) pair is loaded and not
     * blacklisted.
     */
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

    /**
     * True if any index at this position is ready.
     */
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

    /**
     * Position is not used, because there is only one video slot.
     */
    public boolean isVideoLoaded(int position) {
        return isVideoLoaded();
    }

    /**
     * Also requires that the video state's current request index equals the index asked for. A
     * loaded video from a different index reports false.
     */
    public boolean isVideoLoaded(int position, int index) {
        return isVideoLoaded() &&
                videoState.currentRequestIndex == index;
    }

    /**
     * Hands out a banner view at most once per load. The returned view belongs to the caller from
     * then on.
     */
    public View getBanner(int position, int index) {
        if (mBannerAds == null) return null;

        for (int i = 0; i < mBannerAds.size(); i++) {
            final BannerClassAd ad = mBannerAds.get(i);
            if (BannerClassAd.getPosition(ad) == position && BannerClassAd.getIndex(ad) == index) {
                if (isBannerLoaded(ad)) {
                    // Cleared before returning, so isBannerLoaded and getBanner report false until
                    // a new banner loads.
                    BannerClassAd.setBannerLoaded(ad, false);
                    final String adId = BannerClassAd.getBannerId(ad);
                    // Read before setCurrentBannerId overwrites it, so the replacement event can
                    // log "old=>new".
                    String lastAdId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
                    AdAppHelper.getInstance(mContext).setCurrentBannerId(adId);

                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", adId);
                    AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", lastAdId + "=>" + adId);

                    final AdConfig adConfig = AdAppHelper.getInstance(mContext).getConfig();

                    // The reload delay is configured in seconds and converted to milliseconds
                    // here, e.g. 30 becomes 30000 ms. Each successful call schedules one reload.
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
     * Native banners are always laid out at height 50 with StyleNull, whatever the entry was
     * inflated for before.
     */
    public View getNativeBanner(int position) {
        if (mNativeBannerAds == null) return null;

        for (int i = 0; i < mNativeBannerAds.size(); i++) {
            final NativeANClassAd ad = mNativeBannerAds.get(i);
            if (ad.position == position) {
                if (isNativeANLoaded(ad) && isNativeAvailable(ad, false, false)) {
                    final int adHeight = 50;
                    // Re-inflating is skipped when the view already has this height. This keeps
                    // repeat calls cheap.
                    if (ad.height == adHeight) {
                        //not change
                    } else {
                        // On inflation failure the method returns null and leaves height and style
                        // unchanged. The cached values then still describe the view that exists.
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
     * Unlike getBanner, this does not clear the loaded flag. The same native ad can be returned
     * again; usedCount counts how many times.
     */
    public NativeAdContainer getUnifiedNative(int position, int height, NativeStyle style, String mPositionName) {
        if (mNativeAds == null) return null;

        for (int i = 0; i < mNativeAds.size(); i++) {
            final NativeANClassAd ad = mNativeAds.get(i);
            if (ad.position == position) {
                if (isNativeAvailable(ad, false, true) && isNativeANLoaded(ad)) {
                    ad.mPositionName = mPositionName;
                    final int adHeight = height;
                    // The view is re-inflated only when height or style differ from the last
                    // inflation. On failure, height and style are left unchanged.
                    if (ad.height == adHeight && ad.style == style) {
                        //not change
                    } else {
                        if (!inflateNativeView(ad, adHeight, style)) {
                            return null;
                        }
                        ad.height = adHeight;
                        ad.style = style;
                    }

                    // Counts up on every hand-out, and the event name carries the count. For
                    // example, the third call for this ad logs "使用次数_3".
                    ad.usedCount += 1;
                    // The native id is set on the container each time, so the caller's view always
                    // carries the id of the ad it shows.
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

    /**
     * Here the tips flag is forwarded to isNativeAvailable. The other isNativeANLoaded variants
     * always pass false.
     */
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
     * A blacklisted id counts as not loaded, even when the loaded flag is set.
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
     * The container is created on first use and reused after that. The loaded flag is not cleared
     * here, so each call on a still-loaded entry schedules another reload.
     */
    private NativeAdContainer getBannerNative(BannerClassAd ad) {
        if (BannerClassAd.isLoaded(ad)) {
            if (BannerClassAd.getNativeContainer(ad) == null) {
                BannerClassAd.setNativeContainer(ad, new NativeAdContainer(mContext));
            }
            // The container is emptied before the banner view is added again. Re-adding a view
            // that already has this parent would throw.
            BannerClassAd.getNativeContainer(ad).removeAllViews();
            // Width matches the parent, height wraps the content, and gravity 17 is
            // Gravity.CENTER.
            BannerClassAd.getNativeContainer(ad).addView(BannerClassAd.getBannerView(ad),
                    new FrameLayout.LayoutParams(-1, -2, 17));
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
            return BannerClassAd.getNativeContainer(ad);
        }
        return null;
    }

    /**
     * The name is stored so the listeners can read it back through getVideoAdName while the video
     * plays.
     */
    private void showRewardVideo(AdMobVideoAd ad, String mVideoAdName) {
        try {
            this.mVideoAdName = mVideoAdName;
            // The loaded flag is cleared before show(). So if show() throws, the exception is
            // dropped and the video still reports not loaded.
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
        if (BannerClassAd.isLoaded(ad)) {
            return true;
        }
        return false;
    }

    /**
     * A slot whose InterstitialAd object was never created reports false, even if its loaded flag
     * is set.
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

    public boolean isNativeFullLoaded(NativeFullClassAd ad) {
        if (ad == null) {
            return false;
        }
        if (AdAppHelper.getInstance(mContext).inBlackList(NativeFullClassAd.getNativeFullId(ad))) {
            return false;
        }
        if (NativeFullClassAd.isLoaded(ad)) {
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
        if (BannerClassAd.isLoaded(ad)) {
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

    public static String adLoadError(AdMobAd ad, int code) {
        return ad.getAdLoadError(code);
    }

    public static ArrayList getBannerAds(AdMobAd ad) {
        return ad.mBannerAds;
    }

    /**
     * Returns its argument so callers can store and use the error text in one expression.
     */
    public static String setLastFullAdLoadError(AdMobAd ad, String mLastFullAdLoadError) {
        ad.mLastFullAdLoadError = mLastFullAdLoadError;
        return mLastFullAdLoadError;
    }

    /**
     * The delay is passed through unchanged to loadNewNativeFullAd.
     */
    public static void loadNativeFullAd(AdMobAd ad, NativeFullClassAd nativeFullAd, long delay) {
        ad.loadNewNativeFullAd(nativeFullAd, delay);
    }
}
