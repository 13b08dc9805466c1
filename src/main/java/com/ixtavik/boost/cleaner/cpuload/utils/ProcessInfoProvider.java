/*
 * Measures overall CPU load from two reads of /proc/stat and builds per-process rows from one run
 * of top. getCpuListData reads top's columns by position. For each kept process it asks the
 * package manager, through the application context, for a label, a system flag and an icon using
 * getAppName, isSystemApp and getAppIcon. Each method catches its own failures and falls back to
 * -1, a partial list, the package name, false or a default icon.
 */
package com.ixtavik.boost.cleaner.cpuload.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixtavik.boost.cleaner.PhotoClearApplication;
import com.ixtavik.boost.cleaner.R;
import com.ixtavik.boost.cleaner.cpuload.entity.RealTimeProcessInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取进程信息
 */
public class ProcessInfoProvider {
    public static final String TAG = "ProcessInfoProvider";

    /**
     * 获取当前CPU使用率
     *
     * @return CPU使用率，无法计算时为-1
     */
    public static double getCPURateDesc() {
        String Result;
        //第一次读取时统计到的cpu行数，第二次读取同样多的cpu行
        int cpuCount = 0;
        // Index 0 is the first sample and index 1 the second. Each sums every field of every
        // counted cpu line.
        long[] totalCpuTime = new long[2];
        long[] idleCpuTime = new long[2];

        BufferedReader in = null;
        for (int startPos = 0; startPos < 2; startPos++) {
            totalCpuTime[startPos] = 0;
            idleCpuTime[startPos] = 0;
            try {
                in = new BufferedReader(new FileReader("/proc/stat"), 8192);
                int len = 0;
                while ((Result = in.readLine()) != null) {
                    if (startPos != 0 && len >= cpuCount) {
                        break;
                    }

                    if (Result.toLowerCase().startsWith("cpu")) {
                        len++;
                        int index = 0;
                        //这里开始通过正则表达式匹配cpu信息
                        Pattern pattern = Pattern.compile(" [0-9]+");
                        Matcher matcher = pattern.matcher(Result);
                        while (matcher.find()) {
                            String cpuInfoItem = matcher.group(0);
                            try {
                                long tempCpuTime = Long.parseLong(cpuInfoItem.trim());
                                totalCpuTime[startPos] += tempCpuTime;
                                //第4项为空闲时间
                                if (index == 3) {
                                    idleCpuTime[startPos] += tempCpuTime;
                                }
                                index++;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    //第一次读取时每读一行暂停50ms，并记录已读到的cpu行数
                    if (startPos == 0) {
                        try {
                            // The sleep runs after every line of the first pass, cpu line or not,
                            // so the gap between the two samples grows with the length of the
                            // file.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        cpuCount = len;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        double percentCPUused = -1;
        // Both samples must be non-zero and different, or the result stays -1. This also keeps the
        // division below from dividing by zero.
        if (totalCpuTime[0] > 0 && totalCpuTime[1] > 0 && totalCpuTime[0] != totalCpuTime[1]) {
            // This gives busy time as a fraction of elapsed time. Total 1000→1100 with idle
            // 800→860 gives busy 200→240, so the result is 40 / 100 = 0.4.
            percentCPUused = (1.000 * (totalCpuTime[1] - idleCpuTime[1]) - (totalCpuTime[0] - idleCpuTime[0])) / (totalCpuTime[1] - totalCpuTime[0]);
        }

        // Rounds half up to two decimals, so 0.4567 becomes 0.46 and the fallback comes out as
        // -1.0.
        return new BigDecimal(percentCPUused).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 获取各进程的CPU和内存使用信息
     *
     * @return cpu使用详细信息
     */
    public static List<RealTimeProcessInfo> getCpuListData() {
        List<RealTimeProcessInfo> mRealTimeList = new ArrayList<RealTimeProcessInfo>();
        try {
            java.lang.Process process = Runtime.getRuntime().exec("top -n 1");

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            for (String line = ""; (line = reader.readLine()) != null; ) {

                // Skips header lines and lines made only of whitespace.
                if (line.contains("CPU%") || line.contains("Idle") || line.matches("\\s+") || line.equals("\n")) {
                    continue;
                }

                if (line.contains("System")) {
                    try {
                        RealTimeProcessInfo realTimeProcessInfo = new RealTimeProcessInfo();
                        realTimeProcessInfo.appName = "System";
                        // Takes the text from seven characters after System up to one before "
                        // IOW". For "User 5%, System 3%, IOW 0%" that is "3%". A line without "
                        // IOW" throws here, and no System row is added.
                        String cpuPercent = "CPU: " + line.substring(line.indexOf("System") + 7, line.indexOf(" IOW") - 1);
                        Log.e(TAG, "getCpuListData: " + cpuPercent);
                        realTimeProcessInfo.cpuPercent = cpuPercent;

                        // Every non-digit becomes a space, so "CPU: 3%" parses to 3. A value like
                        // 12.5% becomes "12 5", fails to parse and gives 0.
                        Matcher m = Pattern.compile("[^0-9]").matcher(cpuPercent);
                        try {
                            realTimeProcessInfo.cpuPercents = Integer.parseInt(m.replaceAll(" ").trim());
                        } catch (NumberFormatException e) {
                            realTimeProcessInfo.cpuPercents = 0;
                        }
                        System.out.println(cpuPercent + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + m.replaceAll(" ").trim());
                        realTimeProcessInfo.packageName = "System";

                        mRealTimeList.add(realTimeProcessInfo);
                    } catch (StringIndexOutOfBoundsException e) {
                    }
                }

                // The System line also reaches this split. Tokens are read by position: 2 is CPU,
                // 6 is memory in K and 9 is the package name, and lines with fewer than ten tokens
                // are dropped.
                String[] lineNode = line.trim().replaceAll("\\s+", " ").split(" ");

                if (lineNode.length < 10) {
                    continue;
                }

                if (lineNode[6].equals("0K")) {
                    continue;
                }
                if (lineNode[9].equals(PhotoClearApplication.getApplication().getPackageName())) {
                    continue;
                }

                RealTimeProcessInfo realTimeProcessInfo = new RealTimeProcessInfo();
                realTimeProcessInfo.packageName = lineNode[9];
                realTimeProcessInfo.appName = getAppName(lineNode[9]);
                float mem = 0;
                // Strips K and divides by 1000 with one decimal, so "51200K" is stored as "51.2M".
                // A non-numeric value leaves mem at 0, which gives "0.0M".
                String memStr = lineNode[6].replaceAll("K", "");
                try {
                    //Mb
                    mem = Float.parseFloat(memStr) / 1000;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    String mss = "%.1f";
                    memStr = String.format(mss, mem);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                realTimeProcessInfo.memorySize = memStr + "M";
                realTimeProcessInfo.cpuPercent = lineNode[2];

                Matcher m = Pattern.compile("[^0-9]").matcher(realTimeProcessInfo.cpuPercent);
                try {
                    realTimeProcessInfo.cpuPercents = Integer.parseInt(m.replaceAll(" ").trim());
                } catch (NumberFormatException e) {
                    realTimeProcessInfo.cpuPercents = 0;
                }
                System.out.println(realTimeProcessInfo.cpuPercent + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> UN SYstem" + m.replaceAll(" ").trim());

                // isSys has to be set before getAppIcon, because getAppIcon sets it to true when
                // the package's icon cannot be loaded.
                realTimeProcessInfo.isSys = isSystemApp(lineNode[9]);
                try {
                    realTimeProcessInfo.icon = getAppIcon(lineNode[9], realTimeProcessInfo);
                } catch (OutOfMemoryError e) {
                    realTimeProcessInfo.icon = null;
                }
                mRealTimeList.add(realTimeProcessInfo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list keeps top's line order. An IOException returns whatever rows were collected up
        // to that point.
        return mRealTimeList;
    }

    /**
     * 根据包名获取程序的名称
     *
     * @return 应用名称，找不到时返回包名
     */
    public static String getAppName(String pkgName) {
        Context context = PhotoClearApplication.getApplication();
        PackageManager pm = context.getPackageManager();
        try {
            // An unknown name, such as a process that is not a package, returns the name itself.
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            return appInfo.loadLabel(pm).toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgName;
    }


    /**
     * 获取手机中应用程序的图标
     */
    public static Drawable getAppIcon(String pkgName, RealTimeProcessInfo rprocInfo) {
        Context context = PhotoClearApplication.getApplication();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            return appInfo.loadIcon(pm);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //默认为没有图标的为系统级图标
        rprocInfo.isSys = true;
        // Reached on a missing package or an OutOfMemoryError. The row is flagged as system before
        // the default launcher icon is returned.
        return PhotoClearApplication.getApplication().getResources().getDrawable(R.mipmap.ic_default_launcher);
    }

    /**
     * 判断某一个应用程序是不是系统程序
     */
    public static boolean isSystemApp(String pkgName) {
        Context context = PhotoClearApplication.getApplication();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            // Only the FLAG_SYSTEM bit counts. A package the manager does not know counts as not
            // system.
            int flags = appInfo.flags;
            //大于0是系统应用
            return (flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
