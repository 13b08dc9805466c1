/*
 * Integer task states; the five values form the contiguous range that DownloadTask's @IntRange
 * checks use.
 */
package com.welvelio.adsplugin.downloader;

public class DownloadStatus {
    public static final int WAITING = 10000;
    public static final int DOWNLOADING = 10001;
    public static final int PAUSE = 10002;
    public static final int COMPLETE = 10003;
    public static final int FAILED = 10004;
}
