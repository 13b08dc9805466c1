/*
 * Holds one process row (names, memory and CPU text, numeric CPU, icon, system flag) and is also a
 * comparator that sorts rows by cpuPercents from highest to lowest.
 */
package com.ixtavik.boost.cleaner.cpuload.entity;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class RealTimeProcessInfo implements Comparator<RealTimeProcessInfo> {
    public String appName;
    public String packageName;
    public String memorySize;
    public String cpuPercent;
    public int cpuPercents;
    public Drawable icon;
    public boolean isSys;

    @Override
    public String toString() {
        return appName + ">>>>>>>>>>appname>>>>>>>/" +
                "/n" + packageName + "" +
                ">>>>>>>>>>>>>>>packagename>>>>>>>>>>>" + memorySize + ">>>>>>>>>" +
                "memorySize>>>>>" + cpuPercent + ">>>>>>>>>cpuPercent";
    }


    @Override
    public int compare(RealTimeProcessInfo lhs, RealTimeProcessInfo rhs) {
        // The order is descending. For values 7 and 3 this returns -1, so the 7 row comes first,
        // and equal values tie with 0.
        if (lhs.cpuPercents > rhs.cpuPercents)
            return -1;
        else if (lhs.cpuPercents < rhs.cpuPercents)
            return 1;
        else
            return 0;
    }
}
