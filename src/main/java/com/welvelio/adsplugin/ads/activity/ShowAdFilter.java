package com.welvelio.adsplugin.ads.activity;

/**
 * Implemented by activities over which no full-screen ad may be shown when they answer false.
 */
public interface ShowAdFilter {
    /**
     * Return true to allow a full-screen ad over this activity.
     */
    boolean allowShowAd();
}
