package com.welvelio.adsplugin.ads;

import android.content.Context;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;

public class AdMobAd {
    public Context mContext;
    public AdMobVideoAd mVideoAd;

    public AdLoadState videoState;
    public AdLoadState nativeFullState;
    public AdStateListener mAdListener;

    /**
     * State for the single rewarded video slot. Its private constructor means only AdMobAd creates
     * it. rewarded records whether onRewarded fired for the current load.
     */
    public class AdMobVideoAd {
        public int index;
        public String id; //current adunitId
        public ArrayList<String> videoIds; //adunitIds
        public RewardedVideoAd videoAd;
        public int errorCount;
        public long lastRequestTime;
        public boolean requested;
        public boolean loaded;
        public boolean rewarded; //是否获得了奖励
        public int position;

        private AdMobVideoAd() {}
    }

    /**
     * A null ad returns at once and leaves every state field untouched.
     */
    private void loadNewNativeFullAd(final NativeFullClassAd nativeFullClassAd, long delay) {
        if (nativeFullClassAd == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The request flags and times are set before the loader is built. Only the load or fail
        // callbacks clear them.
        NativeFullClassAd.setNativeANRequest(nativeFullClassAd,true);
        NativeFullClassAd.setLastRequestNativeANTime(nativeFullClassAd, now);
        nativeFullState.requesting = true;
        nativeFullState.lastRequestTime = now;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, NativeFullClassAd.getNativeANId(nativeFullClassAd));
        //加载成功的listener
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Adding only when absent keeps the list free of duplicates, so its size stays a
                // real count for the failure walk.
                if(AdMobAd.getFullNativeANAds(AdMobAd.this).indexOf(nativeFullClassAd) == -1){
                    AdMobAd.getFullNativeANAds(AdMobAd.this).add(nativeFullClassAd);
                }
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).uploadFirstLoadAdStates(NativeFullClassAd.getNativeANId(nativeFullClassAd), true);
                NativeFullClassAd.setNativeANLoaded(nativeFullClassAd, true);
                NativeFullClassAd.setNativeANRequest(nativeFullClassAd,false);
                // A successful load clears the error streak for this ad.
                nativeFullClassAd.errorCount = 0;
                NativeFullClassAd.setNativeAd(nativeFullClassAd, unifiedNativeAd);
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_加载成功","ADMOB_FULL",NativeFullClassAd.getNativeANId(nativeFullClassAd));
                if (AdMobAd.getAdListener(AdMobAd.this) != null) {
                    // Listeners are told twice, once by position and once by ad unit id.
                    AdMobAd.getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd));
                    AdMobAd.getAdListener(AdMobAd.this).onAdLoaded(AdType.AdMobNativeFull, NativeFullClassAd.getNativeANId(nativeFullClassAd));
                }
                AdMobAd.getNativeFullState(AdMobAd.this).currentCachedCount += 1;
                AdMobAd.getNativeFullState(AdMobAd.this).requesting = false;
                // Success starts the next round from the first entry again.
                AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex = 0;
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMobNativeFull请求成功，重置");
            }
        });
        // Video in native ads starts muted.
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
                // The rate is read as a percentage. nextInt(100) returns 0..99, so a rate of 30
                // shows the overlay on about 30 of 100 clicks, and any rate of 100 or more shows
                // it on every click. The switch admob_overlay_click must also be 1.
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
                // On failure the loader moves on to the next ad. With 3 entries the index goes 1,
                // 2, 3. At 3 the round ends, retryCount grows, and nothing more is posted until
                // another caller starts a new request.
                AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex += 1;
                // The list size is the bound here, which is why entries are added to the list only
                // once.
                if(AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex < AdMobAd.getFullNativeANAds(AdMobAd.this).size()){
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMobNativeFull请求失败，请求下一个");
                    // The next request is posted to the handler, not called directly, so it starts
                    // after this callback has returned.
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
                // The impression flag makes this block run once per ad. Without it, a repeated
                // impression would decrement currentCachedCount again and start an extra request.
                if(!NativeFullClassAd.isNativeImpression(nativeFullClassAd)) {
                    if (AdMobAd.getAdListener(AdMobAd.this) != null){
                        AdMobAd.getAdListener(AdMobAd.this).onAdOpen(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd), NativeFullClassAd.getFullAdName(nativeFullClassAd));
                    }
                    NativeFullClassAd.setNativeImpression(nativeFullClassAd, true);
                    // A shown ad counts as used, so it is marked not loaded before the replacement
                    // request.
                    NativeFullClassAd.setNativeANLoaded(nativeFullClassAd, false);
                    AdMobAd.requestNativeFullAd(AdMobAd.this, nativeFullClassAd, 0L);
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_显示","ADMOB_FULL", NativeFullClassAd.getNativeANId(nativeFullClassAd));
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位", NativeFullClassAd.getNativeANId(nativeFullClassAd), "显示_FULL");
                    AdMobAd.getNativeFullState(AdMobAd.this).currentRequestIndex = 0;
                    // This pairs with the increment made on load, so the cached count drops by
                    // exactly one per shown ad.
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
                NativeFullClassAd.setNativeClicked(nativeFullClassAd, true);
                AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).logEvent("ADSDK_广告位_点击","ADMOB_FULL",NativeFullClassAd.getNativeANId(nativeFullClassAd));
                if (AdMobAd.getAdListener(AdMobAd.this) != null) {
                    AdMobAd.getAdListener(AdMobAd.this).onAdClick(AdType.AdMobNativeFull, NativeFullClassAd.getPosition(nativeFullClassAd));
                }
            }
        }).build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Test device ids are added again for every request, because each request gets a fresh
        // builder.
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
     * With no video holder this returns without touching videoState.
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
        // The id is stored before loading so that every callback logs and reports the unit that
        // was actually requested.
        mVideoAd.id = id;
        // The rewarded video instance and its listener are made only on the first call and then
        // reused for every unit id. The listener reads the current state through the outer object,
        // so it always sees the latest id.
        if(mVideoAd.videoAd == null){
            mVideoAd.videoAd = MobileAds.getRewardedVideoAdInstance(mContext);
            mVideoAd.videoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    AdMobAd.getVideoAd(AdMobAd.this).loaded = true;
                    // The reward flag is reset on each load, so the check made at close refers to
                    // this ad only.
                    AdMobAd.getVideoAd(AdMobAd.this).rewarded = false;
                    AdMobAd.getVideoAd(AdMobAd.this).errorCount = 0;
                    AdMobAd.getVideoAd(AdMobAd.this).requested = false;
                    if(AdMobAd.getAdListener(AdMobAd.this) != null) {
                        // Video has no slot position; 0 is always passed.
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
                    // This pairs with the increment on load. Close resets the index so the reload
                    // starts from the first id.
                    AdMobAd.getVideoState(AdMobAd.this).currentCachedCount--;
                    AdMobAd.getVideoState(AdMobAd.this).currentRequestIndex = 0;
                    AdAppHelper.getInstance(AdMobAd.getContext(AdMobAd.this)).debugLog("AdMob视频关闭，重新请求");
                    AdMobAd.getVideoAd(AdMobAd.this).requested = false;
                    AdMobAd.getVideoAd(AdMobAd.this).loaded = false;
                    if(AdMobAd.getAdListener(AdMobAd.this) != null) {
                        AdMobAd.getAdListener(AdMobAd.this).onAdClosed(AdType.AdMobVideo, 0);
                    }
                    // Cancel is reported only when the ad closes without onRewarded having fired
                    // for it.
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
                    AdMobAd.getVideoState(AdMobAd.this).requesting = false;
                    // This is the same walk as for native ads, bounded by videoIds.size(). With 2
                    // ids, the first two failures request again, and the third ends the round.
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
        // Video logs the request before loadAd, while native logs it after.
        AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_请求","ADMOB_VIDEO", mVideoAd.id);
        mVideoAd.videoAd.loadAd(mVideoAd.id, adRequestBuilder.build());
        if(mAdListener != null) {
            mAdListener.onAdRequest(AdType.AdMobVideo, mVideoAd.id);
        }
    }

}
