/*
 * Computes the total byte size of a file or directory tree by recursing into each child and
 * summing file lengths, counting a null or missing path as zero.
 */
package com.bs.antivirus.util;

import java.io.File;

public class FileUtils {

    /**
     * 文件或文件夹的总大小
     */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }
}
