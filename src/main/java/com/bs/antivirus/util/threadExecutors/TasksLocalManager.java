/*
 * Holds one lazily created, shared pair of executors and routes work to them: startIOTask runs on
 * the disk pool and startMainTask on the main-thread executor. getInstance uses double-checked
 * locking on the volatile INSTANCE. stopIOTask and stopIOTaskNow shut the disk pool down and reset
 * INSTANCE, so the next getInstance builds a new manager with fresh executors. Callers must fetch
 * the instance again rather than reuse an old reference.
 */
package com.bs.antivirus.util.threadExecutors;

import androidx.annotation.NonNull;

/**
 * 使用此类管理线程池;步骤如下:
 *
 * getInstance --> startIOTask --> stopIOTask --> getInstance
 */
public class TasksLocalManager {

    /**
     * 使用单例模式，使用volatile，双重校验锁获取单例对象
     */
    public volatile static TasksLocalManager INSTANCE = null;
    public AppExecutors mAppExecutors;

    public TasksLocalManager(@NonNull AppExecutors executors) {
        this.mAppExecutors = executors;
    }

    public static TasksLocalManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TasksLocalManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TasksLocalManager(new AppExecutors());
                }
            }
        }
        return INSTANCE;
    }

    public void clearInstance() {
        INSTANCE = null;
    }

    public void startIOTask(Runnable runnable) {
        mAppExecutors.diskIO().execute(runnable);
    }

    public void startMainTask(Runnable runnable) {
        mAppExecutors.mainThread().execute(runnable);
    }

    /**
     * 当【正在执行的任务】和【延时任务】正常执行完成后,将所有任务结束
     */
    public void stopIOTask(Runnable runnable) {
        // The cast requires diskIO() to return a DiskIOThreadExecutor; anything else throws
        // ClassCastException.
        DiskIOThreadExecutor calDstThreadExcutor = (DiskIOThreadExecutor) mAppExecutors.diskIO();
        calDstThreadExcutor.shutdown();
        clearInstance();
    }

    /**
     * 无论什么情况,将所有任务(包括执行中的)停止
     */
    public void stopIOTaskNow(Runnable runnable) {
        DiskIOThreadExecutor calDstThreadExcutor = (DiskIOThreadExecutor) mAppExecutors.diskIO();
        calDstThreadExcutor.shutdownNow();
        clearInstance();
    }

}
