/*
 * Lists installed apps as AppItems by package name, skipping apps flagged as system apps and this
 * app's own package.
 */
package com.ixtavik.boost.cleaner.clean.activity.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.clean.activity.ignoreentity.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the installed user apps, this app left out. Slow: call it off the main thread.
 */
public class LoadAppInfo {

    /**
     * Builds and returns a new list on each call; the package manager query can take time.
     */
    public List<AppItem> LoadAppInfo() {
        PhotoClearApplication app = PhotoClearApplication.getApplication();
        PackageManager pm = app.getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // An app keeps FLAG_SYSTEM even after the user updates it, so updated system apps are
            // left out as well.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(app.getPackageName())) {
                apps.add(new AppItem(info.packageName));
            }
        }
        return apps;
    }
}
