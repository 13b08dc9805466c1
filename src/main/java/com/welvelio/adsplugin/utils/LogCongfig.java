/*
 * Writes each non-null message to logcat as a warning, and again as an error when it contains any
 * of three marker words.
 */
package com.welvelio.adsplugin.utils;

import android.util.Log;

public class LogCongfig {
    public static void log(String log) {
        if (log == null) {
            return;
        }
        Log.w("广告插件初始化", log);
        if (log.contains("错误") || log.contains("失败") || log.contains("原因"))
            Log.e("广告插件初始化", log);
    }
}
