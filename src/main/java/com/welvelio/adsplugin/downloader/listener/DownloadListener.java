/*
 * Lifecycle callbacks for a download task; each receives the task's DownloadTaskInfo, from whose
 * fields the listener reads the current state.
 */
package com.welvelio.adsplugin.downloader.listener;

import com.welvelio.adsplugin.downloader.bean.DownloadTaskInfo;

public interface DownloadListener {
    void taskStarted(DownloadTaskInfo info);

    void downloadProgressChanged(DownloadTaskInfo info);

    void taskPaused(DownloadTaskInfo info);

    void taskFinished(DownloadTaskInfo info);

    void taskFailed(DownloadTaskInfo info);
}
