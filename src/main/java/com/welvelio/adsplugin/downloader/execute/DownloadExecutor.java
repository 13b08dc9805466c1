/*
 * Thread pool for download tasks; executeTask goes through submit, which wraps each task in a
 * Future that captures any escaping exception instead of ending the worker thread, and that Future
 * is discarded.
 */
package com.welvelio.adsplugin.downloader.execute;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor extends ThreadPoolExecutor {

    public static final String TAG = "DownloadExecutor";

    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void executeTask(DownloadTask runnable) {
        this.submit(runnable);
    }
}
