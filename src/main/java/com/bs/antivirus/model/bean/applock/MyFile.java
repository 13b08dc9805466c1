/*
 * A mutable record for one app or package file: display name, size, package name, path, icon,
 * install and check flags, time, version and an int type. All fields are public, and getters and
 * setters exist for only five of them.
 */
package com.bs.antivirus.model.bean.applock;

import android.graphics.drawable.Drawable;

public class MyFile {
    public String name;
    public long size;
    public String packagename;
    public String filePath;
    public Drawable apk_icon;
    public boolean isInstalled;

    public boolean ischeck;
    public long time;
    public String version;

    /**
     * Set by two of the constructors; the class itself gives no meaning to its values.
     */
    public int type;


    public MyFile(int type) {
        super();
        this.type = type;
    }

    /**
     * Fills only the icon, name, flags and type, so size, packagename, filePath, time and version
     * keep their Java defaults (0 or null).
     */
    public MyFile(Drawable apk_icon, String name, boolean isInstalled, boolean ischeck, int type) {
        super();
        this.apk_icon = apk_icon;
        this.name = name;
        this.isInstalled = isInstalled;
        this.ischeck = ischeck;
        this.type = type;
    }

    public MyFile() {

    }

    public Drawable getApk_icon() {
        return apk_icon;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getPackagename() {
        return packagename;
    }

    public long getSize() {
        return size;
    }

    public void setApk_icon(Drawable apk_icon) {
        this.apk_icon = apk_icon;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Builds debug text from isInstalled, size, name, package name and path. Size is printed
        // as the stored long, with no unit conversion before the "M" suffix, and null strings
        // print as "null".
        return this.isInstalled + "名字" + this.size + "M" + "------" + this.name + "包名"
                + this.packagename + "路径" + this.filePath;
    }

}
