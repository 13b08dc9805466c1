package com.quavilio.minicleaner.ad;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.welvelio.adsplugin.ads.AdAppHelper;

/**
 * 说明：广告配置中的自定义数值，带默认值
 */
public enum AdCustomControl {
    /**
     * Least time between two operational notifications, in ms (default 4 h).
     */
    NotiOperationalTimeInterval("14400000"),
    /**
     * Most operational notifications a day.
     */
    NotiOperationalMaxCount("3");

    public String mDefault;

    AdCustomControl(String aDefault) {
        mDefault = aDefault;
    }

    /**
     * The config value, or mDefault when the key is absent, must parse as a number; anything else
     * throws NumberFormatException. For example, "14400000" gives 1.44E7.
     */
    public double parseValue() {
        return Double.parseDouble(AdAppHelper.getInstance(PhotoClearApplication.getApplication())
                .getCustomCtrlValue(name(), mDefault));
    }
}
