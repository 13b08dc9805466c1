/*
 * Holds only fixed strings, split into ACTION_ and CATEGORY_ names, with no logic. Because they
 * are compile-time constants, Java copies their values into each class that uses them, so changing
 * a value means rebuilding those classes too.
 */
package com.welvelio.adsplugin.ads;

public class Const {
    public final static String ACTION_FULL_REQUEST = "全屏机会";
    public final static String ACTION_FULL_IMPRESSION = "全屏展示";
    public final static String ACTION_NATIVE_REQUEST = "原生机会";
    public final static String ACTION_NATIVE_IMPRESSION = "原生展示";
    public final static String CATEGORY_AD_POSISTION = "ADSDK_广告位";

    /**
     * Each value here is the CATEGORY_AD_POSISTION string followed by an underscore and a suffix.
     */
    public final static String CATEGORY_AD_FULL = "ADSDK_广告位_FULL";
    public final static String CATEGORY_AD_VIDEO = "ADSDK_广告位_VIDEO";
    public final static String CATEGORY_AD_NATIVE = "ADSDK_广告位_NATIVE";

    public final static String CATEGORY_AD_IMPRESSION = "ADSDK_广告位_显示";
    public final static String CATEGORY_AD_CLICK = "ADSDK_广告位_点击";
    public final static String CATEGORY_AD_LOADED = "ADSDK_广告位_加载成功";
    public final static String CATEGORY_AD_REQUEST = "ADSDK_广告位_请求";
    public final static String CATEGORY_AD_CONFIG = "ADSDK_配置";
    public final static String CATEGORY_AD = "ADSDK_广告";
    public final static String CATEGORY_AD_ERROR = "ADSDK_广告_错误";
    public final static String CATEGORY_AD_STATISTICS = "ADSDK_广告统计数";

    public final static String CATEGORY_DEEP_LINK = "ADSDK_DEEP_LINK";
    public final static String CATEGORY_AD_TOTAL_CHANCE = "ADSDK_广告机会数";
    public final static String CATEGORY_AD_TOTAL_IMPRESSION = "ADSDK_广告展示数";

    /**
     * Every ACTION_SHOW_ value shares one prefix and differs only in its upper-case suffix.
     */
    public static final String ACTION_SHOW_BANNER = "显示_BANNER";
    public static final String ACTION_SHOW_FULL = "显示_FULL";
    public static final String ACTION_SHOW_NATIVE = "显示_NATIVE";
    public static final String ACTION_SHOW_VIDEO = "显示_VIDEO";
    public static final String ACTION_SHOW_HOME = "显示_HOME";


    /**
     * Stands apart from the groups above and shares none of their prefixes.
     */
    public final static String CATEGORY_TEST_LOG = "广告插件初始化";

}
