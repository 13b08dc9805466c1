/*
 * Wraps the Unity Ads SDK for interstitial ("full") and rewarded video placements. init reads
 * AdConfig from AdAppHelper, starts the SDK, and flattens the configured placement ids into two
 * item lists, tagging each item with its position and index. The SDK callbacks in the inner
 * listener run on the UI thread, where they set or clear each item's loaded flag and pass open,
 * load, close and reward events to AdAppHelper's inner listener and the RewardedListener. The
 * is*Loaded queries and show* calls scan those same lists, so init must run first; before it,
 * every query returns false and every show call does nothing.
 */
package com.welvelio.adsplugin.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;

public class UnityAd {
    /**
     * Tags passed to logEvent; only the FULL and VIDEO tags are used in this class.
     */
    public static final String UNITY_VIDEO = "UNITY_VIDEO";
    public static final String UNITY_FULL = "UNITY_FULL";
    public static final String UNITY_BANNER = "UNITY_BANNER";

    public Activity mContext;
    /**
     * Set only after UnityAds.initialize is called, which needs unity_ctrl enabled, a non-empty
     * app_key and at least one of video or interstitial enabled.
     */
    public boolean mInited;
    public boolean enableVideo;
    public boolean enableInterstitial;
    public boolean enableBanner;
    /**
     * Called from onUnityAdsFinish for video placements; while it is null, finished videos give no
     * reward callback.
     */
    public RewardedListener mRewardedListener;
    public AdStateListener mAdListener;
    public UnityAdsListener listener;

    /**
     * Flattened interstitial placements in config order (position, then index); null until init
     * gets past its early return.
     */
    public ArrayList<UnityAdItem> mFullAds;
    public ArrayList<UnityAdItem> mVideoAds;

    public long firstFullAdTime = -1;
    /**
     * Last controlName passed to a show call; mVideoAdName is added to the video "shown" log
     * event.
     */
    public String mFullAdName = "";
    public String mVideoAdName = "";


    public void init(Activity context) {
        this.mContext = context;
        AdConfig config = AdAppHelper.getInstance(mContext).getConfig();
        // Returning here leaves the lists null and both enable flags false, so later queries
        // return false and show calls exit at once.
        if (config.unity_ctrl.exe != 1 || TextUtils.isEmpty(config.unity_ctrl.app_key)) {
            return;
        }

        // A type is enabled only when its control has exe == 1 and a positive unity weight.
        enableVideo = config.video_ctrl.exe == 1 && config.video_ctrl.unity>0;
        enableInterstitial = config.ngs_ctrl.exe == 1 && config.ngs_ctrl.unity>0;
        if (enableVideo || enableInterstitial) {
            // A new listener instance is passed to the SDK here; the listener field is not
            // assigned.
            UnityAds.initialize(mContext, config.unity_ctrl.app_key, new UnityAdsListener(),false);
            mInited = true;
        }
        // Item lists are built even when no Unity placement type is enabled
        ArrayList<UnityAdItem> liAll = new ArrayList<>();
        // Example: position ids [["a","b"],["c"]] give items a(0,0), b(0,1), c(1,0) as (position,
        // index).
        for (int i = 0; i < config.unity_position_full_ids.size(); i++) {
            int index = 0;
            for (String id : config.unity_position_full_ids.get(i).ids) {
                UnityAdItem item = new UnityAdItem();
                item.id = id;
                item.position = i;
                item.index = index;
                liAll.add(item);
                index++;
            }
        }
        mFullAds = liAll;

        liAll = new ArrayList<>();
        for (int i = 0; i < config.unity_position_video_ids.size(); i++) {
            int index = 0;
            for (String id : config.unity_position_video_ids.get(i).ids) {
                UnityAdItem item = new UnityAdItem();
                item.id = id;
                item.position = i;
                item.index = index;
                liAll.add(item);
                index++;
            }
        }
        mVideoAds = liAll;
    }

    public boolean isInited() {
        return mInited;
    }

    public boolean isInterstitialLoaded() {
        if(!enableInterstitial)
            return  false;
        // True for the first item that onUnityAdsReady marked loaded and that UnityAds.isReady
        // also reports ready, at any position.
        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            if (mFullAds.get(i).loaded && UnityAds.isReady(mFullAds.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVideoLoaded() {
        if(!enableVideo)
            return  false;
        for (int i = 0; mVideoAds != null && i < mVideoAds.size(); i++) {
            // Video readiness uses only the loaded flag; unlike interstitials, UnityAds.isReady is
            // not checked.
            if (mVideoAds.get(i).loaded) {
                return true;
            }
        }
        return false;
    }

    public void playAd() {
        UnityAds.show(mContext);
    }

    public void setRewardedListener(RewardedListener mRewardedListener) {
        this.mRewardedListener = mRewardedListener;
    }

    public void showInterstitial(String controlName) {
        if(mFullAds == null)
            return;
        // Shows the first loaded item in list order, so the lowest position wins, then the lowest
        // index.
        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            UnityAdItem item = mFullAds.get(i);
            if (item.loaded) {
                showInterstitial(item, controlName);
                return;
            }
        }
    }

    public void showRewardVideo(String controlName) {
        if(mVideoAds == null)
            return;
        for (int i = 0; mVideoAds != null && i < mVideoAds.size(); i++) {
            UnityAdItem item = mVideoAds.get(i);
            if (item.loaded) {
                showRewardVideo(item, controlName);
                return;
            }
        }
    }

    private void showInterstitial(UnityAdItem ad, String controlName) {
        // The flag is cleared before showing, so a repeat call skips this placement;
        // onUnityAdsFinish clears it again on close.
        ad.loaded = false;
        mFullAdName = controlName;
        UnityAds.show(mContext, ad.id);
    }

    private void showRewardVideo(UnityAdItem ad, String controlName) {
        // Unlike the interstitial path, loaded stays true here until onUnityAdsFinish clears it.
        mVideoAdName = controlName;
        UnityAds.show(mContext, ad.id);
    }

    /**
     * position is the outer list index assigned in init, so several placements can share it; any
     * one that is ready makes this true.
     */
    public boolean isInterstitialLoaded(int position) {
        if(!enableInterstitial)
            return  false;
        if (mFullAds == null) {
            return false;
        }

        for (int i = 0; i < mFullAds.size(); i++) {
            if (mFullAds.get(i).position == position && mFullAds.get(i).loaded && UnityAds.isReady(mFullAds.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    public boolean isVideoLoaded(int position) {
        if(!enableVideo)
            return  false;
        if (mVideoAds == null) {
            return false;
        }

        for (int i = 0; i < mVideoAds.size(); i++) {
            if (mVideoAds.get(i).position == position && mVideoAds.get(i).loaded) {
                return true;
            }
        }
        return false;
    }

    public void showInterstitial(int position, String controlName) {
        if(mFullAds == null)
            return;
        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            UnityAdItem item = mFullAds.get(i);
            // Only the loaded flag is checked here, not UnityAds.isReady as in
            // isInterstitialLoaded.
            if (item.position == position && item.loaded) {
                showInterstitial(item, controlName);
                return;
            }
        }
    }

    public void showRewardVideo(int position, String controlName) {
        if(mVideoAds == null)
            return;
        for (int i = 0; mVideoAds != null && i < mVideoAds.size(); i++) {
            UnityAdItem item = mVideoAds.get(i);
            if (item.position == position && item.loaded) {
                showRewardVideo(item, controlName);
                return;
            }
        }
    }

    /**
     * index is the item's place within its position's id list, so together the pair picks out at
     * most one configured id.
     */
    public boolean isVideoLoaded(int position, int index) {
        if(!enableVideo)
            return  false;
        if (mVideoAds == null) {
            return false;
        }

        for (int i = 0; i < mVideoAds.size(); i++) {
            if (mVideoAds.get(i).position == position && mVideoAds.get(i).index == index && mVideoAds.get(i).loaded) {
                return true;
            }
        }
        return false;
    }

    public boolean isInterstitialLoaded(int position, int index) {
        if(!enableInterstitial)
            return  false;
        if (mFullAds == null) {
            return false;
        }

        for (int i = 0; i < mFullAds.size(); i++) {
            if (mFullAds.get(i).position == position && mFullAds.get(i).index == index && mFullAds.get(i).loaded && UnityAds.isReady(mFullAds.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    public void showInterstitial(int position, int index, String controlName) {
        if(mFullAds == null)
            return;
        for (int i = 0; mFullAds != null && i < mFullAds.size(); i++) {
            UnityAdItem item = mFullAds.get(i);
            if (item.position == position && item.index == index && item.loaded) {
                showInterstitial(item, controlName);
                return;
            }
        }
    }

    public void showRewardVideo(int position, int index, String controlName) {
        if(mFullAds == null)
            return;
        for (int i = 0; mVideoAds != null && i < mVideoAds.size(); i++) {
            UnityAdItem item = mVideoAds.get(i);
            if (item.position == position && item.index == index && item.loaded) {
                showRewardVideo(item, controlName);
                return;
            }
        }
    }

    /**
     * Built only inside UnityAd through the private constructor; loaded is the state shared by the
     * queries, show calls and SDK callbacks.
     */
    public class UnityAdItem {
        public boolean requested;
        public boolean loaded;
        public String id;
        public int position;
        public int index;

        private UnityAdItem() {}
    }

    /**
     * Maps SDK callbacks back to items by placement id and turns them into inner-listener events.
     */
    public class UnityAdsListener implements IUnityAdsListener {

        private UnityAdsListener() {}

        @Override
        public void onUnityAdsStart(final String placementId) {
            // Each callback moves to the UI thread before it reads the item lists or calls
            // AdAppHelper.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id is searched in both lists; break stops at the first match in each
                    // list, so if an id repeats in a list only its first item is reported.
                    for(int i = 0 ; i < mFullAds.size() ; i++) {
                        UnityAdItem item = mFullAds.get(i);
                        if(item.id.equals(placementId)) {
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_显示", UNITY_FULL, placementId);
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", placementId, "显示_FULL");
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdOpen(AdType.UnityFull, item.position);
                            break;
                        }
                    }

                    for(int i = 0 ; i < mVideoAds.size() ; i++) {
                        UnityAdItem item = mVideoAds.get(i);
                        if(item.id.equals(placementId)) {
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_显示", UNITY_VIDEO, placementId);
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位", placementId, "显示_VIDEO");
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_VIDEO", "显示_" + mVideoAdName, placementId);
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdOpen(AdType.UnityVideo, item.position);
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On close the item's loaded flag is cleared, so it needs a new
                    // onUnityAdsReady before queries report it again.
                    for(int i = 0 ; i < mFullAds.size() ; i++) {
                        UnityAdItem item = mFullAds.get(i);
                        if(item.id.equals(placementId)) {
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdClosed(AdType.UnityFull, item.position);
                            item.loaded = false;
                            break;
                        }
                    }
                    for(int i = 0 ; i < mVideoAds.size() ; i++) {
                        UnityAdItem item = mVideoAds.get(i);
                        if(item.id.equals(placementId)) {
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdClosed(AdType.UnityVideo, item.position);
                            item.loaded = false;
                            if (mRewardedListener != null) {
                                // A COMPLETED video grants the reward; any other finish state,
                                // such as skipped or error, reports a cancel.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    mRewardedListener.onReward();
                                } else {
                                    mRewardedListener.onRewardCancel();
                                }
                            }
                            break;
                        }
                    }
                }
            });

        }

        @Override
        public void onUnityAdsReady(final String placementId) {

            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0 ; i < mFullAds.size() ; i++) {
                        UnityAdItem item = mFullAds.get(i);
                        if(item.id.equals(placementId)) {
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_加载成功", UNITY_FULL, placementId);
                            // Loading is reported twice, once by position and once by placement
                            // id, before the flag is set.
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdLoaded(AdType.UnityFull, item.position);
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdLoaded(AdType.UnityFull, item.id);
                            item.loaded = true;
                            break;
                        }
                    }
                    for(int i = 0 ; i < mVideoAds.size() ; i++) {
                        UnityAdItem item = mVideoAds.get(i);
                        if(item.id.equals(placementId)) {
                            AdAppHelper.getInstance(mContext).logEvent("ADSDK_广告位_加载成功", UNITY_VIDEO, placementId);
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdLoaded(AdType.UnityVideo, item.position);
                            AdAppHelper.getInstance(mContext).getInnerListener().onAdLoaded(AdType.UnityVideo, item.id);
                            item.loaded = true;
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, final String message) {
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every SDK error is reported as a video load failure at position 0, whatever
                    // placement or error type caused it.
                    AdAppHelper.getInstance(mContext).getInnerListener().onAdLoadFailed(AdType.UnityVideo, 0, message);
                }
            });
        }
    }

}
