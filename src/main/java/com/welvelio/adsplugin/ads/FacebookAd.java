package com.welvelio.adsplugin.ads;

import com.welvelio.adsplugin.ads.entity.AdStatusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook Audience Network is not used by this app: no Facebook ad is ever loaded, so no cache
 * is full and nothing is requested.
 */
public class FacebookAd {
    public boolean offerIsFull(AdType type) {
        return false;
    }

    /**
     * Returns a new empty list on every call, so a caller may add to it without touching shared
     * state.
     */
    public List<AdStatusEntity> getFullAdStatus() {
        return new ArrayList<>();
    }

    public List<AdStatusEntity> getNativeAdStatus() {
        return new ArrayList<>();
    }

    public void loadNewInterstitialOverFlow(String adId) {
    }

    public void loadNewNativeAdOverFlow(String adId) {
    }
}
