package com.ixtavik.boost.cleaner.clean.sdutils;

/**
 * Size of one storage volume, in bytes.
 */
public class SDCardInfo {
    /**
     * Both fields are 0 until filled. free counts only blocks available to apps.
     */
    public long total;
    public long free;
}
