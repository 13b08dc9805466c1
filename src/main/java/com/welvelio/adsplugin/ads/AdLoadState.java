/*
 * Plain mutable holder of request, retry, loop-timing and cache-count state for ad loading.
 */
package com.welvelio.adsplugin.ads;

public class AdLoadState {
    public boolean requesting;
    public long lastRequestTime;
    public long lastLoopTime;
    public long retryCount;
    public int currentRequestIndex;
    //The cached number of  ads
    public int currentCachedCount;
}
