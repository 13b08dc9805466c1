/*
 * Holds int constants for ad kinds, banner 0 and full screen 1, and a set of fixed native-ad
 * heights.
 */
package com.quavilio.minicleaner.ad;

import android.view.ViewGroup;

/**
* 说明：
*     广告类型索引及原生广告高度
 *
*/
public class AdIndex {

    /**
     * 横幅广告
     */
    public static final int          BANNER = 0;
    /**
     * 全屏广告
     */
    public static final int FULL_SCREEN = 1;

    public static final int HEIGH_50_NATIVE = 50;

    public static final int HEIGH_80_NATIVE = 80;

    public static final int HEIGH_150_NATIVE = 150;
    public static final int HEIGH_180_NATIVE = 180;
    public static final int HEIGH_250_NATIVE = 250;
    public static final int HEIGH_300_NATIVE = 300;
    /**
     * Equals Android's WRAP_CONTENT value, so it can be used directly as a layout height.
     */
    public static final int HEIGH_WRAP_CONTENT_NATIVE = ViewGroup.LayoutParams.WRAP_CONTENT;
}
