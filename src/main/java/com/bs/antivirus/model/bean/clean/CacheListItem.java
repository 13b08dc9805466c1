/*
 * Plain holder for one app's system cache. JunkCleanPresenter turns each one into a system-junk
 * entry, checked by default, from packageName, appName and cacheSize.
 */
package com.bs.antivirus.model.bean.clean;

import android.graphics.drawable.Drawable;

/**
 * 一个应用的系统缓存
 */
public class CacheListItem {
    public String packageName;
    public String appName;
    public Drawable icon;
    public long cacheSize;

    public CacheListItem(String packageName, String appName, Drawable icon, long cacheSize) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.cacheSize = cacheSize;
    }

}
