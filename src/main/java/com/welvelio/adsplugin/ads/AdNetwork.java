/*
 * Defines ad network identifiers as single-bit integer flags, plus shared AdNetwork instances that
 * wrap each flag for use as objects.
 */
package com.welvelio.adsplugin.ads;

public class AdNetwork {
    /**
     * All 31 non-sign bits are set, so it contains every flag below and matches any network when
     * tested with a bitwise AND.
     */
    public static final int ALL = 0x7fffffff;
    /**
     * Each flag is a distinct power of two, so networks can be combined with OR into one mask.
     */
    public static final int FACEBOOK = 0x1;
    public static final int ADMOB = 0x2;
    public static final int UNITY = 0x4;
    public static final int VUNGLE = 0x8;
    public static final int IRON_SOURCE = 0x10;
    public static final int BAIDU = 0x20;
    public static final int BAT_MOBI = 0x40;
    public static final int INMOBI = 0x80;
    public static final int ADCOLONY = 0X100;

    public static final AdNetwork All = new AdNetwork(ALL);
    public static final AdNetwork Facebook = new AdNetwork(FACEBOOK);
    public static final AdNetwork AdMob = new AdNetwork(ADMOB);
    public static final AdNetwork IronSource = new AdNetwork(IRON_SOURCE);
    public static final AdNetwork Baidu = new AdNetwork(BAIDU);
    public static final AdNetwork BatMobi = new AdNetwork(BAT_MOBI);
    public static final AdNetwork Vungle = new AdNetwork(VUNGLE);
    public static final AdNetwork Unity = new AdNetwork(UNITY);
    public static final AdNetwork InMobi = new AdNetwork(INMOBI);
    public static final AdNetwork AdColony = new AdNetwork(ADCOLONY);

    public int value;

    public AdNetwork(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
