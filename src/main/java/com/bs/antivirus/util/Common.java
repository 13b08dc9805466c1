/*
 * Static device helpers: available RAM from ActivityManager, total RAM parsed from the first line
 * of /proc/meminfo, and an activity launcher that catches failures and reports success as a
 * boolean.
 */
package com.bs.antivirus.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

public class Common {

    // 返回可用内存空间
    public static long getAvailMemory(Context context) {
        // MemoryInfo.availMem is in bytes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo m = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(m);
        return Math.abs(m.availMem);
    }

    // 返回总内存空间
    public static long getTotalMemory(Context context) {
        // Stays 0 if the file cannot be read or its first line cannot be parsed, so callers get 0
        // on failure.
        long initial_memory = 0;
        try {// /proc/meminfo读出的内核信息进行解释
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String firstLine = bufferedReader.readLine();// 读meminfo的头,为了显示
            // MemTotal: 51276 kB
            String[] fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i("tatolram:" + firstLine, num + "\t");
            }

            initial_memory = Long.valueOf(fields[1]).longValue() * 1024;// 获得系统总内存,char转为long
            bufferedReader.close();

        } catch (Exception e) {
        }
        return Math.abs(initial_memory);
    }

    /**
     * Returns true only when startActivity returned without throwing. A null argument, or a
     * missing target activity (ActivityNotFoundException), gives false.
     */
    public static boolean startActivity(Context context, Intent intent){
        if (context == null || intent==null){
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        }
        catch ( final ActivityNotFoundException e ) {
            e.printStackTrace ();
        }
        catch ( final IllegalArgumentException e ) {
            e.printStackTrace ();
        }
        catch ( final Exception e ) {
            e.printStackTrace ();
        }
        return false;
    }
}
