/*
 * A Serializable record of one app: package name, app name, an APK path that starts as an empty
 * string, a size, and flags isSystemApp, isSelected and isInSd that start false.
 */
package com.bs.antivirus.model.bean.clean;

import java.io.Serializable;

public class SoftInfo implements Serializable{
    public static final long serialVersionUID = -6189333496515367080L;
    /** 软件包名 */
    public String packageName;

    /** 软件名称 */
    public String appName;

    /** 软件apk包的路径 */
    public String apkPath = "";

    public long size;

    public boolean isSystemApp;

    public boolean isSelected;

    public boolean isInSd;

}
