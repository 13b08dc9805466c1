/*
 * Data for a child row in a grouped list: package, name, cache size, an int install marker, check
 * state, path, icon and version name.
 */
package com.bs.antivirus.model.bean.clean;

import android.graphics.drawable.Drawable;

public class CleanSubItem {
    // 包名
    public String pkName;
    // 应用名
    public String name;
    // 子节点的缓存大小
    public long cacheSize;
    // 是否安装
    public int isInstalled;
    // 子节点的自定义状态
    public CheckState checkState;
    // 文件路径
    public String filePath;
    // Icon
    public Drawable icon;
    // VersionName
    public String versionName;

    public CleanSubItem() {
        super();
    }

    /**
     * Leaves isInstalled at 0 and icon and versionName at null; set them afterwards if they are
     * needed.
     */
    public CleanSubItem(String pkName, String name, long cacheSize,
                        CheckState checkState, String filePath) {
        super();
        this.pkName = pkName;
        this.name = name;
        this.cacheSize = cacheSize;
        this.checkState = checkState;
        this.filePath = filePath;
    }

}
