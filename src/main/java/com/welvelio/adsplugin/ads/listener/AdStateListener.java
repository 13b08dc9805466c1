package com.welvelio.adsplugin.ads.listener;

import com.welvelio.adsplugin.ads.AdType;

/**
 * Ad events, reported once by slot position and, for requests and loads, once by ad unit id.
 */
public interface AdStateListener {
    /**
     * Requests are reported by ad unit id only. Loads and failures come in both forms.
     */
    void onAdRequest(AdType type, String adId);

    void onAdLoaded(AdType type, int position);

    void onAdLoaded(AdType type, String adId);

    void onAdLoadFailed(AdType type, int position, String error);

    void onAdLoadFailed(AdType type, String adId, String error);

    void onAdOpen(AdType type, int position);

    void onAdOpen(AdType type, int position, String name);

    void onAdClick(AdType type, int position);

    void onAdClosed(AdType type, int position);
}
