/*
 * Runs /system/bin/cat on cpu0's cpuinfo_min_freq file and returns the output trimmed, as kHz
 * text, or "N/A" if starting the process or reading fails.
 */
package com.ixtavik.boost.cleaner.deviceinfo.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * @description:CPU最低频率
 */
public class CpuManager {
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        InputStream in = null;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                // For output shorter than 24 bytes, the unfilled tail of the zero-filled buffer
                // turns into NUL characters, which trim removes along with the newline.
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }


}
