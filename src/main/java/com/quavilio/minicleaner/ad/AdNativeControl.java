/*
 * Each enum constant is one native ad placement, made of a description passed to the ad plugin as
 * the position name, the custom-config key that switches it on, and a height in dp. isAdSwitch
 * reads that key through AdUtil. getNativeView and showAd fetch a view from the shared AdAppHelper
 * only when the switch is on.
 */
package com.quavilio.minicleaner.ad;

import android.view.View;
import android.view.ViewGroup;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.NativeStyle;

/**
 * 说明：
 * 统一管理各个界面的原生广告位、高度和广告开关
 **/
public enum AdNativeControl {
    /**
     * Arguments in order: description, switch key, and a height constant from AdIndex.
     */
    JunkScanningNative("JunkClean界面扫描", "JunkScanningNativeSwitch", AdIndex.HEIGH_80_NATIVE),
    JunkCleanFinishNative("JunkCleanFinish界面", "JunkCleanFinishNativeSwitch", AdIndex.HEIGH_250_NATIVE),
    BoostProgress("Boost界面动画", "BoostProgressNativeSwitch", AdIndex.HEIGH_250_NATIVE),
    FunctionRecommentNormalNative("功能推荐列表", "FunctionRecommentNormalNativeSwitch", AdIndex.HEIGH_150_NATIVE),
    AdvancedCleanCenterNative("AdvancedClean界面底部", "AdvancedCleanCenterNativeSwitch", AdIndex.HEIGH_80_NATIVE),
    AdvancedClean("AdvancedClean界面", "AdvancedCleanNativeSwitch", AdIndex.HEIGH_250_NATIVE),
    WhatsAppClean("Whatsapp界面", "WhatsAppCleanNativeSwitch", AdIndex.HEIGH_250_NATIVE),
    DetailPage("详情列表", "DetailPageNativeSwitch", AdIndex.HEIGH_150_NATIVE),
    DeviceInfoCenterNative("DeviceInfo界面底部", "DeviceInfoCenterNativeSwitch", AdIndex.HEIGH_80_NATIVE),
    DeviceInfoPage("DeviceInfo界面", "DeviceInfoPageNativeSwitch", AdIndex.HEIGH_250_NATIVE);

    public String mAdName;// 广告位描述
    public String mAdSwitch;// 广告位开关
    public int mHeight;// 原生广告高度 dp

    AdNativeControl(String aName, String aSwitch, int aHeight) {
        mAdName = aName;
        mAdSwitch = aSwitch;
        mHeight = aHeight;
    }

    /**
     * True only when the key's custom value in the loaded ad config is exactly "1"; a missing key
     * counts as "0".
     */
    public boolean isAdSwitch() {
        return AdUtil.getAdSwitch(PhotoClearApplication.getApplication(), mAdSwitch);
    }

    /**
     * 功能：判断广告是否加载完成，广告开关没有开启时视为未加载完成 <br>
     */
    public boolean isAdLoadedStrict() {
        // The loaded check takes no placement argument, so every constant reports the same shared
        // native cache.
        return isAdSwitch() && AdAppHelper.getInstance(PhotoClearApplication.getApplication()).isNativeLoaded();
    }

    /**
     * 功能：获取当前加载广告的view，开关没开或没有广告时为 null <br>
     */
    public View getNativeView() {
        if (!isAdSwitch()) {
            return null;
        }
        // mHeight and mAdName go to the plugin; the result is null at least while AdAppHelper.init
        // has not created AdMobAd.
        View nativeView = AdAppHelper.getInstance(PhotoClearApplication.getApplication())
                .getNative(mHeight, NativeStyle.StyleNull, mAdName);
        // One ad view is reused across screens: take it from its previous parent first.
        if (nativeView != null && nativeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }
        return nativeView;
    }

    /**
     * 功能：把原生广告放进 nativeAdParent；没有广告时 nativeAdParent 保持原样 <br>
     */
    public void showAd(ViewGroup nativeAdParent, View.OnTouchListener onTouchListener) {
        View nativeView = getNativeView();
        if (nativeView == null) {
            return;
        }
        // The touch listener goes on the ad view itself, so it receives touches made on the ad.
        nativeView.setOnTouchListener(onTouchListener);
        // Existing children are removed first so the parent holds only the ad view.
        nativeAdParent.removeAllViews();
        nativeAdParent.addView(nativeView);
        nativeAdParent.setVisibility(View.VISIBLE);
    }
}
