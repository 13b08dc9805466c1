/*
 * Static helpers for the storage-write and phone-state runtime permissions: checking whether each
 * is granted, requesting it from an Activity, and reading the outcome from the arrays that a
 * permission request result delivers. One more helper opens the system settings page of this app.
 */
package com.quavilio.minicleaner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static boolean checkExternalStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkReadPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestExternalStoragePermission(Activity context, int requestCode) {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void requestReadPhoneStatePermission(Activity context, int requestCode) {
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
    }

    /**
     * Finds the first WRITE_EXTERNAL_STORAGE entry and returns whether the grant at the same index
     * is PERMISSION_GRANTED; if the permission is absent, as when a cancelled request delivers
     * empty arrays, it returns false.
     */
    public static boolean checkRequestExternalStoragePermissionResult(@NonNull String permissions[], @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Same lookup as above, for READ_PHONE_STATE.
     */
    public static boolean checkRequestReadPhoneStatePermissionResult(@NonNull String permissions[], @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (android.Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * 打开应用设置页面
     */
    public static void openAppSetting(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI selects this app's details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context start the page; NO_HISTORY and EXCLUDE_FROM_RECENTS
        // keep it out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

}
