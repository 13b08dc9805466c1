/*
 * Reports device memory figures for a given Context: free memory from ActivityManager, total
 * memory from the first line of /proc/meminfo, and a used percentage that combines both.
 */
package com.ixtavik.boost.cleaner;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ReadSystemMemory {
    public Context context;
    public ReadSystemMemory(Context context) {
        this.context = context;
    }

    /**
     * Returns ActivityManager's availMem, which is in bytes.
     */
    public  long getAvailMemory() {
        ActivityManager am = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
        //  创建一个MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 给MemoryInfo对象赋值
        am.getMemoryInfo(mi);
        // 获取剩余内存空间
        return mi.availMem;
    }

    public  long getTotal() {
        long mTotal = 0;
        try {
            FileReader localFileReader = new FileReader( "/proc/meminfo");//定义一个文件读取器
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 2048);//定义一个高速输入流
            String firstLine = localBufferedReader.readLine();//将文件内容一行一行的读入字符串中 MemTotal:
            String memTotalField = firstLine.substring(firstLine.indexOf("MemTotal:"));//取到总内存字段
            localBufferedReader.close();
            // The first meminfo line reads like "MemTotal: 3848000 kB"; stripping non-digits
            // leaves 3848000, and multiplying by 1024 turns kB into bytes. mTotal stays 0 if
            // reading fails.
            mTotal = Long.valueOf(memTotalField.replaceAll("\\D+", ""))*1024;//正则替换其他字符
        } catch (IOException e) {
            e.printStackTrace();
        }
    return  mTotal;
    }

    public int getUsedPercentValue() {
        long totalMemorySize = 0;
        long availableSize = 0;
        try {
            FileReader localFileReader = new FileReader( "/proc/meminfo");//定义一个文件读取器
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 2048);//定义一个高速输入流
            String firstLine = localBufferedReader.readLine();//将文件内容一行一行的读入字符串中 MemTotal:
            String memTotalField = firstLine.substring(firstLine.indexOf("MemTotal:"));//取到总内存字段
            localBufferedReader.close();
            totalMemorySize = Integer.parseInt(memTotalField.replaceAll("\\D+", ""));//正则替换其他字符
            // availMem is in bytes, so dividing by 1024 matches the kB total.
            availableSize = getAvailMemory() / 1024;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // With 4000000 kB total and 1000000 kB available, (3000000 / 4000000) * 100 gives 75; the
        // cast truncates any fraction.
        return (int)((totalMemorySize - availableSize) / (float)totalMemorySize * 100);

    }

}
