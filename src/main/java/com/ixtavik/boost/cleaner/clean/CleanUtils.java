/*
 * Computes RAM figures. getAvailableMemory asks ActivityManager for free bytes.
 * getUsedPercentValue pairs that value, converted to kB, with the MemTotal value from the first
 * line of /proc/meminfo to give a whole-number used percentage, or 0 if reading the file throws.
 */
package com.ixtavik.boost.cleaner.clean;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CleanUtils {

    /**
     * 获取可用内存
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static int getUsedPercentValue(Context context) {
        long totalMemorySize = 0;
        long availableSize = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fileReader, 2048);
            String readLine = br.readLine();
            String totalMemorySizes = readLine.substring(readLine.indexOf("MemTotal:"));
            br.close();
            // Stripping every non-digit run turns a line like "MemTotal:  4000000 kB" into
            // 4000000, a kB count.
            totalMemorySize = Integer.parseInt(totalMemorySizes.replaceAll("\\D+", ""));
            availableSize = getAvailableMemory(context) / 1024;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // With total 4000000 kB and available 1000000 kB, (3000000 / 4000000) * 100 gives 75.
        return (int) (((float) (totalMemorySize - availableSize) / totalMemorySize) * 100);
    }
}
