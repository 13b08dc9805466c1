/*
 * Each constant is one place where a full-screen ad may appear. It pairs a placement name with a
 * remote switch key, and that key decides whether the ad may show and which ad network it uses.
 * The showFullAd overloads all end in the ShowFullAdCallback form, which reports false at once
 * when the switch is off or the key is no_show_full, and otherwise hands the name and callback to
 * AdAppHelper. Results return through finish or through a wrapping lambda. Constants are
 * singletons, so their listener and debug fields are shared by every caller.
 */
package com.quavilio.minicleaner.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdNetwork;
import com.welvelio.adsplugin.ads.listener.ShowFullAdCallback;
import com.facebook.FacebookSdk;

/**
* 说明：
* 统一管理各个界面的全屏广告配置和广告开关
* 主要是使用这个文件的ENUM 变量，在对应的界面展示全屏广告
**/
public enum AdFullControl implements AdInterface, ShowFullAdCallback {
    /**
     * This key is the only one showFullAd checks by name, so showFullAd always reports false for
     * this constant. For example, with mIsDebug set to true, isAdSwitch passes but the name test
     * still fails.
     */
    DefaultNoFull("不调全屏", "no_show_full"),
    StartActivityStartButtonFullAd("闪屏开始按钮", ""),
    StartActivityPrivatePolicyFullAd("闪屏隐私政策", ""),
    StartActivityTermOfServiceFullAd("闪屏服务协议", ""),

    CleanActivitySuperRAMFullAd("主界面运存", ""),
    /**
     * Shares its switch key with CleanActivityJunkCleanFullAd, so one remote value turns both on
     * or off, and both read the same network number.
     */
    CleanActivityStorageFullAd("主界面存储", "CleanActivityJunkCleanEnterFullAdSwitch"),
    CleanActivityJunkCleanFullAd("主题界JunkClean", "CleanActivityJunkCleanEnterFullAdSwitch"),
    CleanActivityAppManagerFullAd("主题界面AppManager", "CleanActivityAppManagerEnterFullAdAdSwitch"),
    CleanActivityAdvancedCleanFullAd("主界面AdvancedClean", "CleanActivityAdvancedCleanEnterFullAdSwitch"),
    CleanActivityCleanWhatsappFullAd("主界面CleanWhatsapp", ""),
    /**
     * Uses the same key as CleanActivityAdvancedCleanFullAd, so both placements follow one remote
     * value.
     */
    CleanActivitySidebarAdvancedCleanFullAd("主界面侧边栏AdvancedClean", "CleanActivityAdvancedCleanEnterFullAdSwitch"),
    CleanActivitySidebarDuplicatePhotoFullAd("主题界侧边栏DuplicatePhoto", ""),
    CleanActivitySidebarCleanWhatsappFullAd("主界面侧边栏CleanWhatsapp", ""),
    /**
     * Shares its key with CleanActivityAppManagerFullAd.
     */
    CleanActivitySidebarAppManagerFullAd("主题界面侧边栏AppManager", "CleanActivityAppManagerEnterFullAdAdSwitch"),
    CleanActivitySidebarDeviceInfoFullAd("主题界侧边栏DeviceInfo", "DeviceInfoEnterFullAdAdSwitch"),
    CleanActivitySidebarSettingFullAd("主界面侧边栏Setting", ""),
    CleanActivitySidebarAboutFullAd("主题界面侧边栏About", "AboutEnterFullAdAdSwitch"),

    WhatsappActivityScanFinishFullAd("Whatsapp界面扫描动画结束", "WhatsappActivityScanFinishFullAdSwitch"),
    WhatsappActivityImageFullAd("Whatsapp界面Image", ""),
    WhatsappActivityVideoFullAd("Whatsapp界面Video", ""),
    WhatsappActivityAudioFullAd("Whatsapp界面Audio", ""),
    WhatsappActivityDocumentFullAd("Whatsapp界面Document", ""),
    WhatsappActivityExitFullAd("Whatsapp界面返回", "whats_app_activity_exit_full_ad_switch"),

    WhatsappTypeActivityImageFullAd("WhatsappType界面Image", ""),
    WhatsappTypeActivityVideoFullAd("WhatsappType界面Video", ""),
    WhatsappTypeActivityAudioFullAd("WhatsappType界面Audio", ""),
    WhatsappTypeActivityDocumentFullAd("WhatsappType界面Document", ""),

    BoostActivityScanFinishFullAd("Boost界面扫描动画结束", ""),
    BoostActivityBoostButtonFullAd("Boost界面Boost按钮", ""),

    BoostFinishActivityBoostFinishFullAd("BoostFinish界面Boost动画结束", ""),
    BoostFinishActivityCleanWhatsappRecommendFullAd("BoostFinish界面CleanWhatsapp推荐", ""),
    BoostFinishActivityCleanRecommendFullAd("BoostFinish界面Clean推荐", ""),
    BoostFinishActivityExitFullAd("BoostFinish界面返回", "boost_finish_activity_exit_full_ad_switch"),

    JunkCleanActivityBoostButtonFullAd("JunkClean界面Boost按钮", ""),
    JunkCleanActivityAnimateFinishFullAd("JunkClean界面动画结束", ""),
    JunkCleanFinishActivityCheckAnimateFinishFullAd("JunkCleanFinish界面Check动画结束", ""),
    JunkCleanFinishActivityBoostRecommendFullAd("JunkCleanFinish界面Boost推荐", ""),
    JunkCleanFinishActivityWhatsappRecommendFullAd("JunkCleanFinish界面Whatsapp推荐", ""),

    JunkCleanFinishEnterFull("JunkCleanFinishEnterFull", "JunkFinishEnterFullSwitch"),

    JunkCleanFinishActivityExitFullAd("JunkCleanFinish界面返回", "junk_clean_finish_activity_exit_full_ad_switch"),

    AppManagerActivityExitFullAd("AppManager界面返回", "app_manager_activity_exit_full_ad"),
    AppManagerActivityUninstallButton("AppManager界面Uninstall按钮", ""),
    AppManagerActivityInstallButton("AppManager界面Install按钮", ""),
    AppManagerActivityCleanButton("AppManager界面Clean按钮", ""),
    AppManagerActivityOtherJunkLink("AppManager界面OtherJunk连接", ""),


    DuplicatePhotoActivityDeleteButton("DuplicatPhoto界面Delete按钮", ""),
    DuplicatePhotoActivityOtherJunkLink("DuplicatPhoto界面OtherJunk连接", ""),

    AboutActivityTermOfUseLink("About界面使用协议连接", ""),
    AboutActivityPrivacyPolicyLink("About界面隐私政策连接", ""),

    AdvancedActivityExitFullAd("AdvancedClean界面返回", "advance_activity_exit_full_ad_switch"),

    AdvancedCleanActivityVideo("AdvancedClean界面Video", "CleanActivityAdvancedCleanVideoEnterFullAdSwitch"),
    AdvancedCleanActivityAudio("AdvancedClean界面Audio", "CleanActivityAdvancedCleanAudioEnterFullAdSwitch"),
    AdvancedCleanActivityImage("AdvancedClean界面Image", "CleanActivityAdvancedCleanImageEnterFullAdSwitch"),
    AdvancedCleanActivityApp("AdvancedClean界面App", ""),
    AdvancedCleanActivityDocument("AdvancedClean界面Document", ""),

    AdvancedCleanVideoActivityRemoveButton("AdvancedCleanVideo界面RemoveButton", ""),
    AdvancedCleanAudioActivityRemoveButton("AdvancedCleanAudio界面RemoveButton", ""),
    AdvancedCleanImageActivityRemoveButton("AdvancedCleanImage界面RemoveButton", ""),
    AdvancedCleanDocumentActivityRemoveButton("AdvancedCleanDocument界面RemoveButton", "");

    /**
     * Placement name passed to AdAppHelper by both showAd and showFullAd.
     */
    public String mAdName;// 广告位描述
    /**
     * Key read by isAdSwitchOn for the on/off decision and by getAdNetworkType for the network
     * number, so one key drives both.
     */
    public String mAdSwitch;// 广告位开关
    /**
     * Starts false for every constant. When true, isAdSwitch ignores the remote key and
     * getAdNetWork returns AdNetwork.All. It is a boxed Boolean that is unboxed in both places, so
     * it must never be set to null.
     */
    public Boolean mIsDebug;
    /**
     * Because enum constants are singletons, this field holds whichever OnAdShowResultListener was
     * passed to this constant last, and it is never cleared. A later caller replaces an earlier
     * one.
     */
    public OnAdShowResultListener mListener;

    AdFullControl(String aName, String aSwitch) {
        mAdName = aName;
        mAdSwitch = aSwitch;
        mIsDebug = false;
    }

    /**
     * The condition is evaluated left to right and short-circuits, so it stops at the first switch
     * found on; if none is on, nothing is loaded. DefaultNoFull and the five constants whose names
     * contain Exit are not part of the check.
     */
    public static void loadFullAd() {
        if(StartActivityStartButtonFullAd.isAdSwitch()
                || StartActivityPrivatePolicyFullAd.isAdSwitch()
                || StartActivityTermOfServiceFullAd.isAdSwitch()
                || CleanActivitySuperRAMFullAd.isAdSwitch()
                || CleanActivityStorageFullAd.isAdSwitch()
                || CleanActivityJunkCleanFullAd.isAdSwitch()
                || CleanActivityAppManagerFullAd.isAdSwitch()
                || CleanActivityAdvancedCleanFullAd.isAdSwitch()
                || CleanActivityCleanWhatsappFullAd.isAdSwitch()
                || CleanActivitySidebarAdvancedCleanFullAd.isAdSwitch()
                || CleanActivitySidebarDuplicatePhotoFullAd.isAdSwitch()
                || CleanActivitySidebarCleanWhatsappFullAd.isAdSwitch()
                || CleanActivitySidebarAppManagerFullAd.isAdSwitch()
                || CleanActivitySidebarDeviceInfoFullAd.isAdSwitch()
                || CleanActivitySidebarSettingFullAd.isAdSwitch()
                || CleanActivitySidebarAboutFullAd.isAdSwitch()
                || WhatsappActivityScanFinishFullAd.isAdSwitch()
                || WhatsappActivityImageFullAd.isAdSwitch()
                || WhatsappActivityVideoFullAd.isAdSwitch()
                || WhatsappActivityAudioFullAd.isAdSwitch()
                || WhatsappActivityDocumentFullAd.isAdSwitch()
                || WhatsappTypeActivityImageFullAd.isAdSwitch()
                || WhatsappTypeActivityVideoFullAd.isAdSwitch()
                || WhatsappTypeActivityAudioFullAd.isAdSwitch()
                || WhatsappTypeActivityDocumentFullAd.isAdSwitch()

                || BoostActivityScanFinishFullAd.isAdSwitch()
                || BoostActivityBoostButtonFullAd.isAdSwitch()
                || BoostFinishActivityBoostFinishFullAd.isAdSwitch()
                || BoostFinishActivityCleanWhatsappRecommendFullAd.isAdSwitch()
                || BoostFinishActivityCleanRecommendFullAd.isAdSwitch()
                || BoostFinishActivityCleanWhatsappRecommendFullAd.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || JunkCleanActivityAnimateFinishFullAd.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || JunkCleanFinishActivityCheckAnimateFinishFullAd.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || JunkCleanFinishActivityBoostRecommendFullAd.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || JunkCleanFinishActivityWhatsappRecommendFullAd.isAdSwitch()

                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || AppManagerActivityUninstallButton.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || AppManagerActivityInstallButton.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || AppManagerActivityCleanButton.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || AppManagerActivityOtherJunkLink.isAdSwitch()
                || JunkCleanActivityBoostButtonFullAd.isAdSwitch()
                || DuplicatePhotoActivityDeleteButton.isAdSwitch()
                || DuplicatePhotoActivityOtherJunkLink.isAdSwitch()
                || AboutActivityTermOfUseLink.isAdSwitch()
                || AboutActivityPrivacyPolicyLink.isAdSwitch()

                || AdvancedCleanActivityVideo.isAdSwitch()
                || AboutActivityPrivacyPolicyLink.isAdSwitch()
                || AdvancedCleanActivityAudio.isAdSwitch()
                || AboutActivityPrivacyPolicyLink.isAdSwitch()
                || AdvancedCleanActivityImage.isAdSwitch()
                || AboutActivityPrivacyPolicyLink.isAdSwitch()
                || AdvancedCleanActivityApp.isAdSwitch()
                || AboutActivityPrivacyPolicyLink.isAdSwitch()
                || AdvancedCleanActivityDocument.isAdSwitch()
                || AdvancedCleanVideoActivityRemoveButton.isAdSwitch()
                || AdvancedCleanAudioActivityRemoveButton.isAdSwitch()
                || AdvancedCleanImageActivityRemoveButton.isAdSwitch()
                || AdvancedCleanDocumentActivityRemoveButton.isAdSwitch()

                || CleanActivityStorageFullAd.isAdSwitch()
                || CleanActivityJunkCleanFullAd.isAdSwitch()
                || CleanActivityAppManagerFullAd.isAdSwitch()
                || CleanActivityAdvancedCleanFullAd.isAdSwitch()
                || CleanActivitySidebarAdvancedCleanFullAd.isAdSwitch()

                || CleanActivitySidebarAppManagerFullAd.isAdSwitch()
                || CleanActivitySidebarAppManagerFullAd.isAdSwitch()
                || CleanActivitySidebarDeviceInfoFullAd.isAdSwitch()
                || CleanActivitySidebarAboutFullAd.isAdSwitch()
                || JunkCleanFinishEnterFull.isAdSwitch()
                || AdvancedCleanActivityVideo.isAdSwitch()
                || AdvancedCleanActivityAudio.isAdSwitch()
                || AdvancedCleanActivityImage.isAdSwitch()
        ) {
            // Only one interstitial is requested, with no network argument, unlike loadAd, which
            // passes getAdNetWork(). The helper here is obtained from PhotoClearApplication's
            // application, whereas the other calls use FacebookSdk's application context.
            AdAppHelper.getInstance((PhotoClearApplication.getApplication())).loadNewInterstitial();
        }
    }

    /**
     * This is the callback end of showFullAd(OnAdShowResultListener): the constant passes itself
     * as the callback, so results land here and are forwarded with this constant attached. If no
     * listener is stored, the result is dropped.
     */
    @Override
    public void finish(boolean isSuccess) {
        if (mListener != null) {
            mListener.onAdShowResult(this, isSuccess);
        }
    }

    /**
     * 功能：获取当前全屏广告使用的网络 <br>
     **/
    @Override
    public AdNetwork getAdNetWork() {
        // 如果是在调试状态下，使用所有广告平台
        return mIsDebug ? AdNetwork.All : new AdNetwork(getAdNetworkType(mAdSwitch));
    }


    /**
     * 功能：在当前广告网络上展示全屏广告 <br>
     **/
    @Override
    public void showAd() {
        // Only the switch gates this path, so DefaultNoFull's key is not rejected by name here. No
        // callback is passed to the helper.
        if (!isAdSwitch()) {
            return;
        }

        // 判断广告是否加载完成，结果未使用
        isAdLoadedStrict();

        // getAdNetWork builds a new AdNetwork on each call from the number stored under mAdSwitch,
        // or returns AdNetwork.All in debug. So this show is filtered by network, while showFullAd
        // below passes only the name.
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(getAdNetWork(), mAdName);
    }

    /**
     * 功能：展示全屏广告 <br>
     **/
    @Override
    public void showFullAd(ShowFullAdCallback listener) {
        // Both refusal cases report synchronously, before this method returns, so a caller must
        // not assume the result always arrives later.
        if (!isAdSwitch() || "no_show_full".equals(mAdSwitch)) {
            // 广告开关没开或不调全屏时，直接回调展示失败
            if (listener != null) {
                // A null callback is allowed here; it simply receives no result.
                listener.finish(false);
            }

            return;
        }

        // 判断广告是否加载完成，结果未使用
        isAdLoadedStrict();

        // On the enabled path the helper holds the callback, and the result reaches the caller
        // only when the helper invokes it.
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(mAdName, listener);
    }

    /**
     * 功能：展示全屏广告，结果通过 listener 回调 <br>
     **/
    public void showFullAd(OnAdShowResultListener listener) {
        // Must be stored before the call below, because with the switch off, finish(false) runs
        // during that call and reads mListener. Example: an About link click with the switch off
        // goes showFullAd(this), then finish(false), then onAdShowResult(this, false), all before
        // this method returns.
        mListener = listener;

        // this is the enum constant acting as ShowFullAdCallback, so the result comes back through
        // finish.
        showFullAd(this);
    }

    /**
     * 功能：展示全屏广告，结果通过 OnAdResultListener 回调 <br>
     **/
    public void showFullAd(OnAdResultListener listener) {
        // The cast targets the ShowFullAdCallback overload. The lambda reads listener only when a
        // result arrives, so a null listener fails at that moment rather than here. mListener is
        // neither set nor notified on this path.
        showFullAd((ShowFullAdCallback) isSuccess -> listener.onAdResult(isSuccess));
    }

    @Override
    public View getNativeView() {
        // Full-screen ads have no embedded view, so this always returns null.
        return null;
    }

    /**
     * 功能：判断广告是否加载完成，广告开关没有开启时视为未加载完成 <br>
     **/
    @Override
    public boolean isAdLoadedStrict() {
        // Readiness is asked for the network getAdNetWork returns, which in debug is
        // AdNetwork.All.
        return isAdSwitch() ? AdAppHelper.getInstance(FacebookSdk.getApplicationContext())
                .isFullAdLoaded(getAdNetWork()) : false;
    }

    /**
     * 功能：判断广告是否加载完成，当广告开关没有开启情况，默认为广告已经加载完成 <br>
     **/
    @Override
    public boolean isAdLoadedNonStrict() {
        // Example: with the switch off, this returns true while isAdLoadedStrict returns false.
        // loadAd relies on that true to skip loading.
        return isAdSwitch() ? AdAppHelper.getInstance(FacebookSdk.getApplicationContext())
                .isFullAdLoaded(getAdNetWork()) : true;
    }


    /**
     * 功能：判断广告开关是否开启 <br>
     * 说明：调试阶段，省去广告开关开启限制 <br>
     **/
    @Override
    public boolean isAdSwitch() {
        // Short-circuits, so with mIsDebug true the remote key is never read.
        return mIsDebug || isAdSwitchOn(mAdSwitch);
    }

    /**
     * This override and isAdSwitchOn below delegate unchanged to the AdInterface defaults.
     */
    @Override
    public int getAdNetworkType(String key) {
        return AdInterface.super.getAdNetworkType(key);
    }

    @Override
    public boolean isAdSwitchOn(String key) {
        return AdInterface.super.isAdSwitchOn(key);
    }

    /**
     * 功能：加载广告，已加载完成或广告开关没有开启时不加载
     **/
    @Override
    public void loadAd() {
        if (isAdLoadedNonStrict()) {
            return;
        }

        // The request names getAdNetWork's network, the same network that isFullAdLoaded was asked
        // about in the check above.
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).loadNewInterstitial(getAdNetWork());
    }


    @Override
    public void showAd(@Nullable ViewGroup nativeAdParent, View.OnTouchListener onTouchListener) {
    }

    /**
     * 功能：展示全屏广告结果  <br>
     **/
    public interface OnAdShowResultListener {
        /**
         * The constant is passed back so one listener can tell several placements apart, as
         * AboutActivity does with a switch over constants.
         */
        void onAdShowResult(AdFullControl adControl, boolean isSuccess);
    }

    /**
     * 功能：展示全屏广告结果，只带是否成功 <br>
     * An abstract class, not an interface: lambdas passed to showFullAd stay ShowFullAdCallback, and
     * finish() inside an anonymous listener still means the activity's finish().
     **/
    public abstract static class OnAdResultListener {
        /**
         * Subclasses implement only this method; showFullAd(OnAdResultListener) adapts it to a
         * ShowFullAdCallback.
         */
        public abstract void onAdResult(boolean isSuccess);
    }
}
