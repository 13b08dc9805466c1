/*
 * Plain settings tree for the ad plugin: top-level fields hold grouped controls and per-slot lists
 * of ad unit ids, and the nested static classes give each group its shape. Every top-level field
 * starts non-null, so readers can reach nested settings without null checks, and ints left without
 * an initializer start at 0.
 */
package com.welvelio.adsplugin.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad config stored as JSON under the package name in "ourdefault_game_config". Field names
 * are the JSON keys; keys missing from the JSON keep the defaults below.
 */
public class AdConfig {

    /**
     * Groups the request timeout, loop and reload intervals, retry count and per-kind cache limits
     * below.
     */
    public AdCtrl ad_ctrl = new AdCtrl();

    /**
     * Each entry is one PositionIds holding a list of ad unit id strings; all nine id lists start
     * empty, so code iterating them sees zero slots until ids are set.
     */
    public List<PositionIds> admob_position_banner_ids = new ArrayList<>();
    public List<PositionIds> admob_position_banner_native_ids = new ArrayList<>();
    public List<PositionIds> admob_position_native_banner_ids = new ArrayList<>();
    public List<PositionIds> admob_position_full_ids = new ArrayList<>();
    public List<PositionIds> admob_position_native_ids = new ArrayList<>();
    public List<PositionIds> admob_position_an_full_ids = new ArrayList<>();
    public List<PositionIds> admob_position_video_ids = new ArrayList<>();
    public List<PositionIds> unity_position_full_ids = new ArrayList<>();
    public List<PositionIds> unity_position_video_ids = new ArrayList<>();
    public List<Size> banner_native_size = new ArrayList<>();

    public LoadingCtrl loading_ctrl = new LoadingCtrl();
    public UnityCtrl unity_ctrl = new UnityCtrl();
    /**
     * video_ctrl and ngs_ctrl share the NetworkCtrl shape, so both carry only the exe and unity
     * ints.
     */
    public NetworkCtrl video_ctrl = new NetworkCtrl();
    public NetworkCtrl ngs_ctrl = new NetworkCtrl();
    public RecommendCtrl recommend_ctrl = new RecommendCtrl();
    // The keys of these two are not visible in the code: the plainest names were picked.
    public UpdateCtrl update_ctrl = new UpdateCtrl();
    public List<HomeRecommendAdItem> home_recommend_ads = new ArrayList<>();
    //自定义开关，getCustomCtrlValue读取
    public HashMap<String, String> custom_ctrl = new HashMap<>();

    public static class AdCtrl {
        //秒
        public int ad_request_time_out = 30;
        //秒
        public int ad_loop_interval_time = 60;
        /**
         * Full and native keep up to 2 cached ads each by default, banner and video 1.
         */
        public int admob_retry_count = 3;
        public int admob_banner_max_cache_count = 1;
        public int admob_native_max_cache_count = 2;
        public int admob_full_max_cache_count = 2;
        public int admob_video_max_cache_count = 1;
        //秒
        public int admob_banner_reload_time = 30;
        //百分比
        public int admob_overlay_rate;
        public int admob_overlay_click;
        //百分比，原生广告素材可点击的概率
        public int native_click_admob = 100;
        public int ad_enable_cache_overflow;
        public int ad_metrics_hour;
    }

    public static class PositionIds {
        public List<String> ids = new ArrayList<>();
    }

    public static class Size {
        public int width;
        public int height;
    }

    public static class LoadingCtrl {
        public int exe;
        //显示loading的广告位名称
        public List<String> admob = new ArrayList<>();
    }

    public static class UnityCtrl {
        public int exe;
        /**
         * Starts as an empty string rather than null, unlike the String fields of
         * HomeRecommendAdItem.
         */
        public String app_key = "";
    }

    public static class NetworkCtrl {
        public int exe;
        public int unity;
    }

    public static class RecommendCtrl {
        public int fake_click;
    }

    public static class UpdateCtrl {
        public int exe;
        public int start_hour;
        public int dialog_day_count;
        public int dialog_interval;
        public int notification_day_count;
        public int notification_interval;
        // long, so max_day * 24 * 60 * 60 * 1000 does not overflow int
        public long max_day;
        public int dialog_version_code;
        public int notification_version_code;
        public int update_id;
    }

    public static class HomeRecommendAdItem {
        /**
         * These strings start null and not_play_link starts false until set.
         */
        public String app_id;
        public String big_image_url;
        public String banner_image_url;
        public String link_url;
        public boolean not_play_link;
    }
}
