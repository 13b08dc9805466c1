/*
 * Collapses the notification shade by reflecting on the status bar service. It calls collapse up
 * to API 16 and collapsePanels after that, and only logs any failure.
 */
package com.ixtavik.boost.cleaner;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class AndroidUtils {

    /**
     * 收起通知栏(需要EXPAND_STATUS_BAR权限)，失败时忽略
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse = statusBarManager.getClass().getMethod(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ? "collapse" : "collapsePanels");
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
