/*
 * Collects the running apps or services that a memory cleaner can offer to stop, as ProcessInfo
 * entries carrying package name, label, private dirty memory in bytes and a checked flag.
 * loadCurrentData is the entry point: it resets sWhitePackageList, sets the default locale to US
 * while one collector chosen by SDK level runs, restores it, and sorts the result by memory,
 * largest first. The collectors drop entries under 1 MB and uncheck packages found in the stored
 * ignore list. They then merge or skip entries whose label is already listed, and report large
 * entries through Firebase.logEvent. Collectors that read sWhitePackageList rely on
 * loadCurrentData having filled it first, and loadAddIgnoreList builds the launcher app list used
 * to pick ignored apps.
 */
package com.bs.antivirus.util.boost;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.quavilio.minicleaner.Firebase;
import com.ixtavik.boost.cleaner.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.bs.antivirus.model.bean.boost.ProcessInfo;
import com.bs.antivirus.util.AppsManager;
import com.bs.antivirus.util.applock.AndroidUtils;
import com.crashlytics.android.Crashlytics;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * All members are static, so sWhitePackageList is shared by every caller in the process and is
 * replaced on each loadCurrentData call.
 */
public class ProcessInfoProvider {

    /**
     * Returns the application label, or null when PackageManager throws NameNotFoundException for
     * the package; callers that compare labels receive that null as is.
     */
    public static String getProgramNameByPackageName(Context context, String packageName, PackageManager pm) {
        String name = null;
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            name = pm.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /* Android 5.0以下方法*/
    public static List<ProcessInfo> getRunningProcessInfos(Context context, boolean isClean) {
        // The default reporting threshold is 10 MB in bytes; the remote value
        // "log_app_ram_threshold" is read as whole megabytes, so "25" gives 25 * 1024 * 1024 =
        // 26214400 bytes.
        long logCutting = 10 * 1024 * 1024;
        try {
            // A missing or non-numeric value makes parseInt throw, which is reported to
            // Crashlytics while the 10 MB default stays in force.
            String value = AdAppHelper.getInstance(context).getCustomCtrlValue("log_app_ram_threshold", "10");
            logCutting = Integer.parseInt(value) * 1024 * 1024;
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }

        // 获取activity管理者对象，可以获取当前所有的进程信息
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取手机里面所有的进程
        PackageManager packageManager = context.getPackageManager();
        // When the system returns null here, the loop is skipped and an empty list is returned.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        List<ProcessInfo> appProcessInfos = new ArrayList<>();
        if (processInfos != null) {
            // The label lets the merge step further down jump straight to the next process once it
            // has folded this one's memory into an existing entry.
            loop:
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                ProcessInfo appProcessInfo = new ProcessInfo();

                String processName = processInfo.processName;
                String packName = processName.split(":")[0];

                try {
                    // A sub-process such as "com.example.app:remote" is looked up and filtered by
                    // its package. A name that is no package at all throws here, skips every
                    // isClean filter below and is still listed.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packName, 0);
                    // With isClean set, the whitelist, names containing "com.android." or
                    // "com.process.", and packages flagged FLAG_SYSTEM are all left out before any
                    // memory is read.
                    if (isClean) {
                        if (sWhitePackageList.contains(packName)) continue;
                        if (processName.contains("com.android.")) continue;
                        if (processName.contains("com.process.")) continue;

                        int flags = applicationInfo.flags;
                        if ((flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                            continue;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The ignore list is re-read from storage for every process; the entry starts
                // checked and becomes unchecked if any stored entry has the same package name.
                ArrayList<ProcessInfo> tempIgnorePlans = ListSaveUtils.getStorageEntities(context, ListSaveUtils.ignoreList);
                appProcessInfo.setChecked(true);
                if (tempIgnorePlans != null && tempIgnorePlans.size() > 0) {
                    for (int ignore = 0; ignore < tempIgnorePlans.size(); ignore++) {
                        if (packName.equals(tempIgnorePlans.get(ignore).getPackName())) {
                            appProcessInfo.setChecked(false);
                        }
                    }
                }
                // 获取对应的内存信息(KB转为字节)
                int[] pids = new int[]{processInfo.pid};

                // getProcessMemoryInfo returns one MemoryInfo per pid in the order given, so index
                // 0 belongs to this process.
                Debug.MemoryInfo mem = am.getProcessMemoryInfo(pids)[0];
                // Private dirty memory comes in KB, so 2048 KB becomes 2097152 bytes and passes
                // the 1 MB cutoff below, while 1000 KB becomes 1024000 bytes and is dropped.
                long memSize = mem.getTotalPrivateDirty() * 1024;
                // 过滤掉占用内存小于1MB的进程
                if (memSize < 1024 * 1024) continue;
                appProcessInfo.setMemSize(memSize);
                // 去掉子进程后缀，只保留包名
                if (processName.contains(":")) {
                    String[] split = processName.split(":");
                    processName = split[0];
                }
                // After the suffix is stripped, the stored package name matches packName from the
                // top of the loop.
                appProcessInfo.setPackName(processName);
                try {
                    // Label lookup uses the stripped name; when the package is unknown, the bare
                    // process name is shown as the label instead.
                    PackageInfo packageInfo = packageManager.getPackageInfo(processName, 0);
                    packageInfo.applicationInfo.loadIcon(packageManager);
                    appProcessInfo.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    appProcessInfo.setAppName(processName);
                }
                // Entries are merged by label, not by package: a main process of 30 MB and a
                // ":remote" process of 12 MB with the same label give one entry of 42 MB. That
                // entry keeps the first one's package and checked flag.
                if (appProcessInfos.size() > 0) {
                    //进行相似程序合并，即com.xx.xx，和com.xx.xx:及其他子进程合并
                    for (ProcessInfo info : appProcessInfos) {
                        if (info.getAppName().equals(appProcessInfo.getAppName())) {
                            info.setMemSize(info.getMemSize() + memSize);
                            continue loop;
                        }
                    }
                }
                appProcessInfos.add(appProcessInfo);

                // Only newly added entries are reported, and with their own size rather than a
                // merged total; the value is whole megabytes, so 15728640 bytes is sent as 15.
                if (memSize > logCutting) {
                    Firebase firebase = Firebase.getInstance(context);
                    firebase.logEvent("Log", String.format("应用_%s", processName), memSize / 1024 / 1024);
                }
            }
        }
        return appProcessInfos;
    }

    /**
     * Builds the list from running services instead of processes, one entry per service whose
     * package is installed; loadCurrentData uses it on API level 24 only.
     */
    public static List<ProcessInfo> getRunningProcessInfosN(Context context, boolean isClean) {
        long logCutting = 10 * 1024 * 1024;
        try {
            String value = AdAppHelper.getInstance(context).getCustomCtrlValue("log_app_ram_threshold", "10");
            logCutting = Integer.parseInt(value) * 1024 * 1024;
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
        ActivityManager currentActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

        List<ProcessInfo> tempList = new ArrayList<>();
        try {
            // Up to 50 services are requested first, then 25 if that call throws; if the second
            // call also throws, the empty list is returned at once.
            services = currentActivityManager.getRunningServices(50);
        } catch (Exception e1) {
            try {
                services = currentActivityManager.getRunningServices(25);
            } catch (Exception e2) {
                return tempList;
            }

        }

        // Any other Exception in the loop lands in the empty catch below, so the caller gets
        // whatever entries were collected before it.
        try {
            if (null == services) {
                return tempList;
            }

            ActivityManager.RunningServiceInfo serviceInfo;
            Iterator<ActivityManager.RunningServiceInfo> iterator = services != null ? services.iterator() : null;
            loop:
            while (iterator != null && iterator.hasNext()) {
                serviceInfo = iterator.next();
                int pid = serviceInfo.pid;
                int uid = serviceInfo.uid;
                String process = serviceInfo.process;
                long activeSince = serviceInfo.activeSince;
                int clientCount = serviceInfo.clientCount;
                String serviceName;
                String appName;
                ComponentName curRuningService = serviceInfo.service;
                serviceName = curRuningService.getShortClassName();
                String netPackageName = curRuningService.getPackageName();

                PackageManager packageManager = context.getPackageManager();

                try {
                    ProcessInfo processInfo = new ProcessInfo();
                    // An uninstalled package makes this throw NameNotFoundException, which skips
                    // the service through the inner catch; the returned info is not used for
                    // filtering here.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(netPackageName, 0);
                    ArrayList<ProcessInfo> tempIgnorePlans = ListSaveUtils.getStorageEntities(context, ListSaveUtils.ignoreList);
                    processInfo.setChecked(true);
                    if (tempIgnorePlans != null && tempIgnorePlans.size() > 0) {
                        for (int ignore = 0; ignore < tempIgnorePlans.size(); ignore++) {
                            if (netPackageName.equals(tempIgnorePlans.get(ignore).getPackName())) {
                                processInfo.setChecked(false);
                            }
                        }
                    }
                    processInfo.setPackName(netPackageName);

                    appName = getProgramNameByPackageName(context, netPackageName, packageManager);
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    long memSize = 0L;
                    // With no ActivityManager, memSize stays 0 and the 1 MB cutoff drops the
                    // entry.
                    if (activityManager != null) {
                        Debug.MemoryInfo[] memInfos = activityManager
                                .getProcessMemoryInfo(new int[]{pid});
                        Debug.MemoryInfo memoryInfo = memInfos[0];
                        memSize = memoryInfo.getTotalPrivateDirty() * 1024;
                    }
                    if (memSize < 1024 * 1024) continue;
                    processInfo.setMemSize(memSize);

                    processInfo.setAppName(appName);
                    // Unlike the process-based collectors, a service whose package label is
                    // already listed is skipped without adding its memory. A package running
                    // several services therefore keeps only the first one's process size, and the
                    // label is looked up again for every comparison.
                    if (tempList.size() > 0) {
                        for (ProcessInfo info : tempList) {
                            if (info.getAppName().equals(getProgramNameByPackageName(context, curRuningService.getPackageName(), packageManager))) {
                                continue loop;
                            }
                        }
                    }
                    // These filters run after the memory and label lookups, and FLAG_SYSTEM is not
                    // checked in this collector.
                    if (isClean) {
                        if (processInfo.getPackName().contains("com.android.")) continue;
                        if (processInfo.getPackName().contains("com.process.")) continue;
                        if (sWhitePackageList.contains(netPackageName)) continue;
                    }


                    tempList.add(processInfo);


                    if (memSize > logCutting) {
                        Firebase firebase = Firebase.getInstance(context);
                        // The event name uses the service's process name, while the entry itself
                        // stores the package name.
                        firebase.logEvent("Log", String.format("应用_%s", process), memSize / 1024 / 1024);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Log.e("-------", "===========---->" + "完成");
        } catch (Exception e) {
            // 出错时返回已收集到的结果
        }

        return tempList;
    }


    /**
     * Packages that the collectors never list when cleaning; loadCurrentData replaces it with a
     * list holding only this app's own package.
     */
    public static ArrayList<String> sWhitePackageList;


    public static List<ProcessInfo> loadCurrentData(final Context context, boolean isClean) {
        // The anonymous ArrayList subclass adds the calling app's package in its initializer,
        // keeping the cleaner from listing itself.
        sWhitePackageList = new ArrayList<String>() {{
            add(context.getPackageName());

        }};
        List<ProcessInfo> processInfos;
        // check the system language, temporarily set language to english
        Locale defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // The order of tests matters: API 24 is caught first and goes to the service collector, 21
        // to 23 use getTaskInfos1, 25 and above use loadAllData, which ignores isClean and sets no
        // memory size, and anything below 21 uses getRunningProcessInfos.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            processInfos = getRunningProcessInfosN(context, isClean);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            processInfos = getTaskInfos1(context, isClean);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            processInfos = loadAllData(context);

        } else {
            processInfos = ProcessInfoProvider.getRunningProcessInfos(context, isClean);
        }
        // restore the locale
        Locale.setDefault(defaultLocale);
        // The comparator compares by sign instead of casting the long difference to int, and
        // returns -1 when the first is larger, so a 42 MB entry sorts ahead of a 12 MB one.
        Collections.sort(processInfos, new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo process1, ProcessInfo process2) {
                return process1.getMemSize() - process2.getMemSize() > 0L ?
                        -1 : process1.getMemSize() - process2.getMemSize() < 0L ? 1 : 0;
            }
        });
        return processInfos;
    }

    /**
     * A service-based variant without the remote threshold, reporting or isClean switch. It always
     * drops "com.android." and "com.process." names, does not consult the whitelist, and has no
     * fallback or outer catch, so an exception from the service or memory query reaches the
     * caller.
     */
    public static List<ProcessInfo> getRunningProcessInfosO(Context context) {
        ActivityManager currentActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = currentActivityManager.getRunningServices(50);
        List<ProcessInfo> mRuningServiceList = new ArrayList<>();

        ActivityManager.RunningServiceInfo serviceInfo;
        Iterator<ActivityManager.RunningServiceInfo> iterator = services.iterator();
        loop:
        while (iterator.hasNext()) {
            serviceInfo = iterator.next();
            int pid = serviceInfo.pid;
            int uid = serviceInfo.uid;
            String process = serviceInfo.process;
            long activeSince = serviceInfo.activeSince;
            int clientCount = serviceInfo.clientCount;
            String serviceName;
            String appName;
            ComponentName curRuningService = serviceInfo.service;
            serviceName = curRuningService.getShortClassName();
            String netPackageName = curRuningService.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            try {
                ProcessInfo processInfo = new ProcessInfo();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(netPackageName, 0);
                ArrayList<ProcessInfo> tempIgnorePlans = ListSaveUtils.getStorageEntities(context, ListSaveUtils.ignoreList);
                processInfo.setChecked(true);
                if (tempIgnorePlans != null && tempIgnorePlans.size() > 0) {
                    for (int ignore = 0; ignore < tempIgnorePlans.size(); ignore++) {
                        if (netPackageName.equals(tempIgnorePlans.get(ignore).getPackName())) {
                            processInfo.setChecked(false);
                        }
                    }
                }
                processInfo.setPackName(netPackageName);
                // The label may be null if the lookup fails, and the duplicate check below
                // compares against a fresh lookup for the same package.
                appName = getProgramNameByPackageName(context, netPackageName, packageManager);
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo memoryInfo = activityManager
                        .getProcessMemoryInfo(new int[]{pid})[0];
                long memSize = memoryInfo.getTotalPrivateDirty() * 1024;
                // 过滤掉占用内存小于1MB的进程
                if (memSize < 1024 * 1024) continue;
                processInfo.setMemSize(memSize);
                processInfo.setAppName(appName);
                // As in the N collector, a repeated label skips the service without adding its
                // memory.
                if (mRuningServiceList.size() > 0) {
                    for (ProcessInfo info : mRuningServiceList) {
                        if (info.getAppName().equals(getProgramNameByPackageName(context, curRuningService.getPackageName(), packageManager))) {
                            continue loop;
                        }
                    }
                }
                if (processInfo.getPackName().contains("com.android.")) continue;
                if (processInfo.getPackName().contains("com.process.")) continue;
                mRuningServiceList.add(processInfo);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Log.e("-------", "===========---->" + "完成");

        return mRuningServiceList;
    }

    /*Android 5.0以上方法*/
    public static List<ProcessInfo> getTaskInfos1(Context context, boolean isClean) {

        // Same threshold setup as the other collectors: a remote megabyte value, falling back to
        // 10 MB when it cannot be parsed.
        long logCutting = 10 * 1024 * 1024;
        try {
            String value = AdAppHelper.getInstance(context).getCustomCtrlValue("log_app_ram_threshold", "10");
            logCutting = Integer.parseInt(value) * 1024 * 1024;
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }

        // 获取activity管理者对象，可以获取当前所有的进程信息
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取手机里面所有的进程
        PackageManager packageManager = context.getPackageManager();
        // The AndroidProcesses library call supplies the process list here, and each item's name
        // and pid feed the steps below.
        List<AndroidAppProcess> processInfos = AndroidProcesses.getRunningAppProcesses();
        List<ProcessInfo> appProcessInfos = new ArrayList<>();
        if (processInfos != null) {
            loop:
            for (AndroidAppProcess processInfo : processInfos) {
                ProcessInfo appProcessInfo = new ProcessInfo();
                String processName = processInfo.name;

                // 获取对应的内存信息(KB)
                int[] pids = new int[]{processInfo.pid};

                // The memory read and 1 MB cutoff come before any package lookup, so small
                // processes cost no PackageManager calls.
                Debug.MemoryInfo mem = am.getProcessMemoryInfo(pids)[0];

                // The KB value is widened with 1024L, so 3072 KB gives 3145728 bytes.
                long memSize = mem.getTotalPrivateDirty() * 1024L;
                if (memSize < 1024 * 1024) continue;
                appProcessInfo.setMemSize(memSize);
                // 去掉子进程后缀，只保留包名
                if (processName.contains(":")) {
                    String[] split = processName.split(":");
                    processName = split[0];
                }

                try {
                    if (isClean) {
                        // When this lookup throws, control jumps to the catch below. The entry is
                        // still listed under its process name, but without a package name, and the
                        // checked flag is not set in this method.
                        PackageInfo packageInfo = processInfo.getPackageInfo(context, 0);
                        int flags = packageInfo.applicationInfo.flags;
                        if ((flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                            continue;
                        } else {
                            if (processName.contains("com.android.")) continue;
                            if (processName.contains("com.process.")) continue;
                            // The whitelist is only consulted for packages that are not
                            // FLAG_SYSTEM, since system packages were already skipped above.
                            if (sWhitePackageList.contains(processName)) continue;
                        }
                    }
                    appProcessInfo.setPackName(processName);

                    // An entry starts checked and becomes unchecked when any stored ignore entry
                    // matches the stripped process name; each match is also logged.
                    ArrayList<ProcessInfo> tempIgnorePlans = ListSaveUtils.getStorageEntities(context, ListSaveUtils.ignoreList);
                    appProcessInfo.setChecked(true);
                    if (tempIgnorePlans != null && tempIgnorePlans.size() > 0) {
                        for (int ignore = 0; ignore < tempIgnorePlans.size(); ignore++) {
                            String packName = tempIgnorePlans.get(ignore).getPackName();
                            if (processName.equals(packName)) {
                                Log.e("ContentValues", "getTaskInfos1: " + packName);
                                appProcessInfo.setChecked(false);
                            }
                        }
                    }

                    // 获取进程描述信息
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processName, 0);
                    // 获取图标
                    applicationInfo.loadIcon(packageManager);
                    // The label comes from the stripped package name; if that lookup throws, the
                    // catch uses the process name as the label instead.
                    appProcessInfo.setAppName(applicationInfo.loadLabel(packageManager).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appProcessInfo.setAppName(processName);
                    context.getResources().getDrawable(R.mipmap.ic_default_launcher);
                }
                // Merging by label works as in the pre-5.0 collector: memory is added to the first
                // entry with the same label, and that entry keeps its own package and checked
                // flag.
                if (appProcessInfos.size() > 0) {
                    //进行相似程序合并，即com.xx.xx，和com.xx.xx:及其他子进程合并
                    for (ProcessInfo info : appProcessInfos) {
                        if (info.getAppName().equals(appProcessInfo.getAppName())) {
                            info.setMemSize(info.getMemSize() + memSize);
                            continue loop;
                        }
                    }
                }
                appProcessInfos.add(appProcessInfo);

                // Only entries added as new are reported, with this process's own size in whole
                // megabytes.
                if (memSize > logCutting) {
                    Firebase firebase = Firebase.getInstance(context);
                    firebase.logEvent("Log", String.format("应用_%s", processName), memSize / 1024 / 1024);
                }
            }
        }
        return appProcessInfos;
    }

    /**
     * Lists launcher activities whose package is not on the ignore list, each checked and with no
     * memory size; a package with several launcher activities appears once per activity.
     */
    public static ArrayList<ProcessInfo> loadAddIgnoreList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        ArrayList<ProcessInfo> processInfos = new ArrayList<>();
        //筛选有桌面图标的APP
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //获取所有包含隐式启动项的 应用集合
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        apk_lop:
        for (ResolveInfo resolveInfo : resolveInfoList) {
            // The stored ignore list is re-read for every launcher activity, and a matching
            // package skips the activity through the apk_lop label.
            ArrayList<ProcessInfo> tempIgnorePlans = ListSaveUtils.getStorageEntities(context, ListSaveUtils.ignoreList);
            if (tempIgnorePlans != null && tempIgnorePlans.size() >= 0) {
                for (int k = 0; k < tempIgnorePlans.size(); k++) {
                    if (tempIgnorePlans.get(k).getPackName().equals(resolveInfo.activityInfo.packageName)) {
                        continue apk_lop;
                    }
                }
            }

            String appName = null;
            //加载APP 图标
            ProcessInfo processInfo = new ProcessInfo();
            processInfo.setChecked(true);
            try {
                // An OutOfMemoryError while loading the icon is caught so the entry is still added
                // with its package and label.
                resolveInfo.loadIcon(packageManager);
            } catch (OutOfMemoryError e) {
                context.getResources().getDrawable(R.mipmap.ic_default_launcher);
                e.printStackTrace();
            }
            processInfo.setPackName(resolveInfo.activityInfo.packageName);
            //加载APP 应用名字
            appName = resolveInfo.loadLabel(packageManager).toString();
            processInfo.setAppName(appName);

            // userProcess is given exactly the value that AndroidUtils.isSystemApp returns for the
            // package.
            if (AndroidUtils.isSystemApp(context, resolveInfo.activityInfo.packageName)) {
                processInfo.setUserProcess(true);
            } else {
                processInfo.setUserProcess(false);
            }

            processInfos.add(processInfo);
        }

        return processInfos;
    }

    /**
     * This lists every user app from AppsManager with no memory size, except the whitelist; apps
     * on the ignore list start unchecked. Any failure, such as a package missing from the full app
     * map, stops the loop and returns what was built so far.
     */
    public static ArrayList<ProcessInfo> loadAllData(Context context) {
        ArrayList<ProcessInfo> processInfos = new ArrayList<>();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Copying the keys into a new list means the loop works on a snapshot of the user app
            // package names taken at this moment.
            List<String> appPackageNames = new ArrayList<>(AppsManager.getInstance().getUserAppInfo().keySet());
            ArrayList<String> userAllAppPackageNames = new ArrayList<>();
            // Unlike the other methods, the ignore list is read once and reused for every package.
            ArrayList<ProcessInfo> tempIgnorePlans = ListSaveUtils.getStorageEntities(context, ListSaveUtils.ignoreList);
            for (String appPackageName : appPackageNames) {
                if (sWhitePackageList.contains(appPackageName)) continue;
                userAllAppPackageNames.add(appPackageName);
                ProcessInfo processInfo = new ProcessInfo();
                processInfo.setChecked(true);
                for (ProcessInfo ignore : tempIgnorePlans) {
                    if (appPackageName.equals(ignore.getPackName())) {
                        processInfo.setChecked(false);
                    }
                }
                processInfo.setPackName(appPackageName);
                // The label comes from the full app map kept by AppsManager and is loaded with
                // AppsManager's own PackageManager.
                ApplicationInfo appInfo = (ApplicationInfo) AppsManager.getInstance().getAllAppInfo().get(appPackageName);
                String appName = appInfo.loadLabel(AppsManager.getInstance().getPackageManager()).toString();
                processInfo.setAppName(appName);
                processInfos.add(processInfo);
            }
        } catch (Throwable e) {
        }
        return processInfos;
    }
}
