/*
 * Reads an APK archive's metadata into an ApkInfo and classifies a package name and versionCode
 * against the installed packages as installed, updatable or not installed. getApkInfo parses the
 * file through PackageManager, and the packageName and versionCode it fills are the values
 * getInstalledStatus compares.
 */
package com.bs.antivirus.util.clean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ixtavik.boost.cleaner.R;
import com.bs.antivirus.model.bean.clean.ApkInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ApkUtils {
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/cm.security.booster.applock/file/installApk.txt";
    public static final int INSTALLED = 0;//已经安装(版本号相同); also when the apk is older
    public static final int INSTALLED_UPDATE = 1;//已经安装,有更新(版本号大)
    public static final int UNINSTALLED = 2;//未安装

    /**
     * Description 读取apk文件的信息,无法解析时标记为已损坏
     *
     * @param context
     * @param apkFile apk文件
     * @return apk信息
     */
    public static ApkInfo getApkInfo(Context context, File apkFile) {
        ApkInfo apkInfo = new ApkInfo();

        String apkPath = apkFile.getAbsolutePath();
        PackageManager pm = context.getPackageManager();
        // Returns null when the archive cannot be parsed, which is the only case treated as
        // damaged.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

        if (pkgInfo == null) {
            apkInfo.isDamaged = true;
        } else {
            apkInfo.isDamaged = false;
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon and getApplicationLabel read
            // resources from the uninstalled file itself.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            Drawable icon = null;
            try {
                icon = appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                icon = context.getResources().getDrawable(R.mipmap.ic_default_launcher);
            }
            apkInfo.icon = icon;
            apkInfo.packageName = pkgInfo.packageName;
            apkInfo.versionName = pkgInfo.versionName;
            apkInfo.versionCode = pkgInfo.versionCode;
            apkInfo.appName = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
        }
        // These fields are filled for damaged files too, so an unparsable apk still gets its size
        // and path and starts selected.
        apkInfo.isSelected = true;
        apkInfo.size = apkFile.length();
        apkInfo.apkPath = apkFile.getAbsolutePath();
        return apkInfo;
    }

    /**
     * @param pm
     * @param packageName 以包名结尾的名称
     * @return 安装状态
     */
    public static int getInstalledStatus(PackageManager pm, String packageName, int versionCode) {//0已经安装,1有更新,2未安装
        // GET_UNINSTALLED_PACKAGES also includes packages removed while keeping their data.
        List<PackageInfo> pInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (Iterator<PackageInfo> iterator = pInfos.iterator(); iterator.hasNext(); ) {
            PackageInfo packageInfo = iterator.next();
            String pkgName = packageInfo.packageName;

            //本地文件apk的versionCode 大于pm中获得时为有更新
            int pikgVersionCode = packageInfo.versionCode;
            // Matches when packageName ends with the installed name, so "b.c" also matches
            // "a.b.c". A local versionCode lower than the installed one counts as INSTALLED: the
            // app is there and the apk brings nothing newer.
            if (packageName.endsWith(pkgName)) {
                // The first matching package in list order decides: a local versionCode of 5
                // against an installed 7 gives INSTALLED, and 9 against 7 gives INSTALLED_UPDATE.
                if (versionCode <= pikgVersionCode) {
                    return INSTALLED;
                } else if (versionCode > pikgVersionCode) {
                    return INSTALLED_UPDATE;
                }
            }
        }
        // Reached when no installed package name is a suffix of packageName, including when the
        // list is empty.
        return UNINSTALLED;
    }
}
