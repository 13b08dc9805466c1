/*
 * A mutable record for one installed app: name, version, icon, several size fields, RAM figures,
 * install time, process and package names, a launch Intent, a check flag and an int type. Three
 * constructors fill different subsets of these fields, and every other field keeps its Java
 * default.
 */
package com.ixtavik.boost.cleaner.clean.entity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 应用锁
 */

public class Appli {
    public String appName;

    public int version;
    public String versionName;

    public Drawable pic;

    /**
     * Only the six-argument constructor sets Size; codesize, cachesize and datasize are separate
     * fields that no constructor sets.
     */
    public long Size;
    public long codesize;
    public long cachesize;
    public long datasize;
    public int ram;

    public boolean isCheck;

    public long firstInstallTime;
    public int occupyRam;
    public String processName;
    public String packName;

    public Intent openIntent;

    public int type;

    public Appli() {
        super();
    }

    public Appli(Drawable pic, String appName, long firstInstallTime, long size,
                 boolean isCheck, int type) {
        super();
        this.pic = pic;
        this.appName = appName;
        this.Size = size;
        this.isCheck = isCheck;
        this.firstInstallTime = firstInstallTime;
        this.type = type;
    }

    public Appli(String appName, String packName, boolean isCheck, int type) {
        super();
        this.appName = appName;
        this.packName = packName;
        this.isCheck = isCheck;
        this.type = type;
    }

    public Appli(int type) {
        super();
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the name and three size fields only; for example, a new Appli with appName "Foo"
        // prints "Foo---0----0---0".
        return appName + "---" + cachesize + "----" + codesize + "---" + datasize;
    }
}
