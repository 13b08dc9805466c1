/*
 * Reports whether an installed package is a system app that has not been updated; updated system
 * apps, unknown packages and lookup failures all return false.
 */
package com.bs.antivirus.util.applock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AndroidUtils {

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            // Checked first because an updated system app also carries FLAG_SYSTEM and would
            // otherwise count as a system app.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return false;
            } else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
