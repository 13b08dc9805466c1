/*
 * Reads this app's own PackageInfo afresh on each call; if the lookup throws, getVersionCode
 * returns 0 and getAppVersion an empty string instead of failing.
 */
package com.welvelio.adsplugin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class DeviceInfo {
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests no extra parts; the version fields are filled regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
