/*
 * Downloads one URL into a local file on a pool thread, resuming from the saved byte offset with
 * an HTTP Range request and writing at that offset through a RandomAccessFile. Progress is saved
 * and reported at most about once a second, and every listener call is posted to the main thread
 * through DownloadHelper's handler. Each finished, failed or paused ending also removes the task
 * from DownloadHelper's map, so the URL can be queued again. Pausing is cooperative: pause sets a
 * flag that the read loop checks.
 */
package com.welvelio.adsplugin.downloader.execute;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.IntRange;

import com.welvelio.adsplugin.downloader.DownloadHelper;
import com.welvelio.adsplugin.downloader.DownloadStatus;
import com.welvelio.adsplugin.downloader.bean.DownloadTaskInfo;
import com.welvelio.adsplugin.downloader.db.DatabaseHelper;
import com.welvelio.adsplugin.downloader.listener.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {
    public final static String TAG = "DownloadTask";
    public DownloadTaskInfo info;
    public DatabaseHelper dbHelper;
    public boolean isPause;
    public DownloadListener listener;
    public Context context;

    /**
     * Sets the starting state from the saved record. For example, a saved location and size of
     * 5000 with a 5000-byte file gives COMPLETE, while a location of 3000 gives WAITING and
     * resumes at byte 3000. A missing file resets the location to 0, and an existing file with
     * location 0 is deleted so writing starts on an empty file.
     */
    public DownloadTask(Context context, DownloadTaskInfo info, DatabaseHelper databaseHelper, DownloadListener listener) {
        this.context = context;
        this.info = info;
        this.dbHelper = databaseHelper;
        this.listener = listener;
        if (info != null) {
            long length = info.getDownloadLocation();
            long size = info.getSize();
            File file = new File(info.getFilePath());
            info.setFile(file);
            if (length == size && file.exists() && file.length() == size) {
                info.setDownloadStatus(DownloadStatus.COMPLETE);
            } else {
                info.setDownloadStatus(DownloadStatus.WAITING);
            }
            if (!file.exists()) {
                info.setDownloadLocation(0L);
                length = 0;
            }

            if (length == 0 && file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Takes effect only inside the read loop, so a task paused while still queued connects first
     * and stops after its first read.
     */
    public void pause() {
        isPause = true;
    }

    public void setFileStatus(@IntRange(from = DownloadStatus.WAITING, to = DownloadStatus.FAILED) int status) {
        info.setDownloadStatus(status);
    }

    @IntRange(from = DownloadStatus.WAITING, to = DownloadStatus.FAILED)
    public int getStatus() {
        if (info != null)
            return info.getDownloadStatus();
        else
            return DownloadStatus.FAILED;
    }

    private void download() {
        HttpURLConnection con = null;
        RandomAccessFile raf = null;
        InputStream is = null;
        try {
            DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.taskStarted(info);
                }
            });

            // An already-complete task skips the network. The file is checked again because it may
            // have changed since the constructor ran, and the finish is reported only if it still
            // matches.
            if (info.getDownloadStatus() == DownloadStatus.COMPLETE) {
                if (info.getFile().exists() && info.getFile().length() == info.getSize()) {
                    DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadHelper.getInstance(context).removeTask(info.getDownloadUrl());
                            listener.taskFinished(info);
                        }
                    });

                }
                return;

            }
            info.setDownloadStatus(DownloadStatus.DOWNLOADING);

            URL url = new URL(info.getDownloadUrl());

            con = (HttpURLConnection) url.openConnection();
            // Connect and read both time out after 10 seconds; a timeout throws into the failure
            // path below.
            con.setConnectTimeout(10000);

            con.setRequestProperty("Connection", "Keep-Alive");
            con.setReadTimeout(10000);
            // Resume from the already downloaded offset
            con.setRequestProperty("Range", "bytes=" + info.getDownloadLocation() + "-");
            con.connect();
            // A server that ignores the Range answers 200 with the whole file, so it is written
            // again from the start.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                info.setDownloadLocation(0L);
            }

            // getContentLength returns -1 when the length is unknown, so an unknown or empty body
            // counts as failure; the file and the saved record are both deleted, so the next
            // attempt starts at byte 0.
            long downloadSize = con.getContentLength();
            if (downloadSize <= 0) {
                if (info.getFile().exists())
                    info.getFile().delete();
                dbHelper.deleteTask(info.getId());
                info.setDownloadStatus(DownloadStatus.FAILED);
                DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadHelper.getInstance(context).removeTask(info.getDownloadUrl());
                        listener.taskFailed(info);
                    }
                });

                return;
            }

            // The ranged response only carries the remaining bytes; the size is the whole file
            info.setSize(info.getDownloadLocation() + downloadSize);

            if (!info.getFile().getParentFile().exists()) {
                info.getFile().getParentFile().mkdirs();
            }
            if (!info.getFile().exists()) {
                info.getFile().createNewFile();
            }

            // Mode rwd writes each chunk's content to storage synchronously, and the seek puts
            // writing at the resume offset, which is 0 after a 200 reply.
            raf = new RandomAccessFile(info.getFile(), "rwd");

            is = con.getInputStream();
            byte[] buffer = new byte[8192];
            int len = 0;
            raf.seek(info.getDownloadLocation());
            long updateLocationTime = SystemClock.uptimeMillis();
            while ((len = is.read(buffer)) != -1) {

                // The check comes before the write, so the chunk just read is dropped and the
                // saved location counts only written bytes; resuming requests those bytes again.
                if (isPause) {
                    info.setDownloadStatus(DownloadStatus.PAUSE);
                    isPause = false;
                    dbHelper.saveTask(info);
                    con.disconnect();
                    raf.close();
                    is.close();
                    DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadHelper.getInstance(context).removeTask(info.getDownloadUrl());
                            listener.taskPaused(info);
                        }
                    });
                    return;
                }
                raf.write(buffer, 0, len);

                info.setDownloadLocation(info.getDownloadLocation() + len);
                info.setDownloadStatus(DownloadStatus.DOWNLOADING);

                // Saves and progress posts happen about once per 1000 ms of uptime, so the saved
                // location can trail the file; on resume those bytes are fetched and written again
                // at the same offset.
                if (SystemClock.uptimeMillis() - updateLocationTime >= 1000) {
                    updateLocationTime = SystemClock.uptimeMillis();
                    dbHelper.saveTask(info);
                    DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.downloadProgressChanged(info);
                        }
                    });

                }

            }
            // Reaching end of stream is taken as completion, and the final save records the full
            // location.
            info.setDownloadStatus(DownloadStatus.COMPLETE);
            dbHelper.saveTask(info);
            DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    DownloadHelper.getInstance(context).removeTask(info.getDownloadUrl());
                    listener.taskFinished(info);
                }
            });

        } catch (Exception e) {
            // Any exception, timeouts and bad URLs included, saves FAILED with the last in-memory
            // location, so a later addTask for the URL can resume from there.
            try {
                info.setDownloadStatus(DownloadStatus.FAILED);
                dbHelper.saveTask(info);
                DownloadHelper.getInstance(context).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadHelper.getInstance(context).removeTask(info.getDownloadUrl());
                        listener.taskFailed(info);
                    }
                });
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }

        } finally {
            // Runs on every exit, including the early returns, so the stream, file and connection
            // are closed on each path.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    public void run() {
        download();
    }

    public DownloadTaskInfo getDownLoadInfo() {
        return info;
    }

}
