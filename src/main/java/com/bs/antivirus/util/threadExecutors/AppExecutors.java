/*
 * Holds two executors, one for disk work and one that posts each runnable through a Handler on the
 * main looper, so those tasks run on the UI thread.
 */
package com.bs.antivirus.util.threadExecutors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 全局线程池:磁盘IO和主线程
 */
public class AppExecutors {
    public final Executor mDiskIO;
    public final Executor mMainThread;

    public AppExecutors() {
        mDiskIO = new DiskIOThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        mMainThread = handler::post;
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }
}
