/*
 * A Serializable record describing one APK: app name, package, path, icon, damage flag, size and
 * version.
 */
package com.bs.antivirus.model.bean.clean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApkInfo implements Serializable {

    public static final long serialVersionUID = 5060115008558096445L;

    public String appName;
    public String packageName = "";
    //安装包的安装路径
    public String apkPath;
    public Drawable icon;
    //是否损坏安装包
    public boolean isDamaged;
    public long size;
    /**
     * New instances start selected; packageName likewise starts as an empty string rather than
     * null.
     */
    public boolean isSelected = true;
    public int versionCode;
    public String versionName;
}
