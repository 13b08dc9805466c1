/*
 * Wraps each ad kind in an object holding a fixed int code; the codes skip values, so they cannot
 * serve as array indexes. No equals is defined and the constructor is public, so a new AdType(4)
 * is a different object from AdMobFull: compare with getType() rather than ==.
 */
package com.welvelio.adsplugin.ads;

/**
 * Ad kinds reported to AdStateListener. The AdMob numbers are the ones offerIsFull switches on.
 */
public class AdType {
    public static final AdType AdMobBanner = new AdType(1);
    public static final AdType AdMobBannerNative = new AdType(2);
    public static final AdType AdMobFull = new AdType(4);
    public static final AdType FacebookFull = new AdType(5);
    public static final AdType FacebookNative = new AdType(6);
    public static final AdType UnityFull = new AdType(7);
    public static final AdType UnityVideo = new AdType(8);
    public static final AdType HomeRecommend = new AdType(9);
    public static final AdType AdMobNativeAN = new AdType(15);
    public static final AdType AdMobVideo = new AdType(16);
    public static final AdType AdMobNativeFull = new AdType(18);
    public static final AdType AdMobNativeBanner = new AdType(19);

    public int type;

    public AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
