/*
 * Runs a cache-overflow pass only when the app has not quit, the config enables it and ad-unit
 * metrics exist. It checks AdMob and Facebook interstitial and native slots in turn. For each slot
 * whose offerIsFull check passes, findOverFlowId picks a not-ready unit by metric order, and an
 * overflow load starts for it.
 */
package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.entity.AdStatusEntity;
import com.welvelio.adsplugin.ads.entity.AppAdUnitMetrics;

import java.util.ArrayList;
import java.util.List;

public class AutoFetchHighOffer {

    public FacebookAd facebookAd;
    public AdMobAd adMobAd;

    public AutoFetchHighOffer(FacebookAd facebookAd, AdMobAd adMobAd) {
        this.facebookAd = facebookAd;
        this.adMobAd = adMobAd;
    }

    public void loop() {
        if (AdAppHelper.getInstance(AdAppHelper.getContext()).isAppQuit()) {
            return;
        }
        // Any value other than 1, including 0, disables the overflow pass.
        if (AdAppHelper.getInstance(AdAppHelper.getContext()).getConfig().ad_ctrl.ad_enable_cache_overflow != 1) {
            return;
        }
        List<AppAdUnitMetrics> metrics = AdAppHelper.getInstance(AdAppHelper.getContext()).getAppAdUnitMetricSort();
        // A null or empty metrics list ends the pass before any slot is checked.
        if (metrics == null || metrics.size() == 0) {
            return;
        }

        //admob插屏
        if (adMobAd.offerIsFull(AdType.AdMobFull)) {
            String adId = findOverFlowId(adMobAd.getFullAdStatus());
            if (adId != null) {
                adMobAd.loadNewInterstitialOverFlow(adId);
            }
        }

        //fb插屏
        if (facebookAd.offerIsFull(AdType.FacebookFull)) {
            String adId = findOverFlowId(facebookAd.getFullAdStatus());
            if (adId != null) {
                facebookAd.loadNewInterstitialOverFlow(adId);
            }
        }
        //admobNativeAN
        if (adMobAd.offerIsFull(AdType.AdMobNativeAN)) {
            String adId = findOverFlowId(adMobAd.getNativeAdStatus());
            if (adId != null) {
                adMobAd.loadNewNativeANAdOverFlow(adId);

            }
        }

        //fbNative
        if (facebookAd.offerIsFull(AdType.FacebookNative)) {
            String adId = findOverFlowId(facebookAd.getNativeAdStatus());
            if (adId != null) {
                facebookAd.loadNewNativeAdOverFlow(adId);
            }
        }
    }

    //Picks the unready ad unit whose order is not above the best order among the ready ones
    private String findOverFlowId(List<AdStatusEntity> statuses) {
        List<AdStatusEntity> loseAdList = new ArrayList<>();
        // This sentinel bound means that if no ready unit has metrics, any unready unit with order
        // up to 100000 can be chosen.
        int currentWinOrder = 100000;
        for (AdStatusEntity statuse : statuses) {
            if (statuse.isReady) {
                AppAdUnitMetrics unitMetrics = AdAppHelper.getInstance(AdAppHelper.getContext()).getAdUnitMetrics(statuse.adId);
                if (unitMetrics != null) {
                    // Ready units without metrics do not lower the bar, and the smallest order
                    // among ready units becomes the limit.
                    if (unitMetrics.order < currentWinOrder) {
                        currentWinOrder = unitMetrics.order;
                    }
                }
            } else {
                loseAdList.add(statuse);
            }
        }

        String overflowId = null;
        for (AdStatusEntity statusEntity : loseAdList) {
            AppAdUnitMetrics unitMetrics = AdAppHelper.getInstance(AdAppHelper.getContext()).getAdUnitMetrics(statusEntity.adId);
            if (unitMetrics == null) {
                continue;
            }
            int order = unitMetrics.order;
            // The test is <= and the limit drops to each pick, so the smallest order wins and ties
            // go to the later unit. For example, ready orders 3 and 5 give a limit of 3, and
            // unready orders 4, 2, 2 skip the 4 and return the second 2.
            if (order <= currentWinOrder) {
                overflowId = statusEntity.adId;
                currentWinOrder = order;
            }
        }
        // Returns null when the list is empty or no unready unit with metrics falls within the
        // limit; callers then load nothing.
        return overflowId;
    }
}
