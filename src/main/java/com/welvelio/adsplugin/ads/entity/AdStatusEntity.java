/*
 * Pairs one ad unit id with a flag for whether it is ready.
 */
package com.welvelio.adsplugin.ads.entity;

public class AdStatusEntity {
    public String adId;
    public boolean isReady;
}
