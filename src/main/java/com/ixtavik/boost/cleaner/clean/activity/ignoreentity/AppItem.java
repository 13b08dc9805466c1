package com.ixtavik.boost.cleaner.clean.activity.ignoreentity;

/**
 * An installed app, by package name.
 */
public class AppItem {
    /**
     * There is no equals or hashCode, so two items with the same package are not equal.
     */
    public String packageName;

    public AppItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
