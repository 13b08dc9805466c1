package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.text.TextUtils;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

/**
 * AdMob广告加载逻辑
 */
public class AdMobAd {

    /**
     * Used to reach the AdAppHelper singleton. It must be set before resetId or any loader runs.
     */
    public Context mContext;
    //保存所有全屏广告数据的池子
    public ArrayList<AdMobInterstitialAd> mFullAds;

    /**
     * Per-type request state. Each one must be non-null before its loader runs, because the
     * loaders read it without checks.
     */
    public AdLoadState fullAdState;
    public AdLoadState nativeAdState;
    public AdLoadState videoState;
    public AdLoadState bannerState;
    public AdLoadState nativeBannerState;
    public AdLoadState bannerNativeState;
    public AdLoadState nativeFullState;
    public AdLoadState nativeAdOverFlowState;

    public AdStateListener mAdListener;

    //全屏广告位置个数
    public int mFullAdPositionCount;

    public int mVideoAdPositionCount;
    //广告入口开关
    public boolean enableInterstitial;
    public boolean enableBanner;
    public boolean enableBannerNative;
    public boolean enableNativeAN;
    public boolean enableNativeBanner;
    public boolean enableNativeFull;
    public boolean enableVideo;
    public AdMobVideoAd mVideoAd;
    public RewardedListener mRewardedListener;

    /**
     * Non-static inner class with a private constructor. Instances are only created inside
     * AdMobAd, and each one holds a reference to it.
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
     * A single instance serves every video id in videoIds.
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

        public ArrayList<String> videoIds;
        public RewardedVideoAd videoAd;
        //请求时间
        public long lastRequestTime;
        //出错计数
        public int errorCount;

        //是否已经请求到广告
        public boolean loaded;
        //是否正在请求
        public boolean requested;

        public boolean rewarded;
    }

    //保存原生广告
    public ArrayList<NativeANClassAd> mNativeAds;
    public ArrayList<NativeANClassAd> mNativeBannerAds;
    //原生全屏广告数据
    public ArrayList<NativeFullClassAd> mFullNativeANAds;
    public int mNativeFullAdPositionCount;



    /**
     * Rebuilds the full, native and native-full pools from the current config. Loaded entries from
     * the old pool go first, then one entry is appended per configured id unless an entry with the
     * same id, position and index is already there. Example: positions [[a,b],[c]] give (a,0,0),
     * (b,0,1), (c,1,0); a loaded old (b,0,1) is kept and not added twice.
     */
    public void resetId() {

        // Any exception is swallowed. Pools replaced before the throw stay replaced, and later
        // pools and the position counts keep their old values.
        try {

            AdConfig config = AdAppHelper.getInstance(mContext).getConfig();

            // The old lists must be non-null. Iterating a null pool throws here and leaves every
            // pool unchanged.
            ArrayList<AdMobInterstitialAd> oldFullAds = mFullAds;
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
                    // Called for every configured id, including ids whose loaded entry is being
                    // reused.
                    AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);

                    adInfo.id = id;
                    adInfo.position = i;
                    adInfo.index = index++;
                    boolean newItem = true;
                    //已经存在的广告，不重新添加
                    for (AdMobInterstitialAd oldAd : fullAds) {
                        // A reused entry matches only when id, position and index all agree. An id
                        // moved to another slot gets a fresh entry beside the old loaded one.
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
            ArrayList<NativeANClassAd> oldNativeAds = mNativeAds;
            ArrayList<NativeANClassAd> nativeAds = new ArrayList<>();

            //把所有成功的广告放入新列表，重用
            for (NativeANClassAd oldNativeAd : oldNativeAds) {
                if (NativeANClassAd.isLoaded(oldNativeAd)) {
                    AdAppHelper.getInstance(mContext).debugLog("Reuse Native Ad, position=" + oldNativeAd.position + ", index=" + oldNativeAd.index + ", id=" + NativeANClassAd.getId(oldNativeAd));
                    nativeAds.add(oldNativeAd);
                }
            }

            for (int i = 0; i < config.admob_position_native_ids.size(); i++) {
                int index = 0;
                for (String id : config.admob_position_native_ids.get(i).ids) {

                    NativeANClassAd adInfo = new NativeANClassAd();
                    AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);

                    NativeANClassAd.setId(adInfo, id);
                    adInfo.position = i;
                    adInfo.index = index++;
                    boolean newItem = true;
                    //已经存在的广告，不重新添加
                    for (NativeANClassAd oldAd : nativeAds) {
                        if (NativeANClassAd.getId(oldAd).equals(NativeANClassAd.getId(adInfo)) && oldAd.position == adInfo.position && oldAd.index == adInfo.index) {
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

            ArrayList<NativeFullClassAd> oldNativeFullAds = mFullNativeANAds;
            ArrayList<NativeFullClassAd> nativeFullAds = new ArrayList<>();

            // At most one loaded native-full entry is carried over, because the break stops after
            // the first. The other pools keep all their loaded entries.
            for (NativeFullClassAd oldNativeFullAd : oldNativeFullAds) {
                if (NativeFullClassAd.isLoaded(oldNativeFullAd)) {
                    nativeFullAds.add(oldNativeFullAd);
                    break;
                }
            }

            for (int i = 0; i < config.admob_position_an_full_ids.size(); i++) {
                int index = 0;
                for (String id : config.admob_position_an_full_ids.get(i).ids) {

                    NativeFullClassAd adInfo = new NativeFullClassAd();
                    AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);

                    NativeFullClassAd.setId(adInfo, id);
                    NativeFullClassAd.setPosition(adInfo, i);
                    adInfo.index = index++;
                    boolean newItem = true;
                    //已经存在的广告，不重新添加
                    for (NativeFullClassAd oldAd : nativeFullAds) {
                        if (NativeFullClassAd.getId(oldAd).equals(NativeFullClassAd.getId(adInfo)) && NativeFullClassAd.getPosition(oldAd) == NativeFullClassAd.getPosition(adInfo) && oldAd.index == adInfo.index) {
                            newItem = false;
                            break;
                        }
                    }

                    if (newItem) {
                        nativeFullAds.add(adInfo);
                    }
                }
            }
            // mVideoAd must be non-null past this point. Otherwise the exception skips the video
            // ids and all three position counts.
            mFullNativeANAds = nativeFullAds;

            //add video
            mVideoAd.videoIds = new ArrayList<>();
            // Video ids from all positions are flattened into one list, so position boundaries are
            // lost.
            for (int i = 0; i < config.admob_position_video_ids.size(); i++) {
                for (String id : config.admob_position_video_ids.get(i).ids) {
                    mVideoAd.videoIds.add(id);
                }
            }

            // These counts follow the new config sizes. A reused entry may still hold a position
            // index that is no longer below them.
            mFullAdPositionCount = config.admob_position_full_ids.size();
            mNativeFullAdPositionCount = config.admob_position_an_full_ids.size();
            mVideoAdPositionCount = config.admob_position_video_ids.size();

        } catch (Exception e) {
        }

    }

    /**
     * Requests at most one native ad per call, walking mNativeAds round-robin from
     * currentRequestIndex. The gates run in this order: list present, enabled, app not quitting,
     * loop cooldown, in-flight timeout, cache cap, retry cap.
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
            // The interval is in seconds. With ad_loop_interval_time = 30, a new round may start
            // 30000 ms after the last round's final request.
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

            // The timeout advance wraps around: with 3 entries and index 2, the next index is
            // (2+1)%3 = 0. This method never clears the requesting flag.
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

            if (NativeANClassAd.isRequested(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeANClassAd.getId(adInfo))) {
                continue;
            }

            // Entries are skipped when isNativeAvailable reports true, when already requested, or
            // when the id is empty.
            if (isNativeAvailable(adInfo, false, false)) {
                continue;
            }

            loadNewNativeANAd(adInfo, false);

            //记住请求的位置索引
            nativeAdState.currentRequestIndex = i;
            // The index points at the entry just requested, not the next one, and the next call
            // skips that entry while it is marked requested. Requesting the last entry stamps
            // lastLoopTime for the cooldown check above. If no entry qualifies, nothing is
            // requested and the index is unchanged.
            if (i >= mNativeAds.size() - 1) {
                nativeAdState.lastLoopTime = System.currentTimeMillis();
            }
            break;
        }

    }

    /**
     * Requests the entry with the given id outside the round-robin. It scans from index 0 and
     * passes true as the second argument. It skips the enable, app-quit, cache and retry checks,
     * and does nothing while either native request is in flight. id must be non-null.
     */
    public void loadNewNativeANAdOverFlow(String id) {

        if (nativeAdOverFlowState.requesting || nativeAdState.requesting) {
            return;
        }

        // mNativeAds must be non-null here. An empty list simply requests nothing.
        for (int i = 0; i < mNativeAds.size(); i++) {
            NativeANClassAd adInfo = mNativeAds.get(i);

            if (NativeANClassAd.isRequested(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeANClassAd.getId(adInfo))) {
                continue;
            }

            if (isNativeAvailable(adInfo, false, false)) {
                continue;
            }

            if (!id.equals(NativeANClassAd.getId(adInfo))) {
                continue;
            }

            loadNewNativeANAd(adInfo, true);
            break;
        }

    }

    /**
     * Same round-robin as the native loader but over mNativeBannerAds. Loaded entries are also
     * skipped, and the cap is admob_banner_max_cache_count.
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

            if (NativeANClassAd.isLoaded(adInfo)) {
                continue;
            }


            if (NativeANClassAd.isRequested(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeANClassAd.getId(adInfo))) {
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
     * Native-full round-robin. isNativeAvailable is not consulted; only loaded, requested and
     * empty-id entries are skipped. Its cap, admob_full_max_cache_count, is the same one
     * offerIsFull applies to fullAdState.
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

            if (NativeFullClassAd.isLoaded(adInfo)) {
                continue;
            }

            if (NativeFullClassAd.isRequested(adInfo)) {
                continue;
            }

            if (TextUtils.isEmpty(NativeFullClassAd.getId(adInfo))) {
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
     * All ids share one mVideoAd, so its loaded and requested flags apply to every id. While
     * either flag is true, the loop skips all ids and no request is made.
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
        // Case 2 checks bannerNativeState against the same cap as case 15, and case 18 uses the
        // same cap as case 4. Unknown types report not full.
        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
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
     * nativeAdOverFlowState's retry count is left as it is.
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
     * Toggles enableBannerNative. enableNativeAN is set by setNativeANEnabled.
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

}
