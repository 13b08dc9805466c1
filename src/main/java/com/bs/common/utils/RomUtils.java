/*
 * Reads a system property by reflection on the hidden SystemProperties class and returns a ROM
 * name when that property is non-empty, otherwise an empty string.
 */
package com.bs.common.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机ROM
 */
public class RomUtils {

    public static String getRomName() {
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return "MIUI";
        }
        return "";
    }

    /**
     * Any reflection failure yields null, which the caller treats as unset.
     */
    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
