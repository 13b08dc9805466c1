package com.ixtavik.boost.cleaner.clean.sdutils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Sizes of the removable SD card and of the phone's own data partition.
 */
public class StorageUtil {

    /**
     * The removable card when one is mounted, otherwise null (built-in external storage lies on
     * the data partition and is counted there).
     */
    public static SDCardInfo getSDCardInfo() {
        if (Environment.isExternalStorageRemovable()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getInfo(Environment.getExternalStorageDirectory());
        }
        return null;
    }

    public static SDCardInfo getSystemSpaceInfo(Context context) {
        return getInfo(Environment.getDataDirectory());
    }

    private static SDCardInfo getInfo(File path) {
        StatFs statFs = new StatFs(path.getPath());
        // blockSize is a long, so the products are computed in long. For example, 4096 × 1,000,000
        // blocks = 4,096,000,000, which is past the int range.
        long blockSize = statFs.getBlockSize();
        SDCardInfo info = new SDCardInfo();
        info.total = blockSize * statFs.getBlockCount();
        // Available blocks exclude blocks reserved for root, so free is what apps can actually
        // use.
        info.free = blockSize * statFs.getAvailableBlocks();
        return info;
    }
}
