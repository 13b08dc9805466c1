/*
 * Reports byte counts for the data partition and the primary external storage through StatFs, as
 * block count times block size, e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000. The
 * external methods return ERROR instead when that storage is not mounted.
 */
package com.ixtavik.boost.cleaner.deviceinfo.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 *@description 存储
 */
public class StorageSizeInfo {

    /**
     * Returned only by the external-size methods when the storage is not mounted; DeviceInfoUtils
     * calls them only after externalMemoryAvailable returns true.
     */
    public static final int ERROR =-1;

    static public boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount is treated as unavailable.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    static public long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both operands are long, so the product is computed in 64 bits and large partitions do
        // not overflow int.
        return availableBlocks * blockSize;

    }
    static public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;

    }

    static public long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    static public long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }
    }
}
