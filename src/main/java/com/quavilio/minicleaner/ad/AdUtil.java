package com.quavilio.minicleaner.ad;

import android.content.Context;
import android.text.TextUtils;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdNetwork;

/**
 * 说明：读取广告位开关（广告配置中的自定义值，"1" 为开）
 */
public class AdUtil {

    /**
     * An empty key is a placement without a switch: always off.
     */
    public static boolean getAdSwitch(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A missing key falls back to "0". Any value other than exactly "1", such as "true" or
        // "1.0", means off.
        return "1".equals(AdAppHelper.getInstance(context).getCustomCtrlValue(key, "0"));
    }

    /**
     * The config names no network per placement, so every placement may use all networks.
     */
    public static int getAdNetworkType(Context context, String key) {
        // Both arguments are ignored.
        return AdNetwork.ALL;
    }
}
