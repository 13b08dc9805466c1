/*
 * Static helpers that turn Build fields, sysfs CPU files, memory figures, storage totals and the
 * display size into strings for the device info screen. Where a value is absent, unDefault ("N/A")
 * is used. CPU frequencies are read as kHz and formatted by convertHz, and byte counts are
 * formatted by Formatter.formatFileSize.
 */
package com.ixtavik.boost.cleaner.deviceinfo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import com.ixtavik.boost.cleaner.ReadSystemMemory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfoUtils {
    //系统设置为N/A
    public static String unDefault = "N/A";

    /*
     *获取手机品牌
     */
    public static String getPhoneBrand() {
        String brand = android.os.Build.BRAND;
        if (brand != null) {
            return brand;
        }
        return unDefault;
    }

    /*
     *获取手机型号
     */
    public static String getPhoneModel() {
        String model = android.os.Build.MODEL;
        if (model != null) {
            return model;
        }
        return unDefault;
    }

    /*
     *获取手机android系统版本
     */
    public static String getPhoneAndroidVersion() {
        String version = android.os.Build.VERSION.RELEASE;
        if (version != null) {
            return version;
        }
        return unDefault;
    }

    /*
     *获取手机型IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneImei(TelephonyManager tm) {
        // getDeviceId needs the READ_PHONE_STATE permission; the lint check for it is suppressed
        // and the method is called twice.
        if (tm.getDeviceId() != null) {
            return tm.getDeviceId();
        }
        return unDefault;
    }

    /*
     *获取手机CPU型号
     */
    public static String getPhoneCpuModel() {
        String cpuInfo = android.os.Build.HARDWARE;
        if (cpuInfo != null) {
            return cpuInfo;
        }
        return unDefault;
    }

    /*
     *获取手机CPU核数
     */

    public static final FileFilter CPU_FILTER = new FileFilter() {
        // Accepts names that are "cpu" followed only by digits, such as cpu0 or cpu7, and rejects
        // cpufreq or cpuidle; the bare name "cpu" also passes, because the digit loop does not
        // run.
        @Override
        public boolean accept(File file) {
            String path = file.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * The count is the number of matching per-core entries; on API 10 and below, or when listFiles
     * returns null and the NullPointerException is caught, the result is 1.
     */
    public static int getPhoneCpuCores() {
        int numCpuCores = 1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files;
            try {
                files = dir.listFiles(CPU_FILTER);
                numCpuCores = files.length;
            } catch (SecurityException | NullPointerException e) {
                numCpuCores = 1;
            }
        }
        return numCpuCores;
    }

    /**
     *读取文件中最高频率
     */
    public static String getMaxHz() {
        // "1GHz" has no space, so the " GHz" stripping in the activity leaves it unchanged.
        String hz = "1GHz";
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = new BufferedReader(fr);
            // The file holds kHz, e.g. 2208000 becomes "2.2 GHz" through convertHz; an IOException
            // leaves "1GHz".
            hz = convertHz(Integer.parseInt(br.readLine()));//因为读取文件最高频率的文件返回的是以kHz为单位的字符串所以如果想让它具有可比性，要进行单位的转换
            br.close();
        } catch (IOException e) {
        }
        return hz;
    }

    /**
     *读取文件中最低频率
     */
    public static String getMinHz() {
        // The min-frequency file is read through two cat processes. "N/A" keeps "1GHz", and text
        // that does not parse leaves "30720", e.g. "300000" becomes "300.0 MHz" and "abc" stays
        // "30720".
        String hz = "1GHz";
        if (!CpuManager.getMinCpuFreq().equals("N/A")) {
            hz = "30720";
            try {
                int minFre = Integer.parseInt(CpuManager.getMinCpuFreq());
                hz = convertHz(minFre);//因为读取文件最低频率的文件返回的是以kHz为单位的字符串所以如果想让它具有可比性，要进行单位的转换
            } catch (NumberFormatException e) {

            }

        }

        return hz;
    }

    /**
     * Takes kHz and steps by 1000: 300000 is shown "300.0 MHz", and 1000000 or more shows GHz.
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    public static String convertHz(int hz) {
        String value;
        if (hz >= 1000 * 1000) {
            value = String.format("%.1f GHz", (float) hz / (1000 * 1000));
        } else if (hz >= 1000) {
            value = String.format("%.1f MHz", (float) hz / 1000);
        } else {
            // Values under 1000 are shown without division, e.g. 500 becomes "500.0 KHz".
            value = String.format("%.1f KHz", (float) hz);
        }
        return value;
    }

    //获取手机总内存
    public static String getRamTotal(Context context) {
        // A new ReadSystemMemory is built on each call, so the figure is current when the row is
        // filled.
        ReadSystemMemory systemMemory = new ReadSystemMemory(context);
        long totalmemory = systemMemory.getTotal();
        return Formatter.formatFileSize(context, totalmemory);
    }

    //获取手机可用内存
    public static String getRamFree(Context context) {
        ReadSystemMemory systemMemory = new ReadSystemMemory(context);
        long avaliable = systemMemory.getAvailMemory();
        return Formatter.formatFileSize(context, avaliable);
    }

    //获取手机总存储空间
    public static String getStorageTotal(Context context) {

        // When external storage is mounted, its size is added to the data partition's size;
        // otherwise only the data partition counts.
        if (StorageSizeInfo.externalMemoryAvailable()) {
            long totalMemory = StorageSizeInfo.getTotalInternalMemorySize() + StorageSizeInfo.getTotalExternalMemorySize();
            return Formatter.formatFileSize(context, totalMemory);
        } else {
            long totalMemory = StorageSizeInfo.getTotalInternalMemorySize();
            return Formatter.formatFileSize(context, totalMemory);
        }
    }

    //获取手机可用空间
    public static String getStorageFree(Context context) {

        if (StorageSizeInfo.externalMemoryAvailable()) {
            long availableMemory = StorageSizeInfo.getAvailableInternalMemorySize() + StorageSizeInfo.getAvailableExternalMemorySize();
            return Formatter.formatFileSize(context, availableMemory);
        } else {
            long availableMemory = StorageSizeInfo.getAvailableInternalMemorySize();
            return Formatter.formatFileSize(context, availableMemory);
        }
    }

    //获取设备屏幕信息
    public static String getScreenSize(WindowManager windowManager) {
        StringBuilder sb = new StringBuilder();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Width and height come from the default display's deprecated getters and are joined as
        // "widthxheight".
        String width = "" + defaultDisplay.getWidth();
        String height = "" + defaultDisplay.getHeight();
        sb.append(width)
                .append("x")
                .append(height);
        return sb.toString();
    }
}
