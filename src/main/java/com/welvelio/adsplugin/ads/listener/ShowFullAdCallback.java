package com.welvelio.adsplugin.ads.listener;

public interface ShowFullAdCallback {
    /**
     * isAdOpen is true after a full-screen ad was shown and closed, false when none was shown.
     */
    void finish(boolean isAdOpen);
}
