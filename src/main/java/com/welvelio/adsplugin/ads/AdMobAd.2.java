package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.entity.AdStatusEntity;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the AdMob slots for each format along with per-format load state. Loading walks each slot
 * list round-robin, limited by the timeouts, cache caps and retry caps in AdConfig.ad_ctrl.
 */
public class AdMobAd {
    public Context mContext;
    public ArrayList<NativeANClassAd> mNativeAds;
    public ArrayList<NativeANClassAd> mNativeBannerAds;
    public ArrayList<NativeFullClassAd> mFullNativeANAds;
    public ArrayList<AdMobInterstitialAd> mFullAds;
    public ArrayList<BannerClassAd> mBannerAds;
    public ArrayList<BannerClassAd> mBannerNativeAds;
    public AdMobVideoAd mVideoAd;
    public AdLoadState fullAdState, fullAdOverFlowState;
    public AdLoadState bannerState;
    public AdLoadState bannerNativeState;
    public boolean enableInterstitial, enableBanner, enableBannerNative;
    public Handler mHandler;
    public String mLastFullAdLoadError = "";

    private void showLoadingActivity()  {
        Intent intent = new Intent(mContext, LoadingActivity.class);
        // Starting an activity from a Context that is not an Activity throws unless
        // FLAG_ACTIVITY_NEW_TASK is set, and mContext is not known to be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Counts loaded interstitials at the given position. A null list gives 0.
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

    public View getBanner() {
        if(mBannerAds == null)
            return null;

        for(int i=0; i<mBannerAds.size(); i++) {
            BannerClassAd bannerObj = mBannerAds.get(i);
            if(!bannerObj.isBannerLoaded2())
                continue;
            // A loaded banner is still skipped when its id is blacklisted.
            if (AdAppHelper.getInstance(mContext).inBlackList(bannerObj.getBannerId()))
                continue;
            bannerObj.setBannerLoaded(false);
            String newBannerId = bannerObj.getBannerId();
            // The previous id is read before it is overwritten so the swap event logs "old=>new".
            String currentId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
            AdAppHelper.getInstance(mContext).setCurrentBannerId(newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + newBannerId);
            AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
            // Each banner handed out posts another reload after admob_banner_reload_time seconds,
            // e.g. 30 gives 30000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNewBanner();
                }
            }, config.ad_ctrl.admob_banner_reload_time * 1000);
            return bannerObj.getBannerView();
        }
        return null;
    }

    /**
     * 获取Banner（原生）
     */
    public NativeAdContainer getBannerNative() {
        if(mBannerNativeAds == null)
            return null;

        // Returns the first banner-native slot that reports loaded. Further handling is left to
        // the per-slot overload.
        for(int i=0; i<mBannerNativeAds.size(); i++) {
            BannerClassAd bannerObj = mBannerNativeAds.get(i);
            if(!isBannerNativeLoaded(bannerObj))
                continue;
            return getBannerNative(bannerObj);
        }
        return null;
    }

    public List<AdStatusEntity> getFullAdStatus() {
        List<AdStatusEntity> statusList = new ArrayList<>();
        // Returns one entry per interstitial slot in list order, or an empty list when there are
        // none.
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

    public List<AdStatusEntity> getNativeAdStatus() {
        List<AdStatusEntity> statusList = new ArrayList<>();
        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            AdStatusEntity statusEntity = new AdStatusEntity();
            statusEntity.adId = adObj.getNativeANId();
            // A native ad reports ready only when it is loaded and has not yet had an impression.
            statusEntity.isReady = adObj.isNativeANLoaded2() && !adObj.isNativeImpression();
            statusList.add(statusEntity);
        }
        return statusList;
    }

    public View getNativeBanner() {
        if(mNativeBannerAds == null)
            return null;

        for(int i=0; i<mNativeBannerAds.size(); i++) {
            NativeANClassAd adObj = mNativeBannerAds.get(i);
            if (!isNativeANLoaded(adObj) || !isNativeAvailable(adObj, false, false))
                continue;
            // The view is inflated again only when its height is not already 50. If inflation
            // fails, null is returned without trying the remaining ads. Height and style are
            // stored only after a successful inflation, so the next call retries.
            if(adObj.height != 50) {
                if(!inflateNativeView(adObj, 50, NativeStyle.StyleNull))
                    return null;
                adObj.height = 50;
                adObj.style = NativeStyle.StyleNull;
            }
            String newBannerId = adObj.getNativeANId();
            String currentId = AdAppHelper.getInstance(mContext).getCurrentBannerId();
            AdAppHelper.getInstance(mContext).setCurrentBannerId(newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "获取Banner", newBannerId);
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "替换Banner", currentId + "=>" + newBannerId);
            return adObj.getNativeAdView();
        }
        return null;
    }

    public NativeAdContainer getNativeNotClicked(int position, int index, int height, NativeStyle style, String positionName) {
        if(mNativeAds == null)
            return null;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            // Only an exact match on position and index qualifies, and ads that were already
            // clicked are skipped.
            if (adObj.position != position || adObj.index != index || !isNativeANLoaded(adObj))
                continue;
            if(adObj.isNativeClicked())
                continue;

            adObj.mPositionName = positionName;
            // Height and style are recorded only after inflation succeeds. A failure leaves them
            // unchanged and returns null instead of moving to the next ad.
            if(adObj.height != height || adObj.style != style) {
                if(!inflateNativeView(adObj, height, style))
                    return null;
                adObj.height = height;
                adObj.style = style;
            }
            adObj.getNativeAdView().setNativeId(adObj.getNativeANId());
            // usedCount is not incremented here, so the logged count is the one left by
            // getUnifiedNative.
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "重用最高位_" + adObj.usedCount, adObj.getNativeANId());
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, position = ["+position+"], index = ["+index+"], height = ["+height+"], style = ["+style+"]");
            return adObj.getNativeAdView();
        }
        return null;
    }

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
            // Counts every time this ad's view is handed out. The logged event name carries the
            // new count.
            adObj.usedCount++;
            adObj.getNativeAdView().setNativeId(adObj.getNativeANId());
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "使用次数_" + adObj.usedCount, adObj.getNativeANId());
            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", "getNative", "获取AdMob原生广告, height = ["+height+"], style = ["+style+"]");
            return adObj.getNativeAdView();
        }
        return null;
    }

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

    public boolean isHighFullAdLoaded(int position) {
        if(mFullAds == null)
            return false;

        for(int i=0; i<mFullAds.size(); i++) {
            if(mFullAds.get(i).position != position)
                continue;
            // Only the index-0 entry for the position counts. The first such entry decides the
            // result and later ones are not examined.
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
     * includeClicked is passed through to the availability check, so clicked ads count only when
     * it is true. An empty list gives false.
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
        if(mNativeAds == null)
            return false;

        for(int i=0; i<mNativeAds.size(); i++) {
            NativeANClassAd adObj = mNativeAds.get(i);
            if (adObj.position != position || adObj.index != index || !isNativeANLoaded(adObj))
                continue;
            if(adObj.isNativeClicked())
                continue;
            return true;
        }
        return false;
    }

    public boolean isVideoLoaded() {
        // A missing wrapper or a missing underlying rewarded ad both count as not loaded.
        if(mVideoAd == null || mVideoAd.videoAd == null)
            return false;

        return isVideoLoaded(mVideoAd);
    }

    public void loadNewBanner() {
        if(mBannerAds == null || mBannerAds.size() == 0)
            return;

        if(!enableBanner)
            return;

        if(AdAppHelper.getInstance(mContext).isAppQuit())
            return;

        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        // An index past the end means a full round of slots has been tried. The next round waits
        // ad_loop_interval_time seconds after lastLoopTime before restarting at slot 0.
        if(bannerState.currentRequestIndex >= mBannerAds.size()) {
            if(System.currentTimeMillis() - bannerState.lastLoopTime < config.ad_ctrl.ad_loop_interval_time * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMobBanner一轮结束，重新请求");
            bannerState.currentRequestIndex = 0;
        }
        // Only one request is in flight at a time. A new one waits until ad_request_time_out
        // seconds have passed since lastRequestTime, e.g. 10 gives 10000 ms.
        if(bannerState.requesting) {
            if(System.currentTimeMillis() - bannerState.lastRequestTime < config.ad_ctrl.ad_request_time_out * 1000)
                return;
            AdAppHelper.getInstance(mContext).debugLog("AdMobBanner请求超时，请求下一个");
            // Skips past the slot whose request timed out and wraps to the start after the last
            // one, e.g. with 3 slots index 2 becomes 0.
            bannerState.currentRequestIndex = (++ bannerState.currentRequestIndex) % mBannerAds.size();
        }
        // Stops requesting once the cached count reaches the configured cap or the retry count
        // reaches admob_retry_count. Both checks run after the index adjustments above.
        if(bannerState.currentCachedCount >= config.ad_ctrl.admob_banner_max_cache_count)
            return;
        if(bannerState.retryCount >= config.ad_ctrl.admob_retry_count)
            return;

        // Starts at most one request per call, from the current index onward. Slots that are
        // already loaded, already requesting, or have an empty id are passed over.
        for(int i=bannerState.currentRequestIndex; i<mBannerAds.size(); i++) {
            BannerClassAd adObj = mBannerAds.get(i);
            if (adObj.isBannerLoaded2() || adObj.isBannerRequest() || TextUtils.isEmpty(adObj.getBannerId()))
                continue;
            loadNewBanner(adObj, 0);
            bannerState.currentRequestIndex = i;
            // Requesting the last slot stamps lastLoopTime, which the loop interval above is
            // measured from.
            if(i >= mBannerAds.size()-1)
                bannerState.lastLoopTime =  System.currentTimeMillis();
            break;
        }
    }

    /**
     * 预加载Banner（原生）
     */
    public void loadNewBannerNative() {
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
            if (adObj.isBannerLoaded2() || adObj.isBannerRequest() || TextUtils.isEmpty(adObj.getBannerId()))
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
            // Same skip rule as the banner loop: loaded, already requested, or empty id.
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
        // Does nothing while either a regular or an overflow interstitial request is in flight.
        if(fullAdOverFlowState.requesting || fullAdState.requesting)
            return;
        for(int i=0; i<mFullAds.size(); i++) {
            AdMobInterstitialAd adObj = mFullAds.get(i);
            if (adObj.loaded || adObj.requested || TextUtils.isEmpty(adObj.id))
                continue;
            // Loads only the slot whose id equals adId, in overflow mode. The round, cache and
            // retry limits used by loadNewInterstitial are not applied here.
            if(adId.equals(adObj.id)) {
                loadNewInterstitial(adObj, true);
                break;
            }
        }
    }

    /**
     * Each interstitial slot records its own request, load and click state plus error and timing
     * data. The private constructor means only AdMobAd can create one.
     */
    public class AdMobInterstitialAd {
        public String id;
        public int position;
        public int index;
        public boolean requested ,loaded, clicked;
        public int errorCount;
        public InterstitialAd ad;
        public long lastRequestTime, loadedTime;

        private AdMobInterstitialAd() {}
    }

    /**
     * Rewarded video slot. videoIds holds the candidate ids, and the private constructor keeps
     * creation inside AdMobAd.
     */
    public class AdMobVideoAd {
        public String id;
        public int position;
        public int index;
        public boolean requested, loaded, rewarded;
        public int errorCount;
        public RewardedVideoAd videoAd;
        public ArrayList<String> videoIds;
        public long lastRequestTime;

        private AdMobVideoAd() {}
    }
}
