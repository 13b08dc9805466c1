package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.ads.listener.RewardedListener;
import com.welvelio.adsplugin.utils.CommonUtils;
import com.welvelio.adsplugin.utils.LogCongfig;
import com.welvelio.adsplugin.views.MarqueeTextView;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the AdMob ad slots built from the config, grouped by kind, plus the load state for each
 * kind. Each id in a config position becomes one entry tagged with that position and its order
 * inside it.
 */
public class AdMobAd {

    /**全屏的位置数量**/
    public int mFullAdPositionCount;
    public int mNativeFullAdPositionCount;
    public int mVideoAdPositionCount;

    public long firstFullAdTime = -1;
    public String mFullAdName = "";
    public String mVideoAdName = "";

    public boolean enableBanner;
    public boolean enableBannerNative;
    public boolean enableNativeBanner;
    public boolean enableInterstitial;
    public boolean enableNativeFull;
    public boolean enableNativeAN;
    public boolean enableVideo;

    public String mLastFullAdLoadError = "";

    public Context mContext;

    public static final String ADMOB_BANNER = "ADMOB_BANNER";
    public static final String ADMOB_FULL = "ADMOB_FULL";
    public static final String ADMOB_NATIVE = "ADMOB_NATIVE";
    public static final String ADMOB_VIDEO = "ADMOB_VIDEO";

    public static final int RETRY_LOAD_BANNER = 10000;
    public static final int RETRY_LOAD_NATIVE = 10001;
    public static final int RETRY_LOAD_FULL = 10002;
    public static final int RETRY_LOAD_VIDEO = 10003;
    public static final int RETRY_LOAD_NATIVE_FULL = 10004;
    public static final int RETRY_LOAD_NATIVE_BANNER = 10005;
    public static final int RETRY_LOAD_BANNER_NATIVE = 10006;

    public ArrayList<BannerClassAd> mBannerAds;
    public ArrayList<BannerClassAd> mBannerNativeAds;
    public ArrayList<NativeANClassAd> mNativeBannerAds;
    public ArrayList<AdMobInterstitialAd> mFullAds;
    public ArrayList<NativeANClassAd> mNativeAds;
    public ArrayList<NativeFullClassAd> mFullNativeANAds;
    public AdMobVideoAd mVideoAd;

    public Handler mHandler;

    public AdStateListener mAdListener;
    public RewardedListener mRewardedListener;


    public AdLoadState fullAdState;
    public AdLoadState nativeAdState;
    public AdLoadState videoState;
    public AdLoadState bannerState;
    public AdLoadState nativeBannerState;
    public AdLoadState bannerNativeState;
    public AdLoadState nativeFullState;
    public AdLoadState fullAdOverFlowState;
    public AdLoadState nativeAdOverFlowState;


    /**
     * Each list is assigned only when its own block finishes. If reading the config throws
     * partway, earlier lists are set, later ones stay null, and the three position counts stay 0.
     * The handler is still created.
     */
    public AdMobAd(Context context) {
        mContext = context;

        fullAdState = new AdLoadState();
        nativeAdState = new AdLoadState();
        videoState = new AdLoadState();
        bannerState = new AdLoadState();
        nativeBannerState = new AdLoadState();
        bannerNativeState = new AdLoadState();
        nativeFullState = new AdLoadState();
        fullAdOverFlowState = new AdLoadState();
        nativeAdOverFlowState = new AdLoadState();
        {
            LogCongfig.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-开始");
            try {
                AdConfig adsConfig = AdAppHelper.getInstance(context).getConfig();
                {
                    ArrayList<BannerClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-开始");
                    for (int i = 0; i < adsConfig.admob_position_banner_ids.size(); i++) {
                        // k restarts for each position, so index is the order within a position.
                        // Positions [[a,b],[c]] give a=(0,0), b=(0,1), c=(1,0).
                        int k = 0;
                        for (String id : adsConfig.admob_position_banner_ids.get(i).ids) {
                            BannerClassAd ad = new BannerClassAd();
                            // Called once for each occurrence of an id, so an id listed under
                            // several positions is passed again each time.
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            BannerClassAd.setBannerId(ad, id);
                            BannerClassAd.setPosition(ad, i);
                            BannerClassAd.setIndex(ad, k);
                            ads.add(ad);
                            k++;
                        }
                    }
                    mBannerAds = ads;
                    LogCongfig.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-结束");
                }
                {
                    ArrayList<BannerClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-开始");
                    for (int i = 0; i < adsConfig.admob_position_banner_native_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_banner_native_ids.get(i).ids) {
                            BannerClassAd ad = new BannerClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            BannerClassAd.setBannerId(ad, id);
                            BannerClassAd.setPosition(ad, i);
                            // Sizes are picked by the id's order within its position (k), not by
                            // the position itself. With 3 ids in one position and 2 sizes, the
                            // third ad keeps its default width and height.
                            if (k < adsConfig.banner_native_size.size()) {
                                BannerClassAd.setWidth(ad, adsConfig.banner_native_size.get(k).width);
                                BannerClassAd.setHeight(ad, adsConfig.banner_native_size.get(k).height);
                            }
                            BannerClassAd.setIndex(ad, k);
                            ads.add(ad);
                            k++;
                        }
                    }
                    mBannerNativeAds = ads;
                    LogCongfig.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-结束");
                }
                {
                    ArrayList<NativeANClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-开始");
                    for (int i = 0; i < adsConfig.admob_position_native_banner_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_native_banner_ids.get(i).ids) {
                            NativeANClassAd ad = new NativeANClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            NativeANClassAd.setNativeANId(ad, id);
                            ad.position = i;
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mNativeBannerAds = ads;
                    LogCongfig.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-结束");
                }
                {
                    ArrayList<AdMobInterstitialAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-开始");
                    for (int i = 0; i < adsConfig.admob_position_full_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_full_ids.get(i).ids) {
                            AdMobInterstitialAd ad = new AdMobInterstitialAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            ad.id = id;
                            ad.position = i;
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mFullAds = ads;
                    LogCongfig.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-结束");
                }
                {
                    ArrayList<NativeANClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-开始");
                    for (int i = 0; i < adsConfig.admob_position_native_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_native_ids.get(i).ids) {
                            NativeANClassAd ad = new NativeANClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            NativeANClassAd.setNativeANId(ad, id);
                            ad.position = i;
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mNativeAds = ads;
                    LogCongfig.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-结束");
                }
                {
                    ArrayList<NativeFullClassAd> ads = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-开始");
                    for (int i = 0; i < adsConfig.admob_position_an_full_ids.size(); i++) {
                        int k = 0;
                        for (String id : adsConfig.admob_position_an_full_ids.get(i).ids) {
                            NativeFullClassAd ad = new NativeFullClassAd();
                            AdAppHelper.getInstance(mContext).setFirstLoadAdStates(id);
                            NativeFullClassAd.setNativeANId(ad, id);
                            NativeFullClassAd.setPosition(ad, i);
                            ad.index = k;
                            ads.add(ad);
                            k++;
                        }
                    }
                    mFullNativeANAds = ads;
                    LogCongfig.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-结束");
                }
                {
                    mVideoAd = new AdMobVideoAd();
                    // Video ids from all positions are flattened into one list, so an id's
                    // position is lost. Only the number of positions is kept, in
                    // mVideoAdPositionCount.
                    mVideoAd.videoIds = new ArrayList<>();
                    LogCongfig.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-开始");
                    for (int i = 0; i < adsConfig.admob_position_video_ids.size(); i++) {
                        for (String id : adsConfig.admob_position_video_ids.get(i).ids) {
                            mVideoAd.videoIds.add(id);
                        }
                    }
                    mFullAdPositionCount = adsConfig.admob_position_full_ids.size();
                    mNativeFullAdPositionCount = adsConfig.admob_position_an_full_ids.size();
                    mVideoAdPositionCount = adsConfig.admob_position_video_ids.size();
                    LogCongfig.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-结束");
                }
            } catch (Exception e) {
                LogCongfig.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-失败原因(" + e.getMessage() + ")");
            }
            // Uses the main looper so posted work runs on the UI thread, even when the config read
            // failed.
            mHandler = new Handler(Looper.getMainLooper());
            LogCongfig.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-结束");
        }
    }

    public static AdMobAd.AdMobVideoAd getVideoAd(AdMobAd mAdMobAd) {
        return mAdMobAd.mVideoAd;
    }

    public static AdLoadState getBannerState(AdMobAd mAdMobAd) {
        return mAdMobAd.bannerState;
    }

    public static AdLoadState getBannerNativeState(AdMobAd mAdMobAd) {
        return mAdMobAd.bannerNativeState;
    }

    public static AdLoadState getNativeBannerState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeBannerState;
    }

    public static AdLoadState getFullAdState(AdMobAd mAdMobAd) {
        return mAdMobAd.fullAdState;
    }

    public static AdLoadState getFullAdOverFlowState(AdMobAd mAdMobAd) {
        return mAdMobAd.fullAdOverFlowState;
    }

    public static AdLoadState getNativeFullState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeFullState;
    }

    public static AdLoadState getNativeAdState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeAdState;
    }

    public static AdLoadState getNativeAdOverFlowState(AdMobAd mAdMobAd) {
        return mAdMobAd.nativeAdOverFlowState;
    }


    /**
     * The private constructor of this inner class means only AdMobAd creates these, and each one
     * needs an AdMobAd instance.
     */
    public class AdMobInterstitialAd {
        public InterstitialAd ad;
        public String id;
        public long loadedTime;
        public long lastRequestTime;
        public boolean loaded;
        public boolean requested;
        public boolean clicked;
        public int errorCount;
        public int position;
        public int index;

        private AdMobInterstitialAd() {
        }
    }

    /**
     * Created only by AdMobAd, which fills videoIds in its constructor.
     */
    public class AdMobVideoAd {
        public ArrayList<String> videoIds;

        public RewardedVideoAd videoAd;
        public String id;
        public boolean loaded;
        public boolean requested;
        public boolean rewarded;
        public long lastRequestTime;
        public int errorCount;
        public int position;
        public int index;

        private AdMobVideoAd() {
        }
    }

    /**
     * Returns false when there is no native ad or when rendering throws; in the second case the ad
     * is also marked not loaded. The ad view is stored only on success.
     */
    private boolean inflateNativeView(NativeANClassAd nativeAdClassAd, int adHeight, NativeStyle nativeStyle) {
        if (NativeANClassAd.getNativeAd(nativeAdClassAd) == null) {
            return false;
        }
        int layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
        // The height picks the layout only when there is no style. Heights other than
        // 50/80/150/180/250/300 use the match-parent layout. A style without its own case also
        // keeps the match-parent layout.
        if (nativeStyle == NativeStyle.StyleNull) {
            // pick the layout that fits the requested height
            switch (adHeight) {
                case 50:
                    layoutId = R.layout.adsplugin_native_50_ad_layout_admob;
                    break;
                case 80:
                    layoutId = R.layout.adsplugin_native_80_ad_layout_admob;
                    break;
                case 150:
                    layoutId = R.layout.adsplugin_native_150_ad_layout_admob;
                    break;
                case 180:
                    layoutId = R.layout.adsplugin_native_180_ad_layout_admob;
                    break;
                case 250:
                    layoutId = R.layout.adsplugin_native_250_ad_layout_admob;
                    break;
                case 300:
                    layoutId = R.layout.adsplugin_native_300_ad_layout_admob;
                    break;
                default:
                    layoutId = R.layout.adsplugin_native_match_parent_ad_layout_admob;
                    break;
            }
        } else {
            switch (nativeStyle) {
                case Style1:
                    layoutId = R.layout.adsplugin_native_for_game_1_admob_layout;
                    break;
                case Style2:
                    layoutId = R.layout.adsplugin_native_for_game_2_admob_layout;
                    break;
                case Style3:
                    layoutId = R.layout.adsplugin_native_for_game_3_admob_layout;
                    break;
                case Style4:
                    layoutId = R.layout.adsplugin_native_for_game_4_admob_layout;
                    break;
                case StyleForTranslate:
                    layoutId = R.layout.adsplugin_native_80_ad_layout_admob_for_translate;
                    break;
                default:
                    break;
            }
        }
        // The root must be a UnifiedNativeAdView in every chosen layout. This cast sits outside
        // the try, so a wrong root throws to the caller. Inflating with a null root drops the
        // root's own layout params; the params given at addView apply instead.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(layoutId, null);
        try {
            populateUnifiedAdView(nativeAdClassAd, adView, nativeAdClassAd.position, adHeight, nativeStyle);
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement element : stackTrace) {
                    AdAppHelper.getInstance(mContext).debugLog(element.toString());
                }
            }
            // Clearing loaded keeps this ad from being offered again until it reloads.
            NativeANClassAd.setLoaded(nativeAdClassAd, false);
            return false;
        }
        NativeANClassAd.setAdView(nativeAdClassAd, adView);
        return true;
    }

    /**
     * Available means not clicked and loaded, plus any one of these: used fewer times than the
     * reuse count, not yet shown, or loaded less than switchTime ms ago. Example: reuse count 3,
     * used 3 times, shown, loaded 10 s ago, switchTime 30000 gives true.
     */
    private boolean isNativeAvailable(NativeANClassAd nativeAdClassAd, boolean full, boolean overFlow) {
        AdAppHelper.getInstance(mContext).getConfig();
        int reusedCount = AdAppHelper.getInstance(mContext).getNativeReusedCount(NativeANClassAd.getNativeANId(nativeAdClassAd));
        int switchTime = AdAppHelper.getInstance(mContext).getNativeIdSwitchTime(NativeANClassAd.getNativeANId(nativeAdClassAd));
        return !NativeANClassAd.isClicked(nativeAdClassAd) && NativeANClassAd.isLoaded(nativeAdClassAd)
                && (nativeAdClassAd.usedCount < reusedCount
                || !NativeANClassAd.isShown(nativeAdClassAd)
                || System.currentTimeMillis() - NativeANClassAd.getLoadedTime(nativeAdClassAd) < switchTime);
    }

    /**
     * Throws when an image-only ad has no image or when the inflated view is not visible; the
     * caller handles both.
     */
    private void populateUnifiedAdView(NativeANClassAd nativeAdClassAd, UnifiedNativeAdView adView, int position, int adHeight, NativeStyle nativeStyle) throws Exception {
        AdConfig mAdsConfig = AdAppHelper.getInstance(mContext).getConfig();
        TextView headlineView = (TextView) adView.findViewById(R.id.ads_plugin_native_ad_title);
        TextView bodyView = (TextView) adView.findViewById(R.id.ads_plugin_native_ad_body);
        com.google.android.gms.ads.formats.MediaView mediaContent = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ads_plugin_native_ad_media);
        ImageView iv = (ImageView) adView.findViewById(R.id.ads_plugin_native_main_image);
        TextView callToAction = (TextView) adView.findViewById(R.id.ads_plugin_native_ad_call_to_action);
        ImageView imageView = (ImageView) adView.findViewById(R.id.ads_plugin_native_ad_icon);
        View adUnit = adView.findViewById(R.id.ads_plugin_native_ad_unit);
        VideoController mediaController = NativeANClassAd.getNativeAd(nativeAdClassAd).getVideoController();
        {
            Random random = new Random();
            // r is 0..99, so native_click_admob acts as a percentage. With 30, about 30% of
            // renders register the asset views as clickable. A value of 0 or less never registers
            // them, and 100 or more always does. When not registered, not even the call-to-action
            // view is bound.
            int r = random.nextInt(100);
            if (r < mAdsConfig.ad_ctrl.native_click_admob) {
                adView.setCallToActionView(callToAction);
                // The media view is preferred over the image view for the clickable main asset.
                if (mediaContent != null)
                    adView.setMediaView(mediaContent);
                else if (iv != null)
                    adView.setImageView(iv);
                adView.setHeadlineView(headlineView);
                adView.setBodyView(bodyView);
                if (imageView != null)
                    adView.setIconView(imageView);
            }
        }
        // With no video, a layout that has an image view needs at least one image, otherwise
        // rendering fails. With video, the image is optional.
        if (!mediaController.hasVideoContent() && iv != null) {
            if (mediaContent != null)
                adView.setMediaView(mediaContent);
            List<NativeAd.Image> images = NativeANClassAd.getNativeAd(nativeAdClassAd).getImages();
            if (images.size() > 0) {
                iv.setImageDrawable(images.get(0).getDrawable());
            } else {
                throw new Exception("Native Ad No Images");
            }
        } else if (mediaController.hasVideoContent() && mediaContent != null) {
            adView.setMediaView(mediaContent);
            if (iv != null) {
                List<NativeAd.Image> images = NativeANClassAd.getNativeAd(nativeAdClassAd).getImages();
                if (images.size() > 0) {
                    iv.setImageDrawable(images.get(0).getDrawable());
                }
            }
        }
        if (headlineView != null)
            ((TextView) headlineView).setText(NativeANClassAd.getNativeAd(nativeAdClassAd).getHeadline());
        if (bodyView != null) {
            ((TextView) bodyView).setText(NativeANClassAd.getNativeAd(nativeAdClassAd).getBody());
            if (bodyView instanceof MarqueeTextView) {
                ((MarqueeTextView) bodyView).startScroll();
            }
        }
        if (callToAction != null)
            ((TextView) callToAction).setText(NativeANClassAd.getNativeAd(nativeAdClassAd).getCallToAction());
        if (imageView != null && NativeANClassAd.getNativeAd(nativeAdClassAd).getIcon() != null)
            imageView.setImageDrawable(NativeANClassAd.getNativeAd(nativeAdClassAd).getIcon().getDrawable());
        {
            boolean ok = false;
            int nativeColor = Color.parseColor("#000000");
            // Colors are chosen by position. A position past the end of a list keeps the layout's
            // background or text color. Text color changes only when the text list covers the
            // position.
            if (AdAppHelper.NATIVE_BG_COLOR_LIST != null && position < AdAppHelper.NATIVE_BG_COLOR_LIST.length) {
                adUnit.setBackgroundColor(AdAppHelper.NATIVE_BG_COLOR_LIST[position]);
            }
            if (AdAppHelper.NATIVE_TEXT_COLOR_LIST != null && position < AdAppHelper.NATIVE_TEXT_COLOR_LIST.length) {
                nativeColor = AdAppHelper.NATIVE_TEXT_COLOR_LIST[position];
                ok = true;
            }
            if (ok) {
                if (headlineView != null)
                    headlineView.setTextColor(nativeColor);
                if (bodyView != null)
                    bodyView.setTextColor(nativeColor);
            }
        }
        // The asset views are registered above, before the ad is attached, so they are bound to
        // this ad.
        adView.setNativeAd(NativeANClassAd.getNativeAd(nativeAdClassAd));
        // One container per ad, created on first use and reused. Clearing it means it holds at
        // most one ad view.
        if (NativeANClassAd.getNativeAdView(nativeAdClassAd) == null)
            NativeANClassAd.setNativeAdView(nativeAdClassAd, new NativeAdContainer(mContext));
        NativeANClassAd.getNativeAdView(nativeAdClassAd).removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // With a style, adHeight is taken as dp: 80 becomes dp2px(80). Without a style,
        // WRAP_CONTENT becomes MATCH_PARENT and any other height keeps WRAP_CONTENT.
        if (nativeStyle != NativeStyle.StyleNull)
            params.height = CommonUtils.dp2px(adHeight);
        else if (adHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Log.d("AdAppHelper", "adView is visible " + adView.getVisibility());
        // Visibility is checked only after the container has been emptied, so this failure leaves
        // the container with no ad view. The exception goes back to inflateNativeView, which marks
        // the ad as not loaded.
        if (adView.getVisibility() != View.VISIBLE) {
            throw new Exception("AdView is GONE");
        }
        NativeANClassAd.getNativeAdView(nativeAdClassAd).addView(adView, params);
        // The style is recorded only after the view has been added.
        nativeAdClassAd.style = nativeStyle;
    }


}
