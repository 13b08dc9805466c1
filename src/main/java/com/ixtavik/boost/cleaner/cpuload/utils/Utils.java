/*
 * Opens the system settings details page for a package through a package: URI; the new-task flag
 * lets it start from a context that is not an activity.
 */
package com.ixtavik.boost.cleaner.cpuload.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class Utils {

    /**
     * 打开应用详情页
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
