package com.welvelio.adsplugin;

public final class R {
    public static final class anim {

        public static final int ads_plugin_scale_from_zero = 0x7f01000c;

        public static final int ads_plugin_scale_to_zero = 0x7f01000d;
    }

    public static final class attr {

        public static final int adSize = 0x7f030026;

        public static final int adSizes = 0x7f030027;

        public static final int adUnitId = 0x7f030028;

        public static final int alpha = 0x7f03002e;

        public static final int cardBackgroundColor = 0x7f030084;

        public static final int cardCornerRadius = 0x7f030085;

        public static final int cardElevation = 0x7f030086;

        public static final int cardMaxElevation = 0x7f030087;

        public static final int cardPreventCornerOverlap = 0x7f030088;

        public static final int cardUseCompatPadding = 0x7f030089;

        public static final int cardViewStyle = 0x7f03008a;

        public static final int clip_background = 0x7f0300ac;

        public static final int contentPadding = 0x7f0300e0;

        public static final int contentPaddingBottom = 0x7f0300e1;

        public static final int contentPaddingLeft = 0x7f0300e2;

        public static final int contentPaddingRight = 0x7f0300e3;

        public static final int contentPaddingTop = 0x7f0300e4;

        public static final int coordinatorLayoutStyle = 0x7f0300e8;

        public static final int font = 0x7f030168;

        public static final int fontProviderAuthority = 0x7f03016a;

        public static final int fontProviderCerts = 0x7f03016b;

        public static final int fontProviderFetchStrategy = 0x7f03016c;

        public static final int fontProviderFetchTimeout = 0x7f03016d;

        public static final int fontProviderPackage = 0x7f03016e;

        public static final int fontProviderQuery = 0x7f03016f;

        public static final int fontStyle = 0x7f030170;

        public static final int fontVariationSettings = 0x7f030171;

        public static final int fontWeight = 0x7f030172;

        public static final int gif = 0x7f030177;

        public static final int gifViewStyle = 0x7f030178;

        public static final int indicatorColor = 0x7f030197;

        public static final int indicatorName = 0x7f030198;

        public static final int keylines = 0x7f0301aa;

        public static final int layout_anchor = 0x7f0301b1;

        public static final int layout_anchorGravity = 0x7f0301b2;

        public static final int layout_behavior = 0x7f0301b3;

        public static final int layout_dodgeInsetEdges = 0x7f0301e0;

        public static final int layout_insetEdge = 0x7f0301e9;

        public static final int layout_keyline = 0x7f0301ea;

        public static final int matProg_barColor = 0x7f03020a;

        public static final int matProg_barSpinCycleTime = 0x7f03020b;

        public static final int matProg_barWidth = 0x7f03020c;

        public static final int matProg_circleRadius = 0x7f03020d;

        public static final int matProg_fillRadius = 0x7f03020e;

        public static final int matProg_linearProgress = 0x7f03020f;

        public static final int matProg_progressIndeterminate = 0x7f030210;

        public static final int matProg_rimColor = 0x7f030211;

        public static final int matProg_rimWidth = 0x7f030212;

        public static final int matProg_spinSpeed = 0x7f030213;

        public static final int maxHeight = 0x7f03021a;

        public static final int maxWidth = 0x7f03021d;

        public static final int minHeight = 0x7f030247;

        public static final int minWidth = 0x7f030249;

        public static final int paused = 0x7f03027a;

        public static final int round_as_circle = 0x7f0302ac;

        public static final int round_corner = 0x7f0302ad;

        public static final int round_corner_bottom_left = 0x7f0302ae;

        public static final int round_corner_bottom_right = 0x7f0302af;

        public static final int round_corner_top_left = 0x7f0302b0;

        public static final int round_corner_top_right = 0x7f0302b1;

        public static final int scroll_first_delay = 0x7f0302b7;

        public static final int scroll_interval = 0x7f0302b8;

        public static final int scroll_mode = 0x7f0302b9;

        public static final int statusBarBackground = 0x7f0302dd;

        public static final int stroke_color = 0x7f0302e1;

        public static final int stroke_width = 0x7f0302e2;

        public static final int ttcIndex = 0x7f03035a;
    }

    public static final class color {

        public static final int adsplugin_ad_sub_title_color = 0x7f05001c;

        public static final int adsplugin_ad_title_color = 0x7f05001d;

        public static final int adsplugin_admob_button_main_color = 0x7f05001e;

        public static final int adsplugin_black_cover_mask = 0x7f05001f;

        public static final int adsplugin_facebook_button_main_color = 0x7f050020;

        public static final int adsplugin_native_for_game_ad_tag_bg_color = 0x7f050021;

        public static final int adsplugin_native_for_game_bg_1_color = 0x7f050022;

        public static final int adsplugin_native_for_game_call_to_action_1_color = 0x7f050023;

        public static final int adsplugin_native_for_game_call_to_action_2_color = 0x7f050024;

        public static final int browser_actions_bg_grey = 0x7f050037;

        public static final int browser_actions_divider_color = 0x7f050038;

        public static final int browser_actions_text_color = 0x7f050039;

        public static final int browser_actions_title_color = 0x7f05003a;

        public static final int cardview_dark_background = 0x7f050041;

        public static final int cardview_light_background = 0x7f050042;

        public static final int cardview_shadow_end_color = 0x7f050043;

        public static final int cardview_shadow_start_color = 0x7f050044;

        public static final int notification_action_color_filter = 0x7f0500c2;

        public static final int notification_icon_bg_color = 0x7f0500c3;

        public static final int notification_material_background_media_default_color = 0x7f0500c4;

        public static final int primary_text_default_material_dark = 0x7f0500cb;

        public static final int ripple_material_light = 0x7f0500d4;

        public static final int secondary_text_default_material_dark = 0x7f0500d5;

        public static final int secondary_text_default_material_light = 0x7f0500d6;

        public static final int white = 0x7f0500e6;
    }

    public static final class dimen {

        public static final int browser_actions_context_menu_max_width = 0x7f06004f;

        public static final int browser_actions_context_menu_min_padding = 0x7f060050;

        public static final int cardview_compat_inset_shadow = 0x7f060051;

        public static final int cardview_default_elevation = 0x7f060052;

        public static final int cardview_default_radius = 0x7f060053;

        public static final int compat_button_inset_horizontal_material = 0x7f060064;

        public static final int compat_button_inset_vertical_material = 0x7f060065;

        public static final int compat_button_padding_horizontal_material = 0x7f060066;

        public static final int compat_button_padding_vertical_material = 0x7f060067;

        public static final int compat_control_corner_material = 0x7f060068;

        public static final int compat_notification_large_icon_max_height = 0x7f060069;

        public static final int compat_notification_large_icon_max_width = 0x7f06006a;

        public static final int notification_action_icon_size = 0x7f0600d7;

        public static final int notification_action_text_size = 0x7f0600d8;

        public static final int notification_big_circle_margin = 0x7f0600d9;

        public static final int notification_content_margin_start = 0x7f0600db;

        public static final int notification_large_icon_height = 0x7f0600dc;

        public static final int notification_large_icon_width = 0x7f0600dd;

        public static final int notification_main_column_padding_top = 0x7f0600de;

        public static final int notification_media_narrow_margin = 0x7f0600df;

        public static final int notification_right_icon_size = 0x7f0600e0;

        public static final int notification_right_side_padding_top = 0x7f0600e1;

        public static final int notification_small_icon_background_padding = 0x7f0600e2;

        public static final int notification_small_icon_size_as_large = 0x7f0600e3;

        public static final int notification_subtext_size = 0x7f0600e4;

        public static final int notification_top_pad = 0x7f0600e5;

        public static final int notification_top_pad_large_text = 0x7f0600e6;

        public static final int subtitle_corner_radius = 0x7f0600e8;

        public static final int subtitle_outline_width = 0x7f0600e9;

        public static final int subtitle_shadow_offset = 0x7f0600ea;

        public static final int subtitle_shadow_radius = 0x7f0600eb;
    }

    public static final class drawable {

        public static final int adsplugin_admob_cta_background_style1 = 0x7f07005c;

        public static final int adsplugin_admob_cta_background_style2 = 0x7f07005d;

        public static final int adsplugin_admob_cta_background_style3 = 0x7f07005e;

        public static final int adsplugin_btn_select_all = 0x7f07005f;

        public static final int adsplugin_close_x = 0x7f070060;

        public static final int adsplugin_dialog_update_button = 0x7f070061;

        public static final int adsplugin_gif_321 = 0x7f070062;

        public static final int adsplugin_gif_loading = 0x7f070063;

        public static final int adsplugin_ic_ad = 0x7f070064;

        public static final int adsplugin_ic_ad_fb = 0x7f070065;

        public static final int adsplugin_ic_empty = 0x7f070066;

        public static final int adsplugin_ic_news = 0x7f070067;

        public static final int adsplugin_ic_news_s = 0x7f070068;

        public static final int adsplugin_ic_right_arrow = 0x7f070069;

        public static final int adsplugin_icon_key_update = 0x7f07006a;

        public static final int adsplugin_icon_ring = 0x7f07006b;

        public static final int adsplugin_icon_update_bugfixed = 0x7f07006c;

        public static final int adsplugin_icon_update_close = 0x7f07006d;

        public static final int adsplugin_icon_update_dialog_center = 0x7f07006e;

        public static final int adsplugin_icon_update_optimization = 0x7f07006f;

        public static final int adsplugin_icon_update_ui_improved = 0x7f070070;

        public static final int adsplugin_native_for_game_ad_3_bg = 0x7f070071;

        public static final int adsplugin_native_for_game_ad_tag_bg = 0x7f070072;

        public static final int adsplugin_native_for_game_call_to_action_3_bg = 0x7f070073;

        public static final int adsplugin_native_item_background = 0x7f070074;

        public static final int adsplugin_news_item_background = 0x7f070075;

        public static final int adsplugin_noti_update = 0x7f070076;

        public static final int adsplugin_notification_update_button = 0x7f070077;

        public static final int notification_action_background = 0x7f070110;

        public static final int notification_bg = 0x7f070111;

        public static final int notification_bg_low = 0x7f070112;

        public static final int notification_bg_low_normal = 0x7f070113;

        public static final int notification_bg_low_pressed = 0x7f070114;

        public static final int notification_bg_normal = 0x7f070115;

        public static final int notification_bg_normal_pressed = 0x7f070116;

        public static final int notification_icon_background = 0x7f070117;

        public static final int notification_template_icon_bg = 0x7f070118;

        public static final int notification_template_icon_low_bg = 0x7f070119;

        public static final int notification_tile_bg = 0x7f07011a;

        public static final int notify_panel_notification_icon_bg = 0x7f07011b;

        public static final int shape_native_radius_green = 0x7f07012c;

        public static final int shape_native_radius_white = 0x7f07012d;
    }

    public static final class id {

        public static final int action0 = 0x7f08002f;

        public static final int action_container = 0x7f080037;

        public static final int action_divider = 0x7f080039;

        public static final int action_image = 0x7f08003a;

        public static final int action_text = 0x7f080040;

        public static final int actions = 0x7f080041;

        public static final int adItem = 0x7f080043;

        public static final int ads_plugin_adView = 0x7f080048;

        public static final int ads_plugin_ad_choices = 0x7f080049;

        public static final int ads_plugin_ad_choices_container = 0x7f08004a;

        public static final int ads_plugin_btn_close = 0x7f08004b;

        public static final int ads_plugin_ignore_btn = 0x7f08004c;

        public static final int ads_plugin_ll_header = 0x7f08004d;

        public static final int ads_plugin_native_ad_body = 0x7f08004e;

        public static final int ads_plugin_native_ad_call_to_action = 0x7f08004f;

        public static final int ads_plugin_native_ad_call_to_action_ignore = 0x7f080050;

        public static final int ads_plugin_native_ad_cancel = 0x7f080051;

        public static final int ads_plugin_native_ad_icon = 0x7f080052;

        public static final int ads_plugin_native_ad_media = 0x7f080053;

        public static final int ads_plugin_native_ad_root = 0x7f080054;

        public static final int ads_plugin_native_ad_title = 0x7f080055;

        public static final int ads_plugin_native_ad_unit = 0x7f080056;

        public static final int ads_plugin_native_ad_yes = 0x7f080057;

        public static final int ads_plugin_native_main_image = 0x7f080058;

        public static final int ads_plugin_native_next = 0x7f080059;

        public static final int ads_plugin_newsItem = 0x7f08005a;

        public static final int ads_plugin_news_list = 0x7f08005b;

        public static final int ads_plugin_news_pic = 0x7f08005c;

        public static final int ads_plugin_pb = 0x7f08005d;

        public static final int ads_plugin_video_player = 0x7f08005e;

        public static final int adsplugin_notification_update_button = 0x7f08005f;

        public static final int adsplugin_update_close_button = 0x7f080060;

        public static final int adsplugin_update_install_button = 0x7f080061;

        public static final int async = 0x7f08006b;

        public static final int blocking = 0x7f080076;

        public static final int bottom = 0x7f08007a;

        public static final int browser_actions_header_text = 0x7f08007f;

        public static final int browser_actions_menu_item_icon = 0x7f080080;

        public static final int browser_actions_menu_item_text = 0x7f080081;

        public static final int browser_actions_menu_items = 0x7f080082;

        public static final int browser_actions_menu_view = 0x7f080083;

        public static final int btn_play = 0x7f08008d;

        public static final int cancel_action = 0x7f080092;

        public static final int center_line = 0x7f0800aa;

        public static final int check_textagreement = 0x7f0800ae;

        public static final int check_textprivacy = 0x7f0800af;

        public static final int choose = 0x7f0800b2;

        public static final int chronometer = 0x7f0800b3;

        public static final int end = 0x7f0800ef;

        public static final int end_padder = 0x7f0800f0;

        public static final int fl_bg = 0x7f0800ff;

        public static final int fl_bottom_ad = 0x7f080100;

        public static final int fl_video_container = 0x7f080108;

        public static final int fl_webView = 0x7f080109;

        public static final int forever = 0x7f08010b;

        public static final int gif1 = 0x7f08010d;

        public static final int icon = 0x7f080120;

        public static final int icon_group = 0x7f080121;

        public static final int info = 0x7f080129;

        public static final int italic = 0x7f08012e;

        public static final int iv_image = 0x7f080140;

        public static final int iv_logo = 0x7f080145;

        public static final int left = 0x7f08015f;

        public static final int line1 = 0x7f080162;

        public static final int line3 = 0x7f080163;

        public static final int ll_root = 0x7f080176;

        public static final int loading = 0x7f080182;

        public static final int media_actions = 0x7f080189;

        public static final int mode_forever = 0x7f080193;

        public static final int mode_once = 0x7f080194;

        public static final int news_details = 0x7f0801a4;

        public static final int news_title = 0x7f0801a5;

        public static final int none = 0x7f0801ab;

        public static final int normal = 0x7f0801ac;

        public static final int notification_background = 0x7f0801ad;

        public static final int notification_main_column = 0x7f0801ae;

        public static final int notification_main_column_container = 0x7f0801af;

        public static final int pb = 0x7f0801bd;

        public static final int pb_video = 0x7f0801c3;

        public static final int privacy_check = 0x7f0801cb;

        public static final int privacy_content = 0x7f0801cc;

        public static final int privacy_rl = 0x7f0801cd;

        public static final int right = 0x7f0801d8;

        public static final int right_icon = 0x7f0801d9;

        public static final int right_side = 0x7f0801db;

        public static final int rl_root = 0x7f0801e4;

        public static final int start = 0x7f080233;

        public static final int start_btn = 0x7f080236;

        public static final int status_bar_latest_event_content = 0x7f08023a;

        public static final int tag_transition_group = 0x7f080249;

        public static final int tag_unhandled_key_event_manager = 0x7f08024a;

        public static final int tag_unhandled_key_listeners = 0x7f08024b;

        public static final int term_check = 0x7f08024c;

        public static final int text = 0x7f08024d;

        public static final int text2 = 0x7f08024e;

        public static final int time = 0x7f080257;

        public static final int title = 0x7f080259;

        public static final int tmnoti_bg_v = 0x7f08025c;

        public static final int top = 0x7f080263;

        public static final int tv_app_name = 0x7f08027d;

        public static final int tv_count_down = 0x7f08028c;

        public static final int tv_detail = 0x7f080298;

        public static final int tv_goto = 0x7f08029e;

        public static final int tv_install = 0x7f0802a1;

        public static final int tv_title = 0x7f0802ce;

        public static final int video_player = 0x7f0802e0;

        public static final int webView = 0x7f0802e8;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 0x7f090004;

        public static final int google_play_services_version = 0x7f090008;

        public static final int status_bar_notification_info_maxnum = 0x7f09000f;
    }

    public static final class layout {

        public static final int adsplugin_activity_welcome = 0x7f0b0032;

        public static final int adsplugin_click_loading_activity = 0x7f0b0033;

        public static final int adsplugin_home_recommend_layout = 0x7f0b0034;

        public static final int adsplugin_loading_activity = 0x7f0b0035;

        public static final int adsplugin_native_150_ad_layout = 0x7f0b0036;

        public static final int adsplugin_native_150_ad_layout_admob = 0x7f0b0037;

        public static final int adsplugin_native_180_ad_layout = 0x7f0b0038;

        public static final int adsplugin_native_180_ad_layout_admob = 0x7f0b0039;

        public static final int adsplugin_native_250_ad_layout = 0x7f0b003a;

        public static final int adsplugin_native_250_ad_layout_admob = 0x7f0b003b;

        public static final int adsplugin_native_300_ad_layout = 0x7f0b003c;

        public static final int adsplugin_native_300_ad_layout_admob = 0x7f0b003d;

        public static final int adsplugin_native_50_ad_layout = 0x7f0b003e;

        public static final int adsplugin_native_50_ad_layout_admob = 0x7f0b003f;

        public static final int adsplugin_native_80_ad_layout = 0x7f0b0040;

        public static final int adsplugin_native_80_ad_layout_admob = 0x7f0b0041;

        public static final int adsplugin_native_80_ad_layout_admob_for_translate = 0x7f0b0042;

        public static final int adsplugin_native_80_ad_layout_for_translate = 0x7f0b0043;

        public static final int adsplugin_native_for_game_1_admob_layout = 0x7f0b0044;

        public static final int adsplugin_native_for_game_1_facebook_layout = 0x7f0b0045;

        public static final int adsplugin_native_for_game_2_admob_layout = 0x7f0b0046;

        public static final int adsplugin_native_for_game_2_facebook_layout = 0x7f0b0047;

        public static final int adsplugin_native_for_game_3_admob_layout = 0x7f0b0048;

        public static final int adsplugin_native_for_game_3_facebook_layout = 0x7f0b0049;

        public static final int adsplugin_native_for_game_4_admob_layout = 0x7f0b004a;

        public static final int adsplugin_native_for_game_4_facebook_layout = 0x7f0b004b;

        public static final int adsplugin_native_full_ad_layout = 0x7f0b004c;

        public static final int adsplugin_native_full_ad_layout_admob = 0x7f0b004d;

        public static final int adsplugin_native_full_ad_layout_admob_style1 = 0x7f0b004e;

        public static final int adsplugin_native_full_ad_layout_admob_style2 = 0x7f0b004f;

        public static final int adsplugin_native_full_ad_layout_admob_style3 = 0x7f0b0050;

        public static final int adsplugin_native_gallery_layout = 0x7f0b0051;

        public static final int adsplugin_native_match_parent_ad_layout = 0x7f0b0052;

        public static final int adsplugin_native_match_parent_ad_layout_admob = 0x7f0b0053;

        public static final int adsplugin_native_news_fb_ad_layout = 0x7f0b0054;

        public static final int adsplugin_native_news_item = 0x7f0b0055;

        public static final int adsplugin_native_news_layout = 0x7f0b0056;

        public static final int adsplugin_native_screen_full_ad_layout = 0x7f0b0057;

        public static final int adsplugin_notification_activity_explore = 0x7f0b0058;

        public static final int adsplugin_notification_template_1 = 0x7f0b0059;

        public static final int adsplugin_notification_template_3 = 0x7f0b005a;

        public static final int adsplugin_notification_update = 0x7f0b005b;

        public static final int adsplugin_recommend_layout = 0x7f0b005c;

        public static final int adsplugin_recommend_native_layout = 0x7f0b005d;

        public static final int adsplugin_splash_native_layout = 0x7f0b005e;

        public static final int adsplugin_splash_native_layout_admob = 0x7f0b005f;

        public static final int adsplugin_update_dialog = 0x7f0b0060;

        public static final int browser_actions_context_menu_page = 0x7f0b0064;

        public static final int browser_actions_context_menu_row = 0x7f0b0065;

        public static final int notification_action = 0x7f0b00af;

        public static final int notification_action_tombstone = 0x7f0b00b0;

        public static final int notification_media_action = 0x7f0b00b1;

        public static final int notification_media_cancel_action = 0x7f0b00b2;

        public static final int notification_template_big_media = 0x7f0b00b3;

        public static final int notification_template_big_media_custom = 0x7f0b00b4;

        public static final int notification_template_big_media_narrow = 0x7f0b00b5;

        public static final int notification_template_big_media_narrow_custom = 0x7f0b00b6;

        public static final int notification_template_custom_big = 0x7f0b00b7;

        public static final int notification_template_icon_group = 0x7f0b00b8;

        public static final int notification_template_lines_media = 0x7f0b00b9;

        public static final int notification_template_media = 0x7f0b00ba;

        public static final int notification_template_media_custom = 0x7f0b00bb;

        public static final int notification_template_part_chronometer = 0x7f0b00bc;

        public static final int notification_template_part_time = 0x7f0b00bd;
    }

    public static final class string {

        public static final int adsplugin_agree_policy = 0x7f0e0020;

        public static final int adsplugin_agree_term = 0x7f0e0021;

        public static final int adsplugin_notification_update = 0x7f0e0022;

        public static final int adsplugin_notification_update_message = 0x7f0e0023;

        public static final int adsplugin_update_dialog_bug_fix = 0x7f0e0024;

        public static final int adsplugin_update_dialog_install_button = 0x7f0e0025;

        public static final int adsplugin_update_dialog_message = 0x7f0e0026;

        public static final int adsplugin_update_dialog_performance_optimization = 0x7f0e0027;

        public static final int adsplugin_update_dialog_ui_improved = 0x7f0e0028;

        public static final int app_name = 0x7f0e0036;

        public static final int common_google_play_services_unknown_issue = 0x7f0e007c;

        public static final int s1 = 0x7f0e010c;

        public static final int s2 = 0x7f0e010d;

        public static final int s3 = 0x7f0e010e;

        public static final int s4 = 0x7f0e010f;

        public static final int s5 = 0x7f0e0110;

        public static final int s6 = 0x7f0e0111;

        public static final int s7 = 0x7f0e0112;

        public static final int status_bar_notification_info_overflow = 0x7f0e0121;
    }

    public static final class style {

        public static final int AVLoadingIndicatorView = 0x7f0f0000;

        public static final int AVLoadingIndicatorView_Large = 0x7f0f0001;

        public static final int AVLoadingIndicatorView_Small = 0x7f0f0002;

        public static final int Base_CardView = 0x7f0f0012;

        public static final int CardView = 0x7f0f00ca;

        public static final int CardView_Dark = 0x7f0f00cb;

        public static final int CardView_Light = 0x7f0f00cc;

        public static final int MyWelcomeTheme = 0x7f0f00ea;

        public static final int TextAppearance_Compat_Notification = 0x7f0f013f;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0140;

        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0141;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0142;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0143;

        public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0144;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0145;

        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0146;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0147;

        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0148;

        public static final int Theme_IAPTheme = 0x7f0f017f;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01f4;

        public static final int Widget_Compat_NotificationActionText = 0x7f0f01f5;

        public static final int Widget_GifView = 0x7f0f0200;

        public static final int Widget_Support_CoordinatorLayout = 0x7f0f0225;
    }

    public static final class styleable {

        public static final int[] AVLoadingIndicatorView = { 0x7f030197, 0x7f030198, 0x7f03021a, 0x7f03021d, 0x7f030247, 0x7f030249 };

        public static final int AVLoadingIndicatorView_indicatorColor = 0;

        public static final int AVLoadingIndicatorView_indicatorName = 1;

        public static final int AVLoadingIndicatorView_maxHeight = 2;

        public static final int AVLoadingIndicatorView_maxWidth = 3;

        public static final int AVLoadingIndicatorView_minHeight = 4;

        public static final int AVLoadingIndicatorView_minWidth = 5;

        public static final int[] AdsAttrs = { 0x7f030026, 0x7f030027, 0x7f030028 };

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] CardView = { android.R.attr.minWidth, android.R.attr.minHeight,
                                               0x7f030084, 0x7f030085, 0x7f030086, 0x7f030087, 0x7f030088,
                                               0x7f030089, 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3,
                                               0x7f0300e4 };

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;

        public static final int CardView_cardUseCompatPadding = 7;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;

        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;

        public static final int[] ColorStateListItem = { android.R.attr.color,
                                                         android.R.attr.alpha, 0x7f03002e };

        public static final int ColorStateListItem_alpha = 2;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_color = 0;

        public static final int[] CoordinatorLayout = { 0x7f0301aa, 0x7f0302dd };

        public static final int[] CoordinatorLayout_Layout = { android.R.attr.layout_gravity,
                                                               0x7f0301b1, 0x7f0301b2, 0x7f0301b3,
                                                               0x7f0301e0, 0x7f0301e9, 0x7f0301ea };

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int CoordinatorLayout_keylines = 0;

        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int[] CustomTheme = { 0x7f030178 };

        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.welvelio.adsplugin.R.attr#gifViewStyle}
         * attribute's value can be found in the {@link #CustomTheme} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:gifViewStyle
         */
        public static final int CustomTheme_gifViewStyle = 0;

        public static final int[] FontFamily = { 0x7f03016a, 0x7f03016b,
                                                 0x7f03016c, 0x7f03016d, 0x7f03016e,
                                                 0x7f03016f };

        public static final int[] FontFamilyFont = { android.R.attr.font,
                                                     android.R.attr.fontWeight,
                                                     android.R.attr.fontStyle,
                                                     android.R.attr.ttcIndex,
                                                     android.R.attr.fontVariationSettings,
                                                     0x7f030168, 0x7f030170, 0x7f030171,
                                                     0x7f030172, 0x7f03035a };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] GifView = { 0x7f030177, 0x7f03027a };

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#gif}
         * attribute's value can be found in the {@link #GifView} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:gif
         */
        public static final int GifView_gif = 0;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#paused}
         * attribute's value can be found in the {@link #GifView} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:paused
         */
        public static final int GifView_paused = 1;

        public static final int[] GradientColor = { android.R.attr.startColor,
                                                    android.R.attr.endColor,
                                                    android.R.attr.type,
                                                    android.R.attr.centerX,
                                                    android.R.attr.centerY,
                                                    android.R.attr.gradientRadius,
                                                    android.R.attr.tileMode,
                                                    android.R.attr.centerColor, 0x1010510,
                                                    0x1010511, 0x1010512, 0x1010513 };

        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_endX = 10;

        public static final int GradientColor_android_endY = 11;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_type = 2;

        public static final int[] GradientColorItem = { android.R.attr.color,
                                                        android.R.attr.offset };

        public static final int[] MarqueeTextView = { 0x7f0302b7, 0x7f0302b8,
                                                     0x7f0302b9 };

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#scroll_first_delay}
         * attribute's value can be found in the {@link #MarqueeTextView}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:scroll_first_delay
         */
        public static final int MarqueeTextView_scroll_first_delay = 0;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#scroll_interval}
         * attribute's value can be found in the {@link #MarqueeTextView}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:scroll_interval
         */
        public static final int MarqueeTextView_scroll_interval = 1;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#scroll_mode}
         * attribute's value can be found in the {@link #MarqueeTextView}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:scroll_mode
         */
        public static final int MarqueeTextView_scroll_mode = 2;

        public static final int[] ProgressWheel = { 0x7f03020a, 0x7f03020b,
                                                    0x7f03020c, 0x7f03020d,
                                                    0x7f03020e, 0x7f03020f,
                                                    0x7f030210, 0x7f030211,
                                                    0x7f030212, 0x7f030213 };

        public static final int ProgressWheel_matProg_barColor = 0;

        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;

        public static final int ProgressWheel_matProg_barWidth = 2;

        public static final int ProgressWheel_matProg_circleRadius = 3;

        public static final int ProgressWheel_matProg_fillRadius = 4;

        public static final int ProgressWheel_matProg_linearProgress = 5;

        public static final int ProgressWheel_matProg_progressIndeterminate = 6;

        public static final int ProgressWheel_matProg_rimColor = 7;

        public static final int ProgressWheel_matProg_rimWidth = 8;

        public static final int ProgressWheel_matProg_spinSpeed = 9;

        public static final int[] RCAttrs = { 0x7f0300ac, 0x7f0302ac, 0x7f0302ad,
                                              0x7f0302ae, 0x7f0302af, 0x7f0302b0,
                                              0x7f0302b1, 0x7f0302e1, 0x7f0302e2 };

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#clip_background}
         * attribute's value can be found in the {@link #RCAttrs}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:clip_background
         */
        public static final int RCAttrs_clip_background = 0;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_as_circle}
         * attribute's value can be found in the {@link #RCAttrs}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_as_circle
         */
        public static final int RCAttrs_round_as_circle = 1;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_corner}
         * attribute's value can be found in the {@link #RCAttrs}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner
         */
        public static final int RCAttrs_round_corner = 2;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.welvelio.adsplugin.R.attr#round_corner_bottom_left}
         * attribute's value can be found in the {@link #RCAttrs} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_bottom_left
         */
        public static final int RCAttrs_round_corner_bottom_left = 3;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.welvelio.adsplugin.R.attr#round_corner_bottom_right}
         * attribute's value can be found in the {@link #RCAttrs} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_bottom_right
         */
        public static final int RCAttrs_round_corner_bottom_right = 4;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_corner_top_left}
         * attribute's value can be found in the {@link #RCAttrs} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_top_left
         */
        public static final int RCAttrs_round_corner_top_left = 5;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_corner_top_right}
         * attribute's value can be found in the {@link #RCAttrs} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_top_right
         */
        public static final int RCAttrs_round_corner_top_right = 6;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#stroke_color}
         * attribute's value can be found in the {@link #RCAttrs} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:stroke_color
         */
        public static final int RCAttrs_stroke_color = 7;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#stroke_width}
         * attribute's value can be found in the {@link #RCAttrs} array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:stroke_width
         */
        public static final int RCAttrs_stroke_width = 8;

        public static final int[] RCImageView = { 0x7f0300ac, 0x7f0302ac,
                                                  0x7f0302ad, 0x7f0302ae,
                                                  0x7f0302af, 0x7f0302b0,
                                                  0x7f0302b1, 0x7f0302e1, 0x7f0302e2 };

        public static final int RCImageView_clip_background = 0;

        public static final int RCImageView_round_as_circle = 1;

        public static final int RCImageView_round_corner = 2;

        public static final int RCImageView_round_corner_bottom_left = 3;

        public static final int RCImageView_round_corner_bottom_right = 4;

        public static final int RCImageView_round_corner_top_left = 5;

        public static final int RCImageView_round_corner_top_right = 6;

        public static final int RCImageView_stroke_color = 7;

        public static final int RCImageView_stroke_width = 8;

        public static final int[] RCRelativeLayout = { 0x7f0300ac, 0x7f0302ac, 0x7f0302ad,
                                                       0x7f0302ae, 0x7f0302af, 0x7f0302b0, 0x7f0302b1, 0x7f0302e1, 0x7f0302e2 };

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#clip_background}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:clip_background
         */
        public static final int RCRelativeLayout_clip_background = 0;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_as_circle}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_as_circle
         */
        public static final int RCRelativeLayout_round_as_circle = 1;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_corner}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner
         */
        public static final int RCRelativeLayout_round_corner = 2;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.welvelio.adsplugin.R.attr#round_corner_bottom_left}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_bottom_left
         */
        public static final int RCRelativeLayout_round_corner_bottom_left = 3;

        /**
         * <p>
         * This symbol is the offset where the
         * {@link com.welvelio.adsplugin.R.attr#round_corner_bottom_right}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_bottom_right
         */
        public static final int RCRelativeLayout_round_corner_bottom_right = 4;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_corner_top_left}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_top_left
         */
        public static final int RCRelativeLayout_round_corner_top_left = 5;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#round_corner_top_right}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:round_corner_top_right
         */
        public static final int RCRelativeLayout_round_corner_top_right = 6;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#stroke_color}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:stroke_color
         */
        public static final int RCRelativeLayout_stroke_color = 7;

        /**
         * <p>
         * This symbol is the offset where the {@link com.welvelio.adsplugin.R.attr#stroke_width}
         * attribute's value can be found in the {@link #RCRelativeLayout}
         * array.
         * 
         * 
         * @attr name com.welvelio.adsplugin:stroke_width
         */
        public static final int RCRelativeLayout_stroke_width = 8;
    }

    public static final class xml {

        public static final int adsplugin_notification_remote_config_defaults = 0x7f110000;

        public static final int network_security_config = 0x7f110002;
    }
}
