package com.bs.antivirus.util.threadExecutors;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor that runs tasks on a background thread pool.
 */
public class DiskIOThreadExecutor implements Executor {
    //使用缓存线程池
    public final ExecutorService mDiskIO;
    {
        // A cached pool starts threads as needed and reuses idle ones, so IO tasks never wait in a
        // queue.
        mDiskIO = Executors.newCachedThreadPool();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        mDiskIO.execute(command);
    }

    /**
     * stop thread  not execute delivery task
     */
    public void shutdown() {
        // Once shut down, the pool rejects further execute() calls, so the executor cannot be
        // reused.
        mDiskIO.shutdown();
    }

    /**
     * stop thread  clear delivery task
     */
    public void shutdownNow() {
        mDiskIO.shutdownNow();
    }
}
