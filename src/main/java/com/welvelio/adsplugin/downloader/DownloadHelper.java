/*
 * Runs file downloads keyed by URL. A single process-wide instance turns each URL into an id from
 * its MD5 hex, loads any saved progress for that id, and submits a DownloadTask to a thread pool.
 * The map holds only tasks still in flight. Each task removes its own entry on the main thread
 * when it finishes, fails or pauses, after which the same URL can be added again and resume from
 * its saved state.
 */
package com.welvelio.adsplugin.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvelio.adsplugin.downloader.bean.DownloadTaskInfo;
import com.welvelio.adsplugin.downloader.db.DatabaseHelper;
import com.welvelio.adsplugin.downloader.execute.DownloadExecutor;
import com.welvelio.adsplugin.downloader.execute.DownloadTask;
import com.welvelio.adsplugin.downloader.listener.DownloadListener;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadHelper {
    public final static String TAG = "DownloadHelper";
    public DatabaseHelper databaseHelper;
    public Handler mainHandler;
    public Context context;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 cores give max(3, 4) = 4 core threads and 8 maximum, while 4 cores give max(3, 2)
     * = 3 and 6.
     */
    public static final int CORE_POOL_SIZE = Math.max(3, CPU_COUNT / 2);

    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    public static final long KEEP_ALIVE_TIME = 0L;
    public DownloadExecutor mExecutor;
    /**
     * Keyed by the URL's MD5 id, so adding a URL that is still in flight is ignored.
     */
    public HashMap<String, DownloadTask> tasks;
    public volatile static DownloadHelper INSTANCE;

    /**
     * Double-checked locking on the volatile field builds one instance; only the first call's
     * context is kept, and later ones are ignored.
     */
    public static DownloadHelper getInstance(Context context) {

        if (INSTANCE == null) {
            synchronized (DownloadHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadHelper(context);
                }
            }
        }

        return INSTANCE;
    }

    public DownloadHelper(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        databaseHelper = new DatabaseHelper(context);
        mExecutor = new DownloadExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());
        tasks = new HashMap<>();
    }

    /**
     * A saved record carries over its size, downloaded location and status for resuming, but id,
     * URL and path are always replaced by the current arguments.
     */
    private DownloadTaskInfo createTask(String url, String target) {
        String taskId = md5(url);
        DownloadTaskInfo taskInfo = databaseHelper.getTaskInfo(taskId);
        if (taskInfo == null) {
            taskInfo = new DownloadTaskInfo();

        }
        taskInfo.setId(taskId);
        taskInfo.setDownloadUrl(url);
        taskInfo.setFilePath(target);
        return taskInfo;
    }

    private String md5(String string) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(string.getBytes());
            // Signum 1 keeps the digest positive, and %032X zero-pads, so the id is always 32
            // uppercase hex characters even when the digest starts with zero bytes.
            return String.format(Locale.US, "%032X", new BigInteger(1, instance.digest()));
        } catch (NoSuchAlgorithmException | ArithmeticException e) {
            return null;
        }
    }

    public synchronized DownloadHelper addTask(String url, File target, DownloadListener listener) {

        DownloadTaskInfo taskInfo = createTask(url, target.getAbsolutePath());
        //任务已存在，不在等待列表
        if (tasks.containsKey(taskInfo.getId())) {
            return this;
        }
        DownloadTask task = new DownloadTask(context, taskInfo, databaseHelper, listener);

        tasks.put(taskInfo.getId(), task);
        mExecutor.executeTask(task);
        return this;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    /**
     * Reads persisted state, not the running task, so it can trail live progress by up to about a
     * second.
     */
    public DownloadTaskInfo getTaskInfo(String url) {
        String taskId = md5(url);
        return databaseHelper.getTaskInfo(taskId);
    }

    public DownloadHelper pauseTask(String url) {
        String taskId = md5(url);
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            // Only sets a flag; the worker stops at its next read and then removes itself from the
            // map.
            task.pause();
        }
        return this;
    }

    public void removeTask(String url) {
        String taskId = md5(url);
        tasks.remove(taskId);
    }

}
